/*
 * Declares the SIN option with code 0x40000026, passing 1 first.
 */
package com.belvovio.comparison.internal.binary.records;

class SinFunctionRecord extends NamedOption {

    public SinFunctionRecord() {
        super(1, "SIN", 0x40000026);
    }
}
