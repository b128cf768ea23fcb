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

    //== sizes =============================================================

    /** Sets a column width in characters. */
    public void setCharWidth(int column, int chars) {
        widths.put(new Integer(column), new Integer(-chars));
        invalidate();
        repaint();
    }

    /** Sets row heights in pixels; -999 (as needed) is the only height drawn. */
    public void setPixelHeight(int row, int height) {
        kept.put("pixelHeight", new Integer(height));
    }

    protected int columnWidth(int column) {
        FontMetrics fm = getFontMetrics(getFont());
        Integer w = (Integer)widths.get(new Integer(column));
        if (w == null || w.intValue() == -999)
            return 10 * fm.charWidth('0') + 6;
        if (w.intValue() < 0)
            return -w.intValue() * fm.charWidth('0') + 6;
        return w.intValue();
    }

    protected int rowHeight() {
        return getFontMetrics(getFont()).getHeight() + 6;
    }

    /** The bounds of a cell; row or column -1 is the label. */
    public Rectangle getCellBounds(int row, int column) {
        int x = rowLabelDisplay ? columnWidth(-1) : 0;
        for (int c = 0; c < column; c++)
            x += columnWidth(c);
        int y = (columnLabelDisplay ? rowHeight() : 0) + row * rowHeight();
        if (column == -1)
            x = 0;
        if (row == -1)
            y = 0;
        return new Rectangle(x, y, columnWidth(column), rowHeight());
    }

    public Dimension getPreferredSize() {
        Rectangle r = getCellBounds(cells.size() - 1, numColumns - 1);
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

    public void paint(Graphics g) {
        if (columnLabelDisplay)
            for (int c = (rowLabelDisplay ? -1 : 0); c < numColumns; c++)
                paintCell(g, -1, c);
        for (int row = 0; row < cells.size(); row++)
            for (int c = (rowLabelDisplay ? -1 : 0); c < numColumns; c++)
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
        Object value = (row == -1 && column == -1) ? null : getCell(row, column);
        if (value != null && !(value instanceof Component)) {
            g.setColor(selected ? getBackground(row, column) : getForeground(row, column));
            drawText(g, value.toString(), b, row, column);
        }
    }

    protected void drawText(Graphics g, String text, Rectangle b, int row, int column) {
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, b.x + 3, b.y + (b.height + fm.getAscent() - fm.getDescent()) / 2);
    }

    //== selection =========================================================

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addSelectListener(JCSelectListener l) {
        selectListeners.addElement(l);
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

    /** Selects the cell (in mode 1 its row) and tells the select listeners. */
    protected void select(int row, int column) {
        JCSelectEvent e = new JCSelectEvent(this, row, column);
        for (int i = 0; i < selectListeners.size(); i++)
            ((JCSelectListener)selectListeners.elementAt(i)).selectBegin(e);
        if (mode == 1)
            setSelectedCells(new JCCellRange(row, 0, row, numColumns - 1));
        else
            setSelectedCells(new JCCellRange(row, column, row, column));
        for (int i = 0; i < selectListeners.size(); i++)
            ((JCSelectListener)selectListeners.elementAt(i)).selectEnd(e);
    }

    /** Returns { row, column } of the cell at a point (-1 for a label), or null. */
    public int[] cellAt(int x, int y) {
        for (int row = (columnLabelDisplay ? -1 : 0); row < cells.size(); row++)
            for (int c = (rowLabelDisplay ? -1 : 0); c < numColumns; c++)
                if (getCellBounds(row, c).contains(x, y))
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
        if (cell != null && cell[0] >= 0 && cell[1] >= 0) {
            select(cell[0], cell[1]);
            if (getEditable(cell[0], cell[1]))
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
     * value (a StringCellEditor by default), placed over the cell. The
     * editor reaches the table through a TableEditContext.
     */
    public class EditHandler {
        protected Hashtable editors = new Hashtable();
        protected CellEditor editor;
        protected TableEditContext context;

        /** Sets the editor classes by value class. */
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
            Class cl = (value == null) ? null : (Class)editors.get(value.getClass());
            CellEditor ed;
            try {
                ed = (cl == null) ? new StringCellEditor() : (CellEditor)cl.newInstance();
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
            setCell(edit_row, edit_column, value);
            if (endEdit)
                cancel();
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
    }

    public void setVertSBOffset(int v) {
        kept.put("vertSBOffset", new Integer(v));
    }
}
