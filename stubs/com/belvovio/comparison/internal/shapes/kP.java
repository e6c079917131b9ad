// Stand-in for the presentation engine's paragraph indents (stands nowhere in the tree): the
// left and right margins of a paragraph.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class kP implements Serializable {
    float left;
    float right;

    public float mjo() {
        return left;
    }

    public float mjq() {
        return right;
    }
}
