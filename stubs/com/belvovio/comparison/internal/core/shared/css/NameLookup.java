// Stand-in for the word-processing engine's field type names as the product imports them from
// internal.core.shared.css; the same table as internal.css.FieldTypeConverter.
package com.belvovio.comparison.internal.core.shared.css;

public final class NameLookup {
    private NameLookup() {
    }

    /** The field code keyword of a field type. */
    public static String getName(int fieldType) {
        return com.belvovio.comparison.internal.css.FieldTypeConverter.getName(fieldType);
    }
}
