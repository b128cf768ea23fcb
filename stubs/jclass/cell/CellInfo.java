/*
 * Stand-in for a class of the outside jclass.cell library, which no
 * registry serves: written from what this project calls.
 */
package jclass.cell;

/** What an editor is told of the cell it edits. */
public interface CellInfo {
}
