package com.belvovio.comparison.changes;

import com.belvovio.comparison.internal.compat.dotnet.ms.System.Type;
import com.belvovio.comparison.utils.common.Public;

import java.util.List;

/**
 * <p>Class ChangeInfo</p>
 */
public class ChangeInfo {

    /**
     * Holds the ComparisonAction code (NONE, ACCEPT or REJECT) that getActionName translates into
     * a name.
     */
    private int id;
    private int type;
    private int action;
    private PageInfo pageInfo;
    /**
     * Starts as an empty Rectangle, so getBox returns an object even if setBox is never called.
     * setBox can still replace it with null.
     */
    private Rectangle box = new Rectangle();
    private String text;
    private StyleChangeInfo[] styleChanges;
    private List<String> authors;
    private Type dataType;
    private String label;

    /**
     * Identifier of change.
     *
     * @return Identifier of change.
     */
    @Public
    public int getId() {
        return id;
    }

    @Public
    public void setId(int value) {
        this.id = value;
    }

    /**
     * Type of change.
     *
     * @return Type of change.
     */
    @Public
    public int getType() {
        return type;
    }

    @Public
    public void setType(int value) {
        this.type = value;
    }

    @Public
    public int getAction() {
        return action;
    }

    @Public
    public void setAction(int value) {
        this.action = value;
    }

    /**
     * Information about page where change was made.
     *
     * @return Information about page.
     */
    @Public
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Information about page where change was made.
     *
     * @param value Information about page.
     */
    @Public
    public void setPageInfo(PageInfo value) {
        this.pageInfo = value;
    }

    /**
     * Bounding box.
     *
     * @return Information about bounding box.
     */
    @Public
    public Rectangle getBox() {
        return box;
    }

    /**
     * Bounding box.
     *
     * @param value Information about bounding box.
     */
    @Public
    public void setBox(Rectangle value) {
        this.box = value;
    }

    /**
     * Returns text relevant for the change.
     *
     * @return The text.
     */
    @Public
    public String getText() {
        return text;
    }

    @Public
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Returns changes of styles.
     *
     * @return Array of StyleChangeInfo items.
     */
    @Public
    public StyleChangeInfo[] getStyleChanges() {
        // Returns the stored array itself, so edits to its elements are visible through this
        // object.
        return styleChanges;
    }

    @Public
    public void setStyleChanges(StyleChangeInfo[] value) {
        this.styleChanges = value;
    }

    @Public
    public List<String> getAuthors() {
        // Returns the stored list itself, which is null until setAuthors is called.
        return authors;
    }

    @Public
    public void setAuthors(List<String> value) {
        this.authors = value;
    }

    public Type getDataType() {
        return dataType;
    }

    public void setDataType(Type value) {
        this.dataType = value;
    }

    public String getLabel(){
        return label;
    }

    public void setLabel(String value){
        this.label = value;
    }

    /**
     * Looks up the name registered for the action code. For example, action 2 gives "REJECT" and
     * action 0 gives "NONE".
     */
    public String getActionName(){
        return ComparisonAction.getName(ComparisonAction.class, getAction());
    }
}
