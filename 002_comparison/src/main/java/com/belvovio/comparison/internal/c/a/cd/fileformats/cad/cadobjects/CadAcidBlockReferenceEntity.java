/*
 * Holds an ACIDBLOCKREFERENCE entity: a list of raw CadCodeValue entries alongside separate fields
 * for an insertion point, two handle strings and two names. The constructor supplies an empty
 * code-value list and a new Cad3DPoint, while the handles and names stay null until set. Visitors
 * reach it through visitBlockReference rather than a visit overload.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.internal.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.GenericList;

import java.util.List;

public class CadAcidBlockReferenceEntity extends CadEntityBase {
    /**
     * Entries are kept in list order; this class does not derive the fields below from them.
     */
    private GenericList<CadCodeValue> cadCodeValues;

    private String internalTypeName;
    private String subClassName;
    private Cad3DPoint insertionPoint;
    private String blockHeaderHandle;
    private String viewPortHandle;

    public final List<CadCodeValue> getCadCodeValues() {
        return GenericList.toJava(this.getCadCodeValueValues());
    }

    /**
     * Returns the stored list itself, so changes made through it change this entity.
     */
    public final GenericList<CadCodeValue> getCadCodeValueValues() {
        return this.cadCodeValues;
    }

    public final void setCadCodeValues(List<CadCodeValue> list) {
        this.setCadCodeValueValues(GenericList.fromJava(list));
    }

    public final void setCadCodeValueValues(GenericList<CadCodeValue> array) {
        this.cadCodeValues = array;
    }

    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.ACIDBLOCKREFERENCE;
    }

    public final String getInternalTypeName() {
        return this.internalTypeName;
    }

    /**
     * Package-private: only code in this package can set the internal type name, while the getter
     * is public. No constructor sets it, so it is null until that happens.
     */
    final void setInternalTypeName_internalized(String value) {
        this.internalTypeName = value;
    }

    public final String getSubClassName() {
        return this.subClassName;
    }

    public final void setSubClassName(String value) {
        this.subClassName = value;
    }

    /**
     * Gives the list and the insertion point starting objects so their getters do not return null
     * on a new entity.
     */
    public CadAcidBlockReferenceEntity() {
        this.setCadCodeValueValues(new GenericList<CadCodeValue>());
        this.setInsertionPoint(new Cad3DPoint());
    }

    public final Cad3DPoint getInsertionPoint() {
        return this.insertionPoint;
    }

    public final void setInsertionPoint(Cad3DPoint value) {
        this.insertionPoint = value;
    }

    public final String getBlockHeaderHandle() {
        return this.blockHeaderHandle;
    }

    public final void setBlockHeaderHandle(String value) {
        this.blockHeaderHandle = value;
    }

    public final String getViewPortHandle() {
        return this.viewPortHandle;
    }

    public final void setViewPortHandle(String value) {
        this.viewPortHandle = value;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visitBlockReference(this);
    }
}
