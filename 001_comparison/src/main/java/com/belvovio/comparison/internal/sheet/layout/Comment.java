package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.base.util.CompositeDocumentLoader;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents a cell comment.
 * <p/>
 * Instances are created through the comment collection.
 * @see CommentCollection
 * @see CommentCollection#add(int, int)
 */
public class Comment {
    private CommentShape shape;

    CommentCollection owner;
    private boolean anchored;
    String author;

    String threadId = null;
    private int row;
    private short column;

    /**
     * Represents all replies belonging to this comment.
     */
    CommentReplies replies;

    public String getAuthor() {
        return author;
    }

    /**
     * Unanchored comment: row and column stay 0. The author comes from the document's current
     * user.
     */
    Comment(CommentCollection ownerIn) {
        owner = ownerIn;
        ChartModel sheet = owner.getWorksheet();
        shape = new CommentShape(sheet.getRecords(), this);
        anchored = false;
        author = owner.getWorksheet().document.getSettings().getCurrentUser().getAuthor();
    }

    /**
     * The column is stored as a short, which holds every column up to the grid limit of 16383.
     */
    Comment(CommentCollection ownerIn, int rowIn, int columnIn) {
        anchored = true;
        row = rowIn;
        column = (short) columnIn;
        owner = ownerIn;
        ChartModel sheet = owner.getWorksheet();
        shape = new CommentShape(sheet.getRecords(), this);
        author = owner.getWorksheet().document.getSettings().getCurrentUser().getAuthor();
    }

    /**
     * Used only as a search key. Owner and shape stay null, so text and visibility calls on it
     * throw NullPointerException.
     */
    Comment() {
    }

    boolean isAnchored() {
        return anchored;
    }

    void setAnchored(boolean value) {
        anchored = value;
    }

    TextBody getTextContainer() {
        return getShape().getTextBody();
    }

    /**
     * Returns the shape that holds the text data for this comment.
     */
    public CommentShape getShape() {
        return shape;
    }

    /**
     * Returns the row this comment is attached to.
     */
    public int getRow() {
        return row;
    }

    void setRow(int value) {
        row = value;
    }

    /**
     * Returns the column this comment is attached to.
     */
    public int getColumn() {
        return column;
    }

    void setColumn(int value) {
        column = (short) value;
    }

    /**
     * True if the Comment has replies.
     */
    public boolean hasReplies() {
        if (replies == null) {
            return false;
        } else {
            return replies.getCount() > 0;
        }
    }

    /**
     * Returns the replies of the comment.
     */
    public CommentReplies getReplies() {
        // Created on first access, so hasReplies stays false until a reply is actually added.
        if (replies == null) {
            replies = new CommentReplies(this);
        }
        return replies;
    }

    /**
     * The whole text of this comment.
     */
    public String getText() {
        return getTextContainer().getText();
    }

    public void setText(String value) {
        getTextContainer().setText(value);
    }

    /**
     * Gets the formatted text with formatting data.
     *
     * @return The formatted text with formatting data.
     */
    public String getFormattedText() throws Exception {
        return getTextContainer().getFormattedText();
    }

    /**
     * The format of the whole text.
     */
    public TextFormat getTextFormat() {
        return getTextContainer().getTextFormat();
    }

    /**
     * The visibility of the comment.
     */
    public boolean isVisible() {
        return !shape.isHidden();
    }

    /**
     * A comment with replies keeps its current visibility, and the call is ignored.
     */
    public void setVisible(boolean value) {
        if (hasReplies()) {
            return;
        }
        shape.setHidden(!value);
    }

    /**
     * The length of the text of this comment.
     */
    public int getTextLength() {
        return getTextContainer().getLength();
    }

    /**
     * The count of paragraphs of this comment.
     */
    public int getParagraphCount() {
        return getTextContainer().getParagraphs().getCount();
    }

    void copyFrom(Comment other, CopyOptions options) throws Exception {
        shape.copyFrom(other.shape, options);
    }

    /**
     * Text, anchoring and author are always copied. Replies and thread id change only when the
     * source has at least one reply; otherwise this comment keeps its own.
     */
    void deepCopyFrom(Comment other, CopyOptions options) {
        getTextContainer().copyFrom(other.getTextContainer(), options);

        anchored = other.anchored;

        author = other.author;

        if (other.replies != null && other.replies.getCount() > 0) {
            // Stays null when threads are kept, and Reply.copyFrom then receives null.
            HashMap<String, String> convertedIdTable = null;

            if (options.keepThreads()) {
                threadId = other.threadId;
            } else {
                // A new thread id is generated, and the old thread key maps to it. Every other
                // distinct reply key gets one fresh id, and repeated keys reuse the first mapping.
                threadId = IdFormatter.format(CompositeDocumentLoader.nextId());

                convertedIdTable = new HashMap<>();

                // without a thread id, the key of the first reply identifies the thread
                String firstKey = (other.threadId != null) ? other.threadId : other.replies.getReply(0).key;

                convertedIdTable.put(firstKey, threadId);

                // The author is replaced by a marker that carries the new thread id.
                author = "tc=" + threadId;

                for (Iterator iterator = other.replies.iterator(); iterator.hasNext();) {
                    Reply reply = (Reply) iterator.next();
                    String oldKey = reply.key;

                    if (convertedIdTable.get(oldKey) == null) {
                        convertedIdTable.put(oldKey, IdFormatter.format(CompositeDocumentLoader.nextId()));
                    }
                }
            }

            // Any replies this comment already had are discarded.
            replies = new CommentReplies(this);
            for (Iterator iterator = other.replies.iterator(); iterator.hasNext();) {
                Reply reply = (Reply) iterator.next();
                Reply copiedReply = new Reply(replies);
                copiedReply.copyFrom(reply, options, convertedIdTable);
                replies.add(copiedReply);
            }
        }
    }
}
