/*
 * Base for rules that test one value taken from the context against a fixed set given at
 * construction. Each subclass reads items in its matches method. toString renders the rule's type
 * name followed by its items in brackets.
 */
package com.belvovio.comparison.internal.c.a.h.f.ruleBase;

import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.DomUtils;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.types.TypeUtils;

import java.util.Iterator;

public abstract class RuleCollection<TRules> extends NodeRule {
    /**
     * Filled once by the constructor from the varargs and then read by every subclass's matches
     * method.
     */
    protected ItemSet<TRules> items;

    protected RuleCollection(TRules... rules) {
        // The varargs array is wrapped as an enumerable and collected into an ItemSet, so each
        // rule keeps its own set.
        this.items = ArrayHelper.toItemSet(ArrayHelper.asEnumerable(rules));
    }

    @Override
    public String toString() {
        CssStringBuilder cssStringBuilder = new CssStringBuilder();
        // Example: a set holding 3 and 5 builds the type name, then ": (", then " 3" and " 5",
        // then " )", giving the type name followed by ": ( 3 5 )". An empty set gives the type
        // name followed by ": ( )".
        cssStringBuilder.append(StringUtils.concat(DomUtils.getTypeOf(this).getName(), ": ("));
        Iterator iterator = this.items.iterator();

        try {
            while(iterator.hasNext()) {
                Object item = iterator.next();
                cssStringBuilder.append(StringUtils.concatValue(" ", item));
            }
        } finally {
            // Releases the iterator whether the loop finished or an item's text conversion threw.
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        cssStringBuilder.append(" )");
        return cssStringBuilder.toString();
    }
}
