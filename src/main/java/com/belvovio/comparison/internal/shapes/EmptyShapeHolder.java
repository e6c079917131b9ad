/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.belvovio.comparison.internal.shapes;

class EmptyShapeHolder {
}
