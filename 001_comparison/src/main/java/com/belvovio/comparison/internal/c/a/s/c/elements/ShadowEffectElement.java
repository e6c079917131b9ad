/*
 * Holds a preset shadow: a preset index, a distance, a direction and an optional color chosen from
 * six color kinds. Attributes are converted on read and converted back with rounding on write, so
 * the two conversions must stay inverse. The color is kept as a NamedObject whose id is the child
 * element name. writeElement and createColor both map that name through ATTRIBUTE_NAMES positions
 * 3 to 8 to pick the concrete class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class ShadowEffectElement extends OdfElementBase
{
    /**
     * An index into ShadowPresetNames, turned back into a name on write; it starts at 0 when no
     * prst attribute is read.
     */
    private int prst2;
    /**
     * Stored as the attribute value divided by 12700, so 38100 reads as 3.0.
     */
    private double dist;
    /**
     * Stored as the attribute value divided by 60000, so 2700000 reads as 45.0.
     */
    private float dir;
    private NamedObject color;

    public ShadowEffectElement(XmlReader reader)
    {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Cases 0 to 2 are the attribute entries; the color names at positions 3 to 8 fall
                // through to false here.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        ShadowEffectElement.this.prst2 = ShadowPresetNames.indexOf(value);
                        return true;
                    case 1:
                        ShadowEffectElement.this.dist = (ValueConverter.parseDouble(value) / 12700.0D);
                        return true;
                    case 2:
                        // The float literal keeps this from being integer division: 5400000 /
                        // 60000.0F gives 90.0.
                        ShadowEffectElement.this.dir = (ValueConverter.parseInt(value) / 60000.0F);
                        return true;
                }

                return false;
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child) {
                // A later color child replaces an earlier one, so only the last is kept.
                switch (ShadowEffectElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 3:
                        ShadowEffectElement.this.color = new NamedObject("scrgbClr", new RgbColorModel(reader));
                        break;
                    case 4:
                        ShadowEffectElement.this.color = new NamedObject("srgbClr", new ColorTransforms4(reader));
                        break;
                    case 5:
                        ShadowEffectElement.this.color = new NamedObject("hslClr", new ColorTransforms3(reader));
                        break;
                    case 6:
                        ShadowEffectElement.this.color = new NamedObject("sysClr", new ColorValue2(reader));
                        break;
                    case 7:
                        ShadowEffectElement.this.color = new NamedObject("schemeClr", new ColorElement(reader));
                        break;
                    case 8:
                        ShadowEffectElement.this.color = new NamedObject("prstClr", new ColorTransformCollection(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ShadowEffectElement()
    {
        resetDefaults();
    }

    /**
     * Zero is the value writeElement treats as absent, so dist and dir are omitted unless they are
     * read or set to something else.
     */
    private void resetDefaults() {
        this.dist = 0.0D;
        this.dir = 0.0F;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("prst", ShadowPresetNames.nameOf(this.prst2));
        // Reverses the read: 3.0 times 12700 is 38100, which is rounded, formatted and normalized.
        // The test is made before rounding, so a tiny non-zero dist is still written.
        if (this.dist != 0.0D) writer.writeAttribute("dist", ValueConverter.normalizeDouble(TypeChecks.formatDouble(Double.valueOf(MathUtil.round(this.dist * 12700.0D)), 14)));
        // Same for dir: 45.0 times 60000 gives 2700000.
        if (this.dir != 0.0F) writer.writeAttribute("dir", ValueConverter.normalizeFloat(TypeChecks.formatFloat(MathUtil.round(this.dir * 60000.0F), 14)));
        if (this.color != null) {
            // Each case casts to the class created for that name; hslClr uses write and schemeClr
            // uses writeXml instead of writeElement.
            switch (ATTRIBUTE_NAMES.indexOf(this.color.getId()))
            {
                case 3:
                    ((RgbColorModel)this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 4:
                    ((ColorTransforms4)this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 5:
                    ((ColorTransforms3)this.color.getValue()).write("a", writer, this.color.getId());
                    break;
                case 6:
                    ((ColorValue2)this.color.getValue()).writeElement("a", writer, this.color.getId());
                    break;
                case 7:
                    ((ColorElement)this.color.getValue()).writeXml("a", writer, this.color.getId());
                    break;
                case 8:
                    ((ColorTransformCollection)this.color.getValue()).writeElement("a", writer, this.color.getId());
            }

        }

        writer.writeEndElement();
    }

    /**
     * Throws if a color already exists, including one read from XML. For example, sysClr is index
     * 6 and yields an empty ColorValue2, while prst at index 0 or any unlisted name throws.
     */
    public final NamedObject createColor(String name) {
        if (this.color != null) {
            throw new DuplicateElementException("Color already is initialized.");
        }
        switch (ATTRIBUTE_NAMES.indexOf(name))
        {
            case 3:
                this.color = new NamedObject("scrgbClr", new RgbColorModel());
                break;
            case 4:
                this.color = new NamedObject("srgbClr", new ColorTransforms4());
                break;
            case 5:
                this.color = new NamedObject("hslClr", new ColorTransforms3());
                break;
            case 6:
                this.color = new NamedObject("sysClr", new ColorValue2());
                break;
            case 7:
                this.color = new NamedObject("schemeClr", new ColorElement());
                break;
            case 8:
                this.color = new NamedObject("prstClr", new ColorTransformCollection());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return this.color;
    }

    /**
     * Returns the ShadowPresetNames index, not the name.
     */
    public final int getPrst()
    {
        return this.prst2; } 
    public final void setPrst(int value) { this.prst2 = value; }

    /**
     * Returns the divided value: a stored 2.0 is written as dist 25400.
     */
    public final double getDist() {
        return this.dist; } 
    public final void setDist(double value) { this.dist = value; }

    public final float getDir() {
        return this.dir; } 
    public final void setDir(float value) { this.dir = value; }

    public final NamedObject getColor() {
        return this.color;
    }
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("prst", "dist", "dir", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");
}
