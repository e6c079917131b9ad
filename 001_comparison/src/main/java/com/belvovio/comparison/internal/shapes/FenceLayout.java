/*
 * Lays out and draws a bracketed group: an opening and a closing bracket around the delimiter
 * node's items, with separator brackets between the items when there are several. The constructor
 * builds one child layout element per item. Layout measures those children, chooses a bracket
 * extent, creates the brackets through the layout context's bracket factory and stores their
 * offsets in fields. Render reads those fields, so layout must run before render or
 * getRightBracketHeight. The helper place creates the outer brackets, centres them on the axis and
 * returns the enclosing bounds, handing the child offset back through a one-element array.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.collections.cache.ReadOnlyListWrapper;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;

import java.util.Iterator;

final class FenceLayout extends LayoutElement {

    public FenceLayout(DelimiterNode delimiter, LayoutContext2 context, FenceMetrics metrics) {
        super(delimiter, context);
        // The metrics field initializer runs right after the super call, so this.metrics already
        // exists to receive the copy; the caller's metrics object itself is not kept.
        metrics.copyTo(this.metrics);

        Iterator iterator = delimiter.getItems().getEnumerator();
        try {
            while (iterator.hasNext()) {
                Node2 node = (Node2) iterator.next();
                addChild(node, metrics.getChildMetrics());
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and this happens even
            // when adding a child throws.
            if (TypeChecks.implementsType(iterator, Disposable.class)) {((Disposable)iterator).dispose();}
        }
    }

    /**
     * The node given to the base constructor is the delimiter, so this cast holds.
     */
    public final DelimiterNode getSpec() { return (DelimiterNode) node; }

    public final FenceMetrics metrics = new FenceMetrics();

    private LayoutProvider<Vector3F> leftBracket;
    private LayoutProvider<Vector3F> rightBracket;
    private LayoutProvider<Vector3F> middleBracket;

    /**
     * Vertical offset at which each separator bracket is drawn, set by the multi-item layout. The
     * local gap there holds the separator width instead.
     */
    private float gap;
    /**
     * Set by place and shifted down when a bracket would start above zero.
     */
    private float leftOffset;
    private Offset rightOffset = new Offset();

    @Override
    public void render(RenderContext context) {
        com.belvovio.comparison.internal.common.api.shapes.core.drawing.Paint paint = createPaint(context.style);

        // A missing bracket is skipped, and so is one with zero width.
        if (leftBracket != null && (leftBracket.getLayout().x != 0)) {
            Disposable releasableHandle = new ReleasableHandle(context.owner);
            try {
                context.owner.translate(0, leftOffset);
                leftBracket.draw(context.owner, paint);

            } finally {
                if (releasableHandle != null) {
                    releasableHandle.dispose();
                }
            }
        }

        ReadOnlyListWrapper<LayoutElement> children = childElements;
        // With several children, every child after the first is preceded by the separator. The
        // separator is drawn left of the child's x offset by its own width, at height gap. A
        // single child is drawn by the base class instead.
        if (children.size() > 1) {
            for (int i = 0; i < children.size(); i++) {
                LayoutElement child = children.get_Item(i);
                Offset layout = child.getOffset().copy();

                Disposable releasableHandle = new ReleasableHandle(context.owner);
                try {
                    if (i > 0) {
                        context.owner.translate(layout.x - middleBracket.getLayout().x, gap);
                        middleBracket.draw(context.owner, paint);
                    }
                } finally {
                    if (releasableHandle != null) {
                        releasableHandle.dispose();
                    }
                }

                Disposable releasableHandle1 = new ReleasableHandle(context.owner);
                try {
                    context.owner.translate(layout.x, layout.y);
                    child.render(context.derive());
                } finally {
                    if (releasableHandle1 != null) {
                        releasableHandle1.dispose();
                    }
                }
            }
        } else {
            super.render(context.derive());
        }

        if (rightBracket != null && (rightBracket.getLayout().x != 0)) {
            Disposable releasableHandle = new ReleasableHandle(context.owner);
            try {
                context.owner.translate(rightOffset.x, rightOffset.y);
                rightBracket.draw(context.owner, paint);
            } finally {
                if (releasableHandle != null) {
                    releasableHandle.dispose();
                }
            }
        }
    }

    @Override
    protected Bounds layout(Offset offset) {

        // With no items the result is empty bounds, and the brackets stay unset.
        if (getSpec().getItems().getCount() == 0) {
            return new Bounds();
        }

        Spacing spacing = getLayoutContext().createSpacing(metrics.fontSize);

        if (getSpec().getItems().getCount() == 1) {
            // If there is only one child we can stretch the bracket around it.

            LayoutElement child = childElements.get_Item(0);
            Bounds childBounds = child.getBounds().copy();
            FloatSize accentSpace = childBounds.vertical.copy();
            Offset bracketOffset = new Offset();

            // The base extent is 1.087 times the child's vertical extent. Each check below
            // replaces it, so the last matching case wins, and compact mode then scales the
            // result. For example, an extent of 10 gives 10.87; a cramped child gives 10.1
            // instead, which compact mode turns into 7.07.
            float requiredExtent = accentSpace.extent() * 1.087f;

            if (TypeChecks.isInstanceOf(child, GroupElement.class)) {
                requiredExtent = accentSpace.extent() * (getSpec().getOpeningChar() == '(' ? 0.934f : 0.924f);

                Iterator iterator = child.childElements.getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        LayoutElement grandchild = (LayoutElement) iterator.next();

                        // A row grandchild whose node is an OverbarElement and whose extent times
                        // 1.2 exceeds the child's raises the factor to 1.1. The scan stops at the
                        // first such grandchild.
                        if (TypeChecks.isInstanceOf(grandchild, RowElement.class) && TypeChecks.isInstanceOf(grandchild.node, OverbarElement.class)) {
                            if ((grandchild.getBounds().vertical.extent() * 1.2f) > childBounds.vertical.extent()) {
                                requiredExtent = accentSpace.extent() * 1.1f;
                                break;
                            }
                        }
                    }
                } finally {
                    if (TypeChecks.implementsType(iterator, Disposable.class)) {((Disposable)iterator).dispose();}
                }
            }

            if (TypeChecks.isInstanceOf(child, OperatorElement.class)) {
                requiredExtent = accentSpace.extent() * 0.8f;
            }

            if (TypeChecks.isInstanceOf(child, RowElement.class)) {
                // Reads the row's second element, so a row child needs at least two elements. A
                // radical there also replaces the spacing with one built from 1.74 times the
                // extent.
                if (TypeChecks.isInstanceOf(child.childElements.get_Item(1), RadicalElement.class)) {
                    spacing = getLayoutContext().createSpacing(accentSpace.extent() * 1.74f);
                    requiredExtent = accentSpace.extent() * 0.87f;
                } else if (TypeChecks.isInstanceOf(child.childElements.get_Item(1), RowElement.class)) {
                    requiredExtent = accentSpace.extent() * 1.3f;
                }
            }

            if (metrics.cramped || TypeChecks.isInstanceOf(child, ScriptElement.class)) {
                requiredExtent = accentSpace.extent() * 1.01f;
            }

            if (TypeChecks.isInstanceOf(child, RadicalElement.class)) {
                RadicalElement radical = TypeChecks.castTo(child, RadicalElement.class);

                if (getLayoutContext().settings.isEnabled() && metrics.scriptLevel <= 0) {
                    // With settings enabled at script level zero or below, the extent comes from
                    // the radical's base: its vertical extent minus 0.9 of its height, times 2.95.
                    requiredExtent = (radical.getBase().getBounds().vertical.extent() - (radical.getBase().getBounds().vertical.height * 0.9f)) * 2.95f;
                } else {
                    requiredExtent = accentSpace.extent() * 0.85f;
                }
            }

            if (getLayoutContext().compact && !(TypeChecks.isInstanceOf(child, OperatorElement.class))) {
                requiredExtent *= 0.7f;
            }

            // place writes the child's offset into this one-element array. The offset is then
            // copied back and applied to the child.
            Offset[] childOffset = {bracketOffset};
            Bounds requiredBounds = place(childBounds.copy(), requiredExtent, spacing, childOffset);
            Bounds parentBounds = requiredBounds.copy();

            childOffset[0].copyTo(bracketOffset);

            child.setOffset(bracketOffset.copy());

            return parentBounds;
        }

        // For several items, the vertical bounds start from the first child's and are combined
        // with every other child's through FloatSize.minimum.
        Bounds childBounds = childElements.get_Item(0).getBounds().copy();
        float[] offsets = new float[childElements.size()];

        for (int i = 1; i < childElements.size(); i++) {
            LayoutElement child = childElements.get_Item(i);

            final FloatSize tempSize = FloatSize.minimum(childBounds.vertical.copy(), child.getBounds().vertical.copy());
            tempSize.copyTo(childBounds.vertical);
        }

        // The separator is sized to the combined extent, and its width becomes the horizontal gap
        // between items.
        middleBracket = getLayoutContext().getBracketFactory().createBracket(getSpec().getSeparatorChar(), metrics.fontSize, childBounds.vertical.extent());

        float gap = middleBracket.getLayout().x;

        childBounds.width += gap;
        for (int i = 1; i < childElements.size(); i++) {
            LayoutElement child = childElements.get_Item(i);

            // Each child's x is recorded before its width is added, with a gap after every child
            // except the last. For example, widths 5, 3 and 4 with a gap of 1 give offsets 0, 6
            // and 10 and a total width of 14.
            offsets[i] = childBounds.width;

            childBounds.width += child.getBounds().width;

            if ((i + 1) < childElements.size()) {
                childBounds.width += gap;
            }
        }

        Offset requiredOffset = new Offset();
        float requiredExtent = childBounds.vertical.extent();
        Offset[] childOffset = {requiredOffset};
        Bounds requiredBounds = place(childBounds.copy(), requiredExtent, spacing, childOffset);

        Bounds resultBounds = requiredBounds.copy();

        childOffset[0].copyTo(requiredOffset);

        // The separator's vertical size has two parts. The first is half its height plus the axis
        // height, and the second is the rest of its height. This size is combined with the result
        // bounds.
        float magicValue = middleBracket.getLayout().z / 2 + spacing.getAxisHeight();
        FloatSize magicValue2Size = new FloatSize(
                middleBracket.getLayout().z / 2 + spacing.getAxisHeight(),
                middleBracket.getLayout().z - magicValue);

        final FloatSize tempSize = FloatSize.minimum(resultBounds.vertical.copy(), magicValue2Size.copy());
        tempSize.copyTo(resultBounds.vertical);

        // Places the separators relative to the combined top part, including the downward shift
        // that place may have applied.
        this.gap = childBounds.vertical.width - magicValue2Size.width + requiredOffset.y;


        for (int i = 0; i < childElements.size(); i++) {
            LayoutElement child = childElements.get_Item(i);

            // Each child is moved down by the difference between the combined vertical.width and
            // its own, then shifted by the offset place returned.
            float vertical = (childBounds.vertical.width - child.getBounds().vertical.width);
            child.moveTo(offsets[i] + requiredOffset.x, vertical + requiredOffset.y);
        }

        return resultBounds;
    }

    /**
     * Creates both outer brackets at requiredExtent, places the right one after the child, and
     * returns bounds that enclose the child and both brackets. offset[0] receives the position of
     * the child.
     */
    private Bounds place(Bounds childBounds, float requiredExtent, Spacing spacing, Offset[] offset) {
        Bounds resultBounds = new Bounds();

        FloatSize accentSpace = childBounds.vertical.copy();
        leftBracket = getLayoutContext().getBracketFactory().createBracket(getSpec().getOpeningChar(), metrics.fontSize, requiredExtent);
        rightBracket = getLayoutContext().getBracketFactory().createBracket(getSpec().getClosingChar(), metrics.fontSize, requiredExtent);

        Vector3F leftSize = leftBracket.getLayout().copy();
        Vector3F rightSize = rightBracket.getLayout().copy();

        // Each bracket is centred on a line the axis height above the child's vertical.width: its
        // offset is topY minus half its height z.
        float topY = accentSpace.width - spacing.getAxisHeight();
        leftOffset = topY - leftSize.z / 2;
        rightOffset.y = topY - rightSize.z / 2;

        rightOffset.x = childBounds.width + leftSize.x;

        resultBounds.width = childBounds.width + leftSize.x + rightSize.x;
        accentSpace.copyTo(resultBounds.vertical);

        //  the height reaches down to the lower end of the taller bracket, but covers at least the child
        float maxBottom = MathUtil.max(leftOffset + leftSize.z, rightOffset.y + rightSize.z);
        resultBounds.vertical.height = MathUtil.max(maxBottom, accentSpace.extent()) - accentSpace.width;

        //  a bracket starting above zero shifts everything down
        float minTopIndent = MathUtil.min(MathUtil.min(leftOffset, rightOffset.y), 0f);
        float minimalTopIndent = 0f;
        // Example: topY 2 with bracket heights 8 and 6 gives offsets -2 and -1. minTopIndent is
        // then -2, so the top part grows by 2, the child moves down by 2, and the bracket offsets
        // become 0 and 1.
        resultBounds.vertical.width = accentSpace.width - (minTopIndent - minimalTopIndent);

        if (minTopIndent - minimalTopIndent < 0) {
            offset[0] = new Offset(leftSize.x, minimalTopIndent - minTopIndent);
            leftOffset -= minTopIndent - minimalTopIndent;
            rightOffset.y -= minTopIndent - minimalTopIndent;
        } else {
            // No bracket starts above zero, so the child is offset only by the left bracket's
            // width.
            offset[0] = new Offset(leftSize.x, 0);
        }

        return resultBounds;
    }

    /**
     * Valid only after layout has created the right bracket; returns that bracket's height
     * component z.
     */
    public final float getRightBracketHeight() {
        return this.rightBracket.getLayout().z;
    }
}
