package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeOperators;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Authors of one presentation. Ids are handed out above the highest id already in the list.
 */
public final class CommentAuthorCollection implements ICommentAuthorCollection, ParentElement
{
    /// <summary>
    /// Counts entities in provided collection
    /// </summary>
    @Override
    public final int size() {
        return authors.size();
    }

    /// <summary>
    /// Add new comment author to collection
    /// </summary>
    /// <param name="name">Author name</param>
    /// <param name="initials">Author initials</param>
    /// <returns>Added author object</returns>
    @Override
    public final ICommentAuthor addAuthor(String name, String initials) {
        // The id scan and the insert run under one lock, so callers that use the same lock cannot
        // pick the same id.
        synchronized (this.authors.getSyncRoot()) {
            Iterator iterator = authors.iterator();
            try {
                while (iterator.hasNext()) {
                    CommentAuthor existing = (CommentAuthor) iterator.next();
                    // Raises nextId to one above any existing id, comparing as unsigned 32-bit
                    // values. For example, ids 0 and 3 with nextId 2 leave nextId at 4. An
                    // existing id of 4294967295 wraps to 0.
                    this.nextId = (existing.getId() & 0xFFFFFFFFL) >= (nextId & 0xFFFFFFFFL)
                            ? (existing.getId() & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL
                            : nextId;
                }
            } finally {
                // Disposes the iterator when it supports it, on both normal and early exit.
                if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The new author takes the current nextId, and the counter moves one past it.
            long id = this.nextId++;
            CommentAuthor author = new CommentAuthor(this, id, name, initials);
            authors.addItem(author);
            return author;
        }
    }

    /// <summary>
    /// Find comment author with specified name
    /// </summary>
    /// <param name="name">Author name</param>
    /// <returns>Found authors</returns>
    @Override
    public final ICommentAuthor[] findByName(String name) {
        // Returns matches in list order, and an empty array when nothing matches.
        List<ICommentAuthor> finded = new List<ICommentAuthor>();

        Iterator iterator = authors.iterator();
        try {
            while (iterator.hasNext()) {
                ICommentAuthor author = (ICommentAuthor) iterator.next();
                if (StringUtil.areEqual(author.getName(), name)) {
                    finded.addItem(author);
                }
            }
        } finally {
            if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return finded.toArray(new ICommentAuthor[0]);
    }

    /// <summary>
    /// Find comment author with specified name and initials
    /// </summary>
    /// <param name="name">Author name</param>
    /// <param name="initials">Author initials</param>
    /// <returns>Found authors</returns>
    @Override
    public final ICommentAuthor[] findByNameAndInitials(String name, String initials) {
        // Both name and initials must match, and matches are returned in list order. An empty
        // array means no author matched.
        List<ICommentAuthor> finded = new List<ICommentAuthor>();

        Iterator iterator = authors.iterator();
        try {
            while (iterator.hasNext()) {
                ICommentAuthor author = (ICommentAuthor) iterator.next();
                if (StringUtil.areEqual(author.getName(), name) &&
                        StringUtil.areEqual(author.getInitials(), initials)) {
                    finded.addItem(author);
                }
            }
        } finally {
            if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return finded.toArray(new ICommentAuthor[0]);
    }

    /// <summary>
    /// Enumerate collection
    /// </summary>
    /// <returns>Generic enumerator</returns>
    @Override
    public final IGenericEnumerator<ICommentAuthor> iterator() {
        return authors.iterator();
    }

    /// <summary>
    /// Get author by id value
    /// </summary>
    /// <param name="id">Author id</param>
    /// <returns>Author or null if not found</returns>
    final CommentAuthor findById(int id) {
        // The stored id is masked to a non-negative long, while a negative int id widens to a
        // negative long. So only ids 0 to 2147483647 can ever match. Returns null when nothing
        // matches.
        Iterator iterator = authors.iterator();
        try {
            CommentAuthor author;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                author = (CommentAuthor) iterator.next();
            } while ((author.getId() & 0xFFFFFFFFL) != id);
            return author;
        } finally {
            if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Copies to.
    /// </summary>
    /// <param name="array">The array.</param>
    /// <param name="index">The index.</param>
    @Override
    public final void copyTo(ArrayTarget array, int index) {
        authors.copyTo(array, index);
    }

    /// <summary>
    /// Gets a value indicating whether this instance is synchronized.
    /// </summary>
    /// <value>
    /// <c>true</c> if this instance is synchronized; otherwise, <c>false</c>.
    /// </value>
    @Override
    public final boolean isSynchronized() {
        // The collection does no locking itself. Callers must lock on a sync root.
        return false;
    }

    /// <summary>
    /// Gets the synchronize root.
    /// </summary>
    /// <value>
    /// The synchronize root.
    /// </value>
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /// <summary>
    /// Gets the IParentElement.
    /// </summary>
    /// <returns>Immediate parent.</returns>
    @Override
    public final ParentElement getParent_Immediate() {
        return presentation;
    }

    /// <summary>
    /// Next identifier to assign to a new author.
    /// </summary>
    private long nextId;

    /// <summary>
    /// The authors list.
    /// </summary>
    List<ICommentAuthor> authors;

    /**
     * Starts with no authors and nextId 0.
     */
    CommentAuthorCollection(Presentation parent) {
        presentation = parent;
        authors = new List<ICommentAuthor>();
    }

    private Presentation presentation;
}
