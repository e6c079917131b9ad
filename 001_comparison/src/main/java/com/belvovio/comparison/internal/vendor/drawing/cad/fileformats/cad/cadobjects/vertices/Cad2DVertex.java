/*
 * Re-exposes the vertex properties of CadVertexBase under this class's marker string. Each
 * accessor delegates straight to the base class, so all vertex state lives there. The overrides
 * add alias, marker and operation annotations per property, and the getter and setter of each
 * property carry identical annotation values. The class also reports its own type code and narrows
 * copyFrom by source type.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadExtendedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;

/**
 * Represents AcDb2dVertex
 */
@CadSerializable
public class Cad2DVertex extends CadVertexBase {
    /**
     * This is the label or name in every annotation of this class; Cad3DVertex uses a different
     * marker string with otherwise matching annotation codes.
     */
    private final static String subclassMarker = "AcDb2dVertex";

    /**
     * Adds no copying or checks of its own, so whatever CadVertexBase does with the point applies
     * unchanged.
     */
    @Override
    @CadPropertyAlias("getLocationPoint")
    @CadExtendedMarker(firstCode = 10, secondCode = 20, thirdCode = 30, fourthCode = 0, label = Cad2DVertex.subclassMarker)
    public Cad3DPoint getLocationPoint() {
        return super.getLocationPoint();
    }

    @Override
    @CadPropertyAlias("setLocationPoint")
    @CadExtendedMarker(firstCode = 10, secondCode = 20, thirdCode = 30, fourthCode = 0, label = Cad2DVertex.subclassMarker)
    public void setLocationPoint(Cad3DPoint value) {
        super.setLocationPoint(value);
    }

    /**
     * Bugle and the two width properties are marked deprecated in their operation annotations,
     * while the tangent-direction property is not.
     */
    @Override
    @CadPropertyAlias("getBugle")
    @CadOperation(minVersion = 42, maxVersion = 1, name = Cad2DVertex.subclassMarker, deprecated = true)
    public double getBugle() {
        return super.getBugle();
    }

    @Override
    @CadPropertyAlias("setBugle")
    @CadOperation(minVersion = 42, maxVersion = 1, name = Cad2DVertex.subclassMarker, deprecated = true)
    public void setBugle(double value) {
        super.setBugle(value);
    }

    /**
     * Unlike the Bugle and width accessors, this returns a boxed Double, so its type admits null,
     * which the primitive double accessors cannot return.
     */
    @Override
    @CadPropertyAlias("getCurveFitTangentDirection")
    @CadOperation(minVersion = 50, maxVersion = 1, name = Cad2DVertex.subclassMarker)
    public Double getCurveFitTangentDirection() {
        return super.getCurveFitTangentDirection();
    }

    /**
     * The boxed Double is passed to the base class without unboxing, as in the same setter in
     * Cad3DVertex.
     */
    @Override
    @CadPropertyAlias("setCurveFitTangentDirection")
    @CadOperation(minVersion = 50, maxVersion = 1, name = Cad2DVertex.subclassMarker)
    public void setCurveFitTangentDirection(Double value) {
        super.setCurveFitTangentDirection(value);
    }

    @Override
    @CadPropertyAlias("getEndingWidth")
    @CadOperation(minVersion = 41, maxVersion = 1, name = Cad2DVertex.subclassMarker, deprecated = true)
    public double getEndingWidth() {
        return super.getEndingWidth();
    }

    @Override
    @CadPropertyAlias("setEndingWidth")
    @CadOperation(minVersion = 41, maxVersion = 1, name = Cad2DVertex.subclassMarker, deprecated = true)
    public void setEndingWidth(double value) {
        super.setEndingWidth(value);
    }

    @Override
    @CadPropertyAlias("getStartingWidth")
    @CadOperation(minVersion = 40, maxVersion = 1, name = Cad2DVertex.subclassMarker, deprecated = true)
    public double getStartingWidth() {
        return super.getStartingWidth();
    }

    @Override
    @CadPropertyAlias("setStartingWidth")
    @CadOperation(minVersion = 40, maxVersion = 1, name = Cad2DVertex.subclassMarker, deprecated = true)
    public void setStartingWidth(double value) {
        super.setStartingWidth(value);
    }

    @Override
    @CadPropertyAlias("getFlags")
    @CadFlagMarker(minCode = 70, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public Short getFlags() {
        return super.getFlags();
    }

    /**
     * Unboxes with shortValue before delegating, so a null argument throws NullPointerException
     * here and never reaches the base class; the four mesh-index setters and setVertexId unbox the
     * same way.
     */
    @Override
    @CadPropertyAlias("setFlags")
    @CadFlagMarker(minCode = 70, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public void setFlags(Short value) {
        super.setFlags(value.shortValue());
    }

    /**
     * The four mesh-index accessors differ only in the base method they call and in their marker
     * code, which runs from 71 to 74.
     */
    @Override
    @CadPropertyAlias("getMeshVertexIndex1")
    @CadFlagMarker(minCode = 71, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public Short getMeshVertexIndex1() {
        return super.getMeshVertexIndex1();
    }

    @Override
    @CadPropertyAlias("setMeshVertexIndex1")
    @CadFlagMarker(minCode = 71, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public void setMeshVertexIndex1(Short value) {
        super.setMeshVertexIndex1(value.shortValue());
    }

    @Override
    @CadPropertyAlias("getMeshVertexIndex2")
    @CadFlagMarker(minCode = 72, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public Short getMeshVertexIndex2() {
        return super.getMeshVertexIndex2();
    }

    @Override
    @CadPropertyAlias("setMeshVertexIndex2")
    @CadFlagMarker(minCode = 72, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public void setMeshVertexIndex2(Short value) {
        super.setMeshVertexIndex2(value.shortValue());
    }

    @Override
    @CadPropertyAlias("getMeshVertexIndex3")
    @CadFlagMarker(minCode = 73, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public Short getMeshVertexIndex3() {
        return super.getMeshVertexIndex3();
    }

    @Override
    @CadPropertyAlias("setMeshVertexIndex3")
    @CadFlagMarker(minCode = 73, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public void setMeshVertexIndex3(Short value) {
        super.setMeshVertexIndex3(value.shortValue());
    }

    @Override
    @CadPropertyAlias("getMeshVertexIndex4")
    @CadFlagMarker(minCode = 74, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public Short getMeshVertexIndex4() {
        return super.getMeshVertexIndex4();
    }

    @Override
    @CadPropertyAlias("setMeshVertexIndex4")
    @CadFlagMarker(minCode = 74, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public void setMeshVertexIndex4(Short value) {
        super.setMeshVertexIndex4(value.shortValue());
    }

    /**
     * Uses a range marker instead of the flag marker that the short-valued properties use, and
     * exchanges a boxed Integer with callers.
     */
    @Override
    @CadPropertyAlias("getVertexId")
    @CadRangeMarker(minCode = 91, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public Integer getVertexId() {
        return super.getVertexId();
    }

    @Override
    @CadPropertyAlias("setVertexId")
    @CadRangeMarker(minCode = 91, maxCode = 1, label = Cad2DVertex.subclassMarker)
    public void setVertexId(Integer value) {
        super.setVertexId(value.intValue());
    }

    /**
     * Returns the fixed code 0x0A, which differs from the 0x0B of Cad3DVertex.
     */
    @Override
    public int getTypeCode() {
        return 0x0A;
    }

    /**
     * Runs the base copy first and the vertex-specific copy second. For example, a Cad3DVertex
     * source gets only the base copy, because both classes extend CadVertexBase directly and
     * Cad3DVertex is not a Cad2DVertex.
     */
    @Override
    public void copyFrom(CadObjectBase source) {
        super.copyFrom(source);
        // vertex fields are copied only when the source is a vertex of the same kind
        Cad2DVertex srcVertex = TypeUtils.tryCast(source, Cad2DVertex.class);
        // copyVertexFrom runs only on a non-null cast result. A source of another type therefore
        // changes this vertex only through super.copyFrom.
        if (null != srcVertex) {
            copyVertexFrom(srcVertex);
        }
    }

}
