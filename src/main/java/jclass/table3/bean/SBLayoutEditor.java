/*
 * Edits horizontal and vertical scrollbar offsets in the same way the label layout editor edits
 * label offsets. The SBLayoutWrapper is held by tableView: setValue stores it and refreshes the
 * two text fields, and getValue reads it back. Text typed into either field is committed on Enter
 * or focus loss, written into tableView and announced as an "sbLayout" property change. In init,
 * both scrollbars are switched to display mode 1 so the preview shows where the offsets apply.
 */
package jclass.table3.bean;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import jclass.table3.GroupPanel;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SBLayoutWrapper;
import jclass.table3.SeriesEditor;

public class SBLayoutEditor extends SeriesEditor
    implements ActionListener, FocusListener {

    private TextField           textHoriz, textVert;

    public SBLayoutEditor() {
        super(SELECT_NONE);
    }

    public void setValue(Object o) {
        if (o == null) {
            // A null value becomes a layout of two zero offsets.
            o = new SBLayoutWrapper(0, 0);
        }
        tableView.setSBLayout((SBLayoutWrapper) o);
        // This refresh must follow setSBLayout, since the fields are filled from tableView's
        // offsets.
        updatePropertyPanel();
        super.setValue(o);
    }

    public Object getValue() {
        return tableView.getSBLayout();
    }

    public String getJavaInitializationString() {
        return "new jclass.table3.SBLayoutWrapper(" + getAsText() + ")";
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object o = e.getSource();
        if (o.equals(textHoriz) || o.equals(textVert)) {
            setOffset();
        }
    }

    public void focusGained(FocusEvent e) { }

    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        Object o = e.getSource();
        if (o.equals(textHoriz) || o.equals(textVert)) {
            setOffset();
        }
    }

    protected void init() {
        super.init();
        tableView.setSelectionPolicy(0);

        // force scrollbar position to the side
        tableView.setHorizSBDisplay(1);
        tableView.setVertSBDisplay(1);
    }

    protected void updatePropertyPanel() {
        // The vertical field shows the vertical offset and the horizontal field the horizontal
        // offset, matching setOffset.
        updateTextField(textVert, tableView.getVertSBOffset());
        updateTextField(textHoriz, tableView.getHorizSBOffset());
    }

    protected void updateTextField(TextField text, int i) {
        String s = String.valueOf(i);
        // The field is left untouched when it already shows the number, so a matching value never
        // rewrites text the user is looking at.
        if (!s.equalsIgnoreCase(text.getText())) {
            text.setText(s);
        }
    }

    protected PropertyCellRenderer getPropertyCellRenderer() {
        return new SBLayoutCellRenderer(this);
    }

    protected Panel makePropertyPanel() {
        textHoriz = new TextField("0", 2);
        textVert = new TextField("0", 2);
        Panel inset = new GroupPanel("Scrollbar Offset Layout");
        inset.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 6));
        inset.add(new Label("Horizontal scrollbar"));
        inset.add(textHoriz);
        inset.add(new Label("Vertical scrollbar"));
        inset.add(textVert);
        textHoriz.addActionListener(this);
        textVert.addActionListener(this);
        textHoriz.addFocusListener(this);
        textVert.addFocusListener(this);
        return inset;
    }

    private void setOffset() {
        // Both offsets are written every time; for example, an empty horizontal field sets that
        // offset to 0.
        tableView.setHorizSBOffset(getInt(textHoriz.getText()));
        tableView.setVertSBOffset(getInt(textVert.getText()));
        support.firePropertyChange("sbLayout", null, getValue());
    }

    private int getInt(String s) {
        // Input that Integer.valueOf rejects, including empty or overflowing text, falls back to
        // 0.
        int i = 0;
        try {
            i = Integer.valueOf(s).intValue();
        } catch (NumberFormatException e) { }
        return i;
    }
}
