// Stand-in for the presentation engine's ActiveX control (stands nowhere in the tree). The served
// package reads no controls, so slides of this stand-in have none.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class gm implements Serializable {
    private final lY.Frame frame = new lY.Frame();
    private final hd.PictureFill image = new hd.PictureFill();
    private String name;

    public lY.Frame mca() {
        return frame;
    }

    public hd.PictureFill mbZ() {
        return image;
    }

    public String getName() {
        return name;
    }
}
