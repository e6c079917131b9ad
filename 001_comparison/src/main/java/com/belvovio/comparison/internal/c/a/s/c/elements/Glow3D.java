/*
 * Models a glow with an enabled flag, a radius, a color, an intensity, a position and optional
 * extensions, read from and written to XML. The reading constructor fills defaults and empty
 * color, intensity and position objects, parses the enabled and rad attributes, then replaces
 * those objects with any clr, intensity, pos or extLst children found. The radius is stored
 * divided by 12700 and multiplied back when written. writeElement expects rad to have been read,
 * since nothing else here sets it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlValues;

public class Glow3D extends OdfElementBase
{
    // Fields
    private boolean enabled;
    private double radius;
    private ColorChoice2 color;
    private Fraction2 intensity;
    private OffsetElement position;
    private ExtensionList4 extensions;

    /**
     * One index serves both passes: attributes use positions 0 and 1 and child elements positions
     * 2 to 5, so a name in the wrong kind of node falls to the default branch.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "enabled",
        "rad",
        "clr",
        "intensity",
        "pos",
        "extLst");

    // Constructors
    public Glow3D(final XmlReader reader)
    {
        initDefaults();
        // These are created before parsing so that writeElement, which calls them without null
        // checks, still works when the input lacks the matching child.
        color = new ColorChoice2();
        intensity = new Fraction2();
        position = new OffsetElement();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String key, String value)
                {
                    switch (ATTRIBUTE_KEYS.indexOf(key))
                    {
                        case 0:
                            enabled = XmlValues.parseBoolean(
                                value);
                            return true;
                        case 1:
                            // Example: rad="25400" is stored as 2.0, and writeElement multiplies
                            // by 12700 and rounds, giving 25400 again; the rounding absorbs
                            // floating-point error in the round trip.
                            radius = XmlValues.parseDouble(value)
                                / 12700.0;
                            return true;
                        default:
                            return false;
                    }
                }
            });
        parseChildren(
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(XmlReader current)
                {
                    switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                    {
                        case 2:
                            color = new ColorChoice2(reader);
                            return true;
                        case 3:
                            intensity = new Fraction2(
                                reader);
                            return true;
                        case 4:
                            position = new OffsetElement(
                                reader);
                            return true;
                        case 5:
                            extensions = new ExtensionList4(
                                reader);
                            return true;
                        default:
                            return false;
                    }
                }
            });
    }

    public Glow3D()
    {
        initDefaults();
        // writeElement uses color, intensity and position without null checks, so this constructor
        // creates them, as the reading constructor does for any that are absent from the input.
        color = new ColorChoice2();
        intensity = new Fraction2();
        position = new OffsetElement();
    }

    private void initDefaults()
    {
        this.enabled = true;
        // NaN marks rad as never read; only the reading constructor's attribute handler assigns
        // radius.
        this.radius = Double.NaN;
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        // enabled defaults to true, so it is written only when false, and then always as "0".
        if (!enabled)
        {
            writer.writeAttribute(
                "enabled",
                enabled ? "1" : "0");
        }

        // rad is written unconditionally, so this assertion reports any element built without a
        // rad attribute, including one from the default constructor.
        Trace.assertWithMessage(
            !DoubleUtil.isNaN(radius),
            "Required property \"Rad\" is uninitialized.");
        writer.writeAttribute(
            "rad",
            XmlValues.formatDecimal(TypeChecks.castTo(
                Double.valueOf(MathUtil.round(radius * 12700.0)),
                14)));
        // Children are written in the order clr, intensity, pos, extLst, and extLst is the only
        // one that may be absent.
        color.writeElement("am3d", writer, "clr");
        intensity.writeElement("am3d", writer, "intensity");
        position.writeElement("am3d", writer, "pos");
        if (extensions != null)
        {
            extensions.writeElement("am3d", writer, "extLst");
        }

        writer.endElement();
    }
}
