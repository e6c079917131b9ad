/*
 * Declares a getter and a setter for each CSS level 2 property, from azimuth through z-index, so
 * that a style object can be read and written one property at a time. Every member takes or
 * returns a plain String, so values pass as raw CSS text. No member parses, checks or types the
 * text. Shorthand pairs such as background, border, font, list-style, margin, outline and padding
 * sit beside the longhand pairs they group. How a shorthand write affects its longhands, or the
 * reverse, is left to implementers. Every accessor and the interface itself carry the DOM name
 * annotation also used by the other rule interfaces in this package.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ICSS2Properties
{
    /**
     * Aural property, like cue, elevation, pause, pitch, richness, speak, stress, voice-family and
     * volume further down. Its angle or keyword, for example "left-side", stays a string.
     */
    @DOMNameAttribute
    String getAzimuth();

    /**
     * No constraint is put on the string here. What an invalid or null value does depends on the
     * implementing class, as for every setter in this interface.
     */
    @DOMNameAttribute
    void setAzimuth(String value);

    /**
     * Shorthand for the five background longhands that follow. One string such as "red url(a.png)
     * no-repeat" spans several of them.
     */
    @DOMNameAttribute
    String getBackground();

    @DOMNameAttribute
    void setBackground(String value);

    @DOMNameAttribute
    String getBackgroundAttachment();

    @DOMNameAttribute
    void setBackgroundAttachment(String value);

    @DOMNameAttribute
    String getBackgroundColor();

    @DOMNameAttribute
    void setBackgroundColor(String value);

    @DOMNameAttribute
    String getBackgroundImage();

    @DOMNameAttribute
    void setBackgroundImage(String value);

    /**
     * Position text may hold one or two tokens, for example "50% top". It is kept as a single
     * string.
     */
    @DOMNameAttribute
    String getBackgroundPosition();

    @DOMNameAttribute
    void setBackgroundPosition(String value);

    @DOMNameAttribute
    String getBackgroundRepeat();

    @DOMNameAttribute
    void setBackgroundRepeat(String value);

    /**
     * Broadest border shorthand. It covers all four sides, with their colour, style and width.
     */
    @DOMNameAttribute
    String getBorder();

    @DOMNameAttribute
    void setBorder(String value);

    /**
     * Table border model keyword, for example "collapse" or "separate".
     */
    @DOMNameAttribute
    String getBorderCollapse();

    @DOMNameAttribute
    void setBorderCollapse(String value);

    @DOMNameAttribute
    String getBorderColor();

    @DOMNameAttribute
    void setBorderColor(String value);

    /**
     * Can hold one or two lengths, for example "2px 4px", in one string.
     */
    @DOMNameAttribute
    String getBorderSpacing();

    @DOMNameAttribute
    void setBorderSpacing(String value);

    @DOMNameAttribute
    String getBorderStyle();

    @DOMNameAttribute
    void setBorderStyle(String value);

    /**
     * Per-side shorthand for the top border. The right, bottom and left pairs below follow the
     * same pattern.
     */
    @DOMNameAttribute
    String getBorderTop();

    @DOMNameAttribute
    void setBorderTop(String value);

    @DOMNameAttribute
    String getBorderRight();

    @DOMNameAttribute
    void setBorderRight(String value);

    @DOMNameAttribute
    String getBorderBottom();

    @DOMNameAttribute
    void setBorderBottom(String value);

    @DOMNameAttribute
    String getBorderLeft();

    @DOMNameAttribute
    void setBorderLeft(String value);

    /**
     * Longhand colour for the top side only. The next three pairs repeat it for the other sides,
     * and the same grouping is used for the style and width longhands.
     */
    @DOMNameAttribute
    String getBorderTopColor();

    @DOMNameAttribute
    void setBorderTopColor(String value);

    @DOMNameAttribute
    String getBorderRightColor();

    @DOMNameAttribute
    void setBorderRightColor(String value);

    @DOMNameAttribute
    String getBorderBottomColor();

    @DOMNameAttribute
    void setBorderBottomColor(String value);

    @DOMNameAttribute
    String getBorderLeftColor();

    @DOMNameAttribute
    void setBorderLeftColor(String value);

    @DOMNameAttribute
    String getBorderTopStyle();

    @DOMNameAttribute
    void setBorderTopStyle(String value);

    @DOMNameAttribute
    String getBorderRightStyle();

    @DOMNameAttribute
    void setBorderRightStyle(String value);

    @DOMNameAttribute
    String getBorderBottomStyle();

    @DOMNameAttribute
    void setBorderBottomStyle(String value);

    @DOMNameAttribute
    String getBorderLeftStyle();

    @DOMNameAttribute
    void setBorderLeftStyle(String value);

    @DOMNameAttribute
    String getBorderTopWidth();

    @DOMNameAttribute
    void setBorderTopWidth(String value);

    @DOMNameAttribute
    String getBorderRightWidth();

    @DOMNameAttribute
    void setBorderRightWidth(String value);

    @DOMNameAttribute
    String getBorderBottomWidth();

    @DOMNameAttribute
    void setBorderBottomWidth(String value);

    @DOMNameAttribute
    String getBorderLeftWidth();

    @DOMNameAttribute
    void setBorderLeftWidth(String value);

    /**
     * Shorthand that sets the width of up to four sides in one string, for example "1px 2px".
     */
    @DOMNameAttribute
    String getBorderWidth();

    @DOMNameAttribute
    void setBorderWidth(String value);

    /**
     * Offset used by positioned boxes, together with top, right and left.
     */
    @DOMNameAttribute
    String getBottom();

    @DOMNameAttribute
    void setBottom(String value);

    @DOMNameAttribute
    String getCaptionSide();

    @DOMNameAttribute
    void setCaptionSide(String value);

    @DOMNameAttribute
    String getClear();

    @DOMNameAttribute
    void setClear(String value);

    /**
     * Clip region text, for example "rect(0, 10px, 10px, 0)", kept unparsed.
     */
    @DOMNameAttribute
    String getClip();

    @DOMNameAttribute
    void setClip(String value);

    @DOMNameAttribute
    String getColor();

    @DOMNameAttribute
    void setColor(String value);

    /**
     * Generated content text. It may mix quoted strings, counters and attr references in one
     * value.
     */
    @DOMNameAttribute
    String getContent();

    @DOMNameAttribute
    void setContent(String value);

    /**
     * Counter name optionally followed by an integer, for example "item 2". Both parts are kept in
     * one string.
     */
    @DOMNameAttribute
    String getCounterIncrement();

    @DOMNameAttribute
    void setCounterIncrement(String value);

    @DOMNameAttribute
    String getCounterReset();

    @DOMNameAttribute
    void setCounterReset(String value);

    @DOMNameAttribute
    String getCue();

    @DOMNameAttribute
    void setCue(String value);

    @DOMNameAttribute
    String getCueAfter();

    @DOMNameAttribute
    void setCueAfter(String value);

    @DOMNameAttribute
    String getCueBefore();

    @DOMNameAttribute
    void setCueBefore(String value);

    @DOMNameAttribute
    String getCursor();

    @DOMNameAttribute
    void setCursor(String value);

    @DOMNameAttribute
    String getDirection();

    @DOMNameAttribute
    void setDirection(String value);

    /**
     * Display keyword, for example "block", "none" or "table-cell".
     */
    @DOMNameAttribute
    String getDisplay();

    @DOMNameAttribute
    void setDisplay(String value);

    @DOMNameAttribute
    String getElevation();

    @DOMNameAttribute
    void setElevation(String value);

    @DOMNameAttribute
    String getEmptyCells();

    @DOMNameAttribute
    void setEmptyCells(String value);

    /**
     * Accessor for the CSS float property. Naming it getFloat does not clash with the Java
     * keyword, which applies only to a bare float identifier.
     */
    @DOMNameAttribute
    String getFloat();

    @DOMNameAttribute
    void setFloat(String value);

    /**
     * Shorthand for the font longhands that follow, for example "italic bold 12px serif".
     */
    @DOMNameAttribute
    String getFont();

    @DOMNameAttribute
    void setFont(String value);

    @DOMNameAttribute
    String getFontFamily();

    @DOMNameAttribute
    void setFontFamily(String value);

    /**
     * Size can be absolute, relative or a length, for example "12pt" or "larger".
     */
    @DOMNameAttribute
    String getFontSize();

    @DOMNameAttribute
    void setFontSize(String value);

    /**
     * Takes a number such as "0.5" or the keyword "none", still as text.
     */
    @DOMNameAttribute
    String getFontSizeAdjust();

    @DOMNameAttribute
    void setFontSizeAdjust(String value);

    @DOMNameAttribute
    String getFontStretch();

    @DOMNameAttribute
    void setFontStretch(String value);

    @DOMNameAttribute
    String getFontStyle();

    @DOMNameAttribute
    void setFontStyle(String value);

    @DOMNameAttribute
    String getFontVariant();

    @DOMNameAttribute
    void setFontVariant(String value);

    /**
     * Weights like "700" come back as strings, not numbers. Callers must convert them before doing
     * arithmetic.
     */
    @DOMNameAttribute
    String getFontWeight();

    @DOMNameAttribute
    void setFontWeight(String value);

    @DOMNameAttribute
    String getHeight();

    @DOMNameAttribute
    void setHeight(String value);

    @DOMNameAttribute
    String getLeft();

    @DOMNameAttribute
    void setLeft(String value);

    @DOMNameAttribute
    String getLetterSpacing();

    @DOMNameAttribute
    void setLetterSpacing(String value);

    /**
     * Can be a unitless number, for example "1.5", a length or a percentage.
     */
    @DOMNameAttribute
    String getLineHeight();

    @DOMNameAttribute
    void setLineHeight(String value);

    /**
     * Shorthand for list-style-type, list-style-position and list-style-image.
     */
    @DOMNameAttribute
    String getListStyle();

    @DOMNameAttribute
    void setListStyle(String value);

    @DOMNameAttribute
    String getListStyleImage();

    @DOMNameAttribute
    void setListStyleImage(String value);

    @DOMNameAttribute
    String getListStylePosition();

    @DOMNameAttribute
    void setListStylePosition(String value);

    @DOMNameAttribute
    String getListStyleType();

    @DOMNameAttribute
    void setListStyleType(String value);

    /**
     * Shorthand taking one to four values, for example "1px 2px" for top and bottom then right and
     * left.
     */
    @DOMNameAttribute
    String getMargin();

    @DOMNameAttribute
    void setMargin(String value);

    @DOMNameAttribute
    String getMarginTop();

    @DOMNameAttribute
    void setMarginTop(String value);

    @DOMNameAttribute
    String getMarginRight();

    @DOMNameAttribute
    void setMarginRight(String value);

    @DOMNameAttribute
    String getMarginBottom();

    @DOMNameAttribute
    void setMarginBottom(String value);

    @DOMNameAttribute
    String getMarginLeft();

    @DOMNameAttribute
    void setMarginLeft(String value);

    /**
     * Paged and generated-content properties such as marker-offset, marks, page, size, orphans and
     * widows are also just string pairs here.
     */
    @DOMNameAttribute
    String getMarkerOffset();

    @DOMNameAttribute
    void setMarkerOffset(String value);

    @DOMNameAttribute
    String getMarks();

    @DOMNameAttribute
    void setMarks(String value);

    /**
     * Min and max sizes may be "none" or a length, kept as text.
     */
    @DOMNameAttribute
    String getMaxHeight();

    @DOMNameAttribute
    void setMaxHeight(String value);

    @DOMNameAttribute
    String getMaxWidth();

    @DOMNameAttribute
    void setMaxWidth(String value);

    @DOMNameAttribute
    String getMinHeight();

    @DOMNameAttribute
    void setMinHeight(String value);

    @DOMNameAttribute
    String getMinWidth();

    @DOMNameAttribute
    void setMinWidth(String value);

    /**
     * Integer count as text, for example "2".
     */
    @DOMNameAttribute
    String getOrphans();

    @DOMNameAttribute
    void setOrphans(String value);

    /**
     * Shorthand over outline-color, outline-style and outline-width.
     */
    @DOMNameAttribute
    String getOutline();

    @DOMNameAttribute
    void setOutline(String value);

    @DOMNameAttribute
    String getOutlineColor();

    @DOMNameAttribute
    void setOutlineColor(String value);

    @DOMNameAttribute
    String getOutlineStyle();

    @DOMNameAttribute
    void setOutlineStyle(String value);

    @DOMNameAttribute
    String getOutlineWidth();

    @DOMNameAttribute
    void setOutlineWidth(String value);

    @DOMNameAttribute
    String getOverflow();

    @DOMNameAttribute
    void setOverflow(String value);

    /**
     * Same one-to-four value pattern as margin, for example "4px 8px".
     */
    @DOMNameAttribute
    String getPadding();

    @DOMNameAttribute
    void setPadding(String value);

    @DOMNameAttribute
    String getPaddingTop();

    @DOMNameAttribute
    void setPaddingTop(String value);

    @DOMNameAttribute
    String getPaddingRight();

    @DOMNameAttribute
    void setPaddingRight(String value);

    @DOMNameAttribute
    String getPaddingBottom();

    @DOMNameAttribute
    void setPaddingBottom(String value);

    @DOMNameAttribute
    String getPaddingLeft();

    @DOMNameAttribute
    void setPaddingLeft(String value);

    @DOMNameAttribute
    String getPage();

    @DOMNameAttribute
    void setPage(String value);

    /**
     * Page break keyword, for example "always" or "avoid".
     */
    @DOMNameAttribute
    String getPageBreakAfter();

    @DOMNameAttribute
    void setPageBreakAfter(String value);

    @DOMNameAttribute
    String getPageBreakBefore();

    @DOMNameAttribute
    void setPageBreakBefore(String value);

    @DOMNameAttribute
    String getPageBreakInside();

    @DOMNameAttribute
    void setPageBreakInside(String value);

    @DOMNameAttribute
    String getPause();

    @DOMNameAttribute
    void setPause(String value);

    @DOMNameAttribute
    String getPauseAfter();

    @DOMNameAttribute
    void setPauseAfter(String value);

    @DOMNameAttribute
    String getPauseBefore();

    @DOMNameAttribute
    void setPauseBefore(String value);

    @DOMNameAttribute
    String getPitch();

    @DOMNameAttribute
    void setPitch(String value);

    /**
     * Numeric aural value, for example "50", returned as a string.
     */
    @DOMNameAttribute
    String getPitchRange();

    @DOMNameAttribute
    void setPitchRange(String value);

    /**
     * Can hold a URI with flags such as "mix repeat".
     */
    @DOMNameAttribute
    String getPlayDuring();

    @DOMNameAttribute
    void setPlayDuring(String value);

    @DOMNameAttribute
    String getPosition();

    @DOMNameAttribute
    void setPosition(String value);

    /**
     * Pairs of quote strings in one value, for example "'«' '»'".
     */
    @DOMNameAttribute
    String getQuotes();

    @DOMNameAttribute
    void setQuotes(String value);

    @DOMNameAttribute
    String getRichness();

    @DOMNameAttribute
    void setRichness(String value);

    @DOMNameAttribute
    String getRight();

    @DOMNameAttribute
    void setRight(String value);

    @DOMNameAttribute
    String getSize();

    @DOMNameAttribute
    void setSize(String value);

    @DOMNameAttribute
    String getSpeak();

    @DOMNameAttribute
    void setSpeak(String value);

    @DOMNameAttribute
    String getSpeakHeader();

    @DOMNameAttribute
    void setSpeakHeader(String value);

    @DOMNameAttribute
    String getSpeakNumeral();

    @DOMNameAttribute
    void setSpeakNumeral(String value);

    @DOMNameAttribute
    String getSpeakPunctuation();

    @DOMNameAttribute
    void setSpeakPunctuation(String value);

    @DOMNameAttribute
    String getSpeechRate();

    @DOMNameAttribute
    void setSpeechRate(String value);

    @DOMNameAttribute
    String getStress();

    @DOMNameAttribute
    void setStress(String value);

    /**
     * Table layout keyword, "auto" or "fixed".
     */
    @DOMNameAttribute
    String getTableLayout();

    @DOMNameAttribute
    void setTableLayout(String value);

    @DOMNameAttribute
    String getTextAlign();

    @DOMNameAttribute
    void setTextAlign(String value);

    @DOMNameAttribute
    String getTextDecoration();

    @DOMNameAttribute
    void setTextDecoration(String value);

    @DOMNameAttribute
    String getTextIndent();

    @DOMNameAttribute
    void setTextIndent(String value);

    /**
     * Can hold a comma-separated list of shadows in a single string.
     */
    @DOMNameAttribute
    String getTextShadow();

    @DOMNameAttribute
    void setTextShadow(String value);

    @DOMNameAttribute
    String getTextTransform();

    @DOMNameAttribute
    void setTextTransform(String value);

    @DOMNameAttribute
    String getTop();

    @DOMNameAttribute
    void setTop(String value);

    /**
     * Bidirectional text keyword, used together with direction.
     */
    @DOMNameAttribute
    String getUnicodeBidi();

    @DOMNameAttribute
    void setUnicodeBidi(String value);

    /**
     * Keyword or length, for example "middle" or "-2px".
     */
    @DOMNameAttribute
    String getVerticalAlign();

    @DOMNameAttribute
    void setVerticalAlign(String value);

    @DOMNameAttribute
    String getVisibility();

    @DOMNameAttribute
    void setVisibility(String value);

    @DOMNameAttribute
    String getVoiceFamily();

    @DOMNameAttribute
    void setVoiceFamily(String value);

    @DOMNameAttribute
    String getVolume();

    @DOMNameAttribute
    void setVolume(String value);

    /**
     * White-space handling keyword, for example "nowrap" or "pre".
     */
    @DOMNameAttribute
    String getWhiteSpace();

    @DOMNameAttribute
    void setWhiteSpace(String value);

    @DOMNameAttribute
    String getWidows();

    @DOMNameAttribute
    void setWidows(String value);

    @DOMNameAttribute
    String getWidth();

    @DOMNameAttribute
    void setWidth(String value);

    @DOMNameAttribute
    String getWordSpacing();

    @DOMNameAttribute
    void setWordSpacing(String value);

    /**
     * Stacking order. It is "auto" or an integer as text, for example "10", so parse it before
     * comparing.
     */
    @DOMNameAttribute
    String getZIndex();

    @DOMNameAttribute
    void setZIndex(String value);
}
