/*
 * Holds an assembly's name, version, culture and public key token, and formats them into one
 * display string.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Version;

public class AssemblyName {
    private String publicKeyToken;
    private String name;
    private Version version;
    private CultureInfo culture;

    public AssemblyName() {
        culture = CultureInfo.getInvariantCulture();
    }


    @Override
    public String toString() {
        // Placeholders 0, 1 and 3 take name, version and token in that order, while the culture
        // slot is written as the literal neutral whatever the culture field holds.
        return StringExtensions.format("{0}, Version={1}, Culture={2}, PublicKeyToken={3}", name, version, "neutral", publicKeyToken);
    }
}
