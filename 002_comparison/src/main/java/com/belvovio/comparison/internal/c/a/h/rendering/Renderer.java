package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.internal.arrays.ArrayFactory;
import com.belvovio.comparison.internal.c.a.tm.TimeSpan;

/**
 * Base class of specific renderer implementations.
 *
 * @param <TDocument>
 */

public abstract class Renderer<TDocument> extends RenderBase {
    /**
     * Render the document into the given device.
     * 
     * @param device
     *            The device to render into.
     * @param document
     *            The document to render.
     */
    public void render(IDevice device, TDocument document) {
        // Delegates with a zero timeout.
        render(device, document, TimeSpan.Zero.Clone());
    }

    /**
     * Render the document into the given device.
     * 
     * @param device
     *            The device to render into.
     * @param document
     *            The document to render.
     * @param timeout
     *            The timeout to render the final output.
     */
    public void render(IDevice device, TDocument document, TimeSpan timeout) {
        // The array's runtime type is the document's class, so the cast below survives a subclass
        // override that takes a typed array. An Object[] would fail there with ClassCastException.
        // A null document throws here.
        Object[] documents = ArrayFactory.createArray(document.getClass(), 1);

        documents[0] = document;
        // A null timeout is treated as zero.
        TimeSpan effectiveTimeout = timeout != null ? timeout.Clone()
                : TimeSpan.Zero.Clone();
        render(device, effectiveTimeout, (TDocument[]) documents);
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
    public abstract void render(IDevice device, TimeSpan timeout,
            TDocument[] documents);
}
