/*
 * Renders a batch of parsed HTML documents into one device. It installs a fresh rendering service
 * on each document's context, wraps each document in a render job, and hands all jobs to the
 * render service of the first document's context. Afterwards it puts each context's previous
 * rendering service back and flushes the device, even if rendering fails.
 */
package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.DocumentContext;
import com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentRenderJob;
import com.belvovio.comparison.internal.c.a.h.internal.sources.DocumentSource;
import com.belvovio.comparison.internal.c.a.h.internal.renderingkeys.RenderingServiceKey;
import com.belvovio.comparison.internal.c.a.h.internal.renderingservices.DocumentRenderingService;
import com.belvovio.comparison.internal.c.a.tm.TimeSpan;

/**
 * The render engine for html documents.
 *
 */
public class HtmlRenderer extends
        Renderer<com.belvovio.comparison.internal.c.a.h.dom.Document> {
    /**
     * Initializes a new instance of the HtmlRenderer.
     */
    public HtmlRenderer() {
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
    public void render(IDevice device, TimeSpan timeout,
            com.belvovio.comparison.internal.c.a.h.dom.Document[] documents) {
        // An empty batch returns at once, so neither page-setup validation nor the device flush
        // happens.
        if (documents.length == 0) {
            return;
        }

        validatePageSetup(device.getOptions().getPageSetup());

        // Holds each document's earlier rendering service so the finally block can reinstate it,
        // leaving the contexts as the caller had them.
        RenderingServiceKey[] oldKeys = new RenderingServiceKey[documents.length];
        DocumentSource[] documentSources = new DocumentSource[documents.length];

        try {
            for (int i = 0; i < documents.length; i++) {
                com.belvovio.comparison.internal.c.a.h.dom.Document document = documents[i];

                oldKeys[i] = document.getContext().getService(
                        RenderingServiceKey.class);

                document.getContext().addService(
                        new DocumentRenderingService(
                                (DocumentContext) document.getContext()),
                        RenderingServiceKey.class);

                // Each job gets its own copy of the timeout, so no two jobs share one TimeSpan
                // instance.
                documentSources[i] = new DocumentRenderJob(document,
                        timeout.Clone());
            }

            // Only the first document's context supplies the render service that runs the whole
            // batch.
            com.belvovio.comparison.internal.c.a.h.services.RenderService renderService = documents[0]
                    .getContext().getService(
                            com.belvovio.comparison.internal.c.a.h.services.RenderService.class);
            renderService.renderAll(this, documentSources, device,
                    timeout.Clone());
        } finally {
            for (int i = 0; i < documents.length; i++) {
                documents[i].getContext().addService(oldKeys[i],
                        RenderingServiceKey.class);
            }

            // Runs after the services are restored, on both success and failure, so buffered
            // output is always pushed out.
            device.flush();
        }
    }
}
