package com.belvovio.comparison.options.style;

/**
 * Level of detail at which changes are looked for and reported.
 */
public enum DetalisationLevel
{
    LOW,
    MIDDLE,
    HIGH
}
