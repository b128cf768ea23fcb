/*
 * Stand-in for the table bean of the outside jclass.table3 library, which
 * no registry serves: written from what this project calls. It shows a
 * TableData source and has the properties its bean editors edit; per-cell
 * alignment, editable and traversable values are kept as series of
 * "(row column value)" entries.
 */
package jclass.table3;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import jclass.util.JCVector;

public class LiveTable extends JCTable implements TableDataListener {

    /** Value names of the per-cell series */
    public static final String[] ALIGNMENTS = {
        "TOPLEFT", "TOPCENTER", "TOPRIGHT", "MIDDLELEFT", "MIDDLECENTER", "MIDDLERIGHT",
        "BOTTOMLEFT", "BOTTOMCENTER", "BOTTOMRIGHT"
    };
    static final String[] EDITABLE = { "noneditable", "editable" };
    static final String[] TRAVERSABLE = { "nontraversable", "traversable" };

    /** The size of the tables in the property editors */
    protected static int numEditorRows = 5, numEditorColumns = 5;

    protected TableData dataSource;

    public static int getNumEditorRows() {
        return numEditorRows;
    }

    public static void setNumEditorRows(int rows) {
        numEditorRows = rows;
    }

    public static int getNumEditorColumns() {
        return numEditorColumns;
    }

    public static void setNumEditorColumns(int columns) {
        numEditorColumns = columns;
    }

    //== data ==============================================================

    public TableData getDataSource() {
        return dataSource;
    }

    /** Shows a data source, and its changes from now on. */
    public void setDataSource(TableData source) {
        if (dataSource != null)
            dataSource.removeTableDataListener(this);
        dataSource = source;
        if (source != null)
            source.addTableDataListener(this);
        showData();
    }

    public void dataChanged(TableDataEvent e) {
        showData();
    }

    protected void showData() {
        if (!(dataSource instanceof VectorDataSource))
            return;
        VectorDataSource v = (VectorDataSource)dataSource;
        setNumColumns(v.getNumColumns());
        setNumRows(v.getNumRows());
        for (int r = 0; r < v.getNumRows(); r++) {
            rowLabels.setElementAt(v.getRowLabels().elementAt(r), r);
            for (int c = 0; c < v.getNumColumns(); c++)
                ((Vector)cells.elementAt(r)).setElementAt(v.getTableDataItem(r, c), c);
        }
        for (int c = 0; c < v.getNumColumns(); c++)
            columnLabels.setElementAt(v.getTableColumnLabel(c), c);
        invalidate();
        repaint();
    }

    /** A cell's value goes into the data source. */
    public void setCell(int row, int column, Object value) {
        if (dataSource instanceof VectorDataSource && row >= 0 && column >= 0)
            ((VectorDataSource)dataSource).setCell(row, column, value);
        else
            super.setCell(row, column, value);
    }

    /** Takes table data as given, or a data file's. */
    public void setData(DataWrapper data) {
        if (!data.isTable) {
            try {
                setDataSource(new BeanFileDataSource(data.data, new FileInputStream(data.data)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        EditableVectorDataSource v = new EditableVectorDataSource();
        v.setSize(data.numRows, data.numColumns);
        v.setRowLabels(null, data.rowLabels, '|', false);
        v.setColumnLabels(null, data.columnLabels, '|', false);
        Vector rows = VectorDataSource.split(data.data, ')', false);
        for (int r = 0; r < rows.size() && r < data.numRows; r++) {
            String row = (String)rows.elementAt(r);
            Vector items = VectorDataSource.split(row.substring(row.indexOf('(') + 1), '|', false);
            // an empty cell is printed as nothing
            for (int c = 0; c < items.size() && c < data.numColumns; c++)
                ((Vector)v.cells.elementAt(r)).setElementAt("".equals(items.elementAt(c)) ? null : items.elementAt(c), c);
        }
        setDataSource(v);
    }

    public DataWrapper getData() {
        if (dataSource == null) // a new table: its own empty grid
            return new DataWrapper(true, getNumRows(), getNumColumns(), "", "", "");
        VectorDataSource v = (VectorDataSource)dataSource;
        if (v instanceof BeanFileDataSource)
            return new DataWrapper(false, v.getNumRows(), v.getNumColumns(), "", "", ((BeanFileDataSource)v).getName());
        StringBuffer sb = new StringBuffer();
        for (int r = 0; r < v.getNumRows(); r++) {
            Vector row = (Vector)v.cells.elementAt(r);
            sb.append('(').append(JCTblRevConverter.fromVector((jclass.util.JCVector)row, '|')).append(')');
        }
        return new DataWrapper(true, v.getNumRows(), v.getNumColumns(),
                               JCTblRevConverter.fromVector(v.getRowLabels(), '|'),
                               JCTblRevConverter.fromVector(v.getColumnLabels(), '|'), sb.toString());
    }

    //== per-cell series ===================================================

    public boolean getTraversable(int row, int column) {
        return ((Boolean)getCellValue("traversable", row, column, Boolean.TRUE)).booleanValue();
    }

    /** The entries of a series as text: 0 alignment, 8 editable, 16 traversable. */
    public String fromSeries(int which) {
        switch (which) {
        case 0:
            return cellSeries("alignment").print(ALIGNMENTS);
        case 8:
            return cellSeries("editable").print(EDITABLE);
        default:
            return cellSeries("traversable").print(TRAVERSABLE);
        }
    }

    public void setEditState(EditStateWrapper state) {
        cellSeries("traversable").parse(state.traversable, TRAVERSABLE);
        cellSeries("editable").parse(state.editable, EDITABLE);
        repaint();
    }

    public EditStateWrapper getEditState() {
        return new EditStateWrapper(fromSeries(16), fromSeries(8));
    }

    public void setTextPositioning(TextPositioningWrapper positioning) {
        cellSeries("alignment").parse(positioning.alignment, ALIGNMENTS);
        repaint();
    }

    public TextPositioningWrapper getTextPositioning() {
        return new TextPositioningWrapper(fromSeries(0));
    }

    //== layout values =====================================================

    public void setFrozenCellLayout(FrozenCellLayoutWrapper layout) {
        setFrozenRowPlacement(layout.rowPlacement);
        setFrozenColumnPlacement(layout.columnPlacement);
    }

    public FrozenCellLayoutWrapper getFrozenCellLayout() {
        return new FrozenCellLayoutWrapper(frozenRowPlacement, frozenColumnPlacement);
    }

    public void setLabelLayout(LabelLayoutWrapper layout) {
        setRowLabelPlacement(layout.rowLabelPlacement);
        setColumnLabelPlacement(layout.columnLabelPlacement);
        setRowLabelOffset(layout.rowLabelOffset);
        setColumnLabelOffset(layout.columnLabelOffset);
    }

    public LabelLayoutWrapper getLabelLayout() {
        return new LabelLayoutWrapper(rowLabelPlacement, columnLabelPlacement, rowLabelOffset, columnLabelOffset);
    }

    public void setSBLayout(SBLayoutWrapper layout) {
        setVertSBOffset(layout.vertOffset);
        setHorizSBOffset(layout.horizOffset);
    }

    public SBLayoutWrapper getSBLayout() {
        return new SBLayoutWrapper(getVertSBOffset(), getHorizSBOffset());
    }

    /** The spans as the property's one type, for the introspector. */
    public void setSpanningCells(JCVector ranges) {
        super.setSpanningCells(ranges);
    }

    //== kept values =======================================================

    public void setJumpScroll(int v) {
        kept.put("jumpScroll", new Integer(v));
    }

    public int getJumpScroll() {
        return keptInt("jumpScroll");
    }

    public void setEditHeightPolicy(int v) {
        kept.put("editHeightPolicy", new Integer(v));
    }

    public int getEditHeightPolicy() {
        return keptInt("editHeightPolicy");
    }

    public void setEditWidthPolicy(int v) {
        kept.put("editWidthPolicy", new Integer(v));
    }

    public int getEditWidthPolicy() {
        return keptInt("editWidthPolicy");
    }
}
