/*
 * Stand-in for the table component of the outside jclass.table3 library,
 * which no registry serves: written from what this project calls. An AWT
 * grid of cells (text, or a Component placed in its cell) under a row of
 * column labels. Values that only style the real library's drawing
 * (borders, shadows, frame, scrollbars) are kept, not drawn.
 */
package jclass.table3;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import jclass.cell.CellEditor;
import jclass.cell.InitialEvent;
import jclass.cell.editors.StringCellEditor;

public class Table extends Panel implements MouseListener {

    /** One Vector of cell values per row */
    protected Vector cells = new Vector();
    protected Vector columnLabels = new Vector();
    protected Vector rowLabels = new Vector();
    protected int numColumns;
    protected boolean columnLabelDisplay = true;
    protected boolean rowLabelDisplay = false;
    /** Per-cell values by name ("background", "editable", ...) */
    protected Hashtable cellValues = new Hashtable();
    /** Column widths: Integer column (-1 for the labels) to Integer pixels or, negative, chars */
    protected Hashtable widths = new Hashtable();
    /** Kept values that the drawing does not use, by name */
    protected Hashtable kept = new Hashtable();
    /** 1 selects whole rows */
    protected int mode;
    public Vector selected_cells = new Vector();
    protected Vector selectListeners = new Vector();
    /** The cell edited last */
    public int edit_row = -999, edit_column = -999;
    public EditHandler editHandler = new EditHandler();

    public Table() {
        setLayout(null);
        addMouseListener(this);
    }

    //== cells and labels ==================================================

    public int getNumRows() {
        return cells.size();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumRows(int rows) {
        while (cells.size() > rows)
            deleteRows(cells.size() - 1, 1);
        while (cells.size() < rows)
            addRow(Integer.MAX_VALUE, null, null);
    }

    public void setNumColumns(int columns) {
        numColumns = columns;
        columnLabels.setSize(columns);
        for (int r = 0; r < cells.size(); r++)
            ((Vector)cells.elementAt(r)).setSize(columns);
        repaint();
    }

    /** Inserts a row before row (or at the end), with its label and cells. */
    public void addRow(int row, String label, Object[] values) {
        row = Math.max(0, Math.min(row, cells.size()));
        Vector r = new Vector();
        r.setSize(numColumns);
        cells.insertElementAt(r, row);
        rowLabels.insertElementAt(label, row);
        for (int c = 0; values != null && c < values.length && c < numColumns; c++)
            setCell(row, c, values[c]);
        invalidate();
        repaint();
    }

    public void deleteRows(int row, int count) {
        for (int i = 0; i < count && row < cells.size(); i++) {
            Vector r = (Vector)cells.elementAt(row);
            for (int c = 0; c < r.size(); c++)
                if (r.elementAt(c) instanceof Component)
                    remove((Component)r.elementAt(c));
            cells.removeElementAt(row);
            rowLabels.removeElementAt(row);
        }
        invalidate();
        repaint();
    }

    public void swapRows(int a, int b) {
        Object r = cells.elementAt(a);
        cells.setElementAt(cells.elementAt(b), a);
        cells.setElementAt(r, b);
        Object l = rowLabels.elementAt(a);
        rowLabels.setElementAt(rowLabels.elementAt(b), a);
        rowLabels.setElementAt(l, b);
        invalidate();
        validate();
        repaint();
    }

    /** Sets a cell's value; a Component is placed in the cell, label row -1 sets a column label. */
    public void setCell(int row, int column, Object value) {
        if (row == -1) {
            setColumnLabel(column, (value == null) ? null : value.toString());
            return;
        }
        Vector r = (Vector)cells.elementAt(row);
        Object old = r.elementAt(column);
        if (old instanceof Component && old != value)
            remove((Component)old);
        r.setElementAt(value, column);
        if (value instanceof Component && old != value) {
            add((Component)value);
            ((Component)value).addMouseListener(this);
        }
        invalidate();
        validate();
        repaint();
    }

    public Object getCell(int row, int column) {
        if (row == -1 && column == -1)
            return null;
        if (row == -1)
            return columnLabels.elementAt(column);
        if (column == -1)
            return rowLabels.elementAt(row);
        return ((Vector)cells.elementAt(row)).elementAt(column);
    }

    public void setColumnLabels(String[] labels) {
        for (int c = 0; c < labels.length && c < numColumns; c++)
            columnLabels.setElementAt(labels[c], c);
        repaint();
    }

    public void setColumnLabel(int column, String label) {
        columnLabels.setElementAt(label, column);
        repaint();
    }

    //== per-cell values ===================================================

    protected Series cellSeries(String name) {
        Series s = (Series)cellValues.get(name);
        if (s == null) {
            s = new Series();
            cellValues.put(name, s);
        }
        return s;
    }

    /** The value set for a cell (a null value counts as unset), or def. */
    protected Object getCellValue(String name, int row, int column, Object def) {
        Object value = cellSeries(name).getValue(row, column, def);
        return (value != null) ? value : def;
    }

    public void setBackground(int row, int column, Color color) {
        cellSeries("background").add(row, column, color);
        repaint();
    }

    public Color getBackground(int row, int column) {
        return (Color)getCellValue("background", row, column, (row == -1 || column == -1) ? SystemColor.control : getBackground());
    }

    public void setForeground(int row, int column, Color color) {
        cellSeries("foreground").add(row, column, color);
        repaint();
    }

    public Color getForeground(int row, int column) {
        return (Color)getCellValue("foreground", row, column, getForeground());
    }

    public void setEditable(int row, int column, boolean editable) {
        cellSeries("editable").add(row, column, new Boolean(editable));
    }

    public boolean getEditable(int row, int column) {
        return ((Boolean)getCellValue("editable", row, column, Boolean.TRUE)).booleanValue();
    }

    public void setBorderSides(int row, int column, int sides) {
        cellSeries("borderSides").add(row, column, new Integer(sides));
    }

    public void setBorderType(int row, int column, int type) {
        cellSeries("borderType").add(row, column, new Integer(type));
    }

    public void setAlignment(int row, int column, int alignment) {
        cellSeries("alignment").add(row, column, new Integer(alignment));
        repaint();
    }

    /** 0 to 8: vertical * 3 + horizontal (top/left 0, middle 1, bottom/right 2) */
    public int getAlignment(int row, int column) {
        return ((Integer)getCellValue("alignment", row, column, new Integer(0))).intValue();
    }

    //== layout ============================================================

    /** Label placement: rows 0 left or 2 right, columns 0 top or 6 bottom; offsets in pixels. */
    protected int rowLabelPlacement, columnLabelPlacement, rowLabelOffset, columnLabelOffset;
    /** Frozen rows (at placement 0 top or 6 bottom) and columns (0 left or 2 right) */
    protected int frozenRows, frozenColumns, frozenRowPlacement, frozenColumnPlacement;
    /** The spanned ranges, each drawn as one cell */
    protected Vector spans = new Vector();

    public void setColumnLabelDisplay(boolean on) {
        columnLabelDisplay = on;
        repaint();
    }

    public void setRowLabelDisplay(boolean on) {
        rowLabelDisplay = on;
        repaint();
    }

    public void setRowLabelPlacement(int v) {
        rowLabelPlacement = v;
        repaint();
    }

    public int getRowLabelPlacement() {
        return rowLabelPlacement;
    }

    public void setColumnLabelPlacement(int v) {
        columnLabelPlacement = v;
        repaint();
    }

    public int getColumnLabelPlacement() {
        return columnLabelPlacement;
    }

    public void setRowLabelOffset(int v) {
        rowLabelOffset = v;
        repaint();
    }

    public int getRowLabelOffset() {
        return rowLabelOffset;
    }

    public void setColumnLabelOffset(int v) {
        columnLabelOffset = v;
        repaint();
    }

    public int getColumnLabelOffset() {
        return columnLabelOffset;
    }

    public void setFrozenRows(int v) {
        frozenRows = v;
        repaint();
    }

    public int getFrozenRows() {
        return frozenRows;
    }

    public void setFrozenColumns(int v) {
        frozenColumns = v;
        repaint();
    }

    public int getFrozenColumns() {
        return frozenColumns;
    }

    public void setFrozenRowPlacement(int v) {
        frozenRowPlacement = v;
        repaint();
    }

    public int getFrozenRowPlacement() {
        return frozenRowPlacement;
    }

    public void setFrozenColumnPlacement(int v) {
        frozenColumnPlacement = v;
        repaint();
    }

    public int getFrozenColumnPlacement() {
        return frozenColumnPlacement;
    }

    public void addSpan(JCCellRange range) {
        JCCellRange r = new JCCellRange();
        r.reshape(range);
        spans.addElement(r);
        repaint();
    }

    /** Removes the span that holds the cell. */
    public void removeSpan(int row, int column) {
        JCCellRange r = getSpan(row, column);
        if (r != null)
            spans.removeElement(r);
        repaint();
    }

    public boolean isSpanned(int row, int column) {
        return getSpan(row, column) != null;
    }

    protected JCCellRange getSpan(int row, int column) {
        for (int i = 0; i < spans.size(); i++) {
            JCCellRange r = (JCCellRange)spans.elementAt(i);
            if (r.start_row <= row && row <= r.end_row && r.start_column <= column && column <= r.end_column)
                return r;
        }
        return null;
    }

    /** A copy of the spanned ranges. */
    public jclass.util.JCVector getSpanningCells() {
        jclass.util.JCVector v = new jclass.util.JCVector();
        for (int i = 0; i < spans.size(); i++) {
            JCCellRange r = new JCCellRange();
            r.reshape((JCCellRange)spans.elementAt(i));
            v.addElement(r);
        }
        return v;
    }

    public void setSpanningCells(Vector ranges) {
        spans.removeAllElements();
        for (int i = 0; ranges != null && i < ranges.size(); i++)
            addSpan((JCCellRange)ranges.elementAt(i));
        repaint();
    }

    //== sizes =============================================================

    /** Sets a column width in characters. */
    public void setCharWidth(int column, int chars) {
        setPixelWidth(column, -chars);
    }

    /** Sets a column width (-998: all) in pixels; 33001 fits the contents. */
    public void setPixelWidth(int column, int width) {
        if (column == -998)
            widths.clear();
        widths.put(new Integer(column), new Integer(width));
        invalidate();
        repaint();
    }

    /** Sets row heights in pixels; the height the font needs is the only one drawn. */
    public void setPixelHeight(int row, int height) {
        kept.put("pixelHeight", new Integer(height));
    }

    protected int columnWidth(int column) {
        FontMetrics fm = getFontMetrics(getFont());
        Integer w = (Integer)widths.get(new Integer(column));
        if (w == null)
            w = (Integer)widths.get(new Integer(-998));
        if (w == null || w.intValue() == -999)
            return 10 * fm.charWidth('0') + 6;
        if (w.intValue() == 33001) {
            int max = 2 * fm.charWidth('0');
            for (int row = -1; row < cells.size(); row++) {
                Object v = getCell(row, column);
                max = Math.max(max, (v instanceof Component) ? ((Component)v).getPreferredSize().width
                                    : fm.stringWidth(cellText(row, column, false)));
            }
            return max + 6;
        }
        if (w.intValue() < 0)
            return -w.intValue() * fm.charWidth('0') + 6;
        return w.intValue();
    }

    protected int rowHeight() {
        return getFontMetrics(getFont()).getHeight() + 6;
    }

    /** Where a row is drawn among the rows: frozen rows go last at placement bottom. */
    protected int displayIndex(int index, int count, int frozen, int placement) {
        if (placement == 0 || index < 0)
            return index;
        return (index < frozen) ? count - frozen + index : index - frozen;
    }

    /** The bounds of a cell (of its whole span); row or column -1 is the label. */
    public Rectangle getCellBounds(int row, int column) {
        JCCellRange span = getSpan(row, column);
        Rectangle b = cellBounds(row, column);
        if (span != null)
            b = b.union(cellBounds(span.end_row, span.end_column)).union(cellBounds(span.start_row, span.start_column));
        return b;
    }

    protected Rectangle cellBounds(int row, int column) {
        int h = rowHeight();
        int cellsTop = (columnLabelDisplay && columnLabelPlacement == 0) ? h + columnLabelOffset : 0;
        int cellsLeft = (rowLabelDisplay && rowLabelPlacement == 0) ? columnWidth(-1) + rowLabelOffset : 0;
        int x = cellsLeft, allWidth = 0;
        int dc = displayIndex(column, numColumns, frozenColumns, frozenColumnPlacement);
        for (int c = 0; c < numColumns; c++) {
            int w = columnWidth(c);
            allWidth += w;
            if (displayIndex(c, numColumns, frozenColumns, frozenColumnPlacement) < dc)
                x += w;
        }
        if (column == -1)
            x = (rowLabelPlacement == 0) ? 0 : cellsLeft + allWidth + rowLabelOffset;
        int y = cellsTop + displayIndex(row, cells.size(), frozenRows, frozenRowPlacement) * h;
        if (row == -1)
            y = (columnLabelPlacement == 0) ? 0 : cellsTop + cells.size() * h + columnLabelOffset;
        return new Rectangle(x, y, columnWidth(column), h);
    }

    public Dimension getPreferredSize() {
        Rectangle r = cellBounds(cells.size() - 1, numColumns - 1);
        r = r.union(cellBounds(-1, -1)).union(cellBounds(cells.size() - 1, -1)).union(cellBounds(-1, numColumns - 1));
        return new Dimension(r.x + r.width + 1, r.y + r.height + 1);
    }

    public void doLayout() {
        for (int row = 0; row < cells.size(); row++)
            for (int c = 0; c < numColumns; c++)
                if (getCell(row, c) instanceof Component) {
                    Rectangle b = getCellBounds(row, c);
                    ((Component)getCell(row, c)).setBounds(b.x + 1, b.y + 1, b.width - 1, b.height - 1);
                }
    }

    //== drawing ===========================================================

    /** While false, the table is not drawn. */
    public void setRepaint(boolean on) {
        kept.put("repaint", new Boolean(on));
        if (on)
            repaint();
    }

    /** Whether a cell is drawn: labels as displayed, and of a span only its first cell. */
    protected boolean isDrawn(int row, int column) {
        JCCellRange span = getSpan(row, column);
        if (span != null && (span.start_row != row || span.start_column != column))
            return false;
        return (row != -1 || columnLabelDisplay) && (column != -1 || rowLabelDisplay) && (row != -1 || column != -1);
    }

    public void paint(Graphics g) {
        if (Boolean.FALSE.equals(kept.get("repaint")))
            return;
        for (int row = -1; row < cells.size(); row++)
            for (int c = -1; c < numColumns; c++)
                if (isDrawn(row, c))
                    paintCell(g, row, c);
        super.paint(g);
    }

    protected void paintCell(Graphics g, int row, int column) {
        Rectangle b = getCellBounds(row, column);
        boolean selected = isSelected(row, column);
        g.setColor(selected ? getForeground(row, column) : getBackground(row, column));
        g.fillRect(b.x, b.y, b.width, b.height);
        g.setColor(Color.gray);
        g.drawRect(b.x, b.y, b.width, b.height);
        if (!(getCell(row, column) instanceof Component)) {
            g.setColor(selected ? getBackground(row, column) : getForeground(row, column));
            drawText(g, cellText(row, column, selected), b, getAlignment(row, column));
        }
    }

    /** The text drawn in a cell. */
    protected String cellText(int row, int column, boolean selected) {
        Object value = (row == -1 && column == -1) ? null : getCell(row, column);
        return (value == null) ? "" : value.toString();
    }

    protected void drawText(Graphics g, String text, Rectangle b, int alignment) {
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(text);
        int x = (alignment % 3 == 0) ? b.x + 3 : (alignment % 3 == 1) ? b.x + (b.width - w) / 2 : b.x + b.width - w - 3;
        int y = (alignment / 3 == 0) ? b.y + 3 + fm.getAscent()
              : (alignment / 3 == 1) ? b.y + (b.height + fm.getAscent() - fm.getDescent()) / 2
              : b.y + b.height - 3 - fm.getDescent();
        g.drawString(text, x, y);
    }

    //== selection =========================================================

    /** 0 selects nothing, 2 also selects a whole column or row by its label */
    protected int selectionPolicy = 1;

    public void setSelectionPolicy(int policy) {
        selectionPolicy = policy;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addSelectListener(JCSelectListener l) {
        selectListeners.addElement(l);
    }

    public void removeSelectListener(JCSelectListener l) {
        selectListeners.removeElement(l);
    }

    public void setSelectedCells(JCCellRange range) {
        selected_cells.removeAllElements();
        JCCellRange r = new JCCellRange();
        r.reshape(range);
        selected_cells.addElement(r);
        repaint();
    }

    public void clearSelectedCells() {
        selected_cells.removeAllElements();
        repaint();
    }

    /** Copies selected range n into range; false if there is none. */
    public boolean getSelectedRange(int n, JCCellRange range) {
        if (n >= selected_cells.size())
            return false;
        range.reshape((JCCellRange)selected_cells.elementAt(n));
        return true;
    }

    protected boolean isSelected(int row, int column) {
        for (int i = 0; i < selected_cells.size(); i++) {
            JCCellRange r = (JCCellRange)selected_cells.elementAt(i);
            if (Math.min(r.start_row, r.end_row) <= row && row <= Math.max(r.start_row, r.end_row) &&
                Math.min(r.start_column, r.end_column) <= column && column <= Math.max(r.start_column, r.end_column))
                return true;
        }
        return false;
    }

    /**
     * Selects the cell (in mode 1 its row; by a label, its whole column
     * or row) and tells the select listeners.
     */
    protected void select(int row, int column) {
        if (selectionPolicy == 0 || (row < 0 || column < 0) && selectionPolicy != 2)
            return;
        JCSelectEvent e = new JCSelectEvent(this, row, column);
        for (int i = 0; i < selectListeners.size(); i++)
            ((JCSelectListener)selectListeners.elementAt(i)).selectBegin(e);
        if (mode == 1 || column == -1)
            setSelectedCells(new JCCellRange(row, 0, row, numColumns - 1));
        else if (row == -1)
            setSelectedCells(new JCCellRange(0, column, cells.size() - 1, column));
        else
            setSelectedCells(new JCCellRange(row, column, row, column));
        for (int i = 0; i < selectListeners.size(); i++)
            ((JCSelectListener)selectListeners.elementAt(i)).selectEnd(e);
    }

    /** Returns { row, column } of the cell at a point (-1 for a label), or null. */
    public int[] cellAt(int x, int y) {
        for (int row = -1; row < cells.size(); row++)
            for (int c = -1; c < numColumns; c++)
                if (isDrawn(row, c) && getCellBounds(row, c).contains(x, y))
                    return new int[] { row, c };
        return null;
    }

    //== mouse (also from Components in cells) =============================

    public void mousePressed(MouseEvent e) {
        int x = e.getX(), y = e.getY();
        if (e.getComponent() != this) {
            x += e.getComponent().getX();
            y += e.getComponent().getY();
        }
        int[] cell = cellAt(x, y);
        if (cell != null) {
            select(cell[0], cell[1]);
            if (cell[0] >= 0 && cell[1] >= 0 && getEditable(cell[0], cell[1]))
                editHandler.start(cell[0], cell[1], e);
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    //== editing =========================================================

    /** Commits a pending edit; false if there is none. */
    public boolean commitEdit(boolean endEdit) {
        return editHandler.commit(endEdit, false);
    }

    /** The part of the table that shows and edits its data. */
    public EditHandler getDataView() {
        return editHandler;
    }

    /**
     * Edits cells with the editor registered for the class of their
     * value (by default a StringCellEditor), placed over the cell. The
     * editor reaches the table through a TableEditContext.
     */
    public class EditHandler {
        /** Editor classes by value class; null: a StringCellEditor for every value */
        protected Hashtable editors;
        protected CellEditor editor;
        protected TableEditContext context;

        /** Sets the editor classes by value class; a value of no class there is not edited. */
        public void setEditorsTable(Hashtable editors) {
            this.editors = editors;
        }

        /** The editor of the edit in progress, or null. */
        public CellEditor getCellEditor() {
            return editor;
        }

        void start(int row, int column, Object initial) {
            if (editor != null && !commit(true, false))
                return;
            Object value = getCell(row, column);
            Class cl = (editors == null) ? StringCellEditor.class
                     : (Class)editors.get((value == null) ? String.class : value.getClass());
            if (cl == null)
                return;
            CellEditor ed;
            try {
                ed = (CellEditor)cl.newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            edit_row = row;
            edit_column = column;
            editor = ed;
            context = new TableEditContext(Table.this, row, column);
            ed.addCellEditorListener(context);
            ed.initialize(new InitialEvent(initial), new TableCellInfo(Table.this, row, column), value);
            // an editor may stop at once, as the checkbox editor does
            if (editor == ed && ed instanceof Component) {
                Component c = (Component)ed;
                Rectangle b = getCellBounds(row, column);
                add(c, 0);
                c.setBounds(b.x + 1, b.y + 1, b.width - 1, b.height - 1);
                c.requestFocus();
            }
        }

        /**
         * Puts the editor's value into the edited cell and, with endEdit,
         * ends the edit; with validate a null value is refused. Returns
         * whether a value was committed.
         */
        public boolean commit(boolean endEdit, boolean validate) {
            if (editor == null)
                return false;
            Object value = editor.getCellEditorValue();
            if (validate && value == null)
                return false;
            // the edit ends first: listeners of the cell may ask for a commit again
            if (endEdit)
                cancel();
            setCell(edit_row, edit_column, value);
            return true;
        }

        /** Ends the edit without taking its value. */
        public void cancel() {
            if (editor == null)
                return;
            editor.removeCellEditorListener(context);
            if (editor instanceof Component)
                remove((Component)editor);
            editor = null;
            repaint();
        }
    }

    //== kept values =======================================================

    /** A kept int value, 0 until set. */
    protected int keptInt(String name) {
        return ((Integer)kept.getOrDefault(name, new Integer(0))).intValue();
    }

    public void setFrameShadowThickness(int v) {
        kept.put("frameShadowThickness", new Integer(v));
    }

    public void setFrameBorderType(int v) {
        kept.put("frameBorderType", new Integer(v));
    }

    public void setShadowThickness(int v) {
        kept.put("shadowThickness", new Integer(v));
    }

    public void setHorizSBDisplay(int v) {
        kept.put("horizSBDisplay", new Integer(v));
    }

    public void setVertSBDisplay(int v) {
        kept.put("vertSBDisplay", new Integer(v));
    }

    public void setHorizSBOffset(int v) {
        kept.put("horizSBOffset", new Integer(v));
        repaint();
    }

    public int getHorizSBOffset() {
        return keptInt("horizSBOffset");
    }

    public void setVertSBOffset(int v) {
        kept.put("vertSBOffset", new Integer(v));
        repaint();
    }

    public int getVertSBOffset() {
        return keptInt("vertSBOffset");
    }

    public void setAllowCellResize(int v) {
        kept.put("allowCellResize", new Integer(v));
    }
}
