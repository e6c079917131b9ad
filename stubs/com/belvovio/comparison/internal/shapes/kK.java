// Stand-in for the presentation engine's image (stands nowhere in the tree): the image bytes.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class kK implements Serializable {
    private final byte[] data;

    public kK(byte[] data) {
        this.data = data;
    }

    public byte[] getBinaryData() {
        return data;
    }
}
