package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.common.TypeChanged;
import com.belvovio.comparison.internal.c.a.ms.a.z;
import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Base record for one detected change; format-specific subclasses add a node or component
 * position. Fields are plain mutable values with no validation.
 */
public class ChangeInfo {
    private int id;

    /**
     * Holds a TypeChanged value as a raw int; getTypeStr turns it into the registered name.
     */
    private int type;

    /**
     * Holds a ChangeAction value: 0 None, 1 Accept, 2 Reject.
     */
    private int action;

    private Page page;

    /**
     * Starts as a new Rectangle, so getBox works before setBox is ever called.
     */
    private Rectangle box = new Rectangle();

    private String text;

    private StyleChangeInfo[] styleChanges;

    /**
     * Gets the unique identifier of a change.
     *
     */
    @Public
    public int getId() {
        return id;
    }

    /**
     * Sets the unique identifier of a change.
     *
     */
    @Public
    public void setId(int value) {
        id = value;
    }

    /**
     * Gets the type of a change.
     *
     */
    @Public
    public int getType() {
        return type;
    }

    /**
     * Sets the type of a change.
     *
     */
    @Public
    public void setType(int value) {
        type = value;
    }

    /**
     * Gets the type of a change.
     * As string.
     */
    @Public
    public String getTypeStr() {
        return z.toString(TypeChanged.class, getType());
    }

    /**
     * Gets the action of a change.
     *
     */
    @Public
    public int getAction() {
        return action;
    }

    /**
     * Sets the action of a change.
     *
     */
    @Public
    public void setAction(int value) {
        action = value;
    }

    /**
     * Gets the action of a change.
     * As string.
     */
    @Public
    public String getActionStr() {
        return z.toString(ChangeAction.class, getAction());
    }

    /**
     * Gets the document page where a change happened.
     *
     */
    @Public
    public Page getPage() {
        return page;
    }

    /**
     * Sets the document page where a change happened.
     *
     */
    @Public
    public void setPage(Page value) {
        page = value;
    }

    /**
     * Gets the coordinates of a change.
     *
     */
    @Public
    public Rectangle getBox() {
        // Returns a new instance from copy() on every call, never the stored field.
        return box.copy();
    }

    /**
     * Sets the coordinates of a change.
     *
     */
    @Public
    public void setBox(Rectangle value) {
        // Stores a fresh instance from copy() rather than the caller's object; a null argument
        // throws NullPointerException.
        box = value.copy();
    }

    /**
     * Gets the text of a change.
     *
     */
    @Public
    public String getText() {
        return text;
    }

    /**
     * Sets the text of a change.
     *
     */
    @Public
    public void setText(String value) {
        text = value;
    }

    /**
     * Gets an array of StyleChangeInfo objects which contain information about style changes applied to this element.
     *
     */
    @Public
    public StyleChangeInfo[] getStyleChanges() {
        // Returns the stored array itself, so element edits by the caller show up in this change.
        return styleChanges;
    }

    /**
     * Sets an array of StyleChangeInfo objects which contain information about style changes applied to this element.
     *
     */
    @Public
    public void setStyleChanges(StyleChangeInfo[] value) {
        styleChanges = value;
    }

}
