/*
 * Holds descriptive font properties as strings, together with three DateTime paint values. Each
 * paint value is started from DateTime.DEFAULT through copy() in the constructor. Only some of the
 * string properties have setters; the rest can be read but are never assigned in this class. The
 * paint getters hand out the stored objects themselves. applyStrokePaint is the one method that
 * passes a paint to another object.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;

/// <summary>
/// Represents font descriptor
/// </summary>
public class FontDescriptor {
    private String fontName;
    private String fontFamily;
    private String fileName;
    private String filePath;
    private String baseFont;
    private String subtype;
    private String encoding;
    private String toUnicode;
    private String widthsKey;
    private String flags;

    private DateTime defaultPaint;

    private DateTime strokePaint;

    private DateTime fillPaint;

    public FontDescriptor() {
        // All three paints start from the same shared DateTime.DEFAULT value, taken through copy()
        // rather than assigned directly.
        this.defaultPaint = DateTime.DEFAULT.copy();
        this.strokePaint = DateTime.DEFAULT.copy();
        this.fillPaint = DateTime.DEFAULT.copy();
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String value) {
        fontFamily = value;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String value) {
        filePath = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        fileName = value;
    }

    public String getBaseFont() {
        return baseFont;
    }

    public void setBaseFont(String value) {
        baseFont = value;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String value) {
        subtype = value;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getToUnicode() {
        return toUnicode;
    }

    public String getWidthsKey() {
        return widthsKey;
    }

    public String getFlags() {
        return flags;
    }

    /**
     * Returns the stored field itself, not a copy, so the caller and this descriptor hold the same
     * object.
     */
    public DateTime getDefaultPaint() {
        return defaultPaint;
    }

    public DateTime getStrokePaint() {
        return strokePaint;
    }

    /**
     * Calls assign on the caller's object with this descriptor's stroke paint. A null argument
     * throws NullPointerException before anything happens.
     */
    public void applyStrokePaint(DateTime valueInTargetUnit) {
        valueInTargetUnit.assign(this.strokePaint);
    }

    public DateTime getFillPaint() {
        return fillPaint;
    }
}
