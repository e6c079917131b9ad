/*
 * Stores a text frame's formatting (margins, wrapping, anchoring, rotation, columns, autofit and
 * related raw values) in a data object owned by the inherited format state, which is allocated
 * only when needed. The property accessors follow one pattern. Reads use the data when it is
 * allocated and otherwise return the matching default from TrackedTextFrameFormat.EMPTY. Writes
 * first pass that default and the new value to allocateIfChanged, then store the value only if the
 * data is allocated. Some setters also call notifyChanged, which bumps version and tells
 * frameListener. version feeds getCombinedVersion together with the data source and tabs listener
 * counts.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.slides.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.office.slides.runtime.types.ElementBase;

public class TextFrame extends FormatHolder implements ITextFrameFormat, DocumentVisitable, VersionedSource<TextFrameFormatData> {
    /**
     * Forwards every paragraph format change to tabsListener; initialize registers it only after
     * tabsListener has been assigned.
     */
    private final ParagraphFormat.ChangeListener changeListener = new ParagraphFormat.ChangeListener() {
        @Override
        public void onFormatChanged(ParagraphFormat format) {
            TextFrame.this.tabsListener.onFormatChanged(format);
        }
    };
    /**
     * Built on the first getTabsFormat call and reused after that.
     */
    private TextFrameFormatData cachedFormat;
    /**
     * Optional callback that notifyChanged calls after each version bump; while it is null, nobody
     * is told.
     */
    TextFrameListener frameListener;
    /**
     * Counts notifyChanged calls from zero. It is separate from the frame data's own version,
     * which finalizeChanges bumps.
     */
    long version;
    private Paragraph2.ChangeListener tabsListener;
    private ParagraphFormatHolder paragraphFormat;
    private ShadowSettings borderFormat;
    private TabStopsHolder columnFormat;
    private TextFrameEffectsHolder spacingFormat;

    /**
     * version starts at zero; the holders are created in initialize, not here.
     */
    TextFrame(ParentNode par) {
        super(par);
        this.version = 0L;
    }

    @Override
    void initialize() {
        this.paragraphFormat = new ParagraphFormatHolder(this);
        this.borderFormat = new ShadowSettings(this);
        this.columnFormat = new TabStopsHolder(this);
        this.spacingFormat = new TextFrameEffectsHolder(this);
        this.tabsListener = new Paragraph2.ChangeListener();
        // Forward paragraph format changes of this frame and of the presentation defaults.
        if (this.getDataSource() != null && this.getDataSource().getPresentation() != null) {
            // The registration is skipped when there is no data source or no presentation, so such
            // a frame forwards nothing. The presentation's default holder gets the same listener,
            // so edits to the default paragraph format also reach tabsListener.
            this.paragraphFormat.changeListeners.add(this.changeListener);
            Presentation p = (Presentation) this.getDataSource().getPresentation();
            ((ParagraphFormatHolder) p.getDefaultParagraphFormat()).changeListeners.add(this.changeListener);
        }

    }

    @Override
    Object createData() {
        // Builds the frame data from the parent node and the four holders created in initialize.
        return new TrackedTextFrameFormat(this.getParent(), this.paragraphFormat, this.borderFormat, this.columnFormat, this.spacingFormat);
    }

    final TrackedTextFrameFormat getFrameData() {
        // Casts the format state's data. Every caller in this class checks isAllocated or calls
        // ensureAllocated first, so the data exists when it is read.
        return (TrackedTextFrameFormat) this.getFormatState().getData();
    }

    @Override
    public final IParagraphFormat getParagraphFormatSettings() {
        return this.getParagraphFormat();
    }

    @Override
    public final double getMarginLeft() {
        // Reading never allocates: on a frame whose data is unallocated, this returns EMPTY's left
        // margin. The other property getters below work the same way.
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getMarginLeft()
                : TrackedTextFrameFormat.EMPTY.getMarginLeft();
    }

    @Override
    public final void setMarginLeft(double value) {
        // Allocation is decided before the write, so the data exists when setMarginLeft runs. If
        // the state stays unallocated, the value is not stored and the frame keeps reading the
        // default. notifyChanged then increments version and calls frameListener.
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getMarginLeft(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setMarginLeft(value);
            this.notifyChanged();
        }

    }

    @Override
    public final double getMarginRight() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getMarginRight()
                : TrackedTextFrameFormat.EMPTY.getMarginRight();
    }

    @Override
    public final void setMarginRight(double value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getMarginRight(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setMarginRight(value);
            this.notifyChanged();
        }

    }

    @Override
    public final double getMarginTop() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getMarginTop()
                : TrackedTextFrameFormat.EMPTY.getMarginTop();
    }

    @Override
    public final void setMarginTop(double value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getMarginTop(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setMarginTop(value);
            this.notifyChanged();
        }

    }

    @Override
    public final double getMarginBottom() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getMarginBottom()
                : TrackedTextFrameFormat.EMPTY.getMarginBottom();
    }

    @Override
    public final void setMarginBottom(double value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getMarginBottom(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setMarginBottom(value);
            this.notifyChanged();
        }

    }

    @Override
    public final byte getWrapText() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getWrapText()
                : TrackedTextFrameFormat.EMPTY.getWrapText();
    }

    @Override
    public final void setWrapText(byte value) {
        // Unlike the margin setters, this one does not call notifyChanged, so version and
        // frameListener are untouched. The same holds for the anchoring, center text, vertical
        // type and rotation setters.
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getWrapText(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setWrapText(value);
        }

    }

    @Override
    public final byte getAnchoringType() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getAnchoringType()
                : TrackedTextFrameFormat.EMPTY.getAnchoringType();
    }

    @Override
    public final void setAnchoringType(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getAnchoringType(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setAnchoringType(value);
        }

    }

    @Override
    public final byte getCenterText() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getCenterText()
                : TrackedTextFrameFormat.EMPTY.getCenterText();
    }

    @Override
    public final void setCenterText(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getCenterText(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setCenterText(value);
        }
    }

    @Override
    public final byte getTextVerticalType() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getTextVerticalType()
                : TrackedTextFrameFormat.EMPTY.getTextVerticalType();
    }

    @Override
    public final void setTextVerticalType(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getTextVerticalType(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setTextVerticalType(value);
        }
    }

    @Override
    public final byte getAutofitType() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getAutofitType()
                : TrackedTextFrameFormat.EMPTY.getAutofitType();
    }

    @Override
    public final void setAutofitType(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getAutofitType(), value);
        // Autofit changes do call notifyChanged, as the margin, column count and spacing setters
        // do.
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setAutofitType(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getRotationAngle() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getRotationAngle()
                : TrackedTextFrameFormat.EMPTY.getRotationAngle();
    }

    @Override
    public final void setRotationAngle(float value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getRotationAngle(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setRotationAngle(value);
        }
    }

    final TabStopsHolder getColumnFormat() {
        // ensureInitialized runs first so the holder field has been built before it is returned.
        // The other three holder getters and getTabsListener do the same.
        this.getFormatState().ensureInitialized();
        return this.columnFormat;
    }

    final TextFrameEffectsHolder getSpacingFormat() {
        this.getFormatState().ensureInitialized();
        return this.spacingFormat;
    }

    final ParagraphFormatHolder getParagraphFormat() {
        this.getFormatState().ensureInitialized();
        return this.paragraphFormat;
    }

    final ShadowSettings getBorderFormat() {
        this.getFormatState().ensureInitialized();
        return this.borderFormat;
    }

    final void setAutofitTypeRaw(byte value) {
        // Compares against EMPTY's raw autofit value instead of the getAutofitType default, and
        // stores through the raw setter without notifying.
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getAutofitTypeRaw(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setAutofitTypeRaw(value);
        }
    }

    final int getColumnCountValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getColumnCount()
                : TrackedTextFrameFormat.EMPTY.getColumnCount();
    }

    final void setColumnCount(int value) {
        // The check runs before the format state is touched, so a rejected value leaves the data
        // and version unchanged. For example, -1 throws FormatException, while 0 passes as the
        // undefined count.
        if (value < 0) {
            throw new FormatException("TextFrame's number of columns can't be less then zero (where zero is undefined value).");
        } else {
            this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getColumnCount(), value);
            if (this.getFormatState().isAllocated()) {
                this.getFrameData().setColumnCount(value);
                this.notifyChanged();
            }

        }
    }

    final float getSpacingFloat() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getSpacingFloat()
                : TrackedTextFrameFormat.EMPTY.getSpacingFloat();
    }

    final void setSpacingFloat(float value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getSpacingFloat(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setSpacingFloat(value);
        }
    }

    final double getSpacing() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getSpacing()
                : TrackedTextFrameFormat.EMPTY.getSpacing();
    }

    final void setSpacing(double value) {
        // Same guard as the column count: -0.5 throws and 0 is accepted. NaN passes, because NaN <
        // 0 is false.
        if (value < 0) {
            throw new FormatException("TextFrame's space between text columns can't be less then zero.");
        } else {
            this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getSpacing(), value);
            if (this.getFormatState().isAllocated()) {
                this.getFrameData().setSpacing(value);
                this.notifyChanged();
            }

        }
    }

    /**
     * The raw value getters and setters from here through setRightToLeftRaw follow the same read
     * and allocate pattern, and none of them calls notifyChanged.
     */
    final byte getCenterTextValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getCenterTextValue()
                : TrackedTextFrameFormat.EMPTY.getCenterTextValue();
    }

    final void setCenterTextRaw(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getCenterTextValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setCenterTextRaw(value);
        }
    }

    final byte getTextVerticalTypeValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getTextVerticalTypeValue()
                : TrackedTextFrameFormat.EMPTY.getTextVerticalTypeValue();
    }

    final void setTextVerticalTypeRaw(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getTextVerticalTypeValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setTextVerticalTypeRaw(value);
        }
    }

    final float getRotationAngleValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getRotationAngleValue()
                : TrackedTextFrameFormat.EMPTY.getRotationAngleValue();
    }

    final void setRotationAngleRaw(float value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getRotationAngleValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setRotationAngleRaw(value);
        }
    }

    final float getTopInsetValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getTopInsetValue()
                : TrackedTextFrameFormat.EMPTY.getTopInsetValue();
    }

    final void setTopInsetRaw(float value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getTopInsetValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setTopInsetRaw(value);
        }
    }

    final byte getRotationModeValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getRotationModeValue()
                : TrackedTextFrameFormat.EMPTY.getRotationModeValue();
    }

    final void setRotationModeRaw(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getRotationModeValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setRotationModeRaw(value);
        }

    }

    final byte getColumnSpacingModeValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getColumnSpacingModeValue()
                : TrackedTextFrameFormat.EMPTY.getColumnSpacingModeValue();
    }

    final void setColumnSpacingModeRaw(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getColumnSpacingModeValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setColumnSpacingModeRaw(value);
        }
    }

    final byte getVerticalOverflowValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getVerticalOverflowValue()
                : TrackedTextFrameFormat.EMPTY.getVerticalOverflowValue();
    }

    final void setVerticalOverflowRaw(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getVerticalOverflowValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setVerticalOverflowRaw(value);
        }
    }

    final byte getFitModeValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getFitModeValue()
                : TrackedTextFrameFormat.EMPTY.getFitModeValue();
    }

    final void setFitModeRaw(byte value) {
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getFitModeValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setFitModeRaw(value);
        }
    }

    final boolean getNoAutofitValue() {
        return this.getFormatState().isAllocated()
                ?this.getFrameData().getNoAutofitValue()
                : TrackedTextFrameFormat.EMPTY.getNoAutofitValue();
    }

    final void setNoAutofitRaw(boolean value){
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getNoAutofitValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setNoAutofitRaw(value);
        }
    }

    final byte getRightToLeftValue() {
        return this.getFormatState().isAllocated()
                ? this.getFrameData().getRightToLeftValue()
                : TrackedTextFrameFormat.EMPTY.getRightToLeftValue();
    }

    final void setRightToLeftRaw(byte value){
        this.getFormatState().allocateIfChanged(TrackedTextFrameFormat.EMPTY.getRightToLeftValue(), value);
        if (this.getFormatState().isAllocated()) {
            this.getFrameData().setRightToLeftRaw(value);
        }
    }

    final void copyFrom(TextFrame type) {
        // Allocates only if either side has data; when both are unallocated, both already read as
        // EMPTY defaults, so nothing needs copying. If only the source has data, this frame is
        // allocated first so the copy has a target.
        if (this.getFormatState().isAllocated() || type.getFormatState().isAllocated()) {
            this.getFormatState().ensureAllocated();
            this.getFrameData().copyFrom(type);
        }
    }

    final boolean equalsFormat(DocumentVisitable obj) {
        // When neither side is allocated, both hold the defaults, and true is returned without
        // allocating. Otherwise this frame is allocated, even though it is only being compared,
        // and the data does the comparison. obj must be a FormatHolder, or the cast throws.
        if (this.getFormatState().isAllocated() || ((FormatHolder) obj).getFormatState().isAllocated()) {
            this.getFormatState().ensureAllocated();
            return this.getFrameData().equalsFormat(obj);
        } else {
            return true;
        }
    }

    final void finalizeChanges() {
        // Forces allocation so there is data whose own version can be bumped; this.version is not
        // changed here.
        this.getFormatState().ensureAllocated();
        this.getFrameData().incrementVersion();
    }

    final TextFrameFormatData getTabsFormat() {
        // Created once per frame and then reused.
        if (this.cachedFormat == null) {
            this.cachedFormat = new TextFrameFormatData(this);
        }

        this.cachedFormat.getChildren();
        return this.cachedFormat;
    }

    final Paragraph2.ChangeListener getTabsListener() {
        // tabsListener is assigned in initialize, and ensureInitialized runs before it is read.
        this.getFormatState().ensureInitialized();
        return this.tabsListener;
    }

    /**
     * Resolves an undefined (-1) vertical type from the matching shape found through the shape tree.
     */
    final byte getResolvedVerticalType() {
        // Reads through getTextVerticalType, so an unallocated frame starts from EMPTY's value.
        byte resolvedVerticalType = this.getTextVerticalType();
        // Only -1 starts the lookup; any other value, such as 0, is returned at once.
        if (resolvedVerticalType == (byte) -1) {
            ShapeContainer shapeContainer = BitOps.asType(this.getDataSource(), ShapeContainer.class);
            ShapeTree shapeTree = shapeContainer != null ? (ShapeTree) shapeContainer.getShapeTree() : null;
            PathSegment textStyleContainer = (PathSegment) BitOps.asType(this.getParent(), PathSegment.class);
            TextStyleReader textStyleReader = textStyleContainer != null ? BitOps.asType(textStyleContainer.getParent(), TextStyleReader.class) : null;
            // Every link must be present: a ShapeContainer data source with its shape tree, a
            // PathSegment parent whose own parent is a TextStyleReader, and a non-null lookup key.
            // If any is missing, -1 is returned.
            if (shapeTree != null && textStyleReader != null && textStyleReader.getLookupKey() != null) {
                TextStyleReader[] referenceTextStyles = shapeTree.findByKey(textStyleReader.getLookupKey());
                // Only the first match is used; an empty result keeps -1.
                if (referenceTextStyles.length > 0) {
                    AutoFitShape shape = BitOps.asType(referenceTextStyles[0], AutoFitShape.class);
                    if (shape != null && shape.getTextFrame() != null) {
                        // Recurses into the matched shape's frame format, so the answer can come
                        // from a chain of referenced shapes. That frame format must be a
                        // TextFrame, or the cast throws.
                        return ((TextFrame) shape.getTextFrame().getFrameFormat()).getResolvedVerticalType();
                    }
                }
            }
            return resolvedVerticalType;
        } else {
            return resolvedVerticalType;
        }
    }

    /**
     * Mixes the version of this frame, of its data source and of the tabs listener into one value.
     */
    final long getCombinedVersion() {
        // The data source term is 0 unless the data source is a TextStyleReader, in which case
        // that reader's version is used. this.version and that reader version each go through
        // shiftBits with 10 and are added, and the sum goes through shiftBits with 10. The
        // listener's changeCount goes through shiftBits with 9 and then 10 and is added, and the
        // total goes through shiftBits with 10. Calling getTabsListener here also runs
        // ensureInitialized.
        return BitOps.shiftBits(BitOps.shiftBits(BitOps.shiftBits(this.version, 10)
                + BitOps.shiftBits(this.getDataSource() != null && BitOps.isInstance(this.getDataSource(), TextStyleReader.class)
                ? ((TextStyleReader) this.getDataSource()).version
                : 0L, 10), 10)
                + BitOps.shiftBits(BitOps.shiftBits(this.getTabsListener().changeCount, 9), 10), 10);
    }

    final void notifyChanged() {
        // version is incremented before frameListener runs, so the listener sees the new value
        // through getCombinedVersion.
        ++this.version;
        if (this.frameListener != null) {
            this.frameListener.onChanged();
        }

    }

    /**
     * Subclasses receive onChanged from notifyChanged; a frame holds at most one of them, in
     * frameListener.
     */
    abstract static class TextFrameListener extends ElementBase {
        public abstract void onChanged();
    }
}
