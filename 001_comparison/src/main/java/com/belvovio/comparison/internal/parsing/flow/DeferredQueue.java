/*
 * Holds text nodes back during parsing and writes them into the builder's context later, each one
 * followed by a break element. enqueue only appends to the pending list. flush walks that list in
 * order, adds each node and a break, disposes the iterator if it is Disposable, then clears the
 * list, so a second flush adds nothing. Two static handler tables pair BlockStartRules conditions
 * with actions.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.Disposable;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.writers.BlockStartRules;
import com.belvovio.comparison.internal.c.a.h.f.writers.CompositeHandler;
import com.belvovio.comparison.internal.c.a.h.f.writers.HtmlHandler;

import java.util.Iterator;

public class DeferredQueue extends ProcessorBase {

    /**
     * The first entry pairs the endOfLine-or-blankRest condition with an action that leaves the
     * builder untouched, and HtmlHandler.STYLE follows it.
     */
    private static final HtmlHandler[] initialSteps = new HtmlHandler[] {
        new CompositeHandler(
            BlockStartRules.endOfLine.or(BlockStartRules.blankRest),
            new ButtonRecordData() {
                public void execute(ContentBuilder builder) {
                }

                @Override
                public void invoke(Object o) {
                    execute((ContentBuilder) o);
                }
            }),
        HtmlHandler.STYLE
    };

    /**
     * HtmlHandler.FIELD comes first, then a composite on alwaysTrue whose two actions hand off to
     * HtmlHandler.TEXT and then add a break element.
     */
    private static final HtmlHandler[] mainSteps = new HtmlHandler[] {
        HtmlHandler.FIELD,
        new CompositeHandler(
            BlockStartRules.alwaysTrue,
            new ButtonRecordData() {
                public void execute(ContentBuilder builder) {
                    HtmlHandler.TEXT.process(builder);
                }

                @Override
                public void invoke(Object o) {
                    execute((ContentBuilder) o);
                }
            },
            new ButtonRecordData() {
                public void execute(ContentBuilder builder) {
                    builder.getContext().addElement(MarkdownElement.BREAK_TYPE);
                }

                @Override
                public void invoke(Object o) {
                    execute((ContentBuilder) o);
                }
            })
    };

    /**
     * Nodes waiting for flush; filled by enqueue and emptied only at the end of flush.
     */
    private final ElementList<Text2> pending = new ElementList<Text2>();

    public DeferredQueue(XmlElement2 context) {
        super(context);
    }

    public final void enqueue(Text2 node) {
        pending.addItem(node);
    }

    /**
     * With pending nodes A and B, the context receives A, break, B, break; an empty list adds
     * nothing but is still disposed and cleared.
     */
    public final void flush(ContentBuilder builder) {
        Iterator iterator = pending.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Text2 node = (Text2) iterator.next();
                builder.getContext().addNode(node);
                builder.getContext().addElement(MarkdownElement.BREAK_TYPE);
            }
        } finally {
            // The finally block releases the iterator even when addNode or addElement throws; in
            // that case pending keeps its nodes, since clear runs after the try.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        pending.clear();
    }
}
