/*
 * Task that runs a ParameterizedThreadStart with a stored state. callback must be set before run,
 * or the call throws NullPointerException; state is passed as is.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.tasks.AsyncTask;

class ParameterizedThreadStart$1 extends AsyncTask {
   Object state;
   ParameterizedThreadStart callback;

   @Override
   public void run() {
      this.callback.invoke(this.state);
   }
}
