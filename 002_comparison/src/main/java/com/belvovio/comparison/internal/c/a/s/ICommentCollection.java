package com.belvovio.comparison.internal.c.a.s;

import java.awt.geom.Point2D;
import java.util.Date;

/**
 * Represents the collection of { @link IComment } elements.
 */
public interface ICommentCollection
        extends IGenericCollection<IComment> {
    /**
     * Creates a new comment and adds it to the comments collection of
     * a { @link ISlide }.
     *
     * @param text
     * The comment text.
     *
     * @param anchor
     * The comment anchor slide.
     *
     * @param point
     * The comment anchor position.
     *
     * @param createdTime
     * The date and time when the comment was created.
     *
     * @return
     */
    IComment addComment(String text, ISlide anchor, Point2D.Float point,
                        Date createdTime);

    /**
     * Clears the comment collection.
     */
    void clear();
}
