package com.belvovio.comparison.internal.plt.datatype;

/**
 * Describes a parameter's data kind; FlagByte is kept separate from plain Byte.
 */
public enum PltDataType {
    /**
     * Parameter data is a numerical value.
     */
    Numerical,
    /**
     * Parameter data is a string.
     */
    String,
    /**
     * Parameter data is a Byte value.
     */
    Byte,
    /**
     * Parameter data is a Flag Byte value.
     */
    FlagByte
}
