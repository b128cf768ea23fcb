package hp.ov.jovgraph.series;

import java.util.EventListener;

/**
 * Receives SeriesEvents from a DataSeries or the SeriesManager.
 */
public interface SeriesListener extends EventListener {
    public void seriesEvent(SeriesEvent event);
}
