/*
 * Describes the LiveTable bean to builder tools by handing a general BeanInfo superclass three
 * static string tables, and supplies its icons. Each row of names gives a property name, the class
 * name of its property editor (or an empty string when it has none) and a description. Each row of
 * events gives an event set name, its listener interface name and the add and remove method names.
 * The constructor passes these arrays and the component's class name to the superclass, then
 * overrides two inherited fields. getIcon maps the four standard icon kinds onto two GIF
 * resources.
 */
package jclass.table3;

import java.beans.BeanInfo;

/**
* Provide BeanInfo for LiveTable.
*/
public class LiveTableBeanInfo extends jclass.beans.GeneralBeanInfo
{
  // necessary properties of a table: name, property editor class, description
  static final String[][] names = {
    { "about",                  "jclass.table3.bean.AboutEditor",              "Displays component version and contact information"},
    { "allowCellResize",        "jclass.table3.bean.CellResizeEditor",         "Determines whether end-user can resize cells at run-time"},
    { "appearance",             "jclass.table3.bean.AppearanceEditor",         "Specifies cell/label fonts and foreground/background colors"},
    { "autoScroll",             "jclass.table3.bean.AutoScrollEditor",         "Determines whether table scrolls during selection/traversal"},
    { "background",             "",                                             "Specifies component background color"},
    { "cellBorderType",         "jclass.table3.bean.BorderTypeEditor",         "Specifies cell/label border types"},
    { "cellBorderWidth",        "",                                             "Specifies width of cell/label borders"},
    { "cellSize",               "jclass.table3.bean.CellSizeEditor",           "Specifies row heights and column widths"},
    { "columnLabelBorderType",  "jclass.table3.bean.BorderTypeEditor",         "Specifies column label border types"},

    { "columnLabelDisplay",     "",                                             "Determines whether to display column labels"},
    { "columnLabelSort",        "",                                             "Determines whether end-user can sort table by clicking column labels"},
    { "data",                   "jclass.table3.bean.DataEditor",               "Specifies table data, data source, and row/column labels"},
    { "displayClipArrows",      "",                                             "Determines whether arrows display when cell contents are clipped"},
    { "doubleBuffer",           "",                                             "Determines whether to double-buffer table repaints"},
    { "editHeightPolicy",       "jclass.table3.bean.EditSizePolicyEditor",     "Determines height control of cell editing components"},
    { "editState",              "jclass.table3.bean.EditStateEditor",          "Determines whether cells are traversable and editable"},
    { "editWidthPolicy",        "jclass.table3.bean.EditSizePolicyEditor",     "Determines width control of cell editing components"},
    { "focusRectColor",         "",                                             "Specifies color of line drawn around current cell"},

    { "foreground",             "",                                             "Specifies component foreground color"},
    { "frameBorderType",        "jclass.table3.bean.BorderTypeEditor",         "Specifies frame border type"},
    { "frameBorderWidth",       "",                                             "Specifies frame border width"},
    { "frozenCellLayout",       "jclass.table3.bean.FrozenCellLayoutEditor",   "Determines the position of frozen rows/columns"},
    { "frozenColumns",          "",                                             "Specifies the number of frozen columns"},

    { "frozenRows",             "",                                             "Specifies the number of frozen rows"},
    { "horizSBDisplay",         "jclass.table3.bean.SBDisplayEditor",          "Determines when to display horizontal scrollbar"},
    { "jumpScroll",             "jclass.table3.bean.JumpScrollEditor",         "Determines whether to scroll smoothly or jump by whole row/column"},
    { "labelLayout",            "jclass.table3.bean.LabelLayoutEditor",        "Determines the position of row/column labels"},
    { "leftColumn",             "",                                             "Specifies first column displayed on screen"},
    { "marginHeight",           "",                                             "Specifies top and bottom cell margins"},
    { "marginWidth",            "",                                             "Specifies left and right cell margins"},
    { "minCellVisibility",      "",                                             "Determines amount of cell scrolled into view during traversal"},
    { "resizeByLabelsOnly",     "",                                             "Determines whether end-user can resize cells by labels only"},
    { "resizeEven",             "",                                             "Determines whether end-user resizing affects all rows/columns"},

    { "rowLabelBorderType",     "jclass.table3.bean.BorderTypeEditor",         "Specifies row label border types"},
    { "rowLabelDisplay",        "",                                             "Determines whether to display row labels"},
    { "selectedBackground",     "",                                             "Specifies the background (highlight) color of selected cells"},
    { "selectedForeground",     "",                                             "Specifies the foreground (highlight) color of selected cells"},
    { "selectIncludeLabels",    "",                                             "Determines whether selection includes row/column labels"},
    { "sBLayout",               "jclass.table3.bean.SBLayoutEditor",           "Determines the space between scrollbars and cells"},
    { "selectionPolicy",        "jclass.table3.bean.SelectionPolicyEditor",    "Determines type of cell selection allowed"},

    { "spanningCells",          "jclass.table3.bean.SpanningCellsEditor",      "Specifies cell ranges to treat as spanned cells"},
    { "textPositioning",        "jclass.table3.bean.TextPositioningEditor",    "Specifies cell/label text alignments"},

    { "topRow",                 "",                                             "Specifies first row displayed on screen"},
    { "trackCursor",            "",                                             "Determines whether mouse pointer is tracked over the table"},
    { "traverseCycle",          "",                                             "Determines whether traversal can cycle to opposite side of table"},
    { "vertSBDisplay",          "jclass.table3.bean.SBDisplayEditor",          "Determines when to display vertical scrollbar"},

  };

  // necessary events of a table
  static String[][] events = {
    {"cellDisplay",        "JCCellDisplayListener",        "addCellDisplayListener",        "removeCellDisplayListener"},
    {"cellValue",          "JCCellValueListener",          "addCellValueListener",          "removeCellValueListener"},
    {"createComponent",    "JCCreateComponentListener",    "addCreateComponentListener",    "removeCreateComponentListener"},
    {"displayComponent",   "JCDisplayComponentListener",   "addDisplayComponentListener",   "removeDisplayComponentListener"},
    {"enterCell",          "JCEnterCellListener",          "addEnterCellListener",          "removeEnterCellListener"},
    {"paint",              "JCPaintListener",              "addPaintListener",              "removePaintListener"},
    {"resizeCell",         "JCResizeCellListener",         "addResizeCellListener",         "removeResizeCellListener"},
    {"scroll",             "JCScrollListener",             "addScrollListener",             "removeScrollListener"},
    {"select",             "JCSelectListener",             "addSelectListener",             "removeSelectListener"},
    {"traverseCell",       "JCTraverseCellListener",       "addTraverseCellListener",       "removeTraverseCellListener"},
    {"validateCell",       "JCValidateCellListener",       "addValidateCellListener",       "removeValidateCellListener"},
  };

  static final String[] omit_properties = {"layout"};

  // Listener method names, grouped per listener; Begin / End hooks are paired.
  static String[][] listener_list = {
    {"cellDisplay"},
    {"cellValue"},
    {"createComponent"},
    {"displayComponent"},
    {"enterCellBegin", "enterCellEnd"},
    {"columnLabelValue", "rowLabelValue"},
    {"paintBegin", "paintEnd"},
    {"resizeCellBegin", "resizeCellEnd"},
    {"scrollBegin", "scrollEnd"},
    {"selectBegin", "selectEnd"},
    {"traverseCell"},
    {"validateCellBegin", "validateCellEnd"},
  };

  /**
   * Public and without arguments because java.beans.Introspector finds a BeanInfo by adding
   * BeanInfo to the bean's class name and creates it through this constructor. The arrays it hands
   * on are static, so every instance shares the same rows, and an edit to any of them is seen by
   * all.
   */
  public LiveTableBeanInfo()
  {
    // The bean class is given by its fully qualified name as a string, not a Class object, and the
    // listener interfaces in events are named without a package, so renaming LiveTable or any
    // listener type has to be mirrored in these strings by hand. listener_list has twelve groups
    // against eleven event rows; the extra group holds the column and row label value methods.
    super("jclass.table3.LiveTable", names, events, listener_list);
    // Assigned after super(...) has returned, so this null replaces whatever the superclass
    // constructor stored in omit_props.
    omit_props = null;
    // Also set after the superclass constructor has run, so false holds here whatever default the
    // superclass gives useSuperBeanInfo.
    useSuperBeanInfo = false;
  }

  /**
   * Answers BeanInfo's icon query. The inherited loadImage takes a bare resource name, so the two
   * GIF files are looked up by plain file name and must be packaged where that method searches.
   */
  public java.awt.Image getIcon(int iconType) {
    // Colour and monochrome requests of one size share an image: ICON_MONO_16x16 and
    // ICON_COLOR_16x16 both yield LiveTable16.gif, so no separate monochrome artwork is supplied
    // for either size.
    if (iconType == BeanInfo.ICON_COLOR_16x16 ||
        iconType == BeanInfo.ICON_MONO_16x16) {
      return loadImage("LiveTable16.gif");
    } else if (iconType == BeanInfo.ICON_COLOR_32x32 ||
        iconType == BeanInfo.ICON_MONO_32x32) {
      // The 32 by 32 pair likewise both resolve to LiveTable32.gif.
      return loadImage("LiveTable32.gif");
    }
    // Any other iconType value falls through to null, which the BeanInfo contract reads as no icon
    // of that kind being available, so callers must test the result before drawing it.
    return null;
  }
}
