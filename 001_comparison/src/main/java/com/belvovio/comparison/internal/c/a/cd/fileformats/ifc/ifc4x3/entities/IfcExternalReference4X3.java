package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcIdentifier4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcURIReference4X3;

/**
 * The entity IfcExternalReference provides the capability to reference information defined in external sources. In particular IfcExternalReference allows to reference (bibliographical) information defined in documents or classifications (referenced by the subtypes) which are outside the project. This allows to provide references to information units the project is based on. A frequent example is to provide references to legislative rules and definitions.
 NOTE A given external reference can be shared by many resource definitions via the IfcExternalReferenceRelationship.  Such external references cannot necessarily be changed in context of a single resource.
 */
public abstract class IfcExternalReference4X3 extends IfcEntityBase {
    /**
     * Stored attributes take orders 0 to 5, and each setter keeps its value as given, null
     * included.
     */
    private IfcURIReference4X3 privateLocation;

    /**
     * for an external reference, the actual URI or Universal Resource identifier. It may reference external files any other proper URI.
     NOTE A URI may reference external files and other proper uris.
     */
    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcURIReference4X3 getLocation() {
        return privateLocation;
    }

    /**
     * for an external reference, the actual URI or Universal Resource identifier. It may reference external files any other proper URI.
     NOTE A URI may reference external files and other proper uris.
     */
    @MethodMark()
    @ModelMethod(order = 1)
    public final void setLocation(IfcURIReference4X3 value) {
        privateLocation = value;
    }

    private IfcIdentifier4X3 privateIdentification;

    /**
     * for an external reference, the textual identification of the location.
     */
    @MethodMark()
    @ModelMethod(order = 2)
    public final IfcIdentifier4X3 getIdentification() {
        return privateIdentification;
    }

    /**
     * for an external reference, the textual identification of the location.
     */
    @MethodMark()
    @ModelMethod(order = 3)
    public final void setIdentification(IfcIdentifier4X3 value) {
        privateIdentification = value;
    }

    /**
     * for an external reference, the descriptive name to be given by user interfaces.
     */
    private IfcLabel4X3 privateName;

    @MethodMark()
    @ModelMethod(order = 4)
    public final IfcLabel4X3 getName() {
        return privateName;
    }

    /**
     * for an external reference, the descriptive name to be given by user interfaces.
     */
    @MethodMark()
    @ModelMethod(order = 5)
    public final void setName(IfcLabel4X3 value) {
        privateName = value;
    }

    /**
     * Refers to the resource definitions for which the external reference is given.
     */
    @MethodAnnotation
    @ModelMethod(order = 6)
    public final IfcCollection<IfcExternalReferenceRelationship4X3> getExternalReferenceForResources() {
        // Derived inverse with no backing field or setter, marked with MethodAnnotation instead of
        // MethodMark. Each call runs a fresh findAll over the model, so repeated calls repeat the
        // search. A null getModel() makes it throw.
        return getModel().findAll(IfcExternalReferenceRelationship4X3.class, new IfcPredicate() { public boolean matchesRelatingReference(IfcExternalReferenceRelationship4X3 x) {
                // The null test runs first, so equals is never called on a missing reference. The
                // qualified this is needed because a plain this here would be the predicate, not
                // this reference.
                return !ObjectUtils.referenceEquals(x.getRelatingReference(), null) && x.getRelatingReference().equals(IfcExternalReference4X3.this);
            }@Override public boolean invoke(Object x) {
                // invoke receives Object and casts it. Any candidate that is not an
                // IfcExternalReferenceRelationship4X3 would raise ClassCastException here.
                return matchesRelatingReference((IfcExternalReferenceRelationship4X3)x);
            }});
    }
}
