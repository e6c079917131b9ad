// Stand-in for the presentation engine's new paragraph (stands nowhere in the tree). Like the
// engine's, a new paragraph holds one empty portion.
package com.belvovio.comparison.internal.shapes;

public class rg extends SlideParagraph {
    public rg() {
        mlK().a(new rK());
    }
}
