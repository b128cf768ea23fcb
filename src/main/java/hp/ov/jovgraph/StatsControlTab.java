/*
 * Shows a table of average, minimum, maximum and last value for each series on a chart; when the
 * chart cursor is on, the value at the cursor replaces the last value. Chart and view listeners do
 * not write table cells for data changes. They set per-row bits in updateFlags or record the
 * cursor position, and actionPerformed applies the pending work in one pass while holding the lock
 * on updateFlags. activate creates a repeating Timer with this tab as its target and starts it,
 * and deactivate stops it. Structural chart events rebuild every row through reload, which also
 * reallocates updateFlags.
 */
package hp.ov.jovgraph;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartEvent;
import hp.ov.jovgraph.chart.ChartListener;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.chart.ChartViewEvent;
import hp.ov.jovgraph.chart.ChartViewListener;
import hp.ov.jovgraph.chart.SeriesLabel;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.Controllable;
import hp.ov.jovgraph.util.Timer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import jclass.table3.JCTable;

public final class StatsControlTab extends ControlTab implements ChartListener, ChartViewListener, ActionListener {

    protected ChartView chartView;
    /**
     * Cached by reload; row i of the grid is chart.getSeries(i) as of the last reload.
     */
    protected Chart chart;

    protected JCTable grid;
    protected Panel subp;

    /**
     * Formats with the default locale and at most four fraction digits.
     */
    protected NumberFormat nf;

    protected Timer updateTimer;
    /**
     * One bit set per chart series, indexed by row, that also serves as the lock object; it stays
     * null until the first reload.
     */
    protected int[] updateFlags;
    /**
     * While true, column 4 holds cursor values and updateSeriesStats leaves it alone.
     */
    protected boolean updateCursorOn;
    protected boolean updateCursor;
    /**
     * Only the latest cursor position is kept; intermediate moves between timer passes are
     * dropped.
     */
    protected double updateCursorX;
    /**
     * Flags combine per row, so a row with both stats and label changes holds 3.
     */
    protected static final int UPDATE_STATS = (1 << 0);
    protected static final int UPDATE_LABEL = (1 << 1);
    protected static final int UPDATE_CURSOR = (1 << 2);

    public StatsControlTab() {
        super("Statistics");
        setLayout(new BorderLayout(5, 5));

        grid = new JCTable();
        grid.setNumColumns(5);
        grid.setNumRows(0);
        grid.setPixelHeight(-998, -999);
        grid.setEditable(-998, -998, false);
        grid.setBackground(-998, -998, Color.white);
        grid.setForeground(-998, -998, Color.black);
        grid.setMode(1);
        grid.setFrameShadowThickness(1);
        grid.setFrameBorderType(1);
        grid.setHorizSBDisplay(0);
        grid.setVertSBDisplay(0);
        grid.setHorizSBOffset(1);
        grid.setVertSBOffset(1);

        String[] col_labels = { "Series", "Avg", "Min", "Max", "Last" };
        int[] col_sizes = { 15, 6, 6, 6, 6 };
        grid.setColumnLabels(col_labels);
        for (int i = 0; i < col_sizes.length; i++)
            grid.setCharWidth(i, col_sizes[i]);
        // Because of the above, we have to forcibly change table colors.
        grid.setBackground(-1, -998, grid.getBackground());
        grid.setForeground(-1, -998, grid.getForeground());
        // Interior borders.
        grid.setBorderSides(-1, -998, 15);
        grid.setBorderType(-1, -998, 2);
        grid.setShadowThickness(1);

        add(grid, BorderLayout.CENTER);

        chartView = null;
        chart = null;

        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(4);

        updateTimer = null;
        updateFlags = null;
        updateCursorOn = false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // USER INTERFACE
    ///////////////////////////////////////////////////////////////////////////

    public void doLayout() {
        // After the layout places the grid, moves it in by 2 pixels at the left and top and
        // shrinks it to match: bounds (0,0,100,50) become location (2,2) and size 96x48.
        super.doLayout();
        Rectangle bounds = grid.getBounds();
        grid.setLocation(bounds.x + 2, bounds.y + 2);
        grid.setSize(bounds.width - 4, bounds.height - 2);
    }

    /**
     * The timer is created once and reused, so repeated activation only restarts it.
     */
    public void activate() {
        if (updateTimer == null) {
            updateTimer = new Timer(this, "Stats Update Timer", 500L);
            updateTimer.setRepeat(true);
        }
        updateTimer.start();
    }

    public void deactivate() {
        if (updateTimer != null)
            updateTimer.stop();
    }

    /**
     * The tab only displays values, so nothing is written back.
     */
    public void apply(Controllable c) {
    }

    /**
     * Only a new view moves both listeners and rebuilds; a null view returns without reloading.
     */
    public void reset(Controllable c) {
        if (chartView == c)
            return;

        if (chartView != null) {
            chartView.removeChartViewListener(this);
            chartView.getChart().removeChartListener(this);
        }
        chartView = (ChartView) c;
        if (chartView == null)
            return;
        chartView.getChart().addChartListener(this);
        chartView.addChartViewListener(this);

        reload();
    }

    /**
     * Pauses the timer while rows and updateFlags are rebuilt, then resumes it.
     */
    public void reload() {
        if (updateTimer != null)
            updateTimer.pause();

        grid.deleteRows(0, grid.getNumRows());
        if (chartView == null)
            return;
        chart = chartView.getChart();

        // Load standard rows.
        updateFlags = new int[chart.getNumSeries()];
        for (int i = 0; i < chart.getNumSeries(); i++) {
            grid.addRow(Integer.MAX_VALUE, null, null);

            DataSeries s = chart.getSeries(i);

            // Series label.
            SeriesLabel labl = new SeriesLabel(s.getSeriesInfo());
            // The label component copies the background of the Avg cell so it blends with the row.
            labl.setBackground(grid.getBackground(i, 1));
            grid.setCell(i, 0, labl);

            updateSeriesStats(s, i);

            updateFlags[i] = 0;
        }

        if (updateTimer != null)
            updateTimer.resume();
    }

    void updateSeriesStats(DataSeries s, int row) {
        grid.setCell(row, 1, format(nf, s.avgValue()));
        grid.setCell(row, 2, format(nf, s.minValue()));
        grid.setCell(row, 3, format(nf, s.maxValue()));
        // Skipping the last column while the cursor is on keeps cursor values from being
        // overwritten by last values.
        if (!updateCursorOn) {
            grid.setCell(row, 4, format(nf, s.getLastVal()));
        }
    }

    /**
     * Redraws the SeriesLabel placed in column 0 by reload instead of replacing it.
     */
    void updateSeriesLabel(DataSeries s, int row) {
        ((SeriesLabel) grid.getCell(row, 0)).repaint();
    }

    void updateCursorVal() {
        if (!updateCursorOn)
            return;

        // Fills column 4 for every series from updateCursorX; it does nothing unless the cursor is
        // on.
        for (int i = 0; i < chart.getNumSeries(); i++) {
            DataSeries s = chart.getSeries(i);
            grid.setCell(i, 4, format(nf, s.getValueAt(updateCursorX, true)));
        }
    }

    // Formatted output, or "--" when the value can't be formatted.
    private String format(NumberFormat nf, Number num) {
        // A Number goes through Format.format(Object), which throws IllegalArgumentException for
        // null, so a missing value shows as "--".
        try {
            return nf.format(num);
        } catch (Exception e) {
            return "--";
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // CHART LISTENER INTERFACE
    ///////////////////////////////////////////////////////////////////////////

    public void chartEvent(ChartEvent ev) {
        // Only these three chart event types trigger a full reload; all others are ignored.
        if (ev.type() != 10 && ev.type() != 11
                && ev.type() != 12)
            return;
        reload();
    }

    /**
     * Maps series event codes to dirty bits: one group marks stats, the other marks the label.
     * Series not on the chart give index -1 and are skipped.
     */
    public void seriesEvent(SeriesEvent ev) {

        try {
            DataSeries s = ev.series();
            switch (ev.type()) {
            case 20:
            case 21:
            case 23:
                // The lock keeps this bit from being set while actionPerformed is reading and
                // clearing the flags.
                synchronized (updateFlags) {
                    int row = chart.getSeriesIndex(s);
                    if (row >= 0)
                        updateFlags[row] |= UPDATE_STATS;
                }
                return;

            case 101:
            case 110:
            case 111:
            case 112:
                synchronized (updateFlags) {
                    int row = chart.getSeriesIndex(s);
                    if (row >= 0)
                        updateFlags[row] |= UPDATE_LABEL;
                }
                return;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Other events ignored.
    }

    ///////////////////////////////////////////////////////////////////////////
    // CHARTVIEW LISTENER INTERFACE
    ///////////////////////////////////////////////////////////////////////////

    public void chartViewEvent(ChartViewEvent ev) {
        try {

            switch (ev.type()) {
            case ChartViewEvent.CURSOR_MOVED:
                synchronized (updateFlags) {
                    // Only the position is stored here; the cells change on the next
                    // actionPerformed pass.
                    updateCursorX = ((Double) ev.data()).doubleValue();
                    updateCursor = true;
                }
                return;

            case ChartViewEvent.CURSOR_ON:
                synchronized (updateFlags) {
                    // The header switches at once, but the cells fill only when a cursor move is
                    // processed.
                    grid.setColumnLabel(4, "Cursor");
                    updateCursorOn = true;
                }
                return;

            case ChartViewEvent.CURSOR_OFF:
                synchronized (updateFlags) {
                    grid.setColumnLabel(4, "Last");
                    updateCursorOn = false;
                    // Flagging every row for stats makes the next pass rewrite column 4 with last
                    // values in place of the stale cursor values.
                    for (int i = 0; i < updateFlags.length; i++)
                        updateFlags[i] |= UPDATE_STATS;
                }
                return;
            }
        } catch (RuntimeException e) {
        }

        // Other events ignored.
    }

    ///////////////////////////////////////////////////////////////////////////
    // ACTION LISTENER INTERFACE
    ///////////////////////////////////////////////////////////////////////////

    public void actionPerformed(ActionEvent ev) {
        // Drains pending work in row order: a row with flags 3 gets stats and label refreshed,
        // then is reset to 0. A cursor move is applied after the stats, so the cursor values end
        // up in column 4.
        try {
            synchronized (updateFlags) {
                for (int i = 0; i < updateFlags.length; i++) {
                    if ((updateFlags[i] & UPDATE_STATS) != 0)
                        updateSeriesStats(chart.getSeries(i), i);
                    if ((updateFlags[i] & UPDATE_LABEL) != 0)
                        updateSeriesLabel(chart.getSeries(i), i);
                    updateFlags[i] = 0;
                }
                if (updateCursor) {
                    updateCursorVal();
                    updateCursor = false;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
    }

}
