/*
 * Base for rules that hold a set of values of one type and match a DocumentElement against it.
 * Subclasses choose which element attribute to look up in the set. The constructor converts the
 * given array to an ItemSet once, and toString lists the set's items after the runtime type name.
 */
package com.belvovio.comparison.internal.c.a.h.f.ruleCombinators;

import com.belvovio.comparison.internal.svg.DocumentElement;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.system.text.CssStringBuilder;

import java.util.Iterator;

/**
   A rule that matches elements against a set of values
*/
public abstract class CompositeRule<TRules> extends AbstractPredicate<DocumentElement> {
    /**
     * Filled only by the constructor; subclass matches methods call containsItem on it to decide a
     * match.
     */
    protected ItemSet<TRules> rules;

    protected CompositeRule(TRules[] rules) {
        this.rules = ArrayHelper.toItemSet(ArrayHelper.fromArray(rules));
    }

    /**
     Returns the rule type name followed by its values
    
     @return The rule type name and its values.
     */
    @Override
    public String toString() {
        CssStringBuilder result = new CssStringBuilder();

        // For values 1 and 2, the text after the type name reads ": ( 1 2 )", with items in the
        // set's iteration order.
        result.append(StringUtils.concat(ObjectUtils.getType(this).getName(), ": ("));

        Iterator iterator = rules.iterator();
        try {
            while (iterator.hasNext()) {
                Object item = iterator.next();
                result.append(StringUtils.concatObject(" ", item));
            }
        } finally {
            // The iterator is disposed in the finally block when it implements Disposable, so it
            // is released even if appending throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        result.append(" )");

        return result.toString();
    }
}
