/*
 * A drawable shape backed by one layout data node, taken from the ShapeNode at construction.
 * setShapeType copies the type onto that node's secondary point. draw renders the optional
 * ShapeTextBody layout either through a ShapeRenderer or with a pushed style. registerWithDataNode
 * attaches this shape to the secondary point of each source node, which is each of the node's
 * values, or the node itself when it has none. Frame properties serve as both the frame owner and
 * the transfer state.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.ArgumentValueException;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.InvalidPathException;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.NullArgumentException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.core.presentation.shapes.system.types.BitOps;

import java.util.Iterator;

/// Specifies concrete shape, corresponding to some particular {@link LayoutNode2}.
public class SmartArtShape extends ShapeBase implements ILayoutElement {
    /// Gets the type of this shape.
    /// The type of this shape.
    @Override
    public int getShapeType() {
        return super.getShapeType();
    }

    /// Sets the type of this shape.
    /// The type of this shape.
    @Override
    public void setShapeType(int value) {
        // Only these two codes are rejected. Any other value is stored on the base shape first and
        // then copied to the data node's secondary point, which must be non-null.
        if (value == -1) // NotDefined
            throw new ArgumentValueException("Can't set a NotDefined type for SmartArtShape");
        if (value == 0) // Custom
            throw new ArgumentValueException("Can't set a Custom type for SmartArtShape");
        super.setShapeType(value);
        dataNode.getSecondaryPoint().setShapeType(value);
    }

    private final LayoutNode2 dataNode;


    SmartArtShape(Nestable parent, ShapeNode shapeNode) {
        super(parent, new FrameProperties());
        // By this point the super constructor has already run with new FrameProperties; a null
        // node still fails here with NullArgumentException before it is used.
        if (shapeNode == null)
            throw new NullArgumentException();
        dataNode = shapeNode.getLayoutNode();
    }



    /// Draws the shape and its laid-out text.
    @Override
    void draw(BaseRenderer renderer, RenderState state) {
        try {
            // The current shape is set before the base draw and cleared in the outer finally, even
            // when drawing throws.
            state.setCurrentShape(getShapeOwner());
            super.draw(renderer, state);

            if (!getHidden() && layout != null)
            {
                // The style options are built before the branch because both paths use them: one
                // passes them to ShapeRenderer and the other pushes them onto the renderer's style
                // stack.
                StyleOptions opts = layout.buildRenderedShape(state);
                try
                {
                    if (layout.hasEffectiveType()) {
                        ShapeRenderer shapeRenderer = new ShapeRenderer(null);

                        try
                        {
                            shapeRenderer.render(renderer, state, this, layout, opts);
                        }
                        finally {
                            if (shapeRenderer != null) {
                                shapeRenderer.dispose();
                            }
                        }


                    }
                    else
                    {
                        renderer.pushStyle(opts);
                        layout.layoutPara(renderer, state);
                    }
                }
                finally
                {
                    // The style is popped only on the path that pushed it, which keeps pushes and
                    // pops balanced, provided hasEffectiveType gives the same answer here as it
                    // did before rendering.
                    if (!layout.hasEffectiveType())
                        renderer.popStyle();

                    // endGroup runs only while a current shape is still set, and clearing the
                    // shape right after means it runs at most once per draw.
                    if (state.getCurrentShape() != null) {
                        state.setCurrentShape(null);
                        renderer.endGroup();
                    }

                }

            }
        } finally {
            state.setCurrentShape(null);
        }
    }

    /**
     * The shape is attached to the secondary point of each node that collectSourceNodes returns.
     * The iterator is disposed when it supports disposal, even if attaching fails.
     */
    final void registerWithDataNode() {
        Iterator<LayoutElement> iterator = collectSourceNodes().enumerate();
        try {
            while (iterator.hasNext()) {
                LayoutElement node = iterator.next();
                node.getSecondaryPoint().attach(this);
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }

    // Each part is summed as an unsigned 32-bit value.
    @Override
    long computeHash() {
        // Each step wraps modulo 2^32. For example, id 0xFFFFFFFF plus switch value 1 gives 0, and
        // adding a frame public id of 5 then gives 5. Without a layout, the third term is 0.
        return ((id & 0xffffffffL)
                + (((Presentation) getPresentation()).getSwitchValue() & 0xffffffffL) & 0xffffffffL)
                + ((getLayout() != null ? getLayout().frameFormat.getPublicId() : 0L) & 0xffffffffL) & 0xffffffffL;
    }

    @Override
    ShapeCollection getOutline() {
        // Each read invalidates the host's render state before the base outline is returned.
        dataNode.getContext().getHost().getRenderState().invalidate();
        return super.getOutline();
    }

    @Override
    void setOutline(ShapeCollection value) {
        // Setting an outline always throws.
        throw new InvalidPathException("Setting frame properties for SmartArtShape are not implemented yet.");
    }

    /// Sets the width of the outline.
    final void setLineWidth(double value) {
        // This goes to the base outline directly and skips the render-state invalidation that
        // getOutline does; the width is narrowed to float.
        super.getOutline().setWidth((float) value);
    }

    void setShapeTypeRaw(int value) {
        // Skips the -1 and 0 checks and leaves the data node's secondary point unchanged.
        super.setShapeType(value);
    }

    private ShapeTextBody layout;

    final ShapeTextBody getLayout() {
        return layout;
    }

    final void setLayout(ShapeTextBody value) {
        layout = value;
    }

    @Override
    IShapeOwner getFrameOwner() {
        // Both this and getTransferState return the base frame owner cast to FrameProperties, so
        // any other owner type fails with ClassCastException.
        return getFrameProperties();
    }

    final FrameProperties getFrameProperties() {
        return (FrameProperties) super.getFrameOwner();
    }

    @Override
    ShapeTransferState getTransferState() {
        return getFrameProperties();
    }

    @Override
    FloatPoint[] getGeometryPoints() {
        return null;
    }

    @Override
    float[] getGeometryValues() {
        return null;
    }

    final LayoutNode2 getDataNode() {
        return dataNode;
    }

    private ItemList<LayoutElement> collectSourceNodes() {
        ItemList<LayoutElement> sourceNodes = new ItemList<LayoutElement>();

        // A node with no values stands for itself. Otherwise each of its values is a source node
        // and the node itself is left out.
        if (dataNode.getValues().getCount() == 0) {
            sourceNodes.addItem(dataNode);
        } else {
            Iterator<LayoutElement> iterator = dataNode.getValues().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    LayoutElement node = iterator.next();
                    sourceNodes.addItem(node);
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }
        }

        return sourceNodes;
    }

    final LayoutItem getEffectivePoint() {
        // When values exist, the first value's secondary point is chosen, matching the first entry
        // of collectSourceNodes; otherwise the node's own secondary point is used.
        return dataNode.getValues().getCount() > 0 ? dataNode.getValues().get(0).getSecondaryPoint() : dataNode.getSecondaryPoint();
    }
}
