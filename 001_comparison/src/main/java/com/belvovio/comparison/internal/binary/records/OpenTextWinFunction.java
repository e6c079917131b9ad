/*
 * Defines the OPENTEXTWIN option by passing fixed constructor values to NamedOption.
 */
package com.belvovio.comparison.internal.binary.records;

class OpenTextWinFunction extends NamedOption {
    public OpenTextWinFunction() {
        super(0, "OPENTEXTWIN", 1073741900);
    }
}
