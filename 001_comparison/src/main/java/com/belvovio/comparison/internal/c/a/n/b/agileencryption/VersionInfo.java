/*
 * Exposes fixed build metadata through static getters: a version string, a product name, a short
 * name and a platform string. getVersionDate parses the version string into a Transform2.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.vendor.office.note.core.globalization.Lcid;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.Transform2;

public class VersionInfo {
    private static String version = "2023.04.03";
    private static String productName = "Aspose.Note for Java";
    private static String platform = "Java";
    private static String shortName = "Aspose.Note";

    public static Transform2 getVersionDate() {
        // Parses with pattern yyyy.MM.dd and the invariant culture, so the version string must
        // keep that dotted year-month-day form.
        return Transform2.parseExact(version, "yyyy.MM.dd", Lcid.getInvariant());
    }

    public static String getVersion() {
        return version;
    }

    public static String getProductName() {
        return productName;
    }

    public static String getPlatform() {
        return platform;
    }

    public static String getShortName() {
        return shortName;
    }
}
