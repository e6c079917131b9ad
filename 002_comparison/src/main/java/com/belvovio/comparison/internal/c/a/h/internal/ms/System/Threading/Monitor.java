/*
 * Keeps a static table from objects to MonitorInfo records; each record's lock event starts
 * unsignaled in ManualReset mode.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import java.util.Hashtable;

public class Monitor {

  private static class MonitorInfo {
    private class LockEventHandler extends EventWaitHandle {

      public LockEventHandler() {
        super(false, EventResetMode.ManualReset);
      }

      // Wakes a single waiting thread instead of all of them
      @Override
      public boolean set() {
        synchronized (syncObj) {
          isReady = true;
          syncObj.notify();
          getLatch().countDown();
        }

        return true;
      }
    }
  }

  /**
   * Hashtable synchronizes each of its calls; 20 is only the initial capacity.
   */
  private final static Hashtable<Object, MonitorInfo> monitors = new Hashtable<Object, MonitorInfo>(20);


}
