/*
 * Models a footnote or endnote as an inline story whose kind comes from an int type: 0 maps to
 * story type 2 and 1 to story type 3, and any other value makes getStoryType throw. The setters
 * keep the numbering mode and the reference mark in step. Revision marks are read from and written
 * to the node's run properties. Visiting passes the node to the visitor's footnote start and end
 * callbacks.
 */
package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents an endnote or a footnote in a Word document.
 */
public class Footnote extends InlineStory
        implements RevisionBearing {
    private int footnoteType;
    private boolean autoNumbered;
    /**
     * Empty while auto numbered; the public constructor starts with auto numbering on, an empty
     * mark and its own new RunProperties instance.
     */
    private String referenceMark;

    public Footnote(DocumentBase doc, int footnoteType) {
        this(doc, footnoteType, true, "", new RunProperties());
    }

    Footnote(DocumentBase doc, int footnoteType, boolean isAutoNumbered, String referenceMark, RunProperties
            runProperties) {
        super(doc, runProperties);
        this.footnoteType = footnoteType;
        this.autoNumbered = isAutoNumbered;
        this.referenceMark = referenceMark;
    }

    /**
     * Fixed node type code for every footnote and endnote, whatever footnoteType holds.
     */
    @Override
    public int getNodeType() {
        return 20;
    }

    public int getStoryType() {
        switch (this.footnoteType) {
            case 0:
                return 2;
            case 1:
                return 3;
            default:
                // Reached when footnoteType is neither 0 nor 1; the public constructor does not
                // check the value, so the failure first shows here.
                throw new IllegalStateException("Unknown footnote type.");
        }
    }

    public int getFootnoteType() {
        return this.footnoteType;
    }

    public boolean isAuto() {
        return this.autoNumbered;
    }

    /**
     * Turning auto numbering on clears the reference mark, while turning it off keeps the current
     * mark.
     */
    public void isAuto(boolean value) {
        this.autoNumbered = value;
        if (this.autoNumbered) {
            this.referenceMark = "";
        }

    }

    public String getReferenceMark() {
        return this.referenceMark;
    }

    /**
     * autoNumbered is recomputed from the new mark. It becomes true when isNullOrEmpty reports
     * the mark as null or empty, and false otherwise.
     */
    public void setReferenceMark(String value) {
        this.referenceMark = value;
        this.autoNumbered = com.belvovio.comparison.internal.c.a.w.internal.ArgumentChecker.isNullOrEmpty
                (this.referenceMark);
    }

    /**
     * Delegates to the base traversal in acceptCore; acceptStart and acceptEnd return the
     * visitor's int result unchanged.
     */
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return this.acceptCore(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitFootnoteStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitFootnoteEnd(this);
    }

    final void setEndnote(int footnoteType) {
        this.footnoteType = 1;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public RevisionMark getInsertRevision() {
        return this.getRunProperties().getInsertRevision();
    }

    /**
     * Setters write through setAttr with numeric keys 14, 12, 13 and 15, while getters read
     * through the run properties' named accessors, so both sides must agree on these keys.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setInsertRevision(RevisionMark value) {
        this.getRunProperties().setAttr(14, value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public RevisionMark getDeleteRevision() {
        return this.getRunProperties().getDeleteRevision();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setDeleteRevision(RevisionMark value) {
        this.getRunProperties().setAttr(12, value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public MoveRevisionMark getMoveFromRevision() {
        return this.getRunProperties().getMoveFromRevision();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setMoveFromRevision(MoveRevisionMark value) {
        this.getRunProperties().setAttr(13, value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public MoveRevisionMark getMoveToRevision() {
        return this.getRunProperties().getMoveToRevision();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setMoveToRevision(MoveRevisionMark value) {
        this.getRunProperties().setAttr(15, value);
    }
}
