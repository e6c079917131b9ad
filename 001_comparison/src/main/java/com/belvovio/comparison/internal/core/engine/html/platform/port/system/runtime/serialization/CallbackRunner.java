/*
 * Async task that, when run, passes its reader to its callback; both package fields must be set
 * before run(), which calls callback directly.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class CallbackRunner extends AsyncTask {
   CadFormatReader reader;
   SerializationCallbacks.Callback callback;

   @Override
   public void run() {
      this.callback.invoke(this.reader);
   }
}
