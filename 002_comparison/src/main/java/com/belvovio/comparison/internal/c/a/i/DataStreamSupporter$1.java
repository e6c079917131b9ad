/*
 * Created once by DataStreamSupporter's static initializer; its constructor installs the static
 * listener that onStreamSaved notifies when it is non-null.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.internal.common.StreamChangedHandler;
import com.belvovio.comparison.internal.components.graphics.imaging.system.Event;

final class DataStreamSupporter$1 extends Event<StreamChangedHandler> {
    DataStreamSupporter$1() {
        DataStreamSupporter.streamChangedListener = new StreamChangedDispatcher(this);
    }
}
