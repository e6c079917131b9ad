/*
 * Gives each property a name and a description, and answers three reverse lookups over the model:
 * dependency relationships where this property is the depending one, those where it is the
 * dependant one, and complex properties that list it among their members. The lookups share one
 * pattern, filtering the model by class with a predicate that guards against a missing reference
 * and then compares it with this property. Results are rebuilt on each call. The class is
 * abstract, so concrete property kinds supply the instances.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcIdentifier2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcText2X3;

public abstract class IfcProperty2X3 extends IfcEntityBase {
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcIdentifier2X3 getName() {
        return this.name;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setName(IfcIdentifier2X3 value) {
        this.name = value;
    }

    private IfcIdentifier2X3 name;

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcText2X3 getDescription() {
        return this.description;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setDescription(IfcText2X3 value) {
        this.description = value;
    }

    private IfcText2X3 description;

    @MethodAnnotation
    @ModelMethod(order = 4)
    public final IfcCollection<IfcPropertyDependencyRelationship2X3> getPropertyForDependance() {
        // Matches on getDependingProperty; the next method uses the same relationship type but
        // matches on getDependantProperty, so one relationship shows up in the two opposite lists
        // of its two properties.
        return getModel().filter(IfcPropertyDependencyRelationship2X3.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object item) {
                return isDependingProperty((IfcPropertyDependencyRelationship2X3) item);
            }

            public boolean isDependingProperty(IfcPropertyDependencyRelationship2X3 item) {
                // The null guard drops relationships with no depending property before equals is
                // called on it.
                return !ObjectUtils.referenceEquals(item.getDependingProperty(), null) && (item.getDependingProperty().equals(IfcProperty2X3.this));
            }
        });
    }

    @MethodAnnotation
    @ModelMethod(order = 5)
    public final IfcCollection<IfcPropertyDependencyRelationship2X3> getPropertyDependsOn() {
        return getModel().filter(IfcPropertyDependencyRelationship2X3.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object item) {
                return isDependantProperty((IfcPropertyDependencyRelationship2X3) item);
            }

            public boolean isDependantProperty(IfcPropertyDependencyRelationship2X3 item) {
                return !ObjectUtils.referenceEquals(item.getDependantProperty(), null) && (item.getDependantProperty().equals(IfcProperty2X3.this));
            }
        });
    }

    @MethodAnnotation
    @ModelMethod(order = 6)
    public final IfcCollection<IfcComplexProperty2X3> getPartOfComplex() {
        // Membership is tested with contains on each complex property's list rather than with
        // equals on a single reference, so a property listed under several complex properties gets
        // all of them back.
        return getModel().filter(IfcComplexProperty2X3.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object item) {
                return hasThisProperty((IfcComplexProperty2X3) item);
            }

            public boolean hasThisProperty(IfcComplexProperty2X3 item) {
                return !ObjectUtils.referenceEquals(item.hasProperties(), null) && (item.hasProperties().contains(IfcProperty2X3.this));
            }
        });
    }

}
