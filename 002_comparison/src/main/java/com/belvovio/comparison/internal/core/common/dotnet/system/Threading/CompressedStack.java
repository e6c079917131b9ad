/*
 * A serializable type whose getObjectData only checks its argument and writes no data.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.serialization.SerializationInfo;
import com.belvovio.comparison.internal.core.common.dotnet.internal.serialization.StreamingContext;
import com.belvovio.comparison.internal.core.common.dotnet.internal.serialization.ISerializable;
import com.belvovio.comparison.internal.core.common.dotnet.system.SerializableAttribute;

@SerializableAttribute
public final class CompressedStack implements ISerializable {
    @Override
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        // A null info throws ArgumentNullException naming the parameter. Any non-null info returns
        // at once, with nothing added to it.
        if (info == null) {
            throw new ArgumentNullException("info");
        }
    }
}
