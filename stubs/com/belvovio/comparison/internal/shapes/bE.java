// Stand-in for the presentation engine's connector (stands nowhere in the tree): a line between
// two points, drawn with the shape's line format.
package com.belvovio.comparison.internal.shapes;

public class bE extends lY {
}
