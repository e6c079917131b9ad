/*
 * Declares a package-private class with no members, state or behavior.
 */
package com.belvovio.comparison.internal.shapes;

class EmptyPlaceholder {
}
