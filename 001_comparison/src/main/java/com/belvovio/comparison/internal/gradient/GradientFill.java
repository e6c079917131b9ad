package com.belvovio.comparison.internal.gradient;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.core.engine.imaging.formats.common.KeyIndex;
import com.belvovio.comparison.internal.core.engine.imaging.formats.effects.AlphaStopSpec;
import com.belvovio.comparison.internal.core.engine.imaging.formats.effects.ColorStopSpec;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.core.engine.imaging.formats.properties2.DoubleDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EnumDescriptor;
import com.belvovio.comparison.internal.core.engine.imaging.formats.properties2.ListDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Gradient Fill Settings for descriptor storage
 */
public class GradientFill {


    public static final KeyIndex keys = new KeyIndex(
            "Nm  ", "GrdF", "Intr", "Clrs", "Trns"
    );
    private CompInfoDescriptor element;

    /**
     * Color stops.
     */
    private ItemList<ColorStopEntry> colorStops = new ItemList<ColorStopEntry>();

    /**
     * Opacity stops.
     */
    private ItemList<ColorStop> alphaStops = new ItemList<ColorStop>();


    /**
     * Name of the gradient.
     */
    private String name;

    /**
     * Gradient intensity
     */
    private double intensity;

    /**
     * Gradient type
     */
    private String gradientType = "CstS";

    public GradientFill() {
        element = (CompInfoDescriptor) createElement("Empty\u0000",
                gradientType, 4096.0, new ColorStopSpec[0], new AlphaStopSpec[0]
        );
    }

    public static GradientFill fromElement(CompInfoDescriptor element) {
        GradientFill result = new GradientFill();
        for (DescriptorValue item : element.getItems()) {
            String keyName = item.getKeyName().asString();
            switch (keys.indexOf(keyName)) {
                case 0:
                    result.name = ((StringDescriptor) item).getValue();
                    break;
                case 1:
                    result.gradientType = ((EnumDescriptor) item).getEnumValue().asString();
                    break;
                case 2:
                    result.intensity = ((DoubleDescriptor) item).getValue();
                    break;
                case 3:
                    result.colorStops = new ItemList<ColorStopEntry>();
                    for (DescriptorValue descriptorValue : ((ListDescriptor) item).getValues()) {
                        ColorStopEntry stop = ColorStopEntry.fromElement((CompInfoDescriptor) descriptorValue);
                        result.colorStops.addItem(stop);
                    }
                    break;
                case 4:
                    result.alphaStops = new ItemList<ColorStop>();
                    for (DescriptorValue descriptorValue : ((ListDescriptor) item).getValues()) {
                        ColorStop stop = ColorStop.fromElement((CompInfoDescriptor) descriptorValue);
                        result.alphaStops.addItem(stop);
                    }
                    break;
            }
        }
        result.element = element;
        return result;
    }

    public static CompInfoDescriptor createDefault() {
        GlobalIdFactory factory = GlobalIdFactory.newId();
        return new CompInfoDescriptor(new ClassId("Grad"), new ClassId("Grdn"), "Gradient\u0000",
                new DescriptorValue[]{
                        StringDescriptor.create(new ClassId("Nm  "), factory.toString()),
                        new EnumDescriptor(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId("CstS")),
                        DoubleDescriptor.create(new ClassId("Intr"), 0.0),
                        ListDescriptor.create(new ClassId("Clrs"), new DescriptorValue[]{
                                ColorStopEntry.createColorStop(CadColor.getBlack(), 0),
                                ColorStopEntry.createColorStop(CadColor.getWhite(), 4096)
                        }),
                        ListDescriptor.create(new ClassId("Trns"), new DescriptorValue[]{
                                ColorStop.createOpacityStop(100.0, 0),
                                ColorStop.createOpacityStop(50.0, 4096)
                        })
                });
    }

    public final ItemList<ColorStopEntry> getColorStops() {
        return colorStops;
    }

    public final void setColorStops(ItemList<ColorStopEntry> value) {
        colorStops = value;
    }

    public final ItemList<ColorStop> getAlphaStops() {
        return alphaStops;
    }

    public final void setAlphaStops(ItemList<ColorStop> value) {
        alphaStops = value;
    }


    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final double getIntensity() {
        return intensity;
    }

    public final void setIntensity(double value) {
        intensity = value;
    }


    public final void setGradientType(String value) {
        gradientType = value;
    }


    /**
     * Creates gradient descriptor element
     */
    public static DescriptorValue createElement(String name, String fillType, double intensity, ColorStopSpec[] colorStops,
                                                AlphaStopSpec[] opacityStops) {

        return new CompInfoDescriptor(new ClassId("Grad"), new ClassId("Grdn"), "Gradient\u0000", new DescriptorValue[]{
                StringDescriptor.create(new ClassId("Nm  "), name),
                new EnumDescriptor(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId(fillType)),
                DoubleDescriptor.create(new ClassId("Intr"), intensity),
                buildColorList(colorStops),
                buildOpacityList(opacityStops)
        });
    }

    public final DescriptorValue buildElement() {
        return new CompInfoDescriptor(new ClassId("Grad"), new ClassId("Grdn"), "Gradient\u0000", new DescriptorValue[]{
                StringDescriptor.create(new ClassId("Nm  "), name),
                new EnumDescriptor(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId(gradientType)),
                DoubleDescriptor.create(new ClassId("Intr"), intensity),
                colorElement(),
                opacityElement()

        });
    }

    public final void writeTo(CompInfoDescriptor outerElement) {
        outerElement.setItems(new DescriptorValue[]{
                StringDescriptor.create(new ClassId("Nm  "), name),
                new EnumDescriptor(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId(gradientType)),
                DoubleDescriptor.create(new ClassId("Intr"), intensity),
                colorElement(),
                opacityElement()
        });
    }

    /**
     * Creates and Builds opacity "Trns" element
     */
    protected static ListDescriptor buildOpacityList(AlphaStopSpec[] stops) {
        return fillOpacityList(stops, null);
    }

    private static ListDescriptor fillOpacityList(AlphaStopSpec[] stops, ListDescriptor list) {
        ListDescriptor result = list == null ? new ListDescriptor(new ClassId("Trns")) : list;
        ItemList<DescriptorValue> alphas = new ItemList<DescriptorValue>();
        for (AlphaStopSpec stop : stops) {
            alphas.addItem(ColorStop.createStopElement(stop.getOpacity(), stop.getLocation(), stop.getMidpoint()));
        }
        result.setItems(alphas.toArray(new DescriptorValue[0]));
        return result;
    }

    /**
     * Creates the opacity list ("Trns" element) from the current gradient definition
     */
    protected final ListDescriptor opacityElement() {
        return appendAlphaStops(null);
    }

    private ListDescriptor appendAlphaStops(ListDescriptor outerList) {
        return fillOpacityList(getAlphaStops().toArray(new ColorStop[0]), outerList);
    }

    /**
     * Creates and Builds color "Clrs" element
     */
    protected static ListDescriptor buildColorList(ColorStopSpec[] stops) {
        return fillColorList(stops, null);
    }

    private static ListDescriptor fillColorList(ColorStopSpec[] stops, ListDescriptor list) {
        ListDescriptor result = list == null ? new ListDescriptor(new ClassId("Clrs")) : list;
        ItemList<DescriptorValue> xstops = new ItemList<DescriptorValue>();
        for (ColorStopSpec stop : stops) {
            xstops.addItem(ColorStopEntry.createStopElement(stop.getColor(), stop.getLocation(), stop.getMidpoint()));
        }
        result.setItems(xstops.toArray(new DescriptorValue[0]));
        return result;
    }

    private ListDescriptor colorElement() {
        return appendColorStops(null);
    }

    private ListDescriptor appendColorStops(ListDescriptor outerList) {
        return fillColorList(colorStops.toArray(new ColorStopEntry[0]), outerList);
    }

    public final void setColorStopsFromSpecs(ColorStopSpec[] value) {
        ItemList<ColorStopEntry> xlist = new ItemList<ColorStopEntry>(value.length);
        for (ColorStopSpec item : value) {
            ColorStopEntry stop = new ColorStopEntry();
            stop.setColor(item.getColor());
            stop.setLocation(item.getLocation());
            // 2 = UserColor (see ColorSource)
            stop.setColorSource(2);
            stop.setMidpoint(item.getMidpoint());
            xlist.addItem(stop);
        }
        colorStops = xlist;
    }

    /// <summary>
    /// Sets the opacity stops.
    /// </summary>
    public final void setAlphaStopsFromSpecs(AlphaStopSpec[] value) {
        ItemList<ColorStop> xlist = new ItemList<ColorStop>(value.length);
        for (AlphaStopSpec item : value) {
            ColorStop stop = new ColorStop();
            stop.setOpacity(item.getOpacity());
            stop.setLocation(item.getLocation());
            stop.setMidpoint(item.getMidpoint());
            xlist.addItem(stop);
        }
        alphaStops = xlist;
    }
}
