package hp.ov.jovgraph.chart;

import java.util.EventObject;

/**
 * An event about a Chart: 1 make sure a renderer exists, 10 series added
 * (or shown anew), 11 series removed, 12 series moved.
 */
public final class ChartEvent extends EventObject {

        protected int type;

        public ChartEvent(Chart source, int type) {
                super(source);
                this.type = type;
        }

        public Chart chart() { return (Chart)getSource(); }

        public int type() { return type; }
}
