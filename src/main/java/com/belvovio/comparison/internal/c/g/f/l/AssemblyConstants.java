package com.belvovio.comparison.internal.c.g.f.l;

import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;

/**
 * Describes properties of the assembly to which License class will be applied
 *
 */
public abstract class AssemblyConstants {
    /**
     * Gets product family
     *
     * @return product family
     */
    public abstract String getFamily();

    /**
     * Gets product platform
     *
     * @return product platform
     */
    public abstract String getPlatform();

    /**
     * Gets product release date
     *
     * @return product date
     */
    public abstract String getReleaseDate();

    /**
     * Gets product.
     *
     * @return product
     */
    public String getProduct() {
        // With family F and platform P this yields "F for P".
        return StringExtensions.format("{0} for {1}", getFamily(), getPlatform());
    }

    /**
     * One instance is shared by all callers, and each setInstance call replaces the previous one.
     */
    private static AssemblyConstants _assemblyConstants;

    /**
     * Assembly constants for license checking
     *
     * @param value constants
     */
    public static void setInstance(AssemblyConstants value) {
        _assemblyConstants = value;
    }

    /**
     * Gets assembly constants
     *
     * @return assembly constants
     */
    public static AssemblyConstants getInstance() {
        // Returns null until setInstance has been called. License setup then fails when it reads
        // the release date.
        return _assemblyConstants;
    }
}
