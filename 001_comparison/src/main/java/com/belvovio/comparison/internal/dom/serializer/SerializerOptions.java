package com.belvovio.comparison.internal.dom.serializer;

import com.belvovio.comparison.internal.core.engine.html.support.writers.NodeFilter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.Directory;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriterFactory;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.NodeWriterFactory;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.ResourceLinkResolver;

public class SerializerOptions {
    private NodeFilter filter;
    private boolean indented;
    private String outputPath;
    private NodeWriterFactory options;
    private boolean preserveWhitespace;
    private ResourceLinkResolver writer;

    /**
     * Defaults: no indentation, whitespace not preserved, HTML node writers. Filter and writer
     * stay null; a null writer makes TraversalContext build its own resolver, and a null filter
     * accepts every node.
     */
    public SerializerOptions() {
        setIndented(false);
        setPreserveWhitespace(false);
        // Read once here, so later changes of the working directory do not affect this instance.
        setOutputPath(Directory.getCurrentDirectory());
        setOptions(new HtmlNodeWriterFactory());
    }

    public NodeFilter getFilter() {
        return filter;
    }

    public void setFilter(NodeFilter value) {
        filter = value;
    }

    public boolean isIndented() {
        return indented;
    }

    public void setIndented(boolean value) {
        indented = value;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String value) {
        outputPath = value;
    }

    public NodeWriterFactory getOptions() {
        return options;
    }

    public void setOptions(NodeWriterFactory value) {
        options = value;
    }

    public boolean isPreserveWhitespace() {
        return preserveWhitespace;
    }

    public void setPreserveWhitespace(boolean value) {
        preserveWhitespace = value;
    }

    public ResourceLinkResolver getWriter() {
        return writer;
    }

    public void setWriter(ResourceLinkResolver value) {
        writer = value;
    }
}
