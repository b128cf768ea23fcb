/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/** Table data that may be changed through the table. */
public interface EditableTableData extends TableData {
}
