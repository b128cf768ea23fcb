/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/**
 * The preview table of a property editor: a LiveTable of the editor
 * size, drawn through the editor's PropertyCellRenderer.
 */
public class PropertyEditorTable extends LiveTable {

    public PropertyEditorTable() {
        EditableVectorDataSource data = new EditableVectorDataSource();
        data.setSize(getNumEditorRows(), getNumEditorColumns());
        setDataSource(data);
    }

    public void setCellRenderer(int row, int column, PropertyCellRenderer renderer) {
        cellSeries("renderer").add(row, column, renderer);
        repaint();
    }

    protected String cellText(int row, int column, boolean selected) {
        PropertyCellRenderer r = (PropertyCellRenderer)getCellValue("renderer", row, column, null);
        return (r == null) ? super.cellText(row, column, selected) : r.getText(new TableCellInfo(this, row, column), selected);
    }

    public void setEditable(JCCellRange range, boolean editable) {
        SeriesUtil.setValue(this, cellSeries("editable"), range, new Boolean(editable));
    }

    public void setTraversable(JCCellRange range, boolean traversable) {
        SeriesUtil.setValue(this, cellSeries("traversable"), range, new Boolean(traversable));
    }

    public void setAlignment(JCCellRange range, int alignment) {
        SeriesUtil.setValue(this, cellSeries("alignment"), range, new Integer(alignment));
    }
}
