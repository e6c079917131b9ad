/*
 * Holds the character-level formatting of a text run on top of TextFormatBase: a bookmark id,
 * hyperlink start and end targets, an underline reference, a smart-tag-clean bit and a locked
 * flag. Setters report edits by calling incrementVersion on the shared version counter. The
 * copyFrom, copyDefinedTo, inheritFrom and mergeFrom overrides first run the base-class step. Each
 * then applies its own rule to the extra fields: overwrite them, push only defined values, or fill
 * only gaps. A static DEFAULT instance supplies the starting values for styles built by the main
 * constructor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

final class CharacterStyle extends TextFormatBase implements CharacterProperties {
    private String bookmarkId;
    private Hyperlink underlineLine;
    private Hyperlink underlineFill2;
    /**
     * Created once per instance, bound to this style and never replaced, so getUnderlineRef
     * returns the same object on every call.
     */
    private final UnderlineRef underlineRef;
    /**
     * Built with the private no-argument constructor, so it has no owner or listeners. Its getters
     * seed the fields of each style made by the main constructor.
     */
    static final CharacterStyle DEFAULT = new CharacterStyle();
    private boolean locked;

    CharacterStyle(ParentNode ownerNode, ElementListener elementListener, NodeListener nodeListener, ElementListener contentListener, NodeListener contentNotifier, Layout layout, ColorFormat colorFormat, ObservableLongValue smartTagIdHolder) {
        super(ownerNode, elementListener, nodeListener, contentListener, contentNotifier, layout, colorFormat, smartTagIdHolder);
        // Height, kerning, escapement, spacing, both language ids and the bookmark id start equal
        // to DEFAULT's. The fields are assigned directly, so construction causes no version bump.
        this.fontHeight = DEFAULT.getFontHeight();
        this.kerningMinimalSize = DEFAULT.getKerningMinimalSize();
        this.escapement = DEFAULT.getEscapement();
        this.spacing = DEFAULT.getSpacing();
        this.languageId = DEFAULT.getLanguageId();
        this.alternativeLanguageId = DEFAULT.getAlternativeLanguageId();
        this.bookmarkId = DEFAULT.getBookmarkId();
        this.locked = false;
        this.underlineRef = new EvaluationException(this);
        // Only an owner that is a ParagraphFormat is registered as this style's listener; other
        // owners get none here.
        if (BitOps.isInstanceOf(ownerNode, ParagraphFormat.class)) {
            this.setListener(BitOps.asType(ownerNode, ParagraphFormat.class));
        }
    }

    /**
     * Used here only to build DEFAULT. It sets just the bookmark id, underline reference and
     * locked flag.
     */
    private CharacterStyle() {
        this.bookmarkId = null;
        this.underlineRef = new EvaluationException(this);
        this.locked = false;
    }

    @Override
    public final String getBookmarkId() {
        return this.bookmarkId;
    }

    @Override
    public final void setBookmarkId(String value) {
        // The version is bumped on every call, even when the id is unchanged.
        this.bookmarkId = value;
        this.incrementVersion();
    }

    @Override
    public final HyperlinkTarget getHyperlinkStart() {
        return this.underlineLine;
    }

    @Override
    public final void setHyperlinkStart(HyperlinkTarget value) {
        // The cast requires a Hyperlink instance, so any other HyperlinkTarget raises
        // ClassCastException. A null passes through and clears the start.
        this.underlineLine = (Hyperlink) value;
        this.incrementVersion();
    }

    @Override
    public final HyperlinkTarget getHyperlinkEnd() {
        return this.underlineFill2;
    }

    @Override
    public final void setHyperlinkEnd(HyperlinkTarget value) {
        this.underlineFill2 = (Hyperlink) value;
        this.incrementVersion();
    }

    @Override
    public final UnderlineRef getUnderlineRef() {
        return this.underlineRef;
    }

    // Bit 19 of the flag set holds the smart tag clean state.
    @Override
    public final boolean getSmartTagClean() {
        return this.isBitSet(19);
    }

    @Override
    public final void setSmartTagClean(boolean value) {
        // Only a real change flips the bit and bumps the version, so repeated calls with the same
        // value have no effect.
        if (this.isBitSet(19) != value) {
            this.setBit(19, value);
            this.incrementVersion();
        }
    }

    @Override
    void copyFrom(TextFormat source) {
        // Base fields are copied first. The extra fields are then overwritten from a
        // CharacterProperties source, nulls included, and left alone for any other TextFormat.
        super.copyFrom(source);
        CharacterProperties pSrc = BitOps.asType(source, CharacterProperties.class);
        if (pSrc != null) {
            this.setHyperlinkStart(pSrc.getHyperlinkStart());
            this.setHyperlinkEnd(pSrc.getHyperlinkEnd());
            this.setBookmarkId(pSrc.getBookmarkId());
        }
    }

    @Override
    void copyDefinedTo(TextFormat target) {
        super.copyDefinedTo(target);
        // The target is used as CharacterProperties without a check, so callers must pass one.
        // Only non-null hyperlinks and a non-null bookmark id are pushed, while the
        // smart-tag-clean bit is always copied.
        CharacterProperties p = BitOps.asType(target, CharacterProperties.class);
        if (this.getHyperlinkStart() != null) {
            p.setHyperlinkStart(this.getHyperlinkStart());
        }
        if (this.getHyperlinkEnd() != null) {
            p.setHyperlinkEnd(this.getHyperlinkEnd());
        }
        if (this.getBookmarkId() != null) {
            p.setBookmarkId(this.getBookmarkId());
        }
        p.setSmartTagClean(this.getSmartTagClean());
    }

    @Override
    void inheritFrom(TextFormat source) {
        super.inheritFrom(source);
        CharacterProperties pSrc = BitOps.asType(source, CharacterProperties.class);
        // The source is used without a check and must be CharacterProperties. The smart-tag-clean
        // bit is always taken from it; every other field here, including the three fonts, is
        // filled only when this style has none. Example: a local bookmark "b1" survives a source
        // bookmark "b2".
        this.setSmartTagClean(pSrc.getSmartTagClean());
        if (this.getHyperlinkStart() == null) {
            this.setHyperlinkStart(pSrc.getHyperlinkStart());
        }
        if (this.getHyperlinkEnd() == null) {
            this.setHyperlinkEnd(pSrc.getHyperlinkEnd());
        }
        if (this.getBookmarkId() == null) {
            this.setBookmarkId(pSrc.getBookmarkId());
        }
        if (this.getLatinFont() == null) {
            this.setLatinFont(pSrc.getLatinFont());
        }
        if (this.getEastAsianFont() == null) {
            this.setEastAsianFont(pSrc.getEastAsianFont());
        }
        if (this.getComplexFont() == null) {
            this.setComplexFont(pSrc.getComplexFont());
        }
    }

    @Override
    void mergeFrom(TextFormat source, TextFormat influenceSource) {
        super.mergeFrom(source, influenceSource);
        // Unlike inheritFrom, this ignores a source that is not CharacterProperties and only fills
        // gaps. influenceSource reaches the base merge alone.
        CharacterProperties pSrc = BitOps.asType(source, CharacterProperties.class);
        if (pSrc != null) {
            if (this.getHyperlinkStart() == null && pSrc.getHyperlinkStart() != null) {
                this.setHyperlinkStart(pSrc.getHyperlinkStart());
            }
            if (this.getHyperlinkEnd() == null && pSrc.getHyperlinkEnd() != null) {
                this.setHyperlinkEnd(pSrc.getHyperlinkEnd());
            }
            if (this.getBookmarkId() == null && pSrc.getBookmarkId() != null) {
                this.setBookmarkId(pSrc.getBookmarkId());
            }
        }
    }

    final boolean isLocked() {
        return this.locked;
    }

    final void setLocked(boolean value) {
        this.locked = value;
        // Bumps the version on every call, even without a change.
        this.incrementVersion();
    }

    @Override
    public boolean equals(Object obj) {
        // Against another CharacterProperties, the bookmark id and both hyperlink ends are
        // compared as well. Against a plain TextFormat, only the base state counts, and the locked
        // flag is never compared.
        CharacterProperties that = BitOps.asType(obj, CharacterProperties.class);
        if (that != null) {
            return super.equals(obj) && StringUtil.equalsNullSafe(this.getBookmarkId(), that.getBookmarkId()) && ChecksumFormat.equalsNullSafe(this.getHyperlinkStart(), that.getHyperlinkStart()) && ChecksumFormat.equalsNullSafe(this.getHyperlinkEnd(), that.getHyperlinkEnd());
        } else {
            TextFormat that1 = BitOps.asType(obj, TextFormat.class);
            return that1 != null && super.equals(that1);
        }
    }

    @Override
    public int hashCode() {
        // Only base state feeds the hash, so styles that are equal under equals above still hash
        // alike.
        return super.hashCode();
    }
}
