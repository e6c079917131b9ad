/*
 * Holds the product name and release date taken from BuildConstants as statics. The date is parsed
 * once at class load with a resolved culture, then cloned.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.internal.globalization.CultureResolver;
import com.belvovio.comparison.internal.shaded.library.mail.system.DateTime;

public final class BuildVersionInfo
{
    public static final String PRODUCT = BuildConstants.PRODUCT;

    public static final DateTime RELEASE_DATE =
        DateTime.parse(
            BuildConstants.RELEASE_DATE,
            CultureResolver.resolve(StringDecoder.decode(new byte[] {}))).Clone();

    private BuildVersionInfo()
    {

    }
}
