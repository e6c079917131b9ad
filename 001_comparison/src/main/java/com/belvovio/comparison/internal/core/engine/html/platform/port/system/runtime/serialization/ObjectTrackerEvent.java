/*
 * Notifier of on-serialized callbacks that, on construction, installs a StreamSource2 as its
 * tracker's pending callback so that flush dispatches to this event's handlers.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.helpers.Notifier;

class ObjectTrackerEvent extends Notifier<SerializationCallbacks.Callback> {
   final ObjectTracker tracker;

   ObjectTrackerEvent(ObjectTracker tracker) {
      this.tracker = tracker;
      tracker.pending = new StreamSource2(this);
   }
}
