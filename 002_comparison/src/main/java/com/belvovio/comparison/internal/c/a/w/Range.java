package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents a range of characters in the document.
 */
public class Range {

    private Node node;
    private FormFieldCollection formFields;
    private BookmarkCollection bookmarks;
    private FieldCollection fields;

    /**
     * Creates a range for the specified node.
     *
     * @param node the node to create a range for.
     */
    Range(Node node) {
        // When the node has no document, range preparation is skipped.
        this.node = node;

        DocumentBase doc = node.getDocument();

        if (doc != null)
            doc.prepareRanges();
    }

    /**
     * Returns the text of the node.
     */
    public String getText() {
        return node.getText();
    }

    /**
     * Allows you to analyze form fields in the range.
     */
    public FormFieldCollection getFormFields() {
        // Each collection is created once for this node on first access and then reused.
        if (formFields == null)
            formFields = new FormFieldCollection(node);

        return formFields;
    }

    /**
     * Allows you to analyze bookmarks in the range.
     */
    public BookmarkCollection getBookmarks() {
        if (bookmarks == null)
            bookmarks = new BookmarkCollection(node);

        return bookmarks;
    }

    /**
     * Represents all the fields in the range.
     */
    public FieldCollection getFields() {
        if (fields == null)
            fields = new FieldCollection(node);

        return fields;
    }

    /**
     * Updates all Microsoft Word fields in the range.
     */
    public void updateFields() throws Exception {
        // Fields are updated on the node the range was built for.
        FieldUpdater.updateFields(node);
    }
}
