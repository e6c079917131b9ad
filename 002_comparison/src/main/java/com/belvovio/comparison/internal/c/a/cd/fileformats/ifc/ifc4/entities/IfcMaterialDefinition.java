/*
 * Base for the material definitions here, adding no fields and three derived relations: material
 * associations, external reference relationships and material properties that point at this
 * definition. Each method builds a new anonymous predicate whose typed a method holds the test and
 * whose invoke casts the argument and delegates to a. The class keeps no state, so each call
 * reflects the model as it is then.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.f.p.F;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

public abstract class IfcMaterialDefinition extends IfcEntityBase {
    // Inverse lookup: material associations whose relating material is this definition.
    @Y(a = 0)
    @f
    @E(a = "getAssociatedTo")
    public final IfcCollection<IfcRelAssociatesMaterial> getAssociatedTo() {
        return b().a(
                IfcRelAssociatesMaterial.class,
                new IfcPredicate() {
                    @E(a = "invoke")
                    public boolean a(final IfcRelAssociatesMaterial entity) {
                        // Matches when the association's relating material value equals this
                        // definition. equals is called on that value, so the match follows
                        // whatever that type's equals defines.
                        return entity.getRelatingMaterial().getValue().equals(IfcMaterialDefinition.this);
                    }

                    @Override
                    @E(a = "invoke")
                    public boolean invoke(Object o) {
                        return a((IfcRelAssociatesMaterial) o);
                    }
                });
    }

    // Inverse lookup: external reference relationships whose related objects include this definition.
    @Y(a = 1)
    @f
    @E(a = "hasExternalReferences")
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReferences() {
        return b().a(
                IfcExternalReferenceRelationship.class,
                new IfcPredicate() {
                    public boolean a(final IfcExternalReferenceRelationship relationship) {
                        // The F.b test on the related objects and null guards the rest through &&.
                        // new aG(this) receives the predicate, not the definition, and contains
                        // then looks for IfcMaterialDefinition.this in the result of select.
                        return !F.b(relationship.getRelatedResourceObjects(), null) && relationship.getRelatedResourceObjects().select(Object.class, new aG(this)).contains(IfcMaterialDefinition.this);
                    }

                    @Override
                    public boolean invoke(Object o) {
                        return a((IfcExternalReferenceRelationship) o);
                    }
                });
    }

    // Inverse lookup: material properties attached to this definition.
    @Y(a = 2)
    @f
    @E(a = "hasProperties")
    public final IfcCollection<IfcMaterialProperties> hasProperties() {
        return b().a(
                IfcMaterialProperties.class,
                new IfcPredicate() {
                    @E(a = "invoke")
                    public boolean a(final IfcMaterialProperties entity) {
                        // Unlike the other two tests, this compares the property entity's material
                        // directly, with no getValue step.
                        return entity.getMaterial().equals(IfcMaterialDefinition.this);
                    }

                    @Override
                    @E(a = "invoke")
                    public boolean invoke(Object o) {
                        return a((IfcMaterialProperties) o);
                    }
                });
    }
}
