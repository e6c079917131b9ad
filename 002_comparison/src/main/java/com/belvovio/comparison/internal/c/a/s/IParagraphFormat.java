/*
 * Editable paragraph formatting covering depth, alignment, spacing, margins, indent, tabs,
 * line-break and direction settings, plus a default portion format; getEffective returns the
 * matching getter-only view.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IParagraphFormat {
    IBulletFormat getBullet();
    short getDepth();
    void setDepth(short value);
    /**
     * Alignment and font alignment are plain ints, so the type itself enforces no range.
     */
    int getAlignment();
    void setAlignment(int value);
    float getSpaceWithin();
    void setSpaceWithin(float value);
    float getSpaceBefore();
    void setSpaceBefore(float value);
    float getSpaceAfter();
    void setSpaceAfter(float value);
    /**
     * These four line-break and direction settings are bytes rather than booleans, so each can
     * hold more than two states.
     */
    byte getEastAsianLineBreak();
    void setEastAsianLineBreak(byte value);
    byte getRightToLeft();
    void setRightToLeft(byte value);
    byte getLatinLineBreak();
    void setLatinLineBreak(byte value);
    byte getHangingPunctuation();
    void setHangingPunctuation(byte value);
    float getMarginLeft();
    void setMarginLeft(float value);
    float getMarginRight();
    void setMarginRight(float value);
    float getIndent();
    void setIndent(float value);
    float getDefaultTabSize();
    void setDefaultTabSize(float value);
    ITabCollection getTabs();
    int getFontAlignment();
    void setFontAlignment(int value);
    IPortionFormat getDefaultPortionFormat();
    IParagraphFormatEffectiveData getEffective();
}
