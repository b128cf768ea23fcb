/*
 * GUI tests that start the whole program window through Gui.start() and drive its Controls window
 * the way a user would. Each test waits for the chart to hold its series and to show its plot,
 * opens the Controls window through the config key the program watches, then clicks table rows and
 * presses buttons by label on the AWT event thread. Results are checked on the Chart's series and
 * on pixels painted into images, and closeAll() after each test keeps later window lookups by
 * title from finding earlier frames.
 */
package hp.ov.jovgraph;

import static hp.ov.jovgraph.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.DataTransform;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.TransformConstructor;

import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Vector;

import jclass.table3.JCTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GraphFrameTest {

    /**
     * Two sources of three points each: "cpu" has values 5, 7 and 4 and "mem" has values 2, 3 and
     * 6, the numbers the statistics test checks; the line breaks are written as backslash-n text.
     */
    static final String[] TWO = { "source.data1=1,5,cpu\\n2,7,cpu\\n3,4,cpu", "source.data2=1,2,mem\\n2,3,mem\\n3,6,mem" };

    @AfterEach
    void close() {
        closeAll();
    }

    static Chart started(GraphFrame f, int points) throws Exception {
        Chart chart = f.getChart();
        // plot() stays null while the view shows a message label instead of its canvas, so this
        // also waits for the chart to be drawable.
        await(() -> chart.getNumSeries() == 2 && chart.getSeries(0).size() == points
                && chart.getSeries(1).size() == points && plot(chart.getChartView()) != null);
        return chart;
    }

    static Frame controls(GraphFrame f) throws Exception {
        // Putting the chart view under "@showControls@" makes the program open its Controls
        // window, which is then awaited by title.
        f.configMgr.put("@showControls@", f.getChart().getChartView());
        await(() -> window("Controls") != null);
        return window("Controls");
    }

    static void selectRow(JCTable table, int row) throws Exception {
        Rectangle r = table.getCellBounds(row, 1);
        // The press lands 2 pixels inside the row's cell in column 1, which is what selects that
        // row in the table.
        onAwt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    void windowDrawsTwoSeriesInTheirColours() throws Exception {
        Chart chart = started(start(TWO), 3);
        BufferedImage img = draw(plot(chart.getChartView()));
        // The top 30 pixel rows, where editedLabelShowsOnChart finds the label text, are left out
        // so that only plotted lines are counted.
        BufferedImage area = img.getSubimage(0, 30, img.getWidth(), img.getHeight() - 30);
        assertNotEquals(chart.getSeries(0).getSeriesInfo().lineColor(), chart.getSeries(1).getSeriesInfo().lineColor());
        for (int i = 0; i < 2; i++)
            assertTrue(pixels(area, chart.getSeries(i).getSeriesInfo().lineColor()) > 100);
    }

    @Test
    void moveDownAndHideApplyToChart() throws Exception {
        GraphFrame f = start(TWO);
        Chart chart = started(f, 3);
        DataSeries first = chart.getRawSeries(0), second = chart.getRawSeries(1);
        Frame controls = controls(f);
        JCTable table = find(controls, JCTable.class, 0);

        // Row 0 moved down and applied swaps the two series, so second comes first.
        selectRow(table, 0);
        press(controls, "Down");
        press(controls, "Apply");
        assertEquals(Arrays.asList(second, first), Arrays.asList(chart.getRawSeries(0), chart.getRawSeries(1)));

        selectRow(table, 1);
        Checkbox showing = find(controls, Checkbox.class, 0);
        // setState() alone does not send an ItemEvent, so the event is dispatched by hand for the
        // controls to see the change.
        onAwt(() -> {
            showing.setState(false);
            showing.dispatchEvent(new ItemEvent(showing, ItemEvent.ITEM_STATE_CHANGED, showing, ItemEvent.DESELECTED));
        });
        press(controls, "Apply");
        // Hiding row 1, now the first series, leaves only second drawn, while the table keeps the
        // row and shows "No" in column 2.
        assertEquals(1, chart.getNumSeries());
        assertSame(second, chart.getRawSeries(0));
        assertEquals("No", table.getCell(1, 2));
    }

    @Test
    void editedLabelShowsOnChart() throws Exception {
        GraphFrame f = start(TWO);
        Chart chart = started(f, 3);
        Canvas plot = plot(chart.getChartView());
        BufferedImage before = draw(plot);
        Frame controls = controls(f);
        selectRow(find(controls, JCTable.class, 0), 0);
        TextField label = find(controls, TextField.class, 0);
        onAwt(() -> {
            label.setText("Load average");
            label.dispatchEvent(new ActionEvent(label, ActionEvent.ACTION_PERFORMED, ""));
        });
        assertEquals("Load average", chart.getSeries(0).getSeriesInfo().label());
        BufferedImage after = draw(plot);
        // Compares the top 20 rows of the first 300 pixel columns, so the plot must be at least
        // 300 by 20 pixels.
        assertFalse(Arrays.equals(before.getRGB(0, 0, 300, 20, null, 0, 300), after.getRGB(0, 0, 300, 20, null, 0, 300)));
    }

    @Test
    void statisticsShowEachSeries() throws Exception {
        GraphFrame f = start(TWO);
        Chart chart = started(f, 3);
        Frame controls = controls(f);
        press(controls, "Statistics");
        JCTable grid = find(controls, JCTable.class, 0);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(4);
        // The order of the two series is not fixed, so the row of "cpu" is found by name and "mem"
        // is taken as the other row.
        int cpu = chart.getSeries(0).getSeriesInfo().name().equals("cpu") ? 0 : 1;
        // Column 1 holds the average with at most four fraction digits: (5 + 7 + 4) / 3 = 16 / 3.
        await(() -> nf.format(16 / 3.0).equals(grid.getCell(cpu, 1)));
        // Columns 2, 3 and 4 hold minimum, maximum and last value: 4, 7, 4 for cpu and 2, 6, 6 for
        // mem.
        assertEquals(Arrays.asList("4", "7", "4"), Arrays.asList(grid.getCell(cpu, 2), grid.getCell(cpu, 3), grid.getCell(cpu, 4)));
        assertEquals(Arrays.asList("2", "6", "6"), Arrays.asList(grid.getCell(1 - cpu, 2), grid.getCell(1 - cpu, 3), grid.getCell(1 - cpu, 4)));
    }

    @Test
    void userIntervalShowsAveragesAndSurvivesReset() throws Exception {
        GraphFrame f = start("source.type1=time", "source.data1=0,1,a\\n5,3,a\\n10,5,a\\n15,7,a\\n20,9,a",
                "source.type2=time", "source.data2=0,1,b\\n5,1,b\\n10,1,b\\n15,1,b\\n20,1,b");
        Chart chart = started(f, 5);
        Frame controls = controls(f);
        press(controls, "Time Interval");
        Choice policy = find(controls, Choice.class, 0);
        TextField interval = find(controls, TextField.class, 0);
        onAwt(() -> {
            // Selecting the second policy and entering "10s" makes Apply group the points into 10
            // second intervals.
            policy.select(1);
            policy.dispatchEvent(new ItemEvent(policy, ItemEvent.ITEM_STATE_CHANGED, policy.getSelectedItem(), ItemEvent.SELECTED));
            interval.setText("10s");
        });
        press(controls, "Apply");
        assertEquals(10, chart.getResolution());
        DataSeries a = chart.getSeries(chart.getSeries(0).getSeriesInfo().name().equals("a") ? 0 : 1);
        assertEquals(new Vector<>(Arrays.asList(0.0, 10.0, 20.0)), a.getPositions());
        // Worked example for series a, with points every 5 s: the interval at 0 averages (1 + 3) /
        // 2 = 2, the one at 10 averages (5 + 7) / 2 = 6, and the one at 20 holds only 9.
        assertEquals(new Vector<>(Arrays.asList(2.0, 6.0, 9.0)), a.getValues());

        // After Reset the interval text and the policy choice still show the user's values.
        press(controls, "Reset");
        assertEquals("10s", interval.getText());
        assertEquals(1, policy.getSelectedIndex());
    }

    /** An operator whose calculation fails. */
    public static class Failing extends DataTransform {
        public int maxOperands() {
            return 1;
        }

        protected void computeTransform() {
            throw new IllegalStateException("no calculation");
        }

        public void operandChanged(DataSeries op, SeriesEvent evt) {
            // Each operand change asks for a recalculation, so the failing computeTransform() runs
            // once data arrives.
            needsRecalc = true;
        }
    }

    static String messages() {
        Frame w = window("Messages");
        // Returns "" while no Messages window shows, so await() can poll before the window opens.
        return (w == null) ? "" : ((TextArea) w.getComponent(0)).getText();
    }

    @Test
    void messagesWindowShowsMessagesAndErrors() throws Exception {
        // Runs three programs in turn, closing each before the next: a "MSG" line, no sources at
        // all, and a transform whose calculation throws.
        start("source.data1=1,1,a\\nMSG disk full\\n2,2,a");
        await(() -> messages().contains("disk full"));
        closeAll();

        start();
        await(() -> messages().contains("Nothing to graph."));
        closeAll();

        TransformConstructor.registerOperator("fail", Failing.class);
        start("series.transform.1=fail(<1/>)", "source.data1=1,1,a");
        // "series.transform.1" produces series number 1001, and the error text also carries the
        // exception's message.
        await(() -> messages().contains("ERROR: Calculation of the data series '1001' failed"));
        assertTrue(messages().contains("no calculation"));
    }
}
