/*
 * Writes no text itself. It pushes state 15 around the element's content and supplies spacing
 * values computed from the neighbouring rules' block status and flag bits.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class StrongEmphasisRule extends NodeHandler {

    @Override
    public boolean enterElement(XmlElement2 node, ParseContext context) {
        context.pushState(15);
        return false;
    }

    @Override
    public boolean exitElement(XmlElement2 node, ParseContext context) {
        context.popState();
        return false;
    }

    @Override
    public boolean isBlock() {
        return true;
    }

    @Override
    public int getPrefixWidth(ParseContext context) {
        // A block predecessor gives 3; otherwise, including when there is no previous context, the
        // result is 2.
        if (context.getPrevious() != null && context.getPrevious().getCurrentRule().isBlock()) {
            return 3;
        }

        return 2;
    }

    @Override
    public int getPriority(ParseContext previous, ParseContext current) {
        // Bit 0x10 on both the previous rule and the rule of the context after current gives 3;
        // current.getNext() must be non-null here.
        if ((previous.getCurrentRule().getFlags() & 0x10) == 0x10
                && (current.getNext().getCurrentRule().getFlags() & 0x10) == 0x10) {
            return 3;
        }

        // Otherwise a block predecessor without bit 0x1000 gives 3. For example, a previous
        // ImageRule (block, flags 0x1000) gives 2.
        return previous.getCurrentRule().isBlock()
                && (previous.getCurrentRule().getFlags() & 0x1000) != 0x1000 ? 3 : 2;
    }

    @Override
    public int getBlankLines() {
        return 1;
    }

    @Override
    public int getOuterPriority(ParseContext current, ParseContext next) {
        // Both outer and inner priority are 3 when the next rule has bit 0x10000, else 0.
        return (next.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 3 : 0;
    }

    @Override
    public int getInnerPriority(ParseContext current, ParseContext next) {
        return (next.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 3 : 0;
    }

}
