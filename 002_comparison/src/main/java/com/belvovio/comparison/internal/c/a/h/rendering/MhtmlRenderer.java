/*
 * Renders MHTML streams into one device. Each stream is wrapped in a resource loader that is
 * registered with the network service only while the HTML document is being built from it. Each
 * document then gets its own rendering service and a chain of job wrappers that carry the loader.
 * All jobs run through the configuration's render service. The device is then flushed and every
 * job created is disposed.
 */
package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.Configuration;
import com.belvovio.comparison.internal.c.a.h.DocumentContext;
import com.belvovio.comparison.internal.c.a.h.HTMLDocument;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.loading.StreamResourceLoader;
import com.belvovio.comparison.internal.c.a.h.internal.sources.CleanupRenderJob;
import com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentRenderJob;
import com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource;
import com.belvovio.comparison.internal.c.a.h.internal.sources.HandlerDocumentSource;
import com.belvovio.comparison.internal.c.a.h.internal.renderingkeys.RenderingServiceKey;
import com.belvovio.comparison.internal.c.a.h.internal.renderingservices.DocumentRenderingService;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.tm.TimeSpan;

/**
 * The render engine for multipart mhtml documents.
 * 
 *
 */
public class MhtmlRenderer extends Renderer<Stream> {
    /**
     * Initializes a new instance of the MhtmlRenderer.
     */
    public MhtmlRenderer() {
    }

    /**
     * Render the documents into the given device.
     * 
     * @param device
     *            The device to render into.
     * @param timeout
     *            The timeout to render the final output.
     * @param documents
     *            The documents to render.
     */
    @Override
    public void render(IDevice device, TimeSpan timeout, Stream[] documents) {
        // A new Configuration per call means the handler list and render service are not shared
        // between separate render calls.
        render(device, new Configuration(), timeout.Clone(), documents);
    }

    private void render(IDevice device, Configuration configuration,
            TimeSpan timeout, Stream[] documents) {
        // With no streams it returns before validation, so nothing is flushed or disposed.
        if (documents.length == 0) {
            return;
        }

        validatePageSetup(device.getOptions().getPageSetup());

        DocumentSource[] documentSources = new DocumentSource[documents.length];

        try {
            for (int i = 0; i < documents.length; i++) {
                Stream document = documents[i];

                StreamResourceLoader loader = new StreamResourceLoader(document,
                        null);

                // The loader must be a registered message handler while the HTMLDocument is built,
                // so requests made during loading can be served from the stream's parts.
                configuration.getService(INetworkService.class)
                        .getMessageHandlers().addItem(loader);

                try {
                    // The document is parsed from the loader's resource, using the loader's base
                    // URI as its base address.
                    HTMLDocument htdoc = new HTMLDocument(loader.resource,
                            StreamResourceLoader.baseUri.toString(), configuration);
                    htdoc.getContext().addService(
                            new DocumentRenderingService(
                                    (DocumentContext) htdoc.getContext()),
                            RenderingServiceKey.class);

                    // Wraps the job in three layers: the document job, then a source that keeps
                    // the loader, then a cleanup job that also holds the loader. The outermost
                    // wrapper is what is stored and later disposed.
                    documentSources[i] = new DocumentRenderJob(htdoc,
                            timeout.Clone());
                    documentSources[i] = new HandlerDocumentSource(
                            documentSources[i], loader);
                    documentSources[i] = new CleanupRenderJob(documentSources[i],
                            loader);
                } finally {
                    // Runs even if parsing throws, so each loader leaves the shared handler list
                    // once its document is built and the list does not keep growing across
                    // streams.
                    configuration.getService(INetworkService.class)
                            .getMessageHandlers().removeItem(loader);
                }
            }

            com.belvovio.comparison.internal.c.a.h.services.RenderService renderService = configuration
                    .getService(com.belvovio.comparison.internal.c.a.h.services.RenderService.class);
            renderService.renderAll(this, documentSources, device,
                    timeout.Clone());
        } finally {
            // The device is flushed before the sources are disposed, on both normal and failed
            // runs.
            device.flush();

            for (DocumentSource documentSource : documentSources) {
                // Slots stay null when building stopped partway, e.g. a parse error on the second
                // of three streams leaves slots 1 and 2 empty, so only filled slots are disposed.
                if (documentSource != null) {
                    documentSource.dispose();
                }
            }
        }
    }
}
