package hp.ov.jovgraph.chart;

import java.util.EventListener;

/**
 * Receives the ChartViewEvents of a ChartView (position, cursor, ...).
 */
public interface ChartViewListener extends EventListener {
        public void chartViewEvent(ChartViewEvent cve);
}
