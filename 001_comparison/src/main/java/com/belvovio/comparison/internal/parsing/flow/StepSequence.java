/*
 * Processor bound to a context element that carries a fixed handler table for block content.
 * HtmlHandler.CODE comes first, then a composite whose condition joins many block-start rules. It
 * keeps no state beyond the context it gets from ProcessorBase.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.writers.BlockStartRules;
import com.belvovio.comparison.internal.c.a.h.f.writers.CompositeHandler;
import com.belvovio.comparison.internal.c.a.h.f.writers.HtmlHandler;

public class StepSequence extends ProcessorBase {

    /**
     * The condition chains with or the rules for end of line, end of input, blank rest, atx
     * heading, ordered list start, the HTML block forms, thematic break, blockquote marker and
     * fenced code, and build closes the chain. The action leaves the builder unchanged. A new rule
     * must go before build to join the condition.
     */
    private static final HtmlHandler[] steps = new HtmlHandler[] {
        HtmlHandler.CODE,
        new CompositeHandler(
            BlockStartRules.endOfLine
                .or(BlockStartRules.atEnd)
                .or(BlockStartRules.blankRest)
                .or(BlockStartRules.atxHeading)
                .or(BlockStartRules.orderedListStart)
                .or(BlockStartRules.htmlPreBlock)
                .or(BlockStartRules.htmlComment)
                .or(BlockStartRules.htmlProcessing)
                .or(BlockStartRules.htmlDeclaration)
                .or(BlockStartRules.htmlCdata)
                .or(BlockStartRules.htmlBlockTag)
                .or(BlockStartRules.thematicBreak)
                .or(BlockStartRules.blockquoteMarker)
                .or(BlockStartRules.fencedCode)
                .build(),
            new ButtonRecordData() {
                public void execute(ContentBuilder builder) {
                }

                @Override
                public void invoke(Object o) {
                    execute((ContentBuilder) o);
                }
            })
    };

    public StepSequence(XmlElement2 context) {
        super(context);
    }
}
