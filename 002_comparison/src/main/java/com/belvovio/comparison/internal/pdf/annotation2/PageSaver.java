/*
 * Exports lists of Page objects: it renders them into a PdfDocument, writes them as APS documents,
 * zip packages or per-page APS files, exports XPS by one of two routes, and writes one PNG per
 * page. savePagesWithOptions is the main path: it sets up a renderer from the load format, first
 * sends the original pages to whichever outputs the options name, then prepares the pages, renders
 * them and saves the document. Page preparation and margins both build a new page whose single
 * StartOp holds a transformation matrix and the old content. A nested loader supplies resources
 * through a caller-set strategy or from disk, and transformXml applies an XSLT stylesheet. A
 * static lock serializes writes of per-page APS directories.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.aps.ApsWriter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ObjectList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.content.elements.ApsDocument;
import com.belvovio.comparison.internal.pdf.annotation2.engine.content.elements.Layout;
import com.belvovio.comparison.internal.pdf.annotation2.engine.content.elements.Page;
import com.belvovio.comparison.internal.pdf.annotation2.engine.content.elements.PageMeasurer;
import com.belvovio.comparison.internal.pdf.annotation2.engine.content.elements.SetFontNameOp;
import com.belvovio.comparison.internal.pdf.annotation2.engine.content.elements.StartOp;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.GlyphMetrics;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.PageSize;
import com.belvovio.comparison.internal.pdf.annotation2.engine.geometry.Matrix;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.ClearStateOp;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.DataStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.FileStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.MemoryStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.PathHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.StreamReader;
import com.belvovio.comparison.internal.c.a.pd.e.rendering.BasePageLoader;
import com.belvovio.comparison.internal.pdf.annotation2.engine.output.Bitmap;
import com.belvovio.comparison.internal.pdf.annotation2.engine.output.BitmapGraphics;
import com.belvovio.comparison.internal.pdf.annotation2.engine.output.PackageArchive;
import com.belvovio.comparison.internal.pdf.annotation2.engine.rendering.PageRenderer;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.FileInfo;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.MathHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.NumberConverter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.PageSaveException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.ProductInfo;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.StringHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.resources.ResourceDefaults;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.resources.ResourceOptions;
import com.belvovio.comparison.internal.pdf.annotation2.engine.text.Encoding;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.xps.XpsDocumentInfo;
import com.belvovio.comparison.internal.pdf.annotation2.engine.xpsexport.XpsExporter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.xpsexport.XpsSaveSettings;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Helper class which implements save operations used to export pages to
 * various formats
 */
public abstract class PageSaver {
    private static final Logger logger = Logger.getLogger(PageSaver.class.getName());
    /**
     * Used only in savePagesToOutputs, so concurrent callers take turns writing per-page APS files
     * into a directory.
     */
    private static Object lock;

    static {
        // With parent handlers off, records logged here reach only handlers attached directly to
        // this logger.
        logger.setUseParentHandlers(false);
        lock = new Object();
    }

    /**
     * Non-append form of savePagesWithOptions.
     */
    static void savePages(ArrayList2<Page> pages, PdfDocument document, Element2 options) {
        savePagesWithOptions(pages, document, options, false);
    }

    /**
     * Order matters: the renderer is configured before pages are added, every page is added before
     * render, and document.save runs after render. applyLoadOptions writes its outputs from the
     * unprepared pages before preparation. An unsupported load format makes getPreparationMode
     * throw after those outputs are already written.
     */
    protected static void savePagesWithOptions(ArrayList2<Page> pages, PdfDocument document, Element2 options, boolean appendMode) {
        PdfFormRenderer renderer = new PdfFormRenderer(document);
        renderer.setDefaultLoadFormat(isDefaultLoadFormat(options.getLoadFormat()));
        renderer.setTextLoadFormat(isTextLoadFormat(options.getLoadFormat()));
        renderer.setAppendMode(appendMode);
        renderer.setSaveOptions(createSaveOptions(options));
        applyLoadOptions(pages, options);
        // Yields a new list, so the caller's list is left as it was.
        ArrayList2<Page> preparedPages = preparePages(pages, getPreparationMode(options.getLoadFormat()));
        Iterator<Page> it = preparedPages.iterator();
        while (it.hasNext()) {
            Page page = it.next();
            renderer.addPage(page);
        }
        renderer.render();
        document.save();
    }

    private static ArrayList2<Page> preparePages(ArrayList2<Page> pages, int mode) {
        ArrayList2<Page> res = new ArrayList2<>();
        Iterator<Page> it = pages.iterator();
        while (it.hasNext()) {
            Page page = it.next();
            res.addItem(preparePage(page, mode));
        }
        return res;
    }

    /**
     * Maps a load format to a preparation mode: formats 0, 1, 2, 4, 5 and 8 get mode 1 (vertical
     * flip), and formats 6 and 7 get mode 0 (unchanged). Any other value, 3 included, throws
     * PageSaveException.
     */
    private static int getPreparationMode(int sourceFormat) {
        switch (sourceFormat) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 8:
                return 1;
            case 6:
            case 7:
                return 0;
            default:
                throw new PageSaveException("Need select page preparation for that import type!");
        }
    }

    /**
     * Complement of isTextLoadFormat: for any format exactly one of the two is true, and format 7
     * is the only text format.
     */
    private static boolean isDefaultLoadFormat(int sourceFormat) {
        return sourceFormat != 7;
    }

    private static boolean isTextLoadFormat(int sourceFormat) {
        return sourceFormat == 7;
    }

    /**
     * Returns a new default AnnotationColor whatever type the options are.
     */
    private static AnnotationColor createSaveOptions(Element2 options) {
        if (CssUtils.isOfType(options, ParsingLoadOptions.class)) {
            return AnnotationColor.createDefault();
        }
        return AnnotationColor.createDefault();
    }

    /**
     * Mode 0 hands back the same Page object. Mode 1 builds a new page through transformPage. Any
     * other mode throws PageSaveException.
     */
    static Page preparePage(Page page, int mode) {
        switch (mode) {
            case 0:
                return page;
            case 1:
                // flips the page content vertically
                Matrix matrix = new Matrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, page.getHeight());
                // If the last two matrix values are the translation, y becomes height − y. On an
                // 800-high page, y = 100 lands at 700 and y = 0 at 800. The size comes from the
                // page info and is copied, so the source's size object is not shared.
                return transformPage(page, page.getPageInfo().toSize().copy(), matrix);
            default:
                throw new PageSaveException("Unknown Page preparing mode detected!");
        }
    }

    /**
     * Builds a new list with one new page per input. An empty list returns an empty list without
     * checking margins; a null margins object throws on the first page.
     */
    protected static ArrayList2<Page> applyMargins(ArrayList2<Page> pages, Margins margins) {
        ArrayList2<Page> newPages = new ArrayList2<>();
        Iterator<Page> it = pages.iterator();
        while (it.hasNext()) {
            Page page = it.next();
            newPages.addItem(applyPageMargin(page, margins));
        }
        return newPages;
    }

    /**
     * The page grows by left+right in width and top+bottom in height, and the content is shifted
     * by (left, top). Example: a 600×800 page with margins of 10 on every side becomes 620×820,
     * with content offset by (10, 10). Each sum passes through CssUtils.roundTo before it is used.
     */
    protected static Page applyPageMargin(Page page, Margins margins) {
        if (margins == null) {
            throw new PageSaveException("Added margin may not be null!");
        }
        // The base size comes from the page's width and height, not from its page info as in
        // preparePage.
        PageSize size = new PageSize(page.getWidth(), page.getHeight());
        size.setWidth(size.getWidth() + CssUtils.roundTo(Double.valueOf(margins.getLeft() + margins.getRight()), 14));
        size.setHeight(size.getHeight() + CssUtils.roundTo(Double.valueOf(margins.getTop() + margins.getBottom()), 14));
        Matrix m = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, CssUtils.roundTo(Double.valueOf(margins.getLeft()), 14), CssUtils.roundTo(Double.valueOf(margins.getTop()), 14));
        return transformPage(page, size.copy(), m);
    }

    /**
     * The new page's sole content is one StartOp carrying the matrix. Each operation of the old
     * page is added under it in the original order, so the matrix applies to all of them.
     */
    private static Page transformPage(Page page, PageSize size, Matrix transformationMatrix) {
        Page newPage = new Page(size.getWidth(), size.getHeight());
        StartOp start = new StartOp();
        start.setMatrix(transformationMatrix);
        newPage.setContent(start);
        for (int i = 0; i < page.getContentCount(); i++) {
            start.addOperation(page.getContentAt(i));
        }
        return newPage;
    }

    /**
     * Returns the largest value among each page's width and its measured extent plus margin,
     * starting from 0, so an empty list gives 0. Each page's first content item must be a StartOp,
     * because its layout is read, cleared and restored.
     */
    protected static double calculateTotalHeight(ArrayList2<Page> pages, double margin) {
        double sumHeight = 0.0d;
        Iterator<Page> it = pages.iterator();
        while (it.hasNext()) {
            Page page = it.next();
            // the layout is detached while the page is measured and restored afterwards
            Layout layout = CssUtils.castTo(page.getContentAt(0), StartOp.class).getLayout();
            CssUtils.castTo(page.getContentAt(0), StartOp.class).setLayout((Layout) null);
            GlyphMetrics m = new PageMeasurer().layout(page).measure();
            double sumHeight2 = MathHelper.max(sumHeight, page.getWidth());
            // When the measured bottom is negative, the extent is bottom + top + margin, otherwise
            // top + margin. Example: top 700, bottom −20 and margin 10 give 690; on a 600-wide
            // page the running maximum becomes 690.
            sumHeight = MathHelper.max(sumHeight2, m.getBottom() < 0.0f ? m.getBottom() + m.getTop() + margin : m.getTop() + margin);
            CssUtils.castTo(page.getContentAt(0), StartOp.class).setLayout(layout);
        }
        return sumHeight;
    }

    /**
     * Copies the pages in order into the ObjectList form that XpsWriter.write takes.
     */
    protected static ObjectList<Page> createPageCollection(ArrayList2<Page> pages) {
        ObjectList<Page> res = new ObjectList<>();
        Iterator<Page> it = pages.iterator();
        while (it.hasNext()) {
            Page page = it.next();
            res.add(page);
        }
        return res;
    }

    /**
     * Builds a StreamReader over the data with the given encoding and returns that reader's
     * getPath() value.
     */
    protected static String transformToString(DataStream data, Encoding transform) {
        StreamReader sr = new StreamReader(data, transform);
        return sr.getPath();
    }

    /**
     * The metadata item is removed after the author is set, and the producer comes from the
     * product info's name.
     */
    protected static void setDocumentAuthor(PdfDocument document, String author, ProductInfo fileType) {
        document.getPageCollection().setAuthor(author);
        document.getPageCollection().removeMetadataItem(author);
        document.getPageCollection().setProducer(fileType.getName());
    }

    /**
     * With pagePackage set, the zip is built straight from the pages list with one entry per page
     * and no intermediate file. Otherwise the whole document goes into a zip as a single entry.
     */
    static void savePagesWithAps(ArrayList2<Page> pages, String fileName, boolean pagePackage, String pageName) {
        ApsDocument document = new ApsDocument();
        Iterator<Page> it = pages.iterator();
        while (it.hasNext()) {
            Page page = it.next();
            document.addPage(page);
        }
        if (pagePackage) {
            savePagesAsApsPackage(pages, fileName, pageName);
        } else {
            saveAsApsDocument(document, fileName);
        }
    }

    /**
     * With pagePackage set, fileName is used as a directory and each page gets its own file in it.
     * Otherwise the document is written to fileName directly, without a zip.
     */
    static void savePagesAsDocument(ArrayList2<Page> pages, String fileName, boolean pagePackage) {
        ApsDocument document = new ApsDocument();
        Iterator<Page> it = pages.iterator();
        while (it.hasNext()) {
            Page page = it.next();
            document.addPage(page);
        }
        if (pagePackage) {
            saveEachPageAsAps(pages, fileName);
        } else {
            writeApsToFile(document, fileName);
        }
    }

    /**
     * The document is first serialized into memory and then copied into a new zip at fileName as
     * the single entry Document.aps. The nested finally blocks dispose the file before the memory
     * stream, even when writing fails.
     */
    static void saveAsApsDocument(ApsDocument document, String fileName) {
        ApsWriter apsWriter = new ApsWriter();
        MemoryStream stream = new MemoryStream();
        try {
            apsWriter.write(stream, document, true);
            FileStream file = new FileStream(fileName, 2);
            try {
                PackageArchive zip = new PackageArchive(file);
                // Writing leaves the stream at its end, so it is rewound to make the zip entry
                // copy start from the first byte.
                stream.setPosition(0L);
                zip.addEntry("Document.aps", stream);
                zip.close();
            } finally {
                if (file != null) {
                    file.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Writes the document straight into the file that ClearStateOp.openFile returns, and disposes
     * it even if writing throws.
     */
    static void writeApsToFile(ApsDocument document, String fileName) {
        ApsWriter apsWriter = new ApsWriter();
        FileStream apsDoc = ClearStateOp.openFile(fileName);
        try {
            apsWriter.write(apsDoc, document, true);
        } finally {
            if (apsDoc != null) {
                apsDoc.dispose();
            }
        }
    }

    /**
     * Each page becomes its own one-page ApsDocument and zip entry, named Page_0001.aps,
     * Page_0002.aps and so on. When pageName is given, the same file is overwritten for every page
     * before its entry is added.
     */
    private static void savePagesAsApsPackage(ArrayList2<Page> pages, String fileName, String pageName) {
        FileStream file = new FileStream(fileName, 2);
        try {
            PackageArchive zip = new PackageArchive(file);
            int pageIndex = 1;
            Iterator<Page> it = pages.iterator();
            while (it.hasNext()) {
                Page page = it.next();
                ApsDocument document = new ApsDocument();
                document.addPage(page);
                ApsWriter apsWriter = new ApsWriter();
                DataStream stream;
                if (!StringHelper.isEmpty(pageName)) {
                    // the page goes through the given file and is read back from it
                    FileStream file2 = ClearStateOp.openFile(pageName);
                    try {
                        apsWriter.write(file2, document, true);
                    } finally {
                        if (file2 != null) {
                            file2.dispose();
                        }
                    }
                    // The file is reopened after the written handle is disposed, so the entry
                    // reads the complete page from the start.
                    stream = ClearStateOp.openFileSpec(pageName);
                } else {
                    stream = new MemoryStream();
                    apsWriter.write(stream, document, true);
                }
                // Rewinds both the reopened file and the memory stream before the zip copies from
                // them.
                stream.setPosition(0L);
                zip.addEntry(formatPageFileName(pageIndex), stream);
                pageIndex++;
            }
            // The zip is closed only after every page entry has been added; the finally block then
            // disposes the underlying file.
            zip.close();
        } finally {
            if (file != null) {
                file.dispose();
            }
        }
    }

    /**
     * The index is raised before use, so the first page goes to Page_0001.aps inside path, joined
     * with PathHelper.combine. Each file is disposed before the next page is written.
     */
    private static void saveEachPageAsAps(ArrayList2<Page> pages, String path) {
        int pageIndex = 0;
        Iterator<Page> it = pages.iterator();
        while (it.hasNext()) {
            Page page = it.next();
            pageIndex++;
            ApsDocument apsDoc = new ApsDocument();
            apsDoc.addPage(page);
            ApsWriter writer = new ApsWriter();
            FileStream file = ClearStateOp.openFile(PathHelper.combine(path, formatPageFileName(pageIndex)));
            try {
                writer.write(file, apsDoc, true);
            } finally {
                if (file != null) {
                    file.dispose();
                }
            }
        }
    }

    /**
     * The format pads the number to at least four digits: 7 gives Page_0007.aps and 123 gives
     * Page_0123.aps.
     */
    private static String formatPageFileName(int pageIndex) {
        return StringHelper.concat(new String[]{"Page_", StringHelper.format("{0:0000}", new Object[]{CssUtils.asObject(Integer.valueOf(pageIndex))}), ".aps"});
    }

    /**
     * Keeps only elements that are Page instances, in their original order, and drops all others
     * silently.
     */
    protected static ArrayList2<Page> filterPages(Collection<SetFontNameOp> pages) {
        ArrayList2<Page> res = new ArrayList2<>();
        for (SetFontNameOp page : pages) {
            if (page instanceof Page) {
                res.addItem((Page) page);
            }
        }
        return res;
    }

    /**
     * Copies the array in order. A null array throws NullPointerException from the for-each loop.
     */
    protected static ArrayList2<Page> toPageList(Page[] pages) {
        ArrayList2<Page> res = new ArrayList2<>();
        for (Page page : pages) {
            res.addItem(page);
        }
        return res;
    }

    protected static void applyLoadOptions(ArrayList2<Page> pages, Element2 options) {
        // The options' apsPackage field goes to the apsFile parameter (a zip of page entries) and
        // apsDirectory to apsPackage (per-page files). successfullyParsed is always true here, and
        // no XPS document info is passed.
        savePagesToOutputs(pages, options.apsPackage, options.xpsPath, options.pngPath, true, options.apsDirectory, options.xpsMode, null);
    }

    /**
     * Each non-null path gets its output, in this order: zip package, per-page directory, PNG
     * files, XPS. A null path skips that output. An unknown xpsMode throws only after the earlier
     * outputs are written.
     */
    static void savePagesToOutputs(ArrayList2<Page> pages, String apsFile, String xpsFile, String pngFile, boolean successfullyParsed, String apsPackage, int xpsMode, XpsDocumentInfo pdfInfo) {
        if (apsFile != null) {
            savePagesWithAps(pages, apsFile, true, null);
        }
        if (apsPackage != null) {
            synchronized (lock) {
                savePagesAsDocument(pages, apsPackage, true);
            }
        }
        if (pngFile != null) {
            exportPagesAsPng(pages, pngFile);
        }
        if (xpsFile != null) {
            // mode 1 writes through the xps writer, mode 0 through the xps exporter
            if (xpsMode != 1) {
                if (xpsMode != 0) {
                    throw new PageSaveException("Unknown aps to xps saving type encoutered!");
                }
                exportXps(pages, xpsFile, successfullyParsed);
                return;
            }
            // Without caller-supplied info, the XPS writer gets a fresh XpsDocumentInfo.
            if (pdfInfo == null) {
                pdfInfo = new XpsDocumentInfo();
            }
            XpsDocumentInfo info = pdfInfo;
            FileStream xpsStream = ClearStateOp.openFile(xpsFile);
            try {
                XpsWriter.write(createPageCollection(pages), xpsStream, info);
            } finally {
                if (xpsStream != null) {
                    xpsStream.dispose();
                }
            }
        }
    }

    /**
     * Fills author, creator and producer metadata, then adds the pages in order. finish must be
     * called before getOutput is written to the file.
     */
    protected static void exportXps(ArrayList2<Page> pages, String path, boolean parseData) {
        XpsDocumentInfo info = new XpsDocumentInfo();
        info.setAuthor("Example Vendor");
        info.setCreator("Example Vendor");
        info.setProducer(ProductInfo.getCurrent().getName());
        XpsSaveSettings settings = new XpsSaveSettings();
        XpsExporter xps = new XpsExporter(info, settings);
        // When parseData is false, fonts and images are not embedded. The settings are changed
        // after being handed to the exporter but before any page is added.
        if (!parseData) {
            settings.getOptions().setEmbedFonts(false);
            settings.getOptions().setEmbedImages(false);
        }
        Iterator<Page> it = pages.iterator();
        while (it.hasNext()) {
            Page currentPage = it.next();
            xps.addItem(currentPage);
        }
        xps.finish();
        FileStream xpsStream = new FileStream(path, 2);
        try {
            xps.getOutput().writeTo(xpsStream);
        } finally {
            if (xpsStream != null) {
                xpsStream.dispose();
            }
        }
    }

    /**
     * Renders one bitmap per page, sized by the page's bitmap width and height. An empty list
     * writes no files.
     */
    protected static void exportPagesAsPng(ArrayList2<Page> pages, String pngPath) {
        for (int pageCurrent = 1; pageCurrent <= pages.size(); pageCurrent++) {
            Page cpage = pages.get_Item(pageCurrent - 1);
            // The name is the part of pngPath before the first '.' of its file name (the whole
            // path when the name has none), plus "_p", a 1-based page number and ".png". For
            // example, "out.png" at page 2 gives "out_p2.png".
            int nameStart = Math.max(pngPath.lastIndexOf('/'), pngPath.lastIndexOf('\\')) + 1;
            // Searching for the dot from nameStart skips dots in directory names, so dir.v/out
            // gives dir.v/out_p1.png and out.tar.png gives out_p1.png.
            int dotIndex = pngPath.indexOf('.', nameStart);
            String pngBase = dotIndex < 0 ? pngPath : pngPath.substring(0, dotIndex);
            String strPngPageFile = StringHelper.concat(new String[]{pngBase, "_p", NumberConverter.intToString(pageCurrent), ".png"});
            Bitmap partBmp = new Bitmap(cpage.getBitmapWidth(), cpage.getBitmapHeight());
            try {
                BitmapGraphics pdfRenderer = new BitmapGraphics(partBmp);
                try {
                    // The graphics are prepared before rendering. The nested finally blocks
                    // dispose the graphics before the bitmap, even if rendering or saving throws.
                    pdfRenderer.prepare();
                    PageRenderer aps = new PageRenderer();
                    pdfRenderer.getSettings().setSmoothing(7);
                    aps.render(cpage, pdfRenderer.getSettings());
                    partBmp.save(strPngPageFile, 5);
                } finally {
                    if (pdfRenderer != null) {
                        pdfRenderer.dispose();
                    }
                }
            } finally {
                if (partBmp != null) {
                    partBmp.dispose();
                }
            }
        }
    }

    /**
     * Loads a resource through the loading strategy when one is set, and otherwise reads the file
     * from disk. The strategy is null by default, so without setLoadingStrategy every resource
     * comes from disk.
     */
    static class CustomResourceLoader extends BasePageLoader {
        private int pageIndex = -1;
        private ResourceOptions resourceOptions;
        private Element2.LoadingStrategy loadingStrategy = null;

        CustomResourceLoader() {
            // Falls back to the options from ResourceDefaults.getDefault().
            this(ResourceDefaults.getDefault());
        }

        CustomResourceLoader(ResourceOptions options) {
            setResourceOptions(options);
        }

        void setResourceOptions(ResourceOptions options) {
            this.resourceOptions = options;
        }

        Element2.LoadingStrategy getLoadingStrategy() {
            return this.loadingStrategy;
        }

        void setLoadingStrategy(Element2.LoadingStrategy value) {
            this.loadingStrategy = value;
        }

        /**
         * A strategy result is checked in order: its error is rethrown, null data is rejected, and
         * data that was not cancelled is returned with its MIME type in outMimeType[0]. A
         * cancelled result falls through to the disk read, which leaves outMimeType unchanged.
         */
        @Override
        protected byte[] loadResource(FileInfo file, String[] outMimeType) {
            if (getLoadingStrategy() != null) {
                Element2.ResourceResult result = getLoadingStrategy().resolve(file.getAbsolutePath());
                if (result.error != null) {
                    throw result.error;
                }
                if (result.getData() == null) {
                    throw new PageSaveException("Custom resource loading strategy may not return null in result's 'Data' field. Please return empty array if no data was load.");
                }
                if (!result.LoadingCancelled) {
                    outMimeType[0] = result.MIMETypeIfKnown;
                    return result.getData();
                }
            }
            // Encoded spaces are turned back into spaces before opening the file: my%20file.png
            // and my%2520file.png both become my file.png.
            String fileName = StringHelper.replace(StringHelper.replace(file.getAbsolutePath(), "%2520", " "), "%20", " ");
            FileStream fileToLoad = new FileStream(fileName, 3, 1, 1);
            byte[] result2;
            try {
                // The buffer is sized to the file length, and one read call fills it from offset
                // 0.
                result2 = new byte[(int) fileToLoad.getLength()];
                fileToLoad.read(result2, 0, (int) fileToLoad.getLength());
            } finally {
                if (fileToLoad != null) {
                    fileToLoad.dispose();
                }
            }
            return result2;
        }
    }

    /**
     * Applies the stylesheet xlt to data and decodes the output as UTF-8. If the transform or the
     * decoding fails, the exception is logged at INFO and xml keeps its empty start value, so the
     * result is an empty string.
     */
    static String transformXml(DataStream data, DataStream xlt) {
        MemoryStream result = new MemoryStream();
        String xml = "";
        try {
            TransformerFactory tfactory = TransformerFactory.newInstance();
            try {
                // external DTDs and entities are not resolved
                tfactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            } catch (IllegalArgumentException ignored) {
                // the attribute is not supported by every implementation
            }
            Transformer transformer = tfactory.newTransformer(new StreamSource(xlt.toInputStream()));
            transformer.transform(new StreamSource(data.toInputStream()), new StreamResult(result.toOutputStream()));
            xml = new String(result.byteArrayValue(), "UTF-8");
            result.setPosition(0L);
        } catch (TransformerException e) {
            logger.log(Level.INFO, "Exception occur", e);
        } catch (UnsupportedEncodingException e2) {
            logger.log(Level.INFO, "Exception occur", e2);
        }
        // drops the XML declaration
        int answerBoxIndex = xml.lastIndexOf("?>");
        if (answerBoxIndex != -1) {
            xml = xml.substring(answerBoxIndex + 2);
        }
        return xml;
    }
}
