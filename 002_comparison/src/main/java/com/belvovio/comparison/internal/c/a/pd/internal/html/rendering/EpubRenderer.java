/*
 * Renders streams that each hold a packaged publication. For each stream it opens the package in a
 * fresh HTMLDocument's browsing context, loads every XHTML and SVG item as a rendering source, and
 * moves the package's navigation document into a template in the head of the last source added so
 * far. All public overloads funnel into the private varargs render, which collects the sources of
 * every stream into one list and hands them to the configuration's rendering service in one call.
 * Device flushing and disposal of sources and created documents run in a finally block, even when
 * loading or rendering fails.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTemplateElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l7k;

import java.io.InputStream;
import java.util.Iterator;

public class EpubRenderer extends Renderer<Stream> {
    // Maps the supported media types to switch indices
    private static final com.belvovio.comparison.internal.c.a.pd.internal.l89j.lh gStringSwitchMap = new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lh("application/xhtml+xml",
            "image/svg+xml");

    /**
     * Wraps the Java stream in an l38k.lI and uses the inherited single-document render, which
     * puts it in a one-element array and calls the array overload while holding the Renderer class
     * lock.
     */
    public void render(IDevice device, InputStream inputStream) {
        render(device, new com.belvovio.comparison.internal.c.a.pd.internal.l38k.lI(inputStream));
    }

    @Override
    public void render(IDevice device, l10j timeout, Stream... documents) {
        render(device, new Configuration(), timeout.l0if(), documents);
    }

    /**
     * Throws l7k on every call; the single-document helpers inherited from Renderer build a
     * one-element array and call the array overload instead, so they do not reach this method.
     */
    @Override
    public void render(IDevice device, l10j timeout, Stream document) {
        throw new l7k();
    }

    public final void render(IDevice device, Stream document, Configuration configuration) {
        render(device, document, configuration, l10j.lj.l0if());
    }

    public final void render(IDevice device, Stream document, Configuration configuration, l10j timeout) {
        render(device, configuration, timeout.l0if(), document);
    }

    public final void render(IDevice device, IGenericList<Stream> documents, Configuration configuration) {
        render(device, documents, configuration, l10j.lj.l0if());
    }

    /**
     * The list is copied into an array because the private render takes a Stream array; an empty
     * list gives an empty array, which the private render treats as nothing to do.
     */
    public final void render(IDevice device, IGenericList<Stream> documents, Configuration configuration, l10j timeout) {
        Stream[] array = new Stream[documents.size()];
        documents.copyToTArray(array, 0);
        render(device, configuration, timeout.l0if(), array);
    }

    /**
     * An empty array returns at once, before validation and without flushing the device; otherwise
     * an invalid page setup throws before any stream is read.
     */
    private void render(IDevice device, Configuration configuration, l10j timeout, Stream... documents) {
        if (documents.length == 0) {
            return;
        }

        validatePageSetup(device.getOptions().getPageSetup());

        // Shared by all streams, so the rendering service gets every stream's sources in stream
        // order.
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf> documentSources = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf>();

        // Entries stay null if a stream fails before its document exists; the cleanup loop skips
        // those.
        Document[] documentObjects = new Document[documents.length];

        try {
            for (int i = 0; i < documents.length; i++) {
                documentObjects[i] = new HTMLDocument(l10l.lI, l10l.lI, configuration);
                com.belvovio.comparison.internal.c.a.pd.internal.html.lj browsingContext;
                browsingContext = documentObjects[i].getBrowsingContext();
                Stream document = documents[i];
                com.belvovio.comparison.internal.c.a.pd.internal.l38y.lt ocfPackage = new com.belvovio.comparison.internal.c.a.pd.internal.l38y.lt();
                // Added to this stream's own context before the package is read, and handed to
                // addDocumentSources so the stream's first and last sources keep it.
                le messageHandler = new le(ocfPackage);
                browsingContext.getService(INetworkService.class).getMessageHandlers().addItem(messageHandler);
                ocfPackage.lI(document, browsingContext);
                addDocumentSources(browsingContext, ocfPackage, documentSources, messageHandler, timeout.l0if());
                com.belvovio.comparison.internal.c.a.pd.internal.l38y.lb.lI navElement = getNavElement(ocfPackage);
                if (navElement != null) {
                    ResponseMessage message = browsingContext.getNetwork().send(new RequestMessage(navElement.lf()));
                    try {
                        Document navDocument = browsingContext.lf().lI(message);
                        try {
                            // Attach the navigation document as a template in the head of the last source
                            if (navDocument.getDocumentElement() != null) {
                                // Takes the last entry of the shared list, which may come from an
                                // earlier stream; if this stream's package yields sources a, b, c,
                                // the template lands in c's head.
                                Document sourceDocument = documentSources.get_Item(documentSources.size() - 1).lI();
                                Element head = sourceDocument.querySelector("head");
                                // When the source has no head, one is created in the namespace
                                // constant and appended to the document element so the template
                                // has a parent.
                                if (head == null) {
                                    head = sourceDocument.createElementNS(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.le.lI, "head");
                                    sourceDocument.getDocumentElement().appendChild(head);
                                }
                                HTMLTemplateElement template = (HTMLTemplateElement) sourceDocument.createElementNS(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.le.lI, "template");
                                template.getContent().appendChild(navDocument.getDocumentElement());
                                // navDocument is disposed just below, so its base URI survives
                                // only as this BaseUrl attribute on the template.
                                template.setAttribute("BaseUrl", navDocument.getBaseURI());
                                head.appendChild(template);
                            }
                        } finally {
                            if (navDocument != null) {
                                navDocument.dispose();
                            }
                        }
                    } finally {
                        if (message != null) {
                            message.dispose();
                        }
                    }
                }

                // Removed once this stream's sources and navigation are done; the next stream adds
                // its own handler to its own context.
                browsingContext.getService(INetworkService.class).getMessageHandlers().removeItem(messageHandler);
            }

            com.belvovio.comparison.internal.c.a.pd.internal.html.services.lf renderingService;
            // Taken from the configuration rather than from a document context; it receives this
            // renderer, all collected sources as an array, and the device.
            renderingService = configuration.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lf.class);
            l10j conversionTimeout = timeout.l0if();
            renderingService.lI(this, (com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf[]) documentSources.toArray(new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf[0]), device, conversionTimeout);
        } finally {
            // Runs first in the cleanup, so the device is flushed even if rendering threw;
            // documents are disposed last, after the sources built on their contexts.
            device.flush();
            Iterator iterator = documentSources.iterator();
            try {
                while (iterator.hasNext()) {
                    ((com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf) iterator.next()).dispose();
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lf(iterator, l5f.class)) {
                    ((l5f) iterator).dispose();
                }
            }

            for (Document documentItem : documentObjects) {
                if (documentItem != null) {
                    documentItem.dispose();
                }
            }
        }
    }

    /**
     * Returns the first non-null ld() result over the package items from ocfPackage.lf(), or null
     * when none has one, in which case render skips the navigation step.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.l38y.lb.lI getNavElement(com.belvovio.comparison.internal.c.a.pd.internal.l38y.lt ocfPackage) {
        Iterator iterator = ocfPackage.lf().iterator();
        try {
            com.belvovio.comparison.internal.c.a.pd.internal.l38y.lb.lI element = null;
            while (iterator.hasNext()) {
                if ((element = ((com.belvovio.comparison.internal.c.a.pd.internal.l38y.lb) iterator.next()).ld()) != null) {
                    return element;
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Builds this stream's sources in a local list, then appends them to the shared one. Each
     * item's lu() entries go through gStringSwitchMap: index 0 loads XHTML, index 1 loads SVG, any
     * other value skips the entry.
     */
    private void addDocumentSources(com.belvovio.comparison.internal.c.a.pd.internal.html.lj context, com.belvovio.comparison.internal.c.a.pd.internal.l38y.lt ocfPackage, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf> documentSources, MessageHandler messageHandler, l10j timeout) {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf> temp = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf>();

        Iterator iterator;
        iterator = ocfPackage.lf().iterator();
        try {
            while (iterator.hasNext()) {
                for (com.belvovio.comparison.internal.c.a.pd.internal.l38y.lb.lI subElement : ((com.belvovio.comparison.internal.c.a.pd.internal.l38y.lb) iterator.next()).lu()) {
                    switch (gStringSwitchMap.lI(l10l.lI(subElement.lj(), com.belvovio.comparison.internal.c.a.pd.internal.l66f.lh.lt()))) {
                        case 0: // application/xhtml+xml
                            temp.addItem(convertXHTML(subElement, context, timeout.l0if()));
                            break;
                        case 1: // image/svg+xml
                            temp.addItem(convertSVG(subElement, context));
                            break;
                        default:
                            break;
                    }
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }

        // First source is wrapped in l43if.lI and the last in l43if.lb, both holding the handler.
        // With sources a, b, c the list becomes lI(a), b, lb(c); with only a it becomes lb(lI(a)),
        // since both steps hit index 0. An empty list is left unwrapped and adds nothing.
        if (temp.size() != 0) {
            temp.set_Item(0, new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lI(temp.get_Item(0), messageHandler));
            temp.set_Item(temp.size() - 1, new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lb(temp.get_Item(temp.size() - 1), messageHandler));
        }

        documentSources.addRange(temp);
    }

    /**
     * The entry's resource is fetched through the context network and the result is cast to
     * SVGDocument, so a response that does not yield one ends in a ClassCastException; the
     * document then goes to l40v.lf.lI().lI with a value derived from this renderer and is wrapped
     * in l43if.ld.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf convertSVG(com.belvovio.comparison.internal.c.a.pd.internal.l38y.lb.lI subElement, com.belvovio.comparison.internal.c.a.pd.internal.html.lj context) {
        ResponseMessage message = context.getNetwork().send(new RequestMessage(subElement.lf()));
        SVGDocument svgDocument;
        svgDocument = (SVGDocument) context.lf().lI(message);
        com.belvovio.comparison.internal.c.a.pd.internal.l40v.lf.lI().lI(com.belvovio.comparison.internal.c.a.pd.internal.l40v.lf.lI().lf(this), svgDocument);
        return new com.belvovio.comparison.internal.c.a.pd.internal.l43if.ld(svgDocument);
    }

    /**
     * Casts the loaded entry to HTMLDocument, replaces the l48v.lI service on its context with a
     * new l48p.lI built from that context, as HtmlRenderer and MhtmlRenderer also do, and wraps it
     * in l43if.lt with the timeout.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf convertXHTML(com.belvovio.comparison.internal.c.a.pd.internal.l38y.lb.lI subElement, com.belvovio.comparison.internal.c.a.pd.internal.html.lj context, l10j timeout) {
        ResponseMessage message = context.getNetwork().send(new RequestMessage(subElement.lf()));
        HTMLDocument htmlDocument;
        htmlDocument = (HTMLDocument) context.lf().lI(message);
        htmlDocument.getContext().addService(new com.belvovio.comparison.internal.c.a.pd.internal.l48p.lI((com.belvovio.comparison.internal.c.a.pd.internal.html.lj) htmlDocument.getContext()), com.belvovio.comparison.internal.c.a.pd.internal.l48v.lI.class);
        return new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lt(htmlDocument, timeout.l0if());
    }
}
