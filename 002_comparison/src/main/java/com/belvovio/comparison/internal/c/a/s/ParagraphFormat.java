/*
 * Holds a paragraph's formatting as scalar settings plus bullet, default portion, tab, spacing and
 * font sub-objects, with storage delegated to the parent reference. A scalar value lives in a
 * local state once one exists; otherwise the getters fall back to ParagraphFormatState.defaults.
 * onUpdate rebuilds the sub-objects and getValue packs them into a new state, while accessors call
 * ensureLoaded or ensureWritable before handing anything out. The version, the effective data and
 * the owning cell are derived lazily from this state and from the parent chain.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public class ParagraphFormat extends PVIObject implements IChartParagraphFormat, IParagraphFormat
{

    /**
     * Empty delegate type used for baseFormat and baseFormatHolder.
     */
    abstract static class ParagraphFormatBase extends Delegate
    {
    }

    private ParagraphFormatBase baseFormat;
    /**
     * This anonymous initializer runs while fields are set up and assigns baseFormat an empty
     * ParagraphFormatBase instance.
     */
    final ChangeEvent<ParagraphFormatBase> baseFormatHolder =
            new ChangeEvent< ParagraphFormatBase>()
            {
                {
                    baseFormat =  new  ParagraphFormatBase()
                    {
                    };
                }
            };

    ParagraphFormat(IShapeParent parentImmediate)
    {
        super(parentImmediate);
    }


    public ParagraphFormat()
    {
        super(null);
    }

    /**
     * Builds a format that mimics another: the parent reference is loaded first, then a state
     * built from mimicFormat, the parent and the current sub-object fields is installed.
     */
    ParagraphFormat(IParagraphFormat mimicFormat, IShapeParent parentImmediate)
    {
        super(parentImmediate);
        getParentReference().ensureLoaded();
        getParentReference().setState(new ParagraphFormatState(mimicFormat, parentImmediate, bulletFormat,
                portionFormat, tabCollection, spacingData, fontData));
    }

    /**
     * Creates fresh sub-objects, each bound to this format; getValue packs whichever ones are
     * current into a state.
     */
    @Override
    void onUpdate()
    {
        bulletFormat = new BulletFormat(this);
        portionFormat = new PortionFormat(this);
        tabCollection = new TabCollection(this);
        spacingData = new SpacingFormat(this);
        fontData = new FontFormat(this);
    }

    @Override
    Object getValue()
    {
        return new ParagraphFormatState(getParent_Immediate(), bulletFormat, portionFormat, tabCollection,
                spacingData, fontData);
    }


    /**
     * Cast of the parent reference's stored value; callers check hasLocalValue or call
     * ensureWritable before using it.
     */
    final ParagraphFormatState getState()
    {
        return (ParagraphFormatState)getParentReference().getStateValue();
    }

    private BulletFormat bulletFormat;


    @Override
    public final IBulletFormat getBullet()
    {
        getParentReference().ensureLoaded();
        return bulletFormat;
    }


    /**
     * Read pattern shared by the scalar getters below: the local state wins when present,
     * otherwise the shared defaults apply, so an unset value reads as the default rather than
     * zero.
     */
    @Override
    public final short getDepth()
    {
        return getParentReference().hasLocalValue() ? getState().getDepth() :
                ParagraphFormatState.defaults.getDepth();
    }


    /**
     * Write pattern shared by the scalar setters below: recordChange receives the default and the
     * new value first, and the value is stored only if a local state exists afterwards.
     */
    @Override
    public final void setDepth(short value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getDepth(), value);
        if (getParentReference().hasLocalValue())
            getState().setDepth(value);
    }


    @Override
    public final int getAlignment()
    {
        return getParentReference().hasLocalValue() ? getState().getAlignment() :
                ParagraphFormatState.defaults.getAlignment();
    }


    @Override
    public final void setAlignment(int value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getAlignment(), value);
        if (getParentReference().hasLocalValue())
            getState().setAlignment(value);
    }


    @Override
    public final float getSpaceWithin()
    {
        return getParentReference().hasLocalValue() ? getState().getSpaceWithin() :
                ParagraphFormatState.defaults.getSpaceWithin();
    }


    @Override
    public final void setSpaceWithin(float value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getSpaceWithin(), value);
        if (getParentReference().hasLocalValue())
            getState().setSpaceWithin(value);
    }


    @Override
    public final float getSpaceBefore()
    {
        return getParentReference().hasLocalValue() ? getState().getSpaceBefore() :
                ParagraphFormatState.defaults.getSpaceBefore();
    }


    @Override
    public final void setSpaceBefore(float value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getSpaceBefore(), value);
        if (getParentReference().hasLocalValue())
            getState().setSpaceBefore(value);
    }


    @Override
    public final float getSpaceAfter()
    {
        return getParentReference().hasLocalValue() ? getState().getSpaceAfter() :
                ParagraphFormatState.defaults.getSpaceAfter();
    }


    @Override
    public final void setSpaceAfter(float value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getSpaceAfter(), value);
        if (getParentReference().hasLocalValue())
            getState().setSpaceAfter(value);
    }


    @Override
    public final byte getEastAsianLineBreak()
    {
        return getParentReference().hasLocalValue() ? getState().getEastAsianLineBreak() :
                ParagraphFormatState.defaults.getEastAsianLineBreak();
    }


    @Override
    public final void setEastAsianLineBreak(byte value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getEastAsianLineBreak(), value);
        if (getParentReference().hasLocalValue())
            getState().setEastAsianLineBreak(value);
    }


    @Override
    public final byte getRightToLeft()
    {
        return getParentReference().hasLocalValue() ? getState().getRightToLeft() :
                ParagraphFormatState.defaults.getRightToLeft();
    }


    @Override
    public final void setRightToLeft(byte value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getRightToLeft(), value);
        if (getParentReference().hasLocalValue())
            getState().setRightToLeft(value);
    }


    @Override
    public final byte getLatinLineBreak()
    {
        return getParentReference().hasLocalValue() ? getState().getLatinLineBreak() :
                ParagraphFormatState.defaults.getLatinLineBreak();
    }


    @Override
    public final void setLatinLineBreak(byte value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getLatinLineBreak(), value);
        if (getParentReference().hasLocalValue())
            getState().setLatinLineBreak(value);
    }


    @Override
    public final byte getHangingPunctuation()
    {
        return getParentReference().hasLocalValue() ? getState().getHangingPunctuation() :
                ParagraphFormatState.defaults.getHangingPunctuation();
    }


    @Override
    public final void setHangingPunctuation(byte value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getHangingPunctuation(), value);
        if (getParentReference().hasLocalValue())
            getState().setHangingPunctuation(value);
    }


    @Override
    public final float getMarginLeft()
    {
        return getParentReference().hasLocalValue() ? getState().getMarginLeft() :
                ParagraphFormatState.defaults.getMarginLeft();
    }


    @Override
    public final void setMarginLeft(float value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getMarginLeft(), value);
        if (getParentReference().hasLocalValue())
            getState().setMarginLeft(value);
    }


    @Override
    public final float getMarginRight()
    {
        return getParentReference().hasLocalValue() ? getState().getMarginRight() :
                ParagraphFormatState.defaults.getMarginRight();
    }


    @Override
    public final void setMarginRight(float value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getMarginRight(), value);
        if (getParentReference().hasLocalValue())
            getState().setMarginRight(value);
    }


    @Override
    public final float getIndent()
    {
        return getParentReference().hasLocalValue() ? getState().getIndent() :
                ParagraphFormatState.defaults.getIndent();
    }


    @Override
    public final void setIndent(float value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getIndent(), value);
        if (getParentReference().hasLocalValue())
            getState().setIndent(value);
    }


    @Override
    public final float getDefaultTabSize()
    {
        return getParentReference().hasLocalValue() ? getState().getDefaultTabSize() :
                ParagraphFormatState.defaults.getDefaultTabSize();
    }


    @Override
    public final void setDefaultTabSize(float value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getDefaultTabSize(), value);
        if (getParentReference().hasLocalValue())
            getState().setDefaultTabSize(value);
    }

    private TabCollection tabCollection;


    /**
     * Returns the field built by onUpdate after ensureLoaded; getTabCollection instead forces a
     * writable state and returns the state's collection.
     */
    @Override
    public final ITabCollection getTabs()
    {
        getParentReference().ensureLoaded();
        return tabCollection;
    }


    @Override
    public final int getFontAlignment()
    {
        return getParentReference().hasLocalValue() ? getState().getFontAlignment() :
                ParagraphFormatState.defaults.getFontAlignment();
    }


    @Override
    public final void setFontAlignment(int value)
    {
        getParentReference().recordChange(ParagraphFormatState.defaults.getFontAlignment(), value);
        if (getParentReference().hasLocalValue())
            getState().setFontAlignment(value);
    }

    private PortionFormat portionFormat;


    @Override
    public final IPortionFormat getDefaultPortionFormat()
    {
        getParentReference().ensureLoaded();
        return portionFormat;
    }


    @Override
    public final IParagraphFormatEffectiveData getEffective()
    {
        return getEffectiveData();
    }


    final BulletFormat getBulletFormat()
    {
        getParentReference().ensureLoaded();
        return bulletFormat;
    }

    final PortionFormat getPortionFormat()
    {
        getParentReference().ensureLoaded();
        return portionFormat;
    }

    /**
     * Unlike getTabs, this makes the reference writable and returns the tab collection held by the
     * state.
     */
    final TabCollection getTabCollection()
    {
        getParentReference().ensureWritable();
        return getState().getTabCollection();
    }


    /**
     * Depth without the defaults fallback: -1 marks that there is no local value, and setRawDepth
     * records its change against the same -1.
     */
    final short getRawDepth()
    {
        return getParentReference().hasLocalValue() ? getState().getRawDepth() : -1;
    }


    final void setRawDepth(short value)
    {
        getParentReference().recordChange(-1, value);
        if (getParentReference().hasLocalValue())
            getState().setRawDepth(value);
    }


    final boolean hasOverride()
    {
        return getParentReference().hasLocalValue() ? getState().getOverrideFlag() :
                ParagraphFormatState.defaults.getOverrideFlag();
    }

    private SpacingFormat spacingData;
    final SpacingFormat getSpacingData()
    {
        getParentReference().ensureLoaded();
        return spacingData;
    }

    private FontFormat fontData;
    final FontFormat getFontData()
    {
        getParentReference().ensureLoaded();
        return fontData;
    }


    /**
     * The copy is skipped when neither side has a local value, since both then read the same
     * defaults; a source that is not a PVIObject is always copied.
     */
    final void copyFrom(IParagraphFormat source)
    {
        if (!getParentReference().hasLocalValue() &&
                TypeChecks.isInstance(source, PVIObject.class) &&
                !((PVIObject)source).getParentReference().hasLocalValue())
            return;

        getParentReference().ensureWritable();
        getState().copyFrom(source);
    }

    /**
     * Uses the same shortcut as copyFrom, then merges the source into the writable state.
     */
    final void mergeFrom(IParagraphFormat source)
    {
        if (!getParentReference().hasLocalValue() &&
                TypeChecks.isInstance(source, PVIObject.class) &&
                !((PVIObject)source).getParentReference().hasLocalValue())
            return;

        getParentReference().ensureWritable();
        getState().mergeFrom(source);
    }

    final void setEffectiveData(EffectiveParagraphFormat data)
    {
        getParentReference().ensureWritable();
        getState().setEffectiveData(data);
    }

    /**
     * Two formats without local values both read defaults, so they count as equal without any
     * comparison; otherwise the state does the comparison. ipf must be a PVIObject, or the cast
     * throws.
     */
    final boolean isSameAs(IParagraphFormat ipf)
    {
        if (getParentReference().hasLocalValue() ||
                ((PVIObject)ipf).getParentReference().hasLocalValue())  //always calc value if one of 'em has a local set
        {
            getParentReference().ensureWritable();
            return getState().isSameAs(ipf);
        }
        return true;
    }

    /**
     * Chart variant of isSameAs, with the same shortcut and the same PVIObject requirement.
     */
    final boolean isSameAsChart(IChartParagraphFormat ipf)
    {
        if (getParentReference().hasLocalValue() ||
                ((PVIObject)ipf).getParentReference().hasLocalValue())  //always calc value if one of 'em has a local set
        {
            getParentReference().ensureWritable();
            return getState().isSameAsChart(ipf);
        }
        return true;
    }

    final void copyTo(IParagraphFormat format)
    {
        getParentReference().ensureWritable();
        getState().copyTo(format);
    }

    final void applyFormat(IParagraphFormat format)
    {
        getParentReference().ensureWritable();
        getState().applyFormat(format);
    }

    final void setEffectiveFormat(IParagraphFormatEffectiveData data)
    {
        getParentReference().ensureWritable();
        getState().setEffectiveFormat(data);
    }

    final void mergeFormats(IParagraphFormat pFormat, IParagraphFormat mFormat)
    {
        getParentReference().ensureWritable();
        getState().mergeFormats(pFormat, mFormat);
    }


    /**
     * Without a local value, the version is derived from the owning cell's border cache version as
     * 1 plus its low 32 bits, kept to 32 bits. No cell gives 1, cache version 5 gives 6, and
     * 0xFFFFFFFF wraps to 0. With a local value, the state's own version is returned.
     */
    @Override
    public long getVersion()
    {
        if (!getParentReference().hasLocalValue())
        {
            long cellFmtVersion = getCell() != null ?
                    getCell().getParentTable().getCellBorderCache().getVersion() : 0;
            return (1 + (cellFmtVersion & 0xffffffffL)) & 0xffffffffL;
        }
        else
            return getState().getVersion();
    }

    /**
     * Zero tabs when there is no local state.
     */
    final int getTabCount()
    {
        return getParentReference().hasLocalValue() ? getState().getTabs().size() : 0;
    }

    /**
     * The new instance mimics baseFormat and has this format as its parent; the current state is
     * then copied into it.
     */
    final ParagraphFormat cloneWith(IParagraphFormat baseFormat)
    {
        ParagraphFormat newInstance = new ParagraphFormat(baseFormat, this);
        copyTo(newInstance);
        return newInstance;
    }

    /**
     * Separate flag so the lookup is not repeated when it yields no cell.
     */
    private boolean cellResolved;
    private Cell cell;
    final Cell getCell()
    {
        // Resolved once through a one-element array; the result is kept for the life of the
        // instance.
        if (!cellResolved)
        {
            Cell[] cells = { cell };
            ComponentResolver.resolveComponent(Cell.class, getParent_Immediate(),
                    cells);
            cell = cells[0];
            cellResolved = true;
        }
        return cell;
    }

    /**
     * Multiplies margins, indent, default tab size and tab positions by scale. With scale 0.5,
     * left margin 20 becomes 10 and tab position 72 becomes 36. Space before and after change only
     * when negative: -50 becomes -25, while 6 stays 6.
     */
    final void scale(float scale)
    {
        //@formatter:off
        getPortionFormat().scaleFonts(scale);
        setMarginLeft(getMarginLeft() * scale);
        setMarginRight(getMarginRight() * scale);
        setIndent(getIndent() * scale);
        if (getSpaceBefore() < 0.0f)
            setSpaceBefore(getSpaceBefore()*scale);
        if (getSpaceAfter() < 0.0f)
            setSpaceAfter(getSpaceAfter()*scale);
        setDefaultTabSize(getDefaultTabSize() * scale);
        //@formatter:on
        Iterator iterator = getTabs().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ITab tab = (ITab)iterator.next();
                tab.setPosition(tab.getPosition() * scale);
            }
        }
        finally
        {
            if (TypeChecks.isOfType(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    /**
     * Builds a copy with no parent; when neither this format nor the new one has a local value,
     * copyFrom returns early and the duplicate reads the defaults.
     */
    final ParagraphFormat duplicate()
    {
        ParagraphFormat duplicate = new ParagraphFormat();
        duplicate.copyFrom(this);
        return duplicate;
    }

    /**
     * Drops all local settings except depth: the raw depth is saved, the state cleared, and the
     * depth written back. Nothing happens when there is no local value.
     */
    final void clearOverride()
    {
        if (!getParentReference().hasLocalValue())
        {
            return;
        }
        final short savedDepth = getRawDepth();
        getParentReference().setState(null);
        setRawDepth(savedDepth);
    }

    private EffectiveParagraphFormat effectiveData;
    /**
     * A cached instance found by findCached is returned as is, neither refreshed nor stored.
     * Otherwise an instance of its own is created once and refreshed on every call until
     * invalidateEffectiveData clears it.
     */
    final EffectiveParagraphFormat getEffectiveData()
    {
        if (effectiveData == null)
        {
            final EffectiveParagraphFormat fmt = EffectiveParagraphFormat.findCached(this);
            if (fmt != null)
                return fmt;
            effectiveData = new EffectiveParagraphFormat(this);
        }
        effectiveData.refresh();
        return effectiveData;
    }

    /**
     * Makes the next getEffectiveData call look up or build a new instance.
     */
    final void invalidateEffectiveData()
    {
        effectiveData = null;
    }
}
