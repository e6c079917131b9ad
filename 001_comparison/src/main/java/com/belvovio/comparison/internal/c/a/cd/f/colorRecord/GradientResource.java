package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.properties2.BooleanProperty;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EnumDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.stops.ColorStop;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.stops.ColorStopFactory;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.stops.GradientTypeConverter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.stops.OpacityStop;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.stops.OpacityStopFactory;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.gradient.GradientAdjust;
import com.belvovio.comparison.internal.gradient.GradientFill;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.exceptions.InvalidDataException2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.psd.StringCodec;

/**
 * <summary>
 * Represents a gradient settings resource block.
 * </summary>
 */
public class GradientResource extends BaseResource {
    private final CadColor cadColor;
    private ColorStop[] colorStops;
    private OpacityStop[] opacityStops;
    private String name;
    private double interval;
    private int scale;
    private boolean reverse;
    private boolean dither;
    private boolean align;
    private int scaleMode;
    private double angle;
    private GradientAdjust gradientAdjust;
    private final ItemList<DescriptorValue> extras;

    /**
     * cachedSize holds the result of getSize until sizeDirty is set again. Only the setters that
     * assign sizeDirty force a recount.
     */
    private int cachedSize;
    private boolean sizeDirty;

    public GradientResource() {
        extras = new ItemList<DescriptorValue>();
        cadColor = new CadColor();
        sizeDirty = true;
        interval = 4096.0;
        scale = 100;
        // The default name carries a trailing NUL character. setName stores values exactly as
        // given.
        name = "Gradient\0";
        gradientAdjust = new GradientAdjust();
        // Default stops come from fresh arrays, so instances do not share the same array.
        this.colorStops = defaultStops();
        this.opacityStops = defaultTransparency();
    }

    /**
     * <summary>
     * Gets the color.
     * </summary>
     */
    public final CadColor getCadColor() {
        return cadColor.Clone();
    }

    @Override
    public int getType() {
        return 943868237;
    }

    @Override
    public int getId() {
        return 1197753964;
    }

    @Override
    public int getSize() {
        // The count rebuilds the same item list that writeContent writes. Both must see identical
        // state for the size to match the bytes written.
        if (sizeDirty) {
            ItemList<DescriptorValue> items = buildItems();

            // 4 + 6 + 8 + 4 = 22 header bytes before the descriptors, then the sum is padded by
            // ResourceUtil.paddedSize.
            int size = 4 + 6 + 8 + 4; //version + null + class id + descriptor count
            for (DescriptorValue item : items) {
                size += item.getDataSize();
            }

            size = ResourceUtil.paddedSize(size);
            cachedSize = size;
            sizeDirty = false;
        }

        return cachedSize;
    }

    /**
     * <summary>
     * Gets the angle.
     * </summary>
     * <value>The angle.</value>
     */
    public final double getAngle() {
        return angle;
    }

    /**
     * <summary>
     * Sets the angle.
     * </summary>
     * <value>The angle. Throws if the value is outside the range from -180 to 180.</value>
     */
    public final void setAngle(double value) {
        // Both ends are inclusive: -180 and 180 are accepted.
        if (value < -180 || value > 180) {
            throw new InvalidDataException2("Angle must be in range from -180 to 180");
        }

        this.angle = value;
    }

    /**
     * <summary>
     * Gets the scale X.
     * </summary>
     * <value>The scale X.</value>
     */
    public final double getScaleX() {
        return gradientAdjust.getScaleX();
    }

    /**
     * <summary>
     * Sets the scale X.
     * </summary>
     * <value>The scale X.</value>
     */
    public final void setScaleX(double value) {
        gradientAdjust.setScaleX(value);
        sizeDirty = true;
    }

    /**
     * <summary>
     * Gets the scale Y.
     * </summary>
     * <value>The scale Y.</value>
     */
    public final double getScaleY() {
        return gradientAdjust.getScaleY();
    }

    /**
     * <summary>
     * Sets the scale y.
     * </summary>
     * <value>The scale y.</value>
     */
    public final void setScaleY(double value) {
        gradientAdjust.setScaleY(value);
        sizeDirty = true;
    }

    /**
     * <summary>
     * Gets the scale mode.
     * </summary>
     * <value>The scale mode.</value>
     */
    public final int getScale() {
        return scaleMode;
    }

    /**
     * <summary>
     * Sets the scale mode.
     * </summary>
     * <value>The scale mode.</value>
     */
    public final void setScaleMode(int value) {
        scaleMode = value;
    }

    /**
     * <summary>
     * Gets or sets the color stops.
     * </summary>
     */
    public final ColorStop[] getColorStops() {
        return colorStops;
    }

    public final void setColorStops(ColorStop[] value) {
        colorStops = value;
        sizeDirty = true;
    }

    /**
     * <summary>
     * Gets or sets the opacity stops.
     * </summary>
     */
    public final OpacityStop[] getOpacityStops() {
        return this.opacityStops;
    }

    public final void setOpacityStops(OpacityStop[] value) {
        opacityStops = value;
        sizeDirty = true;
    }

    /**
     * <summary>
     * Gets or sets the name.
     * </summary>
     */
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
        sizeDirty = true;
    }

    /**
     * <summary>
     * Sets the gradient interval. Used as the intensity of the gradient fill.
     * </summary>
     * <value>The interval. Default value is 4096.</value>
     */
    public final void setInterval(double value) {
        // Zero is rejected as well as negative values.
        if (value <= 0) {
            throw new InvalidDataException2("Gradient interval can not be less than 0. Default value is 4096");
        }

        interval = value;
    }

    /**
     * <summary>
     * Gets the gradient scale.
     * </summary>
     * <value>Value in range from 1 to 1000. Default value is 100.</value>
     */
    public final int getInterval() {
        return scale;
    }

    /**
     * <summary>
     * Sets the gradient scale.
     * </summary>
     * <value>Value in range from 1 to 1000.</value>
     */
    public final void setScale(int value) {
        // Inclusive range: 1 and 1000 are accepted.
        if (value < 1 || value > 1000) {
            throw new InvalidDataException2("Scale must be in range from 1 to 1000.");
        }

        scale = value;
        sizeDirty = true;
    }

    /**
     * <summary>
     * Gets a value indicating whether this instance is reversed.
     * </summary>
     * <value>
     * <c>true</c> if this instance is reverse; otherwise, <c>false</c>.
     * </value>
     */
    public final boolean isReverse() {
        return this.reverse;
    }

    /**
     * <summary>
     * Sets the reverse value.
     * </summary>
     * <value>
     * <c>true</c> if this instance is reverse; otherwise, <c>false</c>.
     * </value>
     */
    public final void setReverse(boolean value) {
        reverse = value;
        sizeDirty = true;
    }

    /**
     * <summary>
     * Gets a value indicating whether this instance is dithered.
     * </summary>
     * <value>
     * <c>true</c> if this instance is dithered; otherwise, <c>false</c>.
     * </value>
     */
    public final boolean isDither() {
        return dither;
    }

    public final void setDither(boolean value) {
        dither = value;
        sizeDirty = true;
    }

    /**
     * <summary>
     * Gets a value indicating whether this instance is aligned.
     * </summary>
     * <value>
     * <c>true</c> if this instance is aligned; otherwise, <c>false</c>.
     * </value>
     */
    public final boolean isAlign() {
        return align;
    }

    public final void setAlign(boolean value) {
        align = value;
    }

    /**
     * <summary>
     * Gets the gradient adjust.
     * </summary>
     * <value>The gradient adjust.</value>
     */
    public final GradientAdjust getGradientAdjust() {
        return this.gradientAdjust;
    }

    /**
     * <summary>
     * Sets the gradient adjust.
     * </summary>
     * <value>The gradient adjust.</value>
     */
    public final void setGradientAdjust(GradientAdjust value) {
        gradientAdjust = value;
        sizeDirty = true;
    }

    @Override
    public void writeContent(BinaryStream stream, int flags) {
        writeHeader(stream);
        // pos marks where the payload starts. It is handed to writeBlockSize after all descriptors
        // are written.
        long pos = stream.getPosition();
        stream.write(ByteConverter.toBytes(16));
        StringCodec.writeCString(stream, "\0");
        ClassId type = new ClassId("null");
        type.write(stream);
        ItemList<DescriptorValue> items = buildItems();
        int count = items.size();
        // The count written here must equal the number of items written below, so both use the
        // same freshly built list.
        stream.write(ByteConverter.toBytes(count));
        for (int i = 0; i < count; i++) {
            DescriptorValue item = items.get_Item(i);
            item.write(stream);
        }

        ResourceUtil.writeBlockSize(stream, pos);
    }

    public final void addDescriptor(DescriptorValue value) {
        extras.addItem(value);
        sizeDirty = true;
    }

    /**
     * Returns a new array on each call, with black first and white second.
     */
    public static ColorStop[] defaultStops() {
        return new ColorStop[]{ColorStopFactory.create(CadColor.black(), 0, 50),
                ColorStopFactory.create(CadColor.white(), 4096, 50)};
    }

    public static OpacityStop[] defaultTransparency() {
        return new OpacityStop[]{OpacityStopFactory.create(100.0, 0, 50),
                OpacityStopFactory.create(0.0, 4096, 50)};
    }

    /**
     * Builds descriptors in write order. Rvrs and Dthr appear only when true. Type, Algn, the fill
     * element and Angl are always present. Scl appears only when scale differs from its default of
     * 100. The adjust element appears only when both scales exceed 0.0001 in magnitude. Extras
     * come last, in the order they were added.
     */
    private ItemList<DescriptorValue> buildItems() {
        GradientFill fill = new GradientFill();
        fill.setColorStops(colorStops);
        fill.setAlphaStops(opacityStops);
        fill.setName(name);
        fill.setGradientType("CstS");
        // The fill intensity takes the interval value, which defaults to 4096.
        fill.setIntensity(interval);

        ItemList<DescriptorValue> items = new ItemList<DescriptorValue>();
        if (reverse) {
            items.addItem(BooleanProperty.create(new ClassId("Rvrs"), reverse));
        }
        if (dither) {
            items.addItem(BooleanProperty.create(new ClassId("Dthr"), dither));
        }
        items.addRange(
                new DescriptorValue[]{new EnumDescriptor(new ClassId("Type"),
                        new ClassId("GrdT"), GradientTypeConverter.fromCode(scaleMode)),
                        BooleanProperty.create(new ClassId("Algn"), align), fill.buildElement(),
                        new NumericProperty(new ClassId("Angl"), angle, 591490663)});
        // A scale of 100 is the constructor default and is left out of the output.
        if (this.scale != 100) {
            NumericProperty prop = new NumericProperty(new ClassId("Scl "));
            prop.setScale((double) scale);
            items.addItem(prop);
        }
        // A null adjust, or a scale of near zero on either axis, suppresses the element entirely.
        if (gradientAdjust != null && MathUtils.abs(gradientAdjust.getScaleX()) > 0.0001
                && MathUtils.abs(gradientAdjust.getScaleY()) > 0.0001) {
            items.addItem(gradientAdjust.buildElement());
        }
        for (DescriptorValue extra : extras) {
            items.addItem(extra);
        }

        return items;
    }
}
