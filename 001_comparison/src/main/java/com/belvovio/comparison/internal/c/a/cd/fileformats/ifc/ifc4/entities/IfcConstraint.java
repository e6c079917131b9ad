/*
 * Abstract base that stores the descriptive attributes of a constraint (name, description, grade,
 * source, creating actor, creation time and a user-defined grade), each through a plain getter and
 * setter pair. Two further members, marked InverseAttribute, store nothing; they query the owning
 * model for relationship entities that point back at this constraint. Those queries therefore
 * depend on getModel() and reflect the model's relationships at the moment of the call.
 * MemberOrder numbers all the members from 0 to 15, with the stored attributes first and the two
 * queries last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.InverseAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcActorSelect;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcConstraintEnum;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcText;

public abstract class IfcConstraint extends IfcEntity {
    /**
     * Each of these seven fields is null until its setter is called, and no setter validates or
     * rejects null.
     */
    private IfcLabel name;
    private IfcText description;
    private IfcConstraintEnum constraintGrade;
    private IfcLabel constraintSource;
    private IfcActorSelect creatingActor;
    private IfcDateTime creationTime;
    private IfcLabel userDefinedGrade;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @OriginalName(name = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @OriginalName(name = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @OriginalName(name = "getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @OriginalName(name = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }

    @MemberOrder(index = 4)
    @ExplicitAttribute
    @OriginalName(name = "getConstraintGrade")
    public final IfcConstraintEnum getConstraintGrade() {
        return this.constraintGrade;
    }

    @MemberOrder(index = 5)
    @ExplicitAttribute
    @OriginalName(name = "setConstraintGrade")
    public final void setConstraintGrade(IfcConstraintEnum value) {
        // Takes the enumeration value as given; nothing here checks it against userDefinedGrade,
        // so the two grades can be set independently.
        this.constraintGrade = value;
    }

    @MemberOrder(index = 6)
    @ExplicitAttribute
    @OriginalName(name = "getConstraintSource")
    public final IfcLabel getConstraintSource() {
        return this.constraintSource;
    }

    @MemberOrder(index = 7)
    @ExplicitAttribute
    @OriginalName(name = "setConstraintSource")
    public final void setConstraintSource(IfcLabel value) {
        this.constraintSource = value;
    }

    @MemberOrder(index = 8)
    @ExplicitAttribute
    @OriginalName(name = "getCreatingActor")
    public final IfcActorSelect getCreatingActor() {
        return this.creatingActor;
    }

    @MemberOrder(index = 9)
    @ExplicitAttribute
    @OriginalName(name = "setCreatingActor")
    public final void setCreatingActor(IfcActorSelect value) {
        // Keeps the caller's reference, so changes made later to that actor object are visible
        // through getCreatingActor.
        this.creatingActor = value;
    }

    @MemberOrder(index = 10)
    @ExplicitAttribute
    @OriginalName(name = "getCreationTime")
    public final IfcDateTime getCreationTime() {
        return this.creationTime;
    }

    @MemberOrder(index = 11)
    @ExplicitAttribute
    @OriginalName(name = "setCreationTime")
    public final void setCreationTime(IfcDateTime value) {
        this.creationTime = value;
    }

    @MemberOrder(index = 12)
    @ExplicitAttribute
    @OriginalName(name = "getUserDefinedGrade")
    public final IfcLabel getUserDefinedGrade() {
        return this.userDefinedGrade;
    }

    @MemberOrder(index = 13)
    @ExplicitAttribute
    @OriginalName(name = "setUserDefinedGrade")
    public final void setUserDefinedGrade(IfcLabel value) {
        this.userDefinedGrade = value;
    }

    /**
     * Built on each call from the model's current content rather than held in a field, so adding
     * or removing relationships in the model changes the next result without touching this object.
     */
    @MemberOrder(index = 14)
    @InverseAttribute
    @OriginalName(name = "hasExternalReferences")
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReferences() {
        // Relationships whose related resource objects include this constraint.
        return getModel().filter(IfcExternalReferenceRelationship.class, new IfcPredicate<IfcExternalReferenceRelationship>() {
            // Runs once per IfcExternalReferenceRelationship in the model; returning true keeps
            // that relationship in the filtered collection.
            @Override
            @OriginalName(name = "invoke")
            public boolean invoke(IfcExternalReferenceRelationship relationship) {
                // The related resource objects are first narrowed by select with a
                // ResourceObjectSelector, and only then tested for the enclosing constraint, so a
                // match needs this constraint to be among the selected items.
                return relationship.getRelatedResourceObjects().select(Object.class, new ResourceObjectSelector(this)).contains(IfcConstraint.this);
            }
        });
    }

    /**
     * Found by scanning the model on every call; nothing is cached, so the result always follows
     * the model's current relationships.
     */
    @MemberOrder(index = 15)
    @InverseAttribute
    @OriginalName(name = "getPropertiesForConstraint")
    public final IfcCollection<IfcResourceConstraintRelationship> getPropertiesForConstraint() {
        // Relationships whose relating constraint is this constraint.
        return getModel().filter(IfcResourceConstraintRelationship.class, new IfcPredicate<IfcResourceConstraintRelationship>() {
            // Called once for each IfcResourceConstraintRelationship in the model; a true result
            // keeps that relationship.
            @Override
            @OriginalName(name = "invoke")
            public boolean invoke(IfcResourceConstraintRelationship relationship) {
                // Matches using the equals method of the relationship's relating constraint, so
                // the result depends on how that object defines equality with this constraint.
                return relationship.getRelatingConstraint().equals(IfcConstraint.this);
            }
        });
    }
}
