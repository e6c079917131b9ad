package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Group;
import com.belvovio.comparison.internal.ifc.entities.IfcCompositeSet;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;

/**
 * An IfcConnectedFaceSet is a set of topologically connected faces on a shell. The set of faces may either represent 
 * a closed shell or an open shell.
 */
public class IfcConnectedFaceSet4 extends IfcTopologicalRepresentationItem4 implements Group {
    /**
     * May describe an open or a closed shell; nothing here checks that the faces are connected.
     */
    private IfcCollection<IfcFace4> cfsFaces;

    /**
     * The faces of this set.
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<IfcCompositeSet> getEntries() {
        // Exposes the faces as composite-set entries for grouping. Throws NullPointerException
        // when no faces have been set.
        return this.getCfsFaces().<IfcCompositeSet>select(IfcCompositeSet.class, new IfcSelectPredicate() {
            public IfcCompositeSet asFace(IfcFace4 value) {
                return value;
            }

            @Override
            public Object invoke(Object value) {
                // The cast relies on every element being an IfcFace4, as the collection's type
                // declares. Each face is returned unchanged as an IfcCompositeSet.
                return asFace((IfcFace4) value);
            }
        });
    }

    /**
     * The set of IfcFace that forms this set of topologically connected faces. It may represent an open shell or a closed shell.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcFace4.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcFace4> getCfsFaces() {
        return this.cfsFaces;
    }

    /**
     * The set of IfcFace that forms this set of topologically connected faces. It may represent an open shell or a closed shell.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcFace4.class)
    @ModelMethod(order = 2)
    public final void setCfsFaces(IfcCollection<IfcFace4> value) {
        // Stores the reference as given, so later changes to the passed collection show through
        // getEntries.
        cfsFaces = value;
    }

}
