/*
 * Holds a paragraph's formatting as a lazily created state object plus five child formatting
 * objects, built on StyleBase2's property and state handling. Simple values go through getProperty
 * and setProperty with ParagraphFormatKeys. The children are built on first use by ensureChildren
 * and handed to ParagraphFormatState, so the state and the accessors share the same instances.
 * Many internal operations return a default while no state exists and call ensureState only when
 * they must write, which keeps untouched formats stateless. Formats form a tree: children are
 * registered in the state, parent data is resolved once, and effective data is cached until
 * cleared.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.delegates.DelegateAccessor;
import com.belvovio.comparison.internal.shapes.core.holder.EventHolder;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.system.array.DelegateBase;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public final class ParagraphFormat2 extends StyleBase2 implements ParagraphFormatApi, ParagraphFormatNode {
    static abstract class DefaultHolder extends DelegateBase {}

    private DefaultHolder defaultFormat;

    /**
     * Its instance initializer assigns defaultFormat an empty anonymous DefaultHolder during
     * construction; defaultFormat has no initializer of its own, so nothing overwrites that
     * assignment.
     */
    final EventHolder<DefaultHolder> formatHolder = new EventHolder<DefaultHolder>() {
            {
                defaultFormat = new DefaultHolder() {
                 };
            }
        };

    /**
     * Builds the five children with this format as owner; ensureChildren triggers this before any
     * child field is read, and createState and the copy constructor pass these same instances into
     * the state.
     */
    @Override
    void initChildren() {
        tabStops = new Placeholder(this);
        lineSpacing = new LineSpacingFormat(this);
        bulletFormat = new TabStopCollection(this);
        indentFormat = new IndentFormat(this);
        outlineFormat = new OutlineFormat(this);
    }

    @Override
    Object createState() {
        return new ParagraphFormatState(this.getParentObject(), tabStops, lineSpacing, bulletFormat, indentFormat, outlineFormat);
    }

    private ParagraphFormatState getState() {
        return (ParagraphFormatState)getStateObject();
    }

    @Override
    public final LineFormat getTabStops() {
        return getTabStopsForEdit();
    }

    /**
     * Like the other public getters and setters here, this reads or writes one ParagraphFormatKeys
     * entry through StyleBase2; it is separate from getIndentValue, which reads the indent stored
     * in the state.
     */
    @Override
    public final short getIndentLevel() {
        return getProperty(ParagraphFormatKeys.INDENT_LEVEL);
    }

    @Override
    public final void setIndentLevel(short value) {
        setProperty(ParagraphFormatKeys.INDENT_LEVEL, value);
    }

    @Override
    public final int getAlignment() {
        return getProperty(ParagraphFormatKeys.ALIGNMENT);
    }

    @Override
    public final void setAlignment(int value) {
        setProperty(ParagraphFormatKeys.ALIGNMENT, value);
    }

    @Override
    public final float getSpaceBefore() {
        return getProperty(ParagraphFormatKeys.SPACE_BEFORE);
    }

    @Override
    public final void setSpaceBefore(float value) {
        setProperty(ParagraphFormatKeys.SPACE_BEFORE, value);
    }

    @Override
    public final float getSpaceAfter() {
        return getProperty(ParagraphFormatKeys.SPACE_AFTER);
    }

    @Override
    public final void setSpaceAfter(float value) {
        setProperty(ParagraphFormatKeys.SPACE_AFTER, value);
    }

    @Override
    public final float getLeftIndent() {
        return getProperty(ParagraphFormatKeys.LEFT_INDENT);
    }

    @Override
    public final void setLeftIndent(float value) {
        setProperty(ParagraphFormatKeys.LEFT_INDENT, value);
    }

    @Override
    public final byte getBulletType() {
        return getProperty(ParagraphFormatKeys.BULLET_TYPE);
    }

    @Override
    public final void setBulletType(byte value) {
        setProperty(ParagraphFormatKeys.BULLET_TYPE, value);
    }

    @Override
    public final byte getBulletFlags() {
        return getProperty(ParagraphFormatKeys.BULLET_FLAGS);
    }

    @Override
    public final void setBulletFlags(byte value) {
        setProperty(ParagraphFormatKeys.BULLET_FLAGS, value);
    }

    @Override
    public final byte getTextDirection() {
        return getProperty(ParagraphFormatKeys.TEXT_DIRECTION);
    }

    @Override
    public final void setTextDirection(byte value) {
        setProperty(ParagraphFormatKeys.TEXT_DIRECTION, value);
    }

    @Override
    public final byte getTextAlignFlags() {
        return getProperty(ParagraphFormatKeys.TEXT_ALIGN_FLAGS);
    }

    @Override
    public final void setTextAlignFlags(byte value) {
        setProperty(ParagraphFormatKeys.TEXT_ALIGN_FLAGS, value);
    }

    @Override
    public final float getRightIndent() {
        return getProperty(ParagraphFormatKeys.RIGHT_INDENT);
    }

    @Override
    public final void setRightIndent(float value) {
        setProperty(ParagraphFormatKeys.RIGHT_INDENT, value);
    }

    @Override
    public final float getHangingIndent() {
        return getProperty(ParagraphFormatKeys.HANGING_INDENT);
    }

    @Override
    public final void setHangingIndent(float value) {
        setProperty(ParagraphFormatKeys.HANGING_INDENT, value);
    }

    @Override
    public final float getFirstIndent() {
        return getProperty(ParagraphFormatKeys.FIRST_INDENT);
    }

    @Override
    public final void setFirstIndent(float value) {
        setProperty(ParagraphFormatKeys.FIRST_INDENT, value);
    }

    @Override
    public final float getTabOffset() {
        return getProperty(ParagraphFormatKeys.TAB_OFFSET);
    }

    @Override
    public final void setTabOffset(float value) {
        setProperty(ParagraphFormatKeys.TAB_OFFSET, value);
    }

    /**
     * Returns the field after ensureChildren; scaleBy iterates this same collection.
     */
    @Override
    public final UrlType getBulletFormat() {
        ensureChildren();
        return bulletFormat;
    }

    @Override
    public final int getLevel() {
        return getProperty(ParagraphFormatKeys.LEVEL);
    }

    @Override
    public final void setLevel(int value) {
        setProperty(ParagraphFormatKeys.LEVEL, value);
    }

    @Override
    public final RunStyle getLineSpacingData() {
        ensureChildren();
        return lineSpacing;
    }

    @Override
    public final EffectiveParagraphFormat getEffectiveData() {
        return getEffectiveDataForEdit();
    }

    ParagraphFormat2(ChartContext tableModel) {
        super(tableModel);
    }

    public ParagraphFormat2() {
        super(null);
    }

    /**
     * Children must exist before the state is built so the copied state is wired to this
     * instance's own children rather than those of other.
     */
    ParagraphFormat2(ParagraphFormat2 other, ChartContext newParent) {
        super(newParent);
        ensureChildren();
        setState(new ParagraphFormatState(other, newParent, tabStops, lineSpacing, bulletFormat, indentFormat, outlineFormat));
    }

    final Placeholder getTabStopsForEdit() {
        ensureChildren();
        return tabStops;
    }

    final LineSpacingFormat getLineSpacingForEdit() {
        ensureChildren();
        return lineSpacing;
    }

    /**
     * Unlike getBulletFormat, this forces the state to exist and reads the collection the state
     * holds.
     */
    final TabStopCollection getBulletFormatValue() {
        ensureState();
        return getState().getTabStopCollection();
    }

    /**
     * Returns -1 while no state exists, the same default setIndentValue passes to prepareChange.
     */
    final short getIndentValue() {
        short defaultValue = -1;
        if (hasState())
            return getState().getStoredIndent();
        return defaultValue;
    }

    /**
     * prepareChange may leave the state absent, so the value is stored only when a state exists
     * afterwards.
     */
    final void setIndentValue(short value) {
        prepareChange(-1, value);
        if( hasState() )
        getState().setStoredIndent(value);
    }

    final boolean isNativeDefault() {
        boolean defaultValue = false;
        if (hasState())
            return getState().isStoredNativeDefault();
        return defaultValue;
    }

    final IndentFormat getIndentFormatForEdit() {
        ensureChildren();
        return indentFormat;
    }

    final OutlineFormat getOutlineFormatForEdit() {
        ensureChildren();
        return outlineFormat;
    }

    /**
     * Returns early when both formats are stateless, so copying an untouched format allocates
     * nothing; a null source bypasses that shortcut and is handed to the state.
     */
    final void copyFrom(ParagraphFormat2 source) {
        if (!hasState() && source != null && !source.hasState())
            return;

        ensureState();
        getState().copyFormatFrom(source);
    }

    /**
     * Attaching is skipped only when this format has no state and the parent is a StyleBase2 that
     * also has none; any other parent forces the state.
     */
    final void setParent(ParagraphFormatNode parent) {
        if (!hasState() && TypeChecks.is(parent, StyleBase2.class) && !((StyleBase2)parent).hasState())
            return;

        ensureState();
        getState().attachParent(parent);
    }

    final void setEffectiveData(EffectiveParagraphData effectiveData) {
        ensureState();
        getState().assignEffectiveData(effectiveData);
    }

    /**
     * Two stateless formats count as related, returning true without allocating; otherwise the
     * state's ancestor check decides. The argument is cast to StyleBase2 before its state is
     * checked.
     */
    final boolean isChildOf(ParagraphFormatNode value) {
        if (!hasState() && !((StyleBase2)value).hasState())
            return true;

        ensureState();
        return getState().hasAncestor(value);
    }

    final boolean isInherited() {
        if (!hasState())
            return true;

        ensureState();
        return getState().isStateInherited();
    }

    final void addChild(ParagraphFormat2 child) {
        ensureState();
        getState().registerChild(child);
    }

    final void removeChild(ParagraphFormat2 child) {
        ensureState();
        getState().unregisterChild(child);
    }

    /**
     * Without state the id is one more than the parent table model's paragraph format id, or 1
     * when no parent data resolves, kept to the low 32 bits: a parent id of 5 gives 6, and
     * 4294967295 wraps to 0. With state it is the state's version.
     */
    @Override
    public long getLayoutId() {
        if (!hasState())
            return (long)((long)(1 + (getParentData() != null ? (getParentData().getTableModel().getParagraphFormat().getLayoutId()) : 0)) & 4294967295L) & 4294967295L;
        return (long)((getState().getStateVersion()));
    }

    final int getChildCount() {
        int defaultValue = 0;
        if (hasState())
            return getState().getChildren().size();
        return defaultValue;
    }

    /**
     * The new format copies the given format's settings, takes this format as its parent context
     * and is registered as this format's child.
     */
    final ParagraphFormat2 deriveChild(ParagraphFormat2 parent) {
        ParagraphFormat2 child = new ParagraphFormat2(parent, this);
        addChild(child);
        return child;
    }

    private boolean isResolved;

    /**
     * Resolves the ancestor Cell once through ParentResolver, using a one-element array as an out
     * parameter, and caches it; a null result is cached too, because isResolved is set either way.
     */
    final Cell getParentData() {
        if (!isResolved) {
            Cell[] d = new Cell[] { inheritedData };
            ParentResolver.findAncestor(Cell.class, getParentObject(), d);
            inheritedData = d[0];
            isResolved = true;
        }

        return inheritedData;
    }

    private Cell inheritedData;
    private Placeholder tabStops;
    private LineSpacingFormat lineSpacing;
    private TabStopCollection bulletFormat;
    private IndentFormat indentFormat;
    private OutlineFormat outlineFormat;

    /**
     * Multiplies line spacing, the right, hanging and first indents, the tab offset and every item
     * of the bullet format collection by factor, but space after and left indent only when
     * negative. With factor 2, a right indent of 10 becomes 20, a left indent of 5 stays 5, and -5
     * becomes -10.
     */
    final void scaleBy(float factor) {
        getLineSpacingForEdit().scale(factor);
        setRightIndent(getRightIndent() * factor);
        setHangingIndent(getHangingIndent() * factor);
        setFirstIndent(getFirstIndent() * factor);

        if (getSpaceAfter() < 0)
            setSpaceAfter(getSpaceAfter() * factor);

        if (getLeftIndent() < 0)
            setLeftIndent(getLeftIndent() * factor);

        setTabOffset(getTabOffset() * factor);

        Iterator<Url2> iterator = this.getBulletFormat().getTypedEnumerator();

        try {
            while (iterator.hasNext()) {
                Url2 tab = iterator.next();
                tab.setValue(tab.getValue() * factor);
            }
        }
        finally {
            // The iterator is disposed even when setValue throws, but only if it implements
            // Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

    }

    /**
     * The clone has no parent context; if this format is stateless, copyFrom returns early and the
     * clone stays stateless too.
     */
    final ParagraphFormat2 cloneFormat() {
        ParagraphFormat2 clone = new ParagraphFormat2();
        clone.copyFrom(this);
        return clone;
    }

    /**
     * Discards every stored setting except the indent: the value is read before setState(null)
     * drops the state, then written back through setIndentValue.
     */
    final void resetIndent() {
        if (!hasState())
            return;

        short value = getIndentValue();
        setState(null);

        setIndentValue(value);
    }

    private EffectiveParagraphData effectiveData;

    /**
     * getOrCreate receives the cached value through a one-element array and may replace it, so the
     * field is refreshed from the array afterwards; emptyDataFactory is supplied for creating it.
     * A cached value is type-checked before the result is returned.
     */
    final EffectiveParagraphData getEffectiveDataForEdit() {
        EffectiveParagraphData[] effectiveDataRef = new EffectiveParagraphData[] { effectiveData };
        EffectiveParagraphData provisionalResult = EffectiveParagraphData.getOrCreate(EffectiveParagraphData.class, effectiveDataRef, this, emptyDataFactory);
        effectiveData = effectiveDataRef[0];
        if (effectiveData != null)
            effectiveData.checkType(EffectiveParagraphData.class);

        return provisionalResult;
    }

    /**
     * Drops the cache so the next getEffectiveDataForEdit call obtains data anew.
     */
    final void clearEffectiveData() {
        effectiveData = null;
    }

    /**
     * Adapts EffectiveParagraphData.createEmpty to the untyped DelegateAccessor interface: call
     * casts both arguments and forwards them to create.
     */
    static final DelegateAccessor<ParagraphFormat2, EffectiveParagraphData, EffectiveParagraphData> emptyDataFactory =
        new DelegateAccessor() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.ParagraphFormatEffectiveData.CreateEmpty(Aspose.Slides.ParagraphFormat,Aspose.Slides.ParagraphFormatEffectiveData)";
        }

        public EffectiveParagraphData create(ParagraphFormat2 PF, EffectiveParagraphData PED) {
            return EffectiveParagraphData.createEmpty(PF, PED);
        }

        @Override
        public Object call(Object PF, Object PED) {
            return create((ParagraphFormat2)PF, (EffectiveParagraphData)PED);
        }
    };

}
