/*
 * Gathers floats in the order addFloat receives them and returns that list as the result. Both
 * getters return the same list instance the field holds, so values added after a result is taken
 * still appear in it.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.collections.generic.ItemCollection;

public class FloatListValue extends ResultHolder {
    private ElementList<Float> values = new ElementList<>();

    public FloatListValue(Document2 owner) {
        super(owner);
    }

    public void addFloat(float value) {
        this.values.addItem(value);
    }

    public ItemCollection<Float> getFloatValues() {
        return this.values;
    }

    @Override
    public Object getResult() {
        return getFloatValues();
    }
}
