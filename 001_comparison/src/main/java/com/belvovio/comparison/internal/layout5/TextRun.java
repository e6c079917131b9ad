/*
 * Represents a run of text as a leaf tree node whose properties live in a byte-keyed slot map.
 * Each read and write goes first to the context's property interceptor, which may answer it or
 * take it; the local store is used only when the interceptor declines or no context is set.
 * Construction builds the helper lists, assigns a unique id, registers formatting defaults and
 * seeds initial values, and the context and text constructors then attach the context and fill in
 * the text and measures. Equality and hashing go by the id property alone.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Date;
import java.util.Objects;

import com.belvovio.comparison.internal.core.engine.layout.base.defaults.ArrayCopy;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.Measure;
import com.belvovio.comparison.internal.core.engine.layout.base.lang.Iterables;

public class TextRun extends ValueAccessor<Byte> implements TreeNode, Named, HyperlinkTarget {
    private RevisionMap styleInfo;
    private ChangeInfoList formatting = new ChangeInfoList();
    private FontInfo fontInfo;
    private ByteFieldList dataStore;
    private LayerSet lines;
    private DocumentContext context;
    private LinkedNodeList paragraphs;
    private HyperlinkInfo hyperlinkInfo;
    private SegmentList parentCell;
    /**
     * Keyed by PropertyIds, this holds the values the interceptor does not take, plus the
     * registered defaults.
     */
    private final TypedSlotMap<Byte> propertyStore = new TypedSlotMap<Byte>(PropertyIds.class);

    @ColorScheme
    public final int getId() {
        return readAs(Integer.class, PropertyNames.id.copy());
    }

    @ColorScheme
    public final CalendarRule getHyperlinkTarget() {
        return readAs(CalendarRule.class, PropertyNames.hyperlinkTarget.copy());
    }

    @ColorScheme
    public final void setHyperlinkTarget(CalendarRule value) {
        setValueAs(CalendarRule.class, PropertyNames.hyperlinkTarget.copy(), value);
    }

    /**
     * The bounds are the HyperlinkInfo created for this run in the no-argument constructor.
     */
    @Override
    public final HyperlinkInfo getBounds() {
        return hyperlinkInfo;
    }
    final void setHyperlinkInfo(HyperlinkInfo value) {
        hyperlinkInfo = value;
    }

    @ColorScheme
    public final void setAltText(String value) {
        setValueAs(String.class, PropertyNames.altText.copy(), value);
    }

    @ColorScheme
    public final int getOrder() {
        return readAs(Integer.class, PropertyNames.order.copy());
    }


    /**
     * this() runs first, so the writes in initialize happen while the context is still null and
     * all go to the local store, not to the interceptor.
     */
    TextRun(DocumentContext context) {
        this();
        setContext(context);
        setFontInfo(new FontInfo(context, true));
    }

    TextRun(String value, DocumentContext context) {
        this(context);

        // The text, the first character and both measures are written inside one update scope
        // opened on the context and ended after the last write.
        UpdateScope handle = getContext().beginUpdate();

        setValueAs(String.class, PropertyNames.text.copy(), value);
        // The first character is written only when isNullOrEmpty reports false.
        if (!EmptyValues.isNullOrEmpty(value)) {
            setValueAs(String.class, PropertyNames.firstChar.copy(), EmptyValues.substring(value, 0, 1));
        }

        // Both measures are read from the context as Double, passed through Iterables.round with
        // 14, and stored as Measure.
        setValueAs(Measure.class, PropertyNames.baseMeasure.copy(), Iterables.round(
            context.getValue(Double.class, TypeCodes.baseMeasure.copy()), 14).copy());
        setValueAs(Measure.class, PropertyNames.sizeMeasure.copy(), Iterables.round(
            context.getValue(Double.class, TypeCodes.sizeMeasure.copy()), 14).copy());
        handle.end();
    }

    TextRun() {
        // The helpers are created with this run as owner before initialize, which writes the first
        // properties.
        setHyperlinkInfo(new HyperlinkInfo(this));
        setParagraphs(new LinkedNodeList(this));
        setStyleInfo(new RevisionMap(this));
        setLines(new LayerSet(this));
        setDataStore(new ByteFieldList(this));
        // The unique id is the text form of a new Guid's bytes, generated for each instance.
        setValueAs(String.class, PropertyNames.uniqueId.copy(),
            GuidUtils.toText(Guid.newGuid().toByteArray()));

        initialize();
    }


    @Override
    public final boolean hasChildren() {
        return false;
    }
    @Override
    public final Iterable<TreeNode> getChildren() {
        return ArrayCopy.asIterable(new TreeNode[0]);
    }

    /**
     * Compares the id properties with Objects.equals, and a null other gives false; it is the same
     * test as equals without the type check.
     */
    public final boolean isSameAs(TextRun other) {
        if (other == null) {
            return false;
        }

        return Objects.equals(readAs(Integer.class, PropertyNames.id.copy()),
            other.readAs(Integer.class, PropertyNames.id.copy()));

    }

    @Override
    public boolean equals(Object obj) {
        // asType gives null for an object that is not a TextRun, which then compares unequal; a
        // matching id alone makes two runs equal, consistent with hashCode.
        TextRun other = Iterables.asType(obj, TextRun.class);
        return other != null &&
        Objects.equals(readAs(Integer.class, PropertyNames.id.copy()),
            other.readAs(Integer.class, PropertyNames.id.copy()));
    }

    public final FontInfo getFontInfo() {
        return fontInfo;
    }
    final void setFontInfo(FontInfo value) {
        fontInfo = value;
    }

    public final LinkedNodeList getParagraphs() {
        return paragraphs;
    }
    final void setParagraphs(LinkedNodeList value) {
        paragraphs = value;
    }

    final Measure getTextBounds() {
        // Uses the measure of the first line, or a new Measure when getAt(0) returns null.
        ShapeRecord line = getLines().getAt(0);
        return line != null ? line.getMeasure() : new Measure(StringDecoder.decode(new byte[]{}));

    }

    public final LayerSet getLines() {
        return lines;
    }
    final void setLines(LayerSet value) {
        lines = value;
    }

    @Override
    public final <T> T getValue(TypedKey<T, Byte> key) {
        // Goes through read so the interceptor can answer first; toJava then converts the stored
        // form to the caller's type.
        TypeKey typeKey = key.asAny();
        return (T) typeKey.toJava(read(typeKey));
    }

    @Override
    final <T> T read(TypeKey<T, Byte, ?> typeKey) {
        // The one-slot array serves as an out parameter for tryReadOverride.
        Object[] results = {null};

        boolean handled = tryReadOverride(typeKey.getKey().byteValue(), results);
        Object value = results[0];
        // A handled read returns the interceptor's value even when it is null; the store is
        // consulted only when the read is not handled.
        if (handled) {
            return (T) value;
        }

        return propertyStore.getValue(typeKey.asKey());
    }

    // The context may supply the value instead of the local property store.
    final boolean tryReadOverride(byte key, Object[] results) {

        // Clears the slot first, so a declined read leaves null; with no context it returns false.
        results[0] = null;
        return getContext() != null && getContext().getPropertyInterceptor().tryGet(this, key, results);
    }

    @ColorScheme
    public final String getText() {
        return readAs(String.class, PropertyNames.text.copy());
    }

    @ColorScheme
    @Override
    public final String getName() {
        return readAs(String.class, PropertyNames.name.copy());
    }

    public final ChangeInfoList getFormatting() {
        return formatting;
    }
    final void setFormatting(ChangeInfoList value) {
        formatting = value;
    }

    @Override
    @ColorScheme
    public final void setHyperlink(String value) {
        setValueAs(String.class, PropertyNames.hyperlink.copy(), value);
    }

    @Override
    @ColorScheme
    public final void setTarget(String value) {
        setValueAs(String.class, PropertyNames.target.copy(), value);
    }

    @Override
    @ColorScheme
    public final void setTooltip(String value) {
        setValueAs(String.class, PropertyNames.tooltip.copy(), value);
    }

    @ColorScheme
    public final int getFontSize() {
        return (Integer) readAs(Integer.class, PropertyNames.fontSize.copy());
    }

    Measure getSizeMeasure() {
        return getDecimalAs(Measure.class, PropertyNames.sizeMeasure.copy());
    }

    final double getWidthAt(DateTime position) {
        // With no paragraphs, or with none covering the position, the answer is the run's scale
        // property, which initialize sets to 1.0.
        if ((getParagraphs() == null) || (getParagraphs().size() == 0)) {
            return (Double) readAs(Double.class, PropertyNames.scale.copy());
        }
        for (int i = 0; i < getParagraphs().size(); i++) {
            Layout layout = getParagraphs().peekNode(i);
            DateTime end = layout.getEnd().copy();
            // Both bounds are inclusive and the first match wins, so a position on the boundary
            // shared by two consecutive layouts takes the earlier layout's scale.
            if (DateTime.lessOrEqual(layout.getStart(), position) && DateTime.lessOrEqual(position, end)) {
                return layout.getScale();
            }
        }
        return (Double) readAs(Double.class, PropertyNames.scale.copy());
    }

    final String getFormattedText() {
        // Builds the text from the context, the size measure and the font size, which initialize
        // sets to 1.
        return RunBuilder.buildText(getContext(), getDecimalAs(Measure.class, PropertyNames.sizeMeasure.copy()).copy(),
                ((Integer) readAs(Integer.class, PropertyNames.fontSize.copy())).intValue());
    }

    public final DocumentContext getContext() {
        return context;
    }
    final void setContext(DocumentContext value) {
        context = value;
    }

    final ByteFieldList getDataStore() {
        return dataStore;
    }

    private void setDataStore(ByteFieldList value) {
        dataStore = value;
    }

    public final RevisionMap getStyleInfo() {
        return styleInfo;
    }
    final void setStyleInfo(RevisionMap value) {
        styleInfo = value;
    }

    public final void setParentCell(SegmentList value) {
        parentCell = value;
    }

    @Override
    public <T> void setValue(TypedKey<T, Byte> key, T value) {
        TypeKey typeKey = key.asAny();
        // fromJava converts the value to the stored form before write offers it to the
        // interceptor.
        write(typeKey, typeKey.fromJava(value));
    }

    @Override
    <T> void write(TypeKey<T, Byte, ?> typeKey, T value) {
        // When the override accepts the value the write stops here, so the local store keeps its
        // previous value.
        if (tryWriteOverride(typeKey.getKey().byteValue(), value)) {
            return;
        }
        propertyStore.setValue(typeKey, value);
    }

    // The context may take the value instead of the local property store.
    final boolean tryWriteOverride(byte key, Object value) {
        return getContext() != null && getContext().getPropertyInterceptor().trySet(this, key, value);
    }

    /**
     * Puts the value straight into the store and bypasses the interceptor, unlike setValue and
     * write.
     */
    final <T> void storeProperty(TypedKey<T, Byte> key, T value) {
        propertyStore.putValue(key.copy(), value);
    }

    final <T> void storeTypedProperty(Class<T> klass, TypedKey<T, Byte> key, T value) {
        propertyStore.putTypedValue(klass, key.copy(), value);
    }

    void setDateValue(TypedKey<Date, Byte> key, DateTime value) {
        // Truncation happens before the interceptor or the store sees the value, so either way
        // only the truncated date is kept.
        DateTime truncated = ValueHelper.truncate(value);
        if (tryWriteOverride(key.getKey().byteValue(), truncated)) {
            return;
        }

        propertyStore.setValue(key.asDate(), truncated.copy());
    }

    private void registerDefaults() {
        // The formatting flags default to false except visible, which defaults to true; deleted is
        // registered with type Boolean and no value.
        propertyStore.registerDefault(PropertyNames.subscript.copy(),
                new TypedValue(BooleanPair.class, new BooleanPair(false)));
        propertyStore.registerDefault(PropertyNames.hidden.copy(),
                new TypedValue(BooleanPair.class, new BooleanPair(false)));
        propertyStore.registerDefault(PropertyNames.visible.copy(),
                new TypedValue(BooleanPair.class, new BooleanPair(true)));
        propertyStore.registerDefault(PropertyNames.superscript.copy(),
                new TypedValue(BooleanPair.class, new BooleanPair(false)));
        propertyStore.registerDefault(PropertyNames.bold.copy(),
                new TypedValue(BooleanPair.class, new BooleanPair(false)));
        propertyStore.registerDefault(PropertyNames.strikeout.copy(),
                new TypedValue(BooleanPair.class, new BooleanPair(false)));
        propertyStore.registerDefault(PropertyNames.underline.copy(),
                new TypedValue(BooleanPair.class, new BooleanPair(false)));
        propertyStore.registerDefault(PropertyNames.italic.copy(),
                new TypedValue(BooleanPair.class, new BooleanPair(false)));
        propertyStore.registerDefault(PropertyNames.deleted.copy(),
                new TypedValue(Boolean.class));
    }

    private void initialize() {
        registerDefaults();
        // The creation date is the current time, truncated by setDateValue; order, line count,
        // font size and level start at 1, and scale starts at 1.0.
        setDateValue(PropertyNames.createdDate.copy(), DateTime.now().copy());
        setValueAs(Integer.class, PropertyNames.order.copy(), 1);
        setValueAs(Integer.class, PropertyNames.lineCount.copy(), 1);
        setValueAs(Integer.class, PropertyNames.fontSize.copy(), 1);
        setValueAs(Integer.class, PropertyNames.level.copy(), 1);
        setValueAs(Double.class, PropertyNames.scale.copy(), 1.0);
    }

    /**
     * Returns false in every case.
     */
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public String toString() {
        return EmptyValues.format(
                StringDecoder.decode(new byte[]{}),
                new Object[]{readAs(Integer.class, PropertyNames.index.copy()),
                        readAs(String.class, PropertyNames.text.copy())});
    }

    @Override
    public int hashCode() {
        // The hash uses only the id property, matching equals.
        return readAs(Integer.class, PropertyNames.id.copy());
    }

    static final Guid EMPTY_TEXT = new Guid(StringDecoder.decode(new byte[]{}));
    static final Guid BLANK_TEXT = new Guid(StringDecoder.decode(new byte[]{}));
}
