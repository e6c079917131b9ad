/*
 * A shape that owns a ShapeCollection of child shapes. Its bounds are the union of the child
 * frames. Scale is built up by multiplying through the enclosing groups, and points are mapped
 * through this group's flip and rotation. render walks the children in collection order and asks
 * the context's ShapeFilter about each one, passing the chain of enclosing groups. Transform,
 * translation and resource release are forwarded to every child. updateBounds refits the group
 * transform to its children; it depends on the ShapeTransform installed by the constructor, which
 * every getTransform cast needs.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.common.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.common.WrappedException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;

import java.util.Iterator;

import static com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks.implementsType;
import static com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks.isInstanceOf;
import static com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks.tryCast;

public class GroupShape extends Shape implements IGroupShape  {

    /**
     * Created in the constructor with this group as its owner, and never reassigned.
     */
    final ShapeCollection shapes;

    GroupShape(ParentElement parentImmediate) {
        super(parentImmediate, new GroupShapeProps());
        this.shapes = new ShapeCollection(this);
        // This must be a ShapeTransform, because getTransform, and through it the scale, rotation
        // and bounds code, casts getShapeTransform's result to that type.
        super.setTransformProps(new ShapeTransform());
        super.setShapeLock(new GroupShapeLock());
    }


    final GroupShapeProps getGroupShapeProps() {
        return (GroupShapeProps) super.getShapeProps();
    }

    @Override
    public ILineFormat getLineFormat() {
        // A group has no outline of its own. Callers must handle the null.
        return null;
    }

    @Override
    public final IGroupShapeLock getGroupShapeLock() {
        return (IGroupShapeLock) super.getShapeLock();
    }

    /**
     * An empty group returns RectF.EMPTY. Otherwise the result starts from the first child's frame
     * and is widened by each later child. For example, children spanning x 0..10, y 0..10 and x
     * 20..30, y 5..15 give x 0..30, y 0..15.
     */
    final RectF getBounds() {
        if (this.getShapes().size() == 0) {
            return RectF.EMPTY;
        }
        RectF bounds = ((Shape) shapes.get_Item(0)).getFrameHolder().toRectF();
        for (int i = 1; i < shapes.size(); i++) {
            // The union is taken over a copy, and the result is written back into bounds, so the
            // running rectangle is updated in place.
            RectF.union(bounds.copy(), ((Shape) shapes.get_Item(i)).getFrameHolder().toRectF()).copyTo(bounds);
        }
        return bounds;
    }

    final ShapeTransform getTransform() {
        return (ShapeTransform) super.getShapeTransform();
    }

    /**
     * Values are copied into the installed transform rather than replacing it, so objects already
     * holding that transform see the change.
     */
    final void setTransform(ShapeTransform transform) {
        ShapeTransform shapeTransform = (ShapeTransform) super.getShapeTransform();
        shapeTransform.setFrame(transform.getLeft(), transform.getTop(), transform.getWidth(), transform.getHeight(), transform.getRotation(), transform.isFlipH(), transform.isFlipV());
        shapeTransform.setChildBounds(transform.getChildOffsetX(), transform.getChildOffsetY(), transform.getChildWidth(), transform.getChildHeight());
    }

    /**
     * The point is first shifted by the centre offset, scaled by the combined scale from
     * computeScale. An axis is negated when that axis is flipped. The result is rotated by the
     * group's rotation and moved by the transform offset. For example, with scale 1, point
     * (15,10), centre (10,10) equal to the transform centre, and rotation 90, dx=5 and dy=0 give
     * (0,5) plus the offset.
     */
    final PointF2 rotatePoint(PointF2 point, PointF2 transformCenter) {
        // Single-element arrays act as out parameters for computeScale.
        double[] scaleX = {0};
        double[] scaleY = {0};
        computeScale(scaleX, scaleY);
        double transformScaleX = scaleX[0];
        double transformScaleY = scaleY[0];
        ChangeArgs xform = this.getTransform();
        double dx = ((point.getX() + ((transformCenter.getX() - this.getTransform().getCenterX()) * transformScaleX) - transformCenter.getX()) * (xform.isFlipH() == 1 ? -1 : 1));
        double dy = ((point.getY() + ((transformCenter.getY() - this.getTransform().getCenterY()) * transformScaleY) - transformCenter.getY()) * (xform.isFlipV() == 1 ? -1 : 1));
        float deg = xform.getRotation();
        // A NaN rotation is treated as no rotation.
        if (FloatUtil.isNaN(deg))
            deg = 0;
        // Converts degrees to radians: 90 becomes about 1.5708.
        double angle = (deg / 180F) * 3.141592653589793;
        double cosAngle = MathF.cos(angle);
        double sinAngle = MathF.sin(angle);
        return new PointF2((float) ((dx * cosAngle) - (dy * sinAngle) + this.getTransform().getOffsetX()), (float) ((dx * sinAngle) + (dy * cosAngle) + this.getTransform().getOffsetY()));
    }

    /**
     * Starts from this group's own scale and multiplies in each ancestor group's scale, walking up
     * the parents. While the accumulated state is swapped, an ancestor's X and Y factors are
     * crossed. For example, if this group is swapped with scale (2,3) and its parent has (4,5),
     * the result is X=10, Y=12.
     */
    final void computeScale(double[] scaleFactorX, double[] scaleFactorY) {
        boolean isSwapped = isSwapped();
        scaleFactorX[0] = this.getTransform().getScaleX();
        scaleFactorY[0] = this.getTransform().getScaleY();
        GroupShape group = this.getParentGroupShape();
        while (group != null) {
            if (isSwapped) {
                scaleFactorX[0] *= group.getTransform().getScaleY();
                scaleFactorY[0] *= group.getTransform().getScaleX();
            } else {
                scaleFactorX[0] *= group.getTransform().getScaleX();
                scaleFactorY[0] *= group.getTransform().getScaleY();
            }
            // XOR makes two swapped levels cancel each other out.
            isSwapped ^= group.isSwapped();
            group = group.getParentGroupShape();
        }
    }

    @Override
    void render(graphics2 graphics, RenderContext context, InterruptionToken interruptionToken) {
        // The interruption check comes before anything else, so a cancelled render draws nothing.
        // A hidden group also skips its hyperlink.
        interruptionToken.throwIfInterruptionRequested();
        if (getHidden())
            return;

        if (getHyperlinkClick() != null)
            graphics.beginHyperlink(getHyperlinkClick());

        // The parents list is built only when there are children. It walks up through the parent
        // groups of the owning collections, then is reversed so the outermost group comes first
        // and this group last.
        List<GroupShape> parents = null;
        if (shapes.size() > 0) {
            parents = new List<GroupShape>();
            GroupShape group = this;
            while (group != null) {
                parents.addItem(group);
                group = group.getShapeCollection() != null ? (GroupShape) tryCast(group.getShapeCollection().getParentGroup(), GroupShape.class) : null;
            }
            parents.reverse();
        }

        // On anything other than a Slide or NotesSlide, child text holders are skipped.
        final boolean slideOrNotesSlide = isInstanceOf(getSlide(), Slide.class) || isInstanceOf(getSlide(), NotesSlide.class);
        ShapeFilter filter = context.getShapeFilter();
        for (int i = 0; i < shapes.size(); i++) {
            Shape shape = (Shape) shapes.get_Item(i);
            if (!slideOrNotesSlide && shape.isTextHolder()) {
                continue;
            }
            // Filter states: 1 renders the child and switches the context to IncludeAllShapeFilter
            // for its whole subtree; 0 renders the child; 2 renders only a child group, so its own
            // children can be evaluated. Any other value skips the child.
            int filterState = filter.evaluate(shape, parents);
            boolean toRender = false;
            if (filterState == 1) {
                toRender = true;
                context.setState(IncludeAllShapeFilter.INSTANCE);
            }
            if (filterState == 0 || (filterState == 2 && isInstanceOf(shape, GroupShape.class))) {
                toRender = true;
            }
            if (toRender) {
                context.getTracker().enter(shape);
                try {
                    shape.render(graphics, context, interruptionToken);
                } catch (WrappedException ex) {
                    if (isInstanceOf(graphics, ThumbnailGraphics.class))
                        throw new PptxException("Thumbnail drawing aborted.", ex);
                    else throw ex;
                } catch (RuntimeException ex) {
                    // Other runtime errors go to EqualityHelper.handleError. If that returns, the
                    // tracker exit and the next child still run.
                    EqualityHelper.handleError(ex);

                }
                context.getTracker().exit(shape);
            }
            // Restores the group's own filter after every child, so an include-all state never
            // leaks into the next sibling.
            context.setState(filter);
        }
        if (getHyperlinkClick() != null)
            graphics.endHyperlink();
    }

    @Override
    void applyTransform(float dx, float dy, float k) {
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                shape.applyTransform(dx, dy, k);
            }
        } finally {
            if (implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    void applyTranslation(float dx, float dy) {
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                shape.applyTranslation(dx, dy);
            }
        } finally {
            if (implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public final IShapeCollection getShapes() {
        return shapes;
    }

    /**
     * Children are released first, then the group's own resources through the base.
     */
    @Override
    void releaseResources() {
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                shape.releaseResources();
            }
        } finally {
            if (implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        super.releaseResources();
    }

    /**
     * Acts only when the group sits in a collection and has children. It locks on this group and
     * passes a copy of the bounds, so getBounds' result is not changed.
     */
    final void updateBounds() {
        if (this.getShapeCollection() != null && this.getShapes().size() > 0) {
            synchronized (this) {
                this.updateGroupBounds(this.getBounds().copy());
            }
        }
    }

    /**
     * If the desired centre matches the transform centre within 0.0001, summed over both axes,
     * nothing changes; a change of size alone with the same centre therefore leaves the transform
     * as it is. Otherwise the first child computes a zero-size frame at the desired centre, which
     * gives a child-space centre. Child bounds are set around that centre, sized as the scale
     * times the desired size. For example, scaleX 2 and width 20 give width 40 and left at
     * childLeft-20. The group frame is then set from desiredBounds.
     */
    private void updateGroupBounds(RectF desiredBounds) {
        ShapeTransform transform = this.getTransform();
        if (this.getShapeCollection() != null && this.getShapes().size() > 0) {
            double centerDiffX = (desiredBounds.getLeft() + (desiredBounds.getWidth() / 2.0F) - transform.getCenterX()) * (transform.isFlipH() == 1 ? -1 : 1);
            double centerDiffY = (desiredBounds.getTop() + (desiredBounds.getHeight() / 2.0F) - transform.getCenterY()) * (transform.isFlipV() == 1 ? -1 : 1);
            if (MathF.abs(centerDiffX) + MathF.abs(centerDiffY) > 0.0001D) {
                ShapeFrame frame = new ShapeFrame(desiredBounds.getLeft() + (desiredBounds.getWidth() / 2.0D), desiredBounds.getTop() + (desiredBounds.getHeight() / 2.0D), 0.0, 0.0, (byte) 0, (byte) 0, 0.0F);
                ChangeArgs firstProps = toChangeArgs(((Shape) this.getShapes().get_Item(0)).computeFrame(frame));
                double childLeft = firstProps.getLeft();
                double childTop = firstProps.getTop();
                double width = transform.getScaleX() * desiredBounds.getWidth();
                double height = transform.getScaleY() * desiredBounds.getHeight();
                transform.setBounds(childLeft - (width / 2.0D), childTop - (height / 2.0D), width, height);
                transform.setFromRect(desiredBounds.copy());
            }
        }
    }

    @Override
    PointF2[] getPathPoints() {
        return null;
    }

    @Override
    float[] getAdjustValues() {
        return null;
    }

    @Override
    DataHolder getShapeProps() {
        return getGroupShapeProps();
    }

    @Override
    ChangeArgs getShapeTransform() {
        return this.getTransform();
    }
}
