/*
 * Converts an HTML source into graphics pages with a Converter and hands them to the inherited
 * saveHtmlPages. ConversionOptions are built from the load options' page settings, and importHtml
 * always asks createOptions for mode 0. When the document's page size is not fixed and the source
 * can seek, the pages are measured and the source may be converted a second time with a wider
 * page, so it can be read twice.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.formats.pd.engine.graphics.model.GraphicsPage;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.ConversionOptions;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.Converter;
import com.belvovio.comparison.internal.core.formats.pd.engine.html.PageSize;
import com.belvovio.comparison.internal.core.formats.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.core.formats.pd.engine.rendering.ResourceLoader;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.core.formats.pd.engine.units.Length;
import com.belvovio.comparison.internal.core.formats.pd.engine.utils.CssUtils;

/**
 * Imports HTML into a PDF document.
 */
class ImportHelper extends PageSaver {


    static void importHtml(FileSpec html, PdfDocument document, ResourceLoader resourceLoader, HtmlLoadOptions options) {
        Converter converter = createConverter();

        // Width and height pass through CssUtils.toSingle with the same code 14 that every Length
        // here uses; margins are passed on as they are and may be null.
        ConversionOptions convertOptions = createOptions(CssUtils.toSingle(Double.valueOf(options.getPageSettings().getWidth()), 14),
                CssUtils.toSingle(Double.valueOf(options.getPageSettings().getHeight()), 14),
                options.getPageSettings().getMargins(), 0, options, resourceLoader);

        ArrayList2<GraphicsPage> pages = toPageList(converter.convert(html, convertOptions).getPages());

        // A second pass needs both a page size that is not fixed and a source that can be rewound;
        // otherwise the first result is saved.
        if (!document.getPageSettings().isFixedSize() && html.canSeek()) {
            // The left plus right margin is passed in, and the result is compared to the page
            // width: a result of 900 against a width of 600 widens the page to 900 and converts
            // again.
            double totalHeight = calculateTotalHeight(pages, convertOptions.getPageMargins().getLeft().getValue(14) + convertOptions.getPageMargins().getRight().getValue(14));
            if (totalHeight > convertOptions.getPageSize().getWidth().getValue(14)) {
                convertOptions.getPageSize().setWidth(new Length(14, totalHeight));
                // Rewinds so the second conversion reads the whole source again.
                html.seek(0, 0);
                pages = toPageList(converter.convert(html, convertOptions).getPages());
            }
        }

        saveHtmlPages(pages, document, options, options.isPreserveLayout());
    }

    static Converter createConverter() {
        return new Converter();
    }

    static ConversionOptions createOptions(double pageWidth, double pageHeight, Margins margin, int mode,
                               HtmlLoadOptions options, ResourceLoader resourceLoader) {
        ConversionOptions convertOptions = new ConversionOptions();

        // Margins are copied only when supplied; otherwise the margin values of the new options
        // are left as they are.
        if (margin != null) {
            convertOptions.getPageMargins().setTop(new Length(14, (float) margin.getTop()));
            convertOptions.getPageMargins().setLeft(new Length(14, (float) margin.getLeft()));
            convertOptions.getPageMargins().setRight(new Length(14, (float) margin.getRight()));
            convertOptions.getPageMargins().setBottom(new Length(14, (float) margin.getBottom()));

        }
        convertOptions.setPageSize(new PageSize(new Length(14, (float) pageWidth), new Length(14, (float) pageHeight)));
        convertOptions.setBaseUrl(options.getBasePath());
        convertOptions.setResourceLoader(resourceLoader);

        // A loader from the caller wins; only without one is a CustomResourceLoader built from the
        // options' resources, taking the style sheet as loading strategy when it is set.
        if (convertOptions.getResourceLoader() == null) {
            CustomResourceLoader customResourceLoader = new CustomResourceLoader();
            customResourceLoader.setResourceOptions(options.resources);
            if (options.styleSheet != null){
                customResourceLoader.setLoadingStrategy(options.styleSheet);
            }
            convertOptions.setResourceLoader(customResourceLoader);
        }
        // Mode 0 copies the input encoding into the URI, enables the options and applies autoFit;
        // mode 1 keeps the settings made above; any other value, such as 2, throws
        // InvalidOperationException.
        switch (mode) {
            case 0:
                convertOptions.setUri(options.getInputEncoding());
                convertOptions.setEnabled(true);
                convertOptions.setAutoFit(options.autoFit);
                break;
            case 1:
                // nothing to set
                break;
            default:
                throw new InvalidOperationException("Unexpected ImportMode!");
        }

        return convertOptions;
    }
}
