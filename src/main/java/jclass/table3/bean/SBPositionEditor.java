/*
 * Offers a scrollbar position choice to a property sheet, mapping POSITION_CELLS to 0 and
 * POSITION_SIDE to 1, with the given prefix passed to EnumEditor.
 */
package jclass.table3.bean;

import jclass.beans.EnumEditor;

public class SBPositionEditor extends EnumEditor {

    final static int values[] = { 0, 1 };
    final static String strings[] = { "POSITION_CELLS", "POSITION_SIDE"};

    public SBPositionEditor() {
        super(strings, values,  "jclass.table3.JCTblEnum.");
    }
}
