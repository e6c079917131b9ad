/*
 * Describes one serializable property of a data node: a getter/setter pair over the node's field,
 * its target type, optional generic type arguments and one name per naming scheme. The serializer
 * looks a property up by names[tag], where tag is the node's scheme index. It then converts the
 * incoming value to the target type and passes the generic arguments on for lists and generic
 * nodes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.lib.common.document.core.functions.VertexTransformer.ValueGetter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueSetter;

// Describes one property of a node: accessors, names and types.
public final class DataProperty {
    private final ValueGetter<Object> getter;
    private final ValueSetter<Object> setter;
    // Property names, one per naming scheme (selected by the node's index).
    private final String[] names;
    // Generic type arguments of the property.
    private final GeometryHandle[] types;
    /**
     * Target type that the serializer converts an incoming value to before calling the setter.
     */
    private final GeometryHandle type;

    public ValueGetter<Object> getGetter() {
        return getter;
    }

    public ValueSetter<Object> getSetter() {
        return setter;
    }

    public String[] getNames() {
        return names;
    }

    public GeometryHandle[] getTypes() {
        return types;
    }

    public GeometryHandle getType() {
        return type;
    }

    /**
     * Non-generic form, so types stays null. A null names array becomes empty, and the serializer
     * then skips this property when writing.
     */
    public DataProperty(ValueGetter<Object> getter, ValueSetter<Object> setter, GeometryHandle type, String... names) {
        this.getter = getter;
        this.setter = setter;
        this.type = type;
        this.names = names != null ? names : new String[0];
        this.types = null;
    }

    /**
     * Single generic argument, stored as a one-element types array. For a list property this is
     * the element type.
     */
    public DataProperty(ValueGetter<Object> getter, ValueSetter<Object> setter, GeometryHandle type, GeometryHandle generic,
                        String... names) {
        this.getter = getter;
        this.setter = setter;
        this.type = type;
        this.types = new GeometryHandle[]{generic};
        this.names = names != null ? names : new String[0];
    }

    /**
     * Full generic chain: generics[0] applies to this level and later entries apply to nested
     * levels. The array reference is stored as given.
     */
    public DataProperty(ValueGetter<Object> getter, ValueSetter<Object> setter, GeometryHandle type,
                        GeometryHandle[] generics, String... names) {
        this.getter = getter;
        this.setter = setter;
        this.type = type;
        this.types = generics;
        this.names = names != null ? names : new String[0];
    }
}
