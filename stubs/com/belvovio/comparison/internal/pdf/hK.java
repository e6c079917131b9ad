package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's text state of a text segment: font (lns, set by e), size, colors
 * (lyi foreground, lmq background, set by l and a), underline, strikeout (lBh, DY), sub- and
 * superscript (z, A), line spacing (jwx, hz), font style, character spacing and alignment.
 */
public class hK {
    private bT font;
    private float fontSize = 12f;
    private al foreground;
    private al background;
    private boolean underline;
    private boolean strikeout;
    private boolean subscript;
    private boolean superscript;
    private float lineSpacing;
    private int fontStyle;
    private double characterSpacing;
    private cs horizontalAlignment = cs.Left;

    public hK() {
    }

    hK copy() {
        hK c = new hK();
        c.font = font;
        c.fontSize = fontSize;
        c.foreground = foreground;
        c.background = background;
        c.underline = underline;
        c.strikeout = strikeout;
        c.subscript = subscript;
        c.superscript = superscript;
        c.lineSpacing = lineSpacing;
        c.fontStyle = fontStyle;
        c.characterSpacing = characterSpacing;
        c.horizontalAlignment = horizontalAlignment;
        return c;
    }

    public bT lns() {
        return font;
    }

    public void e(bT value) {
        font = value;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float value) {
        fontSize = value;
    }

    public al lyi() {
        return foreground;
    }

    public void l(al value) {
        foreground = value;
    }

    public al lmq() {
        return background;
    }

    public void a(al value) {
        background = value;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void E(boolean value) {
        underline = value;
    }

    public boolean lBh() {
        return strikeout;
    }

    public void DY(boolean value) {
        strikeout = value;
    }

    public boolean isSubscript() {
        return subscript;
    }

    public void z(boolean value) {
        subscript = value;
    }

    public boolean isSuperscript() {
        return superscript;
    }

    public void A(boolean value) {
        superscript = value;
    }

    public float jwx() {
        return lineSpacing;
    }

    public void hz(float value) {
        lineSpacing = value;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int value) {
        fontStyle = value;
    }

    public double getCharacterSpacing() {
        return characterSpacing;
    }

    public cs getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(cs value) {
        horizontalAlignment = value;
    }
}
