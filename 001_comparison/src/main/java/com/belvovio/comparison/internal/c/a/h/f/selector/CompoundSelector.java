/*
 * Combines an element selector with a text-based pseudo selector so that both must hold for one
 * element. Matching, specificity and selector text are each built from the two parts. setContext
 * pushes the same rule context down to both parts before this selector keeps it.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleBase;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.StringUtils;

public class CompoundSelector extends Evaluator {
    private final ElementSelector first;
    private final TextSelector second;

    public CompoundSelector(ElementSelector first, TextSelector second) {
        this.first = first;
        this.second = second;
    }

    public ElementSelector getFirst() {
        return first;
    }

    public TextSelector getSecond() {
        return second;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getSelectorText() {
        return StringUtils.concat(getFirst().getSelectorText(), getSecond().toCssString());
    }

    @Override
    public boolean matches(XmlElement2 elm, String pseudoID) {
        // Short-circuits, so the second part is tested only when the first part matches.
        return first.matches(elm, pseudoID) && second.matches(elm, pseudoID);
    }

    @Override
    public int getSpecificity() {
        // Specificities add, e.g. 1 from the element part plus 10 from the pseudo part gives 11.
        return getFirst().getSpecificity() + getSecond().getSpecificity();
    }

    /**
     * second must also be a ContextualSelector or the cast throws ClassCastException; the context
     * goes to second, then first, then this selector.
     */
    @Override
    public void setContext(RuleBase context) {
        ((ContextualSelector) second).setContext(context);
        ((Evaluator) first).setContext(context);
        super.setContext(context);
    }
}
