/*
 * Declares a package-private class with no members.
 */
package com.belvovio.comparison.internal.shapes;

class EmptyHolder {

}
