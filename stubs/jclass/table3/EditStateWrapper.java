/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/**
 * The "editState" property: which cells are traversable and which are
 * editable, each as "(row column value)" entries; see LiveTable.
 */
public class EditStateWrapper {
    public String traversable, editable;

    public EditStateWrapper(String traversable, String editable) {
        this.traversable = traversable;
        this.editable = editable;
    }

    public String toString() {
        return traversable + ", " + editable;
    }
}
