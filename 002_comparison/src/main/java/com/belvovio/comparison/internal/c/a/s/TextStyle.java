/*
 * Paragraph formatting for text: a default format plus nine level formats for levels 0..8, held
 * behind a parent reference that is either overridden or not. When the reference is overridden,
 * reads go to the TextStyleEffectiveData built in getValue. Otherwise the style serves its own
 * default format and reports no level formats. Mutating methods signal onWrite on the reference
 * before they delegate, and plain reads signal onRead. The copy, append and replace methods keep a
 * local path for sources that carry only a default level.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.ms.System.Nullable;

public class TextStyle extends PVIObject implements ITextStyle, ParentHolder {
    final ChangeEvent<ParagraphFormat.ParagraphFormatBase> paragraphFormatHolder =
            new ChangeEvent<ParagraphFormat.ParagraphFormatBase>() {
                {
                    new ParagraphFormat.ParagraphFormatBase() { };
                }
            };

    static final TextStyle[] emptyStyles = new TextStyle[0];
    private ParagraphFormat defaultParagraphFormat;
    private ParagraphFormat[] levelFormats;
    private EffectiveCache effectiveCache;

    TextStyle(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    @Override
    void onUpdate() {
        // A fresh default format and a ten-slot table are built with only slot 0 filled, so a
        // freshly updated style passes hasOnlyDefaultLevel.
        defaultParagraphFormat = new ParagraphFormat(this);
        // Slot 0 holds the default format, slots 1..9 the levels 0..8.
        levelFormats = new ParagraphFormat[10];
        levelFormats[0] = defaultParagraphFormat;
    }

    @Override
    Object getValue() {
        // Effective data is built from the immediate parent and this style's own default format;
        // getEffectiveStyle reads it back through the parent reference and casts it.
        return new TextStyleEffectiveData(getParent_Immediate(), defaultParagraphFormat, this);
    }

    final TextStyleEffectiveData getEffectiveStyle() {
        return (TextStyleEffectiveData) getParentReference().getValue();
    }

    /**
     * Valid levels are 0..8, and anything else throws IndexOutOfRangeException. Without an
     * override the result is null rather than the default format, so callers must handle null, as
     * hasExplicitFormat and scaleSpacing do.
     */
    @Override
    public final IParagraphFormat getLevel(int level) {
        if (level >= 0 && level <= 8) {
            if (getParentReference().isOverridden()) {
                return getEffectiveStyle().getLevel(level);
            }
            return null;
        }
        throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
    }

    @Override
    public final IParagraphFormat getDefaultParagraphFormat() {
        if (getParentReference().isOverridden()) {
            return getEffectiveStyle().getDefaultParagraphFormat();
        }
        getParentReference().onRead();
        return defaultParagraphFormat;
    }

    public final ITextStyleEffectiveData getEffective() {
        return getEffectiveCache();
    }

    /**
     * Slot 0 holds the default and slot level+1 holds each level, so level 3 is read from slot 4.
     */
    final ParagraphFormat[] getLevelFormatsArray() {
        if (getParentReference().isOverridden()) {
            return getEffectiveStyle().getLevelFormatsArray();
        }
        getParentReference().onRead();
        return levelFormats;
    }

    /**
     * Without an override the result is an empty Nullable holding no value.
     */
    final Nullable<Integer> getLevelIndexes() {
        if (getParentReference().isOverridden()) {
            return getEffectiveStyle().getLevelIndexes();
        }
        return new Nullable<Integer>();
    }

    /**
     * onWrite is signalled before the effective style is fetched and changed; the setters below
     * keep the same order.
     */
    final void setLevelIndexes(Nullable<Integer> value) {
        getParentReference().onWrite();
        getEffectiveStyle().setLevelIndexes(value.getValue());
    }

    final void setIndex(int value) {
        getParentReference().onWrite();
        getEffectiveStyle().setIndex(value);
    }

    final void setLevelFormat(int i, ParagraphFormat format) {
        getParentReference().onWrite();
        getEffectiveStyle().setLevelFormat(i, format);
    }

    /**
     * Nothing happens when neither style is overridden. If only the source is overridden, or this
     * style is not overridden and the source has no slot set beyond 0, the source's slot 0 is
     * copied into the local default and slot 0 is pointed back at it. Note that slot 0 is the
     * effective one when the source is overridden. Every other case writes through the effective
     * style.
     */
    final void copyFrom(TextStyle style) {
        if (!getParentReference().isOverridden() && !style.getParentReference().isOverridden()) {
            return;
        }

        if (!getParentReference().isOverridden() && hasOnlyDefaultLevel(style)) {
            getParentReference().onRead();
            defaultParagraphFormat.copyFrom(style.getLevelFormatsArray()[0]);
            levelFormats[0] = defaultParagraphFormat;
        } else {
            getParentReference().onWrite();
            getEffectiveStyle().copyFrom(style);
        }
    }

    /**
     * Uses the same branching as copyFrom, but the local path merges the source default with
     * mergeFrom instead of copying over it.
     */
    final void appendFrom(TextStyle style) {
        if (!getParentReference().isOverridden() && !style.getParentReference().isOverridden()) {
            return;
        }

        if (!getParentReference().isOverridden() && hasOnlyDefaultLevel(style)) {
            getParentReference().onRead();
            defaultParagraphFormat.mergeFrom(style.getLevelFormatsArray()[0]);
            levelFormats[0] = defaultParagraphFormat;
        } else {
            getParentReference().onWrite();
            getEffectiveStyle().appendFrom(style);
        }
    }

    /**
     * The local path builds a new ParagraphFormat from the source default, owned by this style,
     * and rebinds slot 0 to it. Any reference to the previous default object then no longer
     * follows this style.
     */
    final void replaceFrom(TextStyle textStyle) {
        if (!getParentReference().isOverridden() && !textStyle.getParentReference().isOverridden()) {
            return;
        }

        if (!getParentReference().isOverridden() && hasOnlyDefaultLevel(textStyle)) {
            getParentReference().onRead();
            defaultParagraphFormat = new ParagraphFormat(textStyle.getLevelFormatsArray()[0], this);
            levelFormats[0] = defaultParagraphFormat;
        } else {
            getParentReference().onWrite();
            getEffectiveStyle().replaceFrom(textStyle);
        }
    }

    /**
     * True when the default or any non-null level reports hasOverride; without an override,
     * getLevel returns null for all nine levels, so only the default counts.
     */
    final boolean hasExplicitFormat() {
        boolean hasExplicitFormat = false;
        hasExplicitFormat = hasExplicitFormat | ((ParagraphFormat) getDefaultParagraphFormat()).hasOverride();

        for (int i = 0; i <= 8; i++) {
            ParagraphFormat level = (ParagraphFormat) getLevel(i);

            if (level != null) {
                hasExplicitFormat |= level.hasOverride();
            }
        }

        return hasExplicitFormat;
    }

    /**
     * Unlike getLevel, this always signals onWrite and asks the effective style, with the same
     * 0..8 range check.
     */
    final IParagraphFormat getLevelInternal(int level) {
        if (level >= 0 && level <= 8) {
            getParentReference().onWrite();
            return getEffectiveStyle().getLevelInternal(level);
        }
        throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
    }

    final void copyStyles(ITextStyle source, ITextStyle destination) {
        getParentReference().onWrite();
        getEffectiveStyle().copyStyles(source, destination);
    }

    /**
     * Any non-null slot from 1 upward means a level is set. For a ten-slot array with only slot 0
     * filled, this returns true.
     */
    private boolean hasOnlyDefaultLevel(TextStyle style) {
        for (int i = 1; i < style.getLevelFormatsArray().length; i++) {
            if (style.getLevelFormatsArray()[i] != null) {
                return false;
            }
        }

        return true;
    }

    final ParagraphFormat resolveFormat(IParagraphFormat format) {
        getParentReference().onWrite();
        return getEffectiveStyle().resolveFormat(format);
    }

    /**
     * When a format is given and the level's slot (level+1) is empty, the given format comes back
     * unchanged and nothing is written; for example, level 2 with slot 3 null. Otherwise onWrite
     * is signalled and the effective style decides.
     */
    final IParagraphFormat getOrSetLevel(int level, IParagraphFormat format) {
        if (level >= 0 && level <= 8) {
            if (format != null && getLevelFormatsArray()[level + 1] == null) {
                return format;
            }
            getParentReference().onWrite();
            return getEffectiveStyle().getOrSetLevel(level, format);
        }
        throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
    }

    /**
     * Only an overridden style has effective data to reset; otherwise this does nothing.
     */
    final void reset() {
        if (getParentReference().isOverridden()) {
            getEffectiveStyle().reset();
        }
    }

    /**
     * Scales the default and every non-null level; the casts rely on both getters returning
     * ParagraphFormat instances.
     */
    final void scaleSpacing(float scale) {
        ((ParagraphFormat) getDefaultParagraphFormat()).scale(scale);

        for (int i = 0; i <= 8; i++) {
            ParagraphFormat level = (ParagraphFormat) getLevel(i);

            if (level != null) {
                level.scale(scale);
            }
        }
    }

    /**
     * A cache offered by EffectiveCache.forOwner is returned without being stored or touched, so
     * later calls ask again. Only a cache this style creates is kept and touched on each call, and
     * clearEffectiveCache drops it so the next call rebuilds it.
     */
    final EffectiveCache getEffectiveCache() {
        if (effectiveCache == null) {
            EffectiveCache candidate = EffectiveCache.forOwner(this);
            if (candidate != null) {
                return candidate;
            }
            effectiveCache = new EffectiveCache(this);
        }

        effectiveCache.touch();


        return effectiveCache;
    }

    final void clearEffectiveCache() {
        effectiveCache = null;
    }
}
