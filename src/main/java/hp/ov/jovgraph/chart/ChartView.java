package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ControlPanel;
import hp.ov.jovgraph.util.Controllable;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import jclass.bwt.JCLabel;

/**
 * This is the class that represents (the View of) a Chart in the JovGraph
 * environment. The actual presentation of a View is done by an instance of
 *  a ChartViewRenderer (or derived class).
 *
 * @see Chart
 * @see ChartViewRenderer
 */
public final class ChartView
        extends Panel
                implements ChartListener, Controllable, MouseListener
{
        
        public static final String rcsId =
        "$Revision: /main/PULSAR/42 $ " +
        "$Date: 1998/09/01 22:11 UTC $";
        
        //==============================================================
        //== Configuration
        //==
        /** The ConfigManager for this graph */
        public ConfigManager configMgr;
        
        
        
        //==============================================================
        //== Local data
        //==
        /** The event multicaster for ChartViewEvents */
        protected EventMulticaster eventMC;
        
        /**
         * Created lazily by showMessage() and dropped by hideMessage().
         */
        protected JCLabel msg;
        /**
         * True while the message label occupies the center in place of renderComponent.
         */
        protected boolean showingMsg;
        protected Chart chart;
        /**
         * -1 means no grid position was given.
         */
        protected int rowPosition, colPosition;
        protected ChartViewRenderer renderer;
        protected Component renderComponent;
        protected PopupMenu popupMenu;
        
        /** Strings for popup menu items */
        protected static String[][] popupMenuItems = {
                {"Controls", "controls"},
                {"Messages", "messages"},
        };
        protected ActionListener popupListener;
        
        
        
        //==============================================================
        //== Creation of the ChartView (only package methods)
        //==
        /**
         * Package only object constructor.
         * @param chart The Chart instance to use as model data
         * @param configMgr The ConfigManager for this graph
         */
        ChartView(Chart chart, ConfigManager configMgr) {
                // The renderer is attached last, after chart, configMgr, popupMenu and
                // popupListener are set, because the renderer is built with this view.
                super(new BorderLayout(0, 0));
                this.chart = chart;
                // From here on this view receives chartEvent() and seriesEvent() calls for this
                // chart.
                chart.addChartListener(this);
                this.configMgr = configMgr;
                
                // prepare the event multicaster
                try {
                        // If this fails, eventMC stays null: adding or removing a listener then
                        // throws NullPointerException, while fireEvent() only prints it.
                        this.eventMC =
                                new EventMulticaster("hp.ov.jovgraph.chart.ChartView");
                        eventMC.setMethod("chartViewEvent");
                } catch (Exception e) {
                        // we should *never* arrive here
                        e.printStackTrace();
                }
                
                // setup the basic display properties
                setBackground(chart.getProperty("background").colorVal());
                setForeground(chart.getProperty("foreground").colorVal());
                addMouseListener(this);
                
                // set a possible grid position from the "row,col" property;
                // stays -1 if it is missing or malformed
                rowPosition = colPosition = -1;
                try {
                        String pos = chart.getProperty("position").stringVal();
                        StringTokenizer st = new StringTokenizer(pos, ",");
                        // A null property string, a missing token or a non-integer all end in a
                        // RuntimeException caught below.
                        String srow = st.nextToken().trim();
                        String scol = st.nextToken().trim();
                        // The row is stored before the column is parsed, so "2,x" leaves row 2
                        // with column -1, while "2, 3" gives row 2, column 3 after trimming.
                        this.rowPosition = Integer.parseInt(srow);
                        this.colPosition = Integer.parseInt(scol);
                } catch (RuntimeException e) {
                }
                
                // setup a popup menu
                showingMsg = false;
                msg = null;
                popupMenu = new PopupMenu();
                // AWT requires a PopupMenu to have a parent component before show(); it is added
                // once and refilled on each request.
                add(popupMenu);
                // The same listener is handed to the renderer, so renderer items also arrive in
                // popupMenuAction().
                popupListener = new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                                popupMenuAction(ae);
                        }
                };
                
                // attach renderer
                setupRenderer();
        }
        
        
        /**
         * Hides this view.
         */
        void destroy() {
                // Only hides the panel; the view stays registered with the chart and keeps its
                // renderer.
                setVisible(false);
        }
        
        
        /**
         * Returns the chart from the model side of things.
         * @return The chart reference
         */
        public Chart getChart() {
                return chart;
        }
        
        
        /**
         * Sets the position indicating the location of this ChartView in the
         * editable display position. The location is in grid cord. A change
         * fires a ChartViewEvent to the ChartViewListeners.
         * @param row The row position
         * @param col The column position
         *
         * @see #getRow()
         * @see #getColumn()
         */
        public void setPosition(int row, int col) {
                // Fires only when a coordinate changes; the event carries no data, so listeners
                // read getRow() and getColumn().
                if((row!=rowPosition) || (col!=colPosition) ) {
                        rowPosition = row;
                        colPosition = col;
                        fireEvent(new ChartViewEvent(this, ChartViewEvent.SET_POSITION));
                }
        }
        
        
        /**
         * Sets the row position indicating the location of this ChartView in the
         * editable display position. The location is in grid cord. A change
         * fires a ChartViewEvent to the ChartViewListeners.
         * @param row The row position
         *
         * @see #setPosition(int, int)
         * @see #getColumn()
         * @see #getRow()
         */
        public void setRow(int row) {
                if(row!=rowPosition) {
                        rowPosition = row;
                        fireEvent(new ChartViewEvent(this,
                                ChartViewEvent.SET_ROW, new Integer(rowPosition)));
                }
        }
        
        
        /**
         * Gets the row position indicating the location of this ChartView in the
         * editable display position.
         * @return The row position
         *
         * @see #getColumn()
         * @see #setRow(int)
         * @see #setPosition(int, int)
         */
        public int getRow() { return rowPosition; }
        
        
        /**
         * Sets the column position indicating the location of this ChartView in the
         * editable display position. The location is in grid cord. A change
         * fires a ChartViewEvent to the ChartViewListeners.
         * @param col The column position
         *
         * @see #getColumn()
         * @see #getRow()
         * @see #setPosition(int, int)
         */
        public void setColumn(int col) {
                if(col!=colPosition) {
                        colPosition = col;
                        fireEvent(new ChartViewEvent(this,
                                ChartViewEvent.SET_COL, new Integer(colPosition)));
                }
        }
        
        
        /**
         * Gets the column position indicating the location of this ChartView in the
         * editable display position. The location is in grid cord.
         * @return The column position
         *
         * @see #getRow()
         * @see #setColumn(int)
         * @see #setPosition(int, int)
         */
        public int getColumn() { return colPosition; }
        
        
        /**
         * Shows a message instead of the renderer. This is used when problems
         * occur and the other renderer should not/can not be used for whatever
         * reason.
         * @param message The message as a String
         *
         * @see #hideMessage()
         */
        protected synchronized void showMessage(String message) {
                // The swap happens only on the first call; later calls only replace the text.
                if(!showingMsg) {
                        if(msg==null) {
                                msg = new JCLabel("");
                                msg.setAlignment(4);
                                msg.setShadowType(0);
                                msg.setShadowThickness(0);
                                // The label sends its mouse events here, so the popup menu and
                                // current-view tracking still work while a message is shown.
                                msg.addMouseListener(this);
                        }
                        // BorderLayout holds one component per region, so the label takes the
                        // center from renderComponent, which is also hidden.
                        add(msg, BorderLayout.CENTER);
                        showingMsg = true;
                        renderComponent.setVisible(false);
                }
                msg.setText(message);
                // Only marks the layout invalid; it is laid out on the container's next
                // validation.
                invalidate();
        }
        
        
        /**
         * Hides a message and reveals the Renderer instance.
         *
         * @see #showMessage(String)
         */
        protected synchronized void hideMessage() {
                if(showingMsg) {
                        remove(msg);
                        // The label is discarded; the next showMessage() builds a new one.
                        msg = null;
                        showingMsg = false;
                        renderComponent.setVisible(true);
                        renderComponent.validate();
                        // Re-adding to the center takes the region back from the removed label
                        // before validating.
                        add(renderComponent, BorderLayout.CENTER);
                        validate();
                }
        }
        
        
        /**
         * Sets up the default renderer for this View, if not already done.
         */
        protected synchronized void setupRenderer() {
                // Only the first call creates the renderer. showMessage() and hideMessage() rely
                // on the renderComponent set here.
                if(this.renderer==null) {
                        renderer = new JCChartViewRenderer(chart, this);
                        renderComponent = renderer.getRenderComponent();
                        add(renderComponent, BorderLayout.CENTER);
                }
        }
        
        
        /**
         * Handles a request for the popup menu. The default menu items are
         * added first and, unless a message is showing, the renderer may
         * then customize the menu.
         * @param cmp The component that is giving the click
         * @param x The X location of the click
         * @param y The Y location of the click
         */
        protected synchronized void showPopupMenu(Component cmp, int x, int y) {
                // The menu is rebuilt on every request, so items from an earlier show do not pile
                // up.
                popupMenu.removeAll();
                MenuItem mi;
                int i;
                for(i=0; i<popupMenuItems.length; i++) {
                        // A null label in popupMenuItems yields a separator.
                        if(popupMenuItems[i][0]!=null) {
                                mi = new MenuItem(popupMenuItems[i][0]);
                                mi.setActionCommand(popupMenuItems[i][1]);
                                mi.addActionListener(popupListener);
                                popupMenu.add(mi);
                        } else {
                                popupMenu.addSeparator();
                        }
                }
                // Renderer items are left out while a message is showing, as
                // ChartViewRenderer.customizePopupMenu() states.
                if(!showingMsg) renderer.customizePopupMenu(popupMenu, popupListener);
                popupMenu.show(cmp, x, y);
        }
        
        
        /**
         * Handles a popup menu action. The default actions are completed
         * internally, any other action is passed to performMenuAction() of
         * the current renderer.
         * @param e The invoking ActionEvent
         */
        void popupMenuAction(ActionEvent e) {
                String arg = e.getActionCommand();
                // The commands "messages" and "controls" are handled here and never reach the
                // renderer, so renderer items must use other commands.
                if (arg.equals("messages")) {
                        configMgr.put("@showMessages@", this);
                }
                else if (arg.equals("controls")) {
                        configMgr.put("@showControls@", this);
                }
                else {
                        renderer.performMenuAction(arg);
                }
        }
        
        
        /**
         * Process FocusEvents. Overridden to
         * maintain the variable "!currentChartView!" in the
         * ConfigManager. A permanent focus gain of this panel will result in
         * setting this particular ChartView as current view.
         * @param fe The FocusEvent
         */
        public synchronized void processFocusEvent(FocusEvent fe) {
                super.processFocusEvent(fe);
                // Temporary focus changes are ignored, and a focus loss never clears the current
                // view.
                if(fe.isTemporary()) return;
                if(fe.getID()==FocusEvent.FOCUS_GAINED) {
                        configMgr.put("!currentChartView!", this);
                }
        }
        
        
        
        //==============================================================
        //== Part of the Controllable interface
        //==
        /**
         * Controllable.controlStarting() call. This simply delegates the
         * call to the renderer.
         * @param cp The new ControlPanel in the control area
         */
        public void controlStarting(ControlPanel cp) {
                // The constructor has already attached the renderer that this call relies on.
                renderer.controlStarting(cp);
        }
        
        
        /**
         * Controllable.controlStopping() call. This simply delegates the
         * call to the renderer.
         * @param cp The ControlPanel being removed from the control area
         */
        public void controlStopping(ControlPanel cp) {
                renderer.controlStopping(cp);
        }
        
        
        
        //==============================================================
        //== Public listener support
        //==
        /**
         * Register a listener to this ChartView. The ChartViewEvent will
         * indicate which type of operation is being performed. See the
         * ChartViewEvent class for details.
         * @param listener The new listener (interface instance)
         * @see #removeChartViewListener(ChartViewListener)
         */
        public final void addChartViewListener(ChartViewListener listener) {
                eventMC.addListener(listener);
        }
        
        
        /**
         * Removes a previously registered listener.
         * @param listener The listener (interface instance) to remove
         * @see #addChartViewListener(ChartViewListener)
         */
        public final void removeChartViewListener(ChartViewListener listener) {
                eventMC.removeListener(listener);
        }
        
        
        /**
         * Fires a ChartViewEvent to the registered ChartViewListeners. The
         * events are fired through the EventMulticaster of this ChartView.
         * @param cve The ChartViewEvent
         */
        protected final void fireEvent(ChartViewEvent cve) {
                try {
                        // Listener exceptions are printed, not rethrown, so a setter's new
                        // position stays in place even if a listener fails.
                        eventMC.fireEvent(cve);
                } catch(Exception e) {
                        e.printStackTrace();
                }
        }
        
        
        /**
         * Sets the EventDispatching strategy to use. The provided EventDispatcher
         * will be passed onto to the EventMulticaster that fires off the ChartViewEvents.
         * @param ed The EventDispatcher to use.
         */
        public final void setEventDispatcher(EventDispatcher ed) {
                eventMC.setDispatcher(ed);
        }
        
        
        //==================================================================
        //== Chart and series events
        //==
        public void chartEvent(ChartEvent ce) {
                // sanity
                // While this should never happen, we check to be sure that the
                // event is intended for the Chart of this View.
                if(ce.chart()!=chart) return;
                
                // process event types not delivered to the Renderer.
                switch(ce.type()) {
                        
                        // This event type only ensures that a renderer exists and is not passed on
                        // to it.
                        case 1:
                        // make sure a renderer exists
                        setupRenderer();
                        return;
                }
                
                // any other event may require an action from the renderer
                renderer.chartEvent(ce);
        }
        
        
        public void seriesEvent(SeriesEvent se) {
                // Report a series calculation error as a message
                if(se.type()==32) {
                        // Events of this type must carry an Exception as data; anything else
                        // throws ClassCastException here.
                        Exception e = (Exception)se.data();
                        StringBuffer msg = new StringBuffer();
                        String seriesLbl = se.series().getSeriesInfo().label();
                        msg.append("-------------------------------------\n");
                        msg.append("ERROR: Calculation of the data series '"+
                                seriesLbl+"' failed with the following Exception:\n");
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        // The full stack trace becomes part of the message text.
                        e.printStackTrace(pw);
                        msg.append(sw.toString());
                        
                        // send the message on its merry way
                        configMgr.put("@addMessageAndShow@", msg);
                        // These events go to the message area through configMgr and are not
                        // forwarded to the renderer.
                        return;
                }
                
                // ... otherwise delegate to the specific renderer
                renderer.seriesEvent(se);
        }
        
        
        
        //==================================================================
        //== Implementation of mouse listener
        //==
        public void mouseClicked(MouseEvent e) {}
        public void mousePressed(MouseEvent e) {
                // The modifiers must equal BUTTON3_MASK exactly, so a right press with Shift or
                // Ctrl held opens no menu. The menu opens on press, not on release.
                if(e.getModifiers()==InputEvent.BUTTON3_MASK) {
                        showPopupMenu(e.getComponent(), e.getX(), e.getY());
                }
        }
        public void mouseReleased(MouseEvent e) {}
        public void mouseEntered(MouseEvent e) {
                // Hovering makes this the current view, under the same key that a focus gain sets.
                configMgr.put("!currentChartView!", this);
        }
        public void mouseExited(MouseEvent e) {}
        
        
}
