package com.belvovio.comparison.internal.c.a.s;

import java.awt.geom.Point2D;
import java.util.Date;

/**
 * This class allows to manage commentaries in a slide.
 */
public interface IComment {
    /**
     * Gets the text of the comment.
     *
     * @return
     */
    String getText();

    /**
     * Sets the text of the comment.
     *
     * @param value
     */
    void setText(String value);

    /**
     * Gets the date and time when the comment was added.
     *
     * @return
     */
    Date getCreatedTime();

    /**
     * Gets comment owner slide.
     *
     * @return
     */
    ISlide getSlide();

    /**
     * Gets comment author.
     *
     * @return
     */
    ICommentAuthor getAuthor();

    /**
     * Gets the position.
     *
     * @return
     */
    Point2D.Float getPosition();

    /**
     * Removes the comment from slide's comments collection.
     */
    void remove();

    /**
     * Gets the parent comment.
     *
     * @return
     */
    IComment getParentComment();
}
