/*
 * Tracks completion of an asynchronous operation built from an AsyncTask, copying the task's
 * scheduler, state and future at construction. complete() sets the completed flag under this
 * object's lock and signals the wait handle if one exists. It then notifies the scheduler outside
 * the lock. The wait handle is created lazily under the same lock and is built from the current
 * completed flag.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.async.results;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.Layer;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.threading.ByteConverter;
import com.belvovio.comparison.internal.threading.WaitHandle;

public class LayoutRenderer implements Layer {
   private ByteStringConverter scheduler;
   private Object state;
   private ByteConverter waitHandle;
   private boolean completed;
   private Object future;

   public LayoutRenderer(AsyncTask task) {
      this.scheduler = task.getScheduler();
      this.state = task.getState();
      this.future = task.getFuture();
   }

   /**
    * Shares this object's lock with complete(), so a handle is either built before the flag is set
    * and later receives set(), or built afterwards and receives true.
    */
   private void ensureWaitHandle() {
      synchronized(this) {
         if(this.waitHandle == null) {
            this.waitHandle = new ByteConverter(this.completed);
         }
      }
   }

   public void complete() {
      synchronized(this) {
         this.completed = true;
         if(this.waitHandle != null) {
            this.waitHandle.set();
         }
      }

      // Runs outside the synchronized block, so the scheduler callback does not hold this object's
      // lock; it is skipped when the task supplied no scheduler.
      if(this.scheduler != null) {
         this.scheduler.notifyCompleted(this);
      }

   }

   public Object getFuture() {
      return this.future;
   }

   @Override
   public Object getAsyncState() {
      return this.state;
   }

   @Override
   public WaitHandle getAsyncWaitHandle() {
      this.ensureWaitHandle();
      return this.waitHandle;
   }

   @Override
   public boolean isCompleted() {
      return this.completed;
   }
}
