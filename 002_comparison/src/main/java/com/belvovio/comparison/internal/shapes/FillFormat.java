/*
 * Stores a shape fill as a type code that selects one of four sub-formats, plus a
 * rotate-with-shape flag, and resolves it against the context it sits in. onApply reads explicit
 * values from a section through readFillFrom. onRemoved adjusts SmartArt and preset-geometry cases
 * through readFillProperties. createFrom and createDefault fall back to a theme style, an
 * inherited shape, a table cell style, the parent group or the shared DEFAULT. visit, accept and
 * equalsFill act only on the sub-format chosen by the current type code, where -1 means unset and
 * 5 means the fill is taken from the parent group.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

import java.awt.Color;

class FillFormat extends VersionedFormat implements EffectOwner {

    /**
     * Type code selecting the active sub-format; initFields replaces this holder with one holding
     * -1 before the constructor returns.
     */
    private ValueHolder<Byte> fillTypeFlags = new ValueHolder<>();
    SolidFillFormat solidFill;
    private CalculationTypeDecoder blipFill;
    private GradientFill gradientFill;
    private PictureFormat patternFill;
    /**
     * Rotate-with-shape flag; getRotateWithShape reports true only for value 1, so both -1 and 0
     * read as false.
     */
    private ValueHolder<Byte> rotateFlags = new ValueHolder<>();
    /**
     * Set by resolveLinkedFill when the fill came from the parent group; copyFrom then copies only
     * type 5 instead of the sub-formats.
     */
    boolean linked;
    /**
     * Single shared fallback handed out by getDefaultFill; every caller gets this same object, so
     * changing it would change every fallback fill.
     */
    private static final FillFormat DEFAULT = createDefaultFill();

    FillFormat(NodeListener source) {
        super(source);
        this.initFields();
    }

    FillFormat(PortionFormatEffectiveData sourceFillFormat) {
        super(sourceFillFormat);
        this.initFields();
    }

    /**
     * Shared by both constructors: type and rotate start at -1 (unset), and each sub-format gets a
     * fresh object, with solidFill and patternFill owned by this instance.
     */
    private void initFields() {
        this.linked = false;
        this.fillTypeFlags = new ValueHolder<Byte>(Byte.valueOf((byte)-1));
        this.solidFill = new SolidFillFormat(this);
        this.blipFill = new CalculationTypeDecoder();
        this.gradientFill = new GradientFill();
        this.patternFill = new PictureFormat(this);
        this.rotateFlags = new ValueHolder<Byte>(Byte.valueOf((byte)-1));
    }

    /**
     * Chooses an inherited fill by the kind of parent node. A ShapeBase with style references
     * takes the theme fill style at its index. Another AnimationContext takes its inherited
     * shape's fill. A TableCell takes its style resolver's fill, or else its worksheet fill. Every
     * other node kind gets DEFAULT.
     */
    FillFormat resolveFill(NodeListener master) {
        FontHost node = master.getParentNode();
        if (BitOps.is((Object)node, AnimationContext.class)) {
            AnimationContext shape = (AnimationContext)node;
            if (BitOps.is((Object)shape, ShapeBase.class) && ((ShapeBase)shape).getStyleReferences() != null) {
                StyleReferences reference = ((ShapeBase)shape).getStyleReferences();
                FillStyleList shapeStyle = (FillStyleList)this.getStyleHolder().getFillStyles();
                if (shapeStyle != null) {
                    NodeListener themeStyle = shapeStyle.getFillStyle(reference.getFillStyleIndex());
                    // A missing theme entry at the reference index falls back to DEFAULT rather
                    // than returning null.
                    return themeStyle != null ? themeStyle.toFillFormat() : this.getDefaultFill();
                }
                return this.getDefaultFill();
            }
            AnimationContext inherited = shape.getInheritedShape();
            return inherited != null ? inherited.fillData.toFillFormat() : this.getDefaultFill();
        }
        if (BitOps.is((Object)node, ElementContext.class) || BitOps.is((Object)node, ConnectorShape.class)) {
            return this.getDefaultFill();
        }
        if (BitOps.is((Object)node, TableCell.class)) {
            TableCell cell = (TableCell)node;
            CellValue opcElement = cell.getCellPosition().getStyleResolver();
            if (opcElement != null) {
                return opcElement.resolveFill((StyleInfo)cell.getStyles()).toFillFormat();
            }
            return ((NodeListener)cell.getWorksheet().getFill()).toFillFormat();
        }
        if (BitOps.is((Object)node, StyleOverride.class)) {
            return this.getDefaultFill();
        }
        if (BitOps.is((Object)node, TableLayout2.class)) {
            return this.getDefaultFill();
        }
        return this.getDefaultFill();
    }

    /**
     * Only a shape whose type code is 5 takes a fill here: the parent group's fill, or DEFAULT
     * when there is no group. Every other case returns null. Returning a fill also sets linked on
     * this instance.
     */
    FillFormat resolveLinkedFill(NodeListener iFillFormatEffectiveData) {
        AnimationContext shape = BitOps.as((Object)iFillFormatEffectiveData.getParentNode(), AnimationContext.class);
        if (shape != null && this.getFillType() == 5) {
            FillFormat result = shape.getParentGroup() != null ? shape.getParentGroup().fillData.toFillFormat() : this.getDefaultFill();
            this.linked = true;
            return result;
        }
        return null;
    }

    FillFormat getDefaultFill() {
        return DEFAULT;
    }

    /**
     * Identical to createOpaqueFill except for type 0 instead of 1: black solid colour, black fore
     * and white back colours, gradient shape 0, rotate 0, built with a null source.
     */
    private static FillFormat createDefaultFill() {
        FillFormat defaultfill = new FillFormat((NodeListener)null);
        defaultfill.fillTypeFlags.setValue(Byte.valueOf((byte)0));
        defaultfill.solidFill.setColor(StrokeFactory.getBlack().toColorValue());
        defaultfill.blipFill.foreColor.setColor(StrokeFactory.getBlack().toColorValue());
        defaultfill.blipFill.backColor.setColor(StrokeFactory.getWhite().toColorValue());
        defaultfill.gradientFill.gradientShape = 0;
        defaultfill.rotateFlags.setValue(Byte.valueOf((byte)0));
        return defaultfill;
    }

    static FillFormat createOpaqueFill() {
        FillFormat defaultfill = new FillFormat((NodeListener)null);
        defaultfill.fillTypeFlags.setValue(Byte.valueOf((byte)1));
        defaultfill.solidFill.setColor(StrokeFactory.getBlack().toColorValue());
        defaultfill.blipFill.foreColor.setColor(StrokeFactory.getBlack().toColorValue());
        defaultfill.blipFill.backColor.setColor(StrokeFactory.getWhite().toColorValue());
        defaultfill.gradientFill.gradientShape = 0;
        defaultfill.rotateFlags.setValue(Byte.valueOf((byte)0));
        return defaultfill;
    }

    /**
     * A linked source copies only its type, as 5 with the source's owner value, so this instance
     * keeps its current sub-format contents; rotateFlags is copied in both branches.
     */
    void copyFrom(FillFormat source) {
        if (source.linked) {
            this.fillTypeFlags.assign(source.getOwnerValue(), Byte.valueOf((byte)5));
        } else {
            this.fillTypeFlags.assign(source.fillTypeFlags.getState());
            this.solidFill.copyFrom(source.solidFill);
            this.blipFill.copyFrom(source.blipFill);
            this.gradientFill.copyFrom(source.gradientFill);
            this.patternFill.copyFrom(source.patternFill);
        }
        this.rotateFlags.assign(source.rotateFlags.getState());
    }

    /**
     * A section type of -1 means no override, so the type and rotate flags are assigned with
     * overridden false. Each sub-format applies the section's data only when the type matches it;
     * for example, type 2 updates gradientFill and leaves the other three untouched.
     */
    void readFillFrom(NodeListener section) {
    	super.onApply(section);
        boolean originalFillOverriden = section.getFillType() != -1;
        this.fillTypeFlags.assign(originalFillOverriden, section, Byte.valueOf(section.getFillType()));
        this.solidFill.applyIf(section.getFillType() == 1, (ColorFormat)section.getSolidFillFormat());
        this.blipFill.applyIf(section.getFillType() == 3, (OutlineList)section.getPatternFillFormat());
        this.gradientFill.applyIf(section.getFillType() == 2, (GradientFill3)section.getGradientFillFormat());
        this.patternFill.applyIf(section.getFillType() == 4, (PatternFill)section.getPictureFillFormat());
        this.rotateFlags.assign(originalFillOverriden, section, Byte.valueOf(section.getRotateWithShape()));
    }

    /**
     * For a SmartArt node, a fill reference marked no-fill or group-fill forces type 0. An unset
     * section rotate flag, with none in the shape properties either, becomes 0.
     */
    void readFillProperties(NodeListener section) {
        super.onRemoved(section);
        FontHost node = section.getParentNode();
        if (BitOps.is((Object)node, SmartArtShape.class)) {
            SmartArtShape smartAShape = BitOps.as((Object)node, SmartArtShape.class);
            if (smartAShape.getShapeStyle().getFillRef().isNoFill() || smartAShape.getShapeStyle().getFillRef().isGroupFill()) {
                this.fillTypeFlags.assign(smartAShape, Byte.valueOf((byte)0));
            }
            if (section.getRotateWithShape() == -1) {
                if (smartAShape.getShapeProperties().getFillProperties().getRotateWithShape() == null) {
                    this.rotateFlags.assign(smartAShape, Byte.valueOf((byte)0));
                }
            }
        }
        // A SmartArt or AutoFit shape with preset 0 and a type-2 gradient whose shape is 3 has its
        // gradient rewritten to shape 2, direction 4.
        if ((BitOps.is((Object)node, SmartArtShape.class) || BitOps.is((Object)node, AutoFitShape.class)) && BitOps.as((Object)node, ShapeBase.class).getShapeGeometry().getPreset() == 0 && section.getFillType() == 2 && section.getGradientFillFormat() != null && section.getGradientFillFormat().getGradientShape() == 3) {
            this.gradientFill.gradientShape = 2;
            this.gradientFill.gradientDirection = 4;
        }
    }

    @Override
    void visit(IStyleSheet sheetData, RenderOptions provider) {
        // Unlike accept, type 1 is forwarded here; types 0, 5 and -1 reach no sub-format.
        switch (this.getFillType()) {
            case 1: {
                this.solidFill.visit(sheetData, provider);
                break;
            }
            case 2: {
                this.gradientFill.visit(sheetData, provider);
                break;
            }
            case 3: {
                this.blipFill.visit(sheetData, provider);
                break;
            }
            case 4: {
                this.patternFill.visit(sheetData, provider);
            }
        }
    }

    @Override
    void accept(IStyleSheet sheetData) {
        // Solid fills are not forwarded here; only types 2, 3 and 4 reach a sub-format.
        switch (this.getFillType()) {
            case 2: {
                this.gradientFill.accept(sheetData);
                break;
            }
            case 3: {
                this.blipFill.accept(sheetData);
                break;
            }
            case 4: {
                this.patternFill.accept(sheetData);
            }
        }
    }

    /**
     * Type codes must match first; then only the active sub-format is compared. rotateFlags counts
     * for types 2 to 4 but not for solid fills, and any other type, such as 0, 5 or -1, is equal
     * on type alone.
     */
    boolean equalsFill(FillFormat format) {
        if (format == null) {
            return false;
        }
        if (this.getFillType() != format.getFillType()) {
            return false;
        }
        switch (this.getFillType()) {
            case 1: {
                return this.solidFill.equals(format.solidFill);
            }
            case 2: {
                return this.gradientFill.matchesFill(format.gradientFill) && ValueHolder.areEqual(this.rotateFlags, format.rotateFlags);
            }
            case 3: {
                return this.blipFill.matchesFill(format.blipFill) && ValueHolder.areEqual(this.rotateFlags, format.rotateFlags);
            }
            case 4: {
                return this.patternFill.matchesFill(format.patternFill) && ValueHolder.areEqual(this.rotateFlags, format.rotateFlags);
            }
        }
        return true;
    }

    @Override
    public byte getFillType() {
        return this.fillTypeFlags.getValue().byteValue();
    }

    @Override
    public Color getSolidFillColor() {
        return StrokeFactory.toColor(this.getColorRef());
    }

    StrokeFactory getColorRef() {
        return this.solidFill.getColor();
    }

    @Override
    public FillProperties getGradientFormat() {
        return this.gradientFill;
    }

    @Override
    public IPatternFormat getPatternFormat() {
        return this.blipFill;
    }

    @Override
    public IPictureFormat getPictureFormat() {
        return this.patternFill;
    }

    @Override
    public boolean getRotateWithShape() {
        return this.rotateFlags.getValue().byteValue() == 1;
    }

    @Override
    VersionedFormat createDefault(VersionedSource master) {
        // May return null, since resolveLinkedFill only yields a fill for type 5 on a shape;
        // createFrom below never returns null from its DEFAULT branches.
        return this.resolveLinkedFill((NodeListener)master);
    }

    @Override
    VersionedFormat createFrom(VersionedSource master) {
        return this.resolveFill((NodeListener)master);
    }

    @Override
    VersionedFormat computeDirty() {
        return this.getDefaultFill();
    }

    @Override
    boolean equalsSpecific(AbstractDataItem frmt) {
        return this.equalsFill((FillFormat)frmt);
    }

    @Override
    void onRemoved(Object sender) {
        this.readFillProperties((NodeListener)sender);
    }

    /**
     * readFillFrom runs the base onApply before reading fields, just as readFillProperties runs
     * the base onRemoved first.
     */
    @Override
    void onApply(Object sender) {
        this.readFillFrom((NodeListener)sender);
    }

    @Override
    void copyFrom(AbstractDataItem frmt) {
        this.copyFrom((FillFormat)frmt);
    }
}
