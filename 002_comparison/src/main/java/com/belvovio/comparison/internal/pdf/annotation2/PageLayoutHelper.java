/*
 * Lays out an EPUB source into graphics pages with EpubConverter and stores them in a PdfDocument
 * through the inherited savePages. process builds the pages once from the page setup, may measure
 * them and rebuild once with a wider page, and then sets the document author to a fixed converter
 * name with the current UTC time. buildPages turns the page size and margins into PageSettings and
 * either lets the converter apply the margins or shrinks the page and applies them afterwards.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.formats.pd.engine.drawing.FontMetrics2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.epub.EpubConverter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.epub.PageSettings;
import com.belvovio.comparison.internal.core.formats.pd.engine.graphics.model.GraphicsPage;
import com.belvovio.comparison.internal.core.formats.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.DateTime;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.core.formats.pd.engine.utils.CssUtils;

/**
 * <p>Converts an EPUB document to PDF.</p>
 */
class PageLayoutHelper extends PageSaver {
    /**
     * Process input.
     *
     * @param source     Input stream.
     * @param document   Target document.
     * @param pageSetup  Page setup.
     */
	static void process(FileSpec source, PdfDocument document, PageSetup pageSetup) {
		ArrayList2<GraphicsPage> pages = buildPages(source, pageSetup.MarginsAreaUsageMode, pageSetup.getPageSize().copy(),
				pageSetup.getMargins());
		double totalHeight = 0;
		boolean needRebuild = false;
		// Measurement runs for every nonzero mode, including unsupported ones that then throw in
		// the switch below.
		if (pageSetup.PageSizeAdjustmentMode != 0) {

			// The left and right margins are summed and passed in; a result of 700 against a page
			// width of 595 sets needRebuild.
			totalHeight = calculateTotalHeight(pages,
					CssUtils.toSingle(Double.valueOf(pageSetup.getMargins().getLeft() + pageSetup.getMargins().getRight()), 14));
			needRebuild = totalHeight > pageSetup.getPageSize().getWidth();
		}
		switch (pageSetup.PageSizeAdjustmentMode) {
		case 0:
			savePages(pages, document, pageSetup);
			break;

		case 1:

			if (needRebuild)
			{
				// Rewinds so the rebuild reads from the start; the measured value becomes the page
				// width while the height stays the setup's height.
				source.seek(0, 0);
				pages = buildPages(source, pageSetup.MarginsAreaUsageMode, new FontMetrics2((float) totalHeight, pageSetup.getPageSize().getHeight()).copy(), pageSetup.getMargins());
			}
			savePages(pages, document, pageSetup);
			break;
		default:
			throw new InvalidOperationException("Unexpected type of PageSizeAdjustmentMode detected!");
		}

		// Reached only after pages were saved; an unsupported mode throws before this point.
		setDocumentAuthor(document, "Aspose.Pdf.EpubToPdfConverter", DateTime.getNow().toUniversalTime());
	}

    static ArrayList2<GraphicsPage> buildPages(FileSpec source, int marginsAreaUsageMode, FontMetrics2 size, Margins margins) {
        // Each build, the rebuild included, gets its own CustomResourceLoader.
        PageSettings settings = createLayout(size.copy(), margins);
        settings.setResourceLoader(new CustomResourceLoader());
        ArrayList2<GraphicsPage> pages;
        boolean useMargins;

        // Mode 0 leaves the margins in the settings for the converter; mode 1 may move them out of
        // the page; any other value throws.
        switch (marginsAreaUsageMode) {
            case 0:
                pages = toPageList(EpubConverter.convertToArray(source, settings));
                break;
            case 1:
                if (margins == null)
                    useMargins = false;
                else
                    useMargins = margins.hasNonZeroBounds();
                // Margins are removed from the page before conversion and then applied to the
                // produced pages by applyMargins.
                if (useMargins) {
                    excludeMargins(settings);
                    pages = applyMargins(buildPagesSingle(source, settings), margins);
                } else
                    pages = buildPagesSingle(source, settings);
                break;
            default:
                throw new InvalidOperationException("Unexpected type of marging usage detected!");
        }

        return pages;
    }

    private static ArrayList2<GraphicsPage> buildPagesSingle(FileSpec source, PageSettings settings) {
        return toPageList(EpubConverter.convertToArray(source, settings));
    }

    private static void excludeMargins(PageSettings settings) {
        // The content area shrinks by the margins: a 600 by 800 page with 50 left, 50 right, 40
        // top and 40 bottom becomes 500 by 720, and all margins are set to 0.
        float width = settings.getPageSize().getWidth() - (settings.getMarginLeft() + settings.getMarginRight());
        float height = settings.getPageSize().getHeight() - (settings.getMarginBottom() + settings.getMarginTop());
        settings.copyPageSize(new FontMetrics2(width, height).copy());
        settings.setMarginBottom(0);
        settings.setMarginLeft(0);
        settings.setMarginRight(0);
        settings.setMarginTop(0);
    }

    /**
     * Margins must be non-null here, since all four sides are read directly and converted with
     * CssUtils.toSingle and code 14.
     */
    private static PageSettings createLayout(FontMetrics2 pageSize, Margins margins) {
        PageSettings settings = new PageSettings();
        settings.copyPageSize(new FontMetrics2(pageSize.getWidth(), pageSize.getHeight()));
        settings.setMarginBottom(CssUtils.toSingle(Double.valueOf(margins.getBottom()), 14));
        settings.setMarginLeft(CssUtils.toSingle(margins.getLeft(), 14));
        settings.setMarginRight(CssUtils.toSingle(Double.valueOf(margins.getRight()), 14));
        settings.setMarginTop(CssUtils.toSingle(Double.valueOf(margins.getTop()), 14));
        return settings;
    }
}
