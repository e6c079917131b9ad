package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.embedded.project.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.embedded.project.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.ArgumentNullException;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Represents collection of risk patterns.
 */
public class RiskPatternCollection extends AbstractCollection<RiskPattern> {

    private final IGenericDictionary<Task, RiskPattern> patterns;

    RiskPatternCollection(IGenericDictionary<Task, RiskPattern> patterns) {
        this.patterns = patterns;
    }

    RiskPatternCollection() {
        this(new Dictionary<Task, RiskPattern>());
    }

    /**
     * Adds the specified item RiskPattern to the collection.
     * 
     * @param item The item.
     */
    @Override
    public boolean add(RiskPattern item) {
        if (item.getTask() == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]
                    {}), StringDecoder.decode(new byte[]
                    {}));
        }

        if (!patterns.containsKey(item.getTask())) {
            patterns.addItem(item.getTask(), item);
        } else {
            patterns.set_Item(item.getTask(), item);
        }
        return true;
    }

    /**
     * Clears this collection.
     */
    @Override
    public void clear() {
        patterns.clear();
    }

    /**
     * Determines whether the collection contains a specific RiskPattern.
     * 
     * @param item The RiskPattern.
     * @return true if the collection contains the item; otherwise false.
     */
    @Override
    public boolean contains(Object item) {
        return patterns.containsKey(((RiskPattern) item).getTask());
    }

    /**
     * Enumerates through the collection of RiskPattern objects.
     */
    @Override
    public Iterator<RiskPattern> iterator() {
        return patterns.getValues().iterator();
    }

    /**
     * Removes the pattern of the specified RiskPattern's task from the collection.
     * 
     * @param item The item RiskPattern to be removed.
     * @return true if RiskPattern was successfully removed from the collection; otherwise, false.
     */
    @Override
    public boolean remove(Object item) {
        RiskPattern pattern = (RiskPattern) item;
        return patterns.containsKey(pattern.getTask()) && patterns.removeItemByKey(pattern.getTask());
    }

    /**
     * Gets the number of RiskPattern objects in the collection.
     */
    @Override
    public int size() {
        return patterns.size();
    }

    public RiskPattern get_Item(Task task) {
        return patterns.containsKey(task) ? patterns.get_Item(task) : null;
    }
}
