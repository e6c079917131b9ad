/*
 * Carries the settings for one render, exposed through getters: owning ResultHolder, document
 * descriptor, style, name, encoding format and render context.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.shared.layout5.base.content.model.nodes.Descriptor;

public class RenderSettings {
    private ResultHolder owner;
    private Descriptor document;
    private StyleInfo style;
    private String name;
    private Encodings format;
    private RenderContext context;

    public final ResultHolder getOwner() {
        return owner;
    }

    /**
     * Returns a CancellationChecker bound to the owner when one is set, and a
     * NullCancellationMonitor otherwise. Both branches create a new object, so the result is never
     * null.
     */
    final CancellationMonitor createRenderer() {
        if (getOwner() != null) {
            return new CancellationChecker(getOwner());
        }
        return new NullCancellationMonitor();
    }

    Descriptor getDocument() {
        return document;
    }

    public final StyleInfo getStyle() {
        return style;
    }

    public final String getName() {
        return name;
    }

    public final Encodings getFormat() {
        return format;
    }

    final RenderContext getContext() {
        return context;
    }
}
