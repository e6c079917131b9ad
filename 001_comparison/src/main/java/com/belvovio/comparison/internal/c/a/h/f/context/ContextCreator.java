package com.belvovio.comparison.internal.c.a.h.f.context;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.dom.serializer.SerializerOptions;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriter;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriterFactory;
import com.belvovio.comparison.internal.engine.core.html.options.DefaultOptions;

/**
 * Represents the writer's factory that overrides the <see cref="CreateNodeWriter"/> method.
 */
public class ContextCreator extends HtmlNodeWriterFactory {

    /// An context for the specific <see cref="ContextCreator"/> object.
    private final DefaultOptions context;

    /**
     * Initializes a new instance of the <see cref="ContextCreator" /> class.
     *
     * @param context The context.
     */
    public ContextCreator(DefaultOptions context) {
        this.context = context;
    }

    /**
     * Creates the node writer.
     *
     * @param rootNode The node.
     * @param options  The options.
     * @param env      The render environment.
     * @return The <see cref="HtmlNodeWriter"/> object.
     */
    @Override
    public HtmlNodeWriter createNodeWriter(Node2 rootNode, SerializerOptions options, RenderEnvironment env) {
        // The factory acts both as the render environment for the base writer and as the returned
        // writer. It must exist before the base writer is created, so the inner writer is attached
        // afterwards.
        ContextFactory factory = new ContextFactory(context, env);
        factory.setInnerWriter(super.createNodeWriter(rootNode, options, factory));
        return factory;
    }
}
