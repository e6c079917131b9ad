/*
 * Evaluates two selectors joined by a combinator. The right operand is tested against the context
 * element, and then the left operand is tested against elements reached by walking the tree:
 * ancestors, the parent, the previous sibling, or all earlier siblings. describe prints both
 * operands around the combinator's symbol.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.text.StringBuilder;
import com.belvovio.comparison.internal.pdf.annotation.engine.system.util.CssUtils;

public final class CombinatorSelector extends BinarySelector {
    /**
     * Combinator code 0 to 3; any other value makes matches return false and describe print the
     * operands with nothing between them.
     */
    private final int combinator;

    public CombinatorSelector(Selector first, Selector second, int combinator) {
        super(first, second);
        this.combinator = combinator;
    }

    @Override
    public final boolean matches(MatchContext context) {
        Document parent = context.element;
        // The right operand describes the element itself, so testing it first avoids any tree walk
        // for elements that cannot match.
        if (!this.second.test(context)) {
            return false;
        }
        // 0: descendant, 1: child, 2: adjacent sibling, 3: general sibling
        switch (this.combinator) {
            case 0:
                // Climbs one ancestor at a time and stops at the first one the left operand
                // accepts; reaching the root without a match falls through to false.
                while (parent.getParent() != null) {
                    if (this.first.test(context.withElement(CssUtils.cast(parent.getParent(), Document.class)))) {
                        return true;
                    }
                    parent = CssUtils.cast(parent.getParent(), Document.class);
                }
                break;
            case 1:
                // A root element has no parent, so a child combinator cannot match it.
                if (parent.getParent() == null) {
                    return false;
                }
                if (this.first.test(context.withElement(CssUtils.cast(parent.getParent(), Document.class)))) {
                    return true;
                }
                break;
            case 2:
                // Only the immediately preceding sibling is tested.
                if (parent.getPreviousSibling() == null) {
                    return false;
                }
                return this.first.test(context.withElement(parent.getPreviousSibling()));
            case 3:
                // Walks back through every earlier sibling, closest first, and succeeds on the
                // first one the left operand accepts.
                while (parent.getPreviousSibling() != null) {
                    parent = parent.getPreviousSibling();
                    if (this.first.test(context.withElement(parent))) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.appendSelector(this.first);
        switch (this.combinator) {
            case 0:
                sb.append(" ");
                break;
            case 1:
                sb.append(" > ");
                break;
            case 2:
                sb.append(" + ");
                break;
            case 3:
                sb.append(" ~ ");
                break;
        }
        sb.appendSelector(this.second);
        return sb.toString();
    }
}
