/*
 * A static pool that runs queued callbacks on a lazily built executor and tracks their futures.
 * queue submits the task under lock and records its future, then ensureDraining starts a
 * background drainer if none is marked active. Every 100 ms the drainer removes finished futures;
 * once none remain, it shuts the executor down and clears it, so the next queue call builds a
 * fresh one. queue always returns true.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.ItemBase;
import com.belvovio.comparison.internal.collections.stack.ObjectList;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class WorkerPool {

  /**
   * Core and maximum size are both this value, with an unbounded queue, so up to 500 tasks run at
   * once and the rest wait in line.
   */
  private static int maxThreads = 500;
  private static int limit = 2;
  private static int idleTimeoutMs = 1000;
  private static int defaultLimit = 2;
  private static ThreadPoolExecutor executor;

  private static TaskExecutor limiter = new TaskExecutor(limit);
  private static ObjectList<Future<?>> futures = new ObjectList<Future<?>>();
  private static AtomicBoolean draining = new AtomicBoolean(false);

  // locker
  private static final Object lock = new Object();

  /**
   * Must be called while holding lock, as queue does, because executor is also cleared under lock
   * by the drainer.
   */
  private static ThreadPoolExecutor getOrCreateExecutor() {
    if (executor == null) {
      executor =
          new ThreadPoolExecutor(maxThreads, maxThreads, 0L, TimeUnit.MILLISECONDS,
              new LinkedBlockingQueue<Runnable>());
    }
    return executor;
  }

  private WorkerPool() {
  }

  public static boolean queue(final StateCallback callback, final Object state) {
      synchronized (lock) {
      Future<?> future = getOrCreateExecutor().submit(new Runnable() {
        @Override
        public void run() {
          callback.invoke(state);
        }
      });
      futures.add(future);
    }
    ensureDraining();
    return true;
  }

  /**
   * Drains the tasks queue.
   */
  private static void ensureDraining() {

    // make sure that draining thread is started
    if (draining.compareAndSet(false, true)) {
      new ManagedThread(new Action() {
        @Override
        public void invoke() {
          draining.set(true);
          // drain the queue until it is empty
          while (futures.size() > 0) {
            synchronized (lock) {
              // drain
              futures.removeAll(new ItemBase() {
                public boolean isDone(Future<?> future) {
                  return future.isDone();
                }

                @Override
                public boolean invoke(Object o) {
                  return isDone((Future<?>) o);
                }
              });

              // if empty stop the executor
              if (futures.size() == 0) {
                executor.shutdown();
                executor = null;
                break;
              }
            }
            // sleep 100 ms and schedule again
            ManagedThread.sleep(100);
          }

          // Clearing the flag lets the next queue call start a new drainer.
          draining.set(false);
        }
      }).start();
    }
  }
}
