package hp.ov.jovgraph.util;

import java.awt.Panel;

/**
 * One tab of a ControlPanel. Apply writes the tab's settings to the
 * Controllable; reset loads them from it.
 *
 * @see ControlPanel
 */
public abstract class ControlTab extends Panel {

    protected String title;

    /** The ControlPanel this tab is in, set when it is added */
    protected ControlPanel controlPanel;

    public ControlTab(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Writes the settings of this tab to c. */
    public abstract void apply(Controllable c);

    /** Loads the settings of this tab from c. */
    public abstract void reset(Controllable c);

    /** Called when this tab is shown. */
    public void activate() {
    }

    /** Called when this tab is hidden. */
    public void deactivate() {
    }

    /** Tells the ControlPanel that Apply has work to do. */
    public void setChanged() {
        if (controlPanel != null)
            controlPanel.setChanged();
    }
}
