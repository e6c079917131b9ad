/*
 * Holds one node of a condition tree and renders it as text, wrapped in fixed leading and trailing
 * texts. A node whose mode is zero is a group, and its text is each child's rendering in turn,
 * with the separator's enum name formatted in between neighbours. Any other mode makes it a leaf,
 * rendered as its type name, its mode name and its values. Each value slot is shown either as a
 * type-tag name or formatted according to the node's type.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.core.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.core.EnumNames;
import com.belvovio.comparison.internal.layout5.runtime.core.ValueConverter;
import com.belvovio.comparison.internal.layout5.runtime.helpers.TypeChecks;
import com.belvovio.comparison.internal.layout5.runtime.text.formatting.core.TextBuilder;

import java.util.Iterator;

public class Element3 {
    private int type;
    private int separator;
    private int mode;
    private final ItemCollection<Element3> children = new ItemCollection<Element3>();
    private Object[] values = new Object[2];
    /**
     * Sized once from the initial two-slot array and not resized by setValues, so every index used
     * by setRef and appendValues must be 0 or 1.
     */
    private boolean[] refFlags = new boolean[values.length];

    private void appendValues(TextBuilder builder) {
        // The texts before and after the values are written only when a second value is present,
        // so a leaf with a single value prints without them.
        if (getValues().length > 1 && getValues()[1] != null) {
            builder.append(StringDecoder2.decode(new byte[]{}));
        }
        for (int i = 0; i < getValues().length; i++) {
            Object value = getValues()[i];
            if (value != null) {
                // The joining text comes before every non-null value after slot 0, so a null first
                // slot still leaves a leading joiner before the second value.
                if (i > 0) {
                    builder.append(StringDecoder2.decode(new byte[]{}));
                }

                // A slot flagged as a reference holds an Integer that is named through TypeTags
                // instead of being formatted by the node type.
                if (refFlags[i]) {
                    builder.append(EnumNames.getName(TypeTags.class, (Integer) value));
                } else {
                    builder.append(formatValue(getType(), value));
                }
            }
        }
        if (getValues().length > 1 && getValues()[1] != null) {
            builder.append(StringDecoder2.decode(new byte[]{}));
        }
    }

    ItemCollection<Element3> getChildren() {
        return children;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final int getSeparator() {
        return separator;
    }

    public final void setSeparator(int value) {
        separator = value;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    private static String formatValue(int type, Object value) {
        if (value == null) {
            return EmptyValues.EMPTY;
        }

        // The node type is mapped to a code first. Codes 9, 10, 13 and 15 name the Integer value
        // through a matching enum, and every other code falls back to generic text conversion.
        switch (CodeMapper.mapCode(type)) {
            case 9:
                return EnumNames.getName(Code9ValueType.class, (Integer) value);
            case 10:
                return EnumNames.getName(Code10ValueType.class, (Integer) value);
            case 13:
                return EnumNames.getName(Code13ValueType.class, (Integer) value);
            case 15:
                return EnumNames.getName(Code15ValueType.class, (Integer) value);
        }
        return ValueConverter.toText(value);
    }

    public final Object[] getValues() {
        return values;
    }

    final void setValues(Object[] values) {
        this.values = values;
    }

    void setFirstRef(boolean firstRef) {
        setRef(0, firstRef);
    }

    void setRef(int index, boolean valueReference) {
        refFlags[index] = valueReference;
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        builder.append(StringDecoder2.decode(new byte[]{}));
        if (getMode() == 0) {
            int index = 0;
            final Iterator<Element3> iterator = getChildren().getItemIterator();
            try {
                while (iterator.hasNext()) {
                    Element3 child = iterator.next();
                    builder.appendObject(child);
                    // The pre-increment counts the children already written, so a separator
                    // follows each child except the last; with three children it appears twice.
                    if (++index < getChildren().size()) {
                        builder.appendFormat(StringDecoder2.decode(new byte[]{}),
                                EnumNames.getName(SeparatorType.class, getSeparator()));
                    }
                }
            } finally {
                // Disposal runs in finally, so it happens even when appending a child throws.
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            builder.append(EnumNames.getName(TypeTags.class, getType()));
            builder.append(StringDecoder2.decode(new byte[]{}));
            builder.append(EnumNames.getName(ModeType.class, getMode()));
            builder.append(StringDecoder2.decode(new byte[]{}));
            appendValues(builder);
        }
        builder.append(StringDecoder2.decode(new byte[]{}));
        return builder.toString();
    }
}
