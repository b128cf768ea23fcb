/*
 * Stand-in for the label of the outside jclass.bwt library, which no
 * registry serves: written from what this project calls. It shows one or
 * more lines of text; shadow values are kept, not drawn.
 */
package jclass.bwt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class JCLabel extends Canvas {

    protected String text;
    /** 0 to 8: top row left, center, right, then the middle row, then the bottom row */
    protected int alignment = 4;
    protected int shadowType;
    protected int shadowThickness;

    public JCLabel(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        repaint();
    }

    public void setShadowType(int type) {
        shadowType = type;
    }

    public void setShadowThickness(int thickness) {
        shadowThickness = thickness;
    }

    protected Vector lines() {
        Vector lines = new Vector();
        StringTokenizer st = new StringTokenizer((text == null) ? "" : text, "\n");
        while (st.hasMoreTokens())
            lines.addElement(st.nextToken());
        return lines;
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        Vector lines = lines();
        int w = 0;
        for (int i = 0; i < lines.size(); i++)
            w = Math.max(w, fm.stringWidth((String)lines.elementAt(i)));
        return new Dimension(w + 8, lines.size() * fm.getHeight() + 8);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        Dimension d = getSize();
        Vector lines = lines();
        int h = lines.size() * fm.getHeight();
        int y = (alignment / 3 == 0) ? 4 : (alignment / 3 == 1) ? (d.height - h) / 2 : d.height - h - 4;
        for (int i = 0; i < lines.size(); i++) {
            String line = (String)lines.elementAt(i);
            int w = fm.stringWidth(line);
            int x = (alignment % 3 == 0) ? 4 : (alignment % 3 == 1) ? (d.width - w) / 2 : d.width - w - 4;
            g.drawString(line, x, y + fm.getAscent() + i * fm.getHeight());
        }
    }
}
