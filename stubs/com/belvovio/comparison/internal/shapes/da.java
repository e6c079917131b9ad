// Stand-in for the presentation engine's font data (stands nowhere in the tree): a font name.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;
import java.util.Objects;

public class da implements Serializable {
    private final String fontName;

    public da(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof da && Objects.equals(fontName, ((da) o).fontName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(fontName);
    }

    @Override
    public String toString() {
        return fontName;
    }
}
