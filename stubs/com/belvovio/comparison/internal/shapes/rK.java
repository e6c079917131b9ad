// Stand-in for the presentation engine's new, empty text portion (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public class rK extends SlidePortion {
}
