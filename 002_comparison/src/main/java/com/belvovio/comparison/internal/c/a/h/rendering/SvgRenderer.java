/*
 * Renders SVG documents onto a rendering device. Each public entry point wraps its input
 * (documents or root svg elements) in SVG document sources and passes them to one private method.
 * That method validates the device's page setup, then enumerates render items. For each root
 * element it lays out the document, can widen pages to the element's width, installs a temporary
 * document rendering service and runs a layout task against the device. Per-document service
 * changes are undone in finally blocks, and the device is flushed at the end when requested.
 */
package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.css.CSSPrimitiveValue;
import com.belvovio.comparison.internal.c.a.h.dom.css.IViewCSS;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGDocument;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGSVGElement;
import com.belvovio.comparison.internal.c.a.h.drawing.LengthOrAuto;
import com.belvovio.comparison.internal.c.a.h.drawing.Page;
import com.belvovio.comparison.internal.c.a.h.drawing.Unit;
import com.belvovio.comparison.internal.c.a.h.drawing.UnitType;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.tm.TimeSpan;

/**
 * Renders SVG documents into a device.
 */
public class SvgRenderer extends com.belvovio.comparison.internal.c.a.h.rendering.Renderer<SVGDocument> {
    @Override
    public void render(com.belvovio.comparison.internal.c.a.h.rendering.IDevice rendererDevice, com.belvovio.comparison.internal.c.a.tm.TimeSpan renderingTimeout
            , SVGDocument[] document) {
        // Always flushes the device after rendering, and passes a clone of the timeout to the
        // callee.
        render(rendererDevice, true, renderingTimeout.Clone(), document);
    }

    /**
     * Renders a snapshot for the SVGDocument document into the specified device.
     *
     * @param rendererDevice
     *            Device used for rendering the document.
     * @param needFlush
     *            If set true device flush is called after document rendering is complete. Set to false when you need to
     *            render several documents into one device.
     * @param renderingTimeout
     *            The rendering timeout.
     * @param document
     *            The document snapshot.
     */
    private void render(com.belvovio.comparison.internal.c.a.h.rendering.IDevice rendererDevice, boolean needFlush,
            com.belvovio.comparison.internal.c.a.tm.TimeSpan renderingTimeout, SVGDocument[] document) {

        // Wraps each document in an SVG document source in input order, so the first document
        // becomes the root source below.
        com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource[] documents = new com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource[document.length];
        for (int i = 0; i < document.length; i++) {
            documents[i] = new com.belvovio.comparison.internal.c.a.h.internal.sources.SvgDocumentSource(document[i]);
        }

        render(rendererDevice, needFlush, renderingTimeout.Clone(), documents);
    }

    /**
     * Renders a snapshot for the SVGDocument document into the specified device.
     *
     * @param rendererDevice
     *            Device used for rendering the document.
     * @param documents
     *            The document snapshots.
     */
    public void render(com.belvovio.comparison.internal.c.a.h.rendering.IDevice rendererDevice, SVGSVGElement... documents) {
        // Same as the overload below with needFlush set to true.
        render(rendererDevice, true, documents);
    }

    /**
     * Renders a snapshot for the SVGDocument document into the specified device.
     *
     * @param rendererDevice
     *            Device used for rendering the document.
     * @param needFlush
     *            If set true device flush is called after document rendering is complete. Set to false when you need to
     *            render several documents into one device.
     * @param documents
     *            The document snapshots.
     */
    public void render(com.belvovio.comparison.internal.c.a.h.rendering.IDevice rendererDevice, boolean needFlush, SVGSVGElement... documents) {
        com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource[] sources = new com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource[documents.length];
        for (int i = 0; i < documents.length; i++) {
            sources[i] = new com.belvovio.comparison.internal.c.a.h.internal.sources.SvgDocumentSource(documents[i]);
        }

        // Element-based entry points take no timeout, so a zero timeout is passed to the shared
        // method.
        render(rendererDevice, needFlush, TimeSpan.Zero.Clone(), sources);
    }


    private void render(com.belvovio.comparison.internal.c.a.h.rendering.IDevice rendererDevice, boolean needFlush,
            com.belvovio.comparison.internal.c.a.tm.TimeSpan renderingTimeout,
            com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource... documents) {
        // With no sources nothing happens: no page setup check, no lock and no flush, even when
        // needFlush is true.
        if (documents.length == 0)
            return;

        IDisposable lock = null;
        // Looks up a function in the delegate registry under a fixed signature key and calls it
        // with the device and this renderer; the disposable it returns is held only while the page
        // setup is validated, and the finally releases it even if validation throws.
        lock = (IDisposable) ((com.belvovio.comparison.internal.c.a.h.internal.functions.Func3) (com.belvovio.comparison.internal.c.a.h.internal.delegates.DelegateRegistry
                .get("Func3<IDevice, RendererBase, IDisposable>"))).invoke(rendererDevice, this);

        try {
            validatePageSetup(rendererDevice.getOptions().getPageSetup());
        }

        finally {
            if (lock != null)
                lock.dispose();
        }

        // The first source's document seeds the enumerator, while the full list of sources is
        // passed alongside it.
        com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource rootSource = documents[0];

        try {
            com.belvovio.comparison.internal.c.a.h.collections.RenderItemEnumerator enumerator = new com.belvovio.comparison.internal.c.a.h.collections.RenderItemEnumerator(this, rootSource.getDocument(), Array.toGenericList(documents), rendererDevice);
            try {
                // Items that are null, or whose root element is null, are skipped; every other
                // item must be an SvgRootProvider or the cast fails.
                while (enumerator.hasNext()) {
                    if (enumerator.getCurrent() == null)
                        continue;

                    SVGSVGElement svg = ((com.belvovio.comparison.internal.c.a.h.internal.svg.SvgRootProvider) enumerator.getCurrent()).getRootElement();
                    if (svg == null)
                        continue;

                    Document document = svg.getOwnerDocument();
                    // Remembers the service currently registered under the rendering service key
                    // so the outer finally can put it back after this item.
                    com.belvovio.comparison.internal.c.a.h.internal.renderingservice.RenderingServiceKey oldRenderingService = document.getContext().getService(com.belvovio.comparison.internal.c.a.h.internal.renderingservice.RenderingServiceKey.class);
                    try {
                        // Options are resolved for each document from the device's options.
                        RenderingOptions options = com.belvovio.comparison.internal.c.a.h.internal.options.RenderingOptionsResolver.resolve(rendererDevice.getOptions(), document);
                        IDisposable browsingScope = new com.belvovio.comparison.internal.c.a.h.internal.browsing.BrowsingSessionScope(document.getBrowsingContext(), options);
                        try {
                            // Starts the timeout before the first layout so that layout and
                            // rendering both run under it; the outer finally stops it on every
                            // path.
                            document.getBrowsingContext().getTimeoutController().start(renderingTimeout.Clone());
                            // Layout must run before the computed width of the root element is
                            // read below.
                            document.getContext()
                                    .getService(com.belvovio.comparison.internal.c.a.h.services.LayoutService.class)
                                    .layout(document);

                            // When pages should fit the widest content, an absolute width of the
                            // root element, converted to points, sets the page widths; a
                            // percentage width is ignored because it has no fixed size. The
                            // adjustment works on a deep clone of the resolved options.
                            if (options.getPageSetup().getAdjustToWidestPage()) {
                                CSSPrimitiveValue w = (CSSPrimitiveValue) ((IViewCSS) (document.getContext().getWindow()))
                                        .getComputedStyle(svg).getPropertyCSSValue("width");
                                // 2 is the percentage primitive type
                                if ((w.getPrimitiveType() & 0xffff) != 2) {
                                    options = adjustPageSize(
                                            com.belvovio.comparison.internal.c.a.h.internal.css.CssLengthConverter.convert(w, null, null).getValue(UnitType.PT),
                                            options.deepClone());
                                }
                            }

                            com.belvovio.comparison.internal.c.a.h.internal.layout.PageLayoutContext layoutContext = null;
                            // Created from the possibly adjusted options, so the layout task sees
                            // the new page widths.
                            layoutContext = com.belvovio.comparison.internal.c.a.h.internal.layout.PageLayoutContext
                                    .create(options, document);
                            try {
                                // Installs a document rendering service for this document and
                                // attaches it, then registers a layout service implementation
                                // under the document service key; the outermost finally reverses
                                // both registrations.
                                com.belvovio.comparison.internal.c.a.h.internal.renderingservice.RenderingServiceKey renderingService = new com.belvovio.comparison.internal.c.a.h.internal.documentrendering.DocumentRenderingService(
                                        (com.belvovio.comparison.internal.c.a.h.DocumentContext) (document.getContext()));
                                document.getContext().addService(renderingService,
                                        com.belvovio.comparison.internal.c.a.h.internal.renderingservice.RenderingServiceKey.class);
                                renderingService.attach(document);
                                document.getContext().addService(new com.belvovio.comparison.internal.c.a.h.internal.layoutservice.LayoutServiceImpl(),
                                        com.belvovio.comparison.internal.c.a.h.internal.documentservice.DocumentServiceKey.class);

                                com.belvovio.comparison.internal.c.a.h.internal.layout.LayoutTaskFactory layoutTaskFactory = new com.belvovio.comparison.internal.c.a.h.internal.layout.LayoutTaskFactory(layoutContext);
                                // The layout task is built for the root element and executed
                                // against a render target context bound to the device and
                                // document.
                                com.belvovio.comparison.internal.c.a.h.internal.layouttasks.LayoutTask layoutTask = layoutTaskFactory.createTask(svg);

                                com.belvovio.comparison.internal.c.a.h.internal.layout.RenderTargetContext renderTargetContext = com.belvovio.comparison.internal.c.a.h.internal.layout.RenderTargetContext.create(rendererDevice, document);
                                try {
                                    layoutTask.execute(renderTargetContext);
                                }
                                finally {
                                    if (renderTargetContext != null)
                                        renderTargetContext.dispose();
                                }
                            }

                            finally {
                                if (layoutContext != null)
                                    layoutContext.dispose();
                            }
                        }

                        finally {
                            if (browsingScope != null)
                                browsingScope.dispose();
                        }
                    }

                    finally {
                        // Cleanup runs in this order whether or not rendering succeeds: stop the
                        // timeout, lay the document out again, restore the previous rendering
                        // service and clear the document service key by registering null.
                        document.getBrowsingContext().getTimeoutController().stop();
                        document.getContext()
                                .getService(com.belvovio.comparison.internal.c.a.h.services.LayoutService.class)
                                .layout(document);
                        document.getContext().addService(oldRenderingService,
                                com.belvovio.comparison.internal.c.a.h.internal.renderingservice.RenderingServiceKey.class);
                        document.getContext().addService(null,
                                com.belvovio.comparison.internal.c.a.h.internal.documentservice.DocumentServiceKey.class);
                    }
                }
            }
            finally {
                if (enumerator != null)
                    enumerator.dispose();
            }
        }
        finally {
            // Flushing sits in a finally, so the device is flushed even when rendering throws, but
            // only when needFlush is set.
            if (needFlush)
                rendererDevice.flush();
        }
    }

    /**
     * Changes pages in place and returns the same options object. With no any-page setup, left and
     * right are checked together and both get width content plus their own margins if either is
     * too narrow; otherwise only the any-page is handled. The first page is set as well whenever
     * any checked page needed it. Example: 600pt content with 36pt margins needs 672pt, so a 595pt
     * page becomes 672pt wide.
     */
    private RenderingOptions adjustPageSize(double widest, RenderingOptions options) {
        boolean pageSizeChanged = false;
        if (options.getPageSetup().getFirstPage() != null)
            pageSizeChanged |= needsResize(options.getPageSetup().getFirstPage(), widest);

        if (options.getPageSetup().getAnyPage() == null) {
            // Left and right pages are used without a null check here, so both must be set
            // whenever the any-page is null.
            pageSizeChanged |= needsResize(options.getPageSetup().getLeftPage(), widest)
                    | needsResize(options.getPageSetup().getRightPage(), widest);
            if (pageSizeChanged) {
                updatePageWidth(options.getPageSetup().getLeftPage(), widest);
                updatePageWidth(options.getPageSetup().getRightPage(), widest);
            }
        }

        else {
            pageSizeChanged |= needsResize(options.getPageSetup().getAnyPage(), widest);
            if (pageSizeChanged)
                updatePageWidth(options.getPageSetup().getAnyPage(), widest);
        }

        if (pageSizeChanged && options.getPageSetup().getFirstPage() != null)
            updatePageWidth(options.getPageSetup().getFirstPage(), widest);

        return options;
    }

    private void updatePageWidth(Page page, double widest) {
        // New width is the content width plus both horizontal margins in points, where auto
        // margins count as zero.
        page.getSize().setWidth(
                Unit.fromPoints(widest + getMarginWidth(page.getMargin().getLeft()) + getMarginWidth(page.getMargin().getRight())));
    }

    private boolean needsResize(Page page, double widest) {
        // True only when content plus margins strictly exceeds the current width; an exact fit
        // leaves the page unchanged.
        return widest + (getMarginWidth(page.getMargin().getLeft()) + getMarginWidth(page.getMargin().getRight())) > page
                .getSize().getWidth().getValue(UnitType.PT);
    }

    private double getMarginWidth(LengthOrAuto margin) {
        return margin.isAuto() ? 0 : margin.getLength().getValue(UnitType.PT);
    }

}
