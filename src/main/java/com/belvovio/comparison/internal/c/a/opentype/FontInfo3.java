/*
 * Plain holder for values read from a font dictionary: names and strings, numeric arrays, scalar
 * settings and a subroutine array. Setters keep the given arrays and objects by reference, so a
 * caller that later changes an array also changes what this object holds. Values stay at Java
 * defaults until their setter runs.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class FontInfo3 {
    /**
     * Starts as an empty ByteHolderArray, so getSubroutines is non-null until replaced.
     */
    private ByteHolderArray subroutines = new ByteHolderArray();
    private String fontName;
    private String fontType;
    private String encodingName;
    /**
     * Arrays are stored as given, with no check on their length or null.
     */
    private double[] fontMatrix;
    private double[] fontBBox;
    private double[] blueValues;
    private double[] otherBlues;
    /**
     * blueScale is 0 until setBlueScale runs; no default from the font format is applied here.
     */
    private double blueScale;
    /**
     * lenIV is 0 until setLenIV runs; no format default is filled in here.
     */
    private int lenIV;
    private int uniqueId;
    private String versionString;
    private String notice;
    private String familyName;
    private String weight;
    private boolean fixedPitch;
    private int underlinePosition;
    private int underlineThickness;
    private int paintType;
    private String fullName;

    public FontInfo3() {
    }

    public final ByteHolderArray getSubroutines() {
        return subroutines;
    }

    public final void setSubroutines(ByteHolderArray value) {
        subroutines = value;
    }

    public final void setFontName(String value) {
        fontName = value;
    }

    public final void setFontType(String value) {
        fontType = value;
    }

    public final void setEncodingName(String value) {
        encodingName = value;
    }

    public final double[] getFontMatrix() {
        return fontMatrix;
    }

    public final void setFontMatrix(double[] value) {
        fontMatrix = value;
    }

    public final double[] getFontBBox() {
        return fontBBox;
    }

    public final void setFontBBox(double[] value) {
        fontBBox = value;
    }

    public final void setBlueValues(double[] value) {
        blueValues = value;
    }

    public final void setOtherBlues(double[] value) {
        otherBlues = value;
    }

    public final double getBlueScale() {
        return blueScale;
    }

    public final void setBlueScale(double value) {
        blueScale = value;
    }

    public final int getLenIV() {
        return lenIV;
    }

    public final void setLenIV(int value) {
        lenIV = value;
    }

    public final void setUniqueId(int value) {
        uniqueId = value;
    }

    public final void setVersionString(String value) {
        versionString = value;
    }

    public final void setNotice(String value) {
        notice = value;
    }

    public final void setFamilyName(String value) {
        familyName = value;
    }

    public final void setWeight(String value) {
        weight = value;
    }

    public final void setFixedPitch(boolean value) {
        fixedPitch = value;
    }

    public final void setUnderlinePosition(int value) {
        underlinePosition = value;
    }

    public final void setUnderlineThickness(int value) {
        underlineThickness = value;
    }

    public final int getPaintType() {
        return paintType;
    }

    public final void setPaintType(int value) {
        paintType = value;
    }

    public final void setFullName(String value) {
        fullName = value;
    }

}
