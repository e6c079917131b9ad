/*
 * Wraps an HTML node writer and, while serializing, overwrites the start of selected text nodes
 * with a fixed marker. The constructor counts text nodes at least as long as the marker and sets
 * limit to about one percent of them, at least one. writeText numbers eligible nodes in seen and
 * stamps the one whose number equals nextPos. It then asks sampler for a later nextPos, until
 * found reaches limit. Style elements set suppressed. The first element matching TARGET records
 * lastInput and calls a ContextStore delegate, which its end tag calls again.
 */
package com.belvovio.comparison.internal.c.a.h.f.writer;

import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ContainerNode;
import com.belvovio.comparison.internal.c.a.h.f.a.a.DomUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.a.FloatFormatter;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.DelegatingHtmlNodeWriter;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriter;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.c.a.h.f.xml.Pair;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.NodeIterator;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.serializer.TraversalContext;
import com.belvovio.comparison.internal.html.HtmlStyleElement;
import com.belvovio.comparison.internal.svg.elements.SvgStyle;

/**
 * HTML writer that injects a footprint marker into text nodes,
 * skipping the content of style elements.
 */
public class MarkerWriter extends DelegatingHtmlNodeWriter {
    /**
     * Set by style elements in writeElement and cleared by every end tag; while set, writeText
     * writes nothing.
     */
    protected boolean suppressed;

    public String label = null;

    /**
     * Number of text nodes seen so far that are at least as long as the marker.
     */
    private int seen = 0;
    /**
     * Value of seen at which the next node is stamped; starts at 0, so the first eligible node is
     * stamped.
     */
    private int nextPos = 0;
    private int found = 0;
    /**
     * Maximum number of stamped nodes, set in the constructor.
     */
    private int limit = 0;

    /**
     * Asked for the next stamping position, with nextPos + 1 and nextPos + 100 as its arguments.
     */
    private ContainerNode sampler = new ContainerNode();
    /**
     * While false, the next TARGET element triggers the delegate call and sets this to true, so
     * that happens at most once per writer.
     */
    private boolean pending = true;

    private XmlElement2 lastInput;
    private Pair<Integer, String> marker;

    /**
     * Creates a new instance of the footprint class.
     */
    public MarkerWriter(HtmlNodeWriter writer, HtmlDocument document, boolean isEnabled) {
        super(writer);

        // A disabled writer starts with pending true, which skips TARGET handling; text stamping
        // does not depend on this flag.
        pending = !isEnabled;
        nextPos = 0;

        int total = 0;
        // The second value is the text written into stamped nodes, and its length is the minimum
        // length of an eligible node.
        marker = new Pair<Integer, String>(42, "7632647832");

        // Fetches a delegate from ContextStore by key and calls it with the document and marker;
        // any Disposable it returns is disposed at once.
        final MethodInvoker opThrowable = (MethodInvoker) ContextStore.getValue("Func3<Document, EditableTuple<Integer,String>, IDisposable>");
        Disposable disposable = (Disposable) opThrowable.invoke(document, marker);

        if (disposable != null) {
            disposable.dispose();
        }

        // 4 is the DOM SHOW_TEXT mask, so only text nodes are visited.
        NodeIterator iterator = document.createNodeIterator(document, 4L, null);
        try {
            Text2 textNode = null;
            Node2 referenceNode;
            while ((referenceNode = iterator.nextNode()) != null) {
                textNode = TypeUtils.asType(referenceNode, Text2.class);
                if (textNode != null && textNode.getData().length() >= marker.getSecond().length())
                    ++total;
            }

            // For example, 420 eligible nodes give 4.2, which rounds to 4; 30 nodes give 0.3,
            // which rounds to 0 and is raised to 1 below.
            limit = TypeUtils.convertTo(FloatFormatter.round(total / 100.0), 14);
            if (limit == 0) {
                limit = 1;
            }
        } finally {
            // The iterator is disposed even when counting throws.
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }

    @Override
    public void writeElement(XmlElement2 element, TraversalContext context) {
        super.writeElement(element, context);

        if (TypeUtils.isInstance(element, HtmlStyleElement.class) || TypeUtils.isInstance(element, SvgStyle.class)) {
            suppressed = true;
        }

        // lastInput lets writeEndTag recognise this element's closing tag. The Disposable is
        // released in finally even if the assignments fail.
        if (!pending && element.tagNameKey.matchesTagName(CssConstants.Tags.TARGET)) {
            final MethodInvoker opThrowable = (MethodInvoker) ContextStore.getValue("Func3<Document, TextWriter, IDisposable>");
            Disposable disposable = (Disposable) opThrowable.invoke(context.getWriter().getEngine().getDocumentContext(), this);
            try {
                lastInput = element;
                pending = true;
            } finally {
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        }

    }

    @Override
    public void writeText(Text2 text, TraversalContext context) {
        if (suppressed) {
            return;
        }

        String footprint = null;

        // Text shorter than the marker is neither counted nor stamped.
        if (text.getData().length() >= marker.getSecond().length()) {
            if ((found < limit) && (seen == nextPos)) {
                if (text.getData().length() == marker.getSecond().length()) {
                    footprint = marker.getSecond();
                } else {
                    // The marker replaces the first marker-length chars and the rest is kept. With
                    // the 10-char marker, a 14-char text becomes the marker followed by the text's
                    // last 4 chars.
                    footprint = StringUtils.concat(marker.getSecond(), StringUtils.substring(text.getData(), marker.getSecond().length()));
                }

                this.write(footprint);
                // The new position is at least one past the current one, so each eligible node is
                // stamped at most once.
                nextPos =
                        sampler.next(nextPos + 1,
                                nextPos +
                                        TypeUtils.convertTo(100d, 14));
                ++found;
            }

            ++seen;
        }

        // Stamped text was already written, and the marker is non-empty, so only unstamped text
        // reaches this write.
        if (StringUtils.isNullOrEmpty(footprint))
            this.write(text.getData());
    }

    @Override
    public void writeEndTag(XmlElement2 element, TraversalContext context) {
        suppressed = false;

        // When the recorded TARGET element closes, the delegate runs again with the document
        // context and this writer before the end tag is written.
        if (DomUtils.areEqual(element, lastInput)) {
            final MethodInvoker opThrowable = (MethodInvoker) ContextStore.getValue("Func3<Document, TextWriter, IDisposable>");
            Disposable disposable = (Disposable) opThrowable.invoke(context.getWriter().getEngine().getDocumentContext(), this);
            if (disposable != null) {
                disposable.dispose();
            }
        }

        super.writeEndTag(element, context);
    }
}
