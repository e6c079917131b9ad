/*
 * Holds markup syntax settings (format strings with {0}/{1} slots, markers, indent widths and a
 * line separator), chosen once by an integer style code in the constructor. applyPreset runs one
 * configurator per setting. Several pick one value for style 21 and another for every other code.
 * The subscript, superscript, strike and heading configurators instead set a bit in styleFlags for
 * some codes and leave the matching format null. A second code picks the line separator, and base
 * indent and strict mode are copied in.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.CharHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * All fields keep Java defaults until applyPreset fills them, so a format whose style sets a flag
 * instead stays null, and styleFlags starts at 0.
 */
class MarkupSyntaxOptions {
    private int baseIndent;
    /**
     * Bit set built with OR: 1 from configureBoldFlag, 2 strike, 4 superscript, 8 subscript, 0x10
     * heading; for the last four, a set bit means that format string stays null.
     */
    private int styleFlags;
    private char headingChar;
    private String escapeMarker;
    private String imageFormat;
    private String italicFormat;
    private String linkTail;
    private String linkFormat;
    private String linkHead;
    private int listIndentWidth;
    private String subscriptFormat;
    private String superscriptFormat;
    private String lineSeparator;
    private char orderedListMarker;
    private String orderedListFormat;
    private String strikeFormat;
    private String headingFormat;
    private char unorderedListMarker;
    private String unorderedListFormat;
    private boolean strictMode;

    public final int getBaseIndent() {
        return baseIndent;
    }

    /**
     * The only public setter; every other setter is private, so after construction only the base
     * indent can change.
     */
    public final void setBaseIndent(int value) {
        baseIndent = value;
    }

    public final int getStyleFlags() {
        return styleFlags;
    }

    private void setStyleFlags(int value) {
        styleFlags = value;
    }

    public final char getHeadingChar() {
        return headingChar;
    }

    private void setHeadingChar(char value) {
        headingChar = value;
    }

    public final String getEscapeMarker() {
        return escapeMarker;
    }

    private void setEscapeMarker(String value) {
        escapeMarker = value;
    }

    public final String getImageFormat() {
        return imageFormat;
    }

    private void setImageFormat(String value) {
        imageFormat = value;
    }

    public final String getItalicFormat() {
        return italicFormat;
    }

    private void setItalicFormat(String value) {
        italicFormat = value;
    }

    public final String getLinkTail() {
        return linkTail;
    }

    private void setLinkTail(String value) {
        linkTail = value;
    }

    public final String getLinkFormat() {
        return linkFormat;
    }

    private void setLinkFormat(String value) {
        linkFormat = value;
    }

    public final String getLinkHead() {
        return linkHead;
    }

    private void setLinkHead(String value) {
        linkHead = value;
    }

    public final int getListIndentWidth() {
        return listIndentWidth;
    }

    private void setListIndentWidth(int value) {
        listIndentWidth = value;
    }

    public final String getSubscriptFormat() {
        return subscriptFormat;
    }

    private void setSubscriptFormat(String value) {
        subscriptFormat = value;
    }

    public final String getSuperscriptFormat() {
        return superscriptFormat;
    }

    private void setSuperscriptFormat(String value) {
        superscriptFormat = value;
    }

    public final String getLineSeparator() {
        return lineSeparator;
    }

    private void setLineSeparator(String value) {
        lineSeparator = value;
    }

    public final char getOrderedListMarker() {
        return orderedListMarker;
    }

    private void setOrderedListMarker(char value) {
        orderedListMarker = value;
    }

    public final String getOrderedListFormat() {
        return orderedListFormat;
    }

    private void setOrderedListFormat(String value) {
        orderedListFormat = value;
    }

    public final String getStrikeFormat() {
        return strikeFormat;
    }

    private void setStrikeFormat(String value) {
        strikeFormat = value;
    }

    public final String getHeadingFormat() {
        return headingFormat;
    }

    private void setHeadingFormat(String value) {
        headingFormat = value;
    }

    public final char getUnorderedListMarker() {
        return unorderedListMarker;
    }

    private void setUnorderedListMarker(char value) {
        unorderedListMarker = value;
    }

    public final String getUnorderedListFormat() {
        return unorderedListFormat;
    }

    private void setUnorderedListFormat(String value) {
        unorderedListFormat = value;
    }

    public final boolean isStrictMode() {
        return strictMode;
    }

    private void setStrictMode(boolean value) {
        strictMode = value;
    }

    /**
     * Style 0, separator code 1, not strict, indent 1; tracing style 0 sets bits 4, 8 and 0x10
     * (styleFlags 28), leaves subscript, superscript and heading formats null, and gives strike
     * "~~{0}~~", a single LF separator and heading char '#'.
     */
    public MarkupSyntaxOptions() {
        applyPreset(0, 1, false, 1);
    }

    /**
     * Style codes outside every listed case fall to each default branch, so 99 or -1 configure
     * exactly like 5.
     */
    public MarkupSyntaxOptions(int style, int lineSeparator, boolean strict, int baseIndent) {
        applyPreset(style, lineSeparator, strict, baseIndent);
    }

    /**
     * Each configurator writes its own fields, and the flag configurators only OR into styleFlags,
     * so their order does not change the result; since this runs once per object, the bits reflect
     * a single style.
     */
    private void applyPreset(int style, int lineSeparator, boolean strict, int baseIndent) {
        configureBoldFlag(style);
        configureSubscriptFormat(style);
        configureSuperscriptFormat(style);
        configureStrikeFormat(style);
        configureHeadingFormat(style);
        configureHeadingChar(style);
        configureImageFormat(style);
        configureItalicFormat(style);
        configureLinkFormat(style);
        configureOrderedList(style);
        configureUnorderedList(style);
        configureEscapeMarker(style);
        configureLineSeparator(lineSeparator);
        setBaseIndent(baseIndent);
        setStrictMode(strict);
    }

    /**
     * Style 21 alone differs here and in the escape marker, image, italic and link configurators;
     * all other codes share the defaults.
     */
    private void configureHeadingChar(int style) {
        switch (style) {
            case 21:
                setHeadingChar('=');
                break;
            default:
                setHeadingChar('#');
                break;
        }
    }

    private void configureEscapeMarker(int style) {
        switch (style) {
            case 21:
                setEscapeMarker("~");
                break;
            default:
                setEscapeMarker("\\");
                break;
        }
    }

    /**
     * Style 21 uses one slot; other styles use two, {0} inside brackets and {1} inside
     * parentheses.
     */
    private void configureImageFormat(int style) {
        switch (style) {
            case 21:
                setImageFormat("[[image:{0}]]");
                break;
            default:
                setImageFormat("![{0}]({1})");
                break;
        }
    }

    private void configureItalicFormat(int style) {
        switch (style) {
            case 21:
                setItalicFormat("//{0}//");
                break;
            default:
                setItalicFormat("*{0}*");
                break;
        }
    }

    /**
     * Head and tail split linkFormat so text can go between them: with text a and url u, "[" + "a"
     * + "](u)" gives "[a](u)", the same as linkFormat with {0}=a and {1}=u, and style 21 gives
     * "[[a>>u]]" both ways; the tail's {0} matches linkFormat's {1}.
     */
    private void configureLinkFormat(int style) {
        switch (style) {
            case 21:
                setLinkFormat("[[{0}>>{1}]]");
                setLinkHead("[[");
                setLinkTail(">>{0}]]");
                break;
            default:
                setLinkFormat("[{0}]({1})");
                setLinkHead("[");
                setLinkTail("]({0})");
                break;
        }
    }

    /**
     * Sixteen codes set bit 8 and leave subscriptFormat null; 21 gets the spaced comma form, and
     * the rest (2, 5, 7, 10, 12, 20 and any unlisted code) get "{0}~{1}~".
     */
    private void configureSubscriptFormat(int style) {
        switch (style) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 22:
                setStyleFlags(getStyleFlags() | 8);
                break;
            case 21:
                setSubscriptFormat("{0} ,,{1},,");
                break;
            default:
                setSubscriptFormat("{0}~{1}~");
                break;
        }
    }

    /**
     * Same list as subscript minus 9 and 16, so style 9 sets bit 8 but still gets "{0}^{1}^", and
     * 16 sets bit 8 but gets the parenthesised "{0}^({1})".
     */
    private void configureSuperscriptFormat(int style) {
        switch (style) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 11:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
            case 22:
                setStyleFlags(getStyleFlags() | 4);
                break;
            case 16:
                setSuperscriptFormat("{0}^({1})");
                break;
            case 21:
                setSuperscriptFormat("{0} ^^{1}^^");
                break;
            default:
                setSuperscriptFormat("{0}^{1}^");
                break;
        }
    }

    /**
     * Driven by the separate separator code: 0 yields CR followed by LF, 2 a lone CR, and any
     * other value a lone LF, so the default constructor's 1 gives LF.
     */
    private void configureLineSeparator(int style) {
        switch (style) {
            case 0:
                setLineSeparator(StringUtil.concat(CharHelper.asString('\r'), '\n'));
                break;
            case 2:
                setLineSeparator(CharHelper.asString('\r'));
                break;
            default:
                setLineSeparator(CharHelper.asString('\n'));
                break;
        }
    }

    /**
     * Style 21 wraps the item in triple parentheses with marker '1' and indent width 1; others put
     * "1. " between prefix {0} and item {1}, with a space marker and width 4.
     */
    private void configureOrderedList(int style) {
        switch (style) {
            case 21:
                setOrderedListFormat("{0}1. ((({1})))");
                setOrderedListMarker('1');
                setListIndentWidth(1);
                break;
            default:
                setOrderedListFormat("{0}1. {1}");
                setOrderedListMarker(' ');
                setListIndentWidth(4);
                break;
        }
    }

    /**
     * Ten codes set bit 2 and leave strikeFormat null; otherwise 2, 4 and 7 get the braced form,
     * 21 double dashes, and unlisted codes such as 0 or 5 get "~~{0}~~".
     */
    private void configureStrikeFormat(int style) {
        switch (style) {
            case 1:
            case 3:
            case 6:
            case 8:
            case 9:
            case 14:
            case 15:
            case 17:
            case 18:
            case 22:
                setStyleFlags(getStyleFlags() | 2);
                break;
            case 2:
            case 4:
            case 7:
                setStrikeFormat("{{--{0}--}}");
                break;
            case 21:
                setStrikeFormat("--{0}--");
                break;
            default:
                setStrikeFormat("~~{0}~~");
                break;
        }
    }

    /**
     * Only sets bit 1; there is no bold format string, so codes outside the seven listed leave
     * styleFlags untouched here.
     */
    private void configureBoldFlag(int style) {
        switch (style) {
            case 1:
            case 3:
            case 10:
            case 12:
            case 17:
            case 19:
            case 20:
                setStyleFlags(getStyleFlags() | 1);
                break;
            default:
                break;
        }
    }

    /**
     * Fifteen codes set bit 0x10 and leave headingFormat null; 10, 12, 14 and 16 get "=={0}==", 21
     * underscores, and the rest (2, 5, 7 and unlisted codes) the braced form.
     */
    private void configureHeadingFormat(int style) {
        switch (style) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 22:
                setStyleFlags(getStyleFlags() | 0x10);
                break;
            case 10:
            case 12:
            case 14:
            case 16:
                setHeadingFormat("=={0}==");
                break;
            case 21:
                setHeadingFormat("__{0}__");
                break;
            default:
                setHeadingFormat("{{=={0}==}}");
                break;
        }
    }

    /**
     * Mirrors configureOrderedList: style 21 uses marker '*' and the parenthesised item, others "-
     * " with a space marker; listIndentWidth is set only by the ordered-list configurator.
     */
    private void configureUnorderedList(int style) {
        switch (style) {
            case 21:
                setUnorderedListFormat("{0}* ((({1})))");
                setUnorderedListMarker('*');
                break;
            default:
                setUnorderedListFormat("{0}- {1}");
                setUnorderedListMarker(' ');
                break;
        }
    }
}
