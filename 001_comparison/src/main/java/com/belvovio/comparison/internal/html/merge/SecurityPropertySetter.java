/*
 * Wraps writing a byte stream wrapper's security value as a one-argument callback that passes its
 * argument to the target.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.shaded.vendor.html.ByteStreamWrapper;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.ButtonRecordData;

class SecurityPropertySetter extends ButtonRecordData
{
    ByteStreamWrapper target;

    public void setValue(Integer value)
    {
        target.setSecurity(value);
    }

    @Override
    public void invoke(Object o)
    {
        // An argument that is not an Integer throws ClassCastException here, before the target is
        // touched.
        setValue((Integer) o);
    }
}
