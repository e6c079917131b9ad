/*
 * Base for the text records of graphic data: parseFields reads nine doubles into the insertion
 * point, alignment point and normal, in that order. Subclasses call it first and then read their
 * own fields from the same stream. The remaining properties are plain holders that subclasses
 * fill.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

/**
 * Base class for text entities of graphic data; reads the insertion point,
 * the alignment point and the normal.
 */
public class GraphicObjectBase extends BinaryObjectReader {

    /**
     * Created with the object and filled in place by parseFields; the getters hand out these same
     * instances, so changing a returned point changes the record.
     */
    private Cad3DPoint insertionPoint = new Cad3DPoint();

    private Cad3DPoint alignmentPoint = new Cad3DPoint();

    private Cad3DPoint normal = new Cad3DPoint();

    public final Cad3DPoint getInsertionPoint()
    {
        return this.insertionPoint;
    }

    public final Cad3DPoint getAlignmentPoint()
    {
        return this.alignmentPoint;
    }

    public final Cad3DPoint getNormal()
    {
        return this.normal;
    }

    private String styleHandle;

    public final String getStyleHandle()
    {
        return this.styleHandle;
    }

    public final void setStyleHandle(String value)
    {
        this.styleHandle = value;
    }

    private double rotation;

    public final double getRotation()
    {
        return this.rotation;
    }

    public final void setRotation(double value)
    {
        this.rotation = value;
    }

    private double obliqueAngle;

    public final double getObliqueAngle()
    {
        return this.obliqueAngle;
    }

    public final void setObliqueAngle(double value)
    {
        this.obliqueAngle = value;
    }

    private double widthFactor;

    public final void setWidthFactor(double value)
    {
        this.widthFactor = value;
    }

    private String textValue;

    public final String getTextValue()
    {
        return this.textValue;
    }

    public final void setTextValue(String value)
    {
        this.textValue = value;
    }

    public GraphicObjectBase(byte[] data) {
        super(data);
    }

    /**
     * Each point is read as X, Y, Z before the next begins; reordering these calls would shift
     * every later field a subclass reads.
     */
    @Override
    public void parseFields() {
        getInsertionPoint().setX((readDouble()));
        getInsertionPoint().setY((readDouble()));
        getInsertionPoint().setZ((readDouble()));
        getAlignmentPoint().setX((readDouble()));
        getAlignmentPoint().setY((readDouble()));
        getAlignmentPoint().setZ((readDouble()));
        getNormal().setX((readDouble()));
        getNormal().setY((readDouble()));
        getNormal().setZ((readDouble()));
    }


}
