/*
 * Serializable type whose getObjectData only validates its argument: a null info throws
 * ArgumentNullException, and any other call writes nothing into info.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Runtime.Serialization.ISerializable;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.SerializableAttribute;

@SerializableAttribute
public final class CompressedStack implements ISerializable {
    @Override
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        // This null check is the method's only effect, so serializing this type records no state
        // and ignores context.
        if (info == null)
            throw new ArgumentNullException("info");
    }
}
