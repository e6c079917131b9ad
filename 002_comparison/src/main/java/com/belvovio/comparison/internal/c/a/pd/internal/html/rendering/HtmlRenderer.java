package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10j;

/**
 * Renders Document objects the caller already loaded. Service replacements on their contexts are
 * temporary.
 */
public class HtmlRenderer extends Renderer<Document> {

    /// <summary>Renders single HTML document to given device within given timeout.</summary>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout value.</param>
    /// <param name = "document">HTML document.</param>
    @Override
    public void render(IDevice device, l10j timeout, Document document) {
        render(device, timeout, new Document[]{document}); // pass to overload
    }

    /// <summary>
    /// Renders one or more HTML documents to given device within given timeout.
    /// </summary>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout value.</param>
    /// <param name = "documents">HTML documents.</param>
    @Override
    public void render(IDevice device, l10j timeout, Document[] documents) {
        // An empty array returns without validation or flush.
        if (documents.length == 0) {
            return;
        }

        validatePageSetup(device.getOptions().getPageSetup());

        com.belvovio.comparison.internal.c.a.pd.internal.l48v.lI[] brs = new com.belvovio.comparison.internal.c.a.pd.internal.l48v.lI[documents.length];
        com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf[] documentSources = new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lf[documents.length];

        try {
            for (int i = 0; i < documents.length; i++) {
                Document document = documents[i];

                // Swap in a replacement service; the original is restored afterwards
                brs[i] = document.getContext().getService(com.belvovio.comparison.internal.c.a.pd.internal.l48v.lI.class);
                document.getContext().addService(new com.belvovio.comparison.internal.c.a.pd.internal.l48p.lI((com.belvovio.comparison.internal.c.a.pd.internal.html.lj) document.getContext()), com.belvovio.comparison.internal.c.a.pd.internal.l48v.lI.class);
                documentSources[i] = new com.belvovio.comparison.internal.c.a.pd.internal.l43if.lt(document, timeout.l0if());
            }

            // The rendering service comes from the first document's context only. All documents
            // are rendered through it in one call.
            com.belvovio.comparison.internal.c.a.pd.internal.html.services.lf renderService = documents[0].getContext().getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lf.class);
            renderService.lI(this, documentSources, device, timeout.l0if());
        } finally {

            // Puts back each document's saved l48v.lI service whatever the outcome. These
            // documents belong to the caller and are not disposed here.
            for (int i = 0; i < documents.length; i++) {
                documents[i].getContext().addService(brs[i], com.belvovio.comparison.internal.c.a.pd.internal.l48v.lI.class);
            }

            // Flush happens after services are restored, also on failure.
            device.flush();
        }
    }

    /// <summary>Renders specified documents.</summary>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout value.</param>
    /// <param name = "documents">Cs.Document instances.</param>
    public void render(IDevice device, long timeout, Document[] documents) {
        // An int timeout binds to Renderer's int overload, which converts with l10j.lb. Only long
        // arguments reach this l10j.lf conversion.
        render(device, l10j.lf(timeout), documents);
    }

    /// <summary>Renders specified documents.</summary>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout as a string.</param>
    /// <param name = "documents">Cs.Document instances.</param>
    public void render(IDevice device, String timeout, Document[] documents) {
        render(device, l10j.lI(timeout), documents);
    }

    /// <summary>Renders specified document.</summary>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout value.</param>
    /// <param name = "document">Cs.Document instance.</param>
    public void render(IDevice device, long timeout, Document document) {
        render(device, l10j.lf(timeout), document);
    }

    /// <summary>Renders specified document.</summary>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout as a string.</param>
    /// <param name = "document">Cs.Document instance.</param>
    public void render(IDevice device, String timeout, Document document) {
        render(device, l10j.lI(timeout), document);
    }

}
