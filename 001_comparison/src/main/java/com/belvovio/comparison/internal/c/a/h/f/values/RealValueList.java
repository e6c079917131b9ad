/*
 * Wraps each incoming float in a NumberValue and keeps them in order. The result is the same list
 * instance, so it holds the very NumberValue objects that scale later changes.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.lib.graphics.svg.dom.types.transform.NumberValue;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.collections.generic.ElementList;

public class RealValueList extends ResultHolder {
    private final ElementList<NumberValue> values = new ElementList<>();

    public RealValueList(Document2 owner) {
        super(owner);
    }

    public void addValue(float value) {
        this.values.addItem(new NumberValue(value));
    }

    // Applies a decimal exponent to the last added value
    public void scale(long step) {
        // The stored NumberValue is updated in place through setValue rather than replaced. For
        // example, 3 with step -2 becomes 0.03.
        this.values.get_Item(this.values.size() - 1).setValue(this.values.get_Item(this.values.size() - 1).getValue() * (float) FloatFormatter.pow(10.0, step));
    }

    public ElementList<NumberValue> getItems() {
        return this.values;
    }

    @Override
    public Object getResult() {
        return getItems();
    }
}
