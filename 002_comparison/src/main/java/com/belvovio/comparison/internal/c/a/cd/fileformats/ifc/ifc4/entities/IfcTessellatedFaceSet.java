/*
 * Stores a face set's 3D coordinate list and finds, on demand, the indexed colour and texture maps
 * in its model that point back at it. The two finders query getModel().findAll with a type and a
 * predicate on every call and keep no cache, so their result follows the model's current contents.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Deadline;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.naming.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

public abstract class IfcTessellatedFaceSet extends IfcTessellatedItem {
    private IfcCartesianPointList3D coordinates;

    @Order(0)
    @Property

    @Accessor(name = "getCoordinates")
    public final IfcCartesianPointList3D getCoordinates() {
        return coordinates;
    }

    @Order(1)
    @Property

    @Accessor(name = "setCoordinates")
    public final void setCoordinates(IfcCartesianPointList3D coordinates) {
        this.coordinates = coordinates;
    }

    // Colour maps of the model whose MappedTo refers to this face set.
    @Order(2)
    @Deadline

    @Accessor(name = "hasColours")
    public final IfcCollection<IfcIndexedColourMap> hasColours() {
        // Builds a fresh anonymous IfcPredicate per call, hands findAll the target class and this
        // predicate, and returns findAll's collection directly.
        return getModel().findAll(IfcIndexedColourMap.class, new IfcPredicate() {

            @Accessor(name = "invoke")
            public boolean matches(IfcIndexedColourMap item) {
                // IfcTessellatedFaceSet.this names the face set; a bare this here would be the
                // predicate object, and the comparison would test against that instead.
                return item.getMappedTo().equals(IfcTessellatedFaceSet.this);

            }
            @Override
            @Accessor(name = "invoke")
            public boolean invoke(Object obj) {
                // invoke takes an Object, so it casts to IfcIndexedColourMap before delegating to
                // matches, which carries the same @Accessor name.
                return matches((IfcIndexedColourMap) obj);
            }

        });
    }

    // Texture maps of the model whose MappedTo refers to this face set.
    @Order(3)
    @Deadline

    @Accessor(name = "hasTextures")
    public final IfcCollection<IfcIndexedTextureMap> hasTextures() {
        return getModel().findAll(IfcIndexedTextureMap.class, new IfcPredicate() {

            @Accessor(name = "invoke")
            public boolean matches(IfcIndexedTextureMap item) {
                // Same comparison as for colour maps, made against the enclosing face set rather
                // than the predicate.
                return item.getMappedTo().equals(IfcTessellatedFaceSet.this);

            }
            @Override
            @Accessor(name = "invoke")
            public boolean invoke(Object obj) {
                return matches((IfcIndexedTextureMap) obj);
            }

        });
    }

    @Order(4)
    @Accessor(name = "getCoordinatesFromInterface_internalized")
    public final IfcCartesianPointList3D getCoordinatesInternal() {
        return coordinates;
    }
}
