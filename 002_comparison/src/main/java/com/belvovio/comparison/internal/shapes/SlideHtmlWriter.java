/*
 * Writes a presentation as HTML from caller-supplied templates: a header carrying the stylesheet,
 * one block per slide, and a closing footer. Calls must come in the order header, slides, footer.
 * writeDocumentHeader clears the slide interface id, the first writeSlide sets it, and
 * writeDocumentFooter formats the end template with it. Each slide block combines an escaped note
 * from a placeholder of type 0 or 2, the ids of the current and next slide, and an inline
 * background style that can embed a rendered PNG.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.lang.BinaryUtil;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.ResourceUri;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.StringHelper;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.ValueFormatter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.CodecInfo;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.globalization.CultureProvider;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.io.ByteWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.io.TextWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.text.HtmlBuffer;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.office.shapes.util.HashRegistry;

import java.net.URI;
import java.net.URISyntaxException;

class SlideHtmlWriter implements HtmlSlideHandler {
    
    private boolean useStyles = false;
    private String styleSheetHtml = null;
    private ResourceUri styleSheetUri = null;
    private String headerTemplate = null;
    private String slideEndTemplate = null;
    private String slideTemplate = null;
    private String noteTemplate = null;
    /**
     * Null until the first slide after a header; it then holds that slide's interface id for the
     * footer.
     */
    private String slideInterfaceId;

    SlideHtmlWriter(String styleSheetLocation, boolean useStyles, String header,
                    String slideEnd, String slide, String note) {
        // A null location means no stylesheet at all.
        if (styleSheetLocation == null) {
            this.styleSheetUri = null;
            this.styleSheetHtml = null;
        } else {
            // A location that parses as a URI becomes a link. One that fails to parse, through
            // either exception, is kept as inline CSS text instead.
            try {
                this.styleSheetUri = ResourceUri.of(new URI(styleSheetLocation));
            } catch (java.lang.RuntimeException runtimeException) {
                ChecksumFormat.logError(runtimeException);
                this.styleSheetHtml = styleSheetLocation;
            } catch (URISyntaxException e) {
                ChecksumFormat.logError(e);
                this.styleSheetHtml = styleSheetLocation;
            }
        }
        this.useStyles = useStyles;
        this.headerTemplate = header;
        this.slideEndTemplate = slideEnd;
        this.slideTemplate = slide;
        this.noteTemplate = note;
    }

    /**
     * Every other character is copied unchanged, so "a<b" becomes "a&lt;b". A null input yields
     * null.
     */
    private String escapeHtml(String source) {
        if (null == source) {
            return null;
        }

        HtmlBuffer sb = new HtmlBuffer();
        TextWriter w = new TextWriter(sb);

        for (int i = 0, count = source.length(); i < count; i++) {
            char ch = source.charAt(i);

            if ('\"' == ch)
                w.write("&quot;");
            else if ('&' == ch)
                w.write("&amp;");
            else if ('<' == ch)
                w.write("&lt;");
            else if ('>' == ch)
                w.write("&gt;");
            else if ('\u00a0' < ch && '\u0100' >= ch) {
                // Characters above U+00A0 up to U+0100 are written as numeric character references.
                w.write(StringHelper.concat("&#", ValueFormatter.formatChar(ch, CultureProvider.getCurrent()), ";"));
            } else {
                w.write(ch);
            }
        }

        return sb.toString();
    }

    @Override
    public void writeDocumentHeader(HtmlOutput writer, ISettings presentatio) {
        HtmlBuffer sb = new HtmlBuffer();
        String styleSheets = "";

        if (styleSheetHtml != null) {
            styleSheets = StringHelper.format(
                    "\n<style type=\"text/css\">\n{0}</style>",
                    styleSheetHtml);
        } else if (styleSheetUri != null) {
            styleSheets = StringHelper.format(
                    "\n<link rel=StyleSheet href=\"{0}\" type=\"text/css\">",
                    styleSheetUri);
        }

        sb.appendFormatted(headerTemplate, (Object)styleSheets);
        // Clearing the id here makes the next writeSlide record a fresh first-slide id, so one
        // writer can emit several documents in turn.
        slideInterfaceId = null;

        writer.addHtml(sb.toString());
    }

    @Override
    public void writeDocumentFooter(HtmlOutput wrt, ISettings presentation) {
        // Uses the id kept from the first slide; if no slide was written, it is formatted with
        // null.
        wrt.addHtml(StringHelper.format(this.slideEndTemplate, slideInterfaceId));
    }

    @Override
    public void writeSlide(HtmlOutput wrt, Slide slide) {
        String descr = null;
        // Only the first slide after a header sets the id; later slides leave it unchanged.
        if (slideInterfaceId == null) {
            slideInterfaceId = StringHelper.concat("slideIface", ValueFormatter.formatIndex(wrt.getSlideIndex() + 1));
        }

        // The first auto-fit shape with a placeholder of type 0 or 2 supplies the note text. Later
        // matches are ignored, and a slide without a match gets no note.
        for (IShape aShape : slide.getShapes()) {
            if (aShape instanceof AutoFitShape &&
                    (aShape.getPlaceholder() != null && (aShape.getPlaceholder().getType() == 0 ||
                            aShape.getPlaceholder().getType() == 2))) {
                AutoFitShape sp = (AutoFitShape) aShape;
                descr = sp.getTextBody().getText();
                break;
            }
        }
        String descrFormatted = buildNoteHtml(descr);
        // A next index greater than 0 links to that slide, offset by one like the current id;
        // otherwise the link goes to slideEnd. For example, slide index 2 with next index 3 builds
        // ids from 3 and 4.
        String nextIface = wrt.getNextSlideIndex() > 0
                ? StringHelper.concat("slideIface", ValueFormatter.formatIndex(wrt.getNextSlideIndex() + 1))
                : "slideEnd";

        // The slide must be a Slide2 for the background lookup.
        String bgStyle = buildBackgroundStyle((Slide2) slide);
        // Template arguments, in order: note HTML, current id, next id, background style.
        wrt.addHtml(StringHelper.format(
                this.slideTemplate,
                descrFormatted,
                StringHelper.concat("slideIface", ValueFormatter.formatIndex(wrt.getSlideIndex() + 1)),
                nextIface,
                (Object)bgStyle));
    }

    /**
     * Build note HTML.
     */
    private String buildNoteHtml(String title) {
        // A note is produced only when styles are enabled and a title was found; otherwise the
        // slide template receives an empty string.
        String noteFormatted = "";
        if (title != null && useStyles) {
            noteFormatted = StringHelper.format(this.noteTemplate, escapeHtml(title));
        }
        return noteFormatted;
    }

    /**
     * Builds the inline background style of the slide.
     */
    private String buildBackgroundStyle(Slide2 slide) {
        BackgroundFill bgImp = (BackgroundFill) slide.getBackground();
        // Only fill type 3 produces a style; every other type yields an empty string and renders
        // nothing.
        switch (bgImp.getFillSettings().getFillType()) {
            case 3:
                // The writer collects the rendered image bytes and is formatted into a data URL.
                // It is disposed on every path, including when rendering throws.
                TextWriter base64 = new TextWriter();
                try {
                    writeBackgroundImage(base64, slide, bgImp);
                    return StringHelper.format(
                            "style=\"background-image:url('data:;base64,{0}')\"",
                            base64);
                } finally {
                    if (base64 != null) {
                        base64.dispose();
                    }
                }

            default:
                return "";
        }
    }

    /**
     * Renders the slide background as a PNG image and writes it to the writer.
     */
    private void writeBackgroundImage(ByteWriter destStream, Slide2 slide,
                                      BackgroundFill bgImp) {
        // The bitmap is sized from a copy of the presentation's slide size.
        SizeF s = ((SlideSettings) slide.getOwner().getContent()).getSize().copy();
        Anchor img = new Anchor(BitOps.format(s.getWidth(), 13), BitOps.format(s.getHeight(), 13), 139273);
        try {
            ShapeTextRenderer gr = new ShapeTextRenderer(img, s.getWidth(), s.getHeight());
            try {
                // The fill rectangle starts at -1,-1 and is 2 larger in each dimension, so it
                // reaches one unit past every edge of the bitmap.
                ShapeBounds bounds = new ShapeBounds(-1, -1, s.getWidth() + 2, s.getHeight() + 2, (byte) 0, (byte) 0, 0);
                ShapeFillHandler skiaBrush = slide.resolveFill(bgImp, bounds, null,
                        new LayoutContext(
                                slide, new HashRegistry<>(), new ValueReader()));
                gr.draw(bounds.toBounds().toRect(), null, skiaBrush);

                // The codec can be null if no PNG codec is listed; it is passed to writeTo as
                // found.
                CodecInfo imageCodecInfo = findPngCodec();
                BinaryReader r = new BinaryReader();
                try {
                    img.writeTo(r, imageCodecInfo, null);
                    // Copies only the bytes up to the reader's reported length, not the whole
                    // buffer.
                    destStream.write(BinaryUtil.slice(r.getBuffer(), 0, BitOps.format(r.getLength(), 11)));
                } finally {
                    if (r != null) {
                        r.dispose();
                    }
                }
            } finally {
                if (gr != null) {
                    gr.dispose();
                }
            }
        } finally {
            // Disposal runs innermost first: reader, then renderer, then the bitmap the renderer
            // drew on.
            if (img != null) {
                img.dispose();
            }
        }
    }

    
    /**
     * Returns the first codec whose description is image/png, or null when none matches.
     */
    private CodecInfo findPngCodec() {
        CodecInfo imageCodecInfo = null;
        for (CodecInfo codec : CodecInfo.getAll()) {
            if ("image/png".equals(codec.getDescription())) {
                imageCodecInfo = codec;
                break;
            }
        }
        return imageCodecInfo;
    }

    @Override
    public void writeSlideFooter(HtmlOutput wrt, Slide slide) {
        // Ends every slide with a bare closing div.
        wrt.addHtml("</div>");
    }

    /**
     * No output is written around individual shapes.
     */
    @Override
    public void beforeShape(HtmlOutput wrt, IShape shape) {
    }

    @Override
    public void afterShape(HtmlOutput wrt, IShape shape) {
    }
}
