/*
 * Gathers coordinates one number at a time and lets the latest one be rescaled by a power of ten.
 * When the result is asked for, it pairs the coordinates into Point2 objects.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.collections.generic.ElementList;

public class PointList extends ResultHolder {
    private final ElementList<Float> coordinates = new ElementList<>();

    public PointList(Document2 owner) {
        super(owner);
    }

    public void addValue(float value) {
        this.coordinates.addItem(value);
    }

    public void scale(long step) {
        // Only the last coordinate added changes, so 1.5 with step 2 becomes 150.
        this.coordinates.set_Item(this.coordinates.size() - 1, this.coordinates.get_Item(this.coordinates.size() - 1) * (float) FloatFormatter.pow(10.0, step));
    }

    // Pairs consecutive values into points; a trailing odd value is ignored
    public ElementList<Point2> getPoints() {
        ElementList<Point2> it = new ElementList<>();
        // With [1, 2, 3] the loop runs only for i = 0, giving the single point (1, 2), and an
        // empty list gives an empty result. Each call builds a fresh list of points.
        for (int i = 0; i < this.coordinates.size() - 1; i += 2) {
            it.addItem(new Point2(this.coordinates.get_Item(i), this.coordinates.get_Item(i + 1)));
        }
        return it;
    }

    @Override
    public Object getResult() {
        return getPoints();
    }
}
