/*
 * A first-in, first-out queue of tasks backed by a LinkedList.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.LinkedList;

final class TaskQueue
{
    private LinkedList items = new LinkedList();

    final void enqueue(Task task)
    {
        items.addLast(task);
    }

    final Task dequeue()
    {
        // Throws NoSuchElementException when empty, so callers should check getCount first.
        return (Task)items.removeFirst();
    }

    final int getCount()
    {
        return items.size();
    }
}
