/*
 * Base for inline nodes that carry their own run properties. Formatting and revision marks
 * (insert, delete, move-from, move-to) are all stored in and read from one RunProperties object.
 * Inherited or expanded values are resolved through RevisionAcceptor. The internal-use interface
 * methods read and replace the same field as the package-private accessors, so both paths always
 * see one object.
 */
package com.belvovio.comparison.internal.c.a.w;

public abstract class Inline extends Node implements InlineNode, RevisionBearing {
    /**
     * The constructor rejects null here, but setRunProperties and setRunPr_IInline do not check,
     * so callers must keep it non-null for the methods that dereference it.
     */
    private RunProperties runProperties;

    Inline(DocumentBase doc, RunProperties runPr) {
        super(doc);
        if (runPr == null) {
            throw new NullPointerException("runPr");
        } else {
            this.runProperties = runPr;
        }
    }

    public Paragraph getParentParagraph() {
        return (Paragraph) this.getAncestor(8);
    }

    private Font font;

    /**
     * Built on the first call and cached; the Font is bound to this node and its document.
     */
    public Font getFont() {
        if (this.font == null) {
            this.font = new Font(this, this.getDocument());
        }

        return this.font;
    }

    public boolean isInsertRevision() {
        return RevisionAcceptor.isInsertRevision(this);
    }

    public boolean isDeleteRevision() {
        return RevisionAcceptor.isDeleteRevision(this);
    }

    /**
     * False only when the node is a deleted revision and the visitor skips deleted revisions; a
     * deleted run seen by a visitor whose visitsDeletedRevisions() is true stays visible.
     */
    final boolean isVisibleTo(DocumentVisitor visitor) {
        return this.isDeleteRevision() && !visitor.visitsDeletedRevisions() ? false : true;
    }

    /**
     * True when the node is a deleted revision or its font is hidden; the hidden check builds the
     * cached Font if needed.
     */
    final boolean isHiddenOrDeleted() {
        return !this.isDeleteRevision() && !this.getFont().getHidden() ? false : true;
    }

    final RunProperties getRunProperties() {
        return this.runProperties;
    }

    final void setRunProperties(RunProperties runProperties) {
        this.runProperties = runProperties;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public RunProperties getRunPr_IInline() {
        return this.runProperties;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setRunPr_IInline(RunProperties value) {
        this.runProperties = value;
    }

    @Override
    Node cloneCore(boolean isCloneChildren, CloneContext context) {
        // Deep-copies the run properties so edits to the clone's formatting or revision marks do
        // not reach the original. It also drops the cached Font, which is bound to the original
        // node, so the clone builds its own on first use.
        Inline clone = (Inline) super.cloneCore(isCloneChildren, context);
        clone.runProperties = (RunProperties) this.runProperties.deepClone();
        clone.font = null;
        return clone;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Paragraph getParentParagraph_IInline() {
        return this.getParentParagraph();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public DocumentBase getDocument_IInline() {
        return this.getDocument();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public RunProperties getExpandedRunPr_IInline(int flags) {
        return RevisionAcceptor.getExpandedRunPr(this, flags);
    }

    /**
     * Returns true in either of two cases. In the first, the text starts with character code 160,
     * the font descriptor has no value, and DefaultFontProvider treats the name-other font as
     * special. In the second, Run.isSpaceText accepts the text, attribute 400 is absent, attribute
     * 240 is present, and FontMatcher matches the font selection to the descriptor. Empty text
     * skips the first case through its length check.
     */
    final boolean isBlankSpacer() {
        String text = this.getText();
        if (text.length() > 0 && text.charAt(0) == 160 && !this.runProperties.getFontDescriptor().hasValue() && com.belvovio.comparison.internal.c.a.w.internal.DefaultFontProvider.isSpecialFont(this.runProperties.getNameOther())) {
            return true;
        } else if (!Run.isSpaceText(text)) {
            return false;
        } else if (this.runProperties.containsKey(400)) {
            return false;
        } else if (!this.runProperties.containsKey(240)) {
            return false;
        } else {
            return com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.matches(this.runProperties.getFontSelection(), this.runProperties.getFontDescriptor());
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object getDirectRunAttr(int fontAttr) {
        return this.runProperties.getDirectAttr(fontAttr);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object fetchInheritedRunAttr(int fontAttr) {
        return RevisionAcceptor.fetchInheritedRunAttr(this, fontAttr);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setRunAttr(int fontAttr, Object value) {
        this.runProperties.setAttr(fontAttr, value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void removeRunAttr(int key) {
        this.runProperties.remove(key);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void clearRunAttrs() {
        this.runProperties.clear();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public RevisionMark getInsertRevision() {
        return this.runProperties.getInsertRevision();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setInsertRevision(RevisionMark value) {
        // Writes key 14 through setAttr, while the getter reads through
        // RunProperties.getInsertRevision; the revision setters below follow the same pattern with
        // keys 12, 13 and 15.
        this.runProperties.setAttr(14, value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public RevisionMark getDeleteRevision() {
        return this.runProperties.getDeleteRevision();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setDeleteRevision(RevisionMark value) {
        this.runProperties.setAttr(12, value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public MoveRevisionMark getMoveFromRevision() {
        return this.runProperties.getMoveFromRevision();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setMoveFromRevision(MoveRevisionMark value) {
        this.runProperties.setAttr(13, value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public MoveRevisionMark getMoveToRevision() {
        return this.runProperties.getMoveToRevision();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setMoveToRevision(MoveRevisionMark value) {
        this.runProperties.setAttr(15, value);
    }
}
