/*
 * Abstract base for WHIP drawables. It keeps the shared style state (line weight, visibility,
 * transform matrix, line style, layer index, ARGB color, tag) and the cached bounds minPoint and
 * maxPoint, which subclasses fill lazily in getMinPoint and getMaxPoint. applyTransform drops the
 * cached bounds so they are rebuilt after a transform. fillClone copies all of this into a target,
 * and each subclass's copy and fillClone build on it before adding their own fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.NamedValueObject;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.transforms.WhipMeasure;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.dwf.whip.objects.DwfWhipTransform;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.dwf.whip.objects.service.DwfWhipLineStyle;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.dwf.whip.objects.service.DwfWhipLineWeight;
import com.belvovio.comparison.internal.imaging.CadColor;

@CadSerializable
public abstract class DwfWhipDrawable extends DwfWhipObject {
    /**
     * Cached bounding corners; null means they are not yet computed or were cleared by
     * applyTransform.
     */
    protected Cad3DPoint minPoint;
    protected Cad3DPoint maxPoint;

    private DwfWhipLineWeight lineWeight;
    private boolean visible;
    private DwfWhipTransform transformMatrix;
    private DwfWhipLineStyle lineStyle;
    private int layerIndex;
    /**
     * Color stored as a packed ARGB int; getColor and setColor convert to and from CadColor
     * through it.
     */
    private int argb;
    private NamedValueObject tag;

    protected DwfWhipDrawable() {
        super();

        // Every drawable starts with its own transform object rather than null.
        setTransformMatrix(new DwfWhipTransform());
    }

    public CadColor getColor() {
        return CadColor.fromArgb(getArgb());
    }

    public void setColor(CadColor value) {
        setArgb(value.toArgb());
    }

    public DwfWhipLineWeight getLineWeight() {
        return this.lineWeight;
    }

    public void setLineWeight(DwfWhipLineWeight value) {
        this.lineWeight = value;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public DwfWhipTransform getTransformMatrix() {
        return this.transformMatrix;
    }

    public void setTransformMatrix(DwfWhipTransform value) {
        this.transformMatrix = value;
    }

    public DwfWhipLineStyle getLineStyle() {
        return this.lineStyle;
    }

    public void setLineStyle(DwfWhipLineStyle value) {
        this.lineStyle = value;
    }

    public int getLayerIndex() {
        return this.layerIndex;
    }

    public void setLayerIndex(int value) {
        this.layerIndex = value;
    }

    public abstract Cad3DPoint getMinPoint();

    public abstract Cad3DPoint getMaxPoint();

    public final int getArgb() {
        return argb;
    }

    public final void setArgb(int value) {
        argb = value;
    }

    public NamedValueObject getTag() {
        return tag;
    }

    public void setTag(NamedValueObject value) {
        tag = value;
    }

    public boolean isClosed() {
        return false;
    }

    public abstract DrawableConverter createReader();

    @Override
    public void applyTransform(WhipMeasure transform) {
        super.applyTransform(transform);
        if (transform == null) {
            return;
        }

        if (getLineWeight() != null) {
            getLineWeight().applyTransform(transform);
        }

        maxPoint = minPoint = null;
    }

    public abstract DwfWhipDrawable copy();

    /**
     * Bounds are copied into new points, and the line weight into a new DwfWhipLineWeight with the
     * same weight, so changing them on the clone leaves this object alone. The transform matrix,
     * line style and tag are shared by reference. A null target is ignored.
     */
    protected void fillClone(DwfWhipDrawable target) {
        if (target == null) {
            return;
        }

        if (this.maxPoint != null) {
            target.maxPoint = new Cad3DPoint(this.maxPoint.getX(), this.maxPoint.getY(), this.maxPoint.getZ());
        }

        if (this.minPoint != null) {
            target.minPoint = new Cad3DPoint(this.minPoint.getX(), this.minPoint.getY(), this.minPoint.getZ());
        }

        if (getLineWeight() != null) {
            target.setLineWeight(new DwfWhipLineWeight());
            target.getLineWeight().setWeight(getLineWeight().getWeight());
        }

        target.setVisible(isVisible());
        target.setTransformMatrix(getTransformMatrix());
        target.setLineStyle(getLineStyle());
        target.setLayerIndex(getLayerIndex());
        target.setArgb(getArgb());
        target.setTag(getTag());
    }
}
