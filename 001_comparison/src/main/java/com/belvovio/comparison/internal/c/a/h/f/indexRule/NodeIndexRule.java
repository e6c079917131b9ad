/*
 * Matches when, for some node type in the set, the current output node resolved through
 * NodeRule.resolveNode exists and reports exactly that node type. Types are tried in set order and
 * the first hit wins. evaluate casts its argument and delegates to matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.indexRule;

import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.engine.markup.html.formatting.nodes.FoNode;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

import java.util.Iterator;

public class NodeIndexRule extends RuleCollection<Integer> {
    public NodeIndexRule(Integer... nodeTypes) {
        super(nodeTypes);
    }

    public boolean matches(ProcessingContext context) {
        Iterator iterator = this.items.iterator();

        try {
            int nodeType;
            FoNode node;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                nodeType = TypeUtils.unboxTo(iterator.next(), int.class).intValue();
                // A null result means the one-sibling step ran past the last sibling, and that
                // type fails. An unsupported type makes resolveNode throw, and nothing here
                // catches it, so the whole check aborts even if a later type would have matched.
                node = this.resolveNode(context.getCurrentOutput(), nodeType);
            } while(node == null || node.getNodeType() != nodeType);

            boolean found = true;
            return found;
        } finally {
            // Releases the iterator on every exit, including an exception thrown from resolveNode.
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }
    }

    @Override
    public boolean evaluate(Object value) {
        return matches((ProcessingContext)value);
    }
}
