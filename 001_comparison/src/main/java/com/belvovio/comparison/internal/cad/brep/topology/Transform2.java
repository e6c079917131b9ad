/*
 * Transform record that reads three axis vectors, a translation and a scale from a record's
 * numeric fields, and can build a TransformMatrix from them. The points are created only in
 * readFields, so toMatrix and the getters need readFields to have run first. Two transforms are
 * equal when the base record compares equal and every axis, the translation and the scale all
 * match.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.cad.engine.core.lib.readers.Container;
import com.belvovio.comparison.internal.cad.engine.core.lib.readers.DoubleList;
import com.belvovio.comparison.internal.cad.engine.core.lib.reflection.TypeUtils;
import com.belvovio.comparison.internal.cad.engine.core.lib.transforms.TransformMatrix;
import com.belvovio.comparison.internal.collections3.ItemList;

public class Transform2 extends CadObjectRecord
{
    private HomogeneousPoint xAxis;
    private HomogeneousPoint yAxis;
    private HomogeneousPoint zAxis;
    private HomogeneousPoint translation;
    private double scale;

    public HomogeneousPoint getXAxis()
    {
        return this.xAxis;
    }

    public HomogeneousPoint getYAxis()
    {
        return this.yAxis;
    }

    public HomogeneousPoint getZAxis()
    {
        return this.zAxis;
    }

    public HomogeneousPoint getTranslation()
    {
        return this.translation;
    }

    @Override
    public String getName()
    {
        return "transform";
    }

    @Override
    public void readFields(String header, Container container, DoubleList doubles, ItemList<String> texts)
    {
        super.readFields(header, container, doubles, texts);
        // Reads indices 1 to 13 of doubles, so the list needs at least 14 values. The layout is x
        // axis 1–3, y axis 4–6, z axis 7–9, translation 10–12 and scale 13.
        this.xAxis = new HomogeneousPoint();
        this.xAxis.setX(doubles.get(1));
        this.xAxis.setY(doubles.get(2));
        this.xAxis.setZ(doubles.get(3));
        this.yAxis = new HomogeneousPoint();
        this.yAxis.setX(doubles.get(4));
        this.yAxis.setY(doubles.get(5));
        this.yAxis.setZ(doubles.get(6));
        this.zAxis = new HomogeneousPoint();
        this.zAxis.setX(doubles.get(7));
        this.zAxis.setY(doubles.get(8));
        this.zAxis.setZ(doubles.get(9));
        this.translation = new HomogeneousPoint();
        this.translation.setX(doubles.get(10));
        this.translation.setY(doubles.get(11));
        this.translation.setZ(doubles.get(12));
        this.scale = doubles.get(13);
    }

    public TransformMatrix toMatrix()
    {
        TransformMatrix axis_aligned = new TransformMatrix();
        // a diagonal summing to 3 means the axes are the identity basis
        if ((((this.xAxis.getX() + this.yAxis.getY()) + this.zAxis.getZ())) != 3.0)
        {
            // The sum is compared exactly. Axes (1,0,0), (0,1,0), (0,0,1) give 1+1+1 = 3 and skip
            // this step, leaving only the translation. A diagonal entry of 0.9999 on any axis
            // makes the sum differ from 3, so fromAxes is applied.
            axis_aligned = TransformMatrix.compose(axis_aligned, TransformMatrix.fromAxes(this.getXAxis(), this.getYAxis(), this.getZAxis()));
        }

        // Matrix composition is not commutative, so the argument order here fixes how translation
        // and axes combine whenever the axis part is not skipped.
        return TransformMatrix.compose((TransformMatrix.translation(this.getTranslation().getX(),this.getTranslation().getY(),this.getTranslation().getZ())), axis_aligned);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Base fields are compared first. tryCast gives null for any object that is not a
        // Transform2, which then returns false.
        if (!super.equals(obj)) { return false; }
        Transform2 v = TypeUtils.tryCast(obj, Transform2.class);
        if (v == null) { return false; }
        // Scale uses ==, so a NaN scale never compares equal, even to itself, while 0.0 and -0.0
        // do.
        return HomogeneousPoint.areEqual(this.xAxis, v.xAxis)
                && HomogeneousPoint.areEqual(this.yAxis, v.yAxis)
                && HomogeneousPoint.areEqual(this.zAxis, v.zAxis)
                && HomogeneousPoint.areEqual(this.translation, v.translation)
                && this.scale == v.scale;
    }

    @Override
    public int hashCode()
    {
        // Equal transforms already pass super.equals, so reusing the base hash keeps equal objects
        // hashing alike, provided the base pair is consistent.
        return super.hashCode();
    }
}
