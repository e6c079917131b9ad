// Stand-in for the presentation engine's new, empty VBA project (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public class vn extends ny {
}
