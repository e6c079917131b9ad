/*
 * Base for attributes whose value is a two-part record. convertValue sends each value through
 * convertPair, which subclasses implement with one value getter per part. bindSources subscribes
 * to the record's two parts rather than to the record itself.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ParsedProperty;
import com.belvovio.comparison.internal.engine.core.markup.impl.reactive.BaseRecord;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.lang.TypeUtils;

public abstract class PairAttribute<TProperty1, TProperty2, TValue1, TValue2> extends ParsedProperty {
    public PairAttribute(ChildContainer ownerNode, String name, String defaultValue, int arrayIndex) {
        super(ownerNode, name, defaultValue, arrayIndex);
    }

    protected BaseRecord<TProperty1, TProperty2> convertPair(BaseRecord<TValue1, TValue2> pair) {
        // Two separate getters are built from createValueGetter, one per part, and passed to the
        // subclass overload.
        return convertPair(pair, this.createValueGetter(), this.createValueGetter());
    }

    protected abstract BaseRecord<TProperty1, TProperty2> convertPair(BaseRecord<TValue1, TValue2> pair, ValueGetter<TValue1, TValue1> valueGetter1, ValueGetter<TValue2, TValue2> valueGetter2);

    @Override
    protected void bindSources(Object... sources) {
        // If the first source is not a BaseRecord, nothing is bound. Otherwise the record's first
        // and second parts, each cast to EventDispatcher, become the sources passed on.
        BaseRecord record = TypeUtils.<BaseRecord>tryCast(sources[0], BaseRecord.class);
        if (record == null) {
            return;
        }
        super.bindSources(TypeUtils.tryCast(record.getFirst(), EventDispatcher.class),
                TypeUtils.tryCast(record.getSecond(), EventDispatcher.class));
    }

    @Override
    protected Object convertValue(Object value) {
        return convertPair((BaseRecord<TValue1, TValue2>) value);
    }
}
