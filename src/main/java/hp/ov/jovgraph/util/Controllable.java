package hp.ov.jovgraph.util;

/**
 * Something a ControlPanel can control, such as a ChartView.
 *
 * @see ControlPanel
 */
public interface Controllable {

    /** Called when a ControlPanel starts controlling this object. */
    public void controlStarting(ControlPanel cp);

    /** Called when a ControlPanel stops controlling this object. */
    public void controlStopping(ControlPanel cp);
}
