package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.common.geometry.PointF;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

import java.awt.geom.Point2D;
import java.util.Date;

/**
 * Class representing a single presentation comment.
 */
public class Comment implements ChartContext, Comment2
{
    private int commentId;
    private CommentCollection collection;
    private CommentStamp stamp = new CommentStamp();
    private String text;
    private DateFormats dateHolder = new DateFormats();
    private PointF positionHolder = new PointF();
    private Slide replies;
    private CommentAuthor author;

    private Comment2 parent;

    /**
     * Gets the text of the comment.
     */
    @Override
    public final String getText()
    {
        return text;
    }

    @Override
    public final void setText(String value)
    {
        text = value;
    }

    /**
     * Gets the date and time that a comment is created.
     */
    @Override
    public final Date getDate()
    {
        return DateFormats.toDate(getDateValue());
    }

    DateFormats getDateValue()
    {
        return dateHolder;
    }

    /**
     * Gets the reference of the slide in which comment is placed.
     */
    @Override
    public final RenderableNode getReplies()
    {
        return replies;
    }

    /**
     * Gets the reference of the CommentAuthor who created the comment.
     *
     */
    @Override
    public final Priority getAuthor()
    {
        return author;
    }

    /**
     * Gets the position of the comment.
     *
     */
    @Override
    public final Point2D.Float getPosition()
    {
        return PointF.toFloat(getPositionValue());
    }

    PointF getPositionValue()
    {
        return positionHolder;
    }

    /**
     * Removes the comment from the presentation, together with the comments that reply to it.
     * A {@link ProcessingException} is thrown if the comment is already removed.
     */
    @Override
    public final void remove()
    {
        // collection doubles as the removed flag. It is null only after remove completes, so a
        // second call throws.
        if (collection == null)
        {
            throw new ProcessingException("Comment is already removed from collection.");
        }
        synchronized (collection.getSyncRoot())
        {
            // Comments on the same slide whose parent is this one are removed first, each through
            // its own remove, so replies of replies go too. No reply is left pointing at a removed
            // comment.
            Comment2[] slideComments = getReplies().render(null);
            for (int i = 0; i < slideComments.length; i++)
            {
                if (slideComments[i].getParent() == this)
                {
                    slideComments[i].remove();
                }
            }
            collection.removeComment(this);
            ((Slide)getReplies()).removeReply(this);
            // Cleared last, inside the lock, once the comment has left both the collection and the
            // slide.
            collection = null;
        }
    }

    /**
     * Returns comment which is parent of this comment.
     *
     * @return reference to parent comment.
     */
    @Override
    public final Comment2 getParent()
    {
        return parent;
    }

    /**
     * Sets the parent comment of this comment. A ProcessingException is thrown if the value leads to a circular
     * reference.
     *
     * @param newParent reference to parent comment.
     */
    @Override
    public final void setParent(Comment2 newParent)
    {
        // Walks from newParent up to its root; finding this comment there would close a loop.
        // newParent must not be null, so this method cannot clear a parent.
        Comment2 ancestor = newParent;
        if (ShapeTypeUtils.isSame(this, ancestor))
        {
            throw new ProcessingException("Setting this value leads to a circular reference!");
        }
        while (ancestor.getParent() != null)
        {
            ancestor = ancestor.getParent();
            if (ShapeTypeUtils.isSame(this, ancestor))
            {
                throw new ProcessingException("Setting this value leads to a circular reference!");
            }
        }
        parent = newParent;
    }

    final int getCommentId()
    {
        return commentId;
    }

    final void setCommentId(int value)
    {
        commentId = value;
    }

    /**
     * Initializes new instance of Comment with passed properties.
     *
     * @param collection A comment collection.
     * @param author     An author of the comment.
     * @param text       The text of the comment.
     * @param replies    A reference to the slide containing comments.
     * @param position   The position of the comment.
     * @param date       The date and time comment is created.
     */
    Comment(CommentCollection collection, CommentAuthor author, String text, Slide replies, PointF position, DateFormats date)
    {
        this.collection = collection;
        this.author = author;
        this.text = text;
        this.replies = replies;
        // Position and date are written into this comment's own holders rather than kept by
        // reference.
        position.copyTo(positionHolder);
        date.copyTo(dateHolder);
        // The author's end offset, read as unsigned 32-bit, plus one becomes this comment's stamp
        // and is stored back. Example: an offset of 4 stamps this comment 5, and the next comment
        // gets 6.
        long id = (author.getIdHolder().getEndOffset() & 0xffffffffL) + 1L;
        author.getIdHolder().setEndOffset(id);
        getStamp().setValue(id);
    }

    final CommentStamp getStamp()
    {
        return stamp;
    }

    @Override
    public ChartContext getParentCollection()
    {
        return collection;
    }

}
