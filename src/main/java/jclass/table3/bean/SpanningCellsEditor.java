/*
 * Edits the list of spanned cell ranges held by tableView. The user selects cells in the preview,
 * then Span adds the selection as one span and Unspan removes spans from each cell in the
 * selection. After each button press, the current selection is read again and the buttons are
 * enabled to match the new span state. updatePropertyPanel also fires a "spanningCells" change,
 * and the text form is built with JCTblRevConverter.
 */
package jclass.table3.bean;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import jclass.table3.GroupPanel;
import jclass.table3.JCCellRange;
import jclass.table3.JCTblRevConverter;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.util.JCVector;

public class SpanningCellsEditor extends SeriesEditor implements ActionListener {

    private Button          buttonSpan, buttonUnspan;

    public SpanningCellsEditor() {
        // Unlike the layout editors, this one enables cell selection, because spans are made from
        // the selected range.
        super(SELECT_CELLS);
    }

    public void setValue(Object obj) {
        tableView.setSpanningCells((Vector) obj);
        super.setValue(obj);
    }

    public Object getValue() {
        return tableView.getSpanningCells();
    }

    public String getAsText() {
        return getStringValue(nl);
    }

    public String getJavaInitializationString() {
        // The range text is embedded as a string literal, so the generated code parses it at run
        // time through JCTblConverter.
        return "jclass.table3.JCTblConverter.toRangeList(\"" + getAsText() + "\")";
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object o = e.getSource();
        if (o.equals(buttonSpan) || o.equals(buttonUnspan)) {
            // The selection is read after the span change so that the button states reflect the
            // result, not the state before it.
            updateSpan(o.equals(buttonSpan));
            JCCellRange range = new JCCellRange();
            if (tableView.getSelectedRange(0, range)) {
                updatePropertyPanel(range);
            }
        }
    }

    protected PropertyCellRenderer getPropertyCellRenderer() {
        return new SpanRenderer(this);
    }

    protected void updatePropertyPanel(JCCellRange range) {
        // The change fires before the null check, so it is reported even when nothing is selected.
        support.firePropertyChange("spanningCells", null, getValue());

        if (range == null) return;
        // Span and Unspan are mutually exclusive for a given range: one is enabled exactly when
        // the range already contains a spanned cell.
        buttonSpan.setEnabled(canSpan(range));
        buttonUnspan.setEnabled(isSpanned(range));
    }

    protected Panel makePropertyPanel() {
        GroupPanel groupPanel = new GroupPanel("Spanning cells");
        groupPanel.setLayout(new FlowLayout());
        buttonSpan = new Button("Span");
        buttonUnspan = new Button("Unspan");
        buttonSpan.setEnabled(false);
        buttonUnspan.setEnabled(false);
        groupPanel.add(buttonSpan);
        groupPanel.add(buttonUnspan);
        buttonSpan.addActionListener(this);
        buttonUnspan.addActionListener(this);

        return groupPanel;
    }

    private String getStringValue(String sep) {
        return JCTblRevConverter.fromRangeList((JCVector)getValue());
    }

    private void updateSpan(boolean spanning) {
        JCCellRange range = getSelectedRange();
        // With no selected range, neither Span nor Unspan changes anything.
        if (range == null) return;

        if (spanning) {
            tableView.addSpan(range);
        }
        else {
            removeSpan(range);
        }
    }

    private boolean canSpan(JCCellRange range) {
        // A span can be added only when no cell in the range is already spanned, so the buttons
        // never create overlapping spans.
        if (isSpanned(range) || range == null) return false;
        return true;
    }

    private boolean isSpanned(JCCellRange range) {
        if (range == null) return false;

        // Bounds are inclusive; for example, rows 1 to 2 and columns 3 to 4 check four cells,
        // stopping at the first spanned one.
        for (int i = range.start_row; i <= range.end_row; i++) {
            for (int j = range.start_column; j <= range.end_column; j++) {
                if (tableView.isSpanned(i, j)) return true;
            }
        }
        return false;
    }

    private void removeSpan(JCCellRange range) {
        if (range == null) return;

        // removeSpan is called for each cell in the inclusive range, so any span touching the
        // selection is cleared.
        for (int i = range.start_row; i <= range.end_row; i++) {
            for (int j = range.start_column; j <= range.end_column; j++) {
                tableView.removeSpan(i, j);
            }
        }
    }
}
