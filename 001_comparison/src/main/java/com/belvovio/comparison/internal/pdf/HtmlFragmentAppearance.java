/*
 * Renders an HTML fragment into render elements for a page. renderTo fills in page, crop and media
 * sizes on the render options. It then wraps the fragment with font styling (buildHtml) and makes
 * sure it starts with a doctype (ensureDoctype). The text is encoded to bytes and handed to
 * HtmlPdfConverter along with extra CSS. buildHtml picks among three wrappers, depending on
 * whether a base font is set and whether its font file is embedded.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.s.c.font.EmbeddedFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ByteStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.RenderElement;

import java.util.logging.Logger;

/**
 Implements HTML fragment appearance.
 */
public final class HtmlFragmentAppearance extends CheckableCell {

    private static final Logger LOGGER = Log.getLogger(Cell.class.getName());

    /**
     * Read by renderTo to decide whether paragraph text may break inside words.
     */
    private boolean wordBreak;

    /**
     Wrap the text
     */
    public final boolean isWordBreak() {
        return wordBreak;
    }

    /**
     Gets the TextPortion
     */

    private TextPortion font;

    public TextPortion getFont() {
        return font;
    }

    /**
     Get the HtmlRenderOptions
     */
    private HtmlRenderOptions options;

    public HtmlRenderOptions getOptions() {
        return options;
    }

    /**
     Initializes a new instance of the HTMLFragmentAppearance class
     @param fragment The HTML fragment
     */
    public HtmlFragmentAppearance(String fragment) {
        super(fragment);
    }

    /**
     Renders the fragment into appearance elements

     @param target The target page
     @param output The target array of appearance elements
     */
    @Override
    void renderTo(Page2 target, double width, double height, double marginSize, IGenericList<RenderElement> output, Matrix2
            matrix, Matrix2 inverse) {
        // The fallback instance is local only, so every render without stored options starts from
        // fresh defaults.
        HtmlRenderOptions options = getOptions();
        if (options == null) {
            options = new HtmlRenderOptions();
        }

        final Size pageSize = new Size(Unit.fromPoints(width), Unit.fromPoints((float) height));
        // Crop and media sizes share the page width but take marginSize as their height.
        final Size cropSize = new Size(Unit.fromPoints(width), Unit.fromPoints((float) marginSize));

        options.setPageSize(pageSize);
        options.setCropSize(cropSize);
        options.setMediaSize(cropSize);

        options.owner = target;

        String html = buildHtml();

        buildHtml();
        html = ensureDoctype(html);

        // The converter reads a byte stream, so the text is encoded with the default encoding
        // first.
        byte[] buffer = Encoding.getDefault().encode(html);

        final String body = "body {margin: 0} p ";
        // With word break on, the extra CSS becomes "body {margin: 0} p {word-break: break-all;}".
        final String brk = isWordBreak() ? "{word-break: break-all;}" : "";

        HtmlPdfConverter.renderWithList(new ByteStream(buffer), target.document, options, output, StringFormatter.concat(new String[]{body, brk}), matrix, inverse);
    }

    /**
     Write the HTMLFragmentAppearance in XML format

     @param writer The Xml writer
     */
    @Override
    protected void writeAttributes(AttributeWriter writer) {
        // The tag name is written first so the attributes written by the parent class belong to
        // the HtmlFragment tag.
        writer.writeTagName("HtmlFragment");
        super.writeAttributes(writer);
    }

    @Override
    public Object deepClone() {
        // The constructor only takes the fragment text; copyTo carries the rest of the state onto
        // the clone.
        HtmlFragmentAppearance clone = new HtmlFragmentAppearance(html);
        copyTo(clone);
        return clone;
    }

    private String buildHtml() {
        String resultHtml = html;
        // Without a font or base font the fragment is returned unwrapped.
        if (getFont() == null || getFont().getBaseFontIfSet() == null) {
            return resultHtml;
        }

        // A missing first size falls back to the FontManager2 default, so the size-and-family
        // style below always has a number.
        Float[] fontSizeState = getFont().getFontSizeState();
        if (fontSizeState[0] == null) {
            fontSizeState = new Float[]{FontManager2.getDefaultFontSize()};
        }

        TrueTypeFont font = TypeHelper.cast(getFont().getBaseFontIfSet().getFontFile(), TrueTypeFont.class);
        // Only the first element of the font file reference is checked for an embedded font.
        EmbeddedFont embeddedFont = font == null ? null : TypeHelper.cast(font.getFontFileRef().getElements()[0].getValue(), EmbeddedFont.class);
        if (embeddedFont == null) {
            // This re-reads the original size state, so the fallback size above does not count as
            // a set size.
            boolean nullFontSizeState = getFont().getFontSizeState()[0] == null;

            // A fragment that starts with "font-size:" and has no size of its own gets only the
            // font family. In these patterns, doubled braces become literal CSS braces.
            if (StringFormatter.startsWith(html, "font-size:") && nullFontSizeState) {
                return StringFormatter.format("<style>* {{font-family: '{0}' }} </style>{1}", new Object[]{getFont().getBaseFontIfSet().getFamilyName(), html});
            }

            return StringFormatter.format(
                    "<style>* {{font-size: {0}pt; font-family: '{1}' }} </style>{2}",
                    new Object[]{fontSizeState[0], getFont().getBaseFontIfSet().getFamilyName(), html});
        }

        // Backslashes become slashes, then double slashes collapse, e.g. "C:\fonts\a.ttf" becomes
        // "C:/fonts/a.ttf" for the CSS url().
        String path = StringFormatter.replace(embeddedFont.getUrl(), "\\", "/");
        path = StringFormatter.replace(path, "//", "/");

        return StringFormatter.format(
                "<style> @font-face {{ font-family: myFirstFont; src: url({0});}} p {{ font-family: myFirstFont; }} </style><p> {1}", new Object[]{path, html});
    }

    private String ensureDoctype(String html) {
        // The check is case-sensitive; if the marker is missing, it is prepended as is.
        if (!StringFormatter.contains(html, "<!DOCTYPE HTML>")) {
            return StringFormatter.concat(new String[]{"<!DOCTYPE HTML>", html});
        }
        return html;
    }

}
