/*
 * Renders EPUB packages. Each input stream is loaded into an `OcfPackage`, its XHTML and SVG items
 * become document sources, and all sources from all inputs go to `RenderService` in one call with
 * the device and timeout. While a package is loaded and its documents are built, its own
 * `OcfMessageHandler` is added to the network service's handlers, then removed. Wrappers on the
 * package's first and last sources bring that handler back into rendering. A navigation document,
 * if the package has one, is placed in a `template` inside the head of the last source document.
 * Whether rendering succeeds or fails, the device is flushed and every source is disposed.
 */
package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.BrowsingContextImpl;
import com.belvovio.comparison.internal.c.a.h.Configuration;
import com.belvovio.comparison.internal.c.a.h.HTMLDocument;
import com.belvovio.comparison.internal.c.a.h.HTMLTemplateElement;
import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGDocument;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.h.internal.ocf.OcfItem;
import com.belvovio.comparison.internal.c.a.h.internal.ocf.OcfPackage;
import com.belvovio.comparison.internal.c.a.h.internal.registry.RendererRegistry;
import com.belvovio.comparison.internal.c.a.h.internal.serviceimpl.DocumentRenderingService;
import com.belvovio.comparison.internal.c.a.h.internal.servicekeys.RenderingServiceKey;
import com.belvovio.comparison.internal.c.a.h.internal.sources.CleanupRenderJob;
import com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentRenderJob;
import com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource;
import com.belvovio.comparison.internal.c.a.h.internal.sources.HandlerDocumentSource;
import com.belvovio.comparison.internal.c.a.h.internal.sources.SvgDocumentSource;
import com.belvovio.comparison.internal.c.a.h.net.MessageHandler;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.h.services.RenderService;
import com.belvovio.comparison.internal.c.a.tm.TimeSpan;

import java.util.Iterator;

public class EpubRenderer extends Renderer<Stream> {
    /**
     * Renders the specified input into the given device within the given timeout.
     */
    @Override
    @Deprecated
    public void render(IDevice device, TimeSpan timeout, Stream[] input) {
        // Each call builds a new `Configuration`, so services and message handlers are not shared
        // between calls.
        doRender(device, new Configuration(), timeout.Clone(), input);
    }

    private void doRender(IDevice device, Configuration configuration, TimeSpan timeout, Stream[] documents) {
        // With no input, the method returns before any `flush`, so the device's run state is left
        // untouched.
        if (documents.length == 0)
            return;

        // Page setup is checked before any package is loaded, so an invalid setup fails without
        // reading the input.
        validatePageSetup(device.getOptions().getPageSetup());

        List<DocumentSource> sources = new List<DocumentSource>();

        try {
            for (int i = 0; i < documents.length; i++) {
                Stream document = documents[i];
                OcfPackage ocfPackage = new OcfPackage();
                OcfMessageHandler ocfMessageHandler = new OcfMessageHandler(ocfPackage);

                // The handler is registered before `load`, so it is in place while the package and
                // its documents are built.
                configuration.getService(INetworkService.class).getMessageHandlers().addItem(ocfMessageHandler);

                ocfPackage.load(document);

                addDocumentSources(configuration, ocfPackage, sources, ocfMessageHandler, timeout.Clone());

                // Only the first navigation element across the package's items is used.
                OcfItem.NavElement navElement = getNavElement(ocfPackage);

                if (navElement != null) {
                    HTMLDocument htmlDocument = new HTMLDocument(navElement.getStream(), configuration);

                    if (htmlDocument.getDocumentElement() != null) {
                        // This is the last source added so far, which belongs to this package when
                        // the package produced any source.
                        Document lastDocument = sources.get_Item(sources.size() - 1).getDocument();
                        Element head = lastDocument.querySelector("head");

                        // A missing `head` is created in the XHTML namespace and appended to the
                        // document element.
                        if (head == null) {
                            head = lastDocument.createElementNS(CultureConstants.Namespaces.XHTML_NAMESPACE, "head");
                            lastDocument.getDocumentElement().appendChild(head);

                        }

                        HTMLTemplateElement template = (HTMLTemplateElement) lastDocument.createElementNS(CultureConstants.Namespaces.XHTML_NAMESPACE, "template");

                        // The navigation document's root is moved into the template content, so it
                        // sits inside the head without being rendered as normal content.
                        template.getContent().appendChild(htmlDocument.getDocumentElement());
                        head.appendChild(template);
                    }
                }

                // Removed once this package is processed, so the next package's documents do not
                // use this package's handler.
                configuration.getService(INetworkService.class).getMessageHandlers().removeItem(ocfMessageHandler);
            }

            // All packages are rendered in a single call, so the device sees them as one run.
            configuration.getService(RenderService.class).render(this, (DocumentSource[]) sources.toArray(new DocumentSource[0]), device, timeout.Clone());
        } finally {
            // Flushing in `finally` writes whatever the device collected and resets its run state,
            // even when loading or rendering throws.
            device.flush();

            Iterator<DocumentSource> iterator = sources.iterator();
            try {
                while (iterator.hasNext()) {
                    DocumentSource documentSource = iterator.next();
                    documentSource.dispose();
                }
            } finally {
                // The iterator is disposed only when it implements `IDisposable`.
                if (Operators.is(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the first item's navigation element, or null when no item has one.
     */
    private OcfItem.NavElement getNavElement(OcfPackage ocfPackage) {
        Iterator<OcfItem> items = ocfPackage.getItems().iterator();
        try {
            while (items.hasNext()) {
                OcfItem item = items.next();
                OcfItem.NavElement navElement = item.getNavElement();

                if (navElement != null)
                    return navElement;
            }
            return null;
        } finally {
            if (Operators.is(items, IDisposable.class))
                ((IDisposable) items).dispose();
        }
    }

    private void addDocumentSources(Configuration configuration, OcfPackage ocfPackage, List<DocumentSource> sources, MessageHandler ocfMessageHandler, TimeSpan timeout) {
        List<DocumentSource> documentSources = new List<>();
        Iterator<OcfItem> items = ocfPackage.getItems().iterator();

        try {
            while (items.hasNext()) {
                OcfItem item = items.next();

                // An item can hold several elements; each is routed by its media type.
                for (OcfItem.NavElement navElement : item.getNavElements()) {
                    // Lowercased with the invariant culture, so `Application/XHTML+XML` matches
                    // `application/xhtml+xml`.
                    String mediaType = StringExtensions.toLower(navElement.getMediaType(), CultureInfo.getInvariantCulture());

                    // Case 0 is XHTML and case 1 is SVG, following the order in
                    // `gStringSwitchMap`; any other media type is skipped.
                    switch (gStringSwitchMap.of(mediaType)) {
                        case 0: {
                            documentSources.addItem(convertXHTML(navElement, configuration, timeout.Clone()));
                            break;
                        }

                        case 1: {
                            documentSources.addItem(convertSVG(navElement, configuration));
                            break;
                        }
                    }
                }
            }
        } finally {
            if (Operators.is(items, IDisposable.class))
                ((IDisposable) items).dispose();
        }

        if (documentSources.size() != 0) {
            // The first source is wrapped to carry the handler and the last to clean it up; with a
            // single source, both wrappers apply to it and `CleanupRenderJob` ends up outermost.
            documentSources.set_Item(0, new HandlerDocumentSource(documentSources.get_Item(0), ocfMessageHandler));
            documentSources.set_Item(documentSources.size() - 1, new CleanupRenderJob(documentSources.get_Item(documentSources.size() - 1), ocfMessageHandler));
        }

        sources.addRange(documentSources);
    }

    private DocumentSource convertSVG(OcfItem.NavElement navElement, Configuration configuration) {
        SVGDocument document = new SVGDocument(navElement.getStream(), configuration);

        // The SVG document is registered with `RendererRegistry` under this renderer's key.
        RendererRegistry.getInstance().register(RendererRegistry.getInstance().getKey(this), document);

        return new SvgDocumentSource(document);
    }

    private DocumentSource convertXHTML(OcfItem.NavElement navElement, Configuration configuration, TimeSpan timeout) {
        HTMLDocument htmlDocument = new HTMLDocument(navElement.getStream(), configuration);

        // A `DocumentRenderingService` is added to the document's context under
        // `RenderingServiceKey` before the render job is created.
        htmlDocument.getContext().addService(new DocumentRenderingService((BrowsingContextImpl) htmlDocument.getContext()), RenderingServiceKey.class);

        return new DocumentRenderJob(htmlDocument, timeout.Clone());
    }

    /**
     * The position of each string gives its case number in `addDocumentSources`.
     */
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("application/xhtml+xml", "image/svg+xml");
}
