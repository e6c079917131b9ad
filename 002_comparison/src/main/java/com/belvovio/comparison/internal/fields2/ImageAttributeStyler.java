/*
 * Turns the attributes of an input-like HTML element into CSS. A hidden type sets display: none.
 * An image type also maps align, width, height, hspace and vspace, and adds a solid border when
 * the element sits inside an a element and has a positive border attribute. The variant passed at
 * construction only controls whether box-sizing: border-box is added.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;

final class ImageAttributeStyler extends CssElementRule
{
    /**
     * Set once by the constructor; only the value 2 changes the output.
     */
    private int variant;
    /**
     * Index order matters: the switch in applyStyle maps positions 0 to 9 to CSS values.
     */
    private static final AttributeIndex ALIGNMENTS = new AttributeIndex("left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom");

    ImageAttributeStyler(int variant)
    {
        this.variant = variant;
    }
    
    @Override
    protected final void applyStyle(final HtmlElement htmlElement, final CssStyleList cssStyleList) {
        // The type is read and lowercased separately for each test. A missing type becomes the
        // empty string and matches neither test.
        if ("hidden".equals(StringCompare.toLowerInvariant(htmlElement.getAttributeValue("type", "")))) {
            cssStyleList.add(new CssProperty("display", CssValue.NONE));
        }
        if ("image".equals(StringCompare.toLowerInvariant(htmlElement.getAttributeValue("type", "")))) {
            // Left and right become floats, the other keywords set vertical-align, and an index
            // with no case adds nothing.
            switch (ImageAttributeStyler.ALIGNMENTS.indexOf(StringCompare.toLowerInvariant(htmlElement.getAttributeValue("align", "")))) {
                case 0: {
                    cssStyleList.add(new CssProperty("float", CssValue.LEFT));
                    break;
                }
                case 1: {
                    cssStyleList.add(new CssProperty("float", CssValue.RIGHT));
                    break;
                }
                case 2: {
                    cssStyleList.add(new CssProperty("vertical-align", CssValue.TOP));
                    break;
                }
                case 3: {
                    cssStyleList.add(new CssProperty("vertical-align", CssValue.BASELINE));
                    break;
                }
                case 4: {
                    cssStyleList.add(new CssProperty("vertical-align", CssValue.TEXT_TOP));
                    break;
                }
                case 5:
                case 6:
                case 7:
                case 8: {
                    cssStyleList.add(new CssProperty("vertical-align", CssValue.MIDDLE));
                    break;
                }
                case 9: {
                    cssStyleList.add(new CssProperty("vertical-align", CssValue.BOTTOM));
                    break;
                }
            }
            applyWidth(htmlElement, cssStyleList);
            applyHeight(htmlElement, cssStyleList);
            final CssValue hspace;
            if ((hspace = CssValueParser.parseLength(htmlElement.getAttribute("hspace"))) != null) {
                cssStyleList.add(new CssProperty("margin-left", hspace));
                cssStyleList.add(new CssProperty("margin-right", hspace));
            }
            final CssValue vspace;
            if ((vspace = CssValueParser.parseLength(htmlElement.getAttribute("vspace"))) != null) {
                cssStyleList.add(new CssProperty("margin-top", vspace));
                cssStyleList.add(new CssProperty("margin-bottom", vspace));
            }
            final HtmlElement parent;
            // The border attribute counts only when the direct parent is an a element; anywhere
            // else it adds nothing.
            if ((parent = htmlElement.getParentElement()) != null && "a".equals(parent.getElementName())) {
                final int border;
                // A border of 0, or anything not parsed to a positive integer, leaves the borders
                // alone. For example, border="2" sets all four widths to 2 and all four styles to
                // solid.
                if ((border = LengthParser.parseInteger(htmlElement.getAttribute("border"))) > 0) {
                    final CssLength cssLength = new CssLength(border, 6);
                    cssStyleList.add(new CssProperty("border-top-width", cssLength));
                    cssStyleList.add(new CssProperty("border-right-width", cssLength));
                    cssStyleList.add(new CssProperty("border-bottom-width", cssLength));
                    cssStyleList.add(new CssProperty("border-left-width", cssLength));
                    cssStyleList.add(new CssProperty("border-top-style", CssValue.SOLID));
                    cssStyleList.add(new CssProperty("border-right-style", CssValue.SOLID));
                    cssStyleList.add(new CssProperty("border-bottom-style", CssValue.SOLID));
                    cssStyleList.add(new CssProperty("border-left-style", CssValue.SOLID));
                }
            }
        }
        // This runs for every element whatever its type, so with variant 2 even a hidden input
        // gets box-sizing.
        if (this.variant == 2) {
            cssStyleList.add(new CssProperty("box-sizing", CssValue.BORDER_BOX));
        }
    }
}
