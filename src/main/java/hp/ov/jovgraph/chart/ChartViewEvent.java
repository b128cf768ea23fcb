package hp.ov.jovgraph.chart;

import java.util.EventObject;

/**
 * ChartViewEvent subclasses EventObject to create
 * application specific events for the ChartView class.
 * ChartViewEvents encapsulates changes to the View
 * component of a Chart.
 *
 * @see ChartViewListener
 */
public final class ChartViewEvent extends java.util.EventObject {
        
        /** The data attached to this event */
        protected Object data;
        
        /** The internal type of this operation */
        protected int type;
        
        
        //==============================================================
        //== Event types
        //==
        /** A new view */
        public static final int NEW_VIEW = 1;
        
        /** The position in the grid has been changed */
        public static final int SET_POSITION = 10;
        
        /** The row position in the grid has been changed */
        public static final int SET_ROW = 11;
        
        /** The column position in the grid has been changed */
        public static final int SET_COL = 12;
        
        /** A ControlPanel has been created */
        public static final int CONTROLS_CREATED = 20;
        
        /** A ControlPanel has been created and displayed */
        public static final int CONTROLS_SHOWING = 21;
        
        /** The mouse pointer entered the view */
        public static final int MOUSE_ENTER = 30;
        
        /** The mouse pointer exited the view */
        public static final int MOUSE_EXIT = 31;
        
        /** The cursor was turned on and initial values determined */
        public static final int CURSOR_ON = 40;
        
        /** The cursor has moved - new contents in "data" */
        public static final int CURSOR_MOVED = 41;
        
        /** The cursor was turned off and inspected data in "data" */
        public static final int CURSOR_OFF = 42;
        
        
        /**
         * Constructs a ChartViewEvent object.
         *
         * @param source The source of the operation
         * @param type The operation type of the event
         * @param data The data of this event
         */
        public ChartViewEvent(ChartView source, int type, Object data) {
                // Both constructors accept only a ChartView as source, so chartView() can cast
                // getSource() without a check.
                super(source);
                this.type = type;
                // data may be null; its meaning depends on type, e.g. an Integer holding the new
                // row for SET_ROW.
                this.data = data;
        }
        
        
        /**
         * Constructs a ChartViewEvent object without data.
         *
         * @param source The source of the operation
         * @param type The operation type of the event
         */
        public ChartViewEvent(ChartView source, int type) {
                // Events built here carry null data, as ChartView.setPosition() fires them.
                this(source, type, null);
        }
        
        
        /**
         * Returns the source of this event as a ChartView,
         * specifically the one which caused this ChartViewEvent to fire.
         * @return The source object
         * @see EventObject#getSource()
         */
        public ChartView chartView() { return (ChartView)getSource(); }
        
        
        /**
         * Return the type of this event.
         * @return The type
         */
        public int type() { return type; }
        
        
        /**
         * Returns the data attached to this event.
         * @return The (possibly null) data
         */
        public Object data() { return data; }
        
        
        /**
         * Provides a string report contents
         * @return This object as a String
         */
        public String toString() {
                // Shows the numeric type and the data, e.g. a row change to 3 prints
                // ChartViewEvent[11,3].
                return "ChartViewEvent["+type+","+data+"]";
        }
        
}
