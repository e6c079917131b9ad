/*
 * Base for the parser's state holders. Each instance is bound at construction to one XmlElement2
 * context, which getContext returns and which stays fixed because the setter is private.
 * Subclasses add their own fields for steps to share.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.writers.BlockStartRules;
import com.belvovio.comparison.internal.c.a.h.f.writers.CompositeHandler;
import com.belvovio.comparison.internal.c.a.h.f.writers.HtmlHandler;

public class ProcessorBase {

    /**
     * Assigned once in the constructor; null is stored as given.
     */
    private XmlElement2 context;

    public ProcessorBase(XmlElement2 context) {
        setContext(context);
    }

    /**
     * Shared handler that pairs alwaysTrue with an action whose execute leaves the builder
     * unchanged; every subclass can use it.
     */
    protected static final HtmlHandler commonStep = new CompositeHandler(BlockStartRules.alwaysTrue, new ButtonRecordData() {
        public void execute(ContentBuilder builder) {
        }

        @Override
        public void invoke(Object o) {
            execute((ContentBuilder) o);
        }
    });

    public final XmlElement2 getContext() {
        return context;
    }

    private void setContext(XmlElement2 value) {
        context = value;
    }
}
