/*
 * Base class for effective data that is rebuilt from an owner. refreshInternal, called by reset,
 * either forwards to a delegate Timer or builds a temporary instance through computeDirty or
 * createFrom. It combines the owner's version with the temporary's elapsed time and copies the
 * temporary in only when the low 32 bits differ from lastVersion. A default from createDefault and
 * a change to the owner's color style can force more copying or a style visit. getElapsedTime
 * reports lastVersion, which lets a parent fold a nested instance's version into its own.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.util.EmptyRecord;

/**
 * Effective data that is recomputed from its owner when the owner's version changes.
 */
abstract class VersionedFormat<TOwner extends
        VersionedSource<TEffectiveDataPVITemp>,
        TEffectiveDataPVITemp extends VersionedFormat<TOwner, TEffectiveDataPVITemp>> extends com.belvovio.comparison.internal.shapes.AbstractDataItem<TOwner, TEffectiveDataPVITemp>
        implements Timer {
    private TOwner owner;

    /**
     * When the Timer constructor sets this, refreshes are forwarded here and owner stays null.
     */
    Timer delegate;
    /**
     * Chooses computeDirty over createFrom during a refresh.
     */
    private boolean dirty;

    private TEffectiveDataPVITemp cached;
    com.belvovio.comparison.internal.shapes.ColorFormat cachedStyle;
    private long cachedStyleVersion;

    private long lastVersion;

    VersionedFormat(TOwner owner) {
        this.owner = owner;
        // Starting with all low 32 bits set means the first refresh sees a change unless the
        // combined version also has all low 32 bits set.
        this.lastVersion = 0xffffffffL;
        this.dirty = false;
    }

    VersionedFormat(Timer owner) {
        this.delegate = owner;
        this.lastVersion = 0xffffffffL;
        this.dirty = false;
    }

    TOwner getOwnerValue() {
        return owner;
    }

    IStyleSheet getStyleHolder() {
        // With no ShapeContainer data source, the style holder is null.
        ShapeContainer sc = BitOps.cast(owner.getDataSource(), ShapeContainer.class);
        if (sc != null) {
            return sc.getShapeTree();
        }

        return null;
    }

    @Override
    public long getElapsedTime() {
        return lastVersion;
    }

    abstract TEffectiveDataPVITemp computeDirty();

    abstract TEffectiveDataPVITemp createFrom(TOwner owner);

    TEffectiveDataPVITemp createDefault(TOwner owner) {
        return null;
    }

    @Override
    public void reset() {
        refreshInternal();
    }

    void refreshInternal() {
        if (delegate != null) {
            delegate.reset();
            return;
        }
        if (owner == null) {
            throw new NullArgumentException();
        }

        TEffectiveDataPVITemp temp = dirty ? computeDirty() : createFrom(owner);

        long currentVersion = BitOps.normalize(BitOps.normalize(owner.getVersion(), 10)
                + BitOps.normalize((temp.delegate == null) ?
                temp.getElapsedTime() : temp.delegate.getElapsedTime(), 10), 10);
        // Only the low 32 bits are compared; for example, 0x100000005 and 0x5 count as unchanged.
        boolean changed = (currentVersion & 0x0FFFFFFFFL) != (this.lastVersion & 0x0FFFFFFFFL);

        if (changed) {

            copyFrom(temp);

            // The hooks run in this order, only after a real copy.
            onAdded(owner);
            onApply(owner);
            onRemoved(owner);
        }

        // The default is copied after the temporary when the data changed, on the first refresh,
        // or when its elapsed time differs from the previous default's.
        TEffectiveDataPVITemp defVal = createDefault(owner);
        if (defVal != null) {
            if (changed || cached == null || BitOps.normalize(Long.valueOf(defVal.getElapsedTime()), 10)
                    != BitOps.normalize(Long.valueOf(cached.getElapsedTime()), 10)) {
                copyFrom(defVal);
                changed = true;
            }
        }

        cached = defVal;

        // Also stores the current style and its version, so it must run on every refresh for the
        // next comparison to work.
        boolean styleChanged = equalsSpecific(temp);

        if (changed || styleChanged) {
            IStyleSheet holder = getStyleHolder();
            EmptyRecord directStyle = this.cachedStyle != null ?
                    cachedStyle.resolveMap(holder) : null;
            visit(holder, new com.belvovio.comparison.internal.shapes.RenderOptions(directStyle, cachedStyle));
        }

        accept(getStyleHolder());

        // lastVersion is updated only after all copying and visiting.
        this.lastVersion = currentVersion;
    }

    boolean equalsSpecific(TEffectiveDataPVITemp temp) {
        com.belvovio.comparison.internal.shapes.ColorFormat style = com.belvovio.comparison.internal.shapes.StyleLookup.findOwnerColor(owner);
        if (style == null) {
            style = temp.cachedStyle;
        }
        // A change means a different style object, or the same style with a new version.
        boolean changed = isVersionDifferent(style, cachedStyle)
                || (style != null && style.getVersion() != cachedStyleVersion);
        cachedStyle = style;
        cachedStyleVersion = style != null ? style.getVersion() : 0L;
        return changed;
    }

    /**
     * Determine version is different.
     *
     * @param style     The style.
     * @param newStyle  The new style.
     * @return The <see cref="boolean"/>.
     */
    static boolean isVersionDifferent(Versioned style, Versioned newStyle) {
        // Two nulls give false, and different references (including one null) give true. The same
        // reference compares its normalized versions.
        if (newStyle == null && style == null) {
            return false;
        } else if (newStyle == style) {
            return (BitOps.normalize(Long.valueOf(newStyle.getVersion()), 10)
                    != BitOps.normalize(Long.valueOf(style.getVersion()), 10));
        }

        return true;
    }
}
