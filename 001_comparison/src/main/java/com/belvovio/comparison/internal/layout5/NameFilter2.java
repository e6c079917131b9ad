/*
 * Accepts property bags whose data store name equals the stored pattern, compared through
 * EmptyValues.areEqual.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues;

class NameFilter2 implements Filter
{
    private String pattern;

    public final boolean matches(PropertyBag setting)  {
        // A null pattern rejects every bag.
        if (this.pattern == null) return false;
        return EmptyValues.areEqual(setting.getDataStore().getName(), this.pattern);
    }

    @Override
    public boolean accept(Object obj)
    {
        // Any object that is not a PropertyBag throws ClassCastException here.
        return matches((PropertyBag)obj);
    }
}
