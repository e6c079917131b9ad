package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeOperators;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.DurationParts;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.awt.geom.Point2D;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

/**
 * Comments of a single author. Each entry is expected to be a Comment instance.
 */
public final class CommentCollection implements ICommentCollection, ParentElement {
    /// <summary>
    /// Counts entities in provided collection
    /// </summary>
    @Override
    public final int size() {
        return comments.size();
    }

    /// <summary>
    /// Adds new comment to slide
    /// </summary>
    /// <param name="text">The text of the comment</param>
    /// <param name="slide">The parent slide</param>
    /// <param name="position">The position on the slide</param>
    /// <param name="time">The time of creation comment</param>
    /// <returns>Added comment</returns>
    @Override
    public final IComment addComment(String text, ISlide slide, Point2D.Float position, Date time) {
        // Converts the public point and date into internal types before creating the comment.
        return addCommentInternal(text, slide, PointF2.fromPoint2D(position), DurationParts.fromDate(time));
    }

    IComment addCommentInternal(String text, ISlide slide, PointF2 position, DurationParts time) {
        // The comment is created and linked to its slide before it is added here. If createComment
        // throws, this list stays unchanged.
        Comment comment = createComment(text, (Slide) slide, position.copy(), time.copy());
        comments.addItem(comment);
        return comment;
    }

    public final IComment[] toArray() {
        return comments.toArray(new IComment[0]);
    }

    /// <summary>
    /// Removes all objects from the collection.
    /// </summary>
    @Override
    public final void clear() {
        // Iterates over an array snapshot, because each remove() takes the comment out of this
        // list.
        IComment[] comments = toArray();

        for (IComment comment : comments) {
            comment.remove();
        }
    }

    /// <summary>
    /// Returns an enumerator that iterates through a collection.
    /// </summary>
    /// <returns>
    /// An <see cref="IGenericEnumerator{Comment}"/> object that can be used to iterate through the collection.
    /// </returns>
    @Override
    public final IGenericEnumerator<IComment> iterator() {
        return comments.iterator();
    }

    final Presentation getParentPresentation() {
        // The presentation is found through the owning author's component.
        return (Presentation) author.getComponent().getPresentation();
    }

    CommentCollection(CommentAuthor parent) {
        author = parent;
        comments = new List<IComment>();
    }

    /// <summary>
    /// The comments collection.
    /// </summary>
    private List<IComment> comments;

    /// <summary>
    /// Remove instance of comment from collection
    /// </summary>
    /// <param name="comment">Comment which should be removed</param>
    final void removeComment(Comment comment) {
        comments.removeItem(comment);
    }

    /// <summary>
    /// Sort comments in collection by creation time
    /// </summary>
    final void sortComments() {
        // Orders comments by creation time using DurationParts.compareTo. The comment index plays
        // no part in the order.
        comments.sort(CommentIndexComparator.instance);
    }

    private static class CommentIndexComparator
            implements Comparator
    {
        static CommentIndexComparator instance = new CommentIndexComparator();

        public final int compareComments(IComment x, IComment y) {
            // Both items are cast to Comment, so any other IComment implementation throws
            // ClassCastException.
            return ((Comment) x).getCreatedTimeHolder().copy().compareTo(((Comment) y).getCreatedTimeHolder().copy().copy());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareComments((IComment) o1, (IComment) o2);
        }
    }

    /**
     * Matches the unsigned value of the comment's index, so a negative idx never matches. Returns
     * the first match, or null if there is none.
     */
    public final IComment findCommentByIdx(int idx) {
        Iterator iterator = comments.iterator();
        try {
            Comment comment;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                comment = (Comment) iterator.next();
            } while ((comment.getExtensions().getIdx() & 0xFFFFFFFFL) != idx);
            return comment;
        } finally {
            if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private CommentAuthor author;

    private Comment createComment(String text, Slide slide, PointF2 pagePosition, DurationParts createdTime) {
        // A slide is required, and it must be the same presentation instance as this author's.
        if (slide == null)
            throw new ArgumentNullException("slide", "slide can't be null.");
        if (slide.getPresentation() != getParentPresentation())
            throw new PptxEditException("Can't add comment to a slide from another presentation.");

        Comment comment = new Comment(this, author, text, slide, pagePosition.copy(), createdTime.copy());
        // The slide registers the comment before the caller adds it to this collection.
        slide.addComment(comment);
        return comment;
    }

    /**
     * Copies to.
     *
     * @param array The array.
     * @param index The index.
     */
    @Override
    public final void copyTo(ArrayTarget array, int index) {
        comments.copyTo(array, index);
    }

    /// <summary>
    /// Gets a value indicating whether this instance is synchronized.
    /// </summary>
    /// <returns>
    /// <c>true</c> if this instance is synchronized; otherwise, <c>false</c>.
    /// </returns>
    @Override
    public final boolean isSynchronized() {
        return false;
    }

    /// <summary>
    /// Gets the synchronize root.
    /// </summary>
    /// <returns>
    /// The synchronize root.
    /// </returns>
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /// <summary>
    /// The parent (immediate) element.
    /// </summary>
    /// <returns>
    /// The parent (immediate) element.
    /// </returns>
    @Override
    public final ParentElement getParent_Immediate() {
        return author;
    }
}
