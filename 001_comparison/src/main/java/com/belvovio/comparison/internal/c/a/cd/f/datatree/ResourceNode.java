/*
 * Data node wrapping one value of type T, registered under the key "Resource" in scheme 0 and "0"
 * in scheme 1. The chosen constructor decides which type the serializer converts incoming data to.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.lib.common.document.core.functions.VertexTransformer.ValueGetter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueSetter;
import com.belvovio.comparison.internal.lib.common.document.core.types.TypeUtils;

public class ResourceNode<T> extends DataNode {
    private T value;

    public final T getValue() {
        return value;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    /**
     * Used when the serializer passes a generic type argument. Nested dictionaries are then built
     * as resourceType rather than left as plain dictionaries.
     */
    public ResourceNode(final GeometryHandle resourceType) {
        items.addItem(new DataProperty(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getValue();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setValue((T) value);
            }
        }, resourceType, "Resource", "0"));
    }

    /**
     * The value is typed as Object, so a nested dictionary stays a dictionary and scalars pass
     * through unchanged.
     */
    public ResourceNode() {
        items.addItem(new DataProperty(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getValue();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setValue((T) value);
            }
        }, TypeUtils.typeOf(Object.class), "Resource", "0"));
    }
}
