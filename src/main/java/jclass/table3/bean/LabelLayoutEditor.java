/*
 * Edits a label layout through a preview table view and a panel of two offset fields and two
 * placement choices. The layout itself lives in tableView: setValue pushes a LabelLayoutWrapper
 * into it and refreshes the panel from it, and getValue reads it back. Typed offsets are committed
 * on Enter or focus loss, and choice changes are applied at once; each edit writes into tableView
 * and then fires a "labelLayout" property change. The fields and choices are created only in
 * makePropertyPanel, so updatePropertyPanel and the event handlers rely on that having run first.
 */
package jclass.table3.bean;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.table3.GroupPanel;
import jclass.table3.LabelLayoutWrapper;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;

public class LabelLayoutEditor extends SeriesEditor
    implements ActionListener, ItemListener, FocusListener {

    private TextField           textHoriz, textVert;
    private Choice              choiceColumn, choiceRow;

    public LabelLayoutEditor() {
        super(SELECT_NONE);
    }

    public void setValue(Object o) {
        // A null value becomes a layout of four zeros, so the table view always receives a
        // wrapper.
        if (o == null) {
            o = new LabelLayoutWrapper(0, 0, 0, 0);
        }
        // The table view is updated before the panel is refreshed, because updatePropertyPanel
        // reads its values back from tableView.
        tableView.setLabelLayout((LabelLayoutWrapper) o);
        updatePropertyPanel();
        super.setValue(o);
    }

    /**
     * The value is read from the table view on each call, so it reflects every edit already made
     * through the panel.
     */
    public Object getValue() {
        return tableView.getLabelLayout();
    }

    /**
     * The output is only valid source when getAsText() returns text that fits the wrapper
     * constructor's argument list.
     */
    public String getJavaInitializationString() {
        return "new jclass.table3.LabelLayoutWrapper(" + getAsText() + ")";
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object o = e.getSource();
        // Only the two offset fields lead to setOffset, and pressing Enter in either one commits
        // both offsets together.
        if (o.equals(textHoriz) || o.equals(textVert)) {
            setOffset();
        }
    }

    public void focusGained(FocusEvent e) { }

    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        Object o = e.getSource();
        // Losing focus commits a typed offset even when the user never presses Enter.
        if (o.equals(textHoriz) || o.equals(textVert)) {
            setOffset();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        Object o = e.getSource();
        if (o.equals(choiceColumn) || o.equals(choiceRow)) {
            // Both choices are read on every change, so changing one rewrites both placements in
            // the table view.
            String col_lp = choiceColumn.getSelectedItem();
            String row_lp = choiceRow.getSelectedItem();
            // "left" maps to 0 and anything else to 2; "top" maps to 0 and anything else to 6.
            tableView.setRowLabelPlacement(row_lp.equals("left") ? 0 : 2);
            tableView.setColumnLabelPlacement(col_lp.equals("top") ? 0 : 6);
            // This fires only after both placements are set, so getValue() already carries the new
            // layout.
            support.firePropertyChange("labelLayout", null, getValue());
        }
    }

    protected void init() {
        super.init();
        // This runs after the base initialisation, so this policy is the one left in place.
        tableView.setSelectionPolicy(0);
    }

    protected void updatePropertyPanel() {
        // The column offset goes into textVert and the row offset into textHoriz, which is the
        // reverse of setOffset's mapping.
        textVert.setText(String.valueOf(tableView.getColumnLabelOffset()));
        textHoriz.setText(String.valueOf(tableView.getRowLabelOffset()));
        // Any placement other than 0 is shown as right or bottom, which matches the 2 and 6
        // written in itemStateChanged.
        choiceRow.select(tableView.getRowLabelPlacement() == 0 ? "left" : "right");
        choiceColumn.select(tableView.getColumnLabelPlacement() == 0 ? "top" : "bottom");
    }

    protected PropertyCellRenderer getPropertyCellRenderer() {
        return new LabelLayoutCellRenderer(this);
    }

    protected Panel makePropertyPanel() {
        textHoriz = new TextField("0", 2);
        textVert = new TextField("0", 2);
        Panel horiz = new GroupPanel("Label Offset");
        horiz.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Each row holds a label, a field and a "pixels" label placed left to right; incrementing
        // gridy starts the column row.
        gbc.gridwidth = 3;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(4, 4, 4, 4);
        horiz.add(new Label("Row"), gbc);
        horiz.add(textHoriz, gbc);
        horiz.add(new Label("pixels  "), gbc);
        gbc.gridy++;
        horiz.add(new Label("Column"), gbc);
        horiz.add(textVert, gbc);
        horiz.add(new Label("pixels  "), gbc);

        choiceColumn = new Choice();
        choiceColumn.addItem("top");
        choiceColumn.addItem("bottom");
        choiceRow = new Choice();
        choiceRow.addItem("left");
        choiceRow.addItem("right");
        Panel vert = new GroupPanel("Label Placement");
        vert.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridwidth = 2;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(4, 4, 4, 4);
        vert.add(new Label("Row"), gbc);
        vert.add(choiceRow, gbc);
        gbc.gridy++;
        vert.add(new Label("Column"), gbc);
        vert.add(choiceColumn, gbc);

        Panel all = new Panel();
        BorderLayout bl = new BorderLayout();
        bl.setHgap(6);
        all.setLayout(bl);
        all.add("West", horiz);
        all.add("Center", vert);

        // Enter and focus loss both route to setOffset, so an offset is committed whichever way
        // the user leaves the field.
        choiceRow.addItemListener(this);
        choiceColumn.addItemListener(this);
        textHoriz.addActionListener(this);
        textVert.addActionListener(this);
        textHoriz.addFocusListener(this);
        textVert.addFocusListener(this);

        return all;
    }

    /**
     * Both offsets are rewritten whichever field changed; for example, "12" and "abc" give a row
     * offset of 12 and a column offset of 0.
     */
    private void setOffset() {
        tableView.setRowLabelOffset(getInt(textHoriz.getText()));
        tableView.setColumnLabelOffset(getInt(textVert.getText()));
        support.firePropertyChange("labelLayout", null, getValue());
    }

    /**
     * Empty, non-numeric or out-of-range text such as "99999999999" makes Integer.valueOf throw,
     * and the method then yields 0.
     */
    private int getInt(String s) {
        int i = 0;
        try {
            i = Integer.valueOf(s).intValue();
        } catch (NumberFormatException e) { }
        return i;
    }
}
