package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.util.ControlPanel;

import java.awt.Component;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;

/**
 * This abstract class is an interface into the subclass performing
 * the actual rendering of the View. Instances of this class are
 * instantiated by the ChartView.
 */
public abstract class ChartViewRenderer {
        public static final String rcsId =
        "$Revision: /main/PULSAR/1 $ " +
        "$Date: 1998/09/01 22:12 UTC $";
        
        
        /** these are set by the constructor */
        protected Chart chart;
        /**
         * The view delegates its events to this renderer and receives ChartViewEvents back through
         * fireEvent().
         */
        protected ChartView chartView;
        
        
        
        //=======================================================================
        //== Constructor and support methods
        //==
        /**
         * Constructs a ChartViewRenderer object.
         * @param chart The Chart being rendered
         * @param chartView The ChartView owning this renderer
         */
        protected ChartViewRenderer(Chart chart, ChartView chartView) {
                // Both stay fixed for the renderer's lifetime; ChartView creates one renderer per
                // view and does not replace it.
                this.chart = chart;
                this.chartView = chartView;
        }
        
        
        
        //=======================================================================
        //== Public internal interface
        //==
        /**
         * This method returns the Component actually doing the rendering.
         * @return The render component
         */
        public abstract Component getRenderComponent();
        
        
        /**
         * Perfoms an action on a menu pick
         * @param action The action as a String
         */
        public abstract void performMenuAction(String action);
        
        
        /**
         * This method allows the renderer to customize a popup menu just
         * before it is shown. The actions chosen in the menu is delegated
         * to the performMenuAction() method. NB: While the View is showing
         * a message, this method is not called.
         * @param parentMenu The menu to modify
         * @param myListener The listener which will catch action occurancies
         */
        public abstract void customizePopupMenu(PopupMenu parentMenu, ActionListener myListener);
        
        
        
        //=======================================================================
        //== Event handlers
        //==
        /**
         * Handles changes to the chart.
         * @param ce The ChartEvent that occurred
         */
        public abstract void chartEvent(ChartEvent ce);
        
        
        /**
         * Handles changes to any of the series by delegating the information
         * from the SeriesListener.seriesEvent to the renderer.
         * @param se the SeriesEvent being delegated.
         */
        public abstract void seriesEvent(SeriesEvent se);
        
        
        /**
         * Handles the creation of a ControlPanel. The call gives the renderer a
         * chance to update a list of ControlPanels where some should be added
         * the control area of the chart viewer.
         * @param cp ControlPanel being created.
         */
        public abstract void controlStarting(ControlPanel cp);
        
        
        /**
         * Handles the removal of a ControlPanel. The call gives the renderer a
         * chance to clean up any parts of itself that is referencing the
         * the ControlPanel before it is released.
         * @param cp ControlPanel being removed
         */
        public abstract void controlStopping(ControlPanel cp);
        
        
        
        //=====================================================================
        //== Support methods
        //==
        /**
         * Notifies the View that a ChartViewEvent has occurred.
         * @param cve The ChartViewEvent that occurred
         */
        protected final void fireEvent(ChartViewEvent cve) {
                // Events go out through the owning view's multicaster, so listeners added with
                // addChartViewListener() receive them. Listener exceptions are printed by the view
                // and never reach the renderer.
                chartView.fireEvent(cve);
        }
        
        
}
