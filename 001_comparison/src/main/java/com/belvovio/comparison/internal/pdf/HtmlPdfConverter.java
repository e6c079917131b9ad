/*
 * Renders HTML read from a stream into a PDF document through an HtmlRenderer and a render device.
 * Page setup is built from the render options, and a Configuration carries the window size, font
 * lookup folders, charset, user style sheet and a message handler. renderWithFallback renders
 * once; when fonts are embedded it rereads the stream, deletes the rendered pages and renders
 * again onto a page whose height is the old height times the page count. renderWithList sends
 * output to a fragment device instead. The page-settings helpers fill a PageSetupLayout passed in
 * a one-element array.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Margin;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.HtmlRenderer;
import com.belvovio.comparison.internal.c.a.h.rendering.MediaType;
import com.belvovio.comparison.internal.c.a.h.services.IDeviceInformationService;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.h.services.IUserAgentService;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.HtmlMessageHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.PointF;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.common.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.FragmentInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.PageSetupLayout;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.PdfFragmentDevice;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.PdfRenderDevice;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.fonts.ContextFactory;

import java.util.Iterator;

class HtmlPdfConverter extends ApsPageConverter {
    /**
     * Casts the document to Document2 (a ClassCastException if it is another type) and renders
     * with an empty user style sheet.
     */
    static IGenericList<PointF> convertWholeDocument(Stream stream, PdfDocumentBase o, HtmlRenderOptions htmlRenderOptions) {
        return renderWithFallback(stream, (Document2) o, htmlRenderOptions, "");
    }

    // Without a configured path, falls back to a base path ending in the directory separator.
    private static String resolveBaseUri(HtmlRenderOptions htmlRenderOptions) {
        String css = htmlRenderOptions.getCss();
        // For a working directory of /home/x on a system whose separator is '/', this gives
        // "/home/x/".
        if (StringFormatter.isNullOrEmpty(css)) {
            css = StringFormatter.concat(new Object[]{System.getProperty("user.dir"), TypeHelper.box(Character.valueOf(FileUtils.directorySeparatorChar))});
        } else if (!Uri.isWellFormedUriString(css, 1)) {
            css = FileUtils.getFullPath(css);
        }
        return css;
    }

    private static <T extends PageSetupLayout> Configuration createConfiguration(HtmlRenderOptions htmlRenderOptions, T layout, String userStyleSheet) {
        HtmlRenderOptions[] optionsRef = {htmlRenderOptions};
        Configuration configuration = buildConfiguration(layout);
        String[] fontFolders = configuration.getService(IUserAgentService.class).getFontsSettings().getLookupFolders();
        // Combines the configuration's current lookup folders with folders taken from the font
        // sources in FontManager's font config.
        String[] mergedFolders = PdfString.merge(fontFolders, collectFolderPaths(FontManager.getFontConfig()));
        // The folders are written back only when the merged array's length differs from the
        // current one.
        if (fontFolders.length != mergedFolders.length) {
            configuration.getService(IUserAgentService.class).getFontsSettings().setLookupFolders(mergedFolders, true);
        }

        configuration.getService(IUserAgentService.class).setCharSet(htmlRenderOptions.getInputEncoding());
        configuration.getService(IUserAgentService.class).setUserStyleSheet(userStyleSheet);

        // The handler receives the markup output mode from the options and is registered with the
        // network service of this configuration.
        HtmlMessageHandler messageHandler = new HtmlMessageHandler();

        messageHandler.setMarkupOutputMode(htmlRenderOptions.getMarkupOutputMode());
        configuration.getService(INetworkService.class).getMessageHandlers().addItem(messageHandler);

        return configuration;
    }

    private static String[] collectFolderPaths(ContextFactory contexts) {
        ItemList itemList = new ItemList();
        Iterator it = contexts.iterator();
        while (it.hasNext()) {
            // Every element of the font config must be a FontSourceProvider, or this cast throws.
            FontSourceProvider node = (FontSourceProvider) it.next();
            // A FontProvider adds the whole list from DateFormatter.getFontFolders(), a
            // FolderFontSource adds its own folder path, and any other source adds nothing; with
            // no matching sources the result is an empty array.
            if (TypeHelper.is(node, FontProvider.class)) {
                itemList.addRange(DateFormatter.getFontFolders());
            } else if (TypeHelper.is(node, FolderFontSource.class)) {
                itemList.addItem(TypeHelper.as(node, FolderFontSource.class).getFolderPath());
            }
        }
        return (String[]) itemList.toArray(new String[0]);
    }

    /**
     * Reads the whole stream into a string and then leaves a readable stream at position zero in
     * the array slot. A seekable stream is rewound in place; any other stream is disposed and
     * replaced by a MemoryStream holding the text in the default encoding, so callers must take
     * the stream back from the array.
     */
    private static String rewindStream(Stream[] streamArr) {
        String content = new StreamReader(streamArr[0]).readToEnd();
        if (streamArr[0].canSeek()) {
            streamArr[0].seek(0L, 0);
        } else {
            streamArr[0].dispose();
            streamArr[0] = new MemoryStream(Encoding.getDefault().getBytes(content));
        }
        return content;
    }

    private static void renderPages(Stream stream, Document2 document2, HtmlRenderOptions htmlRenderOptions, String str) {
        Log.Timer timeLogger = new Log.Timer();
        PageSetupLayout pageSetupLayout = new PageSetupLayout();
        applyDefaultPageSettings(new PageSetupLayout[]{pageSetupLayout}, htmlRenderOptions);
        // Adjusting to the widest page is enabled only when the document is not fixed size and the
        // stream can seek.
        pageSetupLayout.getPageSetup().setAdjustToWidestPage(!document2.getInfo().isFixedSize() && stream.canSeek());
        HtmlRenderer renderer = new HtmlRenderer();
        try {
            // The nested try blocks dispose the HTML document, then the device, then the renderer,
            // even when rendering throws.
            document2.attachRenderer(renderer);
            PdfRenderDevice device = new PdfRenderDevice(document2, pageSetupLayout, htmlRenderOptions.isFlatten());
            try {
                // The base URI and configuration are rebuilt on each call from the current options
                // and this layout.
                HTMLDocument htmlDocument = new HTMLDocument(stream, resolveBaseUri(htmlRenderOptions), createConfiguration(htmlRenderOptions, pageSetupLayout, str));
                try {
                    renderer.render(device, htmlDocument);
                } finally {
                    htmlDocument.dispose();
                }
            } finally {
                device.dispose();
            }
            // The elapsed time is logged only after a render that did not throw.
            timeLogger.logElapsed("HTMLToPdfConverter.convert() render multi-page ms: ");
        } finally {
            renderer.dispose();
        }
    }

    static IGenericList<PointF> renderWithFallback(Stream stream, Document2 document2, HtmlRenderOptions htmlRenderOptions, String str) {
        // A non-seekable stream is buffered into memory first so that the second pass below can
        // read it again; after this the stream is a MemoryStream that can seek.
        if (htmlRenderOptions.isEmbedFonts() && !stream.canSeek()) {
            Stream[] initialArr = {stream};
            rewindStream(initialArr);
            stream = initialArr[0];
        }
        renderPages(stream, document2, htmlRenderOptions, str);

        // The second pass runs only when fonts are embedded.
        if (htmlRenderOptions.isEmbedFonts()) {
            Log.Timer timeLogger = new Log.Timer();
            Stream[] streamArr = {stream};

            // Rewinds the stream consumed by the first pass; the slot may hold a replacement
            // stream, which is then used for the second render.
            rewindStream(streamArr);
            Stream stream2 = streamArr[0];

            // Render again on one page whose height covers all pages rendered so far, then drop those pages.
            htmlRenderOptions.getResourceLoader().setPageHeight(htmlRenderOptions.getResourceLoader().getPageHeight() * document2.getPages().size());

            // Index 1 is deleted repeatedly until the page collection is empty.
            while (document2.getPages().size() > 0) {
                document2.getPages().delete(1);
            }

            renderPages(stream2, document2, htmlRenderOptions, str);
            timeLogger.logElapsed("HTMLToPdfConverter.convert() re-render in single page ms: ");
        }
        // An empty list is returned on every path.
        return new ItemList();
    }

    static void renderWithList(Stream stream, PdfDocument pdfDocument, HtmlRenderOptions htmlRenderOptions, IGenericList<FragmentInfo> iGenericList, String str, CellsFileInfo cellsFileInfo, CellsFileInfo cellsFileInfo2) {
        PageSetupLayout pageSetupLayout = new PageSetupLayout();
        applyFirstPageSettings(new PageSetupLayout[]{pageSetupLayout}, htmlRenderOptions);
        // Uses the same widest-page rule as renderPages, based on this document and stream.
        pageSetupLayout.getPageSetup().setAdjustToWidestPage(!pdfDocument.getInfo().isFixedSize() && stream.canSeek());
        HtmlRenderer renderer = new HtmlRenderer();
        try {
            ((PdfDocumentBase) pdfDocument).attachRenderer(renderer);
            // The fragment device writes into the options' targetDocument, while the renderer is
            // attached to pdfDocument; it receives the fragment list and both file infos.
            PdfFragmentDevice device = new PdfFragmentDevice(htmlRenderOptions.targetDocument, pageSetupLayout, iGenericList, cellsFileInfo, cellsFileInfo2);
            HTMLDocument htmlDocument = new HTMLDocument(stream, resolveBaseUri(htmlRenderOptions), createConfiguration(htmlRenderOptions, pageSetupLayout, str));
            try {
                renderer.render(device, htmlDocument);
            } finally {
                htmlDocument.dispose();
            }
        } finally {
            renderer.dispose();
        }
    }

    static Configuration buildConfiguration(PageSetupLayout pageSetupLayout) {
        Configuration configuration = new Configuration();
        IDeviceInformationService service = configuration.getService(IDeviceInformationService.class);
        // The window size comes from the first page that is set, checked in the order any-page,
        // first-page, right-page; if none is set, the size lookup throws a NullPointerException.
        Page anyPage = pageSetupLayout.getPageSetup().getAnyPage();
        if (anyPage == null) {
            anyPage = pageSetupLayout.getPageSetup().getFirstPage();
        }
        if (anyPage == null) {
            anyPage = pageSetupLayout.getPageSetup().getRightPage();
        }
        service.getWindowSize().setWidth(anyPage.getSize().getWidth());
        service.getWindowSize().setHeight(anyPage.getSize().getHeight());
        return configuration;
    }

    private static void applyPageSettings(PageSetupLayout[] pageSetupLayoutArr, HtmlRenderOptions htmlRenderOptions) {
        // Width and height are taken from the resource loader as points.
        pageSetupLayoutArr[0].getPageSetup().getAnyPage().setSize(new com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size(Unit.fromPoints((float) htmlRenderOptions.getResourceLoader().getWidth()), Unit.fromPoints((float) htmlRenderOptions.getResourceLoader().getHeight())));
        pageSetupLayoutArr[0].getPageSetup().setPageLayoutOptions(htmlRenderOptions.getZoom());
        // A page mode value of 0 selects print media; any other value selects screen.
        pageSetupLayoutArr[0].getCss().setMediaType(0 == htmlRenderOptions.getPageMode().getValue() ? MediaType.Print : MediaType.Screen);

        // The at-page priority is changed only for compressed options; otherwise the page setup's
        // value is left as it was.
        if (htmlRenderOptions.isCompressed()) {
            pageSetupLayoutArr[0].getPageSetup().setAtPagePriority(1);
        }
    }

    static void applyFirstPageSettings(PageSetupLayout[] pageSetupLayoutArr, HtmlRenderOptions htmlRenderOptions) {
        // The shared settings are applied first, so the steps below can override the any-page size
        // and media type.
        applyPageSettings(pageSetupLayoutArr, htmlRenderOptions);

        if (htmlRenderOptions.getPageSize() != null) {
            pageSetupLayoutArr[0].getPageSetup().setFirstPage(new Page(htmlRenderOptions.getPageSize()));
            // Resource-loader margins go to the first page only when applyToFirstPage is set and a
            // page size was given.
            if (htmlRenderOptions.getResourceLoader().applyToFirstPage) {
                copyMargins(htmlRenderOptions.getResourceLoader().getMargin(), pageSetupLayoutArr[0].getPageSetup().getFirstPage().getMargin());
            }
        }

        // A crop size replaces the any-page size set by applyPageSettings.
        if (htmlRenderOptions.getCropSize() != null) {
            pageSetupLayoutArr[0].getPageSetup().getAnyPage().setSize(htmlRenderOptions.getCropSize());
        }

        // Any-page margins are copied only when the resource loader has them; otherwise the page
        // setup's existing margins remain.
        if (htmlRenderOptions.getResourceLoader().getAnyPageMargin() != null) {
            copyMargins(htmlRenderOptions.getResourceLoader().getAnyPageMargin(), pageSetupLayoutArr[0].getPageSetup().getAnyPage().getMargin());
        }

        pageSetupLayoutArr[0].getCss().setMediaType(0 == htmlRenderOptions.getPageMode().getValue() ? MediaType.Print : MediaType.Screen);
    }

    static void applyDefaultPageSettings(PageSetupLayout[] pageSetupLayoutArr, HtmlRenderOptions htmlRenderOptions) {
        applyPageSettings(pageSetupLayoutArr, htmlRenderOptions);

        // Margins are copied only when the resource loader provides them.
        if (htmlRenderOptions.getResourceLoader().getMargin() != null) {
            copyMargins(htmlRenderOptions.getResourceLoader().getMargin(), pageSetupLayoutArr[0].getPageSetup().getAnyPage().getMargin());
        }

        // Sets the any-page size again from the resource loader's width and height, the same value
        // applyPageSettings already set.
        pageSetupLayoutArr[0].getPageSetup().getAnyPage().setSize(new Size(Unit.fromPoints((float) htmlRenderOptions.getResourceLoader().getWidth()), Unit.fromPoints((float) htmlRenderOptions.getResourceLoader().getHeight())));
    }

    /**
     * Copies each of the four insets into the matching margin side, reading the inset values as
     * points; both arguments must be non-null.
     */
    private static void copyMargins(BoxInsets boxInsets, Margin margin) {
        margin.getTop().setLength(Unit.fromPoints((float) boxInsets.getTop()));
        margin.getLeft().setLength(Unit.fromPoints((float) boxInsets.getLeft()));
        margin.getRight().setLength(Unit.fromPoints((float) boxInsets.getRight()));
        margin.getBottom().setLength(Unit.fromPoints((float) boxInsets.getBottom()));
    }

    /**
     * An enum-like type with a private constructor that registers two named integer constants, 0
     * and 1, in a static initializer.
     */
    static final class ImportMode extends EnumBase {
        private ImportMode() {
        }

        static {
            register(new SimpleEnum(ImportMode.class, Integer.class) {
                {
                    addConstant("ImportWholeDocument", 0L);
                    addConstant("ImportHtmlFragment", 1L);
                }
            });
        }
    }
}
