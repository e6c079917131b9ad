/*
 * Launch operations Undefined, Open and Print, with private codes 0 to 2.
 */
package com.belvovio.comparison.internal.pdf;

public enum LaunchOperation {
    Undefined(0),
    Open(1),
    Print(2);

    private final int value;

    private LaunchOperation(int value) {
        this.value = value;
    }
}
