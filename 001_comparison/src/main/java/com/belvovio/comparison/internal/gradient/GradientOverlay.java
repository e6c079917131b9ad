package com.belvovio.comparison.internal.gradient;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ChannelInfo;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerEffects;
import com.belvovio.comparison.internal.core.engine.imaging.formats.common.KeyIndex;
import com.belvovio.comparison.internal.core.engine.imaging.formats.common.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.formats.effects.DescriptorUtils;
import com.belvovio.comparison.internal.core.engine.imaging.formats.effects.EffectSettings;
import com.belvovio.comparison.internal.core.engine.imaging.formats.effects.GradientRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.formats.properties2.BooleanDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EnumDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;
import com.belvovio.comparison.internal.core.engine.imaging.formats.sampling.GradientSampler;
import com.belvovio.comparison.internal.core.engine.imaging.formats.system.QuantizationOptions;
import com.belvovio.comparison.internal.core.engine.imaging.formats.system.RectangleKind;
import com.belvovio.comparison.internal.core.engine.imaging.formats.tuples.Pair;
import com.belvovio.comparison.internal.collections3.ItemList;

public class GradientOverlay implements GradientEffect {
    private boolean enabled = true;
    private long color;
    private byte opacity;
    private boolean present;
    private boolean showInDialog;
    private CompInfoDescriptor element;
    private EffectSettings settings;

    private static final KeyIndex keys = new KeyIndex(
            "enab", "present", "showInDialog", "Md  ", "Opct"
    );


    public GradientOverlay(DescriptorValue value) {
        element = (CompInfoDescriptor) value;
        settings = new EffectSettings();
        settings.settingsChanged.add(new QuantizationOptions() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(this)
                        + "Aspose.Imaging.FileFormats.Psd.Layers.LayerResources.Lfx2Resources.GradientOverlayEntity.Settings_PointsCountChanged(System.Object,System.EventArgs)";
            }

            @Override
            public void invoke(Object sender, RectangleKind arg) {
                onSettingsChanged(sender, arg);
            }
        });
        readElement(value);
    }

    public final EffectSettings getSettings() {
        return settings;
    }


    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }


    @Override
    public final long getColor() {
        return color;
    }


    public final void setColor(long value) {
        color = value;
    }


    @Override
    public final byte getOpacity() {
        return opacity;
    }

    public final void setOpacity(byte value) {
        opacity = value;
    }

    @Override
    public final int getVersion() {
        return 3;
    }

    public final boolean isPresent() {
        return present;
    }

    public final void setPresent(boolean value) {
        present = value;
    }


    public final boolean isShowInDialog() {
        return showInDialog;
    }


    public final void setShowInDialog(boolean value) {
        showInDialog = value;
    }


    @Override
    public final Pair<int[], Rect> applyEffect(int[] colors, LayerEffects layer, Rect layerBounds,
                                               Point2 startPoint, Point2 endPoint, ChannelInfo maskChannelBounds) {
        int[] xcolors = new int[maskChannelBounds.getWidth() * maskChannelBounds.getHeight()];
        Rect maskBounds = new Rect(maskChannelBounds.getLeft(), maskChannelBounds.getTop(),
                maskChannelBounds.getWidth(), maskChannelBounds.getHeight());
        Rect effectBounds = Rect.intersect(layerBounds.copy(), maskBounds);
        if (effectBounds.isEmpty()) {
            return new Pair<>(colors, layerBounds.copy());

        } else {
            GradientSampler sampler = new GradientSampler(maskChannelBounds, layerBounds.getWidth(), layerBounds.getHeight());
            try {
                Rect bnds = (getSettings().isAligned() ? maskChannelBounds.getBounds() : layerBounds).copy();
                GradientRenderer gradientRenderer = new GradientRenderer(sampler, bnds.copy(), getSettings());
                gradientRenderer.render(bnds.copy());

                for (int i = effectBounds.getLeft(); i < effectBounds.getRight(); i++) {
                    int x = i - layerBounds.getLeft();
                    int xi = i - effectBounds.getLeft();
                    for (int j = effectBounds.getTop(); j < effectBounds.getBottom(); j++) {
                        int y = j - layerBounds.getTop();
                        int argb = sampler.getPixel(x, y).toArgb();
                        int scrColor = colors[x + y * layerBounds.getWidth()];
                        xcolors[xi + (j - effectBounds.getTop()) * effectBounds.getWidth()] =
                                ((scrColor >> 24) & 0xFF) << 24
                                        | ((argb >> 16) & 0xFF) << 16
                                        | ((argb >> 8) & 0xFF) << 8
                                        | argb & 0xFF;
                    }
                }
            } finally {
                if (sampler != null) {
                    sampler.dispose();
                }
            }
        }
        return new Pair<>(xcolors, effectBounds);
    }

    @Override
    public final void updateElement() {
        for (DescriptorValue item : element.getItems()) {
            switch (keys.indexOf(item.getKeyName().asString())) {
                case 0:
                    ((BooleanDescriptor) item).setValue(isEnabled());
                    break;
                case 1:
                    ((BooleanDescriptor) item).setValue(isPresent());
                    break;
                case 2:
                    ((BooleanDescriptor) item).setValue(isShowInDialog());
                    break;
                case 3:
                    ((EnumDescriptor) item).setEnumValue(new ClassId(DescriptorUtils.keyFromLong(getColor())));
                    break;
                case 4:
                    ((NumericProperty) item).setDoubleValue((getOpacity() & 0xFF) / 255.0 * 100.0);
                    break;
            }
        }
        DescriptorUtils.writeSettings(getSettings(), element);
    }

    public final void readElement(DescriptorValue value) {
        element = (CompInfoDescriptor) value;
        for (DescriptorValue item : element.getItems()) {
            String key = item.getKeyName().asString();
            switch (keys.indexOf(key)) {
                case 0:
                    setEnabled(((BooleanDescriptor) item).getValue());
                    break;
                case 1:
                    setPresent(((BooleanDescriptor) item).getValue());
                    break;
                case 2:
                    setShowInDialog(((BooleanDescriptor) item).getValue());
                    break;
                case 3:
                    setColor(DescriptorUtils.longFromEnum((EnumDescriptor) item));
                    break;
                case 4:
                    setOpacity(TypeUtils.toByte(((NumericProperty) item).getDoubleValue() * 2.55 + .5));
                    break;
            }
        }
        DescriptorUtils.readSettings(settings, value);
    }


    public static CompInfoDescriptor createDefaultElement() {
        BooleanDescriptor enabled = new BooleanDescriptor(new ClassId("enab"));
        enabled.setValue(true);

        BooleanDescriptor present = new BooleanDescriptor(new ClassId("present"));
        present.setValue(true);

        BooleanDescriptor showInDialog = new BooleanDescriptor(new ClassId("showInDialog"));
        showInDialog.setValue(true);

        EnumDescriptor mode = new EnumDescriptor(new ClassId("Md  "), new ClassId("BlnM"), new ClassId(DescriptorUtils.keyFromLong(1852797549L)));
        CompInfoDescriptor color = DescriptorUtils.createColor((byte) 0, (byte) 0, (byte) 0);
        NumericProperty opacity = new NumericProperty(new ClassId("Opct"));
        opacity.setDoubleValue(100.0);
        ItemList<DescriptorValue> list = new ItemList<DescriptorValue>();
        list.addItem(enabled);
        list.addItem(present);
        list.addItem(showInDialog);
        list.addItem(mode);
        list.addItem(color);
        list.addItem(opacity);
        list.addRange(EffectSettings.createDefaultItems());

        return new CompInfoDescriptor(new ClassId("GrFl"), new ClassId("GrFl"), "\u0000", list.toArray(new DescriptorValue[0]));
    }


    private void onSettingsChanged(Object sender, RectangleKind e) {
        updateElement();
    }


}
