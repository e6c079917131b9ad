/*
 * Holds a long value, printed by converting it through PageUnits.fromSizeF.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

import com.belvovio.comparison.internal.c.a.w.internal.PageUnits;

public class RefSizeF
{
	private long value;

    @Override
    public String toString() {
        return PageUnits.fromSizeF(value).toString();
    }

}
