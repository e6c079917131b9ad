/*
 * Renders an HTML stream into a PDF document, taking page size, margins, auto-sizing and input
 * encoding from a StyledAnnotation. convert copies the annotation's settings into
 * HtmlRenderOptions, builds a PageSetupLayout from them, attaches an HtmlToPdfConverter to the
 * target, and then hands the converter a renderer and an encoding-aware Configuration. The helpers
 * are static and keep no state.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.HtmlToPdfConverter;
import com.belvovio.comparison.internal.c.a.h.services.IUserAgentService;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.HtmlRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.PageSetupLayout;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.util.logging.Logger;

class HtmlPdfExporter extends HtmlExporterBase {
    private final static Logger logger = Log.getLogger(HtmlPdfExporter.class.getName());

    static void convert(Stream htmlSrc, PdfDocument target, StyledAnnotation page) {
        HtmlRenderOptions options = copyOptions(page);
        HtmlToPdfConverter converter = new HtmlToPdfConverter();
        ((DocumentCore) target).attachConverter(converter);

        // copyOptions is called a second time here, so the layout is built from its own
        // HtmlRenderOptions instead of reusing options.
        PageSetupLayout layout = buildLayout(copyOptions(page));
        // Widening to the widest page is switched on only when the target's width is unchanged and
        // the source stream can seek; if either is false it stays off.
        layout.getPageSetup().setAdjustToWidestPage(!target.getInfo().isWidthChanged()
                && htmlSrc.canSeek());

        final HtmlRenderer renderer = new HtmlRenderer((Document) target, layout, true);
        renderer.setAutoSize(options.isAutoSize());

        Configuration configuration = new Configuration();
        // The user-agent service gets the input encoding as its character set before render runs,
        // so the HTML is read with that encoding.
        configuration.getService(IUserAgentService.class).setCharSet(options.getInputEncoding());

        converter.render(renderer, htmlSrc, configuration);
    }

    private static PageSetupLayout buildLayout(HtmlRenderOptions options) {
        PageSetupLayout layout = new PageSetupLayout();
        // Margins are applied only when the page settings carry one; otherwise the margin lengths
        // are left untouched, while the page size below is always set.
        if (options.getPageSettings().getMargin() != null) {
            layout.getPageSetup().getAnyPage().getMargin().getTop()
                    .setLength(Unit.fromPoints((float) options.getPageSettings().getMargin().getTop()));
            layout.getPageSetup().getAnyPage().getMargin().getLeft()
                    .setLength(Unit.fromPoints((float) options.getPageSettings().getMargin().getLeft()));
            layout.getPageSetup().getAnyPage().getMargin().getRight()
                    .setLength(Unit.fromPoints((float) options.getPageSettings().getMargin().getRight()));
            layout.getPageSetup().getAnyPage().getMargin().getBottom()
                    .setLength(Unit.fromPoints((float) options.getPageSettings().getMargin().getBottom()));
        }
        // Width and height are narrowed to float and passed through Unit.fromPoints, so the page
        // settings are read as points.
        layout.getPageSetup().getAnyPage()
                .setSize(new Size(Unit.fromPoints((float) options.getPageSettings().getWidth()),
                        Unit.fromPoints((float) options.getPageSettings().getHeight())));

        return layout;
    }

    private static HtmlRenderOptions copyOptions(StyledAnnotation appearance) {
        HtmlRenderOptions options = new HtmlRenderOptions();
        options.setAutoSize(appearance.isAutoSize());
        options.embedFonts = appearance.embedFonts;
        options.sourceName = appearance.sourceName;
        options.targetName = appearance.targetName;
        options.setPageSettings(TypeHelper.as(appearance.getPageSettings().deepClone(), PageSettings.class));

        return options;
    }
}
