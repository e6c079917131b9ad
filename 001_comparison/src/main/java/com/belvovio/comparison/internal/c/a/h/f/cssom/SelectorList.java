/*
 * Holds the ordered selectors of a style or page rule and ties each added selector to that owning
 * rule. toString joins the selector texts with a comma and a space, and StyleRule and PageRule
 * build their selector text from it.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.c.a.h.f.selector.Evaluator;
import com.belvovio.comparison.internal.c.a.h.f.selector.Selector;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.ElementCollection;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.generic.ElementIterator;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.text.CssStringBuilder;

import java.util.Iterator;

public class SelectorList implements ItemCollection<Selector> {
    private ElementList<Selector> items;

    /**
     * This is the rule passed to the constructor, and each evaluator added here receives it as
     * context.
     */
    private RuleBase owner;

    public SelectorList(RuleBase owner) {
        items = new ElementList<Selector>();
        this.owner = owner;
    }

    public int getLength() {
        return items.size();
    }

    public Selector getSelector(int index) {
        // Out-of-range indices return null. With two selectors, 0 and 1 return them, while 2 and
        // -1 return null.
        if (index >= 0 && index <= items.size() - 1) {
            return items.get_Item(index);
        }

        return null;
    }

    @Override
    public ElementIterator<Selector> getIterator() {
        return items.getIterator();
    }

    public void add(Evaluator item) {
        // The context is set before the selector enters the list, so no stored selector is left
        // without its owning rule.
        item.setContext(owner);
        items.addItem(item);
    }

    @Override
    public String toString() {
        // An empty list yields the empty string rather than null.
        if (getLength() == 0) {
            return StringUtils.EMPTY;
        }

        CssStringBuilder text = new CssStringBuilder();
        // The first selector is written without a separator, so three selectors a, b and c give a,
        // b, c with no trailing comma.
        text.append(getSelector(0).getSelectorText());

        for (int i = 1; i < getLength(); i++) {
            text.append(", ");
            text.append(getSelector(i).getSelectorText());
        }

        return text.toString();
    }

    @Override
    public ElementCollection getCollection() {
        return getIterator();
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }
}
