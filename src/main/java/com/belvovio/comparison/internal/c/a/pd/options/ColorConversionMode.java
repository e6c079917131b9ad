/*
 * Lists four color conversion choices, each tied to an integer code from 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

public enum ColorConversionMode {
    DontChange ( 0 ),

    Auto ( 1 ),

    DeviceRGB ( 2 ),

    DeviceCMYK ( 3 );


    private ColorConversionMode (int code) { this.code = code; }

    private final int code;
}
