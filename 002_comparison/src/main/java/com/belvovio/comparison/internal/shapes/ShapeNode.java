/*
 * Holds the position, size, rotation and sort order for one layout node, passes position changes
 * down to the node's layout children, and mirrors the geometry into an attached SmartArtShape.
 * Every setter that moves, resizes or rotates the node ends in updateLayout. updateLayout sets the
 * shape frame's bounds and flips, and, when there is text and a nonzero direction, it also
 * rebuilds the text-box transform and records the resolved size. NaN in the explicit, fallback and
 * saved sizes means "unset", so their getters fall back to the plain, scaled or resolved size. The
 * SmartArtShape is created only by the first applyStyle call; until then applyShape, updateLayout
 * and applyRotation do nothing.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.core.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.core.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.core.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.core.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.shapes.model.ConnectionPoint;
import com.belvovio.comparison.internal.shapes.model.GeometryData;
import com.belvovio.comparison.internal.spreadsheet.model.Transform2D;
import com.belvovio.comparison.internal.shapes.schema.Bounds;
import com.belvovio.comparison.internal.shapes.schema.TransformMatrix;
import com.belvovio.comparison.internal.spreadsheet.schema.Vector2D;

import java.util.Iterator;

/**
 * Natural order is styleId plus index, as implemented by compareToShape; compareTo casts its
 * argument, so comparing with a non-ShapeNode throws ClassCastException.
 */
class ShapeNode implements Comparable {
    /**
     * Source of the layout children that follow position changes, of the scale used for scaled
     * sizes, and of the options that supply shape type, flips and rotation offset.
     */
    private LayoutNode2 layoutNode;
    private SmartArtShape smartArt;
    private double x;
    private double y;
    private double width;
    private double height;
    /**
     * NaN until set; once set, it acts as a lower bound in getEffectiveWidth.
     */
    private double explicitWidth;
    private double explicitHeight;
    /**
     * NaN means getFallbackWidth returns the current width instead.
     */
    private double fallbackWidth;
    private double fallbackHeight;
    private int styleId;
    private int index;
    private double rotation;
    private boolean visible;
    private boolean locked;
    private int direction;
    /**
     * Zero means "not computed yet", and getResolvedWidth then falls back to the scaled width;
     * updateLayout writes the text box width here.
     */
    private double resolvedWidth;
    private double resolvedHeight;
    /**
     * Snapshot taken by saveSize; NaN until then, and reset sets it back to NaN.
     */
    private double savedWidth;
    private double savedHeight;
    private double tempWidth;
    private double tempHeight;
    /**
     * Set by markFixed and cleared by reset; when true, updateLayout fits the text box into the
     * smaller of unscaled and scaled size.
     */
    private boolean fixed;
    private boolean wrapped;
    private boolean hidden;
    /**
     * Last angle passed to applyRotation, or the frame rotation set by updateTextFrame;
     * computeTextBounds reads it to choose the text orientation.
     */
    private double appliedRotation;
    /**
     * ShapeNode children registered through addChild, kept apart from the layout node's children;
     * translateChildren walks this list.
     */
    private ItemList<ShapeNode> children;
    /**
     * Both indexes start at -1 in the constructor, which marks them as unassigned.
     */
    private byte zoneIndex;
    private byte groupIndex;
    /**
     * Sparse store for getValue and setValue; a key that is absent reads as 0.0.
     */
    private Dictionary<Integer, Double> valueMap;
    private ShapeNode parent;

    public LayoutNode2 getLayoutNode() {
        return layoutNode;
    }

    public SmartArtShape getSmartArt() {
        return smartArt;
    }

    public double getRotation() {
        return rotation;
    }

    public double getX() {
        return x;
    }

    public void setX(double value) {
        x = value;
        // Every layout child's metrics receive the same absolute X, not a shifted one, so children
        // line up on this node's new X and lose their previous offsets; translate is the call that
        // keeps offsets.
        Iterator<LayoutNode2> iterator = layoutNode.getChildren().nodeIterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 child = iterator.next();
                child.getMetrics().setX(value);
            }
        } finally {
            // Disposal in finally runs whether or not the loop throws, for any iterator that
            // implements Disposable; every iterator loop in this class uses the same pattern.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Pushes the new position into the SmartArt frame and text box; this has no effect before
        // applyStyle has created the shape.
        updateLayout();
    }

    public double getY() {
        return y;
    }

    public void setY(double value) {
        // Same steps as setX, applied to the vertical axis.
        y = value;
        Iterator<LayoutNode2> iterator = layoutNode.getChildren().nodeIterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 child = iterator.next();
                child.getMetrics().setY(value);
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        updateLayout();
    }

    public Vector2D getOffset() {
        // The offset is measured from the parent layout node's metrics; for example x=50 with a
        // parent at x=20 gives 30, and a root node returns its absolute position.
        LayoutNode2 parent = getLayoutNode().getParentNode();
        if (parent != null) {
            return new Vector2D(x - parent.getMetrics().x, y - parent.getMetrics().y);
        }
        return new Vector2D(x, y);
    }

    public void setOffset(Vector2D target) {
        // Moves by the difference between target and current offset, for example target 40 minus
        // current 30 gives a move of 10, so layout children move by the same amount through
        // translate.
        Vector2D offset = getOffset().copy();
        translate(target.getX() - offset.getX(), target.getY() - offset.getY());
    }

    public double getScaledWidth() {
        // Scale comes from the layout node, for example width 100 at scale 0.5 gives 50.
        return getWidth() * getLayoutNode().getScale().getX();
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
        getResolvedWidth();
        getResolvedHeight();
        updateLayout();
    }

    public double getEffectiveWidth() {
        // A root node takes the slide frame's width instead of its own.
        if (layoutNode.getParentNode() == null) {
            return layoutNode.getContext().getSlide().getFrame().getWidth();
        }
        // Without an explicit width this is the plain width; otherwise the larger value wins, so
        // width 80 with explicit 120 gives 120.
        return DoubleUtil.isNaN(explicitWidth) ? getWidth()
                : MathHelper.max(getWidth(), explicitWidth);
    }

    public void setExplicitWidth(double value) {
        explicitWidth = value;
    }

    public double getFallbackWidth() {
        return DoubleUtil.isNaN(fallbackWidth) ? getWidth() : fallbackWidth;
    }

    public void setFallbackWidth(double value) {
        fallbackWidth = value;
    }

    public double getScaledHeight() {
        return getHeight() * getLayoutNode().getScale().getY();
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
        updateLayout();
    }

    public double getEffectiveHeight() {
        // A root node takes the slide frame's height, as in getEffectiveWidth.
        if (layoutNode.getParentNode() == null) {
            return layoutNode.getContext().getSlide().getFrame().getHeight();
        }
        // Same rule as getEffectiveWidth: an explicit height only ever raises the result.
        return DoubleUtil.isNaN(explicitHeight) ? getHeight()
                : MathHelper.max(getHeight(), explicitHeight);
    }

    public void setExplicitHeight(double value) {
        explicitHeight = value;
    }

    public double getFallbackHeight() {
        return DoubleUtil.isNaN(fallbackHeight) ? getHeight() : fallbackHeight;
    }

    public void setFallbackHeight(double value) {
        fallbackHeight = value;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFixedLinearLayout() {
        // castTo yields null for rules of other types, and the null test then makes the result
        // false; a LinearLayout counts only when it is not a free layout.
        LinearLayout linear = BitOps.castTo(layoutNode.getRule(), LinearLayout.class);
        return linear != null && !linear.isFreeLayout();
    }

    public boolean hasText() {
        // All three must hold: at least one value on the layout node, a SmartArt with a layout,
        // and text that either does not match StringUtil.DEFAULT_PATTERN or spans more than one
        // paragraph.
        return layoutNode.getValues().size() > 0 && getSmartArt() != null && getSmartArt().getLayout() != null
                && (!StringUtil.matches(getSmartArt().getLayout().getText(),
                        StringUtil.DEFAULT_PATTERN) || getSmartArt().getLayout().getParagraphs().getCount() > 1);
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int value) {
        direction = value;
    }

    public double getResolvedWidth() {
        // Until updateLayout has measured a text box this returns the scaled width, so results
        // follow scale changes until then.
        return resolvedWidth == 0.0 ? getScaledWidth() : resolvedWidth;
    }

    public double getResolvedHeight() {
        return resolvedHeight == 0.0 ? getScaledHeight() : resolvedHeight;
    }

    public final double getTempWidth() {
        return tempWidth;
    }

    public final void setTempWidth(double value) {
        tempWidth = value;
    }

    public final double getTempHeight() {
        return tempHeight;
    }

    public final void setTempHeight(double value) {
        tempHeight = value;
    }

    public double getSavedWidth() {
        // Before saveSize runs, this tracks the live resolved width.
        return DoubleUtil.isNaN(savedWidth) ? getResolvedWidth() : savedWidth;
    }

    public double getSavedHeight() {
        return DoubleUtil.isNaN(savedHeight) ? getResolvedHeight() : savedHeight;
    }

    public final boolean isWrapped() {
        return wrapped;
    }

    public final void setWrapped(boolean value) {
        wrapped = value;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean value) {
        hidden = value;
    }

    public byte getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(byte value) {
        groupIndex = value;
    }

    public byte getZoneIndex() {
        return zoneIndex;
    }

    public void setZoneIndex(byte value) {
        zoneIndex = value;
    }

    public ShapeNode getParent() {
        return parent;
    }

    public ShapeNode(LayoutNode2 node) {
        // The NaN markers read as "unset" in the size getters. smartArt stays null until
        // applyStyle, and resolvedWidth and resolvedHeight start at zero, which also reads as
        // unset.
        explicitWidth = Double.NaN;
        explicitHeight = Double.NaN;
        fallbackWidth = Double.NaN;
        fallbackHeight = Double.NaN;
        savedWidth = Double.NaN;
        savedHeight = Double.NaN;
        tempWidth = Double.NaN;
        tempHeight = Double.NaN;
        fixed = false;
        wrapped = false;
        hidden = false;
        layoutNode = node;
        direction = 0;
        children = new ItemList<ShapeNode>();
        // -1 marks group and zone as unassigned.
        groupIndex = -1;
        zoneIndex = -1;
        valueMap = new Dictionary<Integer, Double>();
    }

    public void applyShape(AutoFitShape shape) {
        // Nothing is copied until applyStyle has created the SmartArtShape.
        if (smartArt != null) {
            if (shape.getTextFrame() != null) {
                // A missing text layout is created only when the source shape has a text frame to
                // copy.
                if (smartArt.getLayout() == null) {
                    smartArt.setLayout(new PathSegment(smartArt));
                }
                smartArt.getLayout().setRawText(shape.getTextBody());
            }
            // Geometry passes through an intermediate GeometryData: it is saved from the source
            // shape and then loaded into the SmartArt.
            GeometryData geometry = new GeometryData();
            ShapeGeometryConverter.saveGeometry(shape, geometry);
            ShapeGeometryConverter.loadGeometry(smartArt, geometry);
            // The source shape's text container transform and its shape collection are adopted by
            // reference, as the setters receive them.
            smartArt.getFrameProperties().setTransform(shape.getTextContainer().getTransform());
            smartArt.setShapeCollection(shape.getShapeCollection());
        }
    }

    public void applyStyle(ShapeLayout shapeLayout, ConnectorStyle style) {
        styleId = style.getStyleId();
        // The style value is reduced into the range 0 to 360, for example -90 % 360 gives -90, and
        // adding 360 gives 270.
        rotation = style.getOpacity() % 360.0;
        if (rotation < 0.0) {
            rotation += 360.0;
        }
        visible = style.isVisible();
        locked = style.isLocked();
        // The shape type, adjust values and applyRotation are handled only on the first call;
        // later calls update only styleId, rotation, visible and locked.
        if (smartArt == null) {
            smartArt = new SmartArtShape(shapeLayout, this);
            smartArt.getFrameProperties().setDisplayValue(layoutNode.getIndex());
            // A shape type in the layout options takes precedence; -1 there means none is set, and
            // the style's arrow type and points are then used unless the style is connection-only.
            if (layoutNode.getOptions().getShapeType() != -1) {
                smartArt.setShapeTypeRaw(layoutNode.getOptions().getShapeType());
            } else if (!style.isConnectionOnly()) {
                smartArt.setShapeTypeRaw(style.getArrowType());
                if (style.getPoints() != null) {
                    FormulaValue formula = smartArt.getGeometry().getRoot().getParent();
                    // For each argument index the formula references, records whether that
                    // argument is an angle, which decides below how each point's value is stored.
                    Dictionary<Integer, Boolean> angleFlags = buildArgFlags(formula.getReferences(), formula.getCells().length);
                    for (ConnectionPoint point : style.getPoints()) {
                        // Point indexes are 1-based decimal strings, so "2" maps to adjust value
                        // 1.
                        int valueIndex = BitOps.parseInt(point.getIndex(), 10) - 1;
                        // Points whose index is past the end of the adjust values are skipped.
                        if (smartArt.getAdjustValues().size() > valueIndex) {
                            if (angleFlags.containsKey(valueIndex) && angleFlags.get_Item(valueIndex)) {
                                // Angle arguments take degrees, with negatives wrapped, so -30
                                // becomes 330.
                                smartArt.getAdjustValues().getItem(valueIndex)
                                        .setAngleValue((float) (point.getAngle() < 0.0 ? 360.0 + point.getAngle() : point.getAngle()));
                            } else {
                                // Other arguments take the value scaled by 100000, for example
                                // 0.25 becomes 25000, before BitOps.toFixedPoint converts it.
                                smartArt.getAdjustValues().getItem(valueIndex).setRawValue(BitOps.toFixedPoint(point.getAngle() * 100000.0, 14));
                            }
                        }
                    }
                }
            }
            applyRotation(rotation);
        }
    }

    public DoubleSize computeExtent(boolean scaled) {
        // Width and height maxima are tracked separately, so children sized (10,40) and (30,20)
        // give (30,40); with no children the result is (0,0).
        double maxHeight = 0.0;
        double maxWidth = 0.0;
        Iterator<LayoutNode2> iterator = layoutNode.getChildren().nodeIterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 child = iterator.next();
                // scaled selects the scaled sizes; otherwise the fallback sizes are used, which
                // default to the plain size.
                double childWidth = scaled ? child.getMetrics().getScaledWidth() : child.getMetrics().getFallbackWidth();
                double childHeight = scaled ? child.getMetrics().getScaledHeight() : child.getMetrics().getFallbackHeight();
                if (maxWidth < childWidth) {
                    maxWidth = childWidth;
                }
                if (maxHeight < childHeight) {
                    maxHeight = childHeight;
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return new DoubleSize(maxWidth, maxHeight);
    }

    public Bounds getBounds() {
        // Unconditioned children are used here, not getChildren.
        final ItemList<LayoutNode2> nodes = layoutNode.getUnconditionedChildren();
        if (nodes.size() > 0) {
            // The extreme starting values let the first qualifying child set all four edges.
            double right = -Double.MAX_VALUE;
            double bottom = -Double.MAX_VALUE;
            double left = Double.MAX_VALUE;
            double top = Double.MAX_VALUE;
            boolean found = false;
            Iterator<LayoutNode2> iterator = nodes.itemIterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode2 node = iterator.next();
                    Bounds nodeBounds = node.getMetrics().getTransformedBounds().copy();
                    // Children with zero width or zero height are left out of the union.
                    if (nodeBounds.width() != 0.0 && nodeBounds.height() != 0.0) {
                        left = MathHelper.min(left, nodeBounds.left());
                        top = MathHelper.min(top, nodeBounds.top());
                        right = MathHelper.max(right, nodeBounds.right());
                        bottom = MathHelper.max(bottom, nodeBounds.bottom());
                        found = true;
                    }
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // With no children, or none of nonzero size, the default Bounds is returned.
            if (found) {
                return new Bounds(left, top, right, bottom);
            }
        }
        return new Bounds();
    }

    public Bounds[] getDescendantBounds() {
        ItemList<Bounds> result = new ItemList<Bounds>();
        // Collection starts from this node's own element, so it keeps the subtree of nodes that
        // belong to that element or to its direct child elements.
        collectBounds(layoutNode.getElement(), layoutNode, result);
        return result.toArray(new Bounds[0]);
    }

    public Bounds[] getAllBounds() {
        ItemList<Bounds> result = new ItemList<Bounds>();
        // A null element makes collectAllBounds keep every anchored node in the subtree, this node
        // included.
        collectAllBounds(null, layoutNode, result);
        return result.toArray(new Bounds[0]);
    }

    public Bounds getTransformedBounds() {
        Vector2D scale = getLayoutNode().getScale().copy();
        // The top-left stays at (x, y) whatever the scale; only the extent changes.
        Bounds bounds = new Bounds(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        // Scale 1 on both axes leaves the unscaled rectangle as is.
        if (scale.getX() == 1.0 && scale.getY() == 1.0) {
            return bounds;
        }
        double scaledWidth = getScaledWidth();
        double scaledHeight = getScaledHeight();
        // For example x=10, width 100 and scale.x 0.5 give left 10 and right 60.
        return new Bounds(bounds.left(), bounds.top(), bounds.left() + scaledWidth, bounds.top() + scaledHeight);
    }

    public void translate(double dx, double dy) {
        // A zero move skips everything, including the layout refresh.
        if (dx != 0.0 || dy != 0.0) {
            x += dx;
            y += dy;
            Iterator<LayoutNode2> iterator = layoutNode.getChildren().nodeIterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode2 child = iterator.next();
                    // Each child's metrics translate in turn, so the move reaches the whole layout
                    // subtree and keeps relative offsets.
                    child.getMetrics().translate(dx, dy);
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            updateLayout();
        }
    }

    public void translateChildren(double dx, double dy) {
        // Only the registered ShapeNode children move, not this node; each child's translate also
        // carries its own layout children.
        if (dx != 0.0 || dy != 0.0) {
            Iterator<ShapeNode> iterator = children.itemIterator();
            try {
                while (iterator.hasNext()) {
                    ShapeNode child = iterator.next();
                    child.translate(dx, dy);
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Unlike setX and setY, this leaves the layout children where they are.
     */
    public void resetOffset() {
        y = 0.0;
        x = 0.0;
        updateLayout();
    }

    public void reset() {
        if (smartArt != null) {
            // The text layout is cleared first, so the updateLayout run by resetOffset skips the
            // text-box branch and only sets the frame.
            smartArt.setLayout(null);
        }
        height = 0.0;
        width = 0.0;
        explicitHeight = Double.NaN;
        explicitWidth = Double.NaN;
        fallbackHeight = Double.NaN;
        fallbackWidth = Double.NaN;
        savedHeight = Double.NaN;
        savedWidth = Double.NaN;
        hidden = false;
        wrapped = false;
        fixed = false;
        // Rotation, styleId, index, direction and the temp sizes keep their values.
        resetOffset();
        children.clear();
        valueMap.clear();
    }

    public void setRotation(double angle) {
        // applyRotation adds the offset and flip adjustments and stores appliedRotation; the
        // rotation field that rotateBounds reads keeps the value from applyStyle.
        applyRotation(angle);
        updateLayout();
    }

    public void syncBounds() {
        // Adopts the union of the children's bounds from getBounds and assigns the fields
        // directly, so no child is moved.
        Bounds bounds = getBounds().copy();
        width = bounds.width();
        height = bounds.height();
        x = bounds.left();
        y = bounds.top();
        updateLayout();
    }

    public void saveSize() {
        // Freezes the current resolved size, so getSavedWidth and getSavedHeight keep these values
        // even after updateLayout changes the resolved size.
        savedHeight = getResolvedHeight();
        savedWidth = getResolvedWidth();
    }

    public void markFixed() {
        fixed = true;
        // Each child's markFixed walks its own children, so the flag spreads through the whole
        // layout subtree; only reset clears it again.
        Iterator<LayoutNode2> iterator = getLayoutNode().getChildren().nodeIterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 child = iterator.next();
                child.getMetrics().markFixed();
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public double getValue(int key) {
        // Absent keys read as 0.0, so a stored 0.0 and a missing key look the same.
        return valueMap.containsKey(key) ? valueMap.get_Item(Integer.valueOf(key)).doubleValue() : 0.0;
    }

    public void setValue(int key, double value) {
        // Overwrites an existing key and inserts a new one.
        if (valueMap.containsKey(key)) {
            valueMap.set_Item(key, value);
        } else {
            valueMap.addItem(key, value);
        }
    }

    public boolean containsChild(ShapeNode child) {
        return children.containsItem(child);
    }

    public void addChild(ShapeNode child) {
        // addChild does not call containsChild first, and it sets the child's parent back-link.
        children.addItem(child);
        child.parent = this;
    }

    public final void updateTextFrame() {
        // smartArt is dereferenced without a check, so this must run only after applyStyle has
        // created it.
        final ShapeCollection current = smartArt.getShapeCollection();
        final AutoFitter autoFitter = BitOps.castTo(getLayoutNode().getRule(), AutoFitter.class);
        if (autoFitter != null) {
            // The cast requires the rule's layout info to be an ArrowSettings; any other type
            // throws ClassCastException.
            direction = ((ArrowSettings) autoFitter.getLayoutInfo()).getDirection();
            Bounds frame = new Bounds(current.getX(), current.getY(), current.getX() + current.getWidth(), current.getY() + current.getHeight());
            // A NaN frame rotation is treated as 0.
            float frameRotation = DoubleUtil.isNaN(current.getRotation()) ? 0.0F : current.getRotation();
            // appliedRotation is stored before computeTextBounds runs, because that method reads
            // it to choose the text orientation.
            appliedRotation = frameRotation;
            // A one-element array acts as an out-parameter that receives the chosen text rotation.
            final float[] rotationHolder = new float[]{0.0F};
            Bounds textBounds = computeTextBounds(frame.copy(), frameRotation, current.getOrientation() == 1, rotationHolder).copy();
            float textRotation = rotationHolder[0];
            Transform2D transform = smartArt.getFrameProperties().getTransform();
            transform.getExt().setCx(textBounds.width());
            transform.getExt().setCy(textBounds.height());
            // Adding min(width, 0) moves the origin to the smaller edge when the width is
            // negative, for example left 100 with width -20 gives 80.
            transform.getOff().setX(textBounds.left() + MathHelper.min(textBounds.width(), 0.0));
            transform.getOff().setY(textBounds.top() + MathHelper.min(textBounds.height(), 0.0));
            transform.setRotation(textRotation);
        } else {
            // The current text transform is copied into a ShapeCollection so that it can be
            // compared field by field with the live collection.
            ShapeCollection stored = new ShapeCollection();
            ShapeCollectionCopier.copy(stored, smartArt.getFrameProperties().getTransform());
            // When the two match, the text rectangle is recomputed from the geometry over the
            // current frame.
            if (stored.getX() == current.getX() && stored.getY() == current.getY() && stored.getWidth() == current.getWidth()
                    && stored.getHeight() == current.getHeight() && stored.getRotation() == current.getRotation()) {
                Rect rect = smartArt.getGeometry().computeRect(smartArt, (float) current.getX(), (float) current.getY(), (float) current.getWidth(), (float) current.getHeight()).getBounds();
                float frameRotation = DoubleUtil.isNaN(current.getRotation()) ? 0.0F : current.getRotation();
                if (frameRotation != 0.0F) {
                    StyleOptions matrix = new StyleOptions();
                    matrix.rotateAround(stored.getRotation(), new FloatPoint((float) stored.getCenterX(), (float) stored.getCenterY()));
                    matrix.setBounds(rect.getBounds()).fitTo(rect);
                }
                Transform2D transform = smartArt.getFrameProperties().getTransform();
                transform.getExt().setCy(MathHelper.toFloat(rect.getHeight()));
                transform.getExt().setCx(MathHelper.toFloat(rect.getWidth()));
                transform.getOff().setX(rect.getX() + MathHelper.min(rect.getWidth(), 0.0));
                transform.getOff().setY(rect.getY() + MathHelper.min(rect.getHeight(), 0.0));
                if (frameRotation != 0.0F) {
                    // The text box is counter-rotated by the stored rotation, with NaN treated as
                    // 0.
                    transform.setRotation(DoubleUtil.isNaN(stored.getRotation()) ? 0.0F : -stored.getRotation());
                }
            } else if (stored.getRotation() == 0.0F) {
                smartArt.getFrameProperties().getTransform().setRotation(-current.getRotation());
            }
        }
    }

    public int compareToShape(ShapeNode other) {
        // The key is styleId plus index; for example style 2, index 3 and style 4, index 1 both
        // give 5, and the tie goes to the smaller styleId, so the first returns -1.
        final int order = getStyleId() + getIndex();
        final int otherOrder = other.getStyleId() + other.getIndex();
        if (order == otherOrder) {
            if (getStyleId() > other.getStyleId()) {
                return 1;
            } else if (getStyleId() < other.getStyleId()) {
                return -1;
            } else if (getIndex() == other.getIndex()) {
                return 0;
            } else if (getIndex() > other.getIndex()) {
                return 1;
            } else {
                return -1;
            }
        }
        // When both keys are negative and both nodes sit in fixed linear layouts, the order is
        // reversed, so keys -3 and -1 give 1 and -3 sorts after -1.
        if (order < 0 && otherOrder < 0 && isFixedLinearLayout() && other.isFixedLinearLayout()) {
            return (order < otherOrder) ? 1 : -1;
        }
        // Otherwise keys sort in ascending order; unequal keys never compare as 0.
        if (order > otherOrder) {
            return 1;
        }
        return -1;
    }

    private Bounds rotateBounds(Bounds bounds) {
        // With rotation 0 the input is returned unchanged.
        if (rotation != 0.0) {
            Bounds rotated = new Bounds();
            Bounds[] rotatedHolder = new Bounds[]{rotated};
            // buildArcSegment returns a size and fills the holder with a rectangle; the holder's
            // element is then copied back into rotated.
            DoubleSize size = GeometryUtil2.buildArcSegment(new DoubleSize(bounds.width(), bounds.height()), rotation, rotatedHolder).copy();
            rotatedHolder[0].copyTo(rotated);
            // This centers the rotated rectangle on the scaled box, for example scaled width 100,
            // rotated width 140 and rotated left -20 give (100-140)/2 - (-20) = 0.
            double offsetX = (getScaledWidth() - rotated.width()) / 2.0 - rotated.left();
            double offsetY = (getScaledHeight() - rotated.height()) / 2.0 - rotated.top();
            double left = bounds.left() + offsetX;
            double top = bounds.top() + offsetY;
            // The result is sized by the size that buildArcSegment returned.
            return new Bounds(left, top, left + size.width(), top + size.height());
        }
        return bounds;
    }

    private Bounds computeTextBounds(Bounds bounds, double angle, boolean inverted, float[] textRotation) {
        // The text rectangle is measured from geometry laid out at the origin with the bounds'
        // size, so its X and Y are offsets inside the bounds.
        final Rect textRect = smartArt.getGeometry().computeRect(smartArt, 0.0F, 0.0F, (float) bounds.width(), (float) bounds.height()).getBounds();
        StyleOptions matrix = new StyleOptions();
        matrix.rotateAround((float) angle, TransformMatrix.of(bounds.getMatrix()).copy().copy());
        // With inverted orientation the center moves down by the height the text rectangle leaves
        // free, for example bounds height 100 and text height 40 give 60.
        double shift = inverted ? bounds.height() - textRect.getHeight() : 0.0;
        // The text rectangle's center, placed inside the bounds, is rotated by the given angle
        // through the matrix.
        FloatPoint center = matrix.transformPoint(new FloatPoint((float) (bounds.left() + textRect.getX() + textRect.getWidth() / 2.0F), (float) (bounds.top() + textRect.getY() + textRect.getHeight() / 2.0F + (float) shift))).copy();
        double halfHeight = textRect.getHeight() / 2.0F;
        double halfWidth = textRect.getWidth() / 2.0F;
        // The orientation is chosen from appliedRotation, not from the angle parameter. A negative
        // value stays negative after %, matches none of the ranges below and leaves 0.
        double normalized = appliedRotation % 360.0;
        textRotation[0] = 0.0F;
        // Direction 2 only flips the text, with no swap: 120 degrees gives 180, and 60 gives 0.
        if (getDirection() == 2) {
            textRotation[0] = (normalized > 90.0 && normalized < 270.0) ? 180.0F : 0.0F;
        } else {
            // Swap the half extents when the text runs vertically
            if (normalized > 45.0 && normalized < 135.0) {
                // For example 100 degrees falls here, so the extents swap and the text turns 270.
                double swap = halfHeight;
                halfHeight = halfWidth;
                halfWidth = swap;
                textRotation[0] = 270.0F;
            } else if (normalized >= 135.0 && normalized <= 225.0) {
                textRotation[0] = 180.0F;
            } else if (normalized > 225.0 && normalized < 315.0) {
                // For example 250 degrees swaps the extents and turns the text 90.
                double swap = halfHeight;
                halfHeight = halfWidth;
                halfWidth = swap;
                textRotation[0] = 90.0F;
            }
            // Inverted text near 0 degrees, meaning 0 to 45 or 315 and above, ends up at 180;
            // other ranges are not adjusted.
            if (inverted && ((normalized >= 0.0 && normalized <= 45.0) || normalized >= 315.0)) {
                textRotation[0] += 180.0F;
            }
        }
        // The box keeps the rotated center, with the possibly swapped half extents around it.
        return new Bounds(center.getX() - halfWidth, center.getY() - halfHeight, center.getX() + halfWidth, center.getY() + halfHeight);
    }

    private void updateLayout() {
        // Before applyStyle creates the shape, position and size changes only update this node's
        // fields.
        if (smartArt != null) {
            ShapeCollection frame = smartArt.getShapeCollectionForUpdate();
            // The frame takes the scaled bounds, moved by rotateBounds when rotation is nonzero.
            Bounds bounds = rotateBounds(getTransformedBounds().copy()).copy();
            frame.setBounds(bounds.left(), bounds.top(), bounds.width(), bounds.height());
            // -1 in the options means "not set", and the frame's current flip is then left alone.
            if (layoutNode.getOptions().getAdjustments().getFlipH() != -1) {
                frame.setFlipH(layoutNode.getOptions().getAdjustments().getFlipH());
            }
            if (layoutNode.getOptions().getAdjustments().getFlipV() != -1) {
                frame.setFlipV(layoutNode.getOptions().getAdjustments().getFlipV());
            }
            // The text box is rebuilt only when there is a text layout and a nonzero direction.
            if (smartArt.getLayout() != null && getDirection() != 0) {
                // The frame rotation is normalized into 0 to 360, with NaN treated as 0, for
                // example -30 gives 330.
                double angle = !DoubleUtil.isNaN(frame.getRotation()) ? frame.getRotation() % 360.0F : 0.0;
                if (angle < 0.0) {
                    angle += 360.0;
                }
                Bounds textBounds = new Bounds();
                float textRotation = 0.0F;
                if (fixed) {
                    // A fixed node fits its text into the smaller of the unscaled and scaled size.
                    double fitWidth = MathHelper.min(getWidth(), getScaledWidth());
                    double fitHeight = MathHelper.min(getHeight(), getScaledHeight());
                    double offsetY;
                    // The slack is the scaled height minus the fit height, for example 200 minus
                    // 120 gives 80. Anchoring type 0 uses offset 0, type 2 uses all 80, and any
                    // other type uses 40.
                    switch(smartArt.getLayout().frameFormat.getAnchoringType()) {
                        case 0:
                            offsetY = 0.0;
                            break;
                        case 2:
                            offsetY = getScaledHeight() - fitHeight;
                            break;
                        default:
                            offsetY = (getScaledHeight() - fitHeight) / 2.0;
                            break;
                    }
                    final float[] rotationHolder = new float[]{textRotation};
                    // The fitted box at (x, y + offset) is moved by rotateBounds before the text
                    // bounds are computed.
                    computeTextBounds(rotateBounds(new Bounds(getX(), getY() + offsetY, getX() + fitWidth, getY() + offsetY + fitHeight)).copy(), angle, frame.getOrientation() == 1, rotationHolder).copyTo(textBounds);
                    textRotation = rotationHolder[0];
                } else {
                    final float[] rotationHolder = new float[]{textRotation};
                    // A node that is not fixed places its text in the frame bounds computed above.
                    computeTextBounds(bounds.copy(), angle, frame.getOrientation() == 1, rotationHolder).copyTo(textBounds);
                    textRotation = rotationHolder[0];
                }
                // A transform with default extent and offset is created when none exists, so the
                // writes below always have a target.
                if (smartArt.getFrameProperties().getTransform() == null) {
                    smartArt.getFrameProperties().setTransform(new Transform2D());
                    smartArt.getFrameProperties().getTransform().getExtFactory().resetDefaults();
                    smartArt.getFrameProperties().getTransform().getOffFactory().resetDefaults();
                }
                Transform2D transform = smartArt.getFrameProperties().getTransform();
                transform.getExt().setCx(textBounds.width());
                transform.getExt().setCy(textBounds.height());
                transform.getOff().setX(textBounds.left());
                transform.getOff().setY(textBounds.top());
                transform.setRotation(textRotation);
                // From now on getResolvedWidth and getResolvedHeight report the text box size,
                // unless it measures zero.
                resolvedWidth = textBounds.width();
                resolvedHeight = textBounds.height();
            }
        }
    }

    private void applyRotation(double angle) {
        if (smartArt != null) {
            // appliedRotation holds the angle as passed in, before the offset and flips below.
            appliedRotation = angle;
            // The rotation offset is given in 1/60000 of a degree
            if (layoutNode.getOptions().getAdjustments().getRotationOffset() != 0) {
                // For example an offset of 5400000 adds 90 degrees.
                angle += layoutNode.getOptions().getAdjustments().getRotationOffset() / 60000.0;
                angle %= 360.0;
            }
            // Exactly one flip mirrors the angle, so 30 becomes 330; two flips cancel each other.
            if ((layoutNode.getOptions().getAdjustments().getFlipH() == 1) ^ (layoutNode.getOptions().getAdjustments().getFlipV() == 1)) {
                angle = (360.0 - angle) % 360.0;
            }
            // The adjusted angle is handed to smartArt.setLineWidth.
            smartArt.setLineWidth(angle);
        }
    }

    private static void collectBounds(LayoutElement element, LayoutNode2 node, ItemList<Bounds> result) {
        // A node whose element is neither the given element nor one of its children is skipped
        // together with its whole subtree.
        if (element == node.getElement() || element.getChildren().containsItem(node.getElement())) {
            // Anchoring only controls whether bounds are added; the children are still visited
            // when this node is not anchored.
            if (node.isAnchored()) {
                result.addItem(node.getMetrics().getTransformedBounds().copy());
            }
            Iterator<LayoutNode2> iterator = node.getChildren().nodeIterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode2 child = iterator.next();
                    collectBounds(element, child, result);
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    private static void collectAllBounds(LayoutElement element, LayoutNode2 node, ItemList<Bounds> result) {
        // No pruning happens here: every node is visited, and anchored nodes are added when
        // element is null or matches.
        if (node.isAnchored()) {
            if (element == null || node.getElement() == element) {
                result.addItem(node.getMetrics().getTransformedBounds().copy());
            }
        }
        Iterator<LayoutNode2> iterator = node.getChildren().nodeIterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 child = iterator.next();
                collectAllBounds(element, child, result);
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // Maps each referenced argument index to whether its name starts with "ang"
    private static Dictionary<Integer, Boolean> buildArgFlags(FormulaToken[] tokens, int cellCount) {
        Dictionary<Integer, Boolean> flags = new Dictionary<Integer, Boolean>();
        for (FormulaToken token : tokens) {
            // Only tokens of formula type 11 are recorded.
            if (token.getFormulaType() == 11) {
                int argIndex = (int) (token.getOperand2() - 27273042316901L);
                // When the first derived index is above cellCount, a second mapping from operand2
                // is tried; if that lands above 0 and inside the token array, the index is read
                // from that token's operand1 instead.
                if (argIndex > cellCount) {
                    argIndex = (int) (-27273042329612L - token.getOperand2() - 1L);
                    if (tokens.length > argIndex && argIndex > 0) {
                        argIndex = (int) (tokens[argIndex].getOperand1() - 27273042316901L);
                    }
                }
                // The name is lowercased first, so the prefix test ignores case.
                boolean isAngle = StringUtil.startsWith(StringUtil.toLowerCase(token.getName()), "ang");
                flags.addItem(argIndex, isAngle);
            }
        }
        return flags;
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException for objects that are not ShapeNode.
        return compareToShape((ShapeNode) o);
    }
}
