/*
 * Getter-only counterpart returned by IParagraphFormat.getEffective, mirroring its numeric fields
 * without the byte flags or tabs, and returning effective-data types for bullet and default
 * portion format.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IParagraphFormatEffectiveData {
    IBulletFormatEffectiveData getBullet();
    short getDepth();
    int getAlignment();
    float getSpaceWithin();
    float getSpaceBefore();
    float getSpaceAfter();
    float getMarginLeft();
    float getMarginRight();
    float getIndent();
    float getDefaultTabSize();
    int getFontAlignment();
    IPortionFormatEffectiveData getDefaultPortionFormat();
}
