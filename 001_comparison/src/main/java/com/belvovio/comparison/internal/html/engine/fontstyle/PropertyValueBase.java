/*
 * Base for subclasses that need a start keyword code, a snapped weight and flags describing a
 * value list. The constructor computes all of them once, and the public fields stay open for later
 * reads and writes.
 */
package com.belvovio.comparison.internal.html.engine.fontstyle;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.html.engine.runtime.system.Disposable;

import java.util.Iterator;

public abstract class PropertyValueBase {
    public CssValueList owner;
    public int startKind;
    public CssValue endValue;
    public int weight;
    public int index;
    /**
     * Set by the constructor scan. hasPrimary becomes true if any entry is the style keyword and
     * hasSecondary if any entry is something else. Both can be true, and an empty list leaves both
     * false.
     */
    public boolean hasPrimary;
    public boolean hasSecondary;
    public CssValue fallback;

    /**
     * Through the two mappers, this throws before the scan if startValue is not one of the nine
     * width keywords or weightValue is outside 0 to 1000.
     */
    protected PropertyValueBase(CssValueList owner, CssValue startValue, CssValue endValue, CssValue weightValue, int index, CssValueList values, CssValue fallback) {
        this.owner = owner;
        this.startKind = KeywordCodeMapper.toKeywordCode(startValue);
        this.endValue = endValue;
        this.weight = FontWeightMapper.toWeight(weightValue);
        this.index = index;
        {
            Iterator enumerator = values.getIterator();
            try {
                while (enumerator.hasNext()) {
                    if (CssValue.is((CssValue) enumerator.next(), CssValues.Keywords.style)) {
                        hasPrimary = true;
                    } else {
                        hasSecondary = true;
                    }
                }
            } finally {
                // The iterator is disposed in finally only when it implements Disposable, so it is
                // released even if a cast inside the loop throws.
                if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
        this.fallback = fallback;
    }
}
