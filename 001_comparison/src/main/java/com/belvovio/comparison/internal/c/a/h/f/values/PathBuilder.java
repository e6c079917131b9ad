/*
 * Collects numbers into a pending list. When an add method is called, it turns them into one
 * Transform2, appends it to the result list and clears the pending values for the next transform.
 * The add methods build, in turn, a Y skew, an X skew, a rotation, a scale, a six-value matrix and
 * a translation, and scale rescales the most recent pending number.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Transform2;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.collections.generic.ElementList;

public class PathBuilder extends ResultHolder {
    private final ElementList<Transform2> transforms = new ElementList<>();
    // Values collected for the transform currently being read
    private final ElementList<Float> pending = new ElementList<>();

    public PathBuilder(Document2 owner) {
        super(owner);
    }

    public void addPending(float value) {
        this.pending.addItem(value);
    }

    public void addHorizontalLine() {
        Transform2 it = new Transform2();

        // Only the first pending value is read, as a Y skew; any extra values are dropped by the
        // clear.
        it.skewY(this.pending.get_Item(0));
        this.transforms.addItem(it);
        this.pending.clear();
    }

    public void addVerticalLine() {
        Transform2 it = new Transform2();

        // Same pattern as above, with the first value used as an X skew.
        it.skewX(this.pending.get_Item(0));
        this.transforms.addItem(it);
        this.pending.clear();
    }

    public void addArc() {
        Transform2 it = new Transform2();

        // One value rotates about the origin. With three values, the second and third give the
        // centre, so [30, 5, 5] rotates by 30 about (5, 5).
        it.rotate(this.pending.get_Item(0), this.pending.size() == 1 ? 0 : this.pending.get_Item(1), this.pending.size() == 1 ? 0 : this.pending.get_Item(2));
        this.transforms.addItem(it);
        this.pending.clear();
    }

    public void addQuadratic() {
        Transform2 it = new Transform2();
        // A lone value scales both axes equally, so [2] gives scale(2, 2).
        it.scale(this.pending.get_Item(0), this.pending.size() == 1 ? this.pending.get_Item(0) : this.pending.get_Item(1));
        this.transforms.addItem(it);
        this.pending.clear();
    }

    public void addCubicCurve() {
        Transform2 it = new Transform2();
        // The first six pending values are used in order as the matrix entries.
        it.setMatrix(new Matrix2(this.pending.get_Item(0), this.pending.get_Item(1), this.pending.get_Item(2), this.pending.get_Item(3), this.pending.get_Item(4), this.pending.get_Item(5)));
        this.transforms.addItem(it);
        this.pending.clear();
    }

    public void addLine() {
        Transform2 it = new Transform2();
        // A missing second value means no vertical shift, so [4] translates by (4, 0).
        it.translate(this.pending.get_Item(0), this.pending.size() == 1 ? 0 : this.pending.get_Item(1));
        this.transforms.addItem(it);
        this.pending.clear();
    }

    public void scale(long step) {
        this.pending.set_Item(this.pending.size() - 1, this.pending.get_Item(this.pending.size() - 1) * (float) FloatFormatter.pow(10.0, step));
    }

    public ElementList<Transform2> getPaths() {
        return this.transforms;
    }

    @Override
    public Object getResult() {
        return getPaths();
    }
}
