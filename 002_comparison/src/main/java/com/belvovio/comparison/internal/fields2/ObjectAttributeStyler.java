/*
 * Maps the presentational attributes of an object-like HTML element to CSS: hidden type, align,
 * width, height, hspace, vspace and border. Alignment and border apply to every element, and the
 * border does not depend on the parent element. With variant 2, a floated element also gets a
 * 3-unit margin on the side opposite its float edge.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;

final class ObjectAttributeStyler extends CssElementRule
{
    /**
     * Chosen by the constructor; the value 2 turns on the extra float margins.
     */
    private int variant;
    private static final AttributeIndex ALIGNMENTS = new AttributeIndex("left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom");
    
    ObjectAttributeStyler(final int variant) {
        this.variant = variant;
    }
    
    @Override
    protected final void applyStyle(final HtmlElement htmlElement, final CssStyleList cssStyleList) {
        // A missing type attribute defaults to the empty string, so it never hides the element.
        if ("hidden".equals(StringCompare.toLowerInvariant(htmlElement.getAttributeValue("type", "")))) {
            cssStyleList.add(new CssProperty("display", CssValue.NONE));
        }
        // Unknown or missing align values give an index with no case and add no property.
        switch (ObjectAttributeStyler.ALIGNMENTS.indexOf(StringCompare.toLowerInvariant(htmlElement.getAttributeValue("align", "")))) {
            case 0: {
                cssStyleList.add(new CssProperty("float", CssValue.LEFT));
                // For left floats, variant 2 adds margin-right, giving a 3-unit gap between the
                // object and content on its right.
                if (this.variant == 2) {
                    final CssLength margin = new CssLength(3.0, 6);
                    cssStyleList.add(new CssProperty("margin-right", margin));
                    break;
                }
                break;
            }
            case 1: {
                cssStyleList.add(new CssProperty("float", CssValue.RIGHT));
                // The mirror of the left case: right floats get margin-left.
                if (this.variant == 2) {
                    final CssLength margin = new CssLength(3.0, 6);
                    cssStyleList.add(new CssProperty("margin-left", margin));
                    break;
                }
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
        // hspace also writes margin-left and margin-right, so with variant 2 and a float, two
        // entries can appear in the list for the same side.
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
        final int border;
        // Only a positive parsed integer adds borders. All four width properties share the same
        // CssLength instance.
        if ((border = LengthParser.parseInteger(htmlElement.getAttribute("border"))) > 0) {
            final CssLength borderWidth = new CssLength(border, 6);
            cssStyleList.add(new CssProperty("border-top-width", borderWidth));
            cssStyleList.add(new CssProperty("border-right-width", borderWidth));
            cssStyleList.add(new CssProperty("border-bottom-width", borderWidth));
            cssStyleList.add(new CssProperty("border-left-width", borderWidth));
            cssStyleList.add(new CssProperty("border-top-style", CssValue.SOLID));
            cssStyleList.add(new CssProperty("border-right-style", CssValue.SOLID));
            cssStyleList.add(new CssProperty("border-bottom-style", CssValue.SOLID));
            cssStyleList.add(new CssProperty("border-left-style", CssValue.SOLID));
        }
    }
}
