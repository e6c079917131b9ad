/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.belvovio.comparison.internal.shapes;

public class EmptyHolder2 {
}
