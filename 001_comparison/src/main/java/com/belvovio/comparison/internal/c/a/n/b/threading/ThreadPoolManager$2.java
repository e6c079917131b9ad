/*
 * LayoutItem that drains ThreadPoolManager's shared pending-future list and then shuts down its
 * executor, raising shuttingDown for the duration.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

final class ThreadPoolManager$2 extends LayoutItem {
    // Drops finished tasks until none are pending, then shuts the executor down.
    @Override
    public void execute() {
        DoneFuturePredicate predicate;
        ThreadPoolManager.shuttingDown.set(true);
        while (ThreadPoolManager.pendingTasks.size() > 0) {
            synchronized (ThreadPoolManager.lock) {
                predicate = new DoneFuturePredicate(this);
                // Completed futures are dropped each pass; unfinished ones stay and are rechecked
                // after a 100 ms sleep taken outside the lock.
                ThreadPoolManager.pendingTasks.removeAll(predicate);
                if (ThreadPoolManager.pendingTasks.size() == 0) {
                    // If the list empties while the executor is already null, there is no break
                    // here, but the loop still ends after the sleep because the size check fails.
                    if (ThreadPoolManager.executor != null) {
                        ThreadPoolManager.executor.shutdown();
                        ThreadPoolManager.executor = null;
                        break;
                    }
                }
            }
            ThreadContext.sleep(100);
        }
        ThreadPoolManager.shuttingDown.set(false);
    }
}
