/*
 * Stand-in for the table component of the outside jclass.table3 library,
 * which no registry serves; all its work is in Table.
 */
package jclass.table3;

public class JCTable extends Table {
}
