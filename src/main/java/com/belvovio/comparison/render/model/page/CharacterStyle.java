package com.belvovio.comparison.render.model.page;

import com.belvovio.comparison.render.model.parts.Alignment;
import com.belvovio.comparison.render.model.style.StyleInfo;

import java.awt.Color;

/**
 * Character style of a text run.
 */
public interface CharacterStyle extends StyleInfo
{
    Color getForegroundColor();

    String getFontName();

    void setFontName(String value);

    float getFontSize();

    void setFontSize(float value);

    boolean isHyperlink();

    void setHyperlink(boolean value);

    boolean isSubscript();

    boolean isSuperscript();

    boolean getUnderline();

    void setUnderline(boolean value);

    boolean getStrikeout();

    String getHyperlinkUrl();

    void setHyperlinkUrl(String value);

    float getLineSpacing();

    Alignment getAlignment();

    boolean isStyleChanged();

    void setStyleChanged(boolean value);

    String getRevision();

    void setRevision(String value);
}
