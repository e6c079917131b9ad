/*
 * Created once by DataStreamSupporter's static initializer; constructing it sets the static
 * container listener that onStreamSaved calls after the stream listener.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.internal.common.ContainerChangedHandler;
import com.belvovio.comparison.internal.components.graphics.imaging.system.Event;

final class DataStreamSupporter$2 extends Event<ContainerChangedHandler> {
    DataStreamSupporter$2() {
        DataStreamSupporter.containerChangedListener = new ContainerChangedDispatcher(this);
    }
}
