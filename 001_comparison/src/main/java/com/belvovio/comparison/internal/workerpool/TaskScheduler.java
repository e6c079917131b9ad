package com.belvovio.comparison.internal.workerpool;

import com.belvovio.comparison.internal.core.imaging.engine.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.imaging.engine.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.imaging.engine.internal.collections.ItemQueue;
import com.belvovio.comparison.internal.imaging.effects.ArrayFilter;
import com.belvovio.comparison.internal.core.imaging.engine.internal.helpers.Converter;
import com.belvovio.comparison.internal.imaging.effects.ItemFilter;
import com.belvovio.comparison.internal.core.imaging.engine.internal.logging.Logger2;
import com.belvovio.comparison.internal.core.imaging.engine.internal.platform.EnvironmentInfo;
import com.belvovio.comparison.internal.core.imaging.engine.internal.platform.ValueType;
import com.belvovio.comparison.internal.core.imaging.engine.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.core.imaging.engine.internal.tasks.ScheduledTask;
import com.belvovio.comparison.internal.core.imaging.engine.internal.tasks.TaskDispatcher;
import com.belvovio.comparison.internal.core.imaging.engine.system.Disposable;
import com.belvovio.comparison.internal.core.imaging.engine.system.collections.generic.Enumerable;
import com.belvovio.comparison.internal.core.imaging.engine.system.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.imaging.engine.system.collections.generic.GenericCollection;
import com.belvovio.comparison.internal.core.imaging.engine.system.collections.generic.HashDictionary;
import com.belvovio.comparison.internal.core.imaging.engine.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.core.imaging.engine.system.collections.generic.ProfileEntry;
import com.belvovio.comparison.internal.threading2.ManagedThread;
import com.belvovio.comparison.internal.core.imaging.engine.system.threading.ResetEvent;
import com.belvovio.comparison.internal.threading2.ThreadStartDelegate;

import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * Internal scheduler for threading tasks.
 */
public class TaskScheduler implements TaskDispatcher {
    /**
     * Tasks are grouped by group id, each group with its own FIFO queue. At most one task per
     * group runs at a time, while different groups run in parallel. Queues stay in the dictionary
     * even when empty. Locks are always taken as pending, then active; keep that order to avoid
     * deadlock.
     */
    private final HashDictionary<Integer, ItemQueue<ScheduledTask>> pending = new HashDictionary<Integer, ItemQueue<ScheduledTask>>();
    /**
     * Group ids that have a task currently running.
     */
    private final ItemSet<Integer> active = new ItemSet<Integer>();
    /**
     * Stays set until a worker finds no runnable task and resets it. Every enqueue and every
     * finished task sets it again.
     */
    private final ResetEvent signal = new ResetEvent(false);

    private long sequence = 0;

    /**
     * @brief Class constructor
     */
    public TaskScheduler() {
        this(0);
    }

    /**
     * @brief Class constructor
     * @param threadsCount Count of worker threads; the processor count is used when not positive
     */
    public TaskScheduler(int threadsCount) {
        // Workers start here, and each one runs processQueue.
        int threads = threadsCount > 0 ? threadsCount : EnvironmentInfo.getProcessorCount();

        for (int index = 0; index < threads; index++) {
            new ManagedThread(new ThreadStartDelegate() {
                @Override
                public void invoke() {
                    processQueue();
                }
            }).start();
        }
    }

    /**
     * Access to total length of queued tasks
     *
     * @return Summary queue length
     */
    @Override
    public long getTotalLength() {
        synchronized (pending) {
            synchronized (active) {
                // Only queued tasks are counted; a running task has already left its queue.
                long total = 0;

                Iterator iterator = pending.iterator();
                while (iterator.hasNext()) {
                    ProfileEntry entry = (ProfileEntry) iterator.next();
                    Enumerable tasks = (Enumerable) entry.getValue();
                    long length = 0;
                    Iterator taskIterator = tasks.iterator();
                    while (taskIterator.hasNext()) {
                        length += ((ScheduledTask) taskIterator.next()).getLength();
                    }
                    total += length;
                }
                return total;
            }
        }
    }

    /**
     * @brief Schedules a new task
     *
     * @param item Scheduling task.
     */
    @Override
    public void enqueue(ScheduledTask item) {
        // Synchronize access
        synchronized (pending) {
            // Get queue
            ItemQueue[] queues = new ItemQueue[] { null };
            // The one-element array receives the out value of tryGetValue.
            boolean isNew = !pending.tryGetValue(item.getGroupId(), queues);
            ItemQueue queue = queues[0];

            if (isNew) {
                queue = new ItemQueue<ScheduledTask>();
                pending.addItem(item.getGroupId(), queue);
            }

            // Stamp the task with its order of arrival
            item.setSequence(sequence);
            // Incremented under the pending lock, so the numbers are unique and rising across all
            // groups.
            sequence++;

            // Schedule a new task
            queue.enqueue(item);

            // Signal to dequeue that we have a new task
            signal.set();
        }
    }

    /**
     * @brief Waits until no items pending.
     * Blocks caller until all items processed.
     */
    public void waitUntilIdle() {
        // This polls rather than waits. A task moves from its queue into active under the same
        // locks, so it is never missed between the two counts.
        while (true) {
            // Synchronize access
            boolean notEmpty;
            synchronized (pending) {
                synchronized (active) {
                    int count = 0;
                    Iterator iterator = pending.iterator();
                    while (iterator.hasNext()) {
                        count += ((ItemQueue) ((ProfileEntry) iterator.next()).getValue()).size();
                    }
                    notEmpty = count > 0 || active.size() > 0;
                }
            }

            // Give other threads chance to run
            ManagedThread.sleepMillis(0);

            // Check if empty
            if (!notEmpty)
                break;
        }
    }

    /**
     * @brief Processes the queue on thread allocated to this instance
     */
    private void processQueue() {
        try {
            while (ManagedThread.getCurrent().isRunning()) {
                // Get next task from queue
                ScheduledTask next = dequeue();
                // Null means no group is runnable, and the loop goes back to waiting on the
                // signal.
                if (next == null)
                    continue;

                // Run the task
                try {
                    next.execute();
                }
                catch (Throwable e) {
                    Logger2.write(e.getMessage());
                }

                // Done. Reset.
                synchronized (active) {
                    // Freeing the group lets its next task be taken. The signal is set because it
                    // may have been reset while this group was blocked.
                    active.removeItem(next.getGroupId());
                    signal.set();
                }
            }
        }
        catch (Throwable e) {
            // Any throwable from outside a task ends this worker's loop after logging. A task's
            // throwable is logged above and the worker goes on.
            Logger2.write(e.getMessage());
        }
    }

    /**
     * @brief Gets next task to be processed by the worker
     *
     * @return Returns a pending task to process, or null when none is ready
     */
    private ScheduledTask dequeue() {
        // Wait
        signal.waitOne();

        // Both places that set the signal hold a lock that is held here. So a set from enqueue or
        // from a finished task cannot slip in between this scan and the reset below.
        synchronized (pending) {
            synchronized (active) {
                // A queue is runnable when its group is not active and the queue is not empty.
                ProfileEntry[] queues = ArrayFilter.filter(pending, new ItemFilter<ProfileEntry<Integer, ItemQueue<ScheduledTask>>>() {
                    @Override
                    public boolean accept(ProfileEntry<Integer, ItemQueue<ScheduledTask>> item) {
                        return !active.containsItem(item.getKey()) && item.getValue().size() != 0;
                    }
                }, ProfileEntry.class);

                Converter<ItemQueue<ScheduledTask>, ProfileEntry<Integer, ItemQueue<ScheduledTask>>> toQueue =
                        new Converter<ItemQueue<ScheduledTask>, ProfileEntry<Integer, ItemQueue<ScheduledTask>>>() {
                    @Override
                    public ItemQueue<ScheduledTask> convert(ProfileEntry<Integer, ItemQueue<ScheduledTask>> kvp) {
                        return kvp.getValue();
                    }
                };

                ObjectList list = new ObjectList<>();
                for (ProfileEntry entry : queues) {
                    list.addItem(toQueue.convert(entry));
                }
                ItemQueue[] values = (ItemQueue[]) list.toArray((Object[]) Array.newInstance(ItemQueue.class, 0));

                // Get queue
                if (values == null)
                    throw new ArgumentNullException("source");
                // The first runnable queue in dictionary iteration order is taken. Sequence
                // numbers are not compared, so order holds only within a group.
                ItemQueue value = values.length == 0 ? null : values[0];
                if (value != null) {
                    // Dequeuing and marking the group active happen under both locks, so no other
                    // worker can take a second task from this group.
                    ScheduledTask item = (ScheduledTask) value.dequeue();

                    // Mark the task group as active
                    active.addItem(item.getGroupId());

                    // Done
                    return item;
                }
                else {
                    // Drop signal to avoid useless rotation
                    signal.reset();

                    // Break
                    return null;
                }
            }
        }
    }

    // Set implementation based on a dictionary
    public static class ItemSet<T> implements GenericCollection<T> {
        /**
         * Only the keys are used; the values are always null.
         */
        private final HashDictionary<T, Object> items = new HashDictionary<T, Object>();

        public ItemSet()
        {
        }

        public ItemSet(Enumerable<T> collection)
        {
            this();
            // A null collection gives an empty set.
            if (collection == null) return;

            Iterator iterator = collection.iterator();
            try {
                while (iterator.hasNext())
                    this.addItem((T) iterator.next());
            }
            finally {
                // The iterator is disposed when it is Disposable, even if adding fails.
                if (TypeCaster.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        /**
         * @return Returns the number of elements actually contained in the Set
         */
        @Override
        public int size() {
            return items.size();
        }

        /**
         * @return Always false
         */
        @Override
        public boolean isReadOnly() {
            return false;
        }

        /**
         * Creates a new empty Set of the same type as this Set
         */
        public final ItemSet<T> cloneEmpty() {
            return new ItemSet<T>();
        }

        /**
         * Adds an Item to this Set.
         */
        @Override
        public void addItem(T item) {
            // Null is rejected unless the item passes the ValueType check.
            if (!TypeCaster.isOfType(item, ValueType.class) && item == null) {
                throw new ArgumentNullException("item");
            }
            else {
                // This overwrites an existing key, so adding a duplicate leaves the set unchanged.
                items.set_Item(item, null);
            }
        }

        /**
         * Removes all Items from the Set.
         */
        @Override
        public void clear() {
            items.clear();
        }

        /**
         * Determines whether this Set contains a specific item.
         */
        @Override
        public boolean containsItem(T item) {
            return this.items.containsKey(item);
        }

        /**
         * Removes the Item from the Set.
         */
        @Override
        public boolean removeItem(T item) {
            return this.items.removeItemByKey(item);
        }

        /**
         * Copies the Items stored in the Set to an array beginning at a specified array index.
         */
        @Override
        public void copyToTArray(T[] array, int index) {
            if (array == null)
                throw new ArgumentNullException("array");

            if (index < 0 || index >= array.length || index >= size())
                throw new ArgumentOutOfRangeException("arrayIndex");

            this.items.getKeys().copyToTArray(array, index);
        }

        /**
         * Returns an iterator over the Items of the Set
         */
        @Override
        public Enumerator<T> iterator() {
            return this.items.getKeys().iterator();
        }

        /**
         * Returns a list of the Items of the Set
         */
        public ObjectList<T> toList() {
            return new ObjectList<T>(this);
        }
    }
}
