/*
 * Wraps a PPT shape record for the slide-shape interface. The constructor first records whether
 * the shape is a GroupContainerShape. When a stream is given, and the shape has properties, it
 * registers the wrapper with the stream's SlideContext2 under the shape's ID. It then checks
 * whether a non-group GroupShape has a text body. The other members return these values, the shape
 * and its container, and a TextStyleReader that callers attach after construction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.GroupContainerShape;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.shapes.runtime.common.NotImplementedException;
import com.belvovio.comparison.internal.shapes.runtime.ops.BitOps;

class SlideShapeWrapper implements ShapeContext2 {
    private boolean groupFlag;
    private boolean textBodyFlag;
    protected SlideContext2 container;
    protected com.belvovio.comparison.internal.ppt.records.ShapeContext shape;
    protected TextStyleReader fillProvider;
    private com.belvovio.comparison.internal.opc.contenttypes.ModernBlobPackage shapeFormat;
    private boolean hidden = false;
    private boolean locked = false;
    private TextStyleReader styleProvider;

    /**
     * stream may be null; then container stays null, nothing is registered and getRelations
     * returns null.
     */
    public SlideShapeWrapper(com.belvovio.comparison.internal.ppt.records.ShapeContext shape, PdfStream stream) {
        this.shape = shape;
        // Must be set before updateHidden runs, because the text-body check is skipped for groups.
        this.groupFlag = BitOps.isInstanceOf(this.shape, GroupContainerShape.class);
        if (stream != null) {
            this.container = (SlideContext2) stream.getContainer();
            if (this.shape.getProperties() != null) {
                this.container.registerShape(this.shape.getProperties().getShapeId(), this);
            }
        }

        this.updateHidden();
    }

    /**
     * Sets textBodyFlag when a non-group GroupShape has a text box that holds a text body. For
     * groups and other shape types, the flag keeps its earlier value, which is false after
     * construction.
     */
    void updateHidden() {
        if (!this.groupFlag) {
            GroupShape textShape = BitOps.asType(this.shape, GroupShape.class);
            if (textShape != null) {
                this.textBodyFlag = textShape.getTextBox() != null && textShape.getTextBox().getTextBody() != null;
            }
        }

    }

    @Override
    public final SlideContext getRelations() {
        return this.container;
    }

    @Override
    public final com.belvovio.comparison.internal.ppt.records.ShapeContext getShape() {
        return this.shape;
    }

    final boolean isGroup() {
        return this.groupFlag;
    }

    final boolean hasTextBody() {
        return this.textBodyFlag;
    }

    @Override
    public final boolean isLocked() {
        return this.hidden;
    }

    @Override
    public final boolean isHidden() {
        return this.locked;
    }

    @Override
    public final ShapeCollection4 getSlide() {
        throw new NotImplementedException();
    }

    @Override
    public final com.belvovio.comparison.internal.opc.contenttypes.ModernBlobPackage getShapeStyle() {
        return this.shapeFormat;
    }

    @Override
    public final TextStyleReader getPresentationRef() {
        return this.styleProvider;
    }

    /**
     * Replaces the reader returned by getPresentationRef, which stays null until this is called.
     */
    @Override
    public final void attachPresentation(TextStyleReader styleProvider) {
        this.styleProvider = styleProvider;
    }
}
