/*
 * Holds a shadow effect: blur radius, distance and direction attributes, and at most one color
 * child chosen from six color element kinds. The XmlReader constructor divides the attribute
 * numbers into scaled floating values and wraps the color child in a NamedObject keyed by its
 * element name. serialize reverses the scaling with rounding and dispatches on that key to write
 * the color under prefix "a". Code that builds one by hand calls createColor once with one of the
 * six names, then fills in the returned object's value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.InvalidOperationException;

public class OuterShadow extends OdfElementBase {
    private double blurRadius;
    private double distance;
    private float direction;
    /**
     * Its id is the element name; serialize uses it both to pick the cast and as the written
     * element name, so it must be one of NAMES entries 3 to 8.
     */
    private NamedObject color;

    /**
     * Positions 0 to 2 are attribute names and 3 to 8 are color element names; the parse,
     * serialize and createColor switches all depend on these positions.
     */
    private static final NameIndex NAMES = new NameIndex(
            "blurRad",
            "dist",
            "dir",
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr"
    );

    public OuterShadow(XmlReader xmlReader) {
        this.setDefaults();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String text, String value) {
                switch (NAMES.indexOf(text)) {
                    case 0:
                        // Attribute text is divided on the way in and multiplied back on the way
                        // out: dist="25400" becomes 2.0 and is written again as "25400".
                        blurRadius = XmlConvert.toDouble(value) / 12700.0;
                        break;
                    case 1:
                        distance = XmlConvert.toDouble(value) / 12700.0;
                        break;
                    case 2:
                        // dir is parsed as an integer and then divided, so "5400000" gives 90.0f.
                        direction = XmlConvert.toInt32(value) / 60000.0f;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        this.parseChildren(xmlReader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // A second color child replaces the first, unlike createColor, which throws once
                // color is set.
                switch (NAMES.indexOf(xmlReader.getLocalName())) {
                    case 3:
                        color = new NamedObject("scrgbClr", new RgbColorModel(xmlReader));
                        break;
                    case 4:
                        color = new NamedObject("srgbClr", new ColorTransforms4(xmlReader));
                        break;
                    case 5:
                        color = new NamedObject("hslClr", new ColorTransforms3(xmlReader));
                        break;
                    case 6:
                        color = new NamedObject("sysClr", new ColorValue2(xmlReader));
                        break;
                    case 7:
                        color = new NamedObject("schemeClr", new ColorElement(xmlReader));
                        break;
                    case 8:
                        color = new NamedObject("prstClr", new ColorTransformCollection(xmlReader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public OuterShadow() {
        this.setDefaults();
    }

    /**
     * Zero is both the default and the "not written" value: serialize omits any of the three
     * attributes that equal 0, so an explicit zero read in does not appear on output.
     */
    private void setDefaults() {
        this.blurRadius = 0.0;
        this.distance = 0.0;
        this.direction = 0.0f;
    }

    @Override
    public void serialize(String str, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(str, name, null);
        if (blurRadius != 0.0) {
            // Rounding after scaling keeps the written value integral: a blurRadius of 1.00001
            // gives round(12700.127) = 12700.
            xmlWriter.writeAttributeString("blurRad", XmlConvert.int64ToString(TypeChecks.castToInt64(Double.valueOf(MathUtil.round(blurRadius * 12700.0)), 14)));
        }
        if (distance != 0.0) {
            xmlWriter.writeAttributeString("dist", XmlConvert.int64ToString(TypeChecks.castToInt64(Double.valueOf(MathUtil.round(distance * 12700.0)), 14)));
        }
        if (direction != 0.0f) {
            xmlWriter.writeAttributeString("dir", XmlConvert.int32ToString(TypeChecks.castToInt32(MathUtil.round(direction * 60000), 14)));
        }
        if (color != null) {
            // The id decides the cast; an id outside entries 3 to 8 matches no case, and no color
            // element is written.
            switch (NAMES.indexOf(color.getId())) {
                case 3:
                    ((RgbColorModel) color.getValue()).serialize("a", xmlWriter, color.getId());
                    break;
                case 4:
                    ((ColorTransforms4) color.getValue()).serialize("a", xmlWriter, color.getId());
                    break;
                case 5:
                    ((ColorTransforms3) color.getValue()).serialize("a", xmlWriter, color.getId());
                    break;
                case 6:
                    ((ColorValue2) color.getValue()).serialize("a", xmlWriter, color.getId());
                    break;
                case 7:
                    ((ColorElement) color.getValue()).serialize("a", xmlWriter, color.getId());
                    break;
                case 8:
                    ((ColorTransformCollection) color.getValue()).serialize("a", xmlWriter, color.getId());
                    break;
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * name must be one of the six color element names. Anything else, including the attribute name
     * "dir", throws InvalidOperationException, and so does a second call.
     */
    public final NamedObject createColor(String name) {
        if (color != null) {
            throw new InvalidOperationException("Color already is initialized.");
        }
        switch (NAMES.indexOf(name)) {
            case 3:
                color = new NamedObject("scrgbClr", new RgbColorModel());
                break;
            case 4:
                color = new NamedObject("srgbClr", new ColorTransforms4());
                break;
            case 5:
                color = new NamedObject("hslClr", new ColorTransforms3());
                break;
            case 6:
                color = new NamedObject("sysClr", new ColorValue2());
                break;
            case 7:
                color = new NamedObject("schemeClr", new ColorElement());
                break;
            case 8:
                color = new NamedObject("prstClr", new ColorTransformCollection());
                break;
            default:
                throw new InvalidOperationException(StringUtil.concat("Wrong element: ", name));
        }
        return color;
    }

    public final double getBlurRadius() {
        return blurRadius;
    }

    /**
     * Values are on the divided scale, so setBlurRadius(2.0) serializes as blurRad="25400".
     */
    public final void setBlurRadius(double value) {
        blurRadius = value;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double value) {
        distance = value;
    }

    public final float getDirection() {
        return direction;
    }

    public final void setDirection(float value) {
        direction = value;
    }

    public final NamedObject getColor() {
        return color;
    }
}
