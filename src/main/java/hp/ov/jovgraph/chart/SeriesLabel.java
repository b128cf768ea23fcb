package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesInfo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A small component that shows a series: a swatch in its line colour
 * (filled with its fill colour) and its label. Used as a table cell.
 */
public class SeriesLabel extends Canvas {

        protected SeriesInfo info;

        public SeriesLabel(SeriesInfo info) {
                this.info = info;
        }

        public Dimension getPreferredSize() {
                FontMetrics fm = getFontMetrics(getFont());
                return new Dimension(fm.stringWidth(info.label()) + 24, fm.getHeight() + 4);
        }

        public void paint(Graphics g) {
                paintLabel(g, info, 2, 0, getSize().height, getForeground());
        }

        /**
         * Draws the swatch and label of a series at x, in a box of the
         * given height; the chart's legend uses it too.
         * @return the width drawn
         */
        static int paintLabel(Graphics g, SeriesInfo info, int x, int y, int height, Color textColor) {
                FontMetrics fm = g.getFontMetrics();
                int size = Math.min(12, height - 4);
                int top = y + (height - size) / 2;
                if (info.fillColor() != null) {
                        g.setColor(info.fillColor());
                        g.fillRect(x, top, size, size);
                }
                g.setColor((info.lineColor() != null) ? info.lineColor() : textColor);
                g.drawRect(x, top, size, size);
                g.setColor(textColor);
                g.drawString(info.label(), x + size + 6, y + (height + fm.getAscent() - fm.getDescent()) / 2);
                return size + 6 + fm.stringWidth(info.label());
        }
}
