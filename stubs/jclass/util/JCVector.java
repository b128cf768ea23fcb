/*
 * Stand-in for a class of the outside jclass.util library, which no
 * registry serves: written from what this project calls.
 */
package jclass.util;

import java.util.Vector;

/** A Vector. */
public class JCVector extends Vector {
}
