/*
 * Base for inline nodes that hold child nodes of their own while carrying run properties, stored
 * in one RunProperties object and expanded or inherited through RevisionAcceptor.
 * RevisionAcceptor.isInlineStoryChild decides which children may be inserted, and ensureMinimum
 * hands the node to StoryHelper.
 */
package com.belvovio.comparison.internal.c.a.w;

public abstract class InlineStory extends CompositeNode<Node> implements InlineNode {
    /**
     * Rejects null run properties with a NullPointerException naming runPr; the later setters do
     * not repeat this check.
     */
    InlineStory(DocumentBase doc, RunProperties runPr) {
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

    /**
     * Index 0 here and -1 in getLastParagraph select the child, and the result is cast to
     * Paragraph without a check.
     */
    public Paragraph getFirstParagraph() {
        return (Paragraph) this.getChild(8, 0, false);
    }

    public Paragraph getLastParagraph() {
        return (Paragraph) this.getChild(8, -1, false);
    }

    public boolean isInsertRevision() {
        return RevisionAcceptor.isInsertRevision(this);
    }

    public boolean isDeleteRevision() {
        return RevisionAcceptor.isDeleteRevision(this);
    }

    private Font font;

    public Font getFont() {
        if (this.font == null) {
            this.font = new Font(this, this.getDocument());
        }

        return this.font;
    }

    private RunProperties runProperties;

    final RunProperties getRunProperties() {
        return this.runProperties;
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

    final void setRunProperties(RunProperties runProperties) {
        this.runProperties = runProperties;
    }

    @Override
    final Node cloneCore(boolean isCloneChildren, CloneContext context) {
        // Besides deep-copying run properties and dropping the Font bound to the original, this
        // nulls the paragraph and table collection fields, so the clone never shares them with the
        // original.
        InlineStory clone = (InlineStory) super.cloneCore(isCloneChildren, context);
        clone.runProperties = (RunProperties) this.runProperties.deepClone();
        clone.font = null;
        clone.paragraphs = null;
        clone.tables = null;
        return clone;
    }

    public void ensureMinimum() {
        StoryHelper.ensureMinimum(this);
    }

    @Override
    final boolean canInsertNode(Node node) {
        return RevisionAcceptor.isInlineStoryChild(node);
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

    /**
     * Both are reset to null in cloneCore, so a clone never shares them.
     */
    private ParagraphCollection paragraphs;
    private TableCollection tables;
}
