package com.belvovio.comparison.internal.c.a.t;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RiskItemStatisticsCollection implements Iterable<RiskItemStatistics>, Map<Task, RiskItemStatistics> {

    private RiskItemStatistics createStatistics(Task task) {
        RiskItemStatistics statistics = new RiskItemStatistics(task, baseIndex, this);
        statisticsByTask.put(task, statistics);
        return statistics;
    }

    /**
     * The task risk statistics by task.
     */
    private Map<Task, RiskItemStatistics> statisticsByTask;
    private int baseIndex;
    private int total;

    /**
     * Not supported; the collection is read-only.
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]
                {}));
    }

    /**
     * Indicates whether the collection contains statistics for the task.
     * 
     * @param taskObject The task object.
     * @return True if the task exists, otherwise false.
     */
    @Override
    public boolean containsKey(Object taskObject) {
        return statisticsByTask.containsKey(taskObject);
    }

    /**
     * Indicates whether the collection contains the specific statistics.
     * 
     * @param value The statistics.
     * @return True if the statistics exist, otherwise false.
     */
    @Override
    public boolean containsValue(Object value) {
        return statisticsByTask.containsValue(value);
    }

    /**
     * Gets the set of task to statistics entries.
     */
    @Override
    public Set<Entry<Task, RiskItemStatistics>> entrySet() {
        return statisticsByTask.entrySet();
    }

    /**
     * Gets the statistics of the specified task.
     * 
     * @param taskObject The task object.
     */
    @Override
    public RiskItemStatistics get(Object taskObject) {
        if (!containsKey(taskObject)) {
            return null;
        }

        return statisticsByTask.get(taskObject);
    }

    int getTotal() {
        return this.total;
    }

    /**
     * Gets or creates the statistics of the specified task.
     * 
     * @param task The task.
     */
    RiskItemStatistics getOrCreate(Task task) {
        RiskItemStatistics statistics = get(task);

        if (statistics == null) {
            statistics = createStatistics(task);
        }

        return statistics;
    }

    /**
     * Determines whether the Collection is empty.
     * 
     * @return True if the Collection has no items; otherwise false.
     */
    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Iterates through the statistics of the collection.
     * 
     * @return The iterator.
     */
    @Override
    public Iterator<RiskItemStatistics> iterator() {
        return statisticsByTask.values().iterator();
    }

    /**
     * Gets the set of tasks.
     */
    @Override
    public Set<Task> keySet() {
        return statisticsByTask.keySet();
    }

    /**
     * Not supported; the collection is read-only.
     */
    @Override
    public RiskItemStatistics put(Task key, RiskItemStatistics value) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]
                {}));
    }

    /**
     * Not supported; the collection is read-only.
     */
    @Override
    public void putAll(Map<? extends Task, ? extends RiskItemStatistics> m) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]
                {}));
    }

    /**
     * Not supported; the collection is read-only.
     * 
     * @param task The task.
     */
    @Override
    public RiskItemStatistics remove(Object task) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]
                {}));
    }

    /**
     * Gets the number of the statistics objects in this collection.
     */
    @Override
    public int size() {
        return statisticsByTask.size();
    }

    /**
     * Gets the collection of statistics.
     */
    @Override
    public Collection<RiskItemStatistics> values() {
        return statisticsByTask.values();
    }
}
