package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.lang.IteratorUtils;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 Represents a collection of {@link View} objects.
 */
public class ViewCollection extends AbstractCollection<View> {
    /**
     * The parent project.
     */
    private Project parentProject;
    private final SortedList<Integer, View> sortedViews;
    /**
     Initializes a new instance of the {@link ViewCollection} class.

     @param parentProject The parent project object.
     */
    ViewCollection(Project parentProject) {
        setParentProject(parentProject);
        sortedViews = new SortedList<>();
    }

    /**
     Adds a project view to the collection.

     @param item The {@link View} to add.
     */
    @Override
    public final boolean add(View item) {
        if (item == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        sortedViews.addItem(item.getUid(), item);
        item.setProject(getParentProject());

        return true;
    }

    /**
     Removes all views.
     */
    @Override
    public final void clear() {
        sortedViews.clear();
    }


    /**
     Gets the parent project.
     */
    public final Project getParentProject() {
        return parentProject;
    }

    /**
     Sets the parent project.
     */
    final void setParentProject(Project value) {
        parentProject = value;
    }

    @Override
    public Iterator<View> iterator() {
        return (Iterator<View>) snapshot().iterator();
    }


    /**
     Gets the number of views in the collection.
     */
    @Override
    public final int size() {
        return sortedViews.size();
    }

    /**
     Materializes the lazy collection of views and numbers their positions.

     @return The list of {@link View} objects.
     */
    List<View> snapshot() {
        List<View> views = new List<View>(sortedViews
                                        .size() + 1);
        int position;

        Iterator<KeyValuePair<Integer, View>> enumerator
                = sortedViews.iterator();
        try {
            for (position = 0; enumerator.hasNext(); ) {
                KeyValuePair<Integer, View> pair = enumerator.next();

                views.addItem(pair.getValue());
                (pair.getValue()).setPosition(++position);
            }
        } finally {
            if (IteratorUtils.isInstanceOf(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).dispose();
            }
        }
        return views;
    }
}
