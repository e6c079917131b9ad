/*
 * Stores a product representation's name, description and collection of IfcRepresentation2X3
 * items, and presents that collection through the IfcElementGroup interface as NamedGroup items.
 * The group view is derived from the stored collection by a select call on each request, so
 * replacing the representations through the setter changes what the view yields on the next call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcElementGroup;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.NamedGroup;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcText2X3;

public class IfcProductRepresentation2X3 extends IfcEntityBase implements IfcElementGroup {
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<NamedGroup> getGroupItems() {
        // Maps each representation to itself, typed as NamedGroup, which IfcRepresentation2X3 must
        // implement for this to compile; the collection must be set first, because select on a
        // null value throws NullPointerException.
        return getRepresentations().select(NamedGroup.class, new IfcSelectPredicate() {
            @Override
            public Object invoke(Object item) {
                return asRepresentation((IfcRepresentation2X3) item);
            }

            public NamedGroup asRepresentation(IfcRepresentation2X3 item) {
                return item;
            }
        });
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final IfcLabel2X3 getName() {
        return this.name;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final void setName(IfcLabel2X3 value) {
        this.name = value;
    }

    private IfcLabel2X3 name;

    @MethodMark
    @ModelMethod(order = 3)
    public final IfcText2X3 getDescription() {
        return this.description;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final void setDescription(IfcText2X3 value) {
        this.description = value;
    }

    private IfcText2X3 description;

    /**
     * The tag names the element class as a value that reflection can read, since Java erases the
     * generic element type at run time.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcRepresentation2X3.class)
    @ModelMethod(order = 5)
    public final IfcCollection<IfcRepresentation2X3> getRepresentations() {
        return this.representations;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcRepresentation2X3.class)
    @ModelMethod(order = 6)
    public final void setRepresentations(IfcCollection<IfcRepresentation2X3> value) {
        this.representations = value;
    }

    /**
     * The setter stores the caller's collection reference, so later changes made through that
     * reference are seen here too.
     */
    private IfcCollection<IfcRepresentation2X3> representations;
}
