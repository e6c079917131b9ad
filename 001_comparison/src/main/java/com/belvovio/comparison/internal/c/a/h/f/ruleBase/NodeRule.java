/*
 * Base predicate over ProcessingContext for the rules above. Subclasses supply matches and
 * evaluate. resolveNode gives them a node-type-driven lookup built on a private sibling walk, and
 * toString prints the rule's runtime type name.
 */
package com.belvovio.comparison.internal.c.a.h.f.ruleBase;

import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.DomUtils;
import com.belvovio.comparison.internal.engine.markup.html.formatting.nodes.FoNode;
import com.belvovio.comparison.internal.engine.markup.html.formatting.xml.ContextPredicate;

public abstract class NodeRule extends ContextPredicate<ProcessingContext> {
    // Maps a node type to the node it is checked against: the node itself or the one a step further.
    protected FoNode resolveNode(FoNode node, int count) {
        // The parameter named count carries the node type here. Example: type 66 returns the node
        // unchanged, type 75 returns its next sibling or null when there is none, and a type
        // outside both case lists, such as 70, throws UnsupportedTypeException.
        switch(count) {
            case 66:
            case 71:
            case 72:
            case 73:
            case 77:
            case 78:
            case 79:
                return node;
            case 75:
            case 82:
            case 90:
            case 91:
                return this.advanceSiblings(node, 1);
            default:
                throw new UnsupportedTypeException("Unknown FO node.", "nodeType");
        }
    }

    /**
     * Takes count next-sibling steps and returns null as soon as the chain ends. A count of 0
     * returns the given node itself.
     */
    private FoNode advanceSiblings(FoNode node, int count) {
        for(int i = 0; i < count; ++i) {
            node = node.getNextSibling();
            if (node == null) {
                return null;
            }
        }

        return node;
    }

    @Override
    public String toString() {
        // Rules that hold no value set print only their type name. RuleCollection replaces this
        // with a listing of its items.
        return DomUtils.getTypeOf(this).getName();
    }
}
