/*
 * Holds a text frame's body format as a set of value holders, each starting at an unset marker:
 * NaN for floating values, -1 for byte flags and 0 for the column count. loadFrom fills them from
 * a TextFrame, and when the frame's text body sits in a table cell, the cell supplies anchoring
 * and centering. getParentFormat picks the format to inherit from, falling back to a shared
 * DEFAULT with concrete values. The VersionedFormat overrides route the base class's create,
 * apply, compare and copy hooks to these methods, with createFrom resolving the parent and
 * computeDirty returning DEFAULT.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.system.runtime.BitOps;

class TextFrameFormatData extends VersionedFormat
{
    /**
     * Each holder carries one setting; resetValues seeds it with the unset marker for its type.
     */
    private ValueHolder<Double> marginLeft;
    private ValueHolder<Double> marginRight;
    private ValueHolder<Double> marginTop;
    private ValueHolder<Double> marginBottom;
    private ValueHolder<Byte> wrapText;
    private ValueHolder<Byte> anchoringType;
    private ValueHolder<Byte> centerText;
    private ValueHolder<Byte> textVerticalType;
    private ValueHolder<Byte> autofitType;
    private ValueHolder<Integer> columnCount;
    private ValueHolder<Double> spacing;
    private ValueHolder<Byte> rotationMode;
    private ValueHolder<Float> rotationAngle;
    private ValueHolder<Byte> verticalOverflow;
    /**
     * Unlike the other settings this is a state object, copied with copyFrom and compared with
     * equals rather than through ValueHolder.
     */
    private ShadowSettingsState bodyProperties;
    private ValueHolder<Float> leftInset;
    private ValueHolder<Float> topInset;
    private ValueHolder<Byte> horizontalOverflow;
    private ValueHolder<Byte> columnSpacingMode;
    private ValueHolder<Byte> baselineMode;
    private ValueHolder<Byte> fitMode;
    private ValueHolder<Byte> noAutofit;
    private ValueHolder<Byte> rightToLeft;
    /**
     * False for every instance the constructor builds; only createDefault sets it to true.
     */
    private boolean initialized;
    // Built-in defaults used when no parent format applies.
    private static final TextFrameFormatData DEFAULT;

    /**
     * Each holder is created here and then replaced by resetValues, so a new instance ends up with
     * every setting at its unset marker.
     */
    TextFrameFormatData(final TextFrame owner) {
        super(owner);
        this.marginLeft = new ValueHolder<Double>();
        this.marginRight = new ValueHolder<Double>();
        this.marginTop = new ValueHolder<Double>();
        this.marginBottom = new ValueHolder<Double>();
        this.wrapText = new ValueHolder<Byte>();
        this.anchoringType = new ValueHolder<Byte>();
        this.centerText = new ValueHolder<Byte>();
        this.textVerticalType = new ValueHolder<Byte>();
        this.autofitType = new ValueHolder<Byte>();
        this.columnCount = new ValueHolder<Integer>();
        this.spacing = new ValueHolder<Double>();
        this.rotationMode = new ValueHolder<Byte>();
        this.rotationAngle = new ValueHolder<Float>();
        this.verticalOverflow = new ValueHolder<Byte>();
        this.leftInset = new ValueHolder<Float>();
        this.topInset = new ValueHolder<Float>();
        this.horizontalOverflow = new ValueHolder<Byte>();
        this.columnSpacingMode = new ValueHolder<Byte>();
        this.baselineMode = new ValueHolder<Byte>();
        this.fitMode = new ValueHolder<Byte>();
        this.noAutofit = new ValueHolder<Byte>();
        this.rightToLeft = new ValueHolder<Byte>();
        this.resetValues();
    }

    /**
     * Replaces every holder and the body-properties state with newly built objects and sets
     * initialized back to false.
     */
    private void resetValues() {
        this.marginLeft = new ValueHolder<Double>((Double)Double.NaN);
        this.marginRight = new ValueHolder<Double>((Double)Double.NaN);
        this.marginTop = new ValueHolder<Double>((Double)Double.NaN);
        this.marginBottom = new ValueHolder<Double>((Double)Double.NaN);
        // Byte flags use -1 as unset, which lies outside the 0 and 1 that DEFAULT and the boolean
        // readers use.
        this.wrapText = new ValueHolder<Byte>((byte)(-1));
        this.anchoringType = new ValueHolder<Byte>((byte)(-1));
        this.centerText = new ValueHolder<Byte>((byte)(-1));
        this.textVerticalType = new ValueHolder<Byte>((byte)(-1));
        this.autofitType = new ValueHolder<Byte>((byte)(-1));
        // The column count is unset at 0, whereas DEFAULT uses one column.
        this.columnCount = new ValueHolder<Integer>(0);
        this.spacing = new ValueHolder<Double>((Double)Double.NaN);
        this.rotationMode = new ValueHolder<Byte>((byte)(-1));
        this.rotationAngle = new ValueHolder<Float>((Float)Float.NaN);
        this.verticalOverflow = new ValueHolder<Byte>((byte)(-1));
        this.bodyProperties = new ShadowSettingsState();
        this.leftInset = new ValueHolder<Float>((Float)Float.NaN);
        this.topInset = new ValueHolder<Float>((Float)Float.NaN);
        this.horizontalOverflow = new ValueHolder<Byte>((byte)(-1));
        this.columnSpacingMode = new ValueHolder<Byte>((byte)(-1));
        this.baselineMode = new ValueHolder<Byte>((byte)(-1));
        this.fitMode = new ValueHolder<Byte>((byte)(-1));
        this.noAutofit = new ValueHolder<Byte>((byte)(-1));
        this.rightToLeft = new ValueHolder<Byte>((byte)(-1));
        this.initialized = false;
    }

    // Resolves the format that the given text frame inherits from its parent.
    TextFrameFormatData getParentFormat(final TextFrame textFrame) {
        // Only ShapeTextBody parents are resolved. A ChartOwner parent throws
        // InvalidPathException, a null parent throws InvalidElementException, and any other type
        // throws InvalidPathException.
        final FormatParent textFrameFormatParent = textFrame.getFormatParent();
        if (BitOps.isInstance(textFrameFormatParent, ShapeTextBody.class)) {
            final Nestable shapeTextBody = (ShapeTextBody)textFrameFormatParent;
            TextFrameFormatData result = null;
            // For a text body inside a shape, the owner shape is looked up. An AutoFitShape
            // supplies its text body and a SmartArtShape its layout, and that body's tabs format
            // becomes the parent.
            if (BitOps.isInstance(shapeTextBody.getParent(), ShapeBase.class)) {
                final ShapeBase shapeBase = BitOps.<ShapeBase>cast(((ShapeBase)shapeTextBody.getParent()).getOwnerShape(), ShapeBase.class);
                if (shapeBase != null) {
                    ShapeTextBody textBody = null;
                    if (BitOps.isInstance(shapeBase, AutoFitShape.class)) {
                        textBody = ((AutoFitShape)shapeBase).getTextBody();
                    }
                    else if (BitOps.isInstance(shapeBase, SmartArtShape.class)) {
                        textBody = ((SmartArtShape)shapeBase).getLayout();
                    }
                    // A shape of any other type leaves textBody null, so the result falls back to
                    // DEFAULT; the same happens when the cast to ShapeBase yields null.
                    result = ((textBody != null) ? textBody.frameFormat.getTabsFormat() : this.getDefault());
                }
                else {
                    result = this.getDefault();
                }
            }
            else if (BitOps.isInstance(shapeTextBody.getParent(), TableCell.class)) {
                // Text bodies inside table cells always inherit DEFAULT.
                result = this.getDefault();
            }
            else if (BitOps.isInstance(shapeTextBody.getParent(), ChartHost.class)) {
                // Text bodies hosted by a chart throw InvalidPathException after the chart is
                // read.
                final Chart chart = (Chart)((ChartHost)shapeTextBody.getParent()).asChart();
                throw new com.belvovio.comparison.internal.engine.office.shapes.system.lang.InvalidPathException();
            }
            // A text body whose parent is none of the three types returns null.
            return result;
        }
        if (BitOps.isInstance(textFrameFormatParent, ChartOwner.class)) {
            final Chart chart = (Chart)((ChartOwner)textFrameFormatParent).asChart();
            throw new com.belvovio.comparison.internal.engine.office.shapes.system.lang.InvalidPathException();
        }
        if (textFrameFormatParent == null) {
            throw new com.belvovio.comparison.internal.engine.office.shapes.system.lang.InvalidElementException("textFrameFormatParent must not be null");
        }
        throw new com.belvovio.comparison.internal.engine.office.shapes.system.lang.InvalidPathException();
    }

    /**
     * Every instance returns the same shared DEFAULT object, so a change made to it would show for
     * every caller.
     */
    TextFrameFormatData getDefault() {
        return TextFrameFormatData.DEFAULT;
    }

    /**
     * Built once by the static initializer with a null owner. It marks itself initialized and sets
     * each holder to a concrete value, for example margins of 7.2 left and right and 3.6 top and
     * bottom, wrapping on (1), one column, and zero spacing and rotation angle.
     */
    private static TextFrameFormatData createDefault() {
        final TextFrameFormatData data = new TextFrameFormatData(null);
        data.initialized = true;
        data.marginLeft.setValue((Double)7.2);
        data.marginRight.setValue((Double)7.2);
        data.marginTop.setValue((Double)3.6);
        data.marginBottom.setValue((Double)3.6);
        data.wrapText.setValue((byte)1);
        data.anchoringType.setValue((byte)0);
        data.centerText.setValue(Byte.valueOf((byte)0));
        data.textVerticalType.setValue((byte)0);
        data.autofitType.setValue((byte)0);
        data.columnCount.setValue(1);
        data.spacing.setValue(0.0);
        data.rotationMode.setValue(Byte.valueOf((byte)0));
        data.rotationAngle.setValue(0.0f);
        data.verticalOverflow.setValue((byte)0);
        // The body-properties state gets only its revision state, set to 0; its other members keep
        // what the ShadowSettingsState constructor gave them.
        final ShadowSettingsState bodyProperties = data.bodyProperties;
        final byte n = 0;
        bodyProperties.revisionState.setValue(n);
        // The left inset defaults to 1 while the top inset defaults to 0.
        data.leftInset.setValue(1.0f);
        data.topInset.setValue(0.0f);
        data.horizontalOverflow.setValue(Byte.valueOf((byte)0));
        data.columnSpacingMode.setValue(Byte.valueOf((byte)0));
        data.baselineMode.setValue(Byte.valueOf((byte)0));
        data.fitMode.setValue(Byte.valueOf((byte)0));
        data.noAutofit.setValue(Byte.valueOf((byte)0));
        data.rightToLeft.setValue(Byte.valueOf((byte)0));
        return data;
    }

    /**
     * Copies each setting through the other holder's snapshot; the initialized flag is left as it
     * is.
     */
    void copyValuesFrom(final TextFrameFormatData other) {
        this.marginLeft.copyFrom(other.marginLeft.snapshot());
        this.marginRight.copyFrom(other.marginRight.snapshot());
        this.marginTop.copyFrom(other.marginTop.snapshot());
        this.marginBottom.copyFrom(other.marginBottom.snapshot());
        this.wrapText.copyFrom(other.wrapText.snapshot());
        this.anchoringType.copyFrom(other.anchoringType.snapshot());
        this.centerText.copyFrom(other.centerText.snapshot());
        this.textVerticalType.copyFrom(other.textVerticalType.snapshot());
        this.autofitType.copyFrom(other.autofitType.snapshot());
        this.columnCount.copyFrom(other.columnCount.snapshot());
        this.spacing.copyFrom(other.spacing.snapshot());
        this.rotationMode.copyFrom(other.rotationMode.snapshot());
        this.rotationAngle.copyFrom(other.rotationAngle.snapshot());
        this.verticalOverflow.copyFrom(other.verticalOverflow.snapshot());
        // The body-properties state is copied directly rather than through a snapshot.
        this.bodyProperties.copyFrom(other.bodyProperties);
        this.leftInset.copyFrom(other.leftInset.snapshot());
        this.topInset.copyFrom(other.topInset.snapshot());
        this.horizontalOverflow.copyFrom(other.horizontalOverflow.snapshot());
        this.columnSpacingMode.copyFrom(other.columnSpacingMode.snapshot());
        this.baselineMode.copyFrom(other.baselineMode.snapshot());
        this.fitMode.copyFrom(other.fitMode.snapshot());
        this.noAutofit.copyFrom(other.noAutofit.snapshot());
        this.rightToLeft.copyFrom(other.rightToLeft.snapshot());
    }

    /**
     * Calls the base onApply first and then reads every setting from the frame. When the frame
     * sits in a table cell's text body, anchoring and centering are assigned again from the cell,
     * after the frame's own values.
     */
    void loadFrom(final TextFrame textFrame) {
        super.onApply(textFrame);
        // When the frame's parent is not a ShapeTextBody, or the body is not inside a TableCell,
        // tfParentTableCell stays null and the cell overrides are skipped.
        final ShapeTextBody tfShapeTextBody = BitOps.<ShapeTextBody>cast(textFrame.getParent(), ShapeTextBody.class);
        TableCell tfParentTableCell = null;
        if (tfShapeTextBody != null) {
            tfParentTableCell = BitOps.<TableCell>cast(tfShapeTextBody.getParent(), TableCell.class);
        }
        this.marginLeft.assignFrom(textFrame, textFrame.getMarginLeft());
        this.marginRight.assignFrom(textFrame, textFrame.getMarginRight());
        this.marginTop.assignFrom(textFrame, textFrame.getMarginTop());
        this.marginBottom.assignFrom(textFrame, textFrame.getMarginBottom());
        this.wrapText.assignFrom(textFrame, textFrame.getWrapText());
        this.anchoringType.assignFrom(textFrame, textFrame.getAnchoringType());
        if (tfParentTableCell != null) {
            this.anchoringType.assignFrom(tfParentTableCell, tfParentTableCell.getTextAnchorType());
        }
        this.centerText.assignFrom(textFrame, textFrame.getCenterText());
        if (tfParentTableCell != null) {
            // The cell's boolean anchor-center flag maps to the same 1 and 0 that isCenterText
            // tests.
            this.centerText.assignFrom(tfParentTableCell, tfParentTableCell.getAnchorCenter() ? ((byte)1) : Byte.valueOf((byte)0));
        }
        this.textVerticalType.assignFrom(textFrame, textFrame.getTextVerticalType());
        this.autofitType.assignFrom(textFrame, textFrame.getAutofitType());
        this.columnCount.assignFrom(textFrame, textFrame.getColumnCount());
        // Spacing is widened to double before assignment to match the Double holder.
        this.spacing.assignFrom(textFrame, (double)textFrame.getSpacing());
        this.rotationMode.assignFrom(textFrame, textFrame.getRotationMode());
        this.rotationAngle.assignFrom(textFrame, textFrame.getRotationAngle());
        this.verticalOverflow.assignFrom(textFrame, textFrame.getVerticalOverflow());
        // The border format feeds bodyProperties through copyFrom instead of assignFrom.
        this.bodyProperties.copyFrom(textFrame.getBorderFormat());
        this.leftInset.assignFrom(textFrame, textFrame.getLeftInset());
        this.topInset.assignFrom(textFrame, textFrame.getTopInset());
        this.horizontalOverflow.assignFrom(textFrame, textFrame.getHorizontalOverflow());
        this.columnSpacingMode.assignFrom(textFrame, textFrame.getColumnSpacingMode());
        this.baselineMode.assignFrom(textFrame, textFrame.getBaselineMode());
        this.fitMode.assignFrom(textFrame, textFrame.getFitMode());
        // Stored inverted: 0 when autofit is disabled.
        this.noAutofit.assignFrom(textFrame, (byte)(textFrame.getNoAutofit() ? 0 : 1));
        this.rightToLeft.assignFrom(textFrame, textFrame.getRightToLeft());
    }

    /**
     * Both visitor hooks are empty, so visiting this format has no effect.
     */
    @Override
    void visit(final IStyleSheet visitor, final RenderOptions options) {
    }

    @Override
    void accept(final IStyleSheet visitor) {
    }

    /**
     * Returns false for null. Otherwise it returns true only when every holder matches by
     * ValueHolder.valuesEqual and bodyProperties matches by equals; initialized is not compared.
     */
    boolean equalsFormat(final TextFrameFormatData x) {
        boolean result;
        final Object o = x;
        if (o == null) {
            result = false;
        }
        else {
            result = (ValueHolder.<Double>valuesEqual(this.marginLeft, x.marginLeft) && ValueHolder.<Double>valuesEqual(this.marginRight, x.marginRight) && ValueHolder.<Double>valuesEqual(this.marginTop, x.marginTop) && ValueHolder.<Double>valuesEqual(this.marginBottom, x.marginBottom) && ValueHolder.<Byte>valuesEqual(this.wrapText, x.wrapText) && ValueHolder.<Byte>valuesEqual(this.anchoringType, x.anchoringType) && ValueHolder.<Byte>valuesEqual(this.centerText, x.centerText) && ValueHolder.<Byte>valuesEqual(this.textVerticalType, x.textVerticalType) && ValueHolder.<Byte>valuesEqual(this.autofitType, x.autofitType) && ValueHolder.<Integer>valuesEqual(this.columnCount, x.columnCount) && ValueHolder.<Double>valuesEqual(this.spacing, x.spacing) && ValueHolder.<Byte>valuesEqual(this.rotationMode, x.rotationMode) && ValueHolder.<Float>valuesEqual(this.rotationAngle, x.rotationAngle) && ValueHolder.<Byte>valuesEqual(this.verticalOverflow, x.verticalOverflow) && this.bodyProperties.equals(x.bodyProperties) && ValueHolder.<Float>valuesEqual(this.leftInset, x.leftInset) && ValueHolder.<Float>valuesEqual(this.topInset, x.topInset) && ValueHolder.<Byte>valuesEqual(this.horizontalOverflow, x.horizontalOverflow) && ValueHolder.<Byte>valuesEqual(this.columnSpacingMode, x.columnSpacingMode) && ValueHolder.<Byte>valuesEqual(this.baselineMode, x.baselineMode) && ValueHolder.<Byte>valuesEqual(this.fitMode, x.fitMode) && ValueHolder.<Byte>valuesEqual(this.noAutofit, x.noAutofit)) && ValueHolder.<Byte>valuesEqual(this.rightToLeft, x.rightToLeft);
        }
        return result;
    }

    public double getMarginLeft() {
        return this.marginLeft.getValue();
    }

    public double getMarginRight() {
        return this.marginRight.getValue();
    }

    /**
     * Only a stored 1 reads as true, so an unset -1 reads as false.
     */
    public boolean isWrapText() {
        return this.wrapText.getValue() == 1;
    }

    public byte getAnchoringType() {
        return this.anchoringType.getValue();
    }

    /**
     * As with isWrapText, only a stored 1 counts as centered.
     */
    public boolean isCenterText() {
        return this.centerText.getValue() == 1;
    }

    public byte getAutofitType() {
        return this.autofitType.getValue();
    }

    int getColumnCount() {
        return this.columnCount.getValue();
    }

    float getRotationAngleValue() {
        return Double.valueOf(this.spacing.getValue()).floatValue();
    }

    float getLeftInset() {
        return this.leftInset.getValue();
    }

    float getTopInset() {
        return this.topInset.getValue();
    }

    /**
     * The base class calls this to build the inherited format; the cast means owner must be a
     * TextFrame.
     */
    @Override
    VersionedFormat createFrom(final VersionedSource owner) {
        return this.getParentFormat((TextFrame)owner);
    }

    @Override
    VersionedFormat computeDirty() {
        return this.getDefault();
    }

    @Override
    boolean equalsSpecific(final AbstractDataItem ec) {
        // The cast means comparing with an AbstractDataItem of another type throws
        // ClassCastException.
        return this.equalsFormat((TextFrameFormatData)ec);
    }

    @Override
    void onApply(final Object owner) {
        // Applying to an owner reloads every setting from that TextFrame through loadFrom.
        this.loadFrom((TextFrame)owner);
    }

    @Override
    void copyFrom(final AbstractDataItem ec) {
        // copyFrom maps to copyValuesFrom after a cast to this type.
        this.copyValuesFrom((TextFrameFormatData)ec);
    }

    static {
        // Runs once at class load. createDefault calls the instance constructor, which never reads
        // DEFAULT, so building it here needs no existing instance.
        DEFAULT = createDefault();
    }
}
