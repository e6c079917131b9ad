/*
 * Represents a text run: a string plus RunProperties, as a document node of type 21. setText
 * records revisions while the document reports isLoading, by keeping the old text as a deleted
 * sibling copy and marking this run inserted. splitBefore and splitAfter divide one run into two
 * siblings that carry deep copies of the same formatting, trimming this run through sliceText.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.TextUtil;

public class Run extends AbstractRevisionRun implements IFootnote {
    private String text;
    /**
     * Formats 30 and 40 are the codes listed here; this class does not read the array.
     */
    static int[] validSaveFormats = new int[]{30, 40};

    public Run(DocumentBase document) {
        this(document, "");
    }

    public Run(DocumentBase document, String text) {
        this(document, text, new RunProperties());
    }

    Run(DocumentBase document, String text, RunProperties rPr) {
        super(document, rPr);
        if (text == null) throw new NullPointerException("text");
        this.text = text;
    }

    @Override
    public int getNodeType() {
        return 21;
    }

    @Override
    public String getText() {
        return this.text;
    }

    /**
     * An equal value returns early, so no revision marks are made.
     */
    public void setText(String value) throws Exception {
        if (value == null) throw new NullPointerException("value");
        if (StringCompare.equals(this.text, value)) return;
        if (this.getDocument().isLoading()) {
            final RevisionContext revision = this.getRootDocument().getRevisionContext();
            // An empty old text leaves nothing to record as deleted, so only the insertion mark is
            // made.
            if (!StringCompare.equals(this.text, "")) {
                Run run = new Run(this.getDocument(), this.text, (RunProperties) this.getFormattingProperties().deepCopy());
                // The update scope is disposed in finally, even when the insert or the deletion
                // mark throws.
                DocumentUpdateScope scope = new DocumentUpdateScope(this.getDocument());
                try {
                    this.getParentCompositeNode().insertAfter(run, this);
                    BorderWriter.markDeleted(run, revision);
                } finally {
                    scope.dispose();
                }
            }
            BorderWriter.markInserted(this, revision);
        }
        this.text = value;
    }

    /**
     * Empty text counts as not a word; otherwise every character must pass TextUtil.isWordChar.
     */
    final boolean isWordText() {
        if (this.text.length() == 0) return false;
        for (int i = 0; i < this.text.length(); i++)
            if (!TextUtil.isWordChar(this.text.charAt(i)))
                return false;
        return true;
    }

    @Override
    public boolean accept(IVisitor visitor) throws Exception {
        return this.visitorActionToBool(visitor.visitRun(this));
    }

    /**
     * With inPlace false the run itself is trimmed; with true a shallow clone is trimmed. A length
     * of zero sets the text to empty.
     */
    final Run sliceText(int start, int length, boolean inPlace) throws Exception {
        final Run target = !inPlace ? this : (Run) this.cloneNode(false);
        if (length == 0)
            target.setText("");
        else
            target.setText(target.getText().substring(start, start + length));
        return target;
    }

    final Run splitBefore(int pos) throws Exception {
        // Splitting at either end would leave an empty part, so pos must lie strictly inside the
        // text, e.g. "Hello" accepts 1 to 4. For pos 2 a new run "He" is inserted before this one,
        // and this run keeps "llo".
        if (pos <= 0 || pos >= this.getText().length()) return null;
        Run beforePortion = (Run) this.getParentNode().insertBefore(new Run(this.getDocument(), this.getText().substring(0, pos + 0), (RunProperties) this.getFormattingProperties().deepCopy()), this);
        this.sliceText(pos, this.getText().length() - pos, false);
        return beforePortion;
    }

    final Run splitAfter(int pos) throws Exception {
        // For "Hello" and pos 2 a new run "llo" is inserted after this one, and this run keeps
        // "He"; pos 0 or 5 returns null without changes.
        if (pos <= 0 || pos >= this.getText().length()) return null;
        final Run afterPortion = (Run) this.getParentNode().insertAfter(new Run(this.getDocument(), this.getText().substring(pos, pos + (this.getText().length() - pos)), (RunProperties) this.getFormattingProperties().deepCopy()), this);
        this.sliceText(0, pos, false);
        return afterPortion;
    }

    /**
     * Null or text that TextUtil.hasText rejects yields false before charAt is reached.
     */
    static boolean isWordStart(String text) {
        if (!TextUtil.hasText(text))
            return false;
        return TextUtil.isWordChar(text.charAt(0));
    }

    @Override
    @Deprecated
    public BorderLine getTopBorder() {
        return this.getFormattingProperties().fetchTopBorder();
    }

    @Override
    @Deprecated
    public void setTopBorder(BorderLine value) {
        this.getFormattingProperties().set(14, value);
    }

    @Override
    @Deprecated
    public BorderLine getBottomBorder() {
        return this.getFormattingProperties().fetchBottomBorder();
    }

    @Override
    @Deprecated
    public void setBottomBorder(BorderLine value) {
        this.getFormattingProperties().set(12, value);
    }
}
