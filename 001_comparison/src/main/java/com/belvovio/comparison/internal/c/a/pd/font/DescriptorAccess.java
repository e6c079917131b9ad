/*
 * Static helpers around FontBase's package-private descriptor accessors. attachDescriptor sets the
 * descriptor only when the object is a FontBase and otherwise does nothing. descriptorOf reads it
 * back.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;

public class DescriptorAccess {

    private DescriptorAccess() {
    }

    public static void attachDescriptor(Object f, ValueHolder descriptor) {
        if (TypeHelper.isInstance(f, FontBase.class)) {
            TypeHelper.cast(f, FontBase.class).setDescriptor(descriptor);
        }
    }

    public static ValueHolder descriptorOf(FontBase f) {
        return f.getDescriptor();
    }
}
