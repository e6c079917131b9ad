/*
 * Abstract base that stores the 3D point list of a tessellated face set and answers two reverse
 * lookups. Only coordinates is stored. hasColours and hasTextures keep nothing: on every call they
 * scan the owning model for colour or texture maps whose mappedTo equals this face set, so their
 * results follow the model's current contents. getCoordinatesFromInterface returns the same field
 * as getCoordinates.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.InverseAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.reflection.MemberName;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.IfcPredicate;

public abstract class IfcTessellatedFaceSet extends IfcTessellatedItem {
    private IfcCartesianPointList3D coordinates;

    @MemberOrder(order = 0)
    @ExplicitAttribute
    @MemberName(name = "getCoordinates")
    public final IfcCartesianPointList3D getCoordinates() {
        return this.coordinates;
    }

    @MemberOrder(order = 1)
    @ExplicitAttribute
    @MemberName(name = "setCoordinates")
    public final void setCoordinates(IfcCartesianPointList3D value) {
        this.coordinates = value;
    }

    @MemberOrder(order = 2)
    @InverseAttribute
    @MemberName(name = "hasColours")
    public final IfcCollection<IfcIndexedColourMap> hasColours() {
        // findAll receives the class to search for, and invoke casts each object it is given to
        // that class, so the lookup relies on findAll passing only instances of it. Each map needs
        // mappedTo set, because equals is called on the value that getMappedTo returns.
        return getModel().findAll(IfcIndexedColourMap.class, new IfcPredicate() {
            @MemberName(name = "invoke")
            public boolean matches(IfcIndexedColourMap e) {
                return e.getMappedTo().equals(IfcTessellatedFaceSet.this);
            }

            @Override
            @MemberName(name = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcIndexedColourMap) o);
            }
        });
    }

    @MemberOrder(order = 3)
    @InverseAttribute
    @MemberName(name = "hasTextures")
    public final IfcCollection<IfcIndexedTextureMap> hasTextures() {
        // The same scan as in hasColours, run over texture maps instead of colour maps.
        return getModel().findAll(IfcIndexedTextureMap.class, new IfcPredicate() {
            @MemberName(name = "invoke")
            public boolean matches(IfcIndexedTextureMap e) {
                return e.getMappedTo().equals(IfcTessellatedFaceSet.this);
            }

            @Override
            @MemberName(name = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcIndexedTextureMap) o);
            }
        });
    }

    @MemberOrder(order = 4)
    @MemberName(name = "getCoordinatesFromInterface_internalized")
    public final IfcCartesianPointList3D getCoordinatesFromInterface() {
        return this.coordinates;
    }
}
