/*
 * Property editor for per-cell traversable and editable flags, stored as an EditStateWrapper of
 * two series strings. When cells are selected, updatePropertyPanel loads the first selected cell's
 * flags into the two checkboxes. A checkbox change applies both flags to the whole selection and
 * fires "editState". Editable is forced off and disabled while traversable is off, so no cell is
 * left editable and non-traversable.
 */
package jclass.table3.bean;

import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import jclass.table3.EditStateWrapper;
import jclass.table3.GroupPanel;
import jclass.table3.JCCellRange;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;

public class EditStateEditor
	extends SeriesEditor
	implements ItemListener
{
    private Checkbox    checkTraversable;
    private Checkbox    checkEditable;

    static final int NO = 0, YES_NO = 1, YES_YES = 2; //Possible states for a cell

    public EditStateEditor()
    {
        super(SELECT_CELLS);
    }

    /* --------------------------- PropertyEditor -----------------------*/

    public void setValue(Object value)
    {
	// A null value means every cell is traversable and editable.
	if (value == null)
	    value = new EditStateWrapper("(all all traversable)",
					 "(all all editable)");

	tableView.setEditState((EditStateWrapper)value);
	super.setValue(value);
    }

    public Object getValue()
    {
	return tableView.getEditState();
    }

    public String getAsText()
    {
	return getStringValue(nl);
    }

    public String getJavaInitializationString()
    { 
	// Gives the two quoted series strings, with a comma, a line break and an indent between them,
	// as the wrapper's two arguments.
	String	values = getStringValue(",\n      ");
	return "new jclass.table3.EditStateWrapper(" + values + ")";
    }

    public void itemStateChanged(ItemEvent e)
    {
	super.itemStateChanged(e);
	Object	source = e.getSource();
	
        if (source.equals(checkTraversable) || source.equals(checkEditable)) {
            JCCellRange range = getSelectedRange();
            
            // With no selection the change only moves the checkbox; no cell changes.
            if (range == null)
                return;
            
            boolean traversable = checkTraversable.getState();
            tableView.setTraversable(range, traversable);
            
            // Unchecking Traversable also clears Editable, so the next setEditable writes false to
            // the range.
            if (!traversable)
                checkEditable.setState(false);
            checkEditable.setEnabled(traversable);
            tableView.setEditable(range, checkEditable.getState());
            updatePropertyPanel(null);
        }
    }

    /*-------------------------- SeriesEditor --------------------------*/

    protected void init()
    {
	super.init();
	
	tableView.setEditable(-997, -997, true);
	tableView.getDataView().setEditorsTable(new Hashtable<>());
	// Seeds the checkboxes from cell (0,0).
	updatePropertyPanel(new JCCellRange(0, 0, 0, 0));
    }
    
    protected void updatePropertyPanel(JCCellRange range)
    {
	support.firePropertyChange("editState", null, getValue());
	// The property change is fired for every call; the checkboxes change only when a range is
	// given.
	if (range == null)
	    return;
	
	boolean traversable =
	    tableView.getTraversable(range.start_row, range.start_column);
	// A non-traversable cell reads as not editable, whatever its stored editable flag.
	boolean editable = traversable ? tableView.getEditable(range.start_row, range.start_column) : false;
	
	checkTraversable.setState(traversable);
	checkEditable.setState(editable);
	checkEditable.setEnabled(traversable);
    }

    /**
     * Returns table cell renderer for text in property panel.
     */
    protected PropertyCellRenderer getPropertyCellRenderer()
    {
	return new EditStateCellRenderer(this);
    }

    protected Panel makePropertyPanel()
    {
	checkTraversable = new Checkbox("Traversable");
	checkEditable = new Checkbox("Editable");
	
	GroupPanel propPanel = new GroupPanel("Edit state");
	propPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 6));
	
	propPanel.add(checkTraversable);
	propPanel.add(checkEditable);
	// Add listeners
	checkTraversable.addItemListener(this);
	checkEditable.addItemListener(this);
	
	return propPanel;
    }

    private String getStringValue(String nl)
    {
	String[]    values = new String[2];
	
	values[0] = tableView.fromSeries(16);
	values[1] = tableView.fromSeries(8);
	
	String	valueTxt;
	valueTxt = "\"" + values[0] + "\"" + nl;
	valueTxt += "\"" + values[1] + "\"";
	
	return valueTxt;
    }
}
