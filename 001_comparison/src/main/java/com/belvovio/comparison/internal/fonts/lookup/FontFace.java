/*
 * Holds the metrics, style flags and names of one font face and measures text with them. Callers
 * fill it through the setters and loadNameTable. Measuring needs charMap and unitsPerEm to be set
 * first: each character's advance is looked up through charMap, and the summed design-unit width
 * is scaled to the requested font size by scaleToSize. getAscent and getDescent use the same
 * scaling for the StyleNode view of the face.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.base.graphics.css.StyleNode;

public class FontFace implements StyleNode {

    private int weight;
    private int widthClass;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private CmapTable encoding;

    private String[] names;

    private String familyName;
    private String subFamilyName;
    private String fullFontName;
    private String postScriptName;

    private CharMapping charMap;
    /**
     * Style is the integer key FontFamily files this face under and matches against when a caller
     * asks for a style.
     */
    private int style;
    /**
     * Design units per em, the base of every scaled measurement, so it must be set before any
     * measure call.
     */
    private int unitsPerEm;
    private int ascender;
    private int descender;
    private int capHeight;
    private int lineGap;
    private int minLeftSideBearing;
    private int advanceWidthMax;
    private int xMin;
    private int yMin;
    private int xMax;
    private int yMax;
    private int strikeoutSize;
    private int strikeoutPosition;
    private int subscriptSize;
    private int superscriptSize;
    private int superscriptOffset;

    private float spaceWidth;

    private FontProvider fontData;
    private byte[] tableData;

    private short subsetFlags = 0;
    private short embeddingFlags = 0;
    private short flags;

    @Override
    public String getFamilyName() {
        return familyName;
    }

    public String getSubFamilyName() {
        return subFamilyName;
    }

    public String getFullFontName() {
        return fullFontName;
    }

    public String getPostScriptName() {
        return postScriptName;
    }

    public void setFontData(FontProvider value) {
        fontData = value;
    }

    public CharMapping getCharMap() {
        return charMap;
    }

    public void setCharMap(CharMapping value) {
        charMap = value;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    public int getUnitsPerEm() {
        return unitsPerEm;
    }

    public void setUnitsPerEm(int value) {
        unitsPerEm = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        weight = value;
    }

    public int getWidthClass() {
        return widthClass;
    }

    public void setWidthClass(int value) {
        widthClass = value;
    }

    public int getAscender() {
        return ascender;
    }

    public void setAscender(int value) {
        ascender = value;
    }

    public int getDescender() {
        return descender;
    }

    public void setDescender(int value) {
        descender = value;
    }

    public int getCapHeight() {
        return capHeight;
    }

    public void setCapHeight(int value) {
        capHeight = value;
    }

    public void setLineGap(int value) {
        lineGap = value;
    }

    public void setAdvanceWidthMax(int value) {
        advanceWidthMax = value;
    }

    public int getXMin() {
        return xMin;
    }

    public void setXMin(int value) {
        xMin = value;
    }

    public void setYMin(int value) {
        yMin = value;
    }

    public int getXMax() {
        return xMax;
    }

    public void setXMax(int value) {
        xMax = value;
    }

    public void setMinLeftSideBearing(int value) {
        minLeftSideBearing = value;
    }

    public int getYMax() {
        return yMax;
    }

    public void setYMax(int value) {
        yMax = value;
    }

    public int getStrikeoutSize() {
        return strikeoutSize;
    }

    public void setStrikeoutSize(int value) {
        strikeoutSize = value;
    }

    public int getStrikeoutPosition() {
        return strikeoutPosition;
    }

    public void setStrikeoutPosition(int value) {
        strikeoutPosition = value;
    }

    public int getSubscriptSize() {
        return subscriptSize;
    }

    public void setSubscriptSize(int value) {
        subscriptSize = value;
    }

    public int getSuperscriptSize() {
        return superscriptSize;
    }

    public void setSuperscriptSize(int value) {
        superscriptSize = value;
    }

    public int getSuperscriptOffset() {
        return superscriptOffset;
    }

    public void setSuperscriptOffset(int value) {
        superscriptOffset = value;
    }

    public float getSpaceWidth() {
        return spaceWidth;
    }

    public void setSpaceWidth(float value) {
        spaceWidth = value;
    }

    /**
     * Measures the whole string; a null text throws before any measuring, since length() is called
     * on it.
     */
    public float measureString(String text, float fontSize) {
        return measureRange(text, 0, text.length(), fontSize);
    }

    public float measureRange(String text, int index, int length, float fontSize) {

        // Index must lie within the text, because only the end is clamped: index 2 with length 10
        // on "hello" measures "llo".
        int end = index + length;
        if (end > text.length()) {
            end = text.length();
        }

        // Advances are summed as integers in design units and scaled once at the end; for example,
        // advances of 500 and 600 give 1100 units.
        int width = 0;
        for (int i = index; i < end; i++) {
            width += getGlyphAdvance(text.charAt(i));
        }

        return scaleToSize(width, fontSize);
    }

    public float measureChar(char character, float fontSize) {
        int width = getGlyphAdvance(character);
        return scaleToSize(width, fontSize);
    }

    /**
     * Looks up the glyph for the character in charMap and returns its advance width in design
     * units, so charMap must have been set.
     */
    private int getGlyphAdvance(char character) {
        return charMap.getGlyph(character).getAdvanceWidth();
    }

    /**
     * unitsPerEm / fontSize gives design units per size unit, so 1100 units at 2048 units per em
     * and size 12 yield 1100 / 170.67 ≈ 6.45. With a positive unitsPerEm, a fontSize of 0 makes
     * the divisor infinite and the result 0.
     */
    public float scaleToSize(float unitMetric, float fontSize) {
        return unitMetric / (getUnitsPerEm() / fontSize);
    }

    /**
     * Fills the family, subfamily, full and PostScript name fields from name IDs 1, 2 and 4 via
     * getNameEntry and ID 6 via getName, and keeps the entries for ID 1 as the names array.
     */
    public void loadNameTable(NameTable2 nameTable) {
        familyName = nameTable.getNameEntry(1);
        subFamilyName = nameTable.getNameEntry(2);
        fullFontName = nameTable.getNameEntry(4);
        postScriptName = nameTable.getName(6);

        names = nameTable.getNameEntries((int) 1);
    }

    public CmapTable getEncoding() {
        return encoding;
    }

    public void setEncoding(CmapTable value) {
        encoding = value;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean value) {
        underline = value;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean value) {
        bold = value;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean value) {
        italic = value;
    }

    public FontProvider getFontData() {
        return fontData;
    }

    public void setTableData(byte[] value) {
        tableData = value;
    }

    public void setFlags(short value) {
        flags = value;
    }

    /**
     * Descender and ascender are stored in design units and are scaled to the given em size on
     * each call, the same way as text widths.
     */
    @Override
    public float getDescent(float emSize) {
        return scaleToSize(getDescender(), emSize);
    }

    @Override
    public float getAscent(float emSize) {
        return scaleToSize(getAscender(), emSize);
    }
}
