// Stand-in for the word-processing engine's field type names as the product imports them from
// internal.vendor.core.document; the same table as internal.css.FieldTypeConverter.
package com.belvovio.comparison.internal.vendor.core.document;

public final class FieldTypeNames {
    private FieldTypeNames() {
    }

    /** The field code keyword of a field type. */
    public static String getName(int fieldType) {
        return com.belvovio.comparison.internal.css.FieldTypeConverter.getName(fieldType);
    }
}
