/*
 * Declares an empty package-private class with no members.
 */
package com.belvovio.comparison.internal.paths;

class PathPlaceholder {
}
