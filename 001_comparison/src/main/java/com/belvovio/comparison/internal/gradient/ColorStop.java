package com.belvovio.comparison.internal.gradient;

import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.core.engine.imaging.formats.common.KeyIndex;
import com.belvovio.comparison.internal.core.engine.imaging.formats.effects.AlphaStopSpec;
import com.belvovio.comparison.internal.core.engine.imaging.formats.events.EventSource;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.formats.system.QuantizationOptions;
import com.belvovio.comparison.internal.core.engine.imaging.formats.system.RectangleKind;

public class ColorStop implements AlphaStopSpec {

    private double opacity;
    private int location;
    private int midpoint;

    public final EventSource<RectangleKind> changed = new EventSource<>();
    private final QuantizationOptions<RectangleKind> changeListener = changed.getInvoker();

    private static final KeyIndex keys = new KeyIndex(
            "Opct", "Lctn", "Mdpn"
    );

    @Override
    public final double getOpacity() {
        return opacity;
    }

    @Override
    public final void setOpacity(double value) {
        if (MathUtils.abs(opacity - value) < 1e-4) {
            return;
        }
        opacity = value;
        notifyChanged();
    }


    @Override
    public final int getLocation() {
        return location;
    }

    public final void setLocation(int value) {
        if (location == value) {
            return;
        }
        location = value;
        notifyChanged();
    }

    @Override
    public final int getMidpoint() {
        return midpoint;
    }


    public final void setMidpoint(int value) {
        if (midpoint == value) {
            return;
        }
        midpoint = value;
        notifyChanged();
    }

    public static ColorStop fromElement(CompInfoDescriptor element) {
        ColorStop result = new ColorStop();
        for (DescriptorValue item : element.getItems()) {
            String keyName = item.getKeyName().asString();
            switch (keys.indexOf(keyName)) {
                case 0:
                    result.setOpacity(((NumericProperty) item).getDoubleValue());
                    break;
                case 1:
                    result.setLocation(((IntDescriptor) item).getValue());
                    break;
                case 2:
                    result.setMidpoint(((IntDescriptor) item).getValue());
                    break;
            }
        }
        return result;
    }

    public static DescriptorValue createOpacityStop(double opacity, int location) {
        return createStopElement(opacity, location, 50);
    }

    public static DescriptorValue createStopElement(double opacity, int location, int midPoint) {

        return new CompInfoDescriptor(new ClassId("VlLs"), new ClassId("TrnS"), "\u0000", new DescriptorValue[]{
                NumericProperty.create(new ClassId("Opct"), 592474723, opacity),
                IntDescriptor.create(new ClassId("Lctn"), location),
                IntDescriptor.create(new ClassId("Mdpn"), midPoint)
        });
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.invoke(this, RectangleKind.EMPTY);
        }
    }

}
