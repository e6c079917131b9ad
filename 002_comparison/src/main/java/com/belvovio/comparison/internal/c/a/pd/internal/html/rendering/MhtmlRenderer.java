/*
 * Renders input streams as HTML. Each stream gets a message handler built from it, which sits on
 * the configuration's network service while an HTMLDocument is created from the handler's lf
 * field; the document is then wrapped as a rendering source. All overloads funnel into the private
 * array render, which passes every source to the configuration's rendering service in one call,
 * then flushes the device and disposes the sources in a finally block.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10j;

import java.io.InputStream;

public class MhtmlRenderer extends Renderer<Stream> {
    public void render(IDevice device, InputStream inputStream) {
        render(device, new com.belvovio.comparison.internal.c.a.pd.internal.l38k.lI(inputStream));
    }

    @Override
    public void render(IDevice device, l10j timeout, Stream[] documents) {
        render(device, new Configuration(), timeout.l0if(), documents);
    }

    /**
     * Unlike the inherited single-document path, this override renders directly, with a new
     * default Configuration and a one-element array.
     */
    @Override
    public void render(IDevice device, l10j timeout, Stream document) {
        Stream[] array = new Stream[1];
        array[0] = document;

        render(device, new Configuration(), timeout.l0if(), array);
    }

    public void render(IDevice device, Stream document, Configuration configuration) {
        render(device, document, configuration, l10j.lj.l0if());
    }

    public void render(IDevice device, InputStream inputStream, Configuration configuration) {
        render(device, Stream.fromJava(inputStream), configuration);
    }

    public void render(IDevice device, Stream document, Configuration configuration, l10j timeout) {
        Stream[] array = new Stream[1];
        array[0] = document;
        render(device, configuration, timeout.l0if(), array);
    }

    public void render(IDevice device, Stream[] documents, Configuration configuration) {
        render(device, documents, configuration, l10j.lj.l0if());
    }

    public void render(IDevice device, Stream[] documents, Configuration configuration, l10j timeout) {
        Stream[] array = new Stream[documents.length];
        System.arraycopy(documents, 0, array, 0, documents.length);

        render(device, configuration, timeout.l0if(), array);
    }

    /**
     * An empty array returns before validation and without flushing. One configuration, and so one
     * network service, serves every stream; each handler is removed in a finally, so at most one
     * of this method's handlers is on that service at a time.
     */
    private void render(IDevice device, Configuration configuration, l10j timeout, Stream[] documents) {
        if (documents.length == 0) {
            return;
        }

        validatePageSetup(device.getOptions().getPageSetup());

        com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf[] documentSources = new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf[documents.length];

        try {
            for (int i = 0; i < documents.length; i++) {
                Stream document = documents[i];

                com.belvovio.comparison.internal.c.a.pd.internal.l39j.lf messageHandler = new com.belvovio.comparison.internal.c.a.pd.internal.l39j.lf(document, null);
                configuration.getService(INetworkService.class).getMessageHandlers().addItem(messageHandler);
                try {
                    // Created while the handler is registered, from the handler's lf field and the
                    // l39j.lf.lI_4 value.
                    HTMLDocument htmlDocument = new HTMLDocument(messageHandler.lf, com.belvovio.comparison.internal.c.a.pd.internal.l39j.lf.lI_4.toString(), configuration);

                    // Swap in a replacement service for the document's context
                    htmlDocument.getContext().addService(new com.belvovio.comparison.internal.c.a.pd.internal.l48p.lI((com.belvovio.comparison.internal.c.a.pd.internal.html.lj) htmlDocument.getContext()), com.belvovio.comparison.internal.c.a.pd.internal.l48v.lI.class);
                    documentSources[i] = new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lt(htmlDocument, timeout.l0if());

                    // Wrapping in lt, then l43if.lI, then l43if.lb gives lb(lI(lt(htmlDocument))),
                    // the same shape EpubRenderer gives a package with a single source; both
                    // wrappers keep the handler after it leaves the service.
                    documentSources[i] = new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lI(documentSources[i], messageHandler);
                    documentSources[i] = new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lb(documentSources[i], messageHandler);
                } finally {
                    configuration.getService(INetworkService.class).getMessageHandlers().removeItem(messageHandler);
                }
            }

            com.belvovio.comparison.internal.c.a.pd.internal.html.services.lf renderService = configuration.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lf.class);
            renderService.lI(this, documentSources, device, timeout.l0if());
        } finally {
            device.flush();

            // Entries stay null when a stream fails before its source is built; they are skipped
            // here.
            for (com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf src : documentSources) {
                if (src != null) {
                    src.dispose();
                }
            }
        }
    }
}
