/*
 * Base for selector rules that hold a set of items, such as element names, and print them for
 * diagnostics. The constructor copies the given array into an ItemSet that subclasses query.
 * toString writes the type name followed by each item in iteration order.
 */
package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.Disposable;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.TypeUtils;

import java.util.Iterator;

/**
 * Base composite rule class
 * 
 */
public abstract class CompositeRule<TRules> extends Rule
{
    /**
     * Supported rules
     */
    protected ItemSet<TRules> rules;

    /**
     * Initializes CompositeRule object
     * 
     * @param rules supported rules
     */
    protected CompositeRule(TRules[] rules)
    {
        this.rules = ArrayHelper.toItemSet(ArrayHelper.asSequence(rules));
    }

    @Override
    public String toString()
    {
        CssStringBuilder sb = new CssStringBuilder();
        sb.append(StringUtils.concat(DomUtils.getType(this).getName(), ": ("));

        Iterator<TRules> iterator = rules.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                TRules item = iterator.next();
                // Each item is prefixed with a space, so items A and B give "<type name>: ( A B
                // )".
                sb.append(StringUtils.concatObject(" ", item));
            }
        }
        finally
        {
            // The iterator is disposed in finally, so it is released even if appending an item
            // throws.
            if (TypeUtils.is(iterator, Disposable.class))
                Disposable.class.cast(iterator).dispose();
        }

        sb.append(" )");
        return sb.toString();
    }
}
