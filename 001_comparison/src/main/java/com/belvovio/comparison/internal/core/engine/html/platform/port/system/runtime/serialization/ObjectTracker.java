/*
 * Runs serialization callbacks once per object. track invokes the type's on-serializing methods
 * immediately and queues an on-serialized call. flush later fires the queued calls with a copy of
 * the stored context. Objects are recorded in a dictionary built with ReferenceComparer. The
 * pending field is set by the ObjectTrackerEvent constructor to a callback that walks that event's
 * handlers, which is how flush reaches the queued calls.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.helpers.Notifier;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeInfo;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.EqualityComparer;

import java.util.Comparator;

public final class ObjectTracker {
   CadFormatReader reader = new CadFormatReader();
   Dictionary tracked = new Dictionary(ObjectTracker.ReferenceComparer.comparer, ObjectTracker.ReferenceComparer.comparer);
   SerializationCallbacks.Callback pending;
   final Notifier<SerializationCallbacks.Callback> pendingEvent = new ObjectTrackerEvent(this);

   public ObjectTracker(CadFormatReader context) {
      context.copyTo(this.reader);
   }

   public void track(final Object target) {
      if(!this.tracked.contains(target)) {
         TypeInfo type = DomUtils.getType(target);
         final SerializationCallbacks callbacks = SerializationCallbacks.forType(type);
         // Recorded before the callbacks run, so a callback that calls track again with the same
         // object returns at once.
         this.tracked.set_Item(target, ObjectTracker.ReferenceComparer.placeholder);
         callbacks.invokeOnSerializing(target, this.reader.copy());
         if(callbacks.hasOnSerialized()) {
            // Captures the target and its callbacks; the context it receives comes from flush, not
            // from this call.
            this.pendingEvent.add(new SerializationCallbacks.Callback() {
               @Override
               public void invoke(CadFormatReader context) {
                  callbacks.invokeOnSerialized(target, context.copy());
               }
            });
         }

      }
   }

   public void flush() {
      if(this.pending != null) {
         // Each queued callback receives this copy and copies it again before running the
         // on-serialized methods, so none of them can alter the tracker's own reader.
         this.pending.invoke(this.reader.copy());
      }

   }

   // compares by identity so each tracked object is handled once
   private static class ReferenceComparer implements EqualityComparer, Comparator {
      public static Object placeholder = new Object();
      public static ObjectTracker.ReferenceComparer comparer = new ObjectTracker.ReferenceComparer();

      @Override
      public int hashCode(Object obj) {
         // Uses the object's own hashCode rather than an identity hash; null maps to 0.
         return obj == null?0:obj.hashCode();
      }

      @Override
      public int compare(Object first, Object second) {
         return DomUtils.referenceEquals(first, second)?0:1;
      }
   }
}
