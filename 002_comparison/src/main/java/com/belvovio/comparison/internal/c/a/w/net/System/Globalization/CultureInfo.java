/*
 * Holds a CultureData instance and hands it out through getMsCultureInfo, an accessor marked for
 * internal use.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Globalization;

import com.belvovio.comparison.internal.c.a.w.ReservedForInternalUse;
import com.belvovio.comparison.internal.c.a.w.internal.CultureData;

public class CultureInfo
{
	private CultureData cultureData;

    @ReservedForInternalUse
    public CultureData getMsCultureInfo() {
        return cultureData;
    }

}
