/*
 * Holds a project's task links in an internal list behind the AttributeCollectionBase contract.
 * Reads all funnel through get, which itemAt and getItemAt also reach. Every removal path calls
 * detach on a link before dropping it from the list, and add rejects every item.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;

import java.util.Comparator;

public class TaskLinkCollection extends AttributeCollectionBase {
    private final List<TaskLink> links;
    private final Project project;


    TaskLinkCollection(Project parentProject) {
        project = parentProject;

        this.links = new List<>();
    }

    /**
     * Throws UnsupportedOperationException for any argument, and add(Object) forwards here, so
     * links cannot be added through this collection.
     */
    public final boolean add(TaskLink taskLink1) {
        throw new UnsupportedOperationException(StringExtensions.getRAW(new byte[]{}));
    }

    @Override
    public final void clear() {
        // Keeps taking index 0 until the list is empty, detaching each link first; an empty
        // collection exits the loop at once.
        while (this.links.size() > 0) {
            TaskLink link = this.links.getItem(0);
            link.detach();
            this.links.removeAt(0);
        }
    }

    @Override
    public TaskLink get(int index) {
        return this.links.getItem(index);
    }

    final TaskLink itemAt(int index) {
        return this.get(index);
    }

    @Override
    public final boolean remove(Object taskLink) {
        // Null is rejected with ArgumentNullException, and a non-TaskLink argument fails the cast
        // with ClassCastException; the return value is whatever removeItem reports.
        if (taskLink == null) {
            throw new ArgumentNullException(StringExtensions.getRAW(new byte[]{}));
        } else {
            TaskLink link1 = (TaskLink) taskLink;
            link1.detach();
            return this.links.removeItem(link1);
        }
    }

    @Override
    public final TaskLink remove(int index) {
        TaskLink link = this.get(index);
        link.detach();
        this.remove(link);
        return link;
    }

    @Override
    public final int size() {
        return this.links.size();
    }

    @Override
    public void sort(Comparator comparator) {
        this.links.sort(comparator);
    }

    @Override
    Object getItemAt(int index) {
        return this.itemAt(index);
    }

    @Override
    public boolean add(Object item) {
        return this.add((TaskLink) item);
    }
}
