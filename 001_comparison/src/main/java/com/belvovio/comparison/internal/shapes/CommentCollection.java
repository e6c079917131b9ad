/*
 * Holds the comments written by one CommentAuthor and creates them. Each new comment or shape
 * comment is checked against its slide, attached to that slide, and then appended to the list. The
 * public overload takes java.awt and java.util values and converts them to PointF and DateFormats
 * before the shared path runs. Lookup by id, sorting by creation time and clearing all work on the
 * same ItemList, and clear delegates to each comment's own remove().
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.Iterable;
import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.common.drawing.PointF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ComparatorAdapter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.awt.geom.Point2D;
import java.util.Date;
import java.util.Iterator;

public final class CommentCollection extends ParentHolder<CommentAuthor> implements CommentList {
    /**
     * Private, so items enter only through the add methods and leave through removeComment.
     */
    private final ItemList<Comment2> comments = new ItemList<Comment2>();

    @Override
    public final int size() {
        return comments.size();
    }

    @Override
    public final Comment2 addComment(String text, RenderableNode slide, Point2D.Float location, Date createdTime) {
        // Wraps the point in a PointF and the date in a DateFormats, then hands them to the
        // package overload.
        return addComment(text, slide, PointF.of(location), DateFormats.of(createdTime));
    }

    Comment2 addComment(String text, RenderableNode parentSlide, PointF location, DateFormats createdTime) {
        // createComment validates the slide and attaches the comment before the list is touched,
        // so a rejected slide leaves the collection unchanged.
        Comment comment = createComment(text, (Slide) parentSlide, location.getPoint(), createdTime.getTime());
        comments.addItem(comment);
        return comment;
    }

    ShapeComment addShapeComment(String text, RenderableNode parentSlide, Rectangle3 shape, PointF location,
                                 DateFormats createdTime) {
        // Same path as addComment, but the shape must be a GenericShape at run time, because it is
        // cast before creation.
        ShapeNode2 comment = createShapeComment(text, (Slide) parentSlide, (GenericShape) shape, location.getPoint(),
                createdTime.getTime());
        comments.addItem(comment);
        return comment;
    }

    @Override
    public final void clear() {
        // Walks from the last index down, so that if each remove() takes its comment out of this
        // list, the indices still to visit stay valid.
        for (int i = comments.size() - 1; i >= 0; i--) {
            comments.get_Item(i).remove();
        }
    }

    @Override
    public final Enumerator<Comment2> _iterator() {
        return comments.getEnumerator();
    }

    final PresentationDoc getPresentation() {
        // Reaches the presentation through the owning author's handle; the create methods compare
        // the slide's presentation against this by reference.
        return ((PresentationDoc) parentValue.getHandle().getPresentation());
    }

    CommentCollection(CommentAuthor parent) {
        super(parent);
    }

    final void removeComment(Comment comment) {
        comments.removeItem(comment);
    }

    /**
     * Sorts the list in place with DateFormats.compare on each item's created date.
     */
    final void sortByCreatedTime() {
        comments.sort(new ComparatorAdapter() {
            @Override
            public String getDelegateId() {
                // Returned unchanged as the comparator's delegate id string.
                return "Aspose.Slides.CommentCollection.CompareByCreatedTime(Aspose.Slides.IComment,Aspose.Slides.IComment)";
            }

            public int compareComments(Comment2 c1, Comment2 c2) {
                return compareByCreatedTime(c1, c2);
            }

            @Override
            public int compare(Object x, Object y) {
                return compareComments((Comment2) x, (Comment2) y);
            }
        });
    }

    /**
     * Returns the first comment whose stamp value, read as unsigned 32-bit, equals commentId, or
     * null; a negative commentId never matches.
     */
    public final Comment2 getCommentById(int commentId) {
        Iterator iterator = comments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Comment comment = (Comment) iterator.next();
                if ((comment.getStamp().getValue() & 0xffffffffL) == commentId) {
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

    private Comment createComment(String text, Slide parentSlide, PointF location, DateFormats createdTime) {
        // A null slide fails with ArgumentNullException2 naming the slide parameter, before any
        // comment object exists.
        if (parentSlide == null) {
            throw new ArgumentNullException2("slide", "slide can't be null.");
        }

        // This is a reference comparison, so a slide belonging to any other presentation instance
        // is rejected with ProcessingException.
        if (parentSlide.getPresentation() != getPresentation()) {
            throw new ProcessingException("Can't add comment to a slide from another presentation.");
        }

        // The comment receives both this collection and the owning author, then registers with the
        // slide; the caller appends it to the list afterwards.
        Comment comment = new Comment(this, parentValue, text, parentSlide, location.getPoint(),
                createdTime.getTime());
        parentSlide.attachComment((Comment2) comment);
        return comment;
    }

    private ShapeNode2 createShapeComment(String text, Slide parentSlide, GenericShape shape, PointF location,
                                          DateFormats createdTime) {
        // Same slide checks as createComment, in the same order.
        if (parentSlide == null) {
            throw new ArgumentNullException2("slide", "slide can't be null.");
        }

        if (parentSlide.getPresentation() != getPresentation()) {
            throw new ProcessingException("Can't add comment to a slide from another presentation.");
        }

        ShapeNode2 comment = new ShapeNode2(this, parentValue, text, parentSlide, shape, location.getPoint(),
                createdTime.getTime());
        parentSlide.attachComment((Comment2) comment);
        return comment;
    }

    @Override
    public final void copyTo(ArrayBase array, int arrayIndex) {
        comments.copyTo(array, arrayIndex);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     * Casts both arguments to Comment, so any item of another class throws ClassCastException
     * during sorting.
     */
    private static int compareByCreatedTime(Comment2 x, Comment2 y) {
        return DateFormats.compare(((Comment) x).getDateValue().getTime(), ((Comment) y).getDateValue().getTime());
    }

    @Override
    public Iterable getItems() {
        return _iterator();
    }

    @Override
    public Iterator iterator() {
        return _iterator();
    }
}
