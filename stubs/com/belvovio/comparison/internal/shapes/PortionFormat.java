// Stand-in for the presentation engine's portion format (stands nowhere in the tree): the
// character formatting of a text portion. Flags are -1 when not defined, 0 off, 1 on; sizes are NaN
// when not defined.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class PortionFormat implements Serializable {
    private byte bold = -1;
    private byte italic = -1;
    private float fontHeight = Float.NaN;
    private da latinFont = null;
    private byte underline = -1;
    private byte strikethrough = -1;
    private String clickHyperlink = null;
    private String mouseOverHyperlink = null;
    private String language = null;
    private String alternativeLanguage = null;
    private Float kerning = null;
    private Float spacing = null;
    private float escapement = Float.NaN;
    private byte normaliseHeight = -1;
    private byte proofDisabled = -1;
    private byte kumimoji = -1;
    private byte textCapType = -1;
    private byte hasSymbolFont = -1;
    private byte hasComplexFont = -1;
    private byte spellingChecked = -1;
    private byte eastAsianLineBreak = -1;
    private String bookmarkId = null;
    private da eastAsianFont = null;
    private final gJ effects = new gJ();
    private final iT underlineLine = new iT();
    private final hd underlineFill = new hd();
    private final iT outline = new iT();
    private final hd fill = new hd();
    private final fS highlightColor = new fS();

    public byte lPY() {
        return bold;
    }

    public void gD(byte value) {
        bold = value;
    }

    public byte lPZ() {
        return italic;
    }

    public void gE(byte value) {
        italic = value;
    }

    public float lQi() {
        return fontHeight;
    }

    public void jT(float value) {
        fontHeight = value;
    }

    public da lQj() {
        return latinFont;
    }

    public void a(da value) {
        latinFont = value;
    }

    public byte lQn() {
        return underline;
    }

    public void jU(byte value) {
        underline = value;
    }

    public byte lQm() {
        return strikethrough;
    }

    public void d(byte value) {
        strikethrough = value;
    }

    public String mjN() {
        return clickHyperlink;
    }

    public void b(String value) {
        clickHyperlink = value;
    }

    public String mjO() {
        return mouseOverHyperlink;
    }

    public void c(String value) {
        mouseOverHyperlink = value;
    }

    public String lQq() {
        return language;
    }

    public void aoD(String value) {
        language = value;
    }

    public String lQp() {
        return alternativeLanguage;
    }

    public void aoC(String value) {
        alternativeLanguage = value;
    }

    public Float lQk() {
        return kerning;
    }

    public void b(Float value) {
        kerning = value;
    }

    public Float lQl() {
        return spacing;
    }

    public void c(Float value) {
        spacing = value;
    }

    public float lQo() {
        return escapement;
    }

    public void jV(float value) {
        escapement = value;
    }

    public byte lQd() {
        return normaliseHeight;
    }

    public void gI(byte value) {
        normaliseHeight = value;
    }

    public byte lQh() {
        return proofDisabled;
    }

    public void gM(byte value) {
        proofDisabled = value;
    }

    public byte lQg() {
        return kumimoji;
    }

    public void gL(byte value) {
        kumimoji = value;
    }

    public byte lQa() {
        return textCapType;
    }

    public void gF(byte value) {
        textCapType = value;
    }

    public byte lQb() {
        return hasSymbolFont;
    }

    public void gG(byte value) {
        hasSymbolFont = value;
    }

    public byte lQc() {
        return hasComplexFont;
    }

    public void gH(byte value) {
        hasComplexFont = value;
    }

    public byte lQf() {
        return spellingChecked;
    }

    public void gK(byte value) {
        spellingChecked = value;
    }

    public byte lQe() {
        return eastAsianLineBreak;
    }

    public void gJ(byte value) {
        eastAsianLineBreak = value;
    }

    public String mmy() {
        return bookmarkId;
    }

    public void GU(String value) {
        bookmarkId = value;
    }

    public da lQr() {
        return eastAsianFont;
    }

    public void jW(da value) {
        eastAsianFont = value;
    }

    public gJ lPs() {
        return effects;
    }

    public iT lPU() {
        return underlineLine;
    }

    public hd lPW() {
        return underlineFill;
    }

    public iT lPO() {
        return outline;
    }

    public hd lPr() {
        return fill;
    }

    public hd getFillFormat() {
        return fill;
    }

    public fS getHighlightColor() {
        return highlightColor;
    }

    public void setFontBold(byte value) {
        gD(value);
    }

    public void setFontItalic(byte value) {
        gE(value);
    }

    public void setFontUnderline(byte value) {
        jU(value);
    }

    public void setStrikethroughType(byte value) {
        d(value);
    }
}
