package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

/**
 * Has only two members; the evaluation kind lives in LicenseKind.
 */
public enum LicenseType
{
    /**
     * Professional license type
     */
    Professional,
    /**
     * Enterprise license type
     */
    Enterprise,
}
