/*
 * Turns HTML input into laid-out pages. The public entry points load input through a DataProducer
 * configured by buildSettings, then pass the parsed document to convert(Document, …). That method
 * registers web fonts from font-face rules and moves some body elements to the end of the body. It
 * then applies table borders, renders into pages through a render context and optionally fits them
 * with PageTransformer. The rendered bytes are left in the public stream field. Font registrations
 * and the content counter are shared state that every conversion resets when it ends.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.conversion;

import com.belvovio.comparison.internal.lib.html.engine.core.css.CssRule;
import com.belvovio.comparison.internal.lib.html.engine.core.css.RectangleValue;
import com.belvovio.comparison.internal.lib.html.engine.core.css.SetFontHeaderOp;
import com.belvovio.comparison.internal.lib.html.engine.core.css.StringValue;
import com.belvovio.comparison.internal.lib.html.engine.core.css.StyleSheet;
import com.belvovio.comparison.internal.lib.html.engine.core.style.values.ContentCounter;
import com.belvovio.comparison.internal.lib.html.engine.core.style.values.ElementContext;
import com.belvovio.comparison.internal.lib.html.engine.core.style.values.FieldNameTable;
import com.belvovio.comparison.internal.lib.html.engine.core.style.values.FieldTypeTable;
import com.belvovio.comparison.internal.lib.html.engine.core.style.values.FontFamilyValue;
import com.belvovio.comparison.internal.lib.html.engine.core.style.values.FontStyleValue;
import com.belvovio.comparison.internal.handlers.TypeHandlerRegistry;
import com.belvovio.comparison.internal.lib.html.engine.core.layout.pages.Page;
import com.belvovio.comparison.internal.lib.html.engine.core.dom.Document;
import com.belvovio.comparison.internal.lib.html.engine.core.dom.DocumentContext;
import com.belvovio.comparison.internal.lib.html.engine.core.nodes.DomDocument;
import com.belvovio.comparison.internal.lib.html.engine.core.nodes.DomNode;
import com.belvovio.comparison.internal.lib.html.engine.core.nodes.NodeList;
import com.belvovio.comparison.internal.lib.html.engine.core.html.HtmlDocument;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement;
import com.belvovio.comparison.internal.lib.html.engine.core.fonts.WoffDecoder;
import com.belvovio.comparison.internal.lib.html.engine.core.resources.StartOp;
import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.SetFontNameOp;
import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.CellBorderApplier;
import com.belvovio.comparison.internal.c.a.pd.e.htmlentities.HtmlDocumentRenderer;
import com.belvovio.comparison.internal.c.a.pd.e.htmlentities.RawSink;
import com.belvovio.comparison.internal.lib.html.engine.core.io.ByteBuffer2;
import com.belvovio.comparison.internal.lib.html.engine.core.io.FileSpec;
import com.belvovio.comparison.internal.lib.html.engine.core.io.FileUtils;
import com.belvovio.comparison.internal.lib.html.engine.core.io.NodeImpl;
import com.belvovio.comparison.internal.lib.html.engine.core.collections.FieldMap;
import com.belvovio.comparison.internal.lib.html.engine.core.casting.CssUtils;
import com.belvovio.comparison.internal.css.value.LineSpacingValue;
import com.belvovio.comparison.internal.lib.html.engine.core.rendering.FontRegistry;
import com.belvovio.comparison.internal.c.a.pd.e.rendering.RenderContextFactory;
import com.belvovio.comparison.internal.c.a.pd.e.rendering.RenderOptions;
import com.belvovio.comparison.internal.c.a.pd.e.rendering.RenderSession;
import com.belvovio.comparison.internal.lib.html.engine.core.loading.DataProducer;

public class Converter {
    /**
     * Created lazily and reused across calls; each buildSettings call overwrites its fields.
     */
    private RenderSession settings;
    /**
     * Replaced on every successful convert call with the rendered output, positioned at 0.
     */
    public ByteBuffer2 stream;

    /**
     * The producer is disposed only after the document conversion returns or fails, so the
     * document stays usable throughout the conversion.
     */
    public ConversionResult convert(FileSpec stream, ConversionOptions options) {
        DataProducer format = new DataProducer(buildSettings(options));
        try {
            format.load(stream);
            return convert(format.getDocument(), options);
        } finally {
            if (format != null) {
                format.dispose();
            }
        }
    }

    @Deprecated
    public ConversionResult convert(String uri, ConversionOptions options) {
        DataProducer format = new DataProducer(buildSettings(options));
        try {
            // Loads from a URI through navigate instead of a stream; the rest matches the stream
            // overload.
            format.navigate(uri);
            return convert(format.getDocument(), options);
        } finally {
            if (format != null) {
                format.dispose();
            }
        }
    }

    private RenderSession buildSettings(ConversionOptions options) {
        if (settings == null) {
            settings = new RenderSession();
        }

        // The options' uri becomes the session base URL, while getBaseUrl below feeds the path
        // builder.
        settings.setBaseUrl(options.getUri());
        settings.setPageLayout(options.getPageBounds());
        settings.setDocumentLayout(options.getSetup());
        settings.setContentType(options.getContentType());

        // A well-formed URI is used as given; any other non-empty value is treated as a file path
        // and made absolute through FileUtils.getFullPath.
        if (!StringUtils.isNullOrEmpty(options.getBaseUrl())) {
            if (SetFontNameOp.isWellFormedUriString(options.getBaseUrl(), 1)) {
                settings.setPathBuilder(new SetFontNameOp(options.getBaseUrl()));
            } else {
                settings.setPathBuilder(new SetFontNameOp(FileUtils.getFullPath(options.getBaseUrl())));
            }
        }

        // The path builder and font source are set only when the options supply them. A Converter
        // reused with options lacking them keeps the previous call's values.
        if (options.getWatermark() != null) {
            settings.setFontSource(options.getWatermark());
        }

        return settings;
    }

    public ConversionResult convert(Document document, ConversionOptions options) {
        // The page setups go onto the document before rendering so that layout sees them.
        document.getContext().getDocument().setDocumentLayout(options.getSetup());

        // Fonts are registered before rendering so that the renderer can resolve them; they stay
        // registered only until the finally block below clears the registry.
        embedFonts(CssUtils.tryCast(document, RectangleValue.class));
        // Runs before CellBorderApplier and rendering, so those steps see the reordered body.
        removeHiddenBody(document);

        try {
            // The same empty map goes into the render options and, after rendering, onto the
            // builder, so both refer to one map object.
            FieldMap fontMap = new FieldMap<>();

            RenderOptions renderOptions = new RenderOptions();
            String property = "Times New Roman";
            renderOptions.setTempDir(property);
            renderOptions.setFontMap(fontMap);
            renderOptions.setFontSource(document.getContext().getDocument().getFontSource());
            renderOptions.setUseCache(options.isEnabled());
            renderOptions.setGrayscale(true);
            renderOptions.setAntialias(false);
            renderOptions.setResourceLoader(document.getContext().getDocument().getPathBuilder());

            com.belvovio.comparison.internal.lib.html.engine.core.builders.SetFontNameOp builder =
                    new com.belvovio.comparison.internal.lib.html.engine.core.builders.SetFontNameOp(document,
                            new com.belvovio.comparison.internal.lib.html.engine.core.factories.EmptyRecord());

            // Casts the document to HtmlDocument, so only HTML documents reach this point without
            // a ClassCastException.
            CellBorderApplier.applyBorders((HtmlDocument) document, options);

            com.belvovio.comparison.internal.lib.html.engine.core.rendering.EmptyRecord context = RenderContextFactory.createContext(renderOptions);
            Page[] pages;
            try {
                // Disposal runs in reverse order: sink, then output, then context. Pages are
                // collected from the output before it is disposed.
                com.belvovio.comparison.internal.lib.html.engine.core.output.EmptyRecord output = context.openOutput();
                try {
                    RawSink sink = new RawSink(output);
                    try {
                        HtmlDocumentRenderer renderer = new HtmlDocumentRenderer(document.getContext(), sink, builder);
                        renderer.renderDocumentNode(CssUtils.tryCast(document, HtmlDocument.class));

                        stream = new ByteBuffer2();
                        NodeImpl writer = new NodeImpl(stream);
                        // Copies the output's content into the new buffer through a NodeImpl
                        // writer. The flush ensures everything is in the buffer before the
                        // position is reset.
                        writer.write(output.getContent());
                        writer.flush();

                        // Rewinds so that readers of the public stream field start at the first
                        // byte.
                        stream.setPosition(0);
                        pages = context.collectPages(output).toArray(new Page[0]);
                    } finally {
                        if (sink != null) sink.dispose();
                    }
                } finally {
                    if (output != null) output.dispose();
                }
            } finally {
                if (context != null) context.dispose();
            }

            // Auto-fit runs after the context is disposed and replaces the collected pages with
            // clipped copies.
            if (options.isAutoFit()) {
                pages = (new PageTransformer(options)).transform(pages);
            }

            builder.setPages(pages);
            builder.setFontMap(fontMap);

            return new ConversionResult(builder);

        } finally {
            // Runs on success and failure alike. Fonts registered by embedFonts and the content
            // counter do not carry over into the next conversion.
            FontRegistry.getInstance().clear();
            ContentCounter.setCount(0);
        }
    }

    /**
     * Scans every rule of type 5 in every style sheet. For each, it takes the URL of the first
     * descriptor whose format or URL ends in .ttf or .woff and fetches it. WOFF data is decoded to
     * raw font bytes before the font is registered.
     */
    private void embedFonts(RectangleValue source) {
        for (StyleSheet child : source.getStyleSheets()) {
            for (CssRule rule : ((StringValue) child).getCssRules()) {
                // only font-face rules
                if (rule.getType() != 5) {
                    continue;
                }

                FieldNameTable fontRule = FieldNameTable.from((SetFontHeaderOp) rule);
                String uri = null;
                for (FieldTypeTable descriptor : fontRule.getEntries()) {
                    // The test matches a descriptor on either its format or its URL. When only the
                    // format matched, the URL may still be null, and the rule is then skipped
                    // below.
                    if (descriptor.getFormat() != null && (StringUtils.endsWith(descriptor.getFormat(), ".ttf", (short) 5)
                            || StringUtils.endsWith(descriptor.getFormat(), ".woff", (short) 5))
                            || descriptor.getUrl() != null && (StringUtils.endsWith(descriptor.getUrl(), ".ttf", (short) 5)
                            || StringUtils.endsWith(descriptor.getUrl(), ".woff", (short) 5))) {
                        uri = descriptor.getUrl();
                        break;
                    }
                }

                if (uri == null) {
                    continue;
                }

                StartOp source2 = fetchFont(uri, rule, ((Document) source).getContext());

                // Fonts whose fetch reports an error or returns no data are skipped silently.
                if (source2.getError() == null && source2.getData() != null) {
                    byte[] fontData = source2.getData();
                    // Only the URL's extension decides decoding: a .woff URL is run through
                    // WoffDecoder, and any other data is registered as fetched.
                    if (StringUtils.endsWith(uri, ".woff", (short) 5)) {
                        ByteBuffer2 input = new ByteBuffer2(fontData);
                        try {
                            ByteBuffer2 output = new ByteBuffer2();
                            try {
                                (new WoffDecoder()).decode(input, output);
                                fontData = output.toArray();
                            } finally {
                                if (output != null) output.dispose();
                            }
                        } finally {
                            if (input != null) input.dispose();
                        }
                    }

                    FontRegistry typeface = FontRegistry.getInstance();
                    // Registers the font under the rule's name, with the context value converted
                    // through the ElementContext handler and the line spacing as an int.
                    typeface.registerFont(fontRule.getName(), TypeHandlerRegistry.getHandler(ElementContext.class).convert(fontRule.getContextValue()),
                            lineSpacingOf(fontRule.getLineSpacing()), fontData);
                }
            }
        }
    }

    /**
     * A rule inside a style sheet resolves its font URL against that sheet's href through the font
     * source. Otherwise the document's path builder is used.
     */
    private StartOp fetchFont(String uri, CssRule source, DocumentContext context) {
        SetFontNameOp builder = context.getDocument().getPathBuilder();

        if (source.getParentStyleSheet() != null) {
            builder = context.getDocument().getFontSource().resolve(context.getDocument().getPathBuilder(), source.getParentStyleSheet().getHref());
        }

        return context.getDocument().getFontSource().fetch(builder, uri,
                new com.belvovio.comparison.internal.lib.html.engine.core.requests.EmptyRecord());
    }

    /**
     * Unwraps the int value that the font registry expects.
     */
    private static int lineSpacingOf(LineSpacingValue lineSpacing) {
        return lineSpacing.getValue();
    }

    /**
     * Only the first BODY element is processed; a document without one is left unchanged.
     */
    private void removeHiddenBody(DomDocument document) {
        NodeList body = document.getElementsByTagName("BODY");
        if (body.getLength() == 0) {
            return;
        }

        DomNode parent = body.item(0);
        // The body is both the subtree to scan and the destination that moved elements are
        // appended to.
        removeHidden(parent, parent);
    }

    /**
     * Walks the subtree depth-first. An element child is moved to the end of bug when its font
     * family is the default and the enclosing element's font style is also the default. Moved
     * elements are not descended into.
     */
    private void removeHidden(DomNode source, DomNode bug) {
        DomNode next;
        DomNode child = source.getFirstChild();
        if (child == null) {
            return;
        }
        HtmlElement cast, context;
        context = CssUtils.tryCast(source, HtmlElement.class);
        DomNode firstMoved = null;
        // At body level, moved children reappear at the end of the same sibling chain. Stopping at
        // the first moved child keeps them from being visited and moved again forever.
        while (child != null && child != firstMoved) {
            // Only nodes of type 1 are cast to HtmlElement and tested; all others are just
            // recursed into.
            if (child.getNodeType() == 1) {
                cast = (HtmlElement) child;
                // context is null when source is not an HtmlElement, and then no child of it is
                // moved.
                if (cast.getPresentationRule().getFontFamily().equals(FontFamilyValue.DEFAULT) && context != null &&
                        context.getPresentationRule().getFontStyle().getValue().equals(FontStyleValue.DEFAULT)) {

                    // move the element to the end of the body
                    next = child.getNextSibling();
                    // Only the first moved node is remembered, because later moved ones come after
                    // it in the body.
                    if (firstMoved == null) {
                        firstMoved = child;
                    }
                    // Inserting before null appends the child as the last child of bug, detaching
                    // it from its current parent.
                    bug.insertBefore(child, null);
                    child = next;
                    continue;
                }
            }
            // The next sibling is read after recursion, which is safe because moves only affect
            // descendants of child, not child itself.
            removeHidden(child, bug);
            child = child.getNextSibling();
        }
    }
}
