package com.belvovio.comparison.internal.codec.options;

/**
 *
 * Represents the set of units.
 */
public enum UnitType
{
    /**
     * Kilometers
     */
    Kilometer,

    /**
     * Meters
     */
    Meter,

    /**
     * Centimeters
     */
    Centimenter,

    /**
     * Millimeters
     */
    Millimeter,

    /**
     * Micrometers
     */
    Micrometer,

    /**
     * Nanometers
     */
    Nanometer,

    /**
     * Angstroms
     */
    Angstrom,

    /**
     * Decimeters
     */
    Decimeter,

    /**
     * Decameters
     */
    Decameter,

    /**
     * Hectometers
     */
    Hectometer,

    /**
     * Gigameters
     */
    Gigameter,

    /**
     * AstronomicalUnit
     */
    AstronomicalUnit,

    /**
     * LightYears
     */
    LightYear,

    /**
     * Parsecs
     */
    Parsec,

    /**
     * Miles
     */
    Mile,

    /**
     * Yards
     */
    Yard,

    /**
     * Feet/foot
     */
    Foot,

    /**
     * Inches
     */
    Inch,

    /**
     * Mils
     */
    Mil,

    /**
     * Microinches
     */
    MicroInch,

    /**
     * Custom
     */
    Custom,

    /**
     * Unitless
     */
    Unitless
}
