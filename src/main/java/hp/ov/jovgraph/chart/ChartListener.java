package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesListener;

/**
 * Receives the ChartEvents of a Chart and the SeriesEvents of the series
 * it shows.
 */
public interface ChartListener extends SeriesListener {
        public void chartEvent(ChartEvent ce);
}
