/*
 * Holds an ordered list of CSS rules that can be iterated, counted, added to and deep-copied.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class RuleList implements Cloneable, Iterable<Rule>
{
    private ArrayList<Rule> items = new ArrayList<Rule>();
    
    /**
     * Clones this list shallowly, then gives the clone a fresh list filled with each rule's
     * duplicate, so the copy shares neither the list nor the rule objects with the original.
     */
    final RuleList copy() {
        final RuleList ruleList;
        (ruleList = (RuleList)this.memberwiseClone()).items = new ArrayList<Rule>();
        for (final Rule duplicate : this) {
            ruleList.add(duplicate.duplicate());
        }
        return ruleList;
    }
    
    final void add(final Rule value) {
        ListUtil.addItem(this.items, value);
    }
    
    @Override
    public final Iterator<Rule> iterator() {
        return this.items.iterator();
    }
    
    public final int size() {
        return this.items.size();
    }
    
    /**
     * A CloneNotSupportedException is rethrown as an unchecked IllegalStateException, so copy()
     * declares no checked exception.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
