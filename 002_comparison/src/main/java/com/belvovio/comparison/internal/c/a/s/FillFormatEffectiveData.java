/*
 * Resolves the effective fill of a presentation element. It holds a fill type, a rotate-with-shape
 * flag, an inherited-from-parent flag and four lazily created parts (solid, gradient, pattern,
 * picture), and the fill type picks which part is active: 1 solid, 2 gradient, 3 pattern, 4
 * picture, with -1 meaning unset. Static factories build preset instances, and createNoFill
 * supplies the shared default returned whenever resolution finds nothing better. The base-class
 * hooks route here: load reads a FillFormat, isStyleChanged applies SmartArt adjustments, and the
 * three create*Effective hooks resolve an override, the parent's fill or the default. copyFrom
 * merges the fill and then the rotation, while slide updates and equality act only on the active
 * part.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.checks.Guard;
import com.belvovio.comparison.internal.c.a.s.internal.color.ColorEffectiveData;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.EffectiveValueConverter;

public class FillFormatEffectiveData extends AccessibleEffectiveData implements IFillFormatEffectiveData {

    /**
     * Both initial values are replaced by initDefaults in every constructor.
     */
    private ByteProperty<Byte> fillType = new ByteProperty<Byte>();
    private ByteProperty<Byte> rotateWithShape = new ByteProperty<Byte>();
    /**
     * Set to true only by resolveFillSource, and once true it makes applyFormat return early and
     * changes how mergeFill copies into other instances.
     */
    private boolean fromParent;
    /**
     * The four parts stay null until a getOrCreate method runs, so getGradientFormat,
     * getPatternFormat and getPictureFillFormat can return null.
     */
    private ColorFormatEffectiveData solidFill;
    private GradientFormatEffectiveData gradientFormat;
    private PatternFormatEffectiveData patternFormat;
    private PictureFillFormatEffectiveData pictureFillFormat;

    /**
     * One instance is shared by every getDefaultEffective caller, so changing it changes the
     * default for all of them.
     */
    private static final FillFormatEffectiveData DEFAULT_INSTANCE;

    FillFormatEffectiveData(FillFormat format) {
        super(format);
        this.initDefaults();
    }

    FillFormatEffectiveData(EffectSource source) {
        super(source);
        this.initDefaults();
    }

    private void initDefaults() {
        // -1 marks both values as unset, so getRotateWithShape reads false until something stores
        // 1.
        this.fillType = new ByteProperty<>((byte) -1);
        this.rotateWithShape = new ByteProperty<>((byte) -1);
        this.fromParent = false;
    }

    @Override
    public final byte getFillType() {
        return this.fillType.getValue();
    }

    /**
     * Reads solidFill without creating it, so callers must only use this after the solid part
     * exists, such as after a solid load or a factory.
     */
    ColorEffectiveData getPresentationVersion() {
        return this.solidFill.getColor();
    }

    @Override
    public final IGradientFormatEffectiveData getGradientFormat() {
        return this.gradientFormat;
    }

    @Override
    public final IPatternFormatEffectiveData getPatternFormat() {
        return this.patternFormat;
    }

    @Override
    public final IPictureFillFormatEffectiveData getPictureFillFormat() {
        return this.pictureFillFormat;
    }

    @Override
    public final boolean getRotateWithShape() {
        // Only a stored 1 counts as true, and both 0 and unset -1 give false.
        return this.rotateWithShape.getValue() == 1;
    }

    final boolean updateFontScheme() {
        return this.fromParent;
    }


    final ColorFormatEffectiveData getOrCreateSolidFill() {
        if (this.solidFill == null) {
            // The solid and picture parts receive this instance as their owner, while the gradient
            // and pattern parts are created without one.
            this.solidFill = new ColorFormatEffectiveData(this);
        }
        return this.solidFill;
    }

    final GradientFormatEffectiveData getOrCreateGradient() {
        if (this.gradientFormat == null) {
            this.gradientFormat = new GradientFormatEffectiveData();
        }
        return this.gradientFormat;
    }

    final PatternFormatEffectiveData getOrCreatePattern() {
        if (this.patternFormat == null) {
            this.patternFormat = new PatternFormatEffectiveData();
        }
        return this.patternFormat;
    }

    final PictureFillFormatEffectiveData getOrCreatePicture() {
        if (this.pictureFillFormat == null) {
            this.pictureFillFormat = new PictureFillFormatEffectiveData(this);
        }
        return this.pictureFillFormat;
    }


    final void loadFromFormat(FillFormat format) {
        // super skips this class's SmartArt override and runs the base class's isStyleChanged
        // instead.
        super.isStyleChanged(format);
        // Only a solid fill (type 1) loads anything here, and the other types change no part.
        if (format.getFillType() == 1) {
            this.getOrCreateSolidFill().loadFromColor((ColorFormat) format.getSolidFillColor());
        }
    }

    FillFormatEffectiveData getDefaultEffective() {
        return DEFAULT_INSTANCE;
    }

    /**
     * This instance becomes the shared default: fill type 0 with rotation 1, all four parts
     * created, solid and pattern foreground set to the default color, pattern background set to
     * the none color, and gradient shape 0.
     */
    static FillFormatEffectiveData createNoFill() {
        FillFormatEffectiveData mut = new FillFormatEffectiveData((FillFormat) null);
        mut.fillType.setValue((byte) 0);
        mut.rotateWithShape.setValue((byte) 1);
        mut.getOrCreateSolidFill().setColor(ColorEffectiveData.getDefaultColor().toColorValue());
        mut.getOrCreatePattern().foregroundColor.setColor(ColorEffectiveData.getDefaultColor().toColorValue());
        mut.getOrCreatePattern().backgroundColor.setColor(ColorEffectiveData.getNoneColor().toColorValue());
        mut.getOrCreateGradient().gradientShape = 0;
        mut.getOrCreatePicture();
        return mut;
    }

    /**
     * Differs from createSolidRotated only in storing rotation 0.
     */
    static FillFormatEffectiveData createSolidUnrotated() {
        FillFormatEffectiveData mut = new FillFormatEffectiveData((FillFormat) null);
        mut.fillType.setValue((byte) 1);
        mut.rotateWithShape.setValue((byte) 0);
        mut.getOrCreateSolidFill().setColor(ColorEffectiveData.getDefaultColor().toColorValue());
        mut.getOrCreatePattern().foregroundColor.setColor(ColorEffectiveData.getDefaultColor().toColorValue());
        mut.getOrCreatePattern().backgroundColor.setColor(ColorEffectiveData.getNoneColor().toColorValue());
        mut.getOrCreateGradient().gradientShape = 0;
        mut.getOrCreatePicture();
        return mut;
    }

    static FillFormatEffectiveData createSolidRotated() {
        FillFormatEffectiveData mut = new FillFormatEffectiveData((FillFormat) null);
        mut.fillType.setValue((byte) 1);
        mut.rotateWithShape.setValue((byte) 1);
        mut.getOrCreateSolidFill().setColor(ColorEffectiveData.getDefaultColor().toColorValue());
        mut.getOrCreatePattern().foregroundColor.setColor(ColorEffectiveData.getDefaultColor().toColorValue());
        mut.getOrCreatePattern().backgroundColor.setColor(ColorEffectiveData.getNoneColor().toColorValue());
        mut.getOrCreateGradient().gradientShape = 0;
        mut.getOrCreatePicture();
        return mut;
    }

    /**
     * Like createSolidUnrotated, but the solid color is UNSPECIFIED instead of the default color.
     */
    static FillFormatEffectiveData createSolidStyleRef() {
        FillFormatEffectiveData mut = new FillFormatEffectiveData((FillFormat) null);
        mut.fillType.setValue((byte) 1);
        mut.rotateWithShape.setValue((byte) 0);
        mut.getOrCreateSolidFill().setColor(ColorEffectiveData.UNSPECIFIED.toColorValue());
        mut.getOrCreatePattern().foregroundColor.setColor(ColorEffectiveData.getDefaultColor().toColorValue());
        mut.getOrCreatePattern().backgroundColor.setColor(ColorEffectiveData.getNoneColor().toColorValue());
        mut.getOrCreateGradient().gradientShape = 0;
        mut.getOrCreatePicture();
        return mut;
    }

    /**
     * Unlike the other presets, the pattern part is never created, so getPatternFormat returns
     * null on the result.
     */
    static FillFormatEffectiveData createSolidNoStyle() {
        FillFormatEffectiveData mut = new FillFormatEffectiveData((FillFormat) null);
        mut.fillType.setValue((byte) 1);
        mut.rotateWithShape.setValue((byte) 0);
        mut.getOrCreateSolidFill().setColor(ColorEffectiveData.UNSPECIFIED.toColorValue());
        mut.getOrCreateGradient().gradientShape = 0;
        mut.getOrCreatePicture();
        return mut;
    }

    /**
     * Resolves by parent type. A shape with a style takes the theme fill at the style's fill-style
     * index. A shape without a style takes its inherited shape's effective fill. A cell takes its
     * own cell-format fill when its fill property is set, and otherwise the owning table's fill.
     * Everything else falls back to the shared default.
     */
    FillFormatEffectiveData resolveFromParent(FillFormat formatSource) {
        IPresentationComponent parent = formatSource.getParent_IPresentationComponent();
        if (EffectiveValueConverter.isInstanceOf(parent, Shape.class)) {
            Shape shape = (Shape) parent;
            if (EffectiveValueConverter.isInstanceOf(shape, GeometryShape.class) && ((GeometryShape) shape).getShapeStyle() != null) {
                IShapeStyle style = ((GeometryShape) shape).getShapeStyle();
                // A null theme gives the default fill rather than an exception.
                ThemeEffectiveData themeMut = (ThemeEffectiveData) this.getSlide2().createThemeEffective();
                if (themeMut != null) {
                    FillFormatEffectiveData fillMut = themeMut.getFillFormat(style.getFillStyleIndex());
                    // An index the theme cannot resolve to a fill also falls back to the default.
                    return fillMut != null ? fillMut : this.getDefaultEffective();
                }
                return this.getDefaultEffective();
            }
            Shape parentShape = shape.getInheritedShape();
            return parentShape != null ? ((FillFormat) parentShape.getFillFormat()).getEffectiveData() : this.getDefaultEffective();
        }
        if (EffectiveValueConverter.isInstanceOf(parent, FormatScheme.class) || EffectiveValueConverter.isInstanceOf(parent, Background.class)) {
            return this.getDefaultEffective();
        }
        if (EffectiveValueConverter.isInstanceOf(parent, Cell.class)) {
            Cell cell = (Cell) parent;
            // A set fill property on the cell takes priority over the table-wide fill.
            if (cell.getFillProperty().getValue() != null) {
                return (FillFormatEffectiveData) cell.getCellFormatInternal().getEffective().getFillFormat();
            }
            return ((FillFormat) cell.getOwnerTable().getTableFormat().getFillFormat()).getEffectiveData();
        }
        if (EffectiveValueConverter.isInstanceOf(parent, TableStyle.class)) {
            return this.getDefaultEffective();
        }
        return this.getDefaultEffective();
    }

    /**
     * Produces an override only for a shape parent with fill type 5, and returns null in every
     * other case so the caller falls through to other resolution.
     */
    FillFormatEffectiveData resolveFillSource(FillFormat format) {
        Shape shape = EffectiveValueConverter.castTo(format.getParent_IPresentationComponent(), Shape.class);
        if (shape != null && this.getFillType() == 5) {
            // Take the parent shape's resolved fill and mark this fill as inherited.
            FillFormatEffectiveData parentData = shape.getParentShape() != null ? ((FillFormat) shape.getParentShape().getFillFormat()).getEffectiveData() : this.getDefaultEffective();
            // fromParent is set even when the result is the default because no parent shape
            // exists.
            this.fromParent = true;
            return parentData;
        }
        return null;
    }

    void copyFrom(FillFormatEffectiveData mut) {
        // Rejects a null source before mergeRotation, which has no null check of its own, reads
        // it.
        Guard.require(mut != null);
        this.mergeFill(mut);
        this.mergeRotation(mut);
    }

    final void applyFormat(IFillFormat format) {
        // Fills in only when this fill type is still unset, the fill is not inherited, and the
        // format carries a type, so the first format that applies wins.
        if (this.getFillType() != -1 || this.fromParent || format.getFillType() == -1) {
            return;
        }
        // A solid format whose color type is 3 is skipped, leaving this fill type unset for a
        // later format.
        if (format.getFillType() == 1 && format.getSolidFillColor().getColorType() == 3) {
            return;
        }
        // Only type 1 copies a part here, so a format with type 2 sets the fill type to 2 but
        // leaves the gradient part as it was.
        this.fillType.setRawValue(format.getFillType());
        switch (this.getFillType()) {
            case 1: {
                this.getOrCreateSolidFill().applyColor(format.getSolidFillColor());
                break;
            }
        }
    }

    final void mergeFill(FillFormatEffectiveData mut) {
        Guard.require(mut != null);
        // When the source is inherited and this is not, only fill type 5 is recorded, stamped with
        // the source's local data. No part is copied, and 5 is the value resolveFillSource checks
        // for.
        if (mut.fromParent && !this.fromParent) {
            this.fillType.setValueFrom((PropertySource) mut.getLocalData(), (byte) 5);
        } else {
            // Only the part matching the copied type is copied, and types -1, 0 and 5 copy no
            // part, so parts of other types keep their old contents.
            this.fillType.copyValue(mut.fillType.getStored());
            switch (this.getFillType()) {
                case 1: {
                    this.getOrCreateSolidFill().copyFrom(mut.getOrCreateSolidFill());
                    break;
                }
                case 2: {
                    this.getOrCreateGradient().copyFrom(mut.getOrCreateGradient());
                    break;
                }
                case 3: {
                    this.getOrCreatePattern().copyFrom(mut.getOrCreatePattern());
                    break;
                }
                case 4: {
                    this.getOrCreatePicture().copyFromEffective(mut.getOrCreatePicture());
                    break;
                }
            }
        }
    }

    final void mergeRotation(FillFormatEffectiveData mut) {
        // The stored rotation value is copied as is, including -1, so an unset source clears this
        // rotation.
        this.rotateWithShape.copyValue(mut.rotateWithShape.getStored());
    }


    void loadFormat(FillFormat format) {
        super.load(format);
        // A format with fill type -1 sets neither fill type nor rotation, so a fill built by a
        // factory keeps its preset values. Rotation is also skipped when the format's own value is
        // -1.
        boolean loadFillProperties = format.getFillType() != -1;
        this.fillType.setValueWhen(loadFillProperties, format, format.getFillType());
        this.rotateWithShape.setValueWhen(loadFillProperties && format.getRotateWithShape() != -1, format, format.getRotateWithShape());
        // A part loads only when the format's fill type matches it and that sub-format's state is
        // set, and otherwise the part keeps its current contents.
        if (format.getFillType() == 1 && ((ColorFormat) format.getSolidFillColor()).getState().isSet()) {
            this.getOrCreateSolidFill().loadFromColor((ColorFormat) format.getSolidFillColor());
        } else if (format.getFillType() == 2 && ((GradientFormat) format.getGradientFormat()).getState().isSet()) {
            this.getOrCreateGradient().loadFromFormat((GradientFormat) format.getGradientFormat());
        } else if (format.getFillType() == 3 && ((PatternFormat) format.getPatternFormat()).getState().isSet()) {
            this.getOrCreatePattern().loadFromFormat((PatternFormat) format.getPatternFormat());
        } else if (format.getFillType() == 4 && ((PictureFillFormat) format.getPictureFillFormat()).getState().isSet()) {
            this.getOrCreatePicture().copyFrom((PictureFillFormat) format.getPictureFillFormat());
        }
    }

    /**
     * Three SmartArt adjustments apply. A hidden or blank layout node forces fill type 0. An
     * unspecified rotation with no fill reference forces rotation 0. A SmartArt or auto shape with
     * preset kind 0 whose gradient shape is 3 gets gradient shape 2 and direction 4. Any change
     * triggers resetEffective and returns true.
     */
    boolean applySmartArtDefaults(FillFormat format) {
        boolean didChange = false;
        IPresentationComponent parent = format.getParent_IPresentationComponent();
        if (EffectiveValueConverter.isInstanceOf(parent, SmartArtShape.class)) {
            SmartArtShape smartArt = EffectiveValueConverter.castTo(parent, SmartArtShape.class);
            if (smartArt.getLayoutNode().getShapeInfo().isHidden() || smartArt.getLayoutNode().getShapeInfo().isBlank()) {
                this.fillType.setValueFrom(smartArt, (byte) 0);
                didChange = true;
            }
            if (format.getRotateWithShape() == -1 && smartArt.getStyleInfo().getFillStyle().getFillReference() == null) {
                this.rotateWithShape.setValueFrom(smartArt, (byte) 0);
                didChange = true;
            }
        }
        // Assumes the SmartArt or auto shape parent can be cast to GeometryShape, since castTo's
        // result is used without a null check.
        if ((EffectiveValueConverter.isInstanceOf(parent, SmartArtShape.class) || EffectiveValueConverter.isInstanceOf(parent, AutoShape.class)) && EffectiveValueConverter.castTo(parent, GeometryShape.class).getGeometryInfo().getPresetKind() == 0 && format.getFillType() == 2 && format.getGradientFormat() != null && format.getGradientFormat().getGradientShape() == 3) {
            this.getOrCreateGradient().gradientShape = 2;
            this.getOrCreateGradient().gradientDirection = 4;
            didChange = true;
        }
        if (didChange) {
            this.resetEffective(format);
        }
        return didChange;
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext ctx) {
        // Only the active part is updated, and it is created first if it was missing, while fill
        // types -1, 0 and 5 do nothing.
        switch (this.getFillType()) {
            case 1:
                this.getOrCreateSolidFill().updateColorFromSlide(slide, ctx);
                break;
            case 2:
                this.getOrCreateGradient().updateFromSlide(slide, ctx);
                break;
            case 3:
                this.getOrCreatePattern().updateFromSlide(slide, ctx);
                break;
            case 4:
                this.getOrCreatePicture().updateFromSlide(slide, ctx);
                break;
        }
    }

    @Override
    void detachSlide(IBaseSlide slide) {
        // Only the picture part is detached, and only when it is the active fill.
        switch (this.getFillType()) {
            case 4:
                this.getOrCreatePicture().detachSlide(slide);
                break;
        }
    }

    /**
     * Fills with different types are never equal. For equal types only the active part is
     * compared, and rotation also counts for gradient, pattern and picture but not for solid.
     * Types -1, 0 and 5 are equal once the types match, so two type-0 fills with different
     * rotations compare equal.
     */
    boolean isEqualTo(FillFormatEffectiveData mut) {
        if (mut == null) {
            return false;
        }
        if (this.getFillType() != mut.getFillType()) {
            return false;
        }
        switch (this.getFillType()) {
            case 1:
                // Comparing calls getOrCreate, so a missing part is created on both instances as a
                // side effect.
                return this.getOrCreateSolidFill().equals(mut.getOrCreateSolidFill());
            case 2:
                return this.getOrCreateGradient().equalsGradientFormat(mut.getOrCreateGradient()) && ByteProperty.valuesEqual(this.rotateWithShape, mut.rotateWithShape);
            case 3:
                return this.getOrCreatePattern().equalsPattern(mut.getOrCreatePattern()) && ByteProperty.valuesEqual(this.rotateWithShape, mut.rotateWithShape);
            case 4:
                return this.getOrCreatePicture().equalsFillFormat(mut.getOrCreatePicture()) && ByteProperty.valuesEqual(this.rotateWithShape, mut.rotateWithShape);
            default:
                return true;
        }
    }

    @Override
    AccessibleEffectiveData createOverrideEffective(Object formatSource) {
        // The override comes from resolveFillSource, which yields null unless the fill type is 5
        // under a shape.
        return this.resolveFillSource((FillFormat) formatSource);
    }

    @Override
    AccessibleEffectiveData createEffective(Object formatSource) {
        return this.resolveFromParent((FillFormat) formatSource);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return this.getDefaultEffective();
    }

    @Override
    boolean isEqualTo(BaseEffectiveData mut) {
        return this.isEqualTo((FillFormatEffectiveData) mut);
    }

    @Override
    boolean isStyleChanged(Object formatSource) {
        return this.applySmartArtDefaults((FillFormat) formatSource);
    }

    @Override
    void load(Object source) {
        this.loadFormat((FillFormat) source);
    }

    @Override
    void copyFrom(BaseEffectiveData mut) {
        this.copyFrom((FillFormatEffectiveData) mut);
    }

    static {
        // Runs after the class's static fields are set and builds the shared default with
        // createNoFill.
        DEFAULT_INSTANCE = FillFormatEffectiveData.createNoFill();
    }
}
