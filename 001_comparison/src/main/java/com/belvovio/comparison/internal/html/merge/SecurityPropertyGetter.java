/*
 * Wraps reading a byte stream wrapper's security value as a no-argument function, so invoke
 * returns whatever the target reports.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.shaded.vendor.html.ByteStreamWrapper;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.delegates.Func0;

class SecurityPropertyGetter extends Func0
{
    /**
     * Not assigned here; it has to be set before invoke is called.
     */
    ByteStreamWrapper target;

    public Integer getSecurityValue()
    {
        return target.getSecurity();
    }

    @Override
    public Object invoke()
    {
        return getSecurityValue();
    }
}
