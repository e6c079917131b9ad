// Stand-in for the engine's font (character formatting) of runs and other inline nodes
// (internal.css.TextStyle, also named eX). Values are plain fields, read from and written to the
// file by the POI bridge.
package com.belvovio.comparison.internal.css;

import java.awt.Color;

public class TextStyle {
    String name = "Times New Roman";
    double size = 12;
    boolean bold;
    boolean italic;
    int underline;
    Color color = new Color(0, 0, 0, 0);
    Color highlightColor = new Color(0, 0, 0, 0);
    Color underlineColor = new Color(0, 0, 0, 0);
    boolean strikeThrough;
    boolean doubleStrikeThrough;
    boolean smallCaps;
    boolean allCaps;
    boolean subscript;
    boolean superscript;
    boolean hidden;
    final Shading shading = new Shading();

    /** Cell or text shading. */
    public static class Shading {
        Color backgroundPatternColor = new Color(0, 0, 0, 0);
        Color foregroundPatternColor = new Color(0, 0, 0, 0);

        public Color vXR() {
            return backgroundPatternColor;
        }

        public Color vXT() {
            return foregroundPatternColor;
        }

        public void ad(Color value) {
            backgroundPatternColor = value;
        }

        public void ae(Color value) {
            foregroundPatternColor = value;
        }

        void copyFrom(Shading source) {
            backgroundPatternColor = source.backgroundPatternColor;
            foregroundPatternColor = source.foregroundPatternColor;
        }
    }

    void copyFrom(TextStyle s) {
        name = s.name;
        size = s.size;
        bold = s.bold;
        italic = s.italic;
        underline = s.underline;
        color = s.color;
        highlightColor = s.highlightColor;
        underlineColor = s.underlineColor;
        strikeThrough = s.strikeThrough;
        doubleStrikeThrough = s.doubleStrikeThrough;
        smallCaps = s.smallCaps;
        allCaps = s.allCaps;
        subscript = s.subscript;
        superscript = s.superscript;
        hidden = s.hidden;
        shading.copyFrom(s.shading);
    }

    /** Resets every attribute to its default. */
    public void clearFormatting() {
        copyFrom(new TextStyle());
    }

    public void reset() {
        clearFormatting();
    }

    public String getName() { return name; }
    public void setName(String value) { name = value; }
    public double getSize() { return size; }
    public void setSize(double value) { size = value; }
    public double in() { return size; }
    public void ac(double value) { size = value; }
    public boolean getBold() { return bold; }
    public void setBold(boolean value) { bold = value; }
    public void v(boolean value) { bold = value; }
    public boolean getItalic() { return italic; }
    public void setItalic(boolean value) { italic = value; }
    public void w(boolean value) { italic = value; }
    /** Underline style: 0 none, 1 single, 3 double, 4 dotted ... */
    public int getUnderline() { return underline; }
    public void setUnderline(int value) { underline = value; }
    public int vD() { return underline; }
    public void ei(int value) { underline = value; }
    public Color getColor() { return color; }
    public void setColor(Color value) { color = value; }
    public Color getHighlightColor() { return highlightColor; }
    public void setHighlightColor(Color value) { highlightColor = value; }
    public Color vGx() { return highlightColor; }
    public void Z(Color value) { highlightColor = value; }
    public void aa(Color value) { highlightColor = value; }
    public Color getUnderlineColor() { return underlineColor; }
    public void setUnderlineColor(Color value) { underlineColor = value; }
    public boolean getStrikeThrough() { return strikeThrough; }
    public void setStrikeThrough(boolean value) { strikeThrough = value; }
    public void afu(boolean value) { strikeThrough = value; }
    public boolean getDoubleStrikeThrough() { return doubleStrikeThrough; }
    public void setDoubleStrikeThrough(boolean value) { doubleStrikeThrough = value; }
    public boolean getSmallCaps() { return smallCaps; }
    public void setSmallCaps(boolean value) { smallCaps = value; }
    public boolean getSubscript() { return subscript; }
    public void setSubscript(boolean value) { subscript = value; }
    public boolean getSuperscript() { return superscript; }
    public void setSuperscript(boolean value) { superscript = value; }
    public Shading vni() { return shading; }
}
