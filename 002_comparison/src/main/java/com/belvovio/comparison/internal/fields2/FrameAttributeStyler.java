/*
 * Turns the presentational attributes of a frame-like HTML element into CSS properties appended to
 * the given style list. A frameborder of "0" or "no" clears all four border styles. The align
 * value becomes a float or a vertical alignment, then the inherited width and height helpers run,
 * and hspace and vspace become paired margins. Attribute values are lowercased before they are
 * compared, so matching ignores case.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;

final class FrameAttributeStyler extends CssElementRule
{
    /**
     * Alignment keywords in index order. The switch below depends on these positions, so adding or
     * reordering entries changes which CSS value each keyword gets.
     */
    private static final AttributeIndex ALIGNMENTS = new AttributeIndex("left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom");
    
    @Override
    protected final void applyStyle(final HtmlElement htmlElement, final CssStyleList cssStyleList) {
        final String frameBorder;
        // A missing frameborder defaults to the empty string, so only an explicit "0" or "no", in
        // any case, removes the borders.
        if ("0".equals(frameBorder = StringCompare.toLowerInvariant(htmlElement.getAttributeValue("frameborder", ""))) || "no".equals(frameBorder)) {
            cssStyleList.add(new CssProperty("border-top-style", CssValue.NONE));
            cssStyleList.add(new CssProperty("border-right-style", CssValue.NONE));
            cssStyleList.add(new CssProperty("border-bottom-style", CssValue.NONE));
            cssStyleList.add(new CssProperty("border-left-style", CssValue.NONE));
        }
        // An index with no matching case, as for an absent or unknown align value, adds nothing.
        switch (FrameAttributeStyler.ALIGNMENTS.indexOf(StringCompare.toLowerInvariant(htmlElement.getAttributeValue("align", "")))) {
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
            // The keywords center, middle, absmiddle and abscenter all map to vertical-align:
            // middle.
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
        // One hspace length feeds both horizontal margins. A value the parser does not turn into a
        // length adds neither margin.
        if ((hspace = CssValueParser.parseLength(htmlElement.getAttribute("hspace"))) != null) {
            cssStyleList.add(new CssProperty("margin-left", hspace));
            cssStyleList.add(new CssProperty("margin-right", hspace));
        }
        final CssValue vspace;
        if ((vspace = CssValueParser.parseLength(htmlElement.getAttribute("vspace"))) != null) {
            cssStyleList.add(new CssProperty("margin-top", vspace));
            cssStyleList.add(new CssProperty("margin-bottom", vspace));
        }
    }
}
