/*
 * Wraps a DateTimeValue as a field value of kind 4. Formatting delegates to
 * CharClassifier.formatDate with the pattern and flags, and the plain value text is the date's
 * toString.
 */
package com.belvovio.comparison.internal.fields2;

final class DateFieldValue extends TextReader
{
    private com.belvovio.comparison.internal.datetime.DateTimeValue dateValue;
    
    DateFieldValue(final com.belvovio.comparison.internal.datetime.DateTimeValue dateValue) {
        this.dateValue = dateValue;
    }
    
    @Override
    final String formatValue(final String s, final int n) {
        return CharClassifier.formatDate(this.dateValue, s, n);
    }
    
    @Override
    final int getKind() {
        return 4;
    }
    
    @Override
    final String getValueString() {
        return this.dateValue.toString();
    }
}
