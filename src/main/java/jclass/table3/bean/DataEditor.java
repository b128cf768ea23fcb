/*
 * Edits table data either as an editable grid or as a file loaded into a BeanFileDataSource, and
 * the two checkboxes choose which. changeSource and showSource swap the data source on tableView.
 * tableSource keeps the last editable vector source, so switching back to table mode shows the
 * same cells again. Each time the source is swapped, the editor removes its TableDataListener from
 * the old source and adds it to the new one. That way dataChanged, which refits column widths and
 * fires a "dataSource" property change, follows the source on screen. Both the text form and the
 * Java initializer come from getStringValue.
 */
package jclass.table3.bean;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import jclass.table3.BeanFileDataSource;
import jclass.table3.DataWrapper;
import jclass.table3.EditableTableData;
import jclass.table3.EditableVectorDataSource;
import jclass.table3.GroupPanel;
import jclass.table3.JCCellRange;
import jclass.table3.JCTblRevConverter;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.table3.TableData;
import jclass.table3.TableDataEvent;
import jclass.table3.TableDataListener;
import jclass.table3.VectorDataSource;

/**
 * Editor for dynamic data 
 *
 */
public class DataEditor
    extends SeriesEditor
    implements ActionListener, ItemListener, FocusListener, TableDataListener
{
    /**
     * Both checkboxes share one CheckboxGroup, so at most one is set, and table starts set;
     * chbxTable's state decides which form getStringValue writes.
     */
    private Checkbox	chbxTable;
    private Checkbox	chbxFile;
    /**
     * Holds the data file path; showSource reads it trimmed, both when Enter is pressed and when
     * the field loses focus.
     */
    private TextField	textFName;
    /**
     * setState disables the Columns, Clear and Rows buttons in file mode, because they act on the
     * editable tableSource.
     */
    private Button	buttonColumns, buttonClear, buttonRows, buttonBrowse;
    /*
     * Last location of the text dialog
     */
    private Point textDialogLocation;

    /**
     * Creates new DataEditor
     */
    public DataEditor()
    {
        // The tableSource field initializer runs after the super constructor returns, so
        // updatePixelWidth below sees it.
        super(SELECT_NONE);
	// Gives each column its starting width from its label and cells.
	updatePixelWidth();
    }

    /*
     * Table of data source 
     */
    private VectorDataSource	tableSource = (VectorDataSource) tableView.getDataSource();

    /* --------------------------- PropertyEditor -----------------------*/

    public void setValue(Object value)
    {
	// A null value becomes table mode, 5 and 10 in the size slots, empty row and column labels,
	// and two rows of three cells, in the same order and "(a|b|c)" row format that
	// getJavaInitializationString writes.
	if (value == null)
	    value = new DataWrapper(true, 5, 10, "", "", "(00|01|02)(10|11|12)");

	// Remove dataListener from old table data source.
	if (tableView.getDataSource() != null)
	    tableView.getDataSource().removeTableDataListener(this);

	// Pour data into the table
	tableView.setData((DataWrapper)value);
	// The base class gets the value only after the data has been loaded into the view.
	super.setValue(value);

	// The source is read again because setData may have replaced it, and the listener must sit on
	// the source now shown.
	TableData data = tableView.getDataSource();
	if (data != null)
	    data.addTableDataListener(this);

	// The mode comes from the type of the loaded source, and a file source also puts its name back
	// into the path field.
	boolean isFile = data instanceof BeanFileDataSource;
	setStateFile(isFile);
	if (isFile)
	    textFName.setText(((BeanFileDataSource)data).getName());
	
	updateSizePanel();
    }

    public Object getValue()
    {
	// Commits any cell still being edited, so the returned data holds the last typed value.
	tableView.commitEdit(true);
	return tableView.getData();
    }

    /**
     * Uses the inherited nl between the label strings and the cell string.
     */
    public String	getAsText()		
    	{ return getStringValue(nl); }

    /**
     * For a 2x3 table in table mode this gives new jclass.table3.DataWrapper(true, 2, 3, "r1|r2",
     * then a line break and indent, "c1|c2|c3", again a break and indent, "(a|b|c)(d|e|f)").
     */
    public String getJavaInitializationString()
    { 
	String	values = chbxTable.getState() ? "true" + ", " : "false" + ", ";

	values += (((VectorDataSource)tableView.getDataSource()).getNumRows()) + ", ";
	values += (((VectorDataSource)tableView.getDataSource()).getNumColumns()) + ", ";
	values += getStringValue("\n      ");

	return "new jclass.table3.DataWrapper(" + values + ")";
    }

    /* --------------------------- ItemListener -------------------------*/

    public void itemStateChanged(ItemEvent e)
    {
	super.itemStateChanged(e);
	
	// table or file source
	Object source = e.getSource();

        // Either box of the group triggers changeSource, which reads the new state from chbxTable.
        if (source.equals(chbxTable) || source.equals(chbxFile))
	    changeSource();
    }

    /* -------------------------- ActionListener ------------------------*/

    public void actionPerformed(ActionEvent e)
    {
	super.actionPerformed(e);
	Object source = e.getSource();

	// An action from textFName comes from pressing Enter in it and loads the named file.
	if (source.equals(buttonBrowse))
	    browseFile();
	else
	if (source.equals(buttonClear))	// Clear table
	    clearData();
	else
	if (source.equals(buttonColumns) || source.equals(buttonRows))
	    // column or row labels
	    editLabels(source.equals(buttonRows));
	else
	if (source.equals(textFName))
	    showSource();
    }

    /* --------------------------- FocusListener --------------------------*/

    public void focusGained(FocusEvent evt) {}

    public void focusLost(FocusEvent evt)
    {
	super.focusLost(evt);

	// Leaving the path field also loads the file, so a typed path takes effect without Enter.
	if (evt.getSource().equals(textFName))
	    showSource();
    }

    /* -------------------------- TableDataListener ------------------------*/

    public void dataChanged(TableDataEvent event)
    {
	// Any cell or label change refits widths and publishes the new value.
	updatePixelWidth();
	updatePropertyPanel(null);
    }

    /* -------------------------- SeriesEditor --------------------------*/

    protected void init()
    {
	super.init();
	
	tableView.setSelectionPolicy(0);
	tableView.setAllowCellResize(1);
	tableView.setEditable(-998, -998, true);
	
	// init is where tableSource is first taken from the view's editable source.
	tableSource = (VectorDataSource)tableView.getDataSource();
    }

    protected void updatePropertyPanel(JCCellRange range)
    {
	// The range is ignored; with a null old value PropertyChangeSupport always fires, even when
	// the data is unchanged.
	support.firePropertyChange("dataSource", null, getValue());
    }

    /**
     * Returns table cell renderer for text in property panel.
     */
    protected PropertyCellRenderer getPropertyCellRenderer()
    {
	return new DataSourceCellRenderer(this);
    }

    protected Panel makePropertyPanel()
    {
	CheckboxGroup	checkGroup = new CheckboxGroup();
	
	// The table box starts set, which matches the default value's table mode.
	chbxTable = new Checkbox("table", checkGroup, true);
	chbxFile = new Checkbox("file", checkGroup, false);

	textFName = new TextField(60);
        
        buttonClear = new Button("Clear Cells");
        buttonColumns = new Button("Column Labels");
        buttonRows = new Button("Row Labels");
	buttonBrowse = new Button("Browse");
	
	GroupPanel panel = new GroupPanel("Data source");
	panel.setLayout(new GridBagLayout());

	GridBagConstraints c = new GridBagConstraints();
	c.gridwidth = 1;
	c.gridx = GridBagConstraints.RELATIVE;
	// First row: the table box and its three buttons; the next row holds the file box, the path
	// field and Browse.
	c.gridy = 1;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.insets = new Insets(4,4,4,4);

	panel.add(chbxTable, c);
	panel.add(buttonClear, c);
	panel.add(buttonColumns, c);
	panel.add(buttonRows, c);
	
	c.gridy ++;
	panel.add(chbxFile, c);
	// The path field spans three cells and takes the spare vertical weight; both settings are
	// reset before Browse is added so it gets a single cell.
	c.gridwidth = 3;
	c.weighty = 1;
	panel.add(textFName, c);
	c.gridwidth = 1;
	c.weighty = 0;
	panel.add(buttonBrowse, c);

	// Add listeners
	chbxTable.addItemListener(this);
	chbxFile.addItemListener(this);
	buttonClear.addActionListener(this);
	buttonColumns.addActionListener(this);
	buttonRows.addActionListener(this);
	buttonBrowse.addActionListener(this);
	textFName.addActionListener(this);
	textFName.addFocusListener(this);
	
	return panel;
    }

    /**
     * File mode makes every cell read-only and disables the label and clear buttons. Table mode
     * takes tableSource from the view again and refits widths from the content.
     */
    private void setStateFile(boolean isFile)
    {
	if (isFile) {
	    chbxFile.setState(true);
	    // 33001 is the auto width; in file mode every column gets it.
	    tableView.setPixelWidth(-998, 33001);
	}
	else {
	    chbxTable.setState(true);
	    // Later clear and label edits must act on the source now shown.
	    tableSource = (VectorDataSource)tableView.getDataSource();
	    updatePixelWidth();
	}

	tableView.setEditable(-998, -998, !isFile);
	setState(!isFile);
    }

    private void browseFile()
    {
	FileDialog fileDialog;
	fileDialog = new FileDialog(findParent(), "Load Data Source",
				    FileDialog.LOAD);
	fileDialog.setModal(true);
	fileDialog.setFile(textFName.getText());
	// The dialog is modal, so show blocks until the user closes it.
	fileDialog.show();
	fileDialog.dispose();
	
	// A null file means the dialog was cancelled, and nothing changes.
	if (fileDialog.getFile() != null) {
	    // Directory plus file name gives the full path, which is loaded at once.
	    textFName.setText(fileDialog.getDirectory() + fileDialog.getFile());
	    showSource();
	}
    }

    private void clearData()
    {
	tableView.setRepaint(false);
	// With the listener off, setting each cell does not run dataChanged once per cell; after the
	// loop, width and property updates run once, and repainting is held off the whole time.
	tableSource.removeTableDataListener(this);
	for (int r=0; r < tableSource.getNumRows(); r++) {
	    for (int c=0; c < tableSource.getNumColumns(); c++)
		tableSource.setCell(r, c, null);
	}
	tableSource.addTableDataListener(this);

	updatePixelWidth();
	tableView.setRepaint(true);
	
	updatePropertyPanel(null);
    }

    /**
     * A column counts as empty only when its label and every cell are blank. Empty columns get a
     * fixed 70 pixels, others the auto width. For example, a blank label with cells null and " "
     * gives 70, while cells null and "5" give auto.
     */
    private void updatePixelWidth()
    {
        boolean	empty;

        for (int row, col=0; col < tableSource.getNumColumns(); col++) {
            empty = isEmpty(tableSource.getTableColumnLabel(col));

            if (empty) {
                for (row=0; row < tableSource.getNumRows(); row++)
                    if  (!isEmpty(tableSource.getTableDataItem(row, col))) {
                        empty = false;
                        break;
                    }
            }

            if (empty)
                tableView.setPixelWidth(col, 70);
            else
                tableView.setPixelWidth(col, 33001); // auto
        }
    }

    private boolean isEmpty(Object data)
    {
	// Null, any non-String object, and whitespace-only strings all count as empty, so a column
	// that holds only Integer cells gets 70 pixels.
	return data == null || !(data instanceof String)
	    || ((String)data).trim().length() == 0;
    }
    
    private void editLabels(boolean isRows)
    {
	TextDialog	dialog;
	
	// The dialog's position is kept in textDialogLocation, so it reopens where the user last left
	// it.
	dialog = new TextDialog(findParent(),
				(isRows ? "Row" : "Column") + " Labels");
	if (textDialogLocation != null)
	    dialog.setLocation(textDialogLocation);

	// The labels are shown one per line and parsed back on '\n'.
	dialog.setText(isRows
		       ? JCTblRevConverter.fromVector(tableSource.getRowLabels(),
						      '\n')
		       : JCTblRevConverter.fromVector(tableSource.getColumnLabels(),
						      '\n'));

	dialog.show();
	textDialogLocation = dialog.getLocation();

	// Labels are applied and published only when getResult is true.
	if (dialog.getResult()) {
	    String labels = dialog.getText();

	    if (isRows)
                tableSource.setRowLabels(null, labels, '\n', false);
	    else
                tableSource.setColumnLabels(null, labels, '\n', false);

	    updatePropertyPanel(null);
	}
    }

    /*
     * Changes source of table data
     */
    private void changeSource()
    {
	// The pending edit is committed first, so it lands in the source that is about to be replaced.
	tableView.commitEdit(true);
	// Table mode reuses the kept tableSource, or makes an empty EditableVectorDataSource if none
	// exists; file mode loads the path from the text field.
	if (chbxTable.getState()) {
	    // Remove listener from old table data source
	    if (tableView.getDataSource() != null)
		tableView.getDataSource().removeTableDataListener(this);
	    // Now create new table data source
	    if (tableSource == null)
		tableSource = new EditableVectorDataSource();

	    tableView.setDataSource(tableSource);
	    tableSource.addTableDataListener(this);
	    
	    setStateFile(false);
	    updateSizePanel();
	    updatePropertyPanel(null);
	}
	else
	    showSource();
    }
    
    private void setState(boolean flag)
    {
	buttonColumns.setEnabled(flag);
	buttonClear.setEnabled(flag);
	buttonRows.setEnabled(flag);
    }

    /*
     * Shows table source from file
     */
    private void showSource()
    {
	// On success the current editable source is kept in tableSource before the view switches to
	// the file source, so the grid data survives a later switch back. An empty path fails to open,
	// and the user is asked to enter a name.
	String	fileName = textFName.getText().trim();

	tableView.commitEdit(true);
	try {
	    FileInputStream	stream = new FileInputStream(fileName);
	    BeanFileDataSource	source = new BeanFileDataSource(fileName, stream);

	    // Keep the editable table source for switching back
	    TableData	data = tableView.getDataSource();
	    if (data instanceof EditableTableData)
		tableSource = (VectorDataSource)data;

	    tableView.setDataSource(source);
	    setStateFile(true);
	    updateSizePanel();
	    updatePropertyPanel(null);
	    return;
	}
	catch (FileNotFoundException e) {
	    if (fileName.length() == 0)
		errorMessageBox("Please, enter data file name first.");
	    else
		errorMessageBox("Specified data file is not found.");
	}
	catch (IOException e) {
	    errorMessageBox("Specified data file is not valid: " + e);
	}
	// Reached only on failure; the editor falls back to table mode, where a shown file gives way to
	// the kept table as the table box does.
	if (tableView.getDataSource() instanceof BeanFileDataSource) {
	    chbxTable.setState(true);
	    changeSource();
	}
	// This runs after every failed load and puts the cells and buttons back into table mode.
	setStateFile(false);
    }
    
    /*
     * Returns textual representation of the data source.
     */
    private String	getStringValue(String delim)
    {
	// Table mode gives "rowlabels", nl, "collabels", nl, and then all rows. Each row is in
	// parentheses with cells split by '|', and a null cell is written as nothing, so rows a,null
	// and c,d give "(a|)(c|d)". File mode gives two empty label strings and the quoted path.
	String	valueTxt, nl = delim;
	
	valueTxt = "";

	if (chbxTable.getState()) {
	    // Now add labels  and data
	    VectorDataSource	vector = (VectorDataSource) tableView.getDataSource();

	    valueTxt += "\"" + JCTblRevConverter.fromVector(vector.getRowLabels(), '|')
			+ "\", " + nl;
	    valueTxt += "\"" + JCTblRevConverter.fromVector(vector.getColumnLabels(), '|')
			+ "\", ";
	    if (vector != null) {
		valueTxt += nl + '\"';
		for (int r=0; r < vector.getNumRows(); r++) {
		    valueTxt += '(';
		    for (int col=0; col < vector.getNumColumns(); col++) {
			if (col != 0)
			    valueTxt += '|' ;
			// an empty cell is written as nothing
			if (vector.getTableDataItem(r, col) != null)
			    valueTxt += vector.getTableDataItem(r, col);
		    }
		    valueTxt += ')';
		}

		valueTxt += '\"';
	    }
	}
	else {
	    valueTxt += ("\"\"" + ", " + "\"\"" + ", \"" + textFName.getText() + '\"');
	    // Backslashes become slashes, so C:\data\t.txt is written as C:/data/t.txt.
	    valueTxt = valueTxt.replace('\\', '/');
	}

	return valueTxt;
    }
}
