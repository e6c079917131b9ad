// Stand-in for the engine's set of borders: left, right, top, bottom, then the inner horizontal
// and vertical lines (indexes 0 to 5).
package com.belvovio.comparison.internal.css;

import java.awt.Color;

public class L {
    final K[] lines = {new K(), new K(), new K(), new K(), new K(), new K()};

    public K coD(int index) { return lines[index]; }
    public K vmd() { return lines[0]; }
    public K vme() { return lines[1]; }
    public K vmf() { return lines[2]; }
    public K vmg() { return lines[3]; }

    /** The width shared by all lines (the first line's). */
    public double vmj() { return lines[0].lineWidth; }

    public void sC(double width) {
        for (K line : lines) {
            line.lineWidth = width;
        }
    }

    public Color vmk() { return lines[0].color; }

    public void V(Color color) {
        for (K line : lines) {
            line.color = color;
        }
    }

    void copyFrom(L source) {
        for (int i = 0; i < lines.length; i++) {
            lines[i].copyFrom(source.lines[i]);
        }
    }
}
