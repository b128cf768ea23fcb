package hp.ov.jovgraph.source;

import java.util.EventListener;

/**
 * Receives the DataSourceEvents of the SourceManager.
 */
public interface DataSourceListener extends EventListener {
    public void dataSourceEvent(DataSourceEvent event);
} // DataSourceListener
