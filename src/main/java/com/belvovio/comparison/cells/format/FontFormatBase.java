/*
 * Abstract contract for font formatting as a CellElement: color, the only property with a setter,
 * style flags, name, size, underline type and charset, plus copyFrom and cloneFormat, whose
 * copying is left to subclasses.
 */
package com.belvovio.comparison.cells.format;

import com.belvovio.comparison.cells.model2.CellElement;

import java.awt.Color;

public abstract class FontFormatBase implements CellElement {
    public abstract Color getColor();
    public abstract void setColor(Color color);
    public abstract boolean isBold();
    public abstract boolean isItalic();
    public abstract boolean isUnderline();
    public abstract boolean isStrikethrough();
    public abstract boolean isSubscript();
    public abstract boolean isSuperscript();
    public abstract String getName();
    public abstract int getSize();
    public abstract String getUnderlineType();
    public abstract String getCharset();
    public abstract void copyFrom(FontFormatBase other);
    public abstract Object cloneFormat();
}
