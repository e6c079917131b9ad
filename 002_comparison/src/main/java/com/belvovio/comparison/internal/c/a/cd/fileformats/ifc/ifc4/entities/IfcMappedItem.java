/*
 * Links a representation map as source with a Cartesian transformation operator as target, through
 * private fields and final getters and setters. Two @Override methods, asMappingTarget and
 * asMappingSource, return the same stored objects typed as the interface select types. They are
 * ordered target first, while the getters and setters place source before target. @Order indices
 * go 0 and 1, then 3 to 6.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcMappedItem;
import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcMappingSourceSelect;
import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcMappingTargetSelect;
import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;

public class IfcMappedItem
extends IfcRepresentationItem
implements IIfcMappedItem {
    private IfcRepresentationMap mappingSource;
    private IfcCartesianTransformationOperator mappingTarget;

    @Override
    @Order(value=0)
    @Accessor(value="getMappingTargetFromInterface_internalized")
    public final IIfcMappingTargetSelect asMappingTarget() {
        return this.getMappingTarget();
    }

    @Override
    @Order(value=1)
    @Accessor(value="getMappingSourceFromInterface_internalized")
    public final IIfcMappingSourceSelect asMappingSource() {
        return this.getMappingSource();
    }

    @Order(value=3)
    @Property
    @Accessor(value="getMappingSource")
    public final IfcRepresentationMap getMappingSource() {
        return this.mappingSource;
    }

    @Order(value=4)
    @Property
    @Accessor(value="setMappingSource")
    public final void setMappingSource(IfcRepresentationMap ifcRepresentationMap) {
        // Stores the map reference itself, so this item and any other item given the same map
        // share one object.
        this.mappingSource = ifcRepresentationMap;
    }

    @Order(value=5)
    @Property
    @Accessor(value="getMappingTarget")
    public final IfcCartesianTransformationOperator getMappingTarget() {
        return this.mappingTarget;
    }

    @Order(value=6)
    @Property
    @Accessor(value="setMappingTarget")
    public final void setMappingTarget(IfcCartesianTransformationOperator ifcCartesianTransformationOperator) {
        this.mappingTarget = ifcCartesianTransformationOperator;
    }
}
