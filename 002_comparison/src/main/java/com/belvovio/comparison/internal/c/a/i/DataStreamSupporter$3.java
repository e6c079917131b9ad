/*
 * Passes a stream to owner.saveToStream, which wraps it, caches data if needed, saves and notifies
 * handlers; owner must be set before run.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.internal.delegates.StreamAction;
import com.belvovio.comparison.internal.components.graphics.imaging.system.io.Stream;

class DataStreamSupporter$3 extends StreamAction {
    DataStreamSupporter owner;

    @Override
    public void run(Stream s) {
        owner.saveToStream(s);
    }
}
