// Stand-in for the presentation engine's picture frame (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public class kX extends lY {
    private final hd.PictureFill picture = new hd.PictureFill();

    public hd.PictureFill mmp() {
        return picture;
    }
}
