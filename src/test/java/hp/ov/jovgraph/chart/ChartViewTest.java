/*
 * GUI tests of the chart view's popup menu, its cursor and the symbols it draws for each point.
 * Each test starts the program through Gui.start() and waits until the chart holds its points and
 * shows its plot. popup() right-clicks the plot and triggers a menu item by calling its listener
 * on the event thread, and the tests then check the Controls and Messages windows, the statistics
 * grid and pixels painted into an image. The renderer's plot area and axis bounds are used to work
 * out where each point lands.
 */
package hp.ov.jovgraph.chart;

import static hp.ov.jovgraph.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesSymbol;
import hp.ov.jovgraph.util.ControlPanel;
import hp.ov.jovgraph.util.ControlTab;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.MenuItem;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jclass.table3.JCTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ChartViewTest {

    @AfterEach
    void close() {
        closeAll();
    }

    static Chart chart() throws Exception {
        // One series, "cpu", with values 5, 7 and 4, so its last value is 4.
        Chart chart = start("source.data1=1,5,cpu\\n2,7,cpu\\n3,4,cpu").getChart();
        await(() -> chart.getNumSeries() == 1 && chart.getSeries(0).size() == 3
                && plot(chart.getChartView()) != null);
        return chart;
    }

    /** Right-clicks the chart and picks the popup item of that label; returns the item labels. */
    static List<String> popup(ChartView view, String pick) throws Exception {
        Canvas plot = plot(view);
        // A right button press at (50, 50) that is marked as a popup trigger makes the view fill
        // its popupMenu.
        onAwt(() -> plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK,
                50, 50, 1, true, MouseEvent.BUTTON3)));
        List<String> labels = new ArrayList<>();
        // Every item label is collected, including the one picked, so callers can check the whole
        // menu.
        for (int i = 0; i < view.popupMenu.getItemCount(); i++) {
            MenuItem mi = view.popupMenu.getItem(i);
            labels.add(mi.getLabel());
            if (mi.getLabel().equals(pick))
                onAwt(() -> mi.getActionListeners()[0].actionPerformed(
                        new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand())));
        }
        return labels;
    }

    @Test
    void popupControlsOpensTheThreeTabsOnTheChart() throws Exception {
        Chart chart = chart();
        List<String> items = popup(chart.getChartView(), "Controls");
        // The menu holds exactly these four items, with a separator and the cursor item offered as
        // "Cursor on".
        assertEquals(Arrays.asList("Controls", "Messages", "-", "Cursor on"), items);
        await(() -> window("Controls") != null);
        ControlPanel cp = (ControlPanel) window("Controls").getComponent(0);
        List<String> titles = new ArrayList<>();
        for (Object tab : cp.getTabs())
            titles.add(((ControlTab) tab).getTitle());
        assertEquals(Arrays.asList("Series Config", "Statistics", "Time Interval"), titles);
        // The Controls window's panel controls this chart's view.
        assertSame(chart.getChartView(), cp.getControllable());

        popup(chart.getChartView(), "Messages");
        await(() -> window("Messages") != null);
    }

    @Test
    void statisticsShowCursorValueWhileCursorIsOn() throws Exception {
        Chart chart = chart();
        ChartView view = chart.getChartView();
        popup(view, "Controls");
        await(() -> window("Controls") != null);
        Frame controls = window("Controls");
        press(controls, "Statistics");
        JCTable grid = find(controls, JCTable.class, 0);

        popup(view, "Cursor on");
        Canvas plot = plot(view);
        // Moving the mouse a third of the way across the plot places the cursor there, and cursorX
        // holds the position it maps to.
        onAwt(() -> plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_MOVED, 0, 0, plot.getWidth() / 3, 50, 0, false)));
        double x = ((JCChartViewRenderer) view.renderer).cursorX;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(4);
        // While the cursor is on, column 4 shows the series value at the cursor position instead
        // of the last value, with the same four-digit formatting as the table.
        await(() -> nf.format(chart.getSeries(0).getValueAt(x, true)).equals(grid.getCell(0, 4)));
        // Row -1 is the header row, where column 4 is titled "Cursor".
        assertEquals("Cursor", grid.getCell(-1, 4));
        assertNotEquals("4", grid.getCell(0, 4));

        // With the cursor shown, the same menu item is labelled "Cursor off"; using it brings back
        // the last value 4 under the heading "Last".
        popup(view, "Cursor off");
        await(() -> "4".equals(grid.getCell(0, 4)));
        assertEquals("Last", grid.getCell(-1, 4));
    }

    @Test
    void eachPointShowsTheSeriesSymbolFilledWithItsFillColour() throws Exception {
        Chart chart = start("source.data1=1,5,cpu\\n2,7,cpu\\n3,4,cpu\\n4,9,cpu", "series.symbol1=box",
                "series.fillColor1=#00ff00", "series.color1=#0000ff").getChart();
        await(() -> chart.getNumSeries() == 1 && chart.getSeries(0).size() == 4
                && plot(chart.getChartView()) != null);
        Canvas plot = plot(chart.getChartView());
        JCChartViewRenderer r = (JCChartViewRenderer) chart.getChartView().renderer;
        DataSeries s = chart.getSeries(0);
        BufferedImage img = draw(plot);
        for (int j = 0; j < 4; j++) {
            // Positions map linearly from xmin..xmax onto the plot area, so a point at xmin lands
            // on area.x and one at xmax on area.x + area.width.
            int x = r.area.x + (int) Math.round((s.getPos(j).doubleValue() - r.xmin) * r.area.width / (r.xmax - r.xmin));
            // Screen y grows downwards, so the value's offset above ymin is subtracted from the
            // bottom edge of the area.
            int y = r.area.y + r.area.height - (int) Math.round((s.getVal(j).doubleValue() - r.ymin) * r.area.height / (r.ymax - r.ymin));
            assertEquals(Color.green.getRGB(), img.getRGB(x, y), "point " + j);
            // The box is filled green at the point's centre and outlined in the line colour blue,
            // 3 pixels to its left.
            assertEquals(Color.blue.getRGB(), img.getRGB(x - 3, y), "outline of point " + j);
        }

        s.getSeriesInfo().setSymbol(new SeriesSymbol(SeriesSymbol.NONE));
        int x = r.area.x + r.area.width;
        int y = r.area.y + r.area.height - (int) Math.round((9 - r.ymin) * r.area.height / (r.ymax - r.ymin));
        // With no symbol, the pixel at the last point, value 9 at the right edge of the area,
        // shows the blue line colour.
        assertEquals(Color.blue.getRGB(), draw(plot).getRGB(x, y));
    }
}
