package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.l39y.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10j;

public abstract class Renderer<TDocument> extends l0n {
    /// <summary>Render single document or array of documents to the specified rendering device.</summary>
    /// <typeparam name = "TDocument">Type of document to render.</typeparam>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "document">Document to render.</param>
    public void render(IDevice device, TDocument document) {
        render(device, document, l10j.lj.l0if());
    }

    /// <summary>Render single document or array of documents to the specified rendering device.</summary>
    /// <typeparam name = "TDocument">Type of document to render.</typeparam>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout value.</param>
    /// <param name = "document">Document to render.</param>
    public void render(IDevice device, TDocument document, l10j timeout) {
        // The array is created for the document's runtime class. A null document throws
        // NullPointerException at getClass.
        TDocument[] array = (TDocument[]) l1k.lI(document.getClass(), 1);
        array[0] = document;
        // Locking on Renderer.class serializes this single-document path across all renderer
        // instances and subclasses. Array overloads called directly take no lock.
        synchronized (Renderer.class) {
            render(device, timeout.l0if(), array);
        }
    }

    /// <summary>Render single document or array of documents to the specified rendering device.</summary>
    /// <typeparam name = "TDocument">Type of document to render.</typeparam>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout value.</param>
    /// <param name = "document">Document to render.</param>
    public void render(IDevice device, TDocument document, int timeout) {
        // int timeouts are converted with l10j.lb before use.
        render(device, document, l10j.lb(timeout).l0if());
    }

    /// <summary>Render single document or array of documents to the specified rendering device.</summary>
    /// <typeparam name = "TDocument">Type of document to render.</typeparam>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "documents">HTML Cs.Documents.</param>
    public void render(IDevice device, TDocument[] documents) {
        render(device, l10j.lj.l0if(), documents);
    }

    /// <summary>Render single document or array of documents to the specified rendering device.</summary>
    /// <typeparam name = "TDocument">Type of document to render.</typeparam>
    /// <param name = "device">Rendering device.</param>
    /// <param name = "timeout">Timeout value.</param>
    /// <param name = "documents">HTML Cs.Documents.</param>
    public void render(IDevice device, int timeout, TDocument[] documents) {
        render(device, l10j.lb(timeout).l0if(), documents);
    }

    /**
     * Subclasses implement both forms. EpubRenderer's single form throws, so its documents must
     * arrive as arrays.
     */
    public abstract void render(IDevice device, l10j timeout, TDocument document);

    public abstract void render(IDevice device, l10j timeout, TDocument[] documents);
}
