package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 *
 Drawing file unit types
 * 
 */
public enum MeasurementUnit
{
    /**
     * Undefined
     * 
     */
    Undefined,

    /**
     * English
     * 
     */
    English,

    /**
     * Metric
     * 
     */
    Metric,

    /**
     * US Survey
     * 
     */
    USSurvey;
}
