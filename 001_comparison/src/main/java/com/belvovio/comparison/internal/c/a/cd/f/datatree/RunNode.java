/*
 * Data node pairing one value of type T with an integer length. It registers two properties:
 * "RunData"/"0" for the value and "Length"/"1" for the length, in schemes 0 and 1 respectively.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.lib.common.document.core.functions.VertexTransformer.ValueGetter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueSetter;
import com.belvovio.comparison.internal.lib.common.document.core.types.TypeUtils;

public class RunNode<T> extends DataNode {
    private T value;
    private int length;

    public final T getValue() {
        return value;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    /**
     * The value is typed as Object, so a nested dictionary stays a plain dictionary rather than
     * becoming a node.
     */
    public RunNode() {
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
        }, TypeUtils.typeOf(Object.class), "RunData", "0"));
        // Registered second, so during scheme detection a "Length" or "1" key is checked only
        // after the RunData descriptor.
        items.addItem(new DataProperty(new ValueGetter<Object>() {
            @Override
            public Object get() {
                // The int is boxed as an Integer, which serializeValue writes unchanged.
                return getLength();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                // The serializer passes an Integer through unchanged, and it is unboxed here into
                // the int field.
                setLength(TypeUtils.unbox(value, int.class).intValue());
            }
        }, TypeUtils.typeOf(int.class), "Length", "1"));
    }
}
