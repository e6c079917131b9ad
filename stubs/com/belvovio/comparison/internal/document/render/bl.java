// Stand-in for the note engine's text style (internal.document.render.bl; FontSettings in the tree's
// engine, which needs a whole missing engine to compile): the character formatting of a run of rich
// text. The product code reads it under both names, so each property has its engine accessor and its
// FontSettings accessor.
package com.belvovio.comparison.internal.document.render;

import java.awt.Color;

public class bl {

    private Color fontColor;
    private Color highlight;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean strikeout;
    private boolean subscript;
    private boolean superscript;
    private boolean hidden;
    private boolean hyperlink;
    private boolean mathFormatting;
    private String hyperlinkAddress;
    private String fontName;
    private Integer fontSize;

    public Color kxL() { return fontColor; }
    public void G(Color value) { fontColor = value; }
    public Color kxM() { return highlight; }
    public void H(Color value) { highlight = value; }
    public boolean kxB() { return bold; }
    public void AS(boolean value) { bold = value; }
    public boolean kxC() { return italic; }
    public void AT(boolean value) { italic = value; }
    public boolean kxD() { return underline; }
    public void AU(boolean value) { underline = value; }
    public boolean kxE() { return strikeout; }
    public void AV(boolean value) { strikeout = value; }
    public boolean kxF() { return subscript; }
    public void AW(boolean value) { subscript = value; }
    public boolean kxG() { return superscript; }
    public void AX(boolean value) { superscript = value; }
    public void Bc(boolean value) { hidden = value; }
    public boolean kyb() { return mathFormatting; }
    public void Ba(boolean value) { mathFormatting = value; }
    public boolean kyc() { return hyperlink; }
    public void Bb(boolean value) { hyperlink = value; }
    public String kyd() { return hyperlinkAddress; }
    public void aii(String value) { hyperlinkAddress = value; }
    public String kxH() { return fontName; }
    public void aig(String value) { fontName = value; }
    /** The font size in points, or null when unset. */
    public Integer kxI() { return fontSize; }
    public void bv(Integer value) { fontSize = value; }

    public boolean isItalic() { return italic; }
    public void setItalic(boolean value) { italic = value; }
    public boolean isBold() { return bold; }
    public void setBold(boolean value) { bold = value; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean value) { hidden = value; }
    public boolean isHyperlink() { return hyperlink; }
    public void setHyperlink(boolean value) { hyperlink = value; }
    public String getHyperlinkAddress() { return hyperlinkAddress; }
    public void setHyperlinkAddress(String value) { hyperlinkAddress = value; }
    public boolean isMathFormatting() { return mathFormatting; }
    public void setMathFormatting(boolean value) { mathFormatting = value; }
    public boolean isStrikeout() { return strikeout; }
    public void setStrikeout(boolean value) { strikeout = value; }
    public boolean isSubscript() { return subscript; }
    public void setSubscript(boolean value) { subscript = value; }
    public boolean isSuperscript() { return superscript; }
    public void setSuperscript(boolean value) { superscript = value; }
    public boolean isUnderline() { return underline; }
    public void setUnderline(boolean value) { underline = value; }
    public Color getFontColor() { return fontColor; }
    public void setFontColor(Color value) { fontColor = value; }
    public Color getBackgroundColor() { return highlight; }
    public void setBackgroundColor(Color value) { highlight = value; }
    public String getFontName() { return fontName; }
    public void setFontName(String value) { fontName = value; }
    public Integer getFontSize() { return fontSize; }
    public void setFontSize(int value) { fontSize = value; }
}
