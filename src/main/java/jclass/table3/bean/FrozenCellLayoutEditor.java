/*
 * Property editor for where frozen rows and columns sit. Two Choices map top/bottom and left/right
 * to placement values on tableView, and each change fires "frozenCellLayout". updatePropertyPanel
 * sets the Choices from the view after setValue. The preview table keeps one frozen row and one
 * frozen column whenever it has more than one of each.
 */
package jclass.table3.bean;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.table3.FrozenCellLayoutWrapper;
import jclass.table3.GroupPanel;
import jclass.table3.LiveTable;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;

public class FrozenCellLayoutEditor
	extends SeriesEditor
	implements ActionListener, ItemListener
{
    private  Choice choiceColumn, choiceRow;

    public FrozenCellLayoutEditor()
    {
        super(SELECT_NONE);
    }

    /* --------------------------- PropertyEditor -----------------------*/

    public void setValue(Object value)
    {
	// A null value means zero for both wrapper arguments.
	if (value == null)
	    value = new FrozenCellLayoutWrapper(0, 0);
 
	tableView.setFrozenCellLayout((FrozenCellLayoutWrapper)value);
	// The Choices are synced before the base class gets the value.
	updatePropertyPanel();
	super.setValue(value);
    }

    public Object getValue()
    {
	return tableView.getFrozenCellLayout();
    }

    /*
     * For generated java code
     */
    public String getJavaInitializationString()
    { 
	// Uses the text form from getAsText as the constructor arguments.
	String	values = getAsText();
	return "new jclass.table3.FrozenCellLayoutWrapper(" + values + ")";
    }

    public void itemStateChanged(ItemEvent e)
    {
        super.itemStateChanged(e);
	Object	source = e.getSource();
	
	if (source.equals(choiceColumn) || source.equals(choiceRow)) {
	    String col = choiceColumn.getSelectedItem();
	    String row = choiceRow.getSelectedItem();

	    // "top" gives 0 and any other row choice gives 6; "left" gives 0 and any other column
	    // choice gives 2.
	    tableView.setFrozenRowPlacement(row.equals("top") ? 0 : 6);
	    tableView.setFrozenColumnPlacement(col.equals("left") ? 0 : 2);
	    support.firePropertyChange("frozenCellLayout", null, getValue());
	}
    }

    /*-------------------------- SeriesEditor --------------------------*/

    protected void init()
    {
        super.init();
        
        tableView.setSelectionPolicy ( 0 );
        
	// the default table has only 1 row and column frozen
	tableView.setFrozenRows(1);
	tableView.setFrozenColumns(1);
    }

    protected void updatePropertyPanel()
    {
	// Only 0 is tested, so any other placement shows as "bottom" or "right".
	choiceRow.select      ((tableView.getFrozenRowPlacement() == 0)
			       ? "top" : "bottom");
	
	choiceColumn.select   ((tableView.getFrozenColumnPlacement() == 0)
			       ? "left" : "right");
    }

    /**
     * Returns table cell renderer for text in property panel.
     */
    protected PropertyCellRenderer getPropertyCellRenderer()
    {
	return new FrozenCellLayoutCellRenderer(this);
    }

    protected Panel makePropertyPanel()
    {
	// Create GUI components
	choiceColumn = new Choice();
	choiceColumn.addItem("left");
	choiceColumn.addItem("right");
	choiceRow = new Choice();
	choiceRow.addItem("top");
	choiceRow.addItem("bottom");
	
	GroupPanel propPanel = new GroupPanel("Frozen Cell Layout");
	propPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 6));
	propPanel.add(new Label("Column placement"));
	propPanel.add(choiceColumn);
	propPanel.add(new Label("Row placement"));
	propPanel.add(choiceRow);

	// Add listeners
	choiceColumn.addItemListener(this);
	choiceRow.addItemListener(this);
	
	return propPanel;
    }

    protected boolean updateTableSize()
    {
	// After the base class builds a new preview, one row and one column are frozen only if more
	// than one exists; a 1x4 preview gets no frozen rows and one frozen column.
	boolean	isCreated = super.updateTableSize();
	
	if (isCreated) {
	    int numColumns = LiveTable.getNumEditorColumns();
	    int numRows = LiveTable.getNumEditorRows();
	    tableView.setFrozenColumns(numColumns > 1 ? 1 : 0);
	    tableView.setFrozenRows(numRows > 1 ? 1 : 0);
	}
	
	return isCreated;
    }
}
