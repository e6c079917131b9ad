package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSIPrefix
 *
 * Prefixes applied to SI units. A size value defined in millimetres is expressed with a "MILLI" prefix on METRE.
 */
public enum IfcSIPrefix4X3 {
    /**
     * Prefix atto, 10^-18 or 0.000 000 000 000 000 001, Symbol a.
     */
    ATTO,
    /**
     * Prefix centi, 10^-2 or 0.01, Symbol c
     */
    CENTI,
    /**
     * Prefix deca. 10^1 or 10, Symbol da.
     */
    DECA,
    /**
     * Prefix deci. 10^-1 or 0.1, Symbol d.
     */
    DECI,
    /**
     * Prefix exa. 10^18 or 1 000 000 000 000 000 000, Symbol E.
     */
    EXA,
    /**
     * Prefix femto. 10^-15 or 0.000 000 000 000 001, Symbol f.
     */
    FEMTO,
    /**
     * Prefix giga 10^9 or 1 000 000 000, Symbol G.
     */
    GIGA,
    /**
     * Prefix hecto. 10^2 or 100, Symbol h.
     */
    HECTO,
    /**
     * Prefix kilo. 10^3, or 1000, Symbol k.
     */
    KILO,
    /**
     * Prefix mega 10^6 or 1 000 000, Symbol M.
     */
    MEGA,
    /**
     * Prefix micro. 10^-6 or 0.000 001. Symbol u.
     */
    MICRO,
    /**
     * Prefix milli 10^-3 or 0.001, Symbol m.
     */
    MILLI,
    /**
     * Prefix nano 10^-9 or 0.000 000 001, Symbol n.
     */
    NANO,
    /**
     * Prefix peta 10^15 or 1 000 000 000 000 000, Symbol P.
     */
    PETA,
    /**
     * Prefix pico. 10^-12 or 0.000 000 000 001, Symbol p.
     */
    PICO,
    /**
     * Prefix tera 10^12 or 1 000 000 000 000, Symbol T.
     */
    TERA,
}
