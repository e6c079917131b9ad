package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.dom.serializer.SerializerOptions;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriter;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriterFactory;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.options.MarkdownOptions;

/**
 * Factory for creating a Markdown node writer.
 */
public class MarkdownBuilderFactory extends HtmlNodeWriterFactory
{
    /**
     * The configuration options used when creating instances.
     */

    private final MarkdownOptions options;

    /**
     * Initializes a new instance of the {@link MarkdownBuilderFactory} class.
     *
     * @param options
     *            The configuration options used when creating instances.
     */

    public MarkdownBuilderFactory(final MarkdownOptions options)
    {
        // These options are given to every writer created. They are a different object from the
        // SerializerOptions argument of createNodeWriter, which goes to the base factory.
        this.options = options;
    }

    /**
     * Creates a {@link MarkdownNodeWriter} that wraps the writer created by the base factory.
     *
     * @return A new {@link MarkdownNodeWriter}.
     * @param node
     *            The node being output.
     * @param options
     *            The options to use in customizing output.
     * @param environment
     *            The render environment.
     */

    @Override

    public HtmlNodeWriter createNodeWriter(final Node2 node, final SerializerOptions options, final RenderEnvironment environment)
    {
        // The Markdown writer is created first because the wrapped writer needs it as its
        // environment. The environment passed in here goes to the Markdown writer instead.
        MarkdownNodeWriter result = new MarkdownNodeWriter(this.options, environment);
        // The Markdown writer is passed as the environment of the wrapped writer.
        result.setDelegate(super.createNodeWriter(node, options, result));
        return result;
    }
}
