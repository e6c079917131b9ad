// Stand-in for the engine's group of revisions: one tracked change (an insertion, deletion or
// formatting change made by one author at one time) that may span several runs.
package com.belvovio.comparison.internal.css;

import java.util.Date;

public class kO {
    final int type;
    final String author;
    final Date date;
    final Document3<?> document;
    /** For formatting changes, the font before the change. */
    TextStyle oldFont;

    kO(Document3<?> document, int type, String author, Date date) {
        this.document = document;
        this.type = type;
        this.author = author == null ? "" : author;
        this.date = date == null ? new Date() : date;
    }

    /** 0 insertion, 1 deletion, 2 formatting change, 3 style change, 4 move. */
    public int vVE() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    /** The text of the runs in this group. */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (DocNode n : document.descendants()) {
            if (n instanceof TextRun3 && ((TextRun3) n).revision == this) {
                sb.append(n.getText());
            }
        }
        return sb.toString();
    }
}
