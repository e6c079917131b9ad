/*
 * Accepts up to four floats and lets the latest one be rescaled by a power of ten. It then turns
 * them into a Rect, passing the four values in the order they were added.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.collections.generic.ElementList;

public class RectangleValue extends ResultHolder {
    private final ElementList<Float> components = new ElementList<>();

    public RectangleValue(Document2 owner) {
        super(owner);
    }

    public void addValue(float value) {
        // A fifth value raises an invalid-value error, so the list never grows past four entries.
        if (this.components.size() == 4) {
            throw ErrorFactory.invalidValue();
        }
        this.components.addItem(value);
    }

    public void scale(long step) {
        this.components.set_Item(this.components.size() - 1, this.components.get_Item(this.components.size() - 1) * (float) FloatFormatter.pow(10.0, step));
    }

    // Width and height must not be negative
    public Rect getRectangle() {
        // Only indexes 2 and 3 are checked, and zero passes. So [0, 0, 0, 5] yields a Rect, while
        // [0, 0, -1, 5] throws.
        if (this.components.get_Item(2) < 0 || this.components.get_Item(3) < 0) {
            throw ErrorFactory.invalidValue();
        }
        return new Rect(this.components.get_Item(0), this.components.get_Item(1), this.components.get_Item(2), this.components.get_Item(3));
    }

    @Override
    public Object getResult() {
        return getRectangle();
    }
}
