package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Represents CAD coordination model
 */
@CadSerializable
public class CadCoordinationModel extends CadEntityBase {
    /**
     * Label shared by the annotations on this class, so every marked property belongs to the same
     * object type name.
     */
    private static final String objectTypeName = "AcDbNavisworksModel";
    private double insertionUnitFactor;
    private String softPointerToAcDbNavisworksModelDef;
    private ItemList<Double> transformCoordinates;

    public CadCoordinationModel() {
        // NaN stands for "not set": getInsertionUnitFactor turns it into null and the setter
        // stores NaN for null.
        this.insertionUnitFactor = Double.NaN;
        // Starts with an empty list rather than null, so getTransformCoordinates is usable on a
        // new instance.
        setTransformCoordinates(new ItemList<Double>());
    }

    /**
     * Gets type name.
     *
     * @return Entity type name
     */
    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.COORDINATIONMODEL;
    }

    /**
     * Gets soft pointer to AcDbNavisworksModelDef
     *
     * @return Soft pointer to AcDbNavisworksModelDef
     */
    @CadPropertyAlias(value = "getSoftPointerToAcDbNavisworksModelDef")
    @CadNamedMarker(minCode = 340, maxCode = 1, label = objectTypeName)
    public final String getSoftPointerToAcDbNavisworksModelDef() {
        return softPointerToAcDbNavisworksModelDef;
    }

    /**
     * Sets soft pointer to AcDbNavisworksModelDef
     *
     * @param value Soft pointer to AcDbNavisworksModelDef.
     */
    @CadPropertyAlias(value = "setSoftPointerToAcDbNavisworksModelDef")
    @CadNamedMarker(minCode = 340, maxCode = 1, label = objectTypeName)
    public final void setSoftPointerToAcDbNavisworksModelDef(String value) {
        softPointerToAcDbNavisworksModelDef = value;
    }

    /**
     * Gets 3D transform,  coordinates for each model.
     *
     * @return list of Values.
     */
    public final java.util.List<Double> getModelTransformCoordinates() {
        // Goes through getTransformCoordinates, so whatever list was last set is the one
        // converted.
        return ItemList.toJava(getTransformCoordinates());
    }

    /**
     * Gets 3D transform,  coordinates for each model.
     *
     * @return List of values from native collection.
     */
    public final ItemList<Double> getTransformCoordinates() {
        return transformCoordinates;
    }

    /**
     * Sets 3D transform,  coordinates for each model.
     *
     * @param value values for create ItemList.
     */
    public final void setModelTransformCoordinates(List<Double> value) {
        setTransformCoordinates(ItemList.fromJava(value));
    }

    /**
     * Sets 3D transform,  coordinates for each model.
     *
     * @param value ItemList<Double>.
     */
    public final void setTransformCoordinates(ItemList<Double> value) {
        // Stores the reference as given. Null is accepted, and getTransformCoordinates then
        // returns null.
        transformCoordinates = value;
    }

    /**
     * Gets a multiplier for insertion units.
     *
     * @return Returns insertion multiplier, or null if it is not set.
     */
    @CadPropertyAlias(value = "getInsertionUnitFactor")
    @CadOperation(minVersion = 40, maxVersion = 1, name = objectTypeName)
    public final Double getInsertionUnitFactor() {
        // A dedicated NaN check is needed because NaN == NaN is always false, so an equality test
        // would never detect the unset state.
        if (NumberUtils.isNaN(insertionUnitFactor))
            return null;

        return insertionUnitFactor;
    }

    /**
     * Sets a multiplier for insertion units.
     *
     * @param value Insertion multiplier; null clears it.
     */
    @CadPropertyAlias(value = "setInsertionUnitFactor")
    @CadOperation(minVersion = 40, maxVersion = 1, name = objectTypeName)
    public final void setInsertionUnitFactor(Double value) {
        // Null is stored as NaN, so passing Double.NaN explicitly also reads back as null.
        insertionUnitFactor = value == null ? Double.NaN : value;
    }

    /**
     * The cast means any CadVisitor that is not a CadObjectVisitor fails here with a
     * ClassCastException.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor)visitor).visit(this);
    }
}
