// Stand-in for the engine's document builder: writes paragraphs and tables at the end of the
// last section's body.
package com.belvovio.comparison.internal.css;

public class ContentWriter {
    final Document3<?> document;
    jE paragraph;
    FieldNode table;

    public ContentWriter(Document3<?> document) {
        this.document = document;
        iN<ll> sections = document.getSections();
        Paragraph body = sections.get(sections.getCount() - 1).getBody();
        paragraph = body.appendChild(new jE(document));
    }

    /** The paragraph text is written to. */
    public jE getCurrentParagraph() {
        return paragraph;
    }

    public void write(String text) {
        paragraph.appendChild(new RunNode(document, text));
    }

    /** Writes text and starts a new paragraph after it. */
    public void writeLine(String text) {
        write(text);
        jE next = new jE(document);
        next.format.copyFrom(paragraph.format);
        paragraph = paragraph.getParentNode().insertAfter(next, paragraph);
    }

    /** Starts a table before the current paragraph; the writer adds no cells to it. */
    public FieldNode createTable() {
        table = paragraph.getParentNode().insertBefore(new ml(document), paragraph);
        return table;
    }

    /** Ends the current row of the table; rows are not tracked, as no cells are added. */
    public void endRow() {
    }

    /** Leaves the table; text goes to the paragraph after it again. */
    public void finish() {
        if (table != null) {
            DocNode next = table.getNextSibling();
            paragraph = next instanceof jE ? (jE) next : table.getParentNode().insertAfter(new jE(document), table);
            table = null;
        }
    }
}
