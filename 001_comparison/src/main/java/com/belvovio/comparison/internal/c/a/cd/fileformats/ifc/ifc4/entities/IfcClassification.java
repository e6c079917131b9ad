package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Derived;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.NullSafe;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcURIReference;

/**
 * A classification system with stored attributes and two derived queries. Getters and setters
 * share one AttributeOrder sequence, 0 to 13, and the derived queries continue it at 14 and 15.
 */
public class IfcClassification extends IfcExternalInformation {
    /**
     * System from which the classification data and  hence the classification notation is potentially derived. The source may be internal to an organization or external, and formal or less formal.
     */
    private IfcLabel source;
    /**
     * A version/edition of the classification system from which the classification notation is potentially derived. In some cases this edition/version may be dated (see corresponding attribute).
     */
    private IfcLabel edition;
    /**
     * A date at which this version/edition of the classification system was published (see corresponding attribute).
     */
    private IfcDate editionDate;
    /**
     * The word, or group of words, by which the classification is referred to.
     */
    private IfcLabel name;
    /**
     * Description of the classification given for further elaboration and clarification.
     */
    private IfcText description;
    /**
     * Specification of the location at which the definition of the classification may be found.
     */
    private IfcURIReference location;
    /**
     * A list of characters or codes that are used to identify the reference.
     */
    private IfcCollection<IfcIdentifier> referenceTokens;
    
    /**
     * System from which the classification data and  hence the classification notation is potentially derived. The source may be internal to an organization or external, and formal or less formal.
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getSource")
    public final IfcLabel getSource() {
        return this.source;
    }

    /**
     * System from which the classification data and  hence the classification notation is potentially derived. The source may be internal to an organization or external, and formal or less formal.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setSource")
    public final void setSource(IfcLabel source) {
        this.source = source;
    }

    /**
     * A version/edition of the classification system from which the classification notation is potentially derived. In some cases this edition/version may be dated (see corresponding attribute).
     */
    @Attribute
    @AttributeOrder(2)
    @ExposedName("getEdition")
    public final IfcLabel getEdition() {
        return this.edition;
    }

    /**
     * A version/edition of the classification system from which the classification notation is potentially derived. In some cases this edition/version may be dated (see corresponding attribute).
     */
    @Attribute
    @AttributeOrder(3)
    @ExposedName("setEdition")
    public final void setEdition(IfcLabel edition) {
        this.edition = edition;
    }

    /**
     * A date at which this version/edition of the classification system was published (see corresponding attribute).
     */
    @Attribute
    @AttributeOrder(4)
    @ExposedName("getEditionDate")
    public final IfcDate getEditionDate() {
        return this.editionDate;
    }

    /**
     * A date at which this version/edition of the classification system was published (see corresponding attribute).
     */
    @Attribute
    @AttributeOrder(5)
    @ExposedName("setEditionDate")
    public final void setEditionDate(IfcDate editionDate) {
        this.editionDate = editionDate;
    }

    /**
     * The word, or group of words, by which the classification is referred to.
     */
    @Attribute
    @AttributeOrder(6)
    @ExposedName("getName")
    public final IfcLabel getName() {
        return this.name;
    }

    /**
     * The word, or group of words, by which the classification is referred to.
     */
    @Attribute
    @AttributeOrder(7)
    @ExposedName("setName")
    public final void setName(IfcLabel name) {
        this.name = name;
    }

    /**
     * Description of the classification given for further elaboration and clarification.
     */
    @Attribute
    @AttributeOrder(8)
    @ExposedName("getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    /**
     * Description of the classification given for further elaboration and clarification.
     */
    @Attribute
    @AttributeOrder(9)
    @ExposedName("setDescription")
    public final void setDescription(IfcText description) {
        this.description = description;
    }

    /**
     * Specification of the location at which the definition of the classification may be found.
     */
    @Attribute
    @AttributeOrder(10)
    @ExposedName("getLocation")
    public final IfcURIReference getLocation() {
        return this.location;
    }

    /**
     * Specification of the location at which the definition of the classification may be found.
     */
    @Attribute
    @AttributeOrder(11)
    @ExposedName("setLocation")
    public final void setLocation(IfcURIReference location) {
        this.location = location;
    }

    /**
     * A list of characters or codes that are used to identify the reference.
     */
    @Attribute
    @ElementType(IfcIdentifier.class)
    @AttributeOrder(12)
    @ExposedName("getReferenceTokens")
    public final IfcCollection<IfcIdentifier> getReferenceTokens() {
        // Returns the stored collection itself, so changes a caller makes to it are seen by this
        // entity. It is null until a collection is set.
        return this.referenceTokens;
    }

    /**
     * A list of characters or codes that are used to identify the reference.
     */
    @Attribute
    @ElementType(IfcIdentifier.class)
    @AttributeOrder(13)
    @ExposedName("setReferenceTokens")
    public final void setReferenceTokens(IfcCollection<IfcIdentifier> referenceTokens) {
        // Keeps the given collection by reference, without copying it or checking for null.
        this.referenceTokens = referenceTokens;
    }

    /**
     * Retrieve all IfcRelAssociatesClassification relationship instances that relate to this IfcClassification.
     */
    @Derived
    @AttributeOrder(14)
    @ExposedName("getClassificationForObjects")
    public final IfcCollection<IfcRelAssociatesClassification> getClassificationForObjects() {
        // Recomputed from the owning model on every call. Nothing is cached here, so the result
        // reflects the model at call time, and each call repeats the search.
        return getModel()
			.findAll(IfcRelAssociatesClassification.class, new IfcPredicate() {
                @ExposedName("invoke")
                public boolean matches(IfcRelAssociatesClassification obj) {
                    // Keeps a relationship when the value wrapped by its relating classification
                    // equals this entity. IfcClassification.this names the outer entity; a bare
                    // this would be the predicate object and would match nothing.
                    return obj.getRelatingClassification().getValue().equals(IfcClassification.this);
                }

                @Override
                @ExposedName("invoke")
                public boolean invoke(Object o) {
                    // Bridges the untyped predicate call to matches. The cast depends on every
                    // candidate being an IfcRelAssociatesClassification; any other object fails
                    // with ClassCastException.
                    return matches((IfcRelAssociatesClassification) o);
                }
            });
    }

    /**
     * Retrieve all IfcClassificationReference entity instances where this classification is the referenced source.
     */
    @Derived
    @AttributeOrder(15)
    @ExposedName("hasReferences")
    public final IfcCollection<IfcClassificationReference> hasReferences() {
        // Finds references whose source is this classification. Like the query above, it runs
        // against the model on every call and stores nothing.
        return getModel()
			.findAll(IfcClassificationReference.class, new IfcPredicate() {
                @ExposedName("invoke")
                public boolean matches(IfcClassificationReference obj) {
                    // The first test rejects references with no source before getValue is reached,
                    // so such references never match.
                    return !NullSafe.referenceEquals(obj.getReferencedSource(), null) && obj.getReferencedSource().getValue().equals(IfcClassification.this);
                }

                @Override
                @ExposedName("invoke")
                public boolean invoke(Object o) {
                    // Same bridge as above: candidates must be IfcClassificationReference
                    // instances, or the cast fails.
                    return matches((IfcClassificationReference) o);
                }
            });
    }

}
