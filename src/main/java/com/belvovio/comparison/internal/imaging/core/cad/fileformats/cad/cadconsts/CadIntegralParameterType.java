package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * Indicates the integral parameter type.
 */
public enum CadIntegralParameterType {
    /**
     * Unknown parameter type.
     */
    Unknown,

    /**
     * Boolean parameter type.
     */
    Boolean,

    /**
     * The Double parameter type.
     */
    Double,

    /**
     * The Integer parameter type.
     */
    Integer,

    /**
     * The Short parameter type.
     */
    Short,

    /**
     * The String parameter type.
     */
    String,

    /**
     * The Long parameter type.
     */
    Long,

    /**
     * The Binary parameter type.
     */
    Binary,
}
