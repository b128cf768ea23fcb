/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/** A titled group of widgets: a frame with the title on its top line. */
public class GroupPanel extends Panel {

    protected String title;

    public GroupPanel(String title) {
        this.title = title;
    }

    public Insets getInsets() {
        return new Insets(20, 8, 8, 8);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int y = 10;
        g.setColor(Color.gray);
        g.drawRect(2, y, getWidth() - 5, getHeight() - y - 3);
        g.setColor(getBackground());
        g.fillRect(8, y - fm.getAscent() / 2, fm.stringWidth(title) + 6, fm.getHeight());
        g.setColor(getForeground());
        g.drawString(title, 11, y + fm.getAscent() / 2 - 1);
        super.paint(g);
    }
}
