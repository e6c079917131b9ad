/*
 * Holds a review comment as a node in the comparison tree: author, initials, text, timestamp and
 * position, plus the change type, style changes and replies the comparison fills in. It wraps no
 * underlying document object, so getSource returns null. Date and position are copied on the way
 * in and on the way out, so callers cannot alter the stored values through the objects they pass
 * in or get back.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.awt.geom.Point2D;
import java.util.Date;
import java.util.List;

public class Comment extends com.belvovio.comparison.elements2.model.nodes.TextPartNode {
    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> replies;
    private String author;
    private String text;
    private String initials;
    private Date date;
    private Point2D.Float position;

    /**
     * date and position must be non-null, since both are cloned; a new comment starts with empty
     * style-change and reply lists and change type NONE.
     */
    public Comment(String author, String initials, String text, Date date, Point2D.Float position) {
        setStyleChanges(new java.util.ArrayList<StyleChangeInfo>());
        setAuthor(author);
        setText(text);
        setInitials(initials);
        // The date is cloned here and cloned again inside setDate, so the stored value is
        // independent of the caller's object.
        setDate((Date) date.clone());
        setPosition(position);
        setChangeType(ChangeType.NONE);
        setReplies(new java.util.ArrayList<com.belvovio.comparison.elements2.model.nodes.ChangeGroup>());
    }

    @Override
    public String getTypeName() {
        return "Comment";
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String value) {
        this.author = value;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final void setText(String value) {
        this.text = value;
    }

    @Override
    public final String getInitials() {
        return this.initials;
    }

    public final void setInitials(String value) {
        this.initials = value;
    }

    @Override
    public final Date getDate() {
        // If no date was ever stored, the current time is saved on first read and reused after
        // that; each call returns a copy.
        if (this.date == null) {
            this.date = new Date();
        }
        return (Date) this.date.clone();
    }

    public final void setDate(Date value) {
        this.date = (Date) value.clone();
    }

    @Override
    public final Point2D.Float getPosition() {
        // Falls back to a point at the origin, saved so later reads agree; each call returns a
        // copy.
        if (this.position == null) {
            this.position = new Point2D.Float();
        }
        return (Point2D.Float) this.position.clone();
    }

    public final void setPosition(Point2D.Float value) {
        this.position = (Point2D.Float) value.clone();
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return this.replies;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        this.replies = value;
    }

    @Override
    public Object getSource() {
        return null;
    }

    @Override
    public String getDisplayName() {
        // The comment text serves as its display name, so the name is null whenever the text is.
        return getText();
    }
}
