/*
 * Holds a shape's formatting: opacity plus optional shape bounds, fill, line, text frame, shadow,
 * picture, glow, soft edge and a handle list. copy() clones the object and then copies each nested
 * part that is set, so the copy can be changed without touching the original's parts. toKt hands
 * the text frame and line format to a new AxisTick.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.HandleList;

final class ShapeFormat implements ShapeProperties, ShapeAccessors, Cloneable {
    /**
     * Starts at 255 in the constructor; as a primitive it is carried over by the clone in copy().
     */
    private int opacity;

    private NodeHolder textFrame;
    /**
     * Shadow has no setter here, so copy() assigns the copied shadow straight to the field.
     */
    private ShadowFormat shadow;

    ShapeFormat() {
        opacity = 255;
    }

    final ShapeFormat copy() {
        // Object.clone gives a shallow copy, so without the copy calls below both objects would
        // share every nested part; null parts stay null in the copy.
        ShapeFormat df = (ShapeFormat) this.memberwiseClone();
        if (shapeProps != null) {
            df.setShapeProps(shapeProps.copy());
        }
        if (fillFormat != null) {
            df.setFillFormat(fillFormat.copy());
        }
        if (lineFormat != null) {
            df.setLineFormat(lineFormat.copy());
        }
        if (textFrame != null) {
            df.setTextFrame(textFrame.copy());
        }
        if (shadow != null) {
            df.shadow = shadow.copy();
        }
        if (pictureFormat != null) {
            df.setPictureFormat(pictureFormat.copy());
        }
        if (glowFormat != null) {
            df.setGlowFormat(glowFormat.copy());
        }
        if (softEdge != null) {
            df.setSoftEdge(softEdge.copy());
        }
        if (items != null) {
            // The handle list is copied through ContentBase.copyOf rather than through a copy
            // method of its own.
            df.setItems(ContentBase.copyOf(items));
        }
        return df;
    }

    private ShapeBounds shapeProps;
    @Override
    public final ShapeBounds getShapeProps() {
        return shapeProps;
    }

    @Override
    public final void setShapeProps(ShapeBounds value) {
        shapeProps = value;
    }

    @Override
    public final int getOpacity() {
        return opacity;
    }

    @Override
    public final void setOpacity(int value) {
        opacity = value;
    }

    private BorderNode lineFormat;
    private FillFormat fillFormat;
    @Override
    public final FillFormat getFillFormat() {
        return fillFormat;
    }

    @Override
    public final void setFillFormat(FillFormat value) {
        fillFormat = value;
    }

    @Override
    public final BorderNode getLineFormat() {
        return lineFormat;
    }

    @Override
    public final void setLineFormat(BorderNode value) {
        lineFormat = value;
    }

    @Override
    public final NodeHolder getTextFrame() {
        return textFrame;
    }

    @Override
    public final void setTextFrame(NodeHolder value) {
        textFrame = value;
    }

    @Override
    public final ShadowFormat getShadow() {
        return shadow;
    }

    private SeriesList pictureFormat;
    @Override
    public final SeriesList getPictureFormat() {
        return pictureFormat;
    }

    @Override
    public final void setPictureFormat(SeriesList value) {
        this.pictureFormat = value;
    }

    private EffectStyle glowFormat;
    @Override
    public final EffectStyle getGlowFormat() {
        return glowFormat;
    }

    @Override
    public final void setGlowFormat(EffectStyle value) {
        glowFormat = value;
    }

    private SoftEdgeFormat softEdge;
    @Override
    public final SoftEdgeFormat getSoftEdge() {
        return softEdge;
    }

    @Override
    public final void setSoftEdge(SoftEdgeFormat value) {
        softEdge = value;
    }

    private HandleList<DiagramHandle> items;
    @Override
    public final HandleList<DiagramHandle> getItems() {
        return items;
    }

    @Override
    public final void setItems(HandleList<DiagramHandle> value) {
        items = value;
    }

    final AxisTick toKt() {
        AxisTick kt = new AxisTick();
        // The AxisTick receives the current text frame and line format as the getters return them,
        // with no copy made here.
        kt.setTextFrame(getTextFrame());
        kt.setLineFormat(getLineFormat());
        return kt;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
