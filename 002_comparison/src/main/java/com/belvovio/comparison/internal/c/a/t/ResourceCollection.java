/*
 * Keeps the resources of one Project in an ordered list and in two lookup maps, one keyed by ID
 * and one by UID. New entries come in only through the package-level addNewResource. It builds a
 * resource, stamps its identifiers, stores the resource in all three structures and then raises an
 * added notification. The public add, remove, removeAt and clear calls all throw, so no method
 * here takes an entry out. Reads and iteration go through the list.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.lib.core.projects.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.lib.core.projects.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.lib.core.projects.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.lib.core.projects.private_.Exceptions.ArgumentOutOfRangeException;

import java.util.Comparator;
import java.util.Iterator;

public class ResourceCollection extends AttributeCollectionBase {
    private final Project parentProject;
    /**
     * Holds the order that get, indexOf and iteration use; sort swaps in a new list, but uidMap
     * and idMap map identifiers to resources rather than to positions, so sorting leaves them
     * valid.
     */
    private IGenericList<Resource> resourceList = new List<Resource>();
    private IGenericDictionary<Integer, Resource> uidMap = new Dictionary<Integer, Resource>();
    private IGenericDictionary<Integer, Resource> idMap = new Dictionary<Integer, Resource>();
    private IdCounter uidCounter;
    private IdCounter idCounter;

    /**
     * Package-private, so only code in this package creates a collection; both counters are seeded
     * with 1.
     */
    ResourceCollection(Project parentProject) {
        this.parentProject = parentProject;
        this.uidCounter = new IdCounter(1);
        this.idCounter = new IdCounter(1);
    }

    // the collection cannot be clear or modified from the outside
    public final boolean add(Resource item) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    /**
     * A new ResourceNotifier is created on every call, so no notifier state carries over between
     * additions.
     */
    private void notifyAdded(Resource item) {
        ResourceNotifier notifier = new ResourceNotifier();
        notifier.onAdded(item);
    }

    /**
     * Order matters here: UID and ID must be set before the map inserts, because the map keys are
     * read back with getField, and the notification comes last so the resource is already in the
     * list and both maps when onAdded runs.
     */
    final void addNewResource() {
        Resource resource = new ResourceBuilder(getParentProject()).build(true);
        resource.set(Integer.class, Rsc.UID.Clone(), new IdCounter(0).nextId());
        resource.set(Integer.class, Rsc.ID.Clone(), new IdCounter(0).nextId());
        resource.set(String.class, Rsc.GUID.Clone(), GuidFormatter.toGuidString(Resource.emptyString.next()));
        resourceList.addItem(resource);
        idMap.addItem(resource.getField(Integer.class, Rsc.ID.Clone()), resource);
        uidMap.addItem(resource.getField(Integer.class, Rsc.UID.Clone()), resource);
        notifyAdded(resource);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public final boolean contains(Object item) {
        // The cast means an argument that is not a Resource throws ClassCastException instead of
        // returning false, while null passes the cast.
        return resourceList.containsItem((Resource) item);
    }

    @Override
    public Resource get(int index) {
        // Goes straight to the list, without the range check in getResourceAt; getObjectAt takes
        // the checked path.
        return resourceList.getItem(index);
    }

    @Override
    Object getObjectAt(int index) {
        return getResourceAt(index);
    }

    public final Project getParentProject() {
        return parentProject;
    }

    // Returns the resource at the given position after checking the bounds.
    final Resource getResourceAt(int index) {
        // Valid indexes run from 0 to size minus 1: with three resources, index 3 or -1 throws
        // ArgumentOutOfRangeException before the list is touched.
        if (index < 0 || index >= resourceList.size()) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }

        return resourceList.getItem(index);
    }

    @Override
    public final int indexOf(Object item) {
        // Same cast as contains, so a non-Resource argument throws ClassCastException rather than
        // returning -1.
        return resourceList.indexOfItem((Resource) item);
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final Iterator<Resource> iterator() {
        return resourceList.iterator();
    }

    @Override
    public final boolean remove(Object item) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    final void removeAt(int index) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public final int size() {
        return resourceList.size();
    }

    @Override
    public final void sort(Comparator comparer) {
        // Sorts a new List built from resourceList and then points the field at it; an iterator
        // taken before the call keeps reading the list object it was created from.
        List<Resource> sortedList = new List<Resource>(resourceList);
        sortedList.sort(comparer);
        resourceList = sortedList;
    }

    @Override
    public boolean add(Object o) {
        // Casts and delegates to add(Resource), so it throws UnsupportedOperationException as
        // well; a non-Resource argument throws ClassCastException first.
        return add((Resource) o);
    }
}
