/*
 * Holds a background's effective fill, effect format and style color, inheriting up the slide
 * hierarchy. createEffective walks from a slide to its layout, from a layout to its master, and
 * from a notes slide to the master notes slide, ending at a shared static default. The base
 * refresh copies that result, and loadFrom overlays the background's own values when it defines a
 * type. updateFromSlide resolves colors and, for type 0, picks a theme background fill by style
 * index. The fill type decides which fill getFillFormat returns.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.ColorEffectiveData;
import com.belvovio.comparison.internal.c.a.s.internal.types.EffectiveValueConverter;

public class BackgroundEffectiveData extends AccessibleEffectiveData implements IBackgroundEffectiveData {
    /**
     * Replaced in initFormats with -1 until a type is copied or loaded; 1 selects solidFill and 0
     * selects defaultFill.
     */
    private ByteProperty<Byte> fillType = new ByteProperty();
    private FillFormatEffectiveData solidFill;
    /**
     * Assigned only by updateFromSlide for fill type 0, and not copied by copyFromBackground.
     */
    private FillFormatEffectiveData defaultFill;
    /**
     * Fallback fill used for a type-0 background whose style index is 0.
     */
    private FillFormatEffectiveData themeFill;
    private EffectFormatEffectiveData effectFormat;
    private ColorFormatEffectiveData styleColor;
    private ByteProperty<Integer> styleIndex = new ByteProperty();
    private IShape shape;
    /**
     * Built once when the class loads, with a solid no-style fill; shared by master-level
     * backgrounds and by any parent that resolves to no slide.
     */
    private static final BackgroundEffectiveData defaultBackground = createDefault();

    BackgroundEffectiveData(Background background) {
        super(background);
        this.initFormats();
    }

    private void initFormats() {
        this.solidFill = new FillFormatEffectiveData(this);
        this.themeFill = FillFormatEffectiveData.createNoFill();
        this.effectFormat = new EffectFormatEffectiveData(this);
        this.fillType = new ByteProperty((byte) -1);
        this.styleColor = new ColorFormatEffectiveData(this);
        this.styleIndex = new ByteProperty(0);
    }

    @Override
    public final IFillFormatEffectiveData getFillFormat() {
        // Any other fill type, including the initial -1, throws.
        if (this.fillType.getValue().byteValue() == 1) {
            return (IFillFormatEffectiveData) this.solidFill;
        } else if (this.fillType.getValue().byteValue() == 0) {
            return (IFillFormatEffectiveData) this.defaultFill;
        } else {
            throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception("Unknown/NotDefined effective background type.");
        }
    }

    final byte getBackgroundType() {
        return this.fillType.getValue().byteValue();
    }

    final ColorEffectiveData getEffectiveStyleColor() {
        return this.styleColor.getColor();
    }

    final IShape getShape() {
        return this.shape;
    }

    BackgroundEffectiveData getDefaultBackground() {
        return defaultBackground;
    }

    private static BackgroundEffectiveData createDefault() {
        BackgroundEffectiveData backgroundEffective = new BackgroundEffectiveData((Background) null);
        backgroundEffective.fillType.setValue((byte) 1);
        backgroundEffective.solidFill = FillFormatEffectiveData.createSolidNoStyle();
        return backgroundEffective;
    }

    BackgroundEffectiveData getBackgroundEffective(Background background) {
        // Expects a non-null background; the parent's type chooses which slide's background to
        // inherit from.
        IPresentationComponent parent = background.getParent_IPresentationComponent();
        BaseSlide slide = null;
        // Example: a background on a Slide resolves to the effective data of its layout slide's
        // background.
        if (EffectiveValueConverter.isInstance(parent, Slide.class)) {
            slide = ((Slide) parent).getBaseLayoutSlide();
        } else if (EffectiveValueConverter.isInstance(parent, NotesSlide.class)) {
            slide = (BaseSlide) ((NotesSlide) parent).getParentPresentation().getMasterNotesSlideManager().getMasterNotesSlide();
        } else if (EffectiveValueConverter.isInstance(parent, LayoutSlide.class)) {
            slide = (BaseSlide) ((LayoutSlide) parent).getMasterSlide();
        } else if (EffectiveValueConverter.isInstance(parent, MasterSlide.class) || EffectiveValueConverter.isInstance(parent, MasterNotesSlide.class) || EffectiveValueConverter.isInstance(parent, MasterHandoutSlide.class)) {
            return this.getDefaultBackground();
        }

        if (slide != null) {
            return ((Background) slide.getBackground()).getEffective();
        }
        // Other parent types, or an inherited slide that is null, also fall back to the default.
        return this.getDefaultBackground();
    }

    void copyFromBackground(BackgroundEffectiveData sourceBackgroundEffective) {
        // defaultFill and themeFill are not copied; updateFromSlide sets defaultFill instead.
        this.fillType.setState(sourceBackgroundEffective.fillType.getState());
        this.solidFill.copyValuesFrom(sourceBackgroundEffective.solidFill);
        this.effectFormat.copyValuesFrom(sourceBackgroundEffective.effectFormat);
        this.styleColor.copyValuesFrom(sourceBackgroundEffective.styleColor);
        this.styleIndex.setState(sourceBackgroundEffective.styleIndex.getState());
        this.shape = sourceBackgroundEffective.shape;
    }

    void loadFrom(Background sourceData) {
        super.load(sourceData);
        // A background of type -1 defines nothing locally, so each conditional setter below is
        // skipped and the inherited values stay.
        boolean flag = sourceData.getType() != -1;
        this.solidFill.loadIfChanged(flag, sourceData, (FillFormat) sourceData.getFillFormat());
        // Type 1 uses the background's own effect format and type 0 a new one built on the
        // background; other types keep the current effect format.
        if (sourceData.getType() == 1) {
            this.effectFormat.setFormat((EffectFormat) sourceData.getEffectFormat());
        } else if (sourceData.getType() == 0) {
            this.effectFormat.setFormat(new EffectFormat(sourceData));
        }

        this.fillType.setValueIf(flag, sourceData, sourceData.getType());
        this.styleColor.loadIf(flag, (ColorFormat) sourceData.getStyleColor());
        this.styleIndex.setValueIf(flag, sourceData, sourceData.getStyleIndex());
        if (flag) {
            // The owner shape is taken only from a background that defines a type.
            this.shape = sourceData.getOwner().getOwnerShape();
        }

    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext context) {
        this.solidFill.updateFromSlide(slide, context);
        this.effectFormat.updateFromSlide(slide, context);
        this.styleColor.resolve(slide, context);
        // Only type-0 backgrounds resolve defaultFill; for other types it keeps its previous
        // value.
        if (this.fillType.getValue().byteValue() == 0) {
            // Style index is read as unsigned 16 bits and is 1-based, so index 3 takes entry 2 of
            // the theme's background fill styles prepared for the resolved style color; this path
            // needs a non-null slide.
            if ((this.styleIndex.getValue().intValue() & 0xffff) > 0) {
                FormatSchemeEffectiveData formatScheme = (FormatSchemeEffectiveData) slide.createThemeEffective().getFormatScheme();
                this.defaultFill = (FillFormatEffectiveData) formatScheme.prepareBackgroundFillStyles(this.styleColor.getColor().getColorValue()).get_Item((this.styleIndex.getValue().intValue() & 0xffff) - 1);
            } else {
                // Index 0 selects the no-fill themeFill, which is then resolved against the slide.
                this.defaultFill = this.themeFill;
                this.themeFill.updateFromSlide(slide, context);
            }
        }

    }

    @Override
    void detachSlide(IBaseSlide slide) {
        // Only the effect format and the solid fill are detached; the style color and theme fill
        // are left as they are.
        this.effectFormat.detachSlide(slide);
        this.solidFill.detachSlide(slide);
    }

    boolean equalsBackground(BackgroundEffectiveData other) {
        if (other == null) {
            return false;
        } else if (this.getBackgroundType() != other.getBackgroundType()) {
            return false;
        } else {
            return this.getFillFormat().equals(other.getFillFormat());
        }
    }

    @Override
    AccessibleEffectiveData createEffective(Object localData) {
        return this.getBackgroundEffective((Background) localData);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return this.getDefaultBackground();
    }

    @Override
    boolean isEqualTo(BaseEffectiveData other) {
        return this.equalsBackground((BackgroundEffectiveData) other);
    }

    @Override
    void load(Object localData) {
        this.loadFrom((Background) localData);
    }

    @Override
    void copyFrom(BaseEffectiveData source) {
        this.copyFromBackground((BackgroundEffectiveData) source);
    }
}
