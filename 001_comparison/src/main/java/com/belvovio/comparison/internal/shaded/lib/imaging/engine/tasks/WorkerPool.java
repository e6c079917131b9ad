/*
 * Runs a set of worker threads that take tasks from queues grouped by an integer group id, with at
 * most one task running per group. Each worker waits on the workAvailable event, then under locks
 * on pendingTasks and then runningTasks picks the first non-empty queue whose group is not
 * running, marks that group running and executes the task. When a task finishes, its group is
 * removed from runningTasks and the event is set so waiting workers check again. takeNextTask
 * always takes the two locks in the same order, and runWorker takes only the inner one.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.tasks;

import com.belvovio.comparison.internal.shaded.lib.imaging.engine.collections.PsObjectDeque;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.platform.MarkerD;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.platform.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.platform.Trace;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.imaging3.ExtType;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.CollectionUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.imaging3.Converter;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.scheduling.ContentSource;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.scheduling.ProcessingTask;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.types.TypeUtils;
import com.belvovio.comparison.internal.concurrency.Action;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.shaded.lib.imaging.runtime.concurrency.ResetEvent;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.shaded.lib.imaging.runtime.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

public class WorkerPool implements ContentSource {
    private final ItemList<ManagedThread> threads = new ItemList<>();
    /**
     * Maps each group id to its queue of waiting tasks and serves as the outer lock when a task is
     * taken.
     */
    private final Dictionary2<Integer, PsObjectDeque<ProcessingTask>> pendingTasks = new Dictionary2<>();
    /**
     * Holds the group ids that have a task executing and serves as the inner lock.
     */
    private final ItemSet<Integer> runningTasks = new ItemSet<>();
    /**
     * Starts unsignalled, so workers block in waitOne until something sets the event.
     */
    private final ResetEvent workAvailable = new ResetEvent(false);
    private long timeout = 0;
    private boolean disposed = false;

    // A set of keys kept in a dictionary whose values are unused.
    public static class ItemSet<T> implements EntityCollection<T> {
        private final Dictionary2<T, Object> items = new Dictionary2<>();

        @Override
        public int size() {
            return this.items.size();
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }

        @Override
        public void addItem(T item) {
            // A null item throws, and a non-null item is stored as a key with a null value.
            if (!TypeUtils.isType(item, StringUtils.class) && item == null) {
                throw new ArgumentNullException2("item");
            }
            this.items.set_Item(item, null);
        }

        @Override
        public void clear() {
            this.items.clear();
        }

        @Override
        public boolean containsItem(T item) {
            return this.items.containsKey(item);
        }

        @Override
        public boolean removeItem(T item) {
            return this.items.removeItemByKey(item);
        }

        @Override
        public void copyToTArray(T[] array, int index) {
            if (array == null) {
                throw new ArgumentNullException2("array");
            } else if (index < 0 || index >= array.length || index >= size()) {
                throw new ArgumentOutOfRangeException2("arrayIndex");
            } else {
                this.items.getKeys().copyToTArray(array, index);
            }
        }

        @Override
        public ItemIterator<T> iterator() {
            return this.items.getKeys().iterator();
        }
    }

    public WorkerPool() {
        this(0);
    }

    public WorkerPool(int count) {
        int threadCount = 0;
        // A count of zero or less falls back to the processor count, so the no-argument
        // constructor starts one worker per processor.
        if (count > 0) {
            threadCount = count;
        } else {
            threadCount = MarkerD.getProcessorCount();
        }
        // The count parameter is reused as the loop counter. Each thread starts at once and runs
        // runWorker.
        for (count = 0; count < threadCount; count++) {
            ManagedThread thread = new ManagedThread(new Action() {
                @Override
                public void invoke() {
                    WorkerPool.this.runWorker();
                }
            });
            this.threads.addItem(thread);
            thread.start();
        }
    }

    private void runWorker() {
        try {
            // The worker loops until its own thread stops reporting that it is running, and a null
            // task simply leads to another wait.
            while (ManagedThread.current().isRunning()) {
                ProcessingTask task = takeNextTask();
                if (task != null) {
                    task.execute();
                    // Freeing the group and setting the event under the same lock lets a waiting
                    // worker see the group as available as soon as it wakes.
                    synchronized (this.runningTasks) {
                        this.runningTasks.removeItem(task.getGroupId());
                        this.workAvailable.set();
                    }
                }
            }
        } catch (Throwable th) {
            Trace.writeLine(th.getMessage());
        }
    }

    // Takes a task from the first non-empty queue whose group has no running task;
    // resets the signal when nothing can be taken.
    private ProcessingTask takeNextTask() {
        // Several workers may wake on one signal, and the locks below let them take tasks one at a
        // time.
        this.workAvailable.waitOne();
        synchronized (this.pendingTasks) {
            synchronized (this.runningTasks) {
                // Entries pass the filter only when their group is not running and their queue is
                // not empty, and the first match in dictionary iteration order is chosen.
                PsObjectDeque queue = CollectionUtils.firstOrDefault(CollectionUtils.mapToArray((KeyValuePair2<Integer, PsObjectDeque<ProcessingTask>>[]) CollectionUtils.filterToArray(this.pendingTasks, new ExtType<KeyValuePair2<Integer, PsObjectDeque<ProcessingTask>>>() {
                    @Override
                    public boolean matches(KeyValuePair2<Integer, PsObjectDeque<ProcessingTask>> keyValuePair2) {
                        boolean notRunning;
                        if (WorkerPool.this.runningTasks.containsItem(keyValuePair2.getKey())) {
                            notRunning = false;
                        } else {
                            notRunning = true;
                        }
                        if (!notRunning || keyValuePair2.getValue().size() == 0) {
                            return false;
                        }
                        return true;
                    }
                }, KeyValuePair2.class), new Converter() {
                    public PsObjectDeque<ProcessingTask> getQueue(KeyValuePair2<Integer, PsObjectDeque<ProcessingTask>> keyValuePair2) {
                        return keyValuePair2.getValue();
                    }

                    @Override
                    public Object convert(Object o) {
                        return getQueue((KeyValuePair2) o);
                    }
                }, PsObjectDeque.class));
                if (queue != null) {
                    ProcessingTask task = (ProcessingTask) queue.dequeue();
                    // The group is marked as running before the locks are released, so no other
                    // worker can take a second task from the same group.
                    this.runningTasks.addItem(task.getGroupId());
                    return task;
                }
                // For example, if group 1 is running and group 2's queue is empty, nothing can be
                // taken, so the event is reset and workers block until a finishing task sets it
                // again.
                this.workAvailable.reset();
                return null;
            }
        }
    }
}
