/*
 * Edits per-cell text alignment, with the TextPositioningWrapper held by tableView. Selecting a
 * range loads the alignment of its top-left cell into the horizontal and vertical choices.
 * Changing either choice writes one combined alignment code to the whole selected range. Codes are
 * vertical * 3 + horizontal, split and joined by three helper methods, and each change fires a
 * "textPositioning" property change.
 */
package jclass.table3.bean;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.table3.GroupPanel;
import jclass.table3.JCCellRange;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.table3.TextPositioningWrapper;

public class TextPositioningEditor extends SeriesEditor
    implements ActionListener, ItemListener {

    private Choice          choiceAlignmentH, choiceAlignmentV;

    /**
     * These strings are both the choice items and the keys of the mapping, so renaming one changes
     * what the choices show and what they match.
     */
    private final String LEFT     = "left",
                         MIDDLE   = "middle",
                         RIGHT    = "right",
                         TOP      = "top",
                         BOTTOM   = "bottom";

    public void setValue(Object obj) {
        // A null value is replaced by a default series string, so the table view always receives a
        // wrapper.
        if (obj == null) obj = new TextPositioningWrapper("(all all TOPLEFT)");
        tableView.setTextPositioning((TextPositioningWrapper)obj);
        super.setValue(obj);
    }

    public Object getValue() {
        return tableView.getTextPositioning();
    }

    public String getAsText() {
        // The first series is wrapped in quotes so it can be passed as a string literal to the
        // wrapper constructor.
        return "\"" + tableView.fromSeries(0) + "\"";
    }

    public String getJavaInitializationString() {
        return "new jclass.table3.TextPositioningWrapper(" + getAsText() + ")";
    }

    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        JCCellRange selectedRange = getSelectedRange();
        // Without a selection, choice changes are ignored and no property change is fired.
        if (selectedRange == null) return;

        Object o = e.getSource();
        if (o.equals(choiceAlignmentH) || o.equals(choiceAlignmentV)) {
            String halign = choiceAlignmentH.getSelectedItem();
            // "left" maps to 0 and "middle" to 1, with anything else mapping to 2; the vertical
            // choice maps top, middle and bottom the same way.
            int hint = halign.equals(LEFT) ? 0 : halign.equals(MIDDLE) ? 1 : 2;
            String valign = choiceAlignmentV.getSelectedItem();
            int vint = valign.equals(TOP) ? 0 : valign.equals(MIDDLE) ?
                1 : 2;

            // For example, middle with bottom gives hint 1 and vint 2, which getAlignment turns
            // into code 7.
            tableView.setAlignment(selectedRange, getAlignment(hint, vint));
            support.firePropertyChange("textPositioning", null, getValue());
        }
    }

    protected void updatePropertyPanel(JCCellRange range) {
        support.firePropertyChange("textPositioning", null, getValue());
        if (range == null) return;

        // Only the top-left cell is read, so a range with mixed alignments shows that cell's
        // alignment.
        int i = tableView.getAlignment(range.start_row, range.start_column);
        choiceAlignmentH.select(getHorizAlignment(i));
        choiceAlignmentV.select(getVertAlignment(i));
    }

    protected PropertyCellRenderer getPropertyCellRenderer() {
        return new TextPositioningCellRenderer(this);
    }

    protected Panel makePropertyPanel() {
        choiceAlignmentH = new Choice();
        choiceAlignmentH.addItem(LEFT);
        choiceAlignmentH.addItem(MIDDLE);
        choiceAlignmentH.addItem(RIGHT);
        choiceAlignmentV = new Choice();
        choiceAlignmentV.addItem(TOP);
        choiceAlignmentV.addItem(MIDDLE);
        choiceAlignmentV.addItem(BOTTOM);

        GroupPanel groupPanel = new GroupPanel("Alignment");
        FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 10, 0);
        fl.setVgap(6);
        groupPanel.setLayout(fl);
        groupPanel.add(new Label("Horizontal"));
        groupPanel.add(choiceAlignmentH);
        groupPanel.add(new Label("Vertical"));
        groupPanel.add(choiceAlignmentV);

        choiceAlignmentH.addItemListener(this);
        choiceAlignmentV.addItemListener(this);

        return groupPanel;
    }

    // alignment codes are vertical * 3 + horizontal (0..8)
    private String getHorizAlignment(int alignment) {
        // For example, code 7 gives MIDDLE; codes outside 0 to 8 fall back to LEFT.
        switch (alignment) {
            case 0:
            case 3:
            case 6:
                return LEFT;

            case 1:
            case 4:
            case 7:
                return MIDDLE;

            case 2:
            case 5:
            case 8:
                return RIGHT;
        }
        return LEFT;
    }

    private String getVertAlignment(int alignment) {
        // For example, code 7 gives BOTTOM; codes outside 0 to 8 fall back to TOP.
        switch (alignment) {
            case 0:
            case 1:
            case 2:
                return TOP;

            case 3:
            case 4:
            case 5:
                return MIDDLE;

            case 6:
            case 7:
            case 8:
                return BOTTOM;
        }
        return TOP;
    }

    /**
     * For inputs 0 to 2 this returns vint * 3 + hint, so left-top is 0 and right-bottom is 8; any
     * other input gives 0.
     */
    private int getAlignment(int hint, int vint) {
        switch (hint) {
            case 0:
                switch (vint) {
                    case 0:
                        return 0;
                    case 1:
                        return 3;
                    case 2:
                        return 6;
                }
                break;
            case 1:
                switch (vint) {
                    case 0:
                        return 1;
                    case 1:
                        return 4;
                    case 2:
                        return 7;
                }
                break;
            case 2:
                switch (vint) {
                    case 0:
                        return 2;
                    case 1:
                        return 5;
                    case 2:
                        return 8;
                }
                break;
        }
        return 0;
    }
}
