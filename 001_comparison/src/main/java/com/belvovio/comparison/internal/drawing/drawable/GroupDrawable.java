/*
 * Represents a group of drawables whose extents come from its wrapped element or, when it has
 * none, from the union of its children's extents. Extents are cached in the inherited minPoint and
 * maxPoint fields. The lazily built y-flip transform depends on them, so reading the transform
 * forces the extents to be computed. Copies share the element and the transform but copy each
 * child.
 */
package com.belvovio.comparison.internal.drawing.drawable;

import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.whipconverters.BlockReferenceConverter;
import com.belvovio.comparison.internal.components.imaging.cad.core.drawing2d.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfWhipVisitor;
import com.belvovio.comparison.internal.drawing.path.ElementBase;
import com.belvovio.comparison.internal.components.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.fY.Vector3Math;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class GroupDrawable extends ElementDrawable {

    private ItemList<DwfWhipDrawable> children;

    private Matrix2 transform;

    public GroupDrawable(ElementBase element) {
        super(element);
        this.children = new ItemList<DwfWhipDrawable>();

        // Clearing both cached extents makes the first getMinPoint or getMaxPoint call compute
        // them.
        this.minPoint = null;
        this.maxPoint = null;
    }

    @Override
    public Cad3DPoint getMinPoint() {
        if (this.minPoint == null) {
            // With no element, computeExtents fills both minPoint and maxPoint in one pass; if
            // there are no children, both stay null and the work repeats on each call.
            if (this.getElement() == null) {
                this.computeExtents();
            } else {
                this.minPoint = super.getMinPoint();
            }
        }
        return this.minPoint;
    }

    @Override
    public Cad3DPoint getMaxPoint() {
        if (this.maxPoint == null) {
            if (this.getElement() == null) {
                this.computeExtents();
            } else {
                this.maxPoint = super.getMaxPoint();
            }
        }
        return this.maxPoint;
    }

    public final Matrix2 getTransform() {
        if (this.transform == null) {
            // Starts from a matrix that negates y, then shifts by minY - maxY - 2*minY, that is
            // -(minY + maxY); for minY 10 and maxY 50 the shift is 10 - 50 - 20 = -60. Both
            // extents must be non-null at this point.
            this.transform = new Matrix2(1, 0, 0, -1, 0, 0);
            this.transform.translate(0, this.getMinPoint().getY() - this.getMaxPoint().getY()
                    - (this.getMinPoint().getY() * 2));
        }

        return this.transform;
    }

    public final void setTransform(Matrix2 value) {
        this.transform = value;
    }

    public final CadCollection<DwfWhipDrawable> getChildren() {
        // Returns a collection built from an array snapshot of the children, not the internal list
        // itself.
        return ArrayUtils.toCollection(this.children.toArray(new DwfWhipDrawable[0]));
    }

    @Override
    public DrawableConverter createReader() {
        return new BlockReferenceConverter();
    }

    public final void addChild(DwfWhipDrawable child) {
        // Null children are dropped silently, so the list never holds null.
        if (child == null) {
            return;
        }

        this.children.addItem(child);
    }

    @Override
    public void accept(DwfWhipVisitor visitor) {
        if (visitor == null) {
            return;
        }

        // Groups are sent to visitDrawables, whereas PathDrawable uses visitItem.
        visitor.visitDrawables(this);
    }

    @Override
    public DwfWhipDrawable copy() {
        GroupDrawable gd = new GroupDrawable(this.getElement());

        this.fillClone(gd);

        return gd;
    }

    @Override
    protected void fillClone(DwfWhipDrawable value) {
        super.fillClone(value);

        GroupDrawable gd = TypeUtils.tryCast(value, GroupDrawable.class);

        if (gd == null) {
            return;
        }

        // The clone gets the same Matrix2 instance; calling getTransform here also builds it on
        // the source if needed, and with it the extents.
        gd.setTransform(this.getTransform());

        Iterator<DwfWhipDrawable> it = this.getChildren().iterator();
        try {
            while (it.hasNext()) {
                DwfWhipDrawable el = it.next();
                // Each child is copied through its own copy method, so the clone gets its own
                // child list.
                gd.addChild(el.copy());
            }

        } finally {
            if (TypeUtils.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

    private void computeExtents() {
        Iterator<DwfWhipDrawable> it = this.children.iterator();
        try {
            while (it.hasNext()) {
                DwfWhipDrawable e = it.next();

                // The first child seeds each bound, and later children widen it component-wise;
                // for example, maxima (3,5) and (4,2) give (4,5).
                if (this.maxPoint == null) {
                    this.maxPoint = e.getMaxPoint();
                } else {
                    this.maxPoint = Vector3Math.componentMax(this.maxPoint, e.getMaxPoint());
                }

                if (this.minPoint == null) {
                    this.minPoint = e.getMinPoint();
                } else {
                    this.minPoint = Vector3Math.componentMin(this.minPoint, e.getMinPoint());
                }
            }
        } finally {
            if (TypeUtils.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }
}
