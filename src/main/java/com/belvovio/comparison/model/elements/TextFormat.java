/*
 * Declares the text formatting values of a style: colour, font and typeface names, language,
 * alignments, spacing, indents, line count, kerning, superscript, effect, writing mode, direction,
 * shadow, capitalization and tab width.
 */
package com.belvovio.comparison.model.elements;

public interface TextFormat
{
    String getColor();
    void setColor(String value);
    
    int getHorizontalAlignment();
    void setHorizontalAlignment(int value);
    
    String getFontName();
    void setFontName(String value);
    
    /**
     * Bold, italic, underline and strikethrough have setters only; this interface offers no way to
     * read them back.
     */
    void setBold(boolean value);
    void setItalic(boolean value);
    void setUnderline(boolean value);
    void setStrikethrough(boolean value);
    
    int getVerticalAlignment();
    void setVerticalAlignment(int value);
    
    int getCharSpacing();
    void setCharSpacing(int value);
    
    String getTypeface();
    void setTypeface(String value);
    
    int getLineCount();
    void setLineCount(int value);
    
    double getIndent();
    void setIndent(double value);
    
    int getSpaceBefore();
    void setSpaceBefore(int value);
    
    String getLanguage();
    void setLanguage(String value);
    
    double getLineSpacing();
    void setLineSpacing(double value);
    
    int getKerning();
    void setKerning(int value);
    
    int getSuperscript();
    void setSuperscript(int value);
    
    int getEffect();
    void setEffect(int value);
    
    double getSpacingAfter();
    void setSpacingAfter(double value);
    
    int getWritingMode();
    void setWritingMode(int value);
    
    double getLeftIndent();
    void setLeftIndent(double value);
    
    int getDirection();
    void setDirection(int value);
    
    int getShadowType();
    void setShadowType(int value);
    
    int getCapitalization();
    void setCapitalization(int value);
    
    double getTabWidth();
    void setTabWidth(double value);

    /**
     * Redeclaring equals here forces no override, since every implementing class already inherits
     * Object.equals.
     */
    @Override
    boolean equals(Object obj);
}
