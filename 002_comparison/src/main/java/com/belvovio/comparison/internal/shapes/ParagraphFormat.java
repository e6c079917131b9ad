/*
 * Holds a paragraph's depth, alignment, spacing, line-break and direction flags, margins, indent,
 * tab settings, font alignment and raw outline level, and tracks whether this object has its own
 * values. Each scalar getter returns the ParagraphFormat2.EMPTY value, or -1 for the raw outline
 * level, until the inherited state is overridden. Each setter passes that default and the new
 * value to trackChange before writing into the ParagraphFormat2 that createValue builds from the
 * five sub-objects made in initState. The public setters then call onFormatChanged, which reaches
 * the ParagraphListener only when ChangeFlags.enabled or ChangeFlags.debug is set. The copy,
 * compare, apply, merge and combine methods call forWrite before delegating to the own properties.
 * getVersion instead follows the owning table cell when there are no own values.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.core.ElementBase;
import com.belvovio.comparison.internal.shapes.platform.util.BitOps;
import com.belvovio.comparison.internal.shapes.platform.util.Event;

public class ParagraphFormat extends ParagraphFormatBase implements ParagraphAttributes, Paragraph,
        VersionedSource<ParagraphLayout> {
    /**
     * The instance initializer runs during field initialization, so listener already holds a
     * ParagraphListenerImpl wrapping this event before any constructor body runs; notifyListener
     * depends on it.
     */
    final Event<ParagraphListener> changeHandler = new Event<ParagraphListener>() {
        {
            ParagraphFormat.this.listener = new ParagraphListenerImpl(this);
        }
    };

    private ParagraphLayout layout;
    /**
     * Set once getOwnerCell has searched, so a null result is cached rather than searched for
     * again.
     */
    private boolean ownerCellResolved;
    private TableCell ownerCell;
    private BulletFormat bulletFormat;
    private RunProperties runProperties;
    private TabStopCollection tabStops;
    private ParagraphPagination pagination;
    private ParagraphChangeTracker changeTracker;

    ParagraphListener listener;

    ParagraphFormat(ParentNode o) {
        super(o);
    }

    /**
     * Marks the state read, then installs as its value a ParagraphFormat2 built from the source
     * paragraph and this object's five sub-object fields.
     */
    ParagraphFormat(Paragraph a1, ParentNode o) {
        // Clone - each paragraph instance must have its own copy of sub objects
        super(o);

        this.getState().markRead();
        this.getState().setValue(new ParagraphFormat2(a1, o, bulletFormat, runProperties, tabStops, pagination,
                changeTracker));
    }

    @Override
    void initState() {
        // Each sub-object is created with this object as its owner; createValue and the clone
        // constructor pass these same fields to ParagraphFormat2.
        bulletFormat = new BulletFormat(this);
        runProperties = new RunProperties(this);
        tabStops = new TabStopCollection(this);
        pagination = new ParagraphPagination(this);
        changeTracker = new ParagraphChangeTracker(this);
    }

    @Override
    Object createValue() {
        return new ParagraphFormat2(getParent(), bulletFormat, runProperties, tabStops, pagination, changeTracker);
    }

    final ParagraphFormat2 getOwnProperties() {
        // The cast assumes the state's value came from createValue or the clone constructor.
        return (ParagraphFormat2)getState().createValue();
    }

    final ParagraphLayout getLayout() {
        // Created only on first use, but refresh runs on every call, not just on creation.
        if (layout == null)
            layout = new ParagraphLayout(this);

        layout.refresh();

        return layout;
    }

    @Override
    public final Shading getShading() {
        // Returns the bullet format object as the Shading result, marking the state read without
        // forcing own values.
        getState().markRead();
        return bulletFormat;
    }

    @Override
    public final short getDepth() {
        // While the state is not overridden the shared EMPTY default is returned; the other scalar
        // getters below follow this same shape.
        if (getState().isOverridden())
            return getOwnProperties().getDepth();
        else
            return ParagraphFormat2.EMPTY.getDepth();
    }

    @Override
    public final void setDepth(short s) {
        // trackChange sees the default and the new depth first. Only if the state is overridden
        // afterwards is the depth stored and the change announced through onFormatChanged; the
        // other public setters take the same steps.
        getState().trackChange(ParagraphFormat2.EMPTY.getDepth(), s);
        if (getState().isOverridden()) {
            getOwnProperties().setDepth(s);
            onFormatChanged();
        }
    }

    @Override
    public final int getAlignment() {
        if (getState().isOverridden())
            return getOwnProperties().getAlignment();
        else
            return ParagraphFormat2.EMPTY.getAlignment();
    }

    @Override
    public final void setAlignment(int i) {
        getState().trackChange(ParagraphFormat2.EMPTY.getAlignment(), i);
        if (getState().isOverridden()) {
            getOwnProperties().setAlignment(i);
            onFormatChanged();
        }
    }

    @Override
    public final float getSpaceWithin() {
        if (getState().isOverridden())
            return getOwnProperties().getSpaceWithin();
        else
            return ParagraphFormat2.EMPTY.getSpaceWithin();
    }

    @Override
    public final void setSpaceWithin(float f) {
        getState().trackChange(ParagraphFormat2.EMPTY.getSpaceWithin(), f);
        if (getState().isOverridden()) {
            getOwnProperties().setSpaceWithin(f);
            onFormatChanged();
        }
    }

    @Override
    public final float getSpaceBefore() {
        if (getState().isOverridden())
            return getOwnProperties().getSpaceBefore();
        else
            return ParagraphFormat2.EMPTY.getSpaceBefore();
    }

    @Override
    public final void setSpaceBefore(float f) {
        getState().trackChange(ParagraphFormat2.EMPTY.getSpaceBefore(), f);
        if (getState().isOverridden()) {
            getOwnProperties().setSpaceBefore(f);
            onFormatChanged();
        }
    }

    @Override
    public final float getSpaceAfter() {
        if (getState().isOverridden())
            return getOwnProperties().getSpaceAfter();
        else
            return ParagraphFormat2.EMPTY.getSpaceAfter();
    }

    @Override
    public final void setSpaceAfter(float f) {
        getState().trackChange(ParagraphFormat2.EMPTY.getSpaceAfter(), f);
        if (getState().isOverridden()) {
            getOwnProperties().setSpaceAfter(f);
            onFormatChanged();
        }
    }

    @Override
    public final byte getEastAsianLineBreak() {
        if (getState().isOverridden())
            return getOwnProperties().getEastAsianLineBreak();
        else
            return ParagraphFormat2.EMPTY.getEastAsianLineBreak();
    }

    @Override
    public final void setEastAsianLineBreak(byte b) {
        getState().trackChange(ParagraphFormat2.EMPTY.getEastAsianLineBreak(), b);
        if (getState().isOverridden()) {
            getOwnProperties().setEastAsianLineBreak(b);
            onFormatChanged();
        }
    }

    @Override
    public final byte getRightToLeft() {
        if (getState().isOverridden())
            return getOwnProperties().getRightToLeft();
        else
            return ParagraphFormat2.EMPTY.getRightToLeft();
    }

    @Override
    public final void setRightToLeft(byte b) {
        getState().trackChange(ParagraphFormat2.EMPTY.getRightToLeft(), b);
        if (getState().isOverridden()) {
            getOwnProperties().setRightToLeft(b);
            onFormatChanged();
        }
    }

    @Override
    public final byte getLatinLineBreak() {
        if (getState().isOverridden())
            return getOwnProperties().getLatinLineBreak();
        else
            return ParagraphFormat2.EMPTY.getLatinLineBreak();
    }

    @Override
    public final void setLatinLineBreak(byte b) {
        getState().trackChange(ParagraphFormat2.EMPTY.getLatinLineBreak(), b);
        if (getState().isOverridden()) {
            getOwnProperties().setLatinLineBreak(b);
            onFormatChanged();
        }
    }

    @Override
    public final byte getHangingPunctuation() {
        if (getState().isOverridden())
            return getOwnProperties().getHangingPunctuation();
        else
            return ParagraphFormat2.EMPTY.getHangingPunctuation();
    }

    @Override
    public final void setHangingPunctuation(byte b) {
        getState().trackChange(ParagraphFormat2.EMPTY.getHangingPunctuation(), b);
        if (getState().isOverridden()) {
            getOwnProperties().setHangingPunctuation(b);
            onFormatChanged();
        }
    }

    @Override
    public final float getMarginLeft() {
        if (getState().isOverridden())
            return getOwnProperties().getMarginLeft();
        else
            return ParagraphFormat2.EMPTY.getMarginLeft();
    }

    @Override
    public final void setMarginLeft(float f) {
        getState().trackChange(ParagraphFormat2.EMPTY.getMarginLeft(), f);
        if (getState().isOverridden()) {
            getOwnProperties().setMarginLeft(f);
            onFormatChanged();
        }
    }

    @Override
    public final float getMarginRight() {
        if (getState().isOverridden())
            return getOwnProperties().getMarginRight();
        else
            return ParagraphFormat2.EMPTY.getMarginRight();
    }

    @Override
    public final void setMarginRight(float f) {
        getState().trackChange(ParagraphFormat2.EMPTY.getMarginRight(), f);
        if (getState().isOverridden()) {
            getOwnProperties().setMarginRight(f);
            onFormatChanged();
        }
    }

    @Override
    public final float getIndent() {
        if (getState().isOverridden())
            return getOwnProperties().getIndent();
        else
            return ParagraphFormat2.EMPTY.getIndent();
    }

    @Override
    public final void setIndent(float f) {
        getState().trackChange(ParagraphFormat2.EMPTY.getIndent(), f);
        if (getState().isOverridden()) {
            getOwnProperties().setIndent(f);
            onFormatChanged();
        }
    }

    @Override
    public final float getDefaultTabSize() {
        if (getState().isOverridden())
            return getOwnProperties().getDefaultTabSize();
        else
            return ParagraphFormat2.EMPTY.getDefaultTabSize();
    }

    @Override
    public final void setDefaultTabSize(float f) {
        getState().trackChange(ParagraphFormat2.EMPTY.getDefaultTabSize(), f);
        if (getState().isOverridden()) {
            getOwnProperties().setDefaultTabSize(f);
            onFormatChanged();
        }
    }

    @Override
    public final TabStops getTabStops() {
        getState().markRead();
        return tabStops;
    }

    @Override
    public final int getFontAlignment() {
        if (getState().isOverridden())
            return getOwnProperties().getFontAlignment();
        else
            return ParagraphFormat2.EMPTY.getFontAlignment();
    }

    @Override
    public final void setFontAlignment(int i) {
        getState().trackChange(ParagraphFormat2.EMPTY.getFontAlignment(), i);
        if (getState().isOverridden()) {
            getOwnProperties().setFontAlignment(i);
            onFormatChanged();
        }
    }

    @Override
    public final Borders getBorders() {
        // Returns the run properties object as the Borders result, marking the state read.
        getState().markRead();
        return runProperties;
    }

    final BulletFormat getBulletFormat() {
        getState().markRead();
        return bulletFormat;
    }

    final RunProperties getRunProperties() {
        getState().markRead();
        return runProperties;
    }

    final TabStopCollection getTabStopCollection() {
        // forWrite gives this object its own values, so even reading the tab stop list through
        // this method creates them.
        getState().forWrite();
        return getOwnProperties().getTabStopList();
    }

    final short getOutlineLevelRaw() {
        // Returns -1 when there are no own values, the same -1 that setOutlineLevelRaw passes to
        // trackChange as the default.
        if (getState().isOverridden())
            return getOwnProperties().getOutlineLevelRaw();
        else
            return -1;
    }

    final void setOutlineLevelRaw(short s) {
        // Unlike the public setters, this one does not call onFormatChanged, so listeners are not
        // told about outline level changes.
        getState().trackChange(-1, s);
        if (getState().isOverridden())
            getOwnProperties().setOutlineLevelRaw(s);
    }

    final ParagraphPagination getPagination() {
        getState().markRead();
        return pagination;
    }

    final ParagraphChangeTracker getChangeTracker() {
        getState().markRead();
        return changeTracker;
    }

    final void copyFrom(Paragraph a1) {
        // Skips all work when neither side has own values; the cast requires a1 to be a
        // ParagraphFormatBase.
        if (!getState().isOverridden() && !((ParagraphFormatBase)a1).getState().isOverridden())
            return;

        // We have one internal properties containers, we don't need to create new/clear old ones,
        // just merge properties from src.
        getState().forWrite();
        getOwnProperties().copyFrom(a1);
    }

    final boolean matchesFormat(Paragraph a1) {
        // In case if none of objects have own properties - properties are same,
        // because both is shape defaults (and not NULL)
        if (!getState().isOverridden() && !((ParagraphFormatBase)a1).getState().isOverridden())
            return true;

        getState().forWrite(); // We need to make sure this object has properties inited (not null)
        return getOwnProperties().matchesFormat(a1);
    }

    final boolean matchesAttributes(ParagraphAttributes dr1) {
        // In case if none of objects have own properties - properties are same,
        // because both is shape defaults (and not NULL)
        if (!getState().isOverridden() && !((ParagraphFormatBase)dr1).getState().isOverridden())
            return true;

        getState().forWrite(); // We need to make sure this object has properties inited (not null)
        return getOwnProperties().matchesAttributes(dr1);
    }

    final void applyTo(Paragraph a1) {
        // Applying, merging and combining have no early return, so each call gives this object its
        // own values.
        getState().forWrite(); // We need to make sure object has properties inited (not null)
        getOwnProperties().applyTo(a1);
    }

    final void mergeFrom(Paragraph a1) {
        getState().forWrite(); // We need to make sure object has properties inited (not null)
        getOwnProperties().mergeFrom(a1);
    }

    final void combineFrom(Paragraph a1, Paragraph a2) {
        getState().forWrite(); // We need to make sure object has properties inited (not null)
        getOwnProperties().combineFrom(a1, a2);
    }

    @Override
    public long getVersion() {
        // Without own values, the version is the owner cell's layout cache version, passed through
        // BitOps.toLong, plus one. With no owner cell, the base is 0 before the increment. The
        // cell's worksheet must be a TableLayout or the cast fails.
        if (!getState().isOverridden()) {
            long ownerVersion = getOwnerCell() != null
                    ? ((TableLayout)getOwnerCell().getWorksheet()).getLayoutCache().getVersion() : 0;
            long version = BitOps.toLong(ownerVersion, 10) + 1;
            return version;
        }

        return getOwnProperties().getVersion();
    }

    final int getTabStopCount() {
        // Zero when there are no own values, without creating any.
        if (getState().isOverridden())
            return getOwnProperties().getTabStops().size();
        else
            return 0;
    }

    final ParagraphFormat createChild(Paragraph a1) {
        // The child is built by the clone constructor with this object as its parent, then this
        // object's properties are applied onto it. Because applyTo calls forWrite, creating a
        // child also gives this object its own values.
        ParagraphFormat j = new ParagraphFormat(a1, this);
        applyTo(j);
        return j;
    }

    final void onFormatChanged() {
        // With both ChangeFlags switches off, setters change values without notifying anyone.
        if (ChangeFlags.enabled || ChangeFlags.debug)
            notifyListener();
    }

    final void notifyListener() {
        // Not gated by ChangeFlags; callers such as onFormatChanged do the gating.
        if (listener != null)
            listener.onChange(this);
    }

    /**
     * Uses the same ChangeFlags gate as onFormatChanged, so sub-object changes and direct setter
     * changes reach the listener the same way.
     */
    final void onTextFormatChanged(TextFormatBase eh) {
        if (ChangeFlags.enabled || ChangeFlags.debug)
            notifyListener();
    }

    final TableCell getOwnerCell() {
        // RelationshipLoader.findOwner writes its result into the one-element array, seeded with
        // the current field; the flag makes this run only on the first call.
        if (!ownerCellResolved) {
            TableCell[] xs = new TableCell[]{ownerCell};
            RelationshipLoader.findOwner(this.getParent(), xs);
            ownerCell = xs[0];
            ownerCellResolved = true;
        }

        return ownerCell;
    }

    /**
     * Subclasses implement onChange; notifyListener passes the ParagraphFormat that changed.
     */
    abstract static class ParagraphListener extends ElementBase {
        /**
         * Called when this format or one of the subobjects was changed
         */
        public abstract void onChange(ParagraphFormat format);

    }
}
