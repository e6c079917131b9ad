/*
 * Keeps the comment authors of a PresentationDoc in one ItemList, adds new authors with the next
 * free numeric id, and looks them up by name, initials, id or revision key. Every lookup walks a
 * fresh enumerator and disposes it in a finally block when it is Disposable. A lookup by key that
 * finds nothing falls back to one lazily created placeholder author, which is never put into the
 * list. The two count methods split the list into authors with comments and authors without.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.Iterable;
import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public final class AuthorCollection extends ParentHolder<PresentationDoc> implements CommentAuthorList {
    /**
     * Backing list for every author added through addAuthor; size, enumeration and copyTo all read
     * it directly.
     */
    ItemList<Comment3> authors = new ItemList<Comment3>();
    /**
     * Id to hand out next; addAuthor raises it above every id in the list before using it, so
     * between calls it is only a lower bound.
     */
    private long nextId;
    /**
     * Cached placeholder returned by findAuthorByKey when no key matches; it stays null until
     * first needed.
     */
    CommentAuthor unknownAuthor;

    AuthorCollection(PresentationDoc parent) {
        super(parent);
    }

    @Override
    public final int size() {
        return authors.size();
    }

    @Override
    public final Comment3 addAuthor(String name, String initials) {
        // The duplicate check, the id choice and the insert all run under the list's sync root, so
        // two concurrent calls cannot both pass the check or take the same id.
        synchronized (authors.getSyncRoot()) {
            Iterator iterator = authors.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    CommentAuthor a = (CommentAuthor) iterator.next();
                    // Name and initials are both compared case-insensitively, so adding "Ann"/"A"
                    // after "ann"/"a" throws ProcessingException and adds nothing.
                    if (StringUtil.equalsIgnoreCase(a.getName(), name) && StringUtil.equalsIgnoreCase(a.getInitials(), initials)) {
                        throw new ProcessingException(StringUtil.format("The author with name '{0}' and initials '{1}' already added",
                                new Object[]{name, initials}));
                    }
                }
            } finally {
                // The enumerator is disposed only when it implements Disposable; every loop in
                // this class ends with the same pattern.
                if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // the next id is one above the highest id in use (compared as unsigned 32-bit values)
            Iterator idIterator = authors.getEnumerator();
            try {
                while (idIterator.hasNext()) {
                    CommentAuthor a = (CommentAuthor) idIterator.next();
                    // Example: with nextId 0 and authors whose ids are 0 and 1, nextId becomes 1
                    // after the first author and 2 after the second. The new author then gets 2
                    // and nextId is left at 3. An id of 0xffffffff wraps the result to 0.
                    nextId = (a.getNextId() & 0xffffffffL) >= (nextId & 0xffffffffL) ? (((a.getNextId() & 0xffffffffL) + 1) & 0xffffffffL) : nextId;
                }
            } finally {
                if (TypeChecks.isAssignable(idIterator, Disposable.class)) {
                    ((Disposable) idIterator).dispose();
                }
            }

            // The id is taken before the increment, so the field already points past it for the
            // next call.
            long id = nextId;
            nextId++;

            // The new author is created with this collection as its owner and appended at the end
            // of the list.
            CommentAuthor author = new CommentAuthor(this, id, name, initials);
            authors.addItem(author);

            return author;
        }
    }

    @Override
    public final Comment3[] getAuthorsByName(String name) {
        ItemList<Comment3> list = new ItemList<Comment3>();

        Iterator iterator = authors.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Comment3 a = (Comment3) iterator.next();
                if (StringUtil.equalsIgnoreCase(a.getName(), name)) {
                    list.addItem(a);
                }
            }
        } finally {
            if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (Comment3[]) list.toArray(new Comment3[0]);
    }

    @Override
    public final Comment3[] getAuthorsByNameAndInitials(String name, String initials) {
        ItemList<Comment3> list = new ItemList<Comment3>();

        Iterator iterator = authors.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Comment3 a = (Comment3) iterator.next();
                if (StringUtil.equalsIgnoreCase(a.getName(), name) && StringUtil.equalsIgnoreCase(a.getInitials(), initials)) {
                    list.addItem(a);
                }
            }
        } finally {
            if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (Comment3[]) list.toArray(new Comment3[0]);
    }

    @Override
    public final Enumerator<Comment3> _iterator() {
        return authors.getEnumerator();
    }

    /**
     * Returns the first author whose getNextId value, read as unsigned, equals authorId, or null;
     * a negative authorId is sign-extended and so never matches.
     */
    final CommentAuthor getAuthorById(int authorId) {
        Iterator iterator = authors.getEnumerator();
        try {
            while (iterator.hasNext()) {
                CommentAuthor comment = (CommentAuthor) iterator.next();
                if ((comment.getNextId() & 0xffffffffL) == authorId) {
                    return comment;
                }
            }
            return null;
        } finally {
            if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Counts the authors without comments as the list size minus getAuthorsWithCommentsCount.
     * Example: five authors, two of them with comments, gives 3.
     */
    final int getAuthorCount() {
        return authors.size() - getAuthorsWithCommentsCount();
    }

    final int getAuthorsWithCommentsCount() {
        int count = 0;
        Iterator iterator = authors.getEnumerator();
        try {
            while (iterator.hasNext()) {
                if (((CommentAuthor) iterator.next()).countComments() > 0) {
                    count += 1;
                }
            }
        } finally {
            if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return count;
    }

    /**
     * Returns the first author whose revision stamp key matches through Identifier.matches; when
     * none does it returns the shared placeholder rather than null.
     */
    final CommentAuthor findAuthorByKey(Identifier key) {
        Iterator iterator = authors.getEnumerator();
        try {
            while (iterator.hasNext()) {
                CommentAuthor author = (CommentAuthor) iterator.next();
                if (Identifier.matches(author.getRevisionStamp().getKey(), key)) {
                    return author;
                }
            }
        } finally {
            if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return getUnknownAuthor();
    }

    /**
     * Built once with id 0, the name "Unknown User" and empty initials. It is not added to
     * authors, so size and the lookups above never see it.
     */
    private CommentAuthor getUnknownAuthor() {
        if (unknownAuthor == null) {
            unknownAuthor = new CommentAuthor(this, 0L, "Unknown User", "");
        }
        return unknownAuthor;
    }

    @Override
    public final void copyTo(ArrayBase array, int index) {
        authors.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        // Reports no built-in synchronization; the lock that getSyncRoot offers is this collection
        // itself.
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public Iterable getItems() {
        // getItems and iterator both hand out a fresh enumerator over the backing list.
        return _iterator();
    }

    @Override
    public Iterator iterator() {
        return _iterator();
    }
}
