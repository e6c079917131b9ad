/*
 * Encodes one filter condition as record type 174: byte 0 holds the value kind, byte 1 the mapped
 * operator, and the bytes from 2 on hold the value.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.base.util.ByteConverter;

class FilterCriteriaRecord extends BinaryRecord {
    private static final com.belvovio.comparison.internal.chart.layout.base.text.lookup.AttributeNameIndex errorValues =
            new com.belvovio.comparison.internal.chart.layout.base.text.lookup.AttributeNameIndex(new String[]{"#DIV/0!", "#N/A", "#NAME?", "#NULL!", "#NUM!", "#REF!", "#VALUE!"});

    FilterCriteriaRecord() {
        super();
        this.recordType = 174;
    }

    void fill(FilterCondition condition) throws Exception {
        // The 10 bytes hold the kind, the operator and an 8-byte value slot; a null criteria gives
        // 10 zero bytes with no operator.
        short size = 10;
        byte reserved = 0;

        byte operatorType = BuiltinStyleMapper.mapFormulaType(condition.getFilterOperatorType());
        Object criteria = condition.getCriteria();

        if (criteria != null) {
            // type codes: 3 Boolean, 9 and 14 Double, 18 String
            switch (TypeIndex.getTypeCode(criteria.getClass())) {
                // Doubles are kind 4, with the 8-byte value at offset 2.
                case 9:
                case 14:
                    this.data = new byte[size];
                    this.data[0] = 4;
                    System.arraycopy(ByteConverter.getBytes(((Double) criteria).doubleValue()), 0, this.data, 2, 8);
                    break;
                // Booleans are kind 8, with 1 at offset 2 for true and 0 for false.
                case 3:
                    this.data = new byte[size];
                    this.data[0] = 8;
                    if ((Boolean) criteria) {
                        this.data[2] = 1;
                    }

                    break;
                // Strings are kind 6 and follow the 10 fixed bytes with a 4-byte prefix, so "abc"
                // gives 10 + 4 + 6 = 20 bytes.
                case 18:
                    String text = (String) criteria;
                    this.data = new byte[size + (4 + text.length() * 2)];
                    this.data[0] = 6;
                    RecordHelper.writeString(this.data, 10, text);
                    break;
                // Other criteria types get kind 0 but still carry the operator.
                default:
                    this.data = new byte[size];
            }
            this.data[1] = operatorType;
        } else {
            this.data = new byte[size];
        }
    }
}
