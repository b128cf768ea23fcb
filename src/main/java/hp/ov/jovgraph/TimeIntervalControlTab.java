/*
 * Edits a chart's time resolution policy and interval. reset reads the chart's useResolution flag,
 * selects the "by data" (index 0) or "user defined" (index 1) choice, and fills and enables the
 * interval field only for user-defined. apply writes the parsed interval, when the field is
 * enabled, and then the policy back to the chart. Any change to the choice or the field marks the
 * tab changed. reset must bind a chart before apply or a choice change, since both use it.
 */
package hp.ov.jovgraph;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.Controllable;
import hp.ov.jovgraph.util.TimeUtil;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.ParseException;

public final class TimeIntervalControlTab extends ControlTab {

    protected Choice resChoice;
    protected TextField resField;

    /**
     * Set only by reset; apply and loadResField both dereference it.
     */
    protected Chart chart;

    public TimeIntervalControlTab() {
        super("Time Interval");
        setLayout(new GridBagLayout());
        setVisible(false);

        // Row 0 holds the policy label and choice, and row 1 the interval label and field;
        // RELATIVE puts each control after its label.
        Label resPolicy = new Label("Time resolution policy");
        resPolicy.setAlignment(Label.RIGHT);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 5, 5);
        c.ipadx = 4;
        ((GridBagLayout) getLayout()).setConstraints(resPolicy, c);
        add(resPolicy);

        resChoice = new Choice();
        resChoice.add("Resolution by data");
        // Item order matters: index 1 means user-defined resolution in reset, apply and
        // resChoiceChanged.
        resChoice.add("Resolution user defined");
        resChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ev) {
                resChoiceChanged();
            }
        });
        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 0;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 5);
        c.ipadx = 4;
        ((GridBagLayout) getLayout()).setConstraints(resChoice, c);
        add(resChoice);

        Label resInterval = new Label("Time resolution interval");
        resInterval.setAlignment(Label.RIGHT);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 5, 5);
        c.ipadx = 4;
        ((GridBagLayout) getLayout()).setConstraints(resInterval, c);
        add(resInterval);

        resField = new TextField();
        resField.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent ev) {
                resFieldChanged();
            }
        });
        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 1;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 5);
        c.ipadx = 4;
        ((GridBagLayout) getLayout()).setConstraints(resField, c);
        add(resField);
    }

    /**
     * Text that fails to parse leaves the chart's resolution unchanged, but the policy is still
     * written.
     */
    public void apply(Controllable c) {
        if (c == null)
            return;

        // Resolution field.
        if (resField.isEnabled()) {
            try {
                // The field text is parsed into an interval whose secs() value becomes the chart
                // resolution.
                TimeUtil.Interval iv = new TimeUtil.Interval(resField.getText());
                chart.setResolution(iv.secs());
            } catch (ParseException e) {
            }
        }

        // Resolution policy.
        chart.setUseResolution(resChoice.getSelectedIndex() == 1);
    }

    public void reset(Controllable c) {
        if (c == null)
            return;
        // A non-ChartView argument fails this cast.
        chart = ((ChartView) c).getChart();

        if (chart.getUseResolution()) {
            resChoice.select(1);
            loadResField(true);
        } else {
            resChoice.select(0);
            loadResField(false);
        }
    }

    /**
     * Switching to user-defined fills the field from the chart's current resolution; switching
     * back clears and disables it.
     */
    public void resChoiceChanged() {
        loadResField(resChoice.getSelectedIndex() == 1);
        setChanged();
    }

    /**
     * Enabling shows the chart's current resolution formatted by TimeUtil.Interval; disabling
     * clears the text so the field holds nothing stale.
     */
    protected void loadResField(boolean enable) {
        if (enable) {
            TimeUtil.Interval iv = new TimeUtil.Interval(chart.getResolution(), 0);
            resField.setText(iv.toString());
            resField.setEnabled(true);
        } else {
            resField.setText("");
            resField.setEnabled(false);
        }
    }

    /**
     * Any edit only marks the tab changed; the text is parsed when apply runs.
     */
    public void resFieldChanged() {
        setChanged();
    }

}
