/*
 * Models a group of shapes. It keeps its children in a collection and computes the union of their
 * bounds, then refits its own transform around that union. It maps points through the scales,
 * flips and rotations of this group and every enclosing group, and renders its children under the
 * render state's order provider with an optional effect. Bounds work runs updateBounds, then
 * computeGroupBounds, then fitToBounds. Point mapping calls computeScale, which walks up the
 * parent groups. Invalidation reaches each child before the group itself.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.system.util.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.util.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

import java.util.Iterator;

/**
 * Represents a shape group in a presentation.
 */
public class GroupShape extends AnimationContext implements LockableTextBox {
    final ShapeCollection4 children;

    /**
     * Initializes a new instance of the {@link GroupShape} class.
     * @param parent The shape parent.
     */
    GroupShape(Nestable parent) {
        // The format, transform and locks set here are the exact types that getGroupFormat,
        // getTransform and getLocks cast back to, so changing any of them breaks those casts.
        super(parent, new ShapeContext3());
        this.children = new ShapeCollection4(this);
        this.effectFormat = new ShapeEffects(this);
        this.threeDFormat = new Shape3DFormat(this);
        super.setTransform(new ShapeBounds2());
        super.setLocks(new ShapeLocks());
    }

    ShapeContext3 getGroupFormat() {
        return (ShapeContext3) super.getShapeFormat();
    }

    @Override
    public Border2 getBorder() {
        // A group has no border of its own, so callers always get null here.
        return null;
    }

    @Override
    public LockableGroup getLocks() {
        return (LockableGroup) super.getShapeLocks();
    }

    Rect computeGroupBounds() {
        // With no children the result is Rect.EMPTY. Otherwise the first child's bounds seed the
        // result, and each later child is unioned into it through copyTo.
        if (this.getShapes().size() == 0)
            return Rect.EMPTY;

        Rect bounds = ((AnimationContext) this.children.getItemAt(0)).getBounds().copy();
        for (int i = 1; i < this.children.size(); i++) {
            Rect curRect = ((AnimationContext) this.children.getItemAt(i)).getBounds().copy();
            Rect.union(bounds.copy(), curRect).copyTo(bounds);
        }

        return bounds;
    }

    ShapeBounds2 getTransform() {
        return (ShapeBounds2) super.getShapeTransform();
    }

    void copyTransform(ShapeBounds2 source) {
        ShapeBounds2 dest = (ShapeBounds2) super.getShapeTransform();
        // The frame (position, extents, rotation, flips) is written first, then the separate
        // bounds rectangle, both taken field by field from the source.
        dest.setFrame(source.getX(), source.getY(),
                source.getExtentX(), source.getExtentY(),
                source.getRotation(), source.getFlipH(), source.getFlipV());
        dest.setBounds(
                source.getLeft(), source.getTop(),
                source.getWidth(), source.getHeight());
    }

    // Maps a point through the accumulated scale, the flips and the rotation of this group.
    FloatPoint rotatePoint(FloatPoint p, FloatPoint centerOffset) {
        double[] scaleX = new double[]{0};
        double[] scaleY = new double[]{0};

        // The two one-element arrays act as out parameters that receive the accumulated scale.
        computeScale(scaleX, scaleY);

        float x0 = p.getX();
        float y0 = p.getY();

        float centerOffX = centerOffset.getX();
        float centerOffY = centerOffset.getY();

        double cx = getTransform().getCenterX();
        double cy = getTransform().getCenterY();

        X3DShape t = getTransform();

        // The offset from the group centre is scaled, and the point is then shifted relative to
        // the centre offset before any flip or rotation is applied.
        double x = (centerOffX - cx) * scaleX[0] + x0 - centerOffX;
        double y = (centerOffY - cy) * scaleY[0] + y0 - centerOffY;

        // A flag value of 1 mirrors that axis by negating the coordinate.
        x *= t.getFlipH() == 1 ? -1 : 1;
        y *= t.getFlipV() == 1 ? -1 : 1;

        float angle = t.getRotation();
        // A NaN rotation is treated as no rotation.
        if (BoundsChecker.isNaN(angle))
            angle = 0;

        // Degrees become radians. For example, 90 gives cos 0 and sin 1, so newX is -y plus pivotX
        // and newY is x plus pivotY.
        double angleRad = angle / 180.0F * Math.PI;

        double cos = MathHelper.cos(angleRad);
        double sin = MathHelper.sin(angleRad);

        double newX = x * cos - y * sin + getTransform().getPivotX();
        double newY = x * sin + y * cos + getTransform().getPivotY();

        return new FloatPoint((float) newX, (float) newY);
    }

    // Multiplies the scale of this group with the scales of all enclosing groups.
    void computeScale(double[] xScale, double[] yScale) {
        // Starts from this group's own scale and multiplies in each ancestor's scale. When axes
        // are swapped, a parent's Y scale feeds X and its X scale feeds Y.
        boolean needSwap = this.isAxisSwapped();

        xScale[0] = getTransform().getScaleX();
        yScale[0] = getTransform().getScaleY();

        GroupShape current = getParentGroup();
        while (current != null) {
            if (needSwap) {
                xScale[0] *= current.getTransform().getScaleY();
                yScale[0] *= current.getTransform().getScaleX();
            } else {
                xScale[0] *= current.getTransform().getScaleX();
                yScale[0] *= current.getTransform().getScaleY();
            }

            // XOR makes two swapped levels cancel. If this group is swapped and its parent is not,
            // the flag stays true, so the grandparent's scales are also applied crossed.
            needSwap ^= current.isAxisSwapped();
            current = current.getParentGroup();
        }
    }

    @Override
    void render(BaseRenderer r, RenderState s) {
        // A hidden group returns before pushing an effect, which keeps pushEffect and popEffect
        // paired.
        if (this.getHidden()) {
            return;
        }

        if (getEffect() != null) {
            r.pushEffect(getEffect());
        }

        ItemList<GroupShape> groups = null;
        if (children.size() > 0) {
            // chain of groups from the outermost one down to this group
            groups = new ItemList<GroupShape>();
            // Walks up by each parent's owner, stopping when the parent node is null or the owner
            // is not a GroupShape.
            for (GroupShape g = this; g != null; g = g.getParentNode() != null ? BitOps.asType(g.getParentNode().getOwner(), GroupShape.class) : null)
                groups.addItem(g);

            groups.reverse();
        }

        // text holders are only rendered when the group lies on a slide or a slide container
        boolean renderTextHolders = BitOps.isInstance(getParentContainer(), Slide2.class) || BitOps.isInstance(getParentContainer(), SlideContainer.class);

        IOrderProvider order = s.getOrderProvider();

        for (int i = 0; i < children.size(); i++) {
            AnimationContext curShape = (AnimationContext) children.getItemAt(i);

            if (!renderTextHolders && curShape.isTextHolder())
                continue;

            boolean allow = false;

            // Relation 1 renders the child and switches the state to ZeroOrderResolver for that
            // child's subtree. Relation 0 renders it. Relation 2 renders only child groups, so
            // their own descendants can be compared. Any other value skips the child.
            int curOrderRelation = order.compare(curShape, groups);

            if (curOrderRelation == 1) {
                allow = true;

                s.setOrderProvider(ZeroOrderResolver.INSTANCE);
            }

            if (curOrderRelation == 0)
                allow = true;

            if (curOrderRelation == 2 && BitOps.isInstance(curShape, GroupShape.class))
                allow = true;

            if (allow) {
                s.getShapeStack().enter(curShape);

                // A child's RuntimeException goes to handleException, so the shape stack is still
                // left and the remaining children still render.
                try {
                    curShape.render(r, s);
                } catch (RuntimeException ex) {
                    ChecksumFormat.handleException(ex);
                }

                s.getShapeStack().leave(curShape);
            }

            // The caller's order provider is restored after every child, so a switch made for one
            // child does not carry over to its siblings.
            s.setOrderProvider(order);
        }

        if (getEffect() != null)
            r.popEffect();
    }

    @Override
    public ShapeCollection2 getShapes() {
        return children;
    }

    @Override
    void invalidate() {
        // Children are invalidated before the group's own state.
        Iterator it = children.getEnumerator();
        while (it.hasNext()) {
            AnimationContext child = (AnimationContext) it.next();
            child.invalidate();
        }

        super.invalidate();
    }

    void updateBounds() {
        if (getParentNode() == null || getShapes().size() == 0)
            return;

        // Locking on the group keeps computing the bounds and fitting the transform from
        // interleaving with another update of the same group.
        synchronized (this)
        {
            Rect bounds = computeGroupBounds();
            fitToBounds(bounds.copy());
        }
    }

    private void fitToBounds(Rect bounds) {
        ShapeBounds2 t = getTransform();

        if (getParentNode() == null || getShapes().size() == 0)
            return;

        // The offset between the children's bounds centre and the transform centre, negated on
        // flipped axes. If the summed absolute offset is at most 0.0001, the transform is left
        // unchanged.
        double centerX = (bounds.getX() + bounds.getWidth() / 2) - t.getCenterX();
        double centerY = (bounds.getY() + bounds.getHeight() / 2) - t.getCenterY();

        centerX *= t.getFlipH() == 1 ? -1 : 1;
        centerY *= t.getFlipV() == 1 ? -1 : 1;

        if (MathHelper.abs(centerX) + MathHelper.abs(centerY) > 0.0001) {
            ShapeBounds zeroShape = new ShapeBounds(
                    bounds.getX() + bounds.getWidth() / 2.0,
                    bounds.getY() + bounds.getHeight() / 2.0,
                    0, 0,
                    (byte) 0, (byte) 0, 0);

            AnimationContext firstShape = (AnimationContext) getShapes().getItemAt(0);
            // A zero-size frame at the bounds centre is mapped through the first child and then
            // through this group, which gives that centre in the parent's coordinates.
            X3DShape originalShape = mapToParent(firstShape.mapToParent((ShapeGeometry2) zeroShape));
            double cornerX = originalShape.getX();
            double cornerY = originalShape.getY();

            // The frame size is the bounds size times the group scale. For example, scaleX 2 and
            // width 50 give a 100-wide frame whose left edge is cornerX minus 50.
            double shapeWidth = t.getScaleX() * bounds.getWidth();
            double shapeHeight = t.getScaleY() * bounds.getHeight();

            t.setFrameRect(cornerX - shapeWidth / 2, cornerY - shapeHeight / 2, shapeWidth, shapeHeight);
            t.applyFrom(bounds.copy());
        }
    }

    @Override
    FloatPoint[] getPathPoints() {
        // A group has no path of its own, so it yields null.
        return null;
    }

    @Override
    float[] getPathValues()
    {
        return null;
    }

    @Override
    ShapeTransferState getShapeFormat() {
        return getGroupFormat();
    }

    @Override
    X3DShape getShapeTransform() {
        return getTransform();
    }
}
