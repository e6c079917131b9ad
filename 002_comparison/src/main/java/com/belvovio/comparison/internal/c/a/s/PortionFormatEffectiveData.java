/*
 * Holds the resolved formatting of a text portion: the base-class values plus a language id, a
 * bookmark id and two hyperlinks. An instance is built from a portion format or from paragraph
 * data, and the constructor always runs initialize. It is then filled by loadFromFormat (or
 * loadFormat), and resolveFromSlide picks theme fonts. The generic base-class hooks at the end
 * only cast their argument and forward to the typed methods here, so passing another subtype
 * throws ClassCastException. Static factories build defaults with fixed font sizes and spacing,
 * and one shared default instance backs getDefault.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;

public class PortionFormatEffectiveData extends BasePortionFormatEffectiveData implements
        IPortionFormatEffectiveData {
    /**
     * Table cell found by resolveFromSlide; it is kept between calls and is also the starting
     * value passed to the parent lookup.
     */
    private Cell cell;
    private IEffectiveSource container;
    /**
     * Shared by all instances; it guards only the comparison with the shared empty format in
     * loadFromFormat.
     */
    private static final Object lock = new Object();
    /**
     * Built during class initialization, after lock, and handed to every caller of getDefault and
     * createFromFormat, so all of them share one object.
     */
    private static final PortionFormatEffectiveData defaultData = createDefault();

    RefHolder<String> bookmarkId = new RefHolder<String>();

    public final String getBookmarkId() {
        return bookmarkId.get();
    }

    RefHolder<Hyperlink> hyperlinkClick = new RefHolder<Hyperlink>();

    public final IHyperlink getHyperlinkClick() {
        return hyperlinkClick.get();
    }

    RefHolder<Hyperlink> hyperlinkMouseOver = new RefHolder<Hyperlink>();

    public final IHyperlink getHyperlinkMouseOver() {
        return hyperlinkMouseOver.get();
    }

    ByteProperty<Long> langId = new ByteProperty<Long>();

    final long getLangId() {
        // Unboxes the stored Long, so this throws NullPointerException if the holder ever yields
        // null.
        return langId.get().longValue();
    }

    /// <summary>
    /// Initializes a new instance of the PortionFormatEffectiveData class
    /// </summary>
    /// <param name="format">The format.</param>
    PortionFormatEffectiveData(PortionFormat format) {
        super(format);
        // Runs after the base constructor and after the field initializers, replacing their
        // no-argument holders with holders built from explicit initial values.
        initialize();
    }

    /// <summary>
    /// Initializes a new instance of the PortionFormatEffectiveData class
    /// </summary>
    /// <param name="parentData">The parent data.</param>
    PortionFormatEffectiveData(ParagraphFormatEffectiveData parentData) {
        super(parentData);
        initialize();
    }

    private void initialize() {
        // The constructor argument is this holder's initial value; the defaults below overwrite it
        // with 0 through set.
        langId = new ByteProperty<Long>(Long.valueOf(4294967295L));
        bookmarkId = new RefHolder<String>(null);
        hyperlinkClick = new RefHolder<Hyperlink>(null);
        hyperlinkMouseOver = new RefHolder<Hyperlink>(null);
    }

    /// <summary>
    /// Creates from format.
    /// </summary>
    /// <param name="format">The format.</param>
    /// <returns>PortionFormatEffectiveData.</returns>
    /// <exception cref="NotImplementedException"></exception>
    /// <exception cref="InvalidOperationException">PortionFormatEffectiveData doesn't make sense because Portion.Parent_Immediate == null</exception>
    PortionFormatEffectiveData createFromFormat(PortionFormat format) {
        IPresentationComponent parent = format.getParent_IPresentationComponent();
        // A format with no parent gets the shared default, not a fresh instance.
        if (parent == null)
            return getDefault();
        if (com.belvovio.comparison.internal.c.a.s.internal.lang.TypeOperators.isInstanceOf(parent, Portion.class)) {
            Portion portion = (Portion) parent;
            // A portion that is not attached to anything cannot be resolved, so this fails fast
            // instead of returning a default.
            if (portion.getParent_Immediate() == null) {
                throw new InvalidOperationException(
                        "PortionFormatEffectiveData doesn't make sense because Portion.Parent_Immediate == null");
            }

            // Prefers the effective format of the portion's local data; only when there is none
            // does it fall back to the portion's own effective data.
            if (portion.getLocalData() != null)
                return portion.getLocalData().getFormat().getEffective();
            else
                return portion.getEffectiveData().get().getFormatData().data;
        } else {
            // Only portion parents are handled; any other non-null parent type ends here.
            throw new NotImplementedException();
        }
    }

    PortionFormatEffectiveData getDefault() {
        return defaultData;
    }

    private static PortionFormatEffectiveData createDefault() {
        // The null cast picks the PortionFormat constructor over the paragraph-data one, so the
        // instance has no source format.
        PortionFormatEffectiveData data = new PortionFormatEffectiveData((PortionFormat) null);
        initDefaults(data);

        data.fillFormat = FillFormatEffectiveData.createSolidUnrotated();
        data.outlineFormat = FillFormatEffectiveData.createSolidUnrotated();

        // Plain default: 18 pt text and 12 spacing before, against 11 and 10 in createDefaultSmall
        // and 12 and 12 in createDefaultLinked.
        data.fontSize.set(18f);

        data.spaceBefore.set(12f);

        data.langId.set(0L);
        data.bookmarkId.set(null);
        data.hyperlinkClick.set(null);
        data.hyperlinkMouseOver.set(null);
        return data;
    }

    static PortionFormatEffectiveData createDefaultPlain() {
        // Returns a new instance on each call, unlike getDefault, which returns the shared one.
        return createDefault();
    }

    /// <summary>
    /// Creates the default small.
    /// </summary>
    static PortionFormatEffectiveData createDefaultSmall() {
        PortionFormatEffectiveData data = new PortionFormatEffectiveData((PortionFormat) null);
        initDefaults(data);

        data.fillFormat = FillFormatEffectiveData.createSolidUnrotated();
        data.outlineFormat = FillFormatEffectiveData.createSolidUnrotated();

        data.fontSize.set(11f);

        data.spaceBefore.set(10f);

        data.langId.set(0L);
        data.bookmarkId.set(null);
        data.hyperlinkClick.set(null);
        data.hyperlinkMouseOver.set(null);
        return data;
    }

    /// <summary>
    /// Creates the default linked.
    /// </summary>
    static PortionFormatEffectiveData createDefaultLinked() {
        PortionFormatEffectiveData data = new PortionFormatEffectiveData((PortionFormat) null);
        initDefaults(data);

        data.fillFormat = FillFormatEffectiveData.createSolidUnrotated();
        data.outlineFormat = FillFormatEffectiveData.createSolidUnrotated();

        data.fontSize.set(12f);
        // Only this variant sets a font, passing the string as given; the other defaults keep
        // whatever initDefaults set.
        data.fontData.set(new FontData("+mn-lt"));
        data.spaceBefore.set(12f);

        data.langId.set(0L);
        data.bookmarkId.set(null);
        data.hyperlinkClick.set(null);
        data.hyperlinkMouseOver.set(null);
        return data;
    }

    void copyFields(PortionFormatEffectiveData source) {
        // Base fields come first; then the four portion-specific holders take the source's raw
        // values.
        super.copyBaseFields(source);

        this.langId.copyFrom(source.langId.getRaw());
        this.bookmarkId.copyFrom(source.bookmarkId.getRaw());
        this.hyperlinkClick.copyFrom(source.hyperlinkClick.getRaw());
        this.hyperlinkMouseOver.copyFrom(source.hyperlinkMouseOver.getRaw());
    }

    @Override
    final void loadFormat(PortionFormat format) {
        // This path adds only the bookmark id on top of the base load and leaves language and
        // hyperlinks alone.
        super.loadFormat(format);

        this.bookmarkId.setValue(format.getBookmarkId());

    }

    /// <summary>
    /// Loads from format.
    /// </summary>
    void loadFromFormat(PortionFormat fmt) {
        synchronized (lock) {
            // The shared empty format carries nothing to load, so the method returns before
            // touching any field.
            if (fmt.equals(EmptyFormatHolder.emptyFormat)) {
                return;
            }
        }

        super.loadBaseFormat(fmt);

        // Each value is set together with fmt, the format it came from.
        this.langId.setFrom(fmt, fmt.getLangId().get());

        this.bookmarkId.setFrom(fmt, fmt.getBookmarkId());
        // safeCast is given the Hyperlink class, so a hyperlink of another implementation type can
        // arrive here as null.
        this.hyperlinkClick.setFrom(fmt,
                com.belvovio.comparison.internal.c.a.s.internal.lang.TypeOperators.safeCast(fmt.getHyperlinkClick(), Hyperlink.class));
        this.hyperlinkMouseOver.setFrom(fmt,
                com.belvovio.comparison.internal.c.a.s.internal.lang.TypeOperators.safeCast(fmt.getHyperlinkMouseOver(), Hyperlink.class));
    }

    @Override
    void resolveFromSlide(IBaseSlide slide) {
        // Stays null when there is no slide, so resolveFontDatasBase then receives no font.
        IFontData major = null;
        if (slide != null) {
            IThemeEffectiveData theme = slide.createThemeEffective();
            IFontSchemeEffectiveData fontScheme = theme.getFontScheme();
            // The portion's current font is the starting value; table cells may replace it with a
            // theme font below.
            major = fontData.get();

            if (inTable) {
                container = (IEffectiveSource) getLocalData();
                Cell[] tempVar = new Cell[1];
                tempVar[0] = cell;
                // The one-element array works as an out-parameter: findParent may write the found
                // Cell into it, and the result is read back into the cell field.
                GeometryShapeLookup.findParent(Cell.class, container, tempVar);
                cell = tempVar[0];
                if (cell != null) {
                    // The cell's font scheme decides the font: when resetEffective() returns 2 the
                    // theme's major Latin font is used, otherwise the minor one, including when
                    // the cell has no font scheme.
                    if (cell.getTextStyle().getFontScheme() != null
                            && cell.getTextStyle().getFontScheme().resetEffective() == 2) {
                        major = fontScheme.getMajor().getLatinFont();
                    } else {
                        major = fontScheme.getMinor().getLatinFont();
                    }
                }
            }
        }
        resolveFontDatasBase(slide, major);
    }

    boolean isEqualToPortion(PortionFormatEffectiveData other) {
        // Stops at the first difference, checking base fields before the language, bookmark and
        // the two hyperlinks.
        if (!super.isBaseEqual(other)) {
            return false;
        }

        if (!ByteProperty.<Long>equal(this.langId, other.langId))
            return false;
        if (!RefHolder.<String>equal(this.bookmarkId, other.bookmarkId))
            return false;
        if (this.hyperlinkClick.isEqual(other.hyperlinkClick.getRaw()) == false)
            return false;
        if (this.hyperlinkMouseOver.isEqual(other.hyperlinkMouseOver.getRaw()) == false)
            return false;

        return true;
    }

    // Implementation of incoming abstract methods

    @Override
    boolean isBaseEqual(BasePortionFormatEffectiveData other) {
        return isEqualToPortion((PortionFormatEffectiveData) other);
    }

    @Override
    void loadBaseFormat(BasePortionFormat fmt) {
        loadFromFormat((PortionFormat) fmt);
    }

    @Override
    void copyBaseFields(BasePortionFormatEffectiveData source) {
        copyFields((PortionFormatEffectiveData) source);
    }

    @Override
    AccessibleEffectiveData createEffective(Object parent) {
        return createFromFormat((PortionFormat) parent);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return getDefault();
    }

    @Override
    boolean isEqualTo(BaseEffectiveData other) {
        return isEqualToPortion((PortionFormatEffectiveData) other);
    }

    @Override
    void load(Object fmt) {
        loadFromFormat((PortionFormat) fmt);
    }

    @Override
    void copyFrom(BaseEffectiveData source) {
        copyFields((PortionFormatEffectiveData) source);
    }
}
