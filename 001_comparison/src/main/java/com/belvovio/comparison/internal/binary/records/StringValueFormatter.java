package com.belvovio.comparison.internal.binary.records;

/**
 * Formats an item's number as text through NumberConverter.formatDouble.
 */
class StringValueFormatter implements ValueFormatter {
    @Override
    public String formatValue(NumericItem item) {
        return com.belvovio.comparison.internal.binary.records.common.conversion.NumberConverter.formatDouble(item.getNumber());
    }
}
