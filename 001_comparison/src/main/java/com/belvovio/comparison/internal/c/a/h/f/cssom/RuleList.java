/*
 * Keeps an ordered list of rules and exposes it through the CssRuleList interface; the media,
 * keyframes and page rules use it for their children. Items change only through add and removeAt.
 * Each iteration method hands back the underlying list's iterator, and toString serializes the
 * list through CssSerializer.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRuleList;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.ElementCollection;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.generic.ElementIterator;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.generic.ElementList;

import java.util.Iterator;

public class RuleList extends EventDispatcher implements CssRuleList {
    private ElementList<CssRule> items;

    public RuleList() {
        items = new ElementList<CssRule>();
    }

    @Override
    public int getLength() {
        return items.size();
    }

    @Override
    public CssRule getRule(int index) {
        // Out-of-range indices return null rather than throwing. With three rules, indices 0 to 2
        // return rules, while -1 and 3 return null.
        if (index >= 0 && index <= items.size() - 1) {
            return items.get_Item(index);
        }

        return null;
    }

    @Override
    public ElementIterator<CssRule> getIterator() {
        return items.getIterator();
    }

    public void add(CssRule item) {
        items.addItem(item);
    }

    public void removeAt(int index) {
        items.removeAt(index);
    }

    @Override
    public String toString() {
        return CssSerializer.serializeRuleList(this);
    }

    @Override
    public ElementCollection getCollection() {
        return getIterator();
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }

    @Override
    public Object get_Item(int index) {
        // Indexed access through the generic interface follows the same null-on-out-of-range rule
        // as getRule.
        return getRule(index);
    }
}
