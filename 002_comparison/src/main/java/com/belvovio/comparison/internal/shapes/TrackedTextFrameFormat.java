/*
 * Holds a text frame's body settings as plain fields, together with nested shadow, body-property,
 * tab-stop and effects objects, and tracks changes with a version counter. New instances copy
 * their starting values from EMPTY, a shared template in which every setting is at its unset
 * marker. copyFrom then loads a TextFrame's values in bulk, and equalsFormat compares against one.
 * Each setter stores its value and raises the own counter, and getVersion folds that counter with
 * the shadow, body-properties and effects counts into one number.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.engine.office.shapes.system.runtime.BitOps;

final class TrackedTextFrameFormat implements DocumentVisitable, FormatOwner, Versioned
{
    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    private byte wrapText;
    private byte anchoringType;
    private byte centerText;
    private byte textVerticalType;
    private byte autofitType;
    private int columnCount;
    private double spacing;
    private byte rotationMode;
    private float rotationAngle;
    private byte verticalOverflow;
    /**
     * These nested objects are final and supplied by the caller of the public constructor; EMPTY
     * builds its own with itself as owner.
     */
    private final ShadowFormat shadow;
    private final ShadowSettings bodyProps;
    private float leftInset;
    private float topInset;
    private byte horizontalOverflow;
    private byte columnSpacingMode;
    private byte baselineMode;
    private byte fitMode;
    private boolean noAutofit;
    private byte rightToLeft;
    private final TabStopsHolder tabStops;
    private final TextFrameEffectsHolder effects;
    /**
     * Null for EMPTY, which is built without a parent.
     */
    private Nestable parent;
    /**
     * Raised by one on each setter call and on copyFrom; only getVersion exposes it, mixed with
     * the nested counts.
     */
    private long version;
    // Template with unset values that seeds new instances.
    static final TrackedTextFrameFormat EMPTY;

    /**
     * Relies on EMPTY already existing, since every plain setting is read from it; the nested
     * objects are taken as given and not copied from EMPTY.
     */
    TrackedTextFrameFormat(final Nestable parent, final ShadowFormat shadow, final ShadowSettings bodyProps, final TabStopsHolder tabStops, final TextFrameEffectsHolder effects) {
        this.parent = parent;
        this.shadow = shadow;
        this.bodyProps = bodyProps;
        this.tabStops = tabStops;
        this.effects = effects;
        this.marginLeft = TrackedTextFrameFormat.EMPTY.getMarginLeft();
        this.marginRight = TrackedTextFrameFormat.EMPTY.getMarginRight();
        this.marginTop = TrackedTextFrameFormat.EMPTY.getMarginTop();
        this.marginBottom = TrackedTextFrameFormat.EMPTY.getMarginBottom();
        this.wrapText = TrackedTextFrameFormat.EMPTY.getWrapText();
        this.anchoringType = TrackedTextFrameFormat.EMPTY.getAnchoringType();
        this.centerText = TrackedTextFrameFormat.EMPTY.getCenterText();
        this.textVerticalType = TrackedTextFrameFormat.EMPTY.getTextVerticalType();
        this.autofitType = TrackedTextFrameFormat.EMPTY.getAutofitType();
        this.columnCount = TrackedTextFrameFormat.EMPTY.getColumnCountValue();
        this.spacing = TrackedTextFrameFormat.EMPTY.getSpacing();
        this.rotationMode = TrackedTextFrameFormat.EMPTY.getRotationMode();
        this.rotationAngle = TrackedTextFrameFormat.EMPTY.getRotationAngle();
        this.verticalOverflow = TrackedTextFrameFormat.EMPTY.getVerticalOverflow();
        this.leftInset = TrackedTextFrameFormat.EMPTY.getLeftInset();
        this.topInset = TrackedTextFrameFormat.EMPTY.getTopInset();
        this.horizontalOverflow = TrackedTextFrameFormat.EMPTY.getHorizontalOverflow();
        this.columnSpacingMode = TrackedTextFrameFormat.EMPTY.getColumnSpacingMode();
        this.baselineMode = TrackedTextFrameFormat.EMPTY.getBaselineMode();
        this.fitMode = TrackedTextFrameFormat.EMPTY.getFitMode();
        // EMPTY's noAutofit is false, so unlike the other settings it has no separate unset state.
        this.noAutofit = TrackedTextFrameFormat.EMPTY.getNoAutofit();
        this.rightToLeft = TrackedTextFrameFormat.EMPTY.getRightToLeft();
    }

    /**
     * Used only by the static initializer to build EMPTY. Floating settings start at NaN, byte
     * flags at -1, the column count at 0 and noAutofit at false.
     */
    private TrackedTextFrameFormat() {
        this.marginLeft = Double.NaN;
        this.marginRight = Double.NaN;
        this.marginTop = Double.NaN;
        this.marginBottom = Double.NaN;
        this.wrapText = -1;
        this.anchoringType = -1;
        this.centerText = -1;
        this.textVerticalType = -1;
        this.autofitType = -1;
        this.columnCount = 0;
        this.spacing = Double.NaN;
        this.rotationMode = -1;
        this.rotationAngle = Float.NaN;
        this.verticalOverflow = -1;
        this.leftInset = Float.NaN;
        this.topInset = Float.NaN;
        this.horizontalOverflow = -1;
        this.columnSpacingMode = -1;
        this.baselineMode = -1;
        this.fitMode = -1;
        this.noAutofit = false;
        this.rightToLeft = -1;
        // The nested objects receive this instance as owner; the holders can notify it only when
        // it is a ChangeNotifier.
        this.shadow = new ShadowFormat(this);
        this.bodyProps = new ShadowSettings(this);
        this.tabStops = new TabStopsHolder(this);
        this.effects = new TextFrameEffectsHolder(this);
    }

    /**
     * Exposes the shadow through the base type, returning the same object as getShadow.
     */
    @Override
    public final ShadowFormatBase getShadowFormat() {
        return this.getShadow();
    }

    @Override
    public final double getMarginLeft() {
        return this.marginLeft;
    }

    /**
     * Each setter writes the field and raises the version with no range check or equality test, so
     * setting the same value again still counts as a change.
     */
    @Override
    public final void setMarginLeft(final double value) {
        this.marginLeft = value;
        this.incrementVersion();
    }

    @Override
    public final double getMarginRight() {
        return this.marginRight;
    }

    @Override
    public final void setMarginRight(final double value) {
        this.marginRight = value;
        this.incrementVersion();
    }

    @Override
    public final double getMarginTop() {
        return this.marginTop;
    }

    @Override
    public final void setMarginTop(final double value) {
        this.marginTop = value;
        this.incrementVersion();
    }

    @Override
    public final double getMarginBottom() {
        return this.marginBottom;
    }

    @Override
    public final void setMarginBottom(final double value) {
        this.marginBottom = value;
        this.incrementVersion();
    }

    @Override
    public final byte getWrapText() {
        return this.wrapText;
    }

    @Override
    public final void setWrapText(final byte value) {
        this.wrapText = value;
        this.incrementVersion();
    }

    @Override
    public final byte getAnchoringType() {
        return this.anchoringType;
    }

    @Override
    public final void setAnchoringType(final byte value) {
        this.anchoringType = value;
        this.incrementVersion();
    }

    @Override
    public final byte getCenterText() {
        return this.centerText;
    }

    @Override
    public final void setCenterText(final byte value) {
        this.centerText = value;
        this.incrementVersion();
    }

    @Override
    public final byte getTextVerticalType() {
        return this.textVerticalType;
    }

    @Override
    public final void setTextVerticalType(final byte value) {
        this.textVerticalType = value;
        this.incrementVersion();
    }

    @Override
    public final byte getAutofitType() {
        return this.autofitType;
    }

    @Override
    public final void setAutofitType(final byte value) {
        this.autofitType = value;
        this.incrementVersion();
    }

    @Override
    public final float getRotationAngle() {
        return this.rotationAngle;
    }

    @Override
    public final void setRotationAngle(final float value) {
        this.rotationAngle = value;
        this.incrementVersion();
    }

    final TextFrameEffectsHolder getEffects() {
        return this.effects;
    }

    final ShadowFormat getShadow() {
        return this.shadow;
    }

    /**
     * Reads the same field as getAutofitType; setAutofitTypeRaw likewise behaves the same as
     * setAutofitType.
     */
    final byte getAutofitTypeValue() {
        return this.autofitType;
    }

    final void setAutofitTypeRaw(final byte value) {
        this.autofitType = value;
        this.incrementVersion();
    }

    final int getColumnCountValue() {
        return this.columnCount;
    }

    final void setColumnCount(final int value) {
        this.columnCount = value;
        this.incrementVersion();
    }

    /**
     * Narrows the stored double to float; for example, a spacing of 0.1 comes back as the float
     * nearest to 0.1.
     */
    final float getSpacingFloat() {
        return (float)this.getSpacing();
    }

    /**
     * Widens the value and delegates to setSpacing, so the version is raised once.
     */
    final void setSpacingFloat(final float value) {
        this.setSpacing((double)value);
    }

    final double getSpacing() {
        return this.spacing;
    }

    final void setSpacing(final double value) {
        this.spacing = value;
        this.incrementVersion();
    }

    final byte getRotationMode() {
        return this.rotationMode;
    }

    final void setRotationMode(final byte value) {
        this.rotationMode = value;
        this.incrementVersion();
    }

    final byte getVerticalOverflow() {
        return this.verticalOverflow;
    }

    final void setVerticalOverflow(final byte value) {
        this.verticalOverflow = value;
        this.incrementVersion();
    }

    final float getLeftInset() {
        return this.leftInset;
    }

    final void setLeftInset(final float value) {
        this.leftInset = value;
        this.incrementVersion();
    }

    final float getTopInset() {
        return this.topInset;
    }

    final void setTopInset(final float value) {
        this.topInset = value;
        this.incrementVersion();
    }

    final byte getHorizontalOverflow() {
        return this.horizontalOverflow;
    }

    final void setHorizontalOverflow(final byte value) {
        this.horizontalOverflow = value;
        this.incrementVersion();
    }

    final byte getColumnSpacingMode() {
        return this.columnSpacingMode;
    }

    final void setColumnSpacingMode(final byte value) {
        this.columnSpacingMode = value;
        this.incrementVersion();
    }

    final byte getBaselineMode() {
        return this.baselineMode;
    }

    final void setBaselineMode(final byte value) {
        this.baselineMode = value;
        this.incrementVersion();
    }

    final byte getFitMode() {
        return this.fitMode;
    }

    final void setFitMode(final byte value) {
        this.fitMode = value;
        this.incrementVersion();
    }

    /**
     * A plain boolean with no unset value, unlike the byte settings.
     */
    final boolean getNoAutofit() {
        return this.noAutofit;
    }

    final void setNoAutofit(final boolean value) {
        this.noAutofit = value;
        this.incrementVersion();
    }

    final byte getRightToLeft() {
        return this.rightToLeft;
    }

    final void setRightToLeft(final byte value) {
        this.rightToLeft = value;
        this.incrementVersion();
    }

    /**
     * Overwrites every plain setting from the frame and copies the shadow, body properties and
     * effects into the existing nested objects. It then raises the own version once at the end
     * rather than once per field.
     */
    final void copyFrom(final TextFrame source) {
        // The cast requires the frame's shadow format to be a ShadowFormat; any other
        // implementation throws ClassCastException.
        this.shadow.copyFrom((ShadowFormat)source.getShadowFormat());
        this.marginLeft = source.getMarginLeft();
        this.marginRight = source.getMarginRight();
        this.marginTop = source.getMarginTop();
        this.marginBottom = source.getMarginBottom();
        this.wrapText = source.getWrapText();
        this.anchoringType = source.getAnchoringType();
        this.centerText = source.getCenterText();
        this.textVerticalType = source.getTextVerticalType();
        this.autofitType = source.getAutofitType();
        this.columnCount = source.getColumnCount();
        this.spacing = source.getSpacing();
        this.rotationMode = source.getRotationMode();
        this.rotationAngle = source.getRotationAngle();
        this.verticalOverflow = source.getVerticalOverflow();
        this.bodyProps.copyFrom(source.getBorderFormat());
        this.leftInset = source.getLeftInset();
        this.topInset = source.getTopInset();
        this.horizontalOverflow = source.getHorizontalOverflow();
        this.columnSpacingMode = source.getColumnSpacingMode();
        this.baselineMode = source.getBaselineMode();
        this.fitMode = source.getFitMode();
        this.noAutofit = source.getNoAutofit();
        this.rightToLeft = source.getRightToLeft();
        // Effects come from the frame's spacing format; TextFrameEffectsHolder.copyFrom also
        // raises its own version, so getVersion moves for two reasons.
        this.getEffects().copyFrom(source.getSpacingFormat());
        this.incrementVersion();
    }

    /**
     * Casts x to TextFrame, so any other DocumentVisitable throws ClassCastException. It compares
     * anchoring, centering, vertical type, rotation angle, overflow, column spacing, fit,
     * direction, wrap, autofit, the four margins and the effects. Column count, spacing, rotation
     * mode, insets, baseline mode, noAutofit, shadow and body properties are left out, so frames
     * that differ only there compare equal.
     */
    final boolean equalsFormat(final DocumentVisitable x) {
        final TextFrame frame = (TextFrame)x;
        // Floating values go through ObjectUtils.isEqual after boxing, while bytes compare with
        // ==.
        return this.anchoringType == frame.getAnchoringType() && this.centerText == frame.getCenterText() && this.textVerticalType == frame.getTextVerticalType() && ObjectUtils.isEqual(this.rotationAngle, frame.getRotationAngle()) && this.verticalOverflow == frame.getVerticalOverflow() && this.horizontalOverflow == frame.getHorizontalOverflow() && this.columnSpacingMode == frame.getColumnSpacingMode() && this.fitMode == frame.getFitMode() && this.rightToLeft == frame.getRightToLeft() && this.wrapText == frame.getWrapText() && this.autofitType == frame.getAutofitType() && ObjectUtils.isEqual(this.marginTop, frame.getMarginTop()) && ObjectUtils.isEqual(this.marginRight, frame.getMarginRight()) && ObjectUtils.isEqual(this.marginBottom, frame.getMarginBottom()) && ObjectUtils.isEqual(this.marginLeft, frame.getMarginLeft()) && this.getEffects().equalsEffects(frame.getSpacingFormat());
    }

    // Combines the own change count with those of the nested formats.
    @Override
    public final long getVersion() {
        // Each step mixes the running total with 10 before adding the next count, in the order
        // own, shadow, body properties, effects, so the nested counts feed in at different depths.
        return BitOps.mix(BitOps.mix(BitOps.mix(BitOps.mix(this.version, 10) + BitOps.mix(this.shadow.getVersion(), 10), 10) + BitOps.mix(this.bodyProps.getChangeCount(), 10), 10) + BitOps.mix(this.effects.getVersion(), 10), 10);
    }

    /**
     * Only the own counter changes here; unlike the holders, nothing is notified.
     */
    final void incrementVersion() {
        ++this.version;
    }

    /**
     * Returns the parent given to the public constructor.
     */
    @Override
    public final Nestable getParent() {
        return this.parent;
    }

    static {
        // EMPTY must be assigned before any instance is built through the public constructor,
        // which reads its values.
        EMPTY = new TrackedTextFrameFormat();
    }
}
