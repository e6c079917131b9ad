/*
 * Wraps an element's content in single asterisks. Entering pushes state 1 and writes the opening
 * '*'. Exiting appends a Retract(1) instruction and the closing '*', flushes the span and pops the
 * state. The remaining methods set spacing from the neighbouring contexts' input kind and the flag
 * bits of their rules.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.shared.core.html.conversion.instructions.Retract;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class EmphasisRule extends NodeHandler {

    @Override
    public boolean enterElement(XmlElement2 node, ParseContext context) {
        context.pushState(1);
        context.getSpan().append(context, "*");
        return false;
    }

    @Override
    public boolean exitElement(XmlElement2 node, ParseContext context) {
        // The Retract(1) instruction is added before the closing '*', and the flush follows both,
        // so they reach the span in this order.
        context.getSpan().append(new Retract(1));
        context.getSpan().append(context, "*");
        context.getSpan().flush();

        context.popState();
        return false;
    }

    @Override
    public boolean isBlock() {
        return true;
    }

    @Override
    public int getPrefixWidth(ParseContext context) {
        // Checked first: a previous rule with bit 0x8000 gives 0 whatever its block status or the
        // input kind.
        if (context.getPrevious() != null
                && (context.getPrevious().getCurrentRule().getFlags() & 0x8000) == 0x8000) {
            return 0;
        }

        // Example: the previous rule is a block and the current input kind is 1, so the result is
        // 0. With kind 2 it is 0 only if the previous rule also carries bit 0x1000; otherwise it
        // is 1.
        if (context.getPrevious() != null && context.getPrevious().getCurrentRule().isBlock()
                && (context.getInput().getKind() != 2
                || (context.getPrevious().getCurrentRule().getFlags() & 0x1000) == 0x1000)) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getPriority(ParseContext previous, ParseContext current) {
        // Bit 0x10000 on the previous rule with input kind 2 gives 1, even when that rule is a
        // block; otherwise a block predecessor gives 0.
        if ((previous.getCurrentRule().getFlags() & 0x10000) == 0x10000
                && previous.getInput().getKind() == 2) {
            return 1;
        }

        return previous.getCurrentRule().isBlock() ? 0 : 1;
    }

    @Override
    public int getBlankLines() {
        return 1;
    }

    @Override
    public int getOuterPriority(ParseContext current, ParseContext next) {
        // Outer and inner priority use the same test: 1 only when the next rule has bit 0x10000
        // and the current input kind is 2, else 0.
        return (next.getCurrentRule().getFlags() & 0x10000) == 0x10000
                && current.getInput().getKind() == 2 ? 1 : 0;
    }

    @Override
    public int getInnerPriority(ParseContext current, ParseContext next) {
        return (next.getCurrentRule().getFlags() & 0x10000) == 0x10000
                && current.getInput().getKind() == 2 ? 1 : 0;
    }
}
