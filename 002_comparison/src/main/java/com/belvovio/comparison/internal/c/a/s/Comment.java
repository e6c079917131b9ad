package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.PointF2;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.DurationParts;

import java.awt.geom.Point2D;
import java.util.Date;

/// <summary>
/// Represents PowerPoint comment entity.
/// </summary>
public final class Comment implements IComment, ParentElement {
    private CommentCollection parentCollection;
    private CommentExtensionData extensions = new CommentExtensionData();

    /// <summary>
    /// Gets or sets the text.
    /// </summary>
    /// <value>
    /// The text.
    /// </value>
    private String text;

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final void setText(String value) {
        text = value;
    }

    /// <summary>
    /// Gets the date and time at which this comment was created.
    /// </summary>
    /// <value>
    /// The date and time of a creation.
    /// </value>
    private DurationParts createdTimeHolder = new DurationParts();

    @Override
    public final Date getCreatedTime() {
        return DurationParts.toDate(getCreatedTimeHolder());
    }

    DurationParts getCreatedTimeHolder() {
        return createdTimeHolder;
    }

    /// <summary>
    /// Gets the slide.
    /// </summary>
    /// <value>
    /// The slide.
    /// </value>
    private Slide slide;

    @Override
    public final ISlide getSlide() {
        return slide;
    }

    /// <summary>
    /// Gets the author.
    /// </summary>
    /// <value>
    /// The author.
    /// </value>
    private CommentAuthor author;

    @Override
    public final ICommentAuthor getAuthor() {
        return author;
    }

    /// <summary>
    /// Gets the position.
    /// </summary>
    /// <value>
    /// The position.
    /// </value>
    private PointF2 positionHolder = new PointF2();

    @Override
    public final Point2D.Float getPosition() {
        return PointF2.toPoint2D(getPositionHolder());
    }

    PointF2 getPositionHolder() {
        return positionHolder;
    }

    /// <summary>
    /// Removes the comment.
    /// </summary>
    /// <exception cref="PptxEditException">Comment is already removed from collection</exception>
    @Override
    public final void remove() {
        // A removed comment has parentCollection cleared, so a second remove() call fails here.
        if (parentCollection == null)
            throw new PptxEditException("Comment is already removed from collection.");

        synchronized (parentCollection.getSyncRoot()) {
            // The loop works on a copy of the slide's comments, so nested remove() calls can
            // change the slide's own list while this loop runs.
            List<IComment> commentsForRemoval = new List<IComment>(ArrayTarget.asEnumerable(getSlide().getSlideComments(null)));

            for (int i = 0; i < commentsForRemoval.size(); i++) {
                if (commentsForRemoval.get_Item(i).getParentComment() == this) {
                    // Each direct reply is removed first. Its own remove() removes its replies in
                    // turn, so the whole thread under this comment goes.
                    commentsForRemoval.get_Item(i).remove();
                    // After removeAt shifts the later items down, i-- makes the loop re-check the
                    // same index instead of skipping an item.
                    commentsForRemoval.removeAt(i--);
                }
            }

            parentCollection.removeComment(this);
            ((Slide) getSlide()).removeComment(this);
            // Clearing the parent marks this comment as removed. getParent_Immediate returns null
            // from now on.
            parentCollection = null;
        }
    }

    /// <summary>
    /// Gets the parent comment.
    /// </summary>
    /// <value>
    /// The parent comment.
    /// </value>
    private IComment parentComment;

    @Override
    public final IComment getParentComment() {
        return parentComment;
    }

    /**
     * Walks value and its ancestors and refuses the link if this comment is one of them. value must
     * be non-null, because the first getParentComment() call needs it.
     */
    public final void setParentComment(IComment value) {
        IComment tmp = value;
        List<IComment> checkedComments = new List<IComment>();
        checkedComments.addItem(tmp);

        while (tmp.getParentComment() != null) {
            tmp = tmp.getParentComment();
            checkedComments.addItem(tmp);
        }

        if (checkedComments.containsItem(this))
            throw new PptxEditException("Setting this value leads to a circular reference!");

        parentComment = value;
    }

    /// <summary>
    /// Gets or sets index.
    /// </summary>
    private int index;

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

    /**
     * Each new comment takes the next index from its author's counter. The counter advances even
     * if the comment is never added to a collection.
     */
    Comment(CommentCollection parent, final CommentAuthor author, String text, Slide slide, PointF2 pagePosition, DurationParts createdTime) {
        parentCollection = parent;
        this.author = author;
        this.text = text;
        this.slide = slide;
        pagePosition.copyTo(positionHolder);
        createdTime.copyTo(createdTimeHolder);

        // The last index is read as an unsigned 32-bit value before adding one. For example, 5
        // gives 6, and a stored -1 is read as 4294967295.
        long newExtId = (author.getIdHolder().getLastCommentIdx() & 0xFFFFFFFFL) + 1L;
        author.getIdHolder().setLastCommentIdx(newExtId);
        getExtensions().setIdx(newExtId);
    }

    final CommentExtensionData getExtensions() {
        return extensions;
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return parentCollection;
    }
}
