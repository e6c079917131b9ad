// Stand-in for the presentation engine's effect format (shadows, glow, blur, reflection ...),
// which stands nowhere in the tree. A plain stand-in: effects are neither read from nor written
// to files, so every effect reads as absent and setting one keeps nothing.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class gJ implements Serializable {
    public Object mdZ() {
        return null;
    }

    public Object mea() {
        return null;
    }

    public Object meb() {
        return null;
    }

    public Object mec() {
        return null;
    }

    public Object med() {
        return null;
    }

    public Object mee() {
        return null;
    }

    public Object mef() {
        return null;
    }

    public Object meg() {
        return null;
    }

    public void a(Object effect) {
    }
}
