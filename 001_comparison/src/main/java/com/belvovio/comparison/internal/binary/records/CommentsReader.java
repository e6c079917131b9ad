/*
 * Reads the comments part of a document. readEntries walks the children of the root container,
 * turns each child name into its position in keyNames and calls one of the two load methods, each
 * of which hands the current attributes to a StringPaddingFunction bound to the document and runs
 * its load. registerHandlers binds the same two names to loaders by method-name string.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.format.records.platform.collections.NameIndexMap;

class CommentsReader extends ElementParser {
    private VisioDocument document;
    /**
     * Case numbers in readEntries are positions in this list, so reordering the names changes
     * which method runs for a given child.
     */
    private final static NameIndexMap keyNames = new NameIndexMap("AuthorList", "CommentList");

    public CommentsReader(VisioDocument doc, LoadContext context) {
        super(doc.getRoot(), context);
        document = doc;
    }

    @Override
    protected void readEntries() throws Exception {
        ReaderEntry entry = new ReaderEntry();
        entry.setName("");

        while (xmlReader.readNextChild(entry, getContainer().getName())) {
            switch (keyNames.indexOf(entry.getName())) {
                case 0:
                    loadCommentList();
                    break;
                case 1:
                    loadAuthorList();
                    break;
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("AuthorList", new AttributeLoader[]{new AttributeLoader(this, "LoadAuthor")});
        getHandlers().register("CommentList", new AttributeLoader[]{new AttributeLoader(this, "LoadComment")});
    }

    public void loadAuthorList() throws Exception {
        (new StringPaddingFunction(document, getAttributes())).load();
    }

    public void loadCommentList() throws Exception {
        (new StringPaddingFunction(document, getAttributes())).load();
    }
}
