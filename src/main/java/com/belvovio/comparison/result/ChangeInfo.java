package com.belvovio.comparison.result;

import java.util.List;

/**
 * A new change starts with id 0 and with action and type NONE. The other fields stay null until
 * set.
 */
public class ChangeInfo {

    /**
     * Change id.
     */
    private int id;

    /**
     * Accept/Reject Action.
     */
    private ComparisonAction comparisonAction = ComparisonAction.NONE;

    /**
     * Page info.
     */
    private PageInfo pageInfo;

    /**
     * Change rectangle.
     */
    private Rectangle box;

    /**
     * Changed subtext.
     */
    private String text;

    /**
     * List of style changes.
     */
    private List<StyleChangeInfo> styleChanges;

    /**
     * List of Authors.
     */
    private java.util.List<String> authors;

    /**
     * Type of change.
     */
    private ChangeType type = ChangeType.NONE;

    /**
     * Text in target document.
     */
    private String targetText;

    /**
     * Text in source document.
     */
    private String sourceText;

    /**
     * Text to display.
     */
    private String displayText;

    /**
     * Component type.
     */
    private String componentType = null;

    /**
     * Index in source document.
     */
    private java.lang.Integer sourceIndex;

    /**
     * Index in target document.
     */
    private java.lang.Integer targetIndex;

    /**
     * Label.
     */
    private java.lang.String label;

    /**
     * Path of the changed node in the compared tree, e.g. "2-".
     */
    private String nodePath;

    /**
     * Row and column of a changed spreadsheet cell, and the text of its column's first row.
     */
    private int row;
    private int column;
    private String columnHeader;

    /**
     * Index values are boxed, so null is accepted.
     */
    public void setSourceIndex(java.lang.Integer value) {
        this.sourceIndex = value;
    }

    public void setTargetIndex(java.lang.Integer value) {
        this.targetIndex = value;
    }

    public void setLabel(java.lang.String value) {
        this.label = value;
    }

    /**
     * Gets the label: the path of the changed node in the result.
     */
    public java.lang.String getLabel() {
        return label;
    }

    /**
     * Gets change id.
     */
    public final int getId() {
        return id;
    }

    /**
     * Sets change id.
     */
    public final void setId(int value) {
        id = value;
    }

    /**
     * Gets Accept/Reject Action.
     */
    public final ComparisonAction getComparisonAction() {
        return comparisonAction;
    }

    /**
     * Sets Accept/Reject Action.
     */
    public final void setComparisonAction(ComparisonAction value) {
        comparisonAction = value;
    }

    /**
     * Gets page info.
     */
    public final PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Sets page info.
     */
    public final void setPageInfo(PageInfo value) {
        pageInfo = value;
    }

    /**
     * Gets a copy of the change rectangle.
     */
    public final Rectangle getBox() {
        // Reading the box stores an empty Rectangle when none was set, so a read changes what
        // toString prints. The caller gets a new Rectangle built from the stored one, not the
        // stored instance.
        if (box == null) {
            box = new Rectangle();
        }
        return new Rectangle(box);
    }

    /**
     * Sets change rectangle.
     */
    public final void setBox(Rectangle value) {
        // Stores a new Rectangle built from the argument rather than the caller's object.
        box = new Rectangle(value);
    }

    /**
     * Gets changed subtext.
     */
    public final String getText() {
        return text;
    }

    /**
     * Sets changed subtext.
     */
    public final void setText(String value) {
        text = value;
    }

    /**
     * Gets list of style changes.
     */
    public final List<StyleChangeInfo> getStyleChanges() {
        // The style change and author lists are stored and returned as given, so edits made
        // through either reference show in this change.
        return styleChanges;
    }

    /**
     * Sets list of style changes.
     */
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        styleChanges = value;
    }

    /**
     * Gets list of Authors.
     */
    public final java.util.List<String> getAuthors() {
        return authors;
    }

    /**
     * Sets list of Authors.
     */
    public final void setAuthors(List<String> value) {
        authors = value;
    }

    /**
     * Gets type of change.
     */
    public final ChangeType getType() {
        return type;
    }

    /**
     * Sets type of change.
     */
    public final void setType(ChangeType type){
        this.type=type;
    }

    /**
     * Gets text in target document.
     */
    public String getTargetText() {
        return targetText;
    }

    /**
     * Sets text in target document.
     */
    public void setTargetText(String value) {
        targetText = value;
    }

    /**
     * Gets text for display
     * @return text for display
     */
    public final String getDisplayText()
    {
        return displayText;
    }

    /**
     * Sets text for display
     * @param displayText - text for display
     */
    public final void setDisplayText(String displayText)
    {
        this.displayText = displayText;
    }

    /**
     * Gets text in source document.
     */
    public String getSourceText() {
        return sourceText;
    }

    /**
     * Sets text in source document.
     */
    public void setSourceText(String value) {
        sourceText = value;
    }

    /**
     * Gets component type.
     */
    public String getComponentType() { 
      return componentType;
    }

    /**
     * Sets component type.
     */
    public void setComponentType(String value) {
        componentType = value;
    }

    public String getNodePath() {
        return nodePath;
    }

    public void setNodePath(String value) {
        nodePath = value;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int value) {
        row = value;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int value) {
        column = value;
    }

    public String getColumnHeader() {
        return columnHeader;
    }

    public void setColumnHeader(String value) {
        columnHeader = value;
    }

    @Override public String toString() {
        // Calls type.toString(), so the type must not be null here. Source text, target text,
        // display text and component type are not printed.
        return "ChangeInfo{" + "Id=" + id + ", ComparisonAction=" + comparisonAction + ", PageInfo=" + pageInfo + ", Box=" + box + ", Text='" + text + '\'' + ", StyleChanges=" + styleChanges + ", Authors=" + authors + ", Type=" + type.toString() + '}';
    }

}
