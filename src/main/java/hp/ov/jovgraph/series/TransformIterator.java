package hp.ov.jovgraph.series;

import hp.ov.jovgraph.series.parser.TransformElement;

import java.util.EmptyStackException;
import java.util.Stack;
import java.util.Vector;

/**
 * Used to perform a depth-first, pre-order traversal of a
 * TransformElement tree.
 *
 * @see TransformConstructor
 */
final class TransformIterator {

    /**
     * Constructs an iterator along a subtree starting at an element.
     */
    TransformIterator(TransformElement element) {
        // A null root yields an iterator with no elements.
        if (element != null)
            stack.push(element);
    } // TransformIterator()


    protected Stack stack = new Stack();


    /**
     * Returns true if there is another element in the traversal. The result
     * of moreElements() is indeterminate if modifications to the tree are
     * made between calls to moreElements() and nextElement().
     */
    boolean moreElements() {
        try {
            // A null entry on top of the stack ends the traversal, even if elements remain beneath
            // it.
            if (stack.peek() == null)
                return false;
            else
                return true;
        } catch (EmptyStackException eex) {
            return false;
        }
    } // moreElements()


    /**
     * Returns the next element in the traversal, or null if there are
     * no more elements.
     * @see moreElements
     */
    TransformElement nextElement() {
        try {
            TransformElement element =
                (TransformElement)stack.pop();
            // A single child is stored directly as the element's object; several children are held
            // in a Vector.
            if (element.getObject() instanceof TransformElement) {
                stack.push(element.getObject());
            } else if (element.getObject() instanceof Vector) {
                Vector child = (Vector)element.getObject();
                // Children are pushed last-first so they pop in order: for [a, b, c], a is
                // returned next, giving a left-to-right pre-order walk.
                for (int i = child.size() - 1; i >= 0; i--) {
                    stack.push(child.elementAt(i));
                }
            }
            return element;
        } catch (EmptyStackException eex) {
            return null;
        }
    } // nextElement()


} // TransformIterator
