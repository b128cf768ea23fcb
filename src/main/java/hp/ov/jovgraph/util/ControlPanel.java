package hp.ov.jovgraph.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The controls area: a row of buttons that each show one ControlTab,
 * the tab shown, and Apply and Reset. Apply calls apply() on every tab
 * with the Controllable, Reset calls reset() on every tab.
 */
public class ControlPanel extends Panel implements ActionListener {

    protected Vector tabs = new Vector();
    protected ControlTab current;
    protected Controllable controllable;
    protected Panel tabButtons;
    protected Panel cards;
    protected Button applyButton;
    protected Button resetButton;

    public ControlPanel() {
        setLayout(new BorderLayout(5, 5));
        tabButtons = new Panel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        add(tabButtons, BorderLayout.NORTH);
        cards = new Panel(new CardLayout());
        add(cards, BorderLayout.CENTER);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        applyButton = new Button("Apply");
        applyButton.addActionListener(this);
        applyButton.setEnabled(false);
        buttons.add(applyButton);
        resetButton = new Button("Reset");
        resetButton.addActionListener(this);
        buttons.add(resetButton);
        add(buttons, BorderLayout.SOUTH);
    }

    /** Adds a tab; the first one added is shown. */
    public void addTab(ControlTab tab) {
        tabs.addElement(tab);
        tab.controlPanel = this;
        cards.add(tab, tab.getTitle());
        Button b = new Button(tab.getTitle());
        b.setActionCommand(tab.getTitle());
        b.addActionListener(this);
        tabButtons.add(b);
        if (current == null)
            showTab(tab.getTitle());
    }

    public Vector getTabs() {
        return tabs;
    }

    /** Shows the tab of that title, deactivating the one shown before. */
    public void showTab(String title) {
        for (int i = 0; i < tabs.size(); i++) {
            ControlTab tab = (ControlTab)tabs.elementAt(i);
            if (tab.getTitle().equals(title) && tab != current) {
                if (current != null)
                    current.deactivate();
                current = tab;
                ((CardLayout)cards.getLayout()).show(cards, title);
                tab.activate();
            }
        }
    }

    /**
     * Starts controlling c (null: nothing), after telling the one
     * controlled before that its control stops; the tabs are reset with c.
     */
    public void setControllable(Controllable c) {
        if (c == controllable)
            return;
        if (controllable != null)
            controllable.controlStopping(this);
        controllable = c;
        if (c != null)
            c.controlStarting(this);
        reset();
    }

    public Controllable getControllable() {
        return controllable;
    }

    /** Called by a tab when Apply has work to do. */
    public void setChanged() {
        applyButton.setEnabled(true);
    }

    public void apply() {
        for (int i = 0; i < tabs.size(); i++)
            ((ControlTab)tabs.elementAt(i)).apply(controllable);
        applyButton.setEnabled(false);
    }

    public void reset() {
        for (int i = 0; i < tabs.size(); i++)
            ((ControlTab)tabs.elementAt(i)).reset(controllable);
        applyButton.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == applyButton)
            apply();
        else if (e.getSource() == resetButton)
            reset();
        else
            showTab(e.getActionCommand());
    }
}
