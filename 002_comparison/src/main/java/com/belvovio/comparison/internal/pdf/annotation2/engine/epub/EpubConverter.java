/*
 * Converts an EPUB container into pages and hands them to a ContentSink. convertDocument loads the
 * container and walks each root file's items in order. XHTML items become one or more pages
 * through the HTML Converter, and SVG items become one page through SvgPageBuilder. For every page
 * it records a PageAnchor of href and output index. Once all pages exist, links on every page are
 * resolved against those anchors, and only then are pages passed to the sink. EpubResourceLoader
 * serves container files to the renderers from a cache and sends other URIs to the fallback loader
 * from PageSettings.
 */
package com.belvovio.comparison.internal.pdf.annotation2.engine.epub;

import com.belvovio.comparison.internal.pdf.annotation2.engine.anchors.PageAnchor;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.FieldMap;
import com.belvovio.comparison.internal.pdf.annotation2.engine.core.pages.Page;
import com.belvovio.comparison.internal.pdf.annotation2.engine.dotnet.system.ArtifactOwner;
import com.belvovio.comparison.internal.pdf.annotation2.engine.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.dotnet.system.Uri;
import com.belvovio.comparison.internal.pdf.annotation2.engine.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.engine.html.Artifact;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.ConversionOptions;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.ConversionResult;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.Converter;
import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.FileSpec;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.StreamReader;
import com.belvovio.comparison.internal.pdf.annotation2.engine.links.SetFontNameOp;
import com.belvovio.comparison.internal.pdf.annotation2.engine.loader.LoadOptions;
import com.belvovio.comparison.internal.pdf.annotation2.engine.loader.ResourceLoader;
import com.belvovio.comparison.internal.pdf.annotation2.engine.response.LoadResponse;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.FontStyleSet;
import com.belvovio.comparison.internal.pdf.annotation2.engine.svg.SvgPageBuilder;
import com.belvovio.comparison.internal.pdf.annotation2.engine.units.Length;

import java.util.Iterator;

public class EpubConverter {
    /**
     * Index 0 selects the XHTML path and index 1 the SVG path; media types are lowercased with the
     * invariant culture first, so "Image/SVG+XML" still matches index 1.
     */
    private static final FontStyleSet htmlMimeTypes = new FontStyleSet("application/xhtml+xml", "image/svg+xml");

    /**
     * Конвертация в interface для записи результатов конвертации
     *
     * @param document     Входной документ
     * @param pageSettings Настройки страницы
     * @param destination  Приёмник страниц и сведений о документе
     */
    public static void convertDocument(FileSpec document, PageSettings pageSettings, ContentSink destination) {
        EpubContainer epubReader = new EpubContainer(pageSettings);
        epubReader.load(document);
        // Each anchor pairs a resource href with the index in output of a page made from it; both
        // lists grow together.
        ArrayList2<PageAnchor> gatheringPages = new ArrayList2<PageAnchor>();
        ArrayList2<Page> output = new ArrayList2<Page>();
        Iterator iterator = epubReader.getRootFiles().getEnumerator();
        try {
            while (iterator.hasNext()) {
                EmptyRecord rootEntry = (EmptyRecord) iterator.next();
                destination.onDocumentInfo(rootEntry.getDocumentInfo());
                for (EmptyRecord.Item resource : rootEntry.getItems()) {
                    String mime = StringUtils.toLower(resource.getMediaType(), Culture.getInvariantCulture());
                    // Items of any other media type match neither case and produce no page.
                    switch (htmlMimeTypes.indexOf(mime)) {
                        case 0:
                            appendHtmlResource(pageSettings, rootEntry, resource, epubReader, output, gatheringPages);
                            break;
                        case 1:
                            Page targetPage = buildPage(pageSettings, rootEntry, resource, epubReader);
                            // The anchor index is read before the add, so it is the new page's
                            // position; with 4 pages already in output the SVG page gets index 4.
                            gatheringPages.addItem(new PageAnchor(resource.getHref(), output.size()));
                            output.addItem(targetPage);
                            break;
                    }
                }
            }
        } finally {
            // Iterators are disposed only when they implement ArtifactOwner; the finally block
            // also runs when conversion throws.
            if (CssUtils.is(iterator, ArtifactOwner.class)) {
                ((ArtifactOwner) iterator).dispose();
            }
        }
        // Links are applied only after every root file is processed, so a link can target a page
        // produced later in the book.
        SetFontNameOp anchorPages = new SetFontNameOp(output, gatheringPages);
        Iterator it2 = output.getEnumerator();
        try {
            while (it2.hasNext()) {
                Page outputPage = (Page) it2.next();
                outputPage.applyLinks(anchorPages);
            }
        } finally {
            if (CssUtils.is(it2, ArtifactOwner.class)) {
                ((ArtifactOwner) it2).dispose();
            }
        }
        Iterator it3 = output.getEnumerator();
        try {
            while (it3.hasNext()) {
                Page aPage = (Page) it3.next();
                destination.addPage(aPage);
            }
        } finally {
            if (CssUtils.is(it3, ArtifactOwner.class)) {
                ((ArtifactOwner) it3).dispose();
            }
        }
    }

    /**
     * Builds one page from an SVG item: the text read by loadResource goes to SvgPageBuilder with
     * the settings' page size and the item href as URI, and references resolve through a loader
     * rooted at the item's own entry.
     */
    private static Page buildPage(PageSettings pageSettings, EmptyRecord rootEntry, EmptyRecord.Item resource, EpubContainer epubReader) {
        String[] mimeType = {null};
        ResourceEntry entry = loadResource(resource, epubReader, mimeType);
        String mime = mimeType[0];
        SvgPageBuilder applier = new SvgPageBuilder(new EpubResourceLoader(entry, epubReader, pageSettings.getResourceLoader()));
        applier.setPageSize(pageSettings.getPageSize().toSize());
        return applier.build(mime, new Uri(resource.getHref()));
    }

    /**
     * Appends every page the Converter lays out for one XHTML item to toc, and one anchor per page
     * to hrefs.
     */
    private static void appendHtmlResource(PageSettings pageSettings, EmptyRecord rootEntry, EmptyRecord.Item resource, EpubContainer epubReader, ArrayList2<Page> toc, ArrayList2<PageAnchor> hrefs) {
        String[] mimeType = {null};
        ResourceEntry entry = loadResource(resource, epubReader, mimeType);
        String mime = mimeType[0];
        Converter conv = new Converter();
        ConversionOptions copts = new ConversionOptions();
        copts.getPageMargins().setTop(new Length(14, pageSettings.getMarginTop()));
        copts.getPageMargins().setRight(new Length(14, pageSettings.getMarginRight()));
        copts.getPageMargins().setBottom(new Length(14, pageSettings.getMarginBottom()));
        copts.getPageMargins().setLeft(new Length(14, pageSettings.getMarginLeft()));
        copts.setPageSize(new Artifact(new Length(14, pageSettings.getPageSize().getWidth()), new Length(14, pageSettings.getPageSize().getHeight())));
        copts.setContentType("application/xhtml+xml");
        // Unlike buildPage, this loader is rooted at the parent of the item's entry, cast to
        // ResourceEntry.
        copts.setWatermark(new EpubResourceLoader((ResourceEntry) entry.getParent(), epubReader, pageSettings.getResourceLoader()));
        copts.setBaseUrl(resource.getHref());
        ConversionResult rez = conv.convert(mime, copts);
        // Indices start at the current page count; with 3 pages present and 2 new ones, the
        // anchors get 3 and 4, both with this item's href.
        int farPageIndex = toc.size();
        int i = 0;
        while (i < rez.getPages().length) {
            toc.addItem(rez.getPages()[i]);
            hrefs.addItem(new PageAnchor(resource.getHref(), farPageIndex));
            i++;
            farPageIndex++;
        }
    }

    /**
     * Finds the entry by href, rewinds its stream, reads it all as text into mimeType[0] and
     * returns the entry; callers pass that text as the first argument of convert or build. The
     * seek makes a stream already read, for example by readLocal, start again from the beginning.
     */
    private static ResourceEntry loadResource(EmptyRecord.Item resource, EpubContainer epubReader, String[] mimeType) {
        ResourceEntry ent = epubReader.getEntry(resource.getHref());
        FileSpec si = ent.getStream();
        si.seek(0L, 0);
        StreamReader sid = new StreamReader(si);
        mimeType[0] = sid.readToEnd();
        return ent;
    }

    /**
     * Конвертация в массив страниц
     *
     * @param input        Входной документ
     * @param pageSettings Настройки страницы
     * @return Массив сконвертированных страниц
     */
    public static Page[] convertToArray(FileSpec input, PageSettings pageSettings) {
        // ContentCollector ignores document info, so the array holds only pages, in the order the
        // sink received them.
        ContentCollector resolrez = new ContentCollector();
        convertDocument(input, pageSettings, resolrez);
        return resolrez.getPages().toArray(new Page[0]);
    }

    public static class ContentCollector implements ContentSink {
        private final ArrayList2<Page> pages = new ArrayList2<Page>();

        public ArrayList2<Page> getPages() {
            return this.pages;
        }

        @Override
        public void onDocumentInfo(DocumentInfo info) {
        }

        @Override
        public void addPage(Page page) {
            this.pages.addItem(page);
        }
    }

    /**
     * readLocal serves container files and caches them per loader; readExternal and loadResponse
     * forward to the fallback loader and turn a reported error into a RuntimeException.
     */
    public static class EpubResourceLoader extends ResourceLoader {

        /**
         * Базовый URI для ресурсов epub файла
         */
        public static final Uri BASE_URI = new Uri("res://epub.exe/");
        private ResourceEntry baseEntry;
        private EpubContainer reader;
        /**
         * Keyed by absolute URI, so a file referenced several times is read from its stream once.
         */
        private FieldMap<String, byte[]> cache = new FieldMap<String, byte[]>();
        private ResourceLoader fallbackLoader;

        public EpubResourceLoader(ResourceEntry baseEntry, EpubContainer reader, ResourceLoader fallbackLoader) {
            this.baseEntry = baseEntry;
            this.reader = reader;
            this.fallbackLoader = fallbackLoader;
        }

        @Override
        protected byte[] readLocal(Uri uri, String[] outDocumentVersion) {
            byte[][] outRez = {null};
            boolean reb = cache.tryGetValue(uri.getAbsoluteUri(), outRez);
            byte[] cont = outRez[0];
            if (reb) {
                return cont;
            }
            ResourceEntry e = reader.getEntry(uri.getAbsoluteUri());
            // A missing entry returns null and is not cached, so a later call looks it up again.
            if (e == null) {
                return null;
            }
            // A ByteBuffer2 stream gives its whole content through toArray; any other stream is
            // rewound and read into an array sized by its length cast to int.
            ByteBuffer2 ms = CssUtils.as(e.getStream(), ByteBuffer2.class);
            if (ms != null) {
                cont = ms.toArray();

            } else {
                cont = new byte[(int) e.getStream().getLength()];
                e.getStream().setPosition(0L);
                e.getStream().read(cont, 0, cont.length);
            }
            cache.set_Item(uri.getAbsoluteUri(), cont);

            return cont;
        }

        @Override
        protected byte[] readExternal(Uri uri, String[] outDocumentVersion) {
            // Ignores caller options in favour of fresh LoadOptions, and reports the fallback's
            // document version through outDocumentVersion[0].
            LoadResponse drez = fallbackLoader.load(uri, null, new LoadOptions());
            if (drez.getError() != null) {
                throw new RuntimeException(drez.getError());
            }
            outDocumentVersion[0] = drez.getDocumentVersion();
            return drez.getContent();
        }

        @Override
        protected LoadResponse loadResponse(Uri uri, LoadOptions baseUri) {
            LoadResponse drez = fallbackLoader.load(uri, null, baseUri);
            if (drez.getError() != null) {
                throw new RuntimeException(drez.getError());
            }
            return drez;
        }
    }


}
