// Stand-in for the engine's comment (type 19; also named aU): paragraphs with author, initials,
// date and the id that ties it to its comment range.
package com.belvovio.comparison.internal.css;

import java.util.Date;

public class Comment extends bh<Node> {
    String author = "";
    String initial = "";
    Date date = new Date();
    int id;

    public Comment(Document3<?> doc) {
        super(doc);
        id = doc == null ? 0 : doc.nextCommentId++;
    }

    @Override
    public int getNodeType() {
        return 19;
    }

    @Override
    protected void copyFields(DocNode source) {
        Comment s = (Comment) source;
        author = s.author;
        initial = s.initial;
        date = s.date;
        id = s.id;
    }

    public String getAuthor() { return author; }
    public void setAuthor(String value) { author = value; }
    public int getIndex() { return id; }
    public int vsc() { return id; }

    /** Replaces the comment's content with one paragraph holding text. */
    public void replaceContent(String text) {
        removeAllChildren();
        jE paragraph = appendChild(new jE(document));
        paragraph.appendChild(new RunNode(document, text));
    }

    public void bqQ(String text) {
        replaceContent(text);
    }

    public jE vmL() {
        return firstOfType(8);
    }
}
