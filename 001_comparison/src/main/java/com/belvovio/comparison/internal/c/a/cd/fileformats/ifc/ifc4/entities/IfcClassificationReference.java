package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Derived;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.NullSafe;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcClassificationReferenceSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

/**
 * A reference into a classification. It can be the classification end of associations and also the
 * source of other references, so references can nest beneath one another.
 */
public class IfcClassificationReference extends IfcExternalReference {
    /**
     * Reference to the entity from which the classification data and hence the classification notation is potentially derived.
     */
    private IfcClassificationReferenceSelect referencedSource;
    /**
     * Description of the classification reference given for further elaboration and clarification.
     */
    private IfcText description;
    /**
     * String that is used to indicate sorting order of classification notation when imposing a sorting in a list of classifications.
     */
    private IfcIdentifier sort;
    
    /**
     * Reference to the entity from which the classification data and hence the classification notation is potentially derived.
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getReferencedSource")
    public final IfcClassificationReferenceSelect getReferencedSource() {
        return this.referencedSource;
    }

    /**
     * Reference to the entity from which the classification data and hence the classification notation is potentially derived.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setReferencedSource")
    public final void setReferencedSource(IfcClassificationReferenceSelect referencedSource) {
        this.referencedSource = referencedSource;
    }

    /**
     * Description of the classification reference given for further elaboration and clarification.
     */
    @Attribute
    @AttributeOrder(2)
    @ExposedName("getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    /**
     * Description of the classification reference given for further elaboration and clarification.
     */
    @Attribute
    @AttributeOrder(3)
    @ExposedName("setDescription")
    public final void setDescription(IfcText description) {
        this.description = description;
    }

    /**
     * String that is used to indicate sorting order of classification notation when imposing a sorting in a list of classifications.
     */
    @Attribute
    @AttributeOrder(4)
    @ExposedName("getSort")
    public final IfcIdentifier getSort() {
        return this.sort;
    }

    /**
     * String that is used to indicate sorting order of classification notation when imposing a sorting in a list of classifications.
     */
    @Attribute
    @AttributeOrder(5)
    @ExposedName("setSort")
    public final void setSort(IfcIdentifier sort) {
        this.sort = sort;
    }

    /**
     * References the subtypes of IfcRelAssociates, that associate this classification to objects, processes, controls, and resources.
     */
    @Derived
    @AttributeOrder(6)
    @ExposedName("getClassificationRefForObjects")
    public final IfcCollection<IfcRelAssociatesClassification> getClassificationRefForObjects() {
        // Recomputed from the model on each call. It returns the relationships whose relating
        // classification wraps this reference.
        return getModel()
			.findAll(IfcRelAssociatesClassification.class, new IfcPredicate() {
                @ExposedName("invoke")
                public boolean matches(IfcRelAssociatesClassification obj) {
                    // Compares against the outer reference through
                    // IfcClassificationReference.this, not against the anonymous predicate.
                    return obj.getRelatingClassification().getValue().equals(IfcClassificationReference.this);
                }

                @Override
                @ExposedName("invoke")
                public boolean invoke(Object o) {
                    // The cast requires each candidate to be an IfcRelAssociatesClassification;
                    // any other type throws ClassCastException.
                    return matches((IfcRelAssociatesClassification) o);
                }
            });
    }

    /**
     * Retrieve all IfcClassificationReference entity instances where this classification reference is the referenced source.
     */
    @Derived
    @AttributeOrder(7)
    @ExposedName("hasReferences")
    public final IfcCollection<IfcClassificationReference> hasReferences() {
        // Returns only the references whose source is this reference, which is one level down.
        // Deeper levels need a further call on each result.
        return getModel()
			.findAll(IfcClassificationReference.class, new IfcPredicate() {
                @ExposedName("invoke")
                public boolean matches(IfcClassificationReference obj) {
                    // A reference with no source is rejected before getValue is called, so it is
                    // never included.
                    return !NullSafe.referenceEquals(obj.getReferencedSource(), null) && obj.getReferencedSource().getValue().equals(IfcClassificationReference.this);
                }

                @Override
                @ExposedName("invoke")
                public boolean invoke(Object o) {
                    return matches((IfcClassificationReference) o);
                }
            });
    }

}
