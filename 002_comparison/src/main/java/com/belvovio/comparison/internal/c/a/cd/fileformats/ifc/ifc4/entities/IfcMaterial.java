/*
 * Holds a material's name, description and category, and answers three inverse queries by scanning
 * the model. Each query calls getModel().filter with an entity class and a new anonymous
 * IfcPredicate. That predicate's invoke casts the candidate and tests whether it points back at
 * this material. Nothing is cached, so every call builds a new predicate and runs filter again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Deadline;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.TypeNames;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcMaterial
        extends IfcMaterialDefinition {
    /**
     * Name, description and category are plain stored values, and the inverse queries below do not
     * read them.
     */
    private IfcLabel name;
    private IfcText description;
    private IfcLabel category;

    @Order(value=0)
    @Property
    @Accessor(value="getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @Order(value=1)
    @Property
    @Accessor(value="setName")
    public final void setName(IfcLabel ifcLabel) {
        this.name = ifcLabel;
    }

    @Order(value=2)
    @Property
    @Accessor(value="getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setDescription")
    public final void setDescription(IfcText ifcText) {
        this.description = ifcText;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getCategory")
    public final IfcLabel getCategory() {
        return this.category;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setCategory")
    public final void setCategory(IfcLabel ifcLabel) {
        this.category = ifcLabel;
    }

    @Order(value=6)
    @Deadline
    @Accessor(value="hasRepresentation")
    public final IfcCollection<IfcMaterialDefinitionRepresentation> hasRepresentation() {
        // Keeps representations whose represented material equals this one. Because equals is
        // called on the represented material, each candidate is expected to have one set.
        return this.getModel().filter(IfcMaterialDefinitionRepresentation.class, new IfcPredicate(){

            @Accessor(value="invoke")
            public boolean matches(IfcMaterialDefinitionRepresentation representation) {
                return representation.getRepresentedMaterial().equals(IfcMaterial.this);
            }

            @Accessor(value="invoke")
            @Override
            public boolean invoke(Object o) {
                // The cast assumes filter hands in only objects of the class passed as its first
                // argument.
                return this.matches((IfcMaterialDefinitionRepresentation)o);
            }
        });
    }

    @Order(value=7)
    @Deadline
    @Accessor(value="isRelatedWith")
    public final IfcCollection<IfcMaterialRelationship> isRelatedWith() {
        // Keeps relationships whose related-materials collection contains this material.
        return this.getModel().filter(IfcMaterialRelationship.class, new IfcPredicate(){

            public boolean isRelatedMaterial(IfcMaterialRelationship relationship) {
                // The null test runs first and && short-circuits, so contains is reached only when
                // TypeNames.areEqual does not match the collection to null.
                return !TypeNames.areEqual(relationship.getRelatedMaterials(), null) && relationship.getRelatedMaterials().contains(IfcMaterial.this);
            }

            @Override
            public boolean invoke(Object o) {
                return this.isRelatedMaterial((IfcMaterialRelationship)o);
            }
        });
    }

    @Order(value=8)
    @Deadline
    @Accessor(value="getRelatesTo")
    public final IfcCollection<IfcMaterialRelationship> getRelatesTo() {
        // Counterpart of isRelatedWith: keeps relationships whose single relating material equals
        // this one.
        return this.getModel().filter(IfcMaterialRelationship.class, new IfcPredicate(){

            @Accessor(value="invoke")
            public boolean isRelatingMaterial(IfcMaterialRelationship relationship) {
                // Expects every relationship to have a relating material, since equals is invoked
                // on it directly.
                return relationship.getRelatingMaterial().equals(IfcMaterial.this);
            }

            @Accessor(value="invoke")
            @Override
            public boolean invoke(Object o) {
                return this.isRelatingMaterial((IfcMaterialRelationship)o);
            }
        });
    }
}
