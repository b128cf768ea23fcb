/*
 * Abstract base for editors that show a series in a PropertyEditorTable. Each editor has a
 * subclass property panel on top, the table in the centre, and a control panel on the east with
 * row/column selection widgets and table-size fields. Selection moves both ways. Table select
 * events update the choices and text fields through selectEnd, setChoice and enable. Choice and
 * text edits pass through checkSelection and selectCells to set the table's selection. Negative
 * codes carry non-numeric choices between getStart/getEnd, getSelectedRange, selectCells and
 * updatePropertyPanel: -1 is the label, -997 all cells, -998 label plus all, and -999 unset or
 * unparsable. Size fields go to LiveTable's editor counts and then to the data source.
 */
package jclass.table3;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.beans.JCTabEditor;

/**
 * Subclasses supply makePropertyPanel and may override updatePropertyPanel and
 * getPropertyCellRenderer; this class registers itself as listener on its own widgets and table.
 */
public abstract class SeriesEditor extends JCTabEditor implements ActionListener, ItemListener, JCSelectListener, FocusListener {
    protected PropertyEditorTable tableView;
    /**
     * The first value passed to setValue(Object), kept as the baseline that Reset All hands back.
     */
    protected Object initValue;
    protected String nl = "<NL>";
    /**
     * One of the SELECT_ constants, fixed at construction; it decides which widgets are built and
     * which choice items exist.
     */
    int selectionPolicy;

    /**
     * SELECT_NONE builds no selection panel, SELECT_CELLS offers Range and All cells, SELECT_ALL
     * adds All and Label.
     */
    protected static final int SELECT_NONE = 0;
    protected static final int SELECT_CELLS = SELECT_NONE + 1;
    protected static final int SELECT_ALL = SELECT_NONE + 2;

    /**
     * Built only by makeSelectionPanel, so these stay null under SELECT_NONE.
     */
    protected Choice choiceRow, choiceColumn;
    protected TextField textRow, textColumn, textWidth, textHeight;
    protected Button buttonResetAll;
    /**
     * Choice item texts; widget state is read back by comparing against these, so they must match
     * the items added.
     */
    protected static final String RANGE = "Range";
    protected static final String ALL_CELLS = "All cells";
    protected static final String ALL = "All";
    protected static final String LABEL = "Label";

    /**
     * Set while an error box is showing so a nested call returns without opening another.
     */
    private boolean messageBoxExposed = false;

    /**
     * Shared fallback owner for dialogs when the editor is not inside a Frame; created on first
     * need.
     */
    private static Frame dialogFrame = null;

    /**
     * Creates an editor with the full selection panel, including the
     * "All" and "Label" choices.
     */
    public SeriesEditor() {
        // This constructor shows all four row and column choices.
        this(SELECT_ALL);
    }

    /**
     * @param selectionPolicy determines whether to display range selection panel on right hand side of editor.
     */
    public SeriesEditor(int selectionPolicy) {
        // Must be stored before init, because init and the panel builders read it.
        this.selectionPolicy = selectionPolicy;

        init();
    }


    /**
     * Applies a value to the given range of a series.
     * @param data   Series to be updated
     * @param range  range of data to update
     * @param rangeObject value to apply to the range
     */
    public boolean setValue(Series data, JCCellRange range, Object rangeObject) {
        // Delegates to SeriesUtil, passing the table so the update can use it.
        return SeriesUtil.setValue(tableView, data, range, rangeObject);
    }

    /**
     * Order matters: makeControlPanel creates textWidth and textHeight, which updateSizePanel and
     * the listener registration below then use.
     */
    protected void init() {
        tableView = new PropertyEditorTable();
        tableView.setName("tableView");
        tableView.setSelectionPolicy(2);
        tableView.clearSelectedCells();

        // Set other resources on tableView
        tableView.setAllowCellResize(0);
        tableView.setColumnLabelDisplay(true);
        tableView.setRowLabelDisplay(true);
        tableView.setEditable(-998, -998, false);
        tableView.setPixelWidth(-998, 33001);
        tableView.setPixelHeight(-998, 33001);
        tableView.setCellRenderer(-998, -998, getPropertyCellRenderer());

        BorderLayout border = new BorderLayout();
        border.setVgap(6);
        border.setHgap(6);
        setLayout(border);
        add("North", makePropertyPanel());
        add("Center", tableView);
        add("East", makeControlPanel());

        // Fills the size fields from the current data source.
        updateSizePanel();

        tableView.addSelectListener(this);
        textWidth.addFocusListener(this);
        textHeight.addFocusListener(this);
        textWidth.addActionListener(this);
        textHeight.addActionListener(this);

        // Preselects the top-left cell only when the selection widgets exist.
        if (selectionPolicy != SELECT_NONE) {
            tableView.setSelectedCells(new JCCellRange(0, 0, 0, 0));
        }
    }

    /**
     * Returns internal table, useful for accessing data specific to subclass.
     */
    public PropertyEditorTable getTableView() {
        return tableView;
    }

    /**
     * If we are not editing an existing value, display this data
     * while editing to allow reset.
     */
    public void setValue(Object value) {
        // Only the first value is kept, so later calls do not move the reset baseline.
        if (initValue == null) {
            initValue = value;
        }
    }

    public String getAsText() {
        // String.valueOf turns a null value into the text "null".
        return String.valueOf(getValue());
    }

    public void actionPerformed(ActionEvent ae) {
        Object object = ae.getSource();

        // Enter in a row or column field applies the selection, Enter in a size field resizes.
        if (object.equals(buttonResetAll)) {
            resetSeries();

        } else if (object.equals(textRow) || object.equals(textColumn)) {
            selectCells();

        } else if (object.equals(textWidth) || object.equals(textHeight)) {
            resizeTable();
        }
    }

    public void focusGained(FocusEvent fe) {
    }

    public void focusLost(FocusEvent fe) {
        Object object = fe.getSource();

        // Leaving a field applies it the same way Enter does.
        if (object.equals(textWidth) || object.equals(textHeight)) {
            resizeTable();

        } else if (object.equals(textRow) || object.equals(textColumn)) {
            selectCells();
        }
    }

    /**
     * Draw a painted value.
     * @param g is the graphics context to use for painting.
     * @param box is the bounding rectangle where the value
     * should be painted.
     */
    public void paintValue(Graphics g, Rectangle box) {
        String string = getAsText();

        if (string == null) {
            string = new String("");
        }

        FontMetrics metrics = g.getFontMetrics();
        // Centres text vertically: bottom is half the height left over above the ascent. For
        // example, a box 20 high and ascent 12 gives bottom 4 and a baseline 16 below box.y.
        int bottom = (box.height - metrics.getAscent()) / 2;
        g.drawString(string, box.x, box.y + box.height - bottom);
    }

    // ItemListener interface ........................................
    public void itemStateChanged(ItemEvent ie) {
        Object source = ie.getSource();

        // Switching a row or column choice rebuilds the selection from the widgets.
        if (source.equals(choiceRow) || source.equals(choiceColumn)) {
            // If choosing from range, need to fix selection.
            JCCellRange selectedRange = new JCCellRange();

            // Reads the first selected range; false means nothing is selected.
            if (!tableView.getSelectedRange(0, selectedRange)) {
                return;  // range must include at least one cell
            }

            // Label or all selections have negative starts; these are clamped so the Range field
            // shows real cell indexes. For example, start_row -1 and end_row -1 become 0 and 0.
            if (selectedRange.start_row < 0) {
                selectedRange.start_row = 0;
            }
            if (selectedRange.end_row < selectedRange.start_row) {
                selectedRange.end_row = selectedRange.start_row;
            }
            if (selectedRange.start_column < 0) {
                selectedRange.start_column = 0;
            }
            if (selectedRange.end_column < selectedRange.start_column) {
                selectedRange.end_column = selectedRange.start_column;
            }

            // With Range chosen the field is enabled and shows "start,end" or one index; with any
            // other choice it is disabled and blank.
            if (source.equals(choiceRow)) {
                enable(textRow,
                        (choiceRow.getSelectedItem().compareTo(RANGE) == 0),
                        selectedRange.start_row, selectedRange.end_row);

            } else if (source.equals(choiceColumn)) {
                enable(textColumn,
                        (choiceColumn.getSelectedItem().compareTo(RANGE) == 0),
                        selectedRange.start_column, selectedRange.end_column);
            }

            // An invalid combination shows an error box and leaves the table selection as it is.
            if (!checkSelection()) {
                return;
            }
            selectCells();
        }
    }

    // JCSelectListener interface ..............................................
    public void selectBegin(JCSelectEvent e) {
    }

    /**
     * Mirrors a finished table selection into the choices and text fields, then the property
     * panel.
     */
    public void selectEnd(JCSelectEvent e) {
        // Comes back coded, e.g. a full column span becomes -997,-999.
        JCCellRange selectedRange = getSelectedRange();

        if (selectedRange == null) {
            return;
        }

        // Under SELECT_NONE there are no row and column widgets to update.
        if (selectionPolicy != SELECT_NONE) {
            // Determine appropriate selection for choiceColumn, textColumn
            boolean fixed = setChoice(selectedRange, selectedRange.start_column, selectedRange.end_column, tableView.getNumColumns() - 1, choiceColumn);
            // fixed is true only when Range was chosen, so only then is the text field editable.
            enable(textColumn, fixed, selectedRange.start_column, selectedRange.end_column);

            // Determine appropriate selection for choiceRow, textRow
            fixed = setChoice(selectedRange, selectedRange.start_row, selectedRange.end_row, tableView.getNumRows() - 1, choiceRow);
            enable(textRow, fixed, selectedRange.start_row, selectedRange.end_row);
        }

        // The property panel is updated even under SELECT_NONE, with the coded range.
        updatePropertyPanel(selectedRange);
    }

    /**
     * Walks up the parent chain to the first Frame; if none exists, the shared dialogFrame becomes
     * the owner.
     */
    public Frame findParent() {
        Component parent;

        for (parent = this; parent != null && !(parent instanceof Frame); parent = parent.getParent()) {
            ;
        }

        if (parent == null) {
            if (dialogFrame == null) {
                dialogFrame = new Frame();
            }
            parent = dialogFrame;
        }

        return (Frame) parent;
    }

    /**
     * Does nothing if no value was ever set.
     */
    private void resetSeries() {
        if (initValue != null) {
            setValue(initValue);
            JCCellRange r = new JCCellRange();
            // Refreshes the property panel for the current first range, or with null when nothing
            // is selected.
            if (tableView.getSelectedRange(0, r)) {
                updatePropertyPanel(r);
            } else {
                updatePropertyPanel(null);
            }
        }
    }

    /**
     * Default null; init installs whatever this returns as the table's cell renderer.
     */
    protected PropertyCellRenderer getPropertyCellRenderer() {
        return null;
    }

    /**
     * Builds the panel of editing properties shown above the table.
     * Don't assume only a single range is selected.
     */
    protected abstract Panel makePropertyPanel();

    /**
     * Don't assume only a single range is selected.
     * Don't assume that only a single cell type is selected within each range.
     */
    protected void updatePropertyPanel(JCCellRange range) {
    }

    /**
     * Contains widgets to control current range only.
     */
    protected Panel makeSelectionPanel() {
        // Both fields start at "0", matching the initial top-left selection set in init.
        choiceRow = new Choice();
        choiceColumn = new Choice();
        textRow = new TextField("0", 5);
        textColumn = new TextField("0", 5);

        choiceRow.add(RANGE);
        choiceRow.add(ALL_CELLS);
        // Under SELECT_CELLS only Range and All cells are offered.
        if (selectionPolicy == SELECT_ALL) {
            choiceRow.add(ALL);
            choiceRow.add(LABEL);
        }
        choiceColumn.add(RANGE);
        choiceColumn.add(ALL_CELLS);
        if (selectionPolicy == SELECT_ALL) {
            choiceColumn.add(ALL);
            choiceColumn.add(LABEL);
        }

        GroupPanel p = new GroupPanel("Selected region");
        p.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // RELATIVE places each add to the right of the last; incrementing gridy starts the Column
        // row.
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(4, 4, 4, 4);
        p.add(new Label("Row"), gbc);
        p.add(choiceRow, gbc);
        p.add(textRow, gbc);
        gbc.gridy++;
        p.add(new Label("Column"), gbc);
        p.add(choiceColumn, gbc);
        p.add(textColumn, gbc);

        // Choice changes go to itemStateChanged, field edits to actionPerformed and focusLost.
        choiceRow.addItemListener(this);
        choiceColumn.addItemListener(this);
        textRow.addFocusListener(this);
        textColumn.addFocusListener(this);
        textRow.addActionListener(this);
        textColumn.addActionListener(this);

        return p;
    }

    /**
     * Widgets for reseting series and displaying dimensions.
     */
    protected Panel makeSizeResetPanel() {
        // textHeight holds the row count and textWidth the column count; the labels below follow
        // that order.
        textWidth = new TextField(3);
        textHeight = new TextField(3);
        buttonResetAll = new Button("Reset All");
        GroupPanel sizePanel = new GroupPanel("Table size");
        sizePanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(4, 4, 4, 4);

        sizePanel.add(textHeight, gbc);
        sizePanel.add(new Label("rows"), gbc);
        sizePanel.add(textWidth, gbc);
        sizePanel.add(new Label("columns"), gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;

        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(buttonResetAll);

        Panel p = new Panel();
        BorderLayout layout = new BorderLayout();
        layout.setVgap(6);
        p.setLayout(layout);
        p.add("Center", sizePanel);
        p.add("South", buttonPanel);

        buttonResetAll.addActionListener(this);

        return p;
    }

    /**
     * makeSizeResetPanel is called in both branches, so textWidth, textHeight and buttonResetAll
     * always exist, as init requires.
     */
    protected Panel makeControlPanel() {
        Panel p = new Panel();
        BorderLayout layout = new BorderLayout();
        layout.setVgap(10);
        p.setLayout(layout);

        // The selection panel is built only when a policy other than SELECT_NONE is set.
        if (selectionPolicy != SELECT_NONE) {
            p.add("North", makeSelectionPanel());
            p.add("South", makeSizeResetPanel());
        } else {
            p.add("North", makeSizeResetPanel());
        }
        return p;
    }

    /**
     * Refreshes the size fields only when the data source size actually changed.
     */
    protected void updateSize() {
        if (updateTableSize()) {
            updateSizePanel();
        }
    }

    protected void updateSizePanel() {
        TableData ds = tableView.getDataSource();
        // Size editing is disabled for a BeanFileDataSource; any other source is read as a
        // VectorDataSource.
        boolean status = !(ds instanceof BeanFileDataSource);
        enable(textWidth, status, 0, 0);
        enable(textHeight, status, 0, 0);
        if (status) {
            int actualNumColumns = ((VectorDataSource) ds).getNumColumns();
            int actualNumRows = ((VectorDataSource) ds).getNumRows();
            String columnsText = String.valueOf(actualNumColumns);
            String rowsText = String.valueOf(actualNumRows);

            // Text is replaced only when it differs from the current count.
            if (columnsText.compareTo(textWidth.getText()) != 0) {
                textWidth.setText(columnsText);
            }
            if (rowsText.compareTo(textHeight.getText()) != 0) {
                textHeight.setText(rowsText);
            }
        }
    }

    /**
     * Copies LiveTable's editor column and row counts into an editable vector data source; returns
     * true if either count changed.
     */
    protected boolean updateTableSize() {
        boolean needNotify = false;
        TableData ds = tableView.getDataSource();
        if (ds instanceof VectorDataSource) {
            int columnSize = LiveTable.getNumEditorColumns();

            if (((EditableVectorDataSource) ds).getNumColumns() != columnSize) {
                ((EditableVectorDataSource) ds).setNumColumns(columnSize);
                needNotify = true;
            }

            int rowSize = LiveTable.getNumEditorRows();

            if (((EditableVectorDataSource) ds).getNumRows() != rowSize) {
                ((EditableVectorDataSource) ds).setNumRows(rowSize);
                needNotify = true;
            }
        }
        return needNotify;
    }

    /**
     * @return range for current selection, with label and all-cell
     * selections replaced by their special values.
     * Returns null if no cells are selected.
     */
    protected JCCellRange getSelectedRange() {
        // No selection yields null, which selectEnd treats as nothing to do.
        if (tableView.selected_cells.size() == 0) {
            return null;
        }

        JCCellRange range = new JCCellRange();
        // Works on a new range filled from the first selected range.
        range.reshape((JCCellRange) tableView.selected_cells.elementAt(0));

        // An end of Integer.MAX_VALUE is coded -998,-999. A span covering every row, e.g. 0..4 in
        // a 5-row table, is coded -997,-999.
        if (range.end_row == Integer.MAX_VALUE) {
            range.start_row = -998;
            range.end_row = -999;

        } else if (range.start_row == 0 && range.end_row == tableView.getNumRows() - 1) {
            range.start_row = -997;  // all cells
            range.end_row = -999;
        }

        // Columns use the same coding as rows.
        if (range.end_column == Integer.MAX_VALUE) {
            range.start_column = -998;
            range.end_column = -999;

        } else if (range.start_column == 0 && range.end_column == tableView.getNumColumns() - 1) {
            range.start_column = -997;
            range.end_column = -999;
        }

        return range;
    }

    /**
     * The flag is set around showMessage so a call made during it returns at once.
     */
    protected void errorMessageBox(String error) {
        if (messageBoxExposed) {
            return;
        }
        messageBoxExposed = true;
        new MessageBox(findParent(), "Error").showMessage(error);
        messageBoxExposed = false;
    }

    /**
     * Turns the choice and text widgets into a table selection, after checkSelection accepts them.
     */
    private void selectCells() {
        if (!checkSelection()) {
            return;
        }

        // For each choice, if "Range", need appropriate interval. 
        // If not, need appropriate SELECT constants.
        int row = getStart(choiceRow.getSelectedItem(), textRow.getText());
        // Each choice yields a start and an end value, either parsed from the field or one of the
        // special codes.
        int end_row = getEnd(choiceRow.getSelectedItem(), textRow.getText());
        int column = getStart(choiceColumn.getSelectedItem(), textColumn.getText());
        int end_column = getEnd(choiceColumn.getSelectedItem(), textColumn.getText());


        // An end of -999 is replaced by the start.
        if (end_row == -999) {
            end_row = row;
        }
        if (end_column == -999) {
            end_column = column;
        }

        // A start of -999 means the text could not be parsed, so the selection is cleared instead.
        if ((row == -999) ||
                (column == -999)) {
            tableView.clearSelectedCells();
            return;

        } else {
            tableView.clearSelectedCells();

            JCCellRange rangeObject = new JCCellRange(row, column, end_row, end_column);
            // The property panel gets the coded range before it is turned back into table
            // coordinates.
            updatePropertyPanel(rangeObject);

            // -998 becomes -1 through Integer.MAX_VALUE, and -997 becomes 0 through the last
            // index. For example, All cells in a 4-column table gives columns 0..3.
            if (rangeObject.start_row == -998) {
                rangeObject.start_row = -1;
                rangeObject.end_row = Integer.MAX_VALUE;
            }

            if (rangeObject.start_column == -998) {
                rangeObject.start_column = -1;
                rangeObject.end_column = Integer.MAX_VALUE;
            }

            if (rangeObject.start_row == -997) {
                rangeObject.start_row = 0;
                rangeObject.end_row = tableView.getNumRows() - 1;
            }

            if (rangeObject.start_column == -997) {
                rangeObject.start_column = 0;
                rangeObject.end_column = tableView.getNumColumns() - 1;
            }

            tableView.setSelectedCells(rangeObject);
        }
    }

    /*-----------------------------------------------------------------------------+ 
    Utility Methods
    +-----------------------------------------------------------------------------*/
    private int getInt(String string) {
        // Unparsable text yields -1. Surrounding spaces are ignored, so " 5" gives 5.
        int num = -1;

        try {
            num = (Integer.valueOf(string.trim())).intValue();
        } catch (NumberFormatException e) {
        }

        return num;
    }

    /**
     * Range parses the lower bound from the text; All cells gives -997, All gives -998, and any
     * other item gives -1 for the label.
     */
    private int getStart(String choice, String text) {
        if (choice.compareTo(RANGE) == 0) {
            return getRangeInt(text, true);

        } else if (choice.compareTo(ALL_CELLS) == 0) {
            return -997;

        } else if (choice.compareTo(ALL) == 0) {
            return -998;

        } else {
            return -1;  // LABEL
        }
    }

    /**
     * Same codes as getStart, but Range parses the upper bound.
     */
    private int getEnd(String choice, String text) {
        if (choice.compareTo(RANGE) == 0) {
            return getRangeInt(text, false);

        } else if (choice.compareTo(ALL_CELLS) == 0) {
            return -997;

        } else if (choice.compareTo(ALL) == 0) {
            return -998;

        } else {
            return -1;  // LABEL
        }
    }

    /**
     * Start 2 and end 5 show "2,5"; equal values show one number. A disabled field is cleared.
     */
    private void enable(TextField t, boolean enable, int start, int end) {
        String string = (start != end) ? String.valueOf(start) + "," + String.valueOf(end) : String.valueOf(start);
        t.setEnabled(enable);
        t.setText(enable ? string : "");
    }

    /**
     * Returns true only when Range is picked. For example, with total 9, start 0 and end 9 select
     * All cells and return false.
     */
    private boolean setChoice(JCCellRange range, int start, int end, int total, Choice choice) {
        if (start == -998) {
            choice.select(ALL);

        } else if (start == -997 || (start == 0 && end == total)) {
            choice.select(ALL_CELLS);

        } else if (start == -1 && end == -1) {
            choice.select(LABEL);

        } else {
            choice.select(RANGE);
            return true;
        }

        return false;
    }

    /**
     * Fails when both row and column count as labels. A Range whose start is below -1 (e.g. -999
     * from unparsable text) has its field reset to "0" and still fails. The row field is checked
     * before the column field.
     */
    private boolean checkSelection() {
        if (!isLabel(choiceRow.getSelectedItem(), textRow.getText()) || !isLabel(choiceColumn.getSelectedItem(), textColumn.getText())) {
            if (invalidRange(choiceRow.getSelectedItem(), textRow.getText())) {
                textRow.setText("0");
            } else if (invalidRange(choiceColumn.getSelectedItem(), textColumn.getText())) {
                textColumn.setText("0");
            } else {
                return true;
            }
        }
        errorMessageBox("The selected region is invalid.");
        return false;
    }

    /**
     * A Range whose start is negative, e.g. -1 or -999, counts as a label here.
     */
    private boolean isLabel(String choice, String text) {
        if (choice.compareTo(LABEL) != 0) {
            if (choice.compareTo(RANGE) != 0 || getStart(choice, text) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only a Range whose start is below -1, such as the -999 parse failure, is invalid.
     */
    private boolean invalidRange(String choice, String text) {
        if (choice.compareTo(RANGE) == 0 && getStart(choice, text) < -1) {
            return true;
        }
        return false;
    }

    private void resizeTable() {
        // Non-numeric size text leaves the table as it is, and its size is shown again.
        int width = getInt(textWidth.getText());
        int height = getInt(textHeight.getText());
        if (width < 0 || height < 0) {
            updateSizePanel();
            return;
        }

        // The counts go to LiveTable first; updateSize then applies them to the data source and
        // refreshes the fields.
        LiveTable.setNumEditorColumns(width);
        LiveTable.setNumEditorRows(height);

        updateSize();
    }

    /**
     * A NumberFormatException becomes -999, the code that selectCells and checkSelection treat as
     * unparsable.
     */
    private int getRangeInt(String string, boolean isFloor) {
        try {
            return JCTblConverter.getRangeInt(string, isFloor);

        } catch (NumberFormatException e) {
        }
        return -999;
    }
}
