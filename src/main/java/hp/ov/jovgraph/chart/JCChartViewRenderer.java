/*
 * Draws a Chart with plain AWT onto one Canvas, which it hands out as its render component. Chart
 * and series events only refresh the view's placeholder message, on the AWT thread, and repaint.
 * Each paint recomputes the data ranges and plot area into fields. The cursor reads those fields
 * to turn a mouse pixel column into a data position, so moving the cursor only works after a
 * paint. A popup menu item toggles the cursor, and ChartViewEvents report the cursor turning on,
 * off and moving.
 */
package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.series.SeriesSymbol;
import hp.ov.jovgraph.util.ControlPanel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Polygon;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The ChartViewRenderer that ChartView creates. It draws with AWT: a
 * legend, the axes with their ranges and each shown series as a line in
 * its colour with its symbol at each point, and a cursor that follows the mouse while it is on. While
 * there is nothing to draw, the view shows a message instead.
 */
public class JCChartViewRenderer extends ChartViewRenderer {

        /**
         * cursorX is a position in data units, not pixels; each paint maps it back with that
         * paint's ranges.
         */
        protected Plot plot;
        protected boolean cursorOn;
        protected double cursorX;

        /** The ranges and area of the last drawing, for the cursor */
        protected double xmin, xmax, ymin, ymax;
        /**
         * Starts with zero width, so moveCursor ignores the mouse until the first paint sets the
         * area.
         */
        protected Rectangle area = new Rectangle();

        JCChartViewRenderer(Chart chart, ChartView chartView) {
                super(chart, chartView);
                plot = new Plot();
                // clicks reach the view, which shows the popup menu
                plot.addMouseListener(chartView);
                // Mouse motion is passed on as a pixel column; moveCursor drops it while the
                // cursor is off.
                plot.addMouseMotionListener(new MouseMotionAdapter() {
                        public void mouseMoved(MouseEvent e) {
                                moveCursor(e.getX());
                        }
                });
                plot.addComponentListener(new ComponentResizeAdapter(this));
        }

        public Component getRenderComponent() { return plot; }

        /**
         * Repainting after a resize also recomputes the area that moveCursor uses.
         */
        public void handleResize() {
                updateMessage();
                plot.repaint();
        }

        /**
         * The label is read from cursorOn when the item is built; its "cursor" command comes back
         * through performMenuAction.
         */
        public void customizePopupMenu(PopupMenu parentMenu, ActionListener myListener) {
                parentMenu.addSeparator();
                MenuItem mi = new MenuItem(cursorOn ? "Cursor off" : "Cursor on");
                mi.setActionCommand("cursor");
                mi.addActionListener(myListener);
                parentMenu.add(mi);
        }

        public void performMenuAction(String action) {
                if (action.equals("cursor")) {
                        cursorOn = !cursorOn;
                        // Either toggle recentres the cursor on the last drawn x range, e.g. xmin
                        // 100 and xmax 400 give 250; before any paint both are 0, giving 0.
                        cursorX = (xmin + xmax) / 2;
                        fireEvent(new ChartViewEvent(chartView, cursorOn ? ChartViewEvent.CURSOR_ON : ChartViewEvent.CURSOR_OFF));
                        plot.repaint();
                }
        }

        /** Moves the cursor to a pixel column of the plot, while it is on. */
        protected void moveCursor(int x) {
                // The column is clamped to the area's edges, then mapped linearly. With area.x 50,
                // width 500 and a range of 0 to 1000, pixel 300 gives 250 * 1000 / 500 = 500. A
                // mouse left of the area gives xmin.
                if (!cursorOn || area.width <= 0) return;
                x = Math.max(area.x, Math.min(area.x + area.width, x));
                cursorX = xmin + (x - area.x) * (xmax - xmin) / area.width;
                // Listeners get the new position as a Double before the repaint draws it.
                fireEvent(new ChartViewEvent(chartView, ChartViewEvent.CURSOR_MOVED, new Double(cursorX)));
                plot.repaint();
        }

        public void chartEvent(ChartEvent ce) {
                updateMessage();
                plot.repaint();
        }

        public void seriesEvent(SeriesEvent se) {
                // Only series events of types 20, 21 and 23 recheck the message, but every series
                // event repaints.
                if (se.type() == 20 || se.type() == 21 || se.type() == 23) updateMessage();
                plot.repaint();
        }

        public void controlStarting(ControlPanel cp) {
        }

        public void controlStopping(ControlPanel cp) {
        }

        /** Whether any shown series has a point to draw. */
        protected boolean hasData() {
                // It asks the shown series, so while a time resolution is in use, the averaged
                // series' size counts.
                for (int i = 0; i < chart.getNumSeries(); i++)
                        if (chart.getSeries(i).size() > 0) return true;
                return false;
        }

        /** Shows the view's message while there is nothing to draw. */
        protected void updateMessage() {
                // The check reads the chart when the queued task runs, not when the event arrived.
                // The cases are tested in order, so an empty chart reports no series rather than
                // waiting.
                EventQueue.invokeLater(new Runnable() {
                        public void run() {
                                if (chart.getNumSeries() == 0)
                                        chartView.showMessage("No series to draw.");
                                else if (!hasData())
                                        chartView.showMessage("Waiting for data.");
                                else
                                        chartView.hideMessage();
                        }
                });
        }


        /**
         * The component that draws the chart.
         */
        class Plot extends Canvas {

                /**
                 * Overridden so AWT does not clear before painting; paint fills the background
                 * itself, which avoids flicker.
                 */
                public void update(Graphics g) {
                        paint(g);
                }

                public void paint(Graphics g) {
                        Rectangle b = new Rectangle(getSize());
                        g.setColor(getBackground());
                        g.fillRect(0, 0, b.width, b.height);
                        Color fg = getForeground();
                        FontMetrics fm = g.getFontMetrics();
                        int h = fm.getHeight();
                        int n = chart.getNumSeries();

                        // legend
                        int x = 5;
                        // Labels run left to right along the top, each advanced by its drawn width
                        // plus a 15 pixel gap; they are not wrapped.
                        for (int i = 0; i < n; i++)
                                x += SeriesLabel.paintLabel(g, chart.getSeries(i).getSeriesInfo(), x, 2, h, fg) + 15;

                        // ranges
                        boolean time = false;
                        // The ranges start inverted, so the first counted series sets them. Series
                        // with no points or a null minimum are skipped, and the axis is time based
                        // if any counted series is.
                        xmin = ymin = Double.MAX_VALUE;
                        xmax = ymax = -Double.MAX_VALUE;
                        for (int i = 0; i < n; i++) {
                                DataSeries s = chart.getSeries(i);
                                if (s.size() == 0 || s.minValue() == null) continue;
                                xmin = Math.min(xmin, s.minPosition().doubleValue());
                                xmax = Math.max(xmax, s.maxPosition().doubleValue());
                                ymin = Math.min(ymin, s.minValue().doubleValue());
                                ymax = Math.max(ymax, s.maxValue().doubleValue());
                                time |= s.getSeriesInfo().isTimeBased();
                        }
                        // With no data the ranges stay inverted and fall back to 0 to 1. A single
                        // position or a constant value is widened by 1 on each side, e.g. a
                        // constant 5 gives 4 to 6, so the pixel maps never divide by zero.
                        if (xmin > xmax) { xmin = 0; xmax = 1; ymin = 0; ymax = 1; }
                        if (xmin == xmax) { xmin -= 1; xmax += 1; }
                        if (ymin == ymax) { ymin -= 1; ymax += 1; }

                        // axes
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setMaximumFractionDigits(2);
                        String ytop = nf.format(ymax), ybottom = nf.format(ymin);
                        // The left margin fits the wider y label plus 10. With font height 15,
                        // left 40 and a 640x420 plot, the area is (40, 25, 585, 370), leaving rows
                        // for the legend and the x labels.
                        int left = Math.max(fm.stringWidth(ytop), fm.stringWidth(ybottom)) + 10;
                        area.setBounds(left, h + 10, b.width - left - 15, b.height - 2 * h - 20);
                        g.setColor(fg);
                        g.drawRect(area.x, area.y, area.width, area.height);
                        g.drawString(ytop, 5, area.y + fm.getAscent());
                        g.drawString(ybottom, 5, area.y + area.height);
                        // Time axes read positions as seconds since the epoch and format them in
                        // local date and time; other axes show numbers with at most two decimals.
                        String xleft = time ? formatTime(xmin) : nf.format(xmin);
                        String xright = time ? formatTime(xmax) : nf.format(xmax);
                        int ylabel = area.y + area.height + fm.getAscent() + 3;
                        g.drawString(xleft, area.x, ylabel);
                        g.drawString(xright, area.x + area.width - fm.stringWidth(xright), ylabel);

                        // series
                        for (int i = 0; i < n; i++) {
                                DataSeries s = chart.getSeries(i);
                                Color c = s.getSeriesInfo().lineColor();
                                // A series without a line colour is drawn in the foreground
                                // colour.
                                Color line = (c != null) ? c : fg;
                                g.setColor(line);
                                int px = 0, py = 0;
                                boolean prev = false;
                                // Points are joined in index order. A HOLE_VALUE breaks the line,
                                // and a point with no drawn point before it gets a 3x3 dot instead
                                // of a segment.
                                for (int j = 0; j < s.size(); j++) {
                                        double v = s.getVal(j).doubleValue();
                                        if (v == DataSeries.HOLE_VALUE) { prev = false; continue; }
                                        int qx = xPixel(s.getPos(j).doubleValue());
                                        int qy = yPixel(v);
                                        if (prev) g.drawLine(px, py, qx, qy);
                                        else g.fillRect(qx - 1, qy - 1, 3, 3);
                                        px = qx; py = qy; prev = true;
                                }
                                // the symbols go over the line
                                for (int j = 0; j < s.size(); j++) {
                                        double v = s.getVal(j).doubleValue();
                                        if (v != DataSeries.HOLE_VALUE)
                                                paintSymbol(g, s.getSeriesInfo(), xPixel(s.getPos(j).doubleValue()), yPixel(v), line);
                                }
                        }

                        // cursor
                        if (cursorOn) {
                                // The cursor is placed with this paint's ranges, as a full-height
                                // line across the area.
                                g.setColor(fg);
                                int cx = xPixel(cursorX);
                                g.drawLine(cx, area.y, cx, area.y + area.height);
                        }
                }

                /**
                 * The maps are linear, and y is flipped so larger values sit higher. With area.y
                 * 25, height 370 and a range of 4 to 6, value 5 maps to 25 + 370 - 185 = 210.
                 */
                private int xPixel(double x) {
                        return area.x + (int)Math.round((x - xmin) * area.width / (xmax - xmin));
                }

                private int yPixel(double v) {
                        return area.y + area.height - (int)Math.round((v - ymin) * area.height / (ymax - ymin));
                }

                /**
                 * Draws the symbol of a series centred on a point: outlined in
                 * the symbol's colour, else the line colour; a closed shape is
                 * filled with the series' fill colour where it has one.
                 */
                private void paintSymbol(Graphics g, SeriesInfo info, int x, int y, Color line) {
                        SeriesSymbol sym = info.symbol();
                        if (sym == null) return;
                        // The radius is half the symbol size, or 3 when the size is not positive;
                        // integer division makes size 7 give radius 3.
                        int r = ((sym.size() > 0) ? sym.size() : 6) / 2;
                        Color outline = (sym.color() != null) ? sym.color() : line;
                        Color fill = info.fillColor();
                        Polygon p = null;
                        int shape = sym.shape();
                        // Round shapes draw and return here. Polygon shapes fall through to the
                        // shared fill and outline below; other shapes leave p null.
                        switch (shape) {
                        case SeriesSymbol.DOT:
                        case SeriesSymbol.CIRCLE:
                                if (fill != null) {
                                        g.setColor(fill);
                                        g.fillOval(x - r, y - r, 2 * r, 2 * r);
                                }
                                g.setColor(outline);
                                g.drawOval(x - r, y - r, 2 * r, 2 * r);
                                return;
                        case SeriesSymbol.BOX:
                        case SeriesSymbol.SQUARE:
                                p = new Polygon(new int[] {x - r, x + r, x + r, x - r}, new int[] {y - r, y - r, y + r, y + r}, 4);
                                break;
                        case SeriesSymbol.TRIANGLE:
                                p = new Polygon(new int[] {x, x + r, x - r}, new int[] {y - r, y + r, y + r}, 3);
                                break;
                        case SeriesSymbol.DIAMOND:
                                p = new Polygon(new int[] {x, x + r, x, x - r}, new int[] {y - r, y, y + r, y}, 4);
                                break;
                        }
                        if (p != null && fill != null) {
                                g.setColor(fill);
                                g.fillPolygon(p);
                        }
                        g.setColor(outline);
                        if (p != null) g.drawPolygon(p);
                        // Line shapes draw only strokes; STAR combines the vertical, horizontal
                        // and both diagonal strokes.
                        if (shape == SeriesSymbol.STAR || shape == SeriesSymbol.VERT_LINE)
                                g.drawLine(x, y - r, x, y + r);
                        if (shape == SeriesSymbol.STAR || shape == SeriesSymbol.HORIZ_LINE)
                                g.drawLine(x - r, y, x + r, y);
                        if (shape == SeriesSymbol.STAR || shape == SeriesSymbol.CROSS) {
                                g.drawLine(x - r, y - r, x + r, y + r);
                                g.drawLine(x - r, y + r, x + r, y - r);
                        }
                }

                private String formatTime(double secs) {
                        // Seconds are scaled to milliseconds and truncated to a long; a new
                        // formatter is made on each call.
                        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long)(secs * 1000)));
                }
        }
}
