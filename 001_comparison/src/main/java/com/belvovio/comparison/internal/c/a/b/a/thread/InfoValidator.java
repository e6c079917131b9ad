/*
 * Serialization callback that only checks its input. onSerialize throws ArgumentNullException2
 * naming info when info is null; otherwise it returns without reading or changing info or context.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.core.ported.dotnet.system.KeepAttribute;
import com.belvovio.comparison.internal.core.ported.dotnet.system.runtime.serialization.SerializationCallback;
import com.belvovio.comparison.internal.c.a.b.a.j.serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.b.a.j.serialization.StreamingContext;

@KeepAttribute
public final class InfoValidator implements SerializationCallback {

    public InfoValidator() {
    }

    @Override
    public void onSerialize(SerializationInfo info, StreamingContext context) {
        if (info == null) throw new ArgumentNullException2("info");
    }
}
