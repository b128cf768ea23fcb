/*
 * Lists a chart's series in a table and lets the user reorder them, show or hide them, and relabel
 * them. The list vector and the table rows stay parallel: the first numShowing entries are the
 * series the chart displays, in chart order, and the rest are the series manager's other series.
 * Selecting a row loads that series into the label field and the Showing checkbox. Up, Down and
 * the checkbox change only the list and table, and apply later pushes them to the chart, but a
 * label edit is written to the series at once. reset attaches the tab to a chart as a listener and
 * rebuilds the list, as do three chart event types.
 */
package hp.ov.jovgraph;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartEvent;
import hp.ov.jovgraph.chart.ChartListener;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.chart.SeriesLabel;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.Controllable;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import jclass.table3.JCCellRange;
import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;
import jclass.table3.JCTable;

/**
 * Listens to its own Up/Down buttons, Showing checkbox and table selection, and to the bound
 * chart.
 */
public final class SeriesConfigControlTab extends ControlTab implements ActionListener, ItemListener, ChartListener,
        JCSelectListener {

    /**
     * Looked up from the view's config on the first reload and reused after that.
     */
    protected SeriesManager seriesMgr;
    protected ChartView chartView;

    /**
     * Series chosen in the table whose label and showing state fill the config panel; null until a
     * row is selected.
     */
    protected DataSeries activeSeries;
    protected boolean activeSeriesChanged;

    /**
     * Element i is the series shown in table row i, so every insert, remove or swap must be done
     * to both together.
     */
    protected Vector list;

    protected Panel listPanel;
    /**
     * Boundary between showing and hidden rows: rows below it are on the chart, and rows at or
     * above it are not.
     */
    protected int numShowing;
    protected JCTable table;
    protected Button orderUpButton;
    protected Button orderDnButton;

    protected Panel configPanel;
    protected TextField labelField;
    protected Checkbox showingCheckbox;

    public SeriesConfigControlTab() {
        super("Series Config");
        setLayout(new BorderLayout(5, 5));

        listPanel = new Panel();
        add(listPanel, BorderLayout.CENTER);
        listPanel.setLayout(new BorderLayout(5, 5));

        // Series List.
        table = new JCTable();
        // Starts with no rows; reload adds one row per series.
        table.setNumColumns(3);
        table.setNumRows(0);
        table.setPixelHeight(-998, -999);
        table.setEditable(-998, -998, false);
        table.setBackground(-998, -998, Color.white);
        table.setForeground(-998, -998, Color.black);
        table.setMode(1);
        table.setFrameShadowThickness(1);
        table.setFrameBorderType(1);
        table.setHorizSBDisplay(0);
        table.setVertSBDisplay(0);
        table.setHorizSBOffset(1);
        table.setVertSBOffset(1);
        table.addSelectListener(this);

        // Widths are in characters, one per column label.
        String[] col_labels = { "Series", "Active", "Showing" };
        int[] col_sizes = { 15, 8, 8 };
        table.setColumnLabels(col_labels);
        for (int i = 0; i < col_sizes.length; i++)
            table.setCharWidth(i, col_sizes[i]);
        // Because of the above, we have to forcibly change table colors.
        table.setBackground(-1, -998, table.getBackground());
        table.setForeground(-1, -998, table.getForeground());
        // Interior borders.
        table.setBorderSides(-1, -998, 15);
        table.setBorderType(-1, -998, 2);
        table.setShadowThickness(1);
        listPanel.add(table, BorderLayout.CENTER);

        Panel pad;
        pad = new Panel();
        pad.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        listPanel.add(pad, BorderLayout.SOUTH);
        // Both buttons carry action commands that actionPerformed dispatches on.
        orderUpButton = new Button("Up");
        orderUpButton.addActionListener(this);
        orderUpButton.setActionCommand("orderUp");
        pad.add(orderUpButton);
        orderDnButton = new Button("Down");
        orderDnButton.addActionListener(this);
        orderDnButton.setActionCommand("orderDown");
        pad.add(orderDnButton);

        configPanel = new Panel();
        add(configPanel, BorderLayout.SOUTH);
        GridBagLayout gridBag = new GridBagLayout();
        configPanel.setLayout(gridBag);
        GridBagConstraints c = new GridBagConstraints();

        // Label.
        {
            Panel labelPanel = new Panel();
            labelPanel.setLayout(new BorderLayout(5, 0));
            labelPanel.add(new Label("Label", Label.RIGHT), BorderLayout.WEST);
            labelField = new TextField();
            // A TextField fires its action event when Enter is pressed, so the label is committed
            // on Enter, not on each keystroke.
            labelField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    labelFieldChanged();
                }
            });
            labelPanel.add(labelField, BorderLayout.CENTER);

            // The label row spans the full width on grid row 0; the Showing checkbox goes on row 1
            // below it.
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 4;
            c.gridheight = 1;
            c.weightx = 100.0;
            c.weighty = 25.0;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(5, 5, 5, 5);

            gridBag.setConstraints(labelPanel, c);
            configPanel.add(labelPanel);
        }

        // Showing.
        {
            Panel showingPanel = new Panel();
            showingPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
            showingPanel.add(new Label("Showing", Label.RIGHT));
            showingCheckbox = new Checkbox();
            showingCheckbox.addItemListener(this);
            showingPanel.add(showingCheckbox);

            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth = 2;
            c.gridheight = 1;
            c.weightx = 50.0;
            c.weighty = 25.0;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            c.insets = new Insets(5, 5, 5, 5);

            gridBag.setConstraints(showingPanel, c);
            configPanel.add(showingPanel);
        }

        list = new Vector();
        activeSeries = null;
        activeSeriesChanged = false;
        seriesMgr = null;
    }

    /**
     * Works on the bound chartView rather than on c, which is only checked for null.
     */
    public void apply(Controllable c) {
        if (c == null)
            return;
        applyConfigChanges();
        applyListChanges();
    }

    /**
     * Pushes order and visibility to the chart. Given list [A,B,C] and numShowing 2, C is removed,
     * then A and B are added and moved to index 0 and 1 if getSeriesIndex reports another
     * position.
     */
    protected void applyListChanges() {
        if (chartView == null)
            return;
        Chart chart = chartView.getChart();

        // Remove series that have now fallen off the end.
        for (int i = numShowing; i < list.size(); i++)
            chart.removeSeries((DataSeries) list.elementAt(i));

        // Apply order.
        for (int i = 0; i < numShowing; i++) {
            DataSeries s = (DataSeries) list.elementAt(i);
            chart.addSeries(s);
            if (chart.getSeriesIndex(s) != i)
                chart.moveSeries(s, i);
        }
    }

    /**
     * Label edits were already written to the series by labelFieldChanged, so a null check is all
     * that is done here.
     */
    protected void applyConfigChanges() {
        if (activeSeries == null)
            return;
    }

    /**
     * Rebinds only when given a different view: it moves the chart listener from the old chart to
     * the new one and rebuilds the list. A non-ChartView argument fails the cast. After a rebind
     * or a repeat call the buttons are disabled until a showing row is selected, but a null view
     * returns before that.
     */
    public void reset(Controllable c) {
        if (chartView != c) {
            if (chartView != null)
                chartView.getChart().removeChartListener(this);
            chartView = (ChartView) c;
            if (chartView == null)
                return;
            chartView.getChart().addChartListener(this);
            reload();
        }

        orderUpButton.setEnabled(false);
        orderDnButton.setEnabled(false);
    }

    /**
     * Rebuilds the table and list from scratch, discarding any reordering or showing changes not
     * yet applied; the table is hidden while the rows are rebuilt.
     */
    protected void reload() {
        // Load active series.
        table.setVisible(false);
        table.deleteRows(0, table.getNumRows());
        list.removeAllElements();
        if (chartView == null)
            return;
        Chart chart = chartView.getChart();
        // Set before rows are added so updateSeriesInList marks these first rows as showing.
        numShowing = chart.getNumSeries();
        for (int i = 0; i < numShowing; i++)
            addSeriesToList(chart.getRawSeries(i));

        // Load inactive series.
        if (seriesMgr == null)
            seriesMgr = (SeriesManager) chartView.configMgr.get("!seriesMgr!").value();
        // The manager's series are appended after the chart's, skipping any series already listed,
        // so a showing series appears once.
        Vector inactiveSeries = seriesMgr.getSeriesList();
        for (int i = 0; i < inactiveSeries.size(); i++) {
            DataSeries s = (DataSeries) inactiveSeries.elementAt(i);
            // Don't duplicate.
            if (list.indexOf(s) != -1)
                continue;
            addSeriesToList(s);
        }

        table.setVisible(true);
    }

    /**
     * The row is appended last, so getNumRows() - 1 is the same index the series just got in list.
     */
    protected void addSeriesToList(DataSeries s) {
        list.addElement(s);
        table.addRow(Integer.MAX_VALUE, null, null);
        updateSeriesInList(s, table.getNumRows() - 1);
    }

    /**
     * Rewrites all three cells of a row. The Showing column comes from position alone: with
     * numShowing 2, row 1 gets Yes and row 2 gets No.
     */
    protected void updateSeriesInList(DataSeries s, int row) {
        // Series label.
        SeriesLabel labl = new SeriesLabel(s.getSeriesInfo());
        // The label component takes the background of the row's Active cell so it blends with the
        // rest of the row.
        labl.setBackground(table.getBackground(row, 1));
        table.setCell(row, 0, labl);
        // Active.
        String isActive = s.getSeriesInfo().getIsActive() ? "Yes" : "No";
        table.setCell(row, 1, isActive);
        // Showing.
        String isShowing = (row < numShowing) ? "Yes" : "No";
        table.setCell(row, 2, isShowing);
    }

    /**
     * The row argument is not used; the checkbox state comes from the series' list position.
     */
    protected void configureSeries(DataSeries s, int row) {
        activeSeries = s;
        updateSeriesInConfig();
    }

    protected void updateSeriesInConfig() {
        if (activeSeries == null) {
            labelField.setText("");
            showingCheckbox.setState(false);
        } else {
            labelField.setText(activeSeries.getSeriesInfo().label());
            // Showing is true exactly when the series sits before the showing boundary.
            showingCheckbox.setState(list.indexOf(activeSeries) < numShowing);
        }
        activeSeriesChanged = false;
    }

    /**
     * Only showing rows from 1 to numShowing - 1 can move up, so hidden rows never reorder. With
     * where 2, the series moves to list index 1, table rows 2 and 1 swap, and row 1 is reselected
     * so the selection follows the series.
     */
    protected void orderUp() {
        if (activeSeries == null)
            return;
        int where = list.indexOf(activeSeries);
        if (where == -1)
            return;
        if (where <= 0 || where >= numShowing)
            return;
        list.removeElement(activeSeries);
        list.insertElementAt(activeSeries, where - 1);
        table.swapRows(where, where - 1);
        JCCellRange range = new JCCellRange(where - 1, 0, where - 1, table.getNumColumns() - 1);
        table.setSelectedCells(range);
        setChanged();
    }

    /**
     * Mirrors orderUp: only showing rows before the last showing row move. With numShowing 3, rows
     * 0 and 1 can move down but row 2 stays. Hidden rows fail the same test.
     */
    protected void orderDown() {
        if (activeSeries == null)
            return;
        int where = list.indexOf(activeSeries);
        if (where == -1)
            return;
        if (where < numShowing - 1) {
            list.removeElement(activeSeries);
            list.insertElementAt(activeSeries, where + 1);
            table.swapRows(where, where + 1);
            JCCellRange range = new JCCellRange(where + 1, 0, where + 1, table.getNumColumns() - 1);
            table.setSelectedCells(range);
            setChanged();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ACTION LISTENER INTERFACE
    ///////////////////////////////////////////////////////////////////////////

    public void actionPerformed(ActionEvent ev) {
        // Dispatches on the command strings set on the Up and Down buttons; other commands are
        // ignored.
        String a = ev.getActionCommand();
        if (a == "orderUp") {
            orderUp();
            return;
        }
        if (a == "orderDown") {
            orderDown();
            return;
        }
    }

    /**
     * Writes the text to the series info immediately rather than waiting for apply, then redraws
     * the series' row and reselects it.
     */
    public void labelFieldChanged() {
        if (activeSeries == null)
            return;
        activeSeries.getSeriesInfo().setLabel(labelField.getText());
        int row = list.indexOf(activeSeries);
        updateSeriesInList(activeSeries, row);
        JCCellRange range = new JCCellRange(row, 0, row, table.getNumColumns() - 1);
        table.setSelectedCells(range);
    }

    ///////////////////////////////////////////////////////////////////////////
    // ITEM LISTENER INTERFACE
    ///////////////////////////////////////////////////////////////////////////

    public void itemStateChanged(ItemEvent ev) {
        // The checkbox moves the active series to the other side of the boundary, based only on
        // where it sits now. With list [A,B,C,D] and numShowing 2, toggling A removes it,
        // numShowing becomes 1 and A is reinserted at 1, giving [B,A,C,D] with A the first hidden
        // row. Toggling C leaves it at index 2 and raises numShowing to 3.
        if (ev.getItemSelectable() == showingCheckbox) {
            if (activeSeries == null)
                return;
            int wasAt = list.indexOf(activeSeries);
            // The row and list entry are removed before numShowing changes, so the reinsertion
            // index is the new boundary position.
            table.deleteRows(wasAt, 1);
            list.removeElement(activeSeries);
            // Move the series across the boundary between showing and hidden rows.
            int at;
            if (wasAt < numShowing) {
                at = --numShowing;
            } else {
                at = numShowing++;
            }
            list.insertElementAt(activeSeries, at);
            table.addRow(at, null, null);
            // Called after numShowing is updated so the Showing column reflects the new side.
            updateSeriesInList(activeSeries, at);
            JCCellRange range = new JCCellRange(at, 0, at, table.getNumColumns() - 1);
            table.setSelectedCells(range);
            setChanged();
            return;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // SELECT LISTENER INTERFACE
    ///////////////////////////////////////////////////////////////////////////

    public void selectBegin(JCSelectEvent ev) {
    }

    /**
     * Negative rows are ignored. Up and Down are enabled only for showing rows, since only those
     * can be reordered.
     */
    public void selectEnd(JCSelectEvent ev) {
        int row = ev.getRow();
        if (row < 0)
            return;
        configureSeries((DataSeries) list.elementAt(row), row);
        if (row < numShowing) {
            orderUpButton.setEnabled(true);
            orderDnButton.setEnabled(true);
        } else {
            orderUpButton.setEnabled(false);
            orderDnButton.setEnabled(false);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // CHART LISTENER INTERFACE
    ///////////////////////////////////////////////////////////////////////////

    public void chartEvent(ChartEvent ev) {
        // These three chart event types rebuild the list, which drops any unapplied reorder or
        // showing edits.
        if (ev.type() == 10 || ev.type() == 11
                || ev.type() == 12)
            reload();
    }

    public void seriesEvent(SeriesEvent ev) {
        // Not interested in Series events.
    }

}
