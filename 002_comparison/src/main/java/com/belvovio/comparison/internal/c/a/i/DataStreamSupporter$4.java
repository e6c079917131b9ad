/*
 * Passes a stream to owner.saveData alone, skipping the wrapping, caching and saved handlers of
 * saveToStream; owner must be set before run.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.internal.delegates.StreamAction;
import com.belvovio.comparison.internal.components.graphics.imaging.system.io.Stream;

class DataStreamSupporter$4 extends StreamAction {
    DataStreamSupporter owner;

    @Override
    public void run(Stream s) {
        owner.saveData(s);
    }
}
