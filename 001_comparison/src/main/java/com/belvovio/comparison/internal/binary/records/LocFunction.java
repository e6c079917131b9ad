/*
 * Defines the LOC function by passing fixed constructor values to ExcelFunction.
 */
package com.belvovio.comparison.internal.binary.records;

class LocFunction extends ExcelFunction {
    public LocFunction() {
        super(1, "LOC", 16398);
    }
}
