/*
 * Returns a form field's value as a string.
 */
package com.belvovio.comparison.internal.pdf;

class EnumValueHelper {
    static String getStringValue(FormField field) {
        return field.getValue();
    }
}
