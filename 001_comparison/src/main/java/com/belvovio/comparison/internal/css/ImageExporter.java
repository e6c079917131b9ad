/*
 * Saves a laid-out document as images. convert stores the save options, layout, revision state and
 * renderer from the section layout in fields, which the private helpers then share. For save
 * format 100 with more than one selected page and palette mode 4, it renders each page into one
 * multi-page TIFF stream. Otherwise it builds a single page model and hands it to ImageSaver2. It
 * returns a SaveOutput tagged with the MIME type of the save format.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.TiffWriter;
import com.belvovio.comparison.internal.css.internal.PageModel;
import com.belvovio.comparison.internal.css.internal.PageBitmap;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.css.internal.RenderContext;

import java.util.Iterator;

final class ImageExporter implements Converter {

    /**
     * These fields are assigned at the start of each convert call and read by the helpers, so no
     * helper may run before convert has set them.
     */
    private ImageSaveOptions document;
    private LayoutResult layout;
    private RevisionState options;
    private RenderContext context;

    @Override
    public final SaveOutput convert(SectionLayout sectionLayout)
            throws Exception {
        document = (ImageSaveOptions)sectionLayout.saveOptions;

        Document2 owner = sectionLayout.owner;

        layout = owner.getLayoutResult();
        options = owner.getRevisionState();

        context = owner.createRenderer();

        // The page count comes from the selected page ranges measured against the layout's page
        // count.
        int pageCount = document.getPageSelection()
                .getPageRanges()
                .countPages(
                        layout.getPageCount()
                );

        // All three conditions must hold. A TIFF with one selected page, or one with another
        // palette mode, goes through writeSingleImage instead.
        boolean multiPageTiff =
                document.getSaveFormat() == 100
                        && pageCount > 1
                        && document.getColorPalette()
                        .getMode() == 4;

        if (multiPageTiff) {
            writeMultiPageTiff(sectionLayout.parentTree);
        } else {
            writeSingleImage(sectionLayout.parentTree);
        }

        // The MIME type depends only on the save format, so an unmapped format throws
        // IllegalStateException here, after the image bytes were already written.
        return new SaveOutput(
                mimeTypeFor(document.getSaveFormat())
        );
    }

    private void writeMultiPageTiff(ByteWriter output) throws Exception {
        PageSelection pages;
        // Rechecks the count, so this path rejects fewer than two pages with
        // IllegalArgumentException.
        if ((pages = document.getPageSelection())
                .getPageRanges()
                .countPages(
                        layout.getPageCount()
                ) < 2) {
            throw new IllegalArgumentException(
                    "Specified argument was out of the range of valid values.\r\nParameter name: PageCount"
            );
        }

        Iterator<Integer> iterator;
        (iterator = pages.getPageRanges()
                .iteratePages(
                        layout.getPageCount()
                )).hasNext();
        // The first page is rendered before the TIFF writer exists, because open takes it as the
        // initial frame together with the encoding settings.
        PageBitmap firstImage = renderPage(
                iterator.next()
        );

        try {
            TiffWriter tiffWriter = new TiffWriter();
            try {
                tiffWriter.open(
                        output,
                        document.getImageTypeCode(),
                        document.getRenderingMode(),
                        document.getAlphaThreshold(),
                        document.getPixelFormatCode(),
                        firstImage,
                        true
                );

                while (iterator.hasNext()) {
                    PageBitmap pageImage = renderPage(
                            iterator.next()
                    );

                    // Each later page is disposed right after addPage, even if adding fails, so at
                    // most one extra bitmap is held beside the first.
                    try {
                        tiffWriter.addPage(
                                pageImage
                        );
                    } finally {
                        if (pageImage != null) {
                            pageImage.dispose();
                        }
                    }
                }

                // finish runs only on success. close and disposal of the first image run on every
                // path, with close first.
                tiffWriter.finish();
            } finally {
                TiffWriter tiffWriter1 = tiffWriter;
                tiffWriter.close();
            }
        } finally {
            if (firstImage != null) {
                firstImage.dispose();
            }
        }
    }

    private void writeSingleImage(ByteWriter output) throws Exception {
        PageLayoutBuilder pageLayout;
        PageModel pageSource = (pageLayout = NodeComparerHelper.createPageLayout(
                document,
                layout,
                options
        )).buildPage();

        try {
            ImageSaver2.save(
                    pageSource,
                    pageSource.getSize(),
                    output,
                    document,
                    context
            );
        } finally {
            // Page links are detached after saving unless the builder reports a simple layout,
            // whether or not the save succeeded.
            if (!pageLayout.isSimpleLayout()) {
                PageLayoutBuilder.detachPageLinks(pageSource);
            }
        }
    }

    /**
     * Renders one page index to a bitmap that the caller must dispose.
     */
    private PageBitmap renderPage(int pageIndex) throws Exception {
        PageModel source;
        return ImageSaver2.render(
                source = createPageSource(pageIndex),
                source.getSize(),
                document,
                context);
    }

    /**
     * Builds a page model from the layout's page at that index and the revision state, using a new
     * StreamWriter on each call.
     */
    private PageModel createPageSource(int pageIndex) {
        EmptyResultFactory emptyResult = layout.getPage(pageIndex);

        StreamWriter writer;
        return (writer = new StreamWriter()).createPage(
                emptyResult,
                options
        );
    }

    /**
     * Maps save format codes 100 to 107 to MIME types; for example, 101 gives image/png. Any other
     * code throws.
     */
    private static String mimeTypeFor(int format) {
        switch (format) {
            case 100:
                return "image/tiff";
            case 101:
                return "image/png";
            case 102:
                return "image/bmp";
            case 103:
                return "image/x-emf";
            case 104:
                return "image/jpeg";
            case 105:
                return "image/gif";
            case 106:
                return "image/x-eps";
            case 107:
                return "image/webp";
            default:
                throw new IllegalStateException(
                        "Unknown save format requested."
                );
        }
    }
}
