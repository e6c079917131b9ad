package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.xml.Specification;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.ButtonRecordData;

/**
 Handler that applies a set of handlers in iterative manner.
 */
public class CompositeHandler extends HtmlHandler {
    /**
     * Stored but never read in this class.
     */
    private final Specification<ContentBuilder> owner;
    private final ButtonRecordData<ContentBuilder>[] handlers;

    /**
     Creates a new composite handler with the specified list of handlers to be applied.

     @param owner
     The owning specification.
     @param handlers
     The list of handlers to add.
     */
    public CompositeHandler(Specification<ContentBuilder> owner, ButtonRecordData<ContentBuilder>... handlers) {
        this.owner = owner;
        // The varargs array is kept as passed, not copied.
        this.handlers = handlers;
    }

    /**
     Applies all the handlers.

     @param args
     The composition data to process.
     */
    @Override
    public void process(ContentBuilder args) {
        // Handlers run in array order and all share the same builder, so each one sees the token
        // position left by the one before it. An empty array does nothing.
        for (ButtonRecordData<ContentBuilder> handler : this.handlers) {
            handler.invoke(args);
        }
    }
}
