/*
 * Base for the nth-style pseudo-classes. It finds an element's 1-based position among its sibling
 * elements and tests it with an NthExpression. Counting runs from the start or from the end, and
 * either counts every sibling element or only those with the same qualified name. The counting
 * direction and the kind of siblings counted are fixed at construction.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.css.nthexpr.NthExpression;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

public abstract class IndexedPseudoClass extends PseudoClass {

    /**
     * Tests the computed position; also formats the argument for toCssString.
     */
    private NthExpression indexCondition;
    /**
     * True counts preceding siblings (position from the start); false counts following siblings
     * (position from the end).
     */
    private boolean fromStart;
    /**
     * True counts every sibling element; false counts only siblings with the element's own
     * qualified name.
     */
    private boolean matchAnyType;

    protected IndexedPseudoClass(NthExpression indexCondition, String className, boolean fromStart, boolean matchAnyType) {
        super(className);
        this.indexCondition = indexCondition;
        this.fromStart = fromStart;
        this.matchAnyType = matchAnyType;
    }

    protected NthExpression getIndexCondition() {
        return indexCondition;
    }

    // 1-based position among the counted sibling elements, from the start or from the end.
    protected int getPosition(XmlElement2 element) {
        return this.fromStart ? this.countPrecedingSiblings(element) : this.countFollowingSiblings(element);
    }

    /**
     * Starts at 1 and adds one per matching earlier sibling element. For example, among p, div, p
     * the last p gets 2 when only same-name siblings count and 3 when any type counts.
     */
    private int countPrecedingSiblings(XmlElement2 element) {
        int index = 1;
        String elementName = element.getQualifiedName();

        Node2 current = element.getPreviousSibling();
        while(current != null) {
            if (current.getNodeType() == 1) {
                if (this.matchAnyType) {
                    ++index;
                } else if (StringUtils.equals(((XmlElement2) current).getQualifiedName(), elementName)) {
                    ++index;
                }
            }
            current = current.getPreviousSibling();
        }
        return index;
    }

    /**
     * Mirrors countPrecedingSiblings but walks forward, so the last counted sibling gets 1.
     */
    private int countFollowingSiblings(XmlElement2 element) {
        int index = 1;
        String elementName = element.getQualifiedName();

        Node2 current = element.getNextSibling();
        while(current != null) {
            if (current.getNodeType() == 1) {
                if (this.matchAnyType) {
                    ++index;
                } else if (StringUtils.equals(((XmlElement2) current).getQualifiedName(), elementName)) {
                    ++index;
                }
            }
            current = current.getNextSibling();
        }
        return index;
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // Elements without a parent element never match, the same rule as the other structural
        // pseudo-classes.
        if (element.getParentNode() == null || (element.getParentNode().getNodeType() & 0xffff) != 1)
            return false;
        int position = this.getPosition(element);
        return this.getIndexCondition().matches(position);
    }

    @Override
    public String toCssString() {
        // Gives, for example, ":nth-child(" followed by whatever the expression's format() returns
        // and ")".
        return StringUtils.concat(':', this.getClassName(), "(", this.indexCondition.format(), ")");
    }
}
