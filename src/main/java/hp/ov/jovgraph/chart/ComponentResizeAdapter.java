package hp.ov.jovgraph.chart;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Adapter used to get notified of resize events 
 * without have to implement the whole ComponentListener
 * interface. Resizes are passed on to the renderer.
 */
final class ComponentResizeAdapter extends ComponentAdapter {
    private final JCChartViewRenderer renderer;
    public void componentResized(ComponentEvent e) {
        // Only resizes are forwarded; the other ComponentAdapter callbacks stay empty.
        renderer.handleResize();
    }
    ComponentResizeAdapter(JCChartViewRenderer renderer) {
        super();
        this.renderer = renderer;
    }
}
