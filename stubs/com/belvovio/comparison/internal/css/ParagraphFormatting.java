// Stand-in for the engine's paragraph formatting. Sizes are in points.
package com.belvovio.comparison.internal.css;

public class ParagraphFormatting {
    int alignment;
    double leftIndent;
    double rightIndent;
    double firstLineIndent;
    double spaceBefore;
    double spaceAfter;
    double lineSpacing = 12;
    boolean spaceBeforeAuto;
    boolean noSpaceBetweenSameStyle;
    boolean keepWithNext;
    int styleId;
    String styleName = "Normal";
    int outlineLevel = 9;
    BlockNode2 owner;

    void copyFrom(ParagraphFormatting s) {
        alignment = s.alignment;
        leftIndent = s.leftIndent;
        rightIndent = s.rightIndent;
        firstLineIndent = s.firstLineIndent;
        spaceBefore = s.spaceBefore;
        spaceAfter = s.spaceAfter;
        lineSpacing = s.lineSpacing;
        spaceBeforeAuto = s.spaceBeforeAuto;
        noSpaceBetweenSameStyle = s.noSpaceBetweenSameStyle;
        keepWithNext = s.keepWithNext;
        styleId = s.styleId;
        styleName = s.styleName;
        outlineLevel = s.outlineLevel;
    }

    /** 0 left, 1 center, 2 right, 3 justify. */
    public int getAlignment() { return alignment; }
    public void setAlignment(int value) { alignment = value; }
    public double jtG() { return leftIndent; }
    public void iP(double value) { leftIndent = value; }
    public double jtE() { return rightIndent; }
    public void iN(double value) { rightIndent = value; }
    public double vUc() { return spaceBefore; }
    public void ta(double value) { spaceBefore = value; }
    public double vTZ() { return firstLineIndent; }
    public void sZ(double value) { firstLineIndent = value; }
    public double getLineSpacing() { return lineSpacing; }
    public void setLineSpacing(double value) { lineSpacing = value; }
    public double getSpaceBefore() { return spaceBefore; }
    public void setSpaceBefore(double value) { spaceBefore = value; }
    public double getSpaceAfter() { return spaceAfter; }
    public void setSpaceAfter(double value) { spaceAfter = value; }
    public double getLeftIndent() { return leftIndent; }
    public void setLeftIndent(double value) { leftIndent = value; }
    /** Sets the line spacing in points. */
    public void setSpacing(int value) { lineSpacing = value; }
    /** True when the paragraph is a list item. */
    public boolean vNs() { return owner != null && owner.isListItem(); }
    public boolean getSpaceBeforeAuto() { return spaceBeforeAuto; }
    public boolean getNoSpaceBetweenSameStyle() { return noSpaceBetweenSameStyle; }
    public String getStyleName() { return styleName; }
    public void setStyleId(int value) { styleId = value; }
    /** True for heading paragraphs (outline levels 1 to 9 come from heading styles). */
    public boolean isHeading() { return styleName != null && styleName.toLowerCase().startsWith("heading"); }
    public void agR(boolean value) { keepWithNext = value; }
}
