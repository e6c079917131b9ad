/*
 * Records each stream reported through onStream as the presentation's document stream, which
 * Presentation disposes on dispose.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.blobs.StreamEvents;
import com.belvovio.comparison.internal.c.a.s.internal.streams.DataStream;

class PresentationStreamHandler extends StreamEvents.StreamHandler {
    /**
     * Must be assigned before onStream is called, or the assignment throws NullPointerException.
     */
    Presentation presentation;

    @Override
    public void onStream(DataStream stream) {
        presentation.documentStream = stream;
    }
}
