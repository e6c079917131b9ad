/*
 * Callback that relays one invocation to each handler of its ObjectTrackerEvent in iteration
 * order, passing the same context to all of them; ObjectTracker.flush reaches the queued
 * on-serialized calls this way.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import java.util.Iterator;

class StreamSource2 extends SerializationCallbacks.Callback {
   final ObjectTrackerEvent event;

   StreamSource2(ObjectTrackerEvent event) {
      this.event = event;
   }

   @Override
   public void invoke(CadFormatReader context) {
      Iterator iterator = this.event.handlers.iterator();

      while(iterator.hasNext()) {
         SerializationCallbacks.Callback callback = (SerializationCallbacks.Callback)iterator.next();
         callback.invoke(context);
      }

   }
}
