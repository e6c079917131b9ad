/*
 * Models an outer shadow effect: three attributes are converted on read into doubles and a float
 * by fixed divisors, and at most one color child of six kinds is kept as a named ChildElement.
 * Write reverses each conversion with rounding, leaves out any value that is zero, and picks the
 * color's concrete type by looking up its stored name. Unknown attributes are ignored and unknown
 * children skipped. Code can add the color once through the factory from getColorChoiceFactory,
 * which calls createColor.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.system.lang.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.system.lang.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlWriter;

public class OuterShadowEffect extends FormElementBase {

    /**
     * Attribute value divided by 12700; for example, blurRad 50800 gives 4.0.
     */
    private double blurRadius;
    /**
     * Same scale as blurRadius: dist 25400 gives 2.0.
     */
    private double distance;
    /**
     * Attribute value divided by 60000; for example, dir 5400000 gives 90.0.
     */
    private float direction;
    /**
     * Pairs the element name of the chosen color with its object; the name later selects the cast
     * in write.
     */
    private ChildElement colorChoice;
    private ChildElement.ActionFactory colorChoiceFactory;

    /**
     * Positions 0 to 5 are the six color element names, shared by parsing, writing and
     * createColor; positions 6 to 8 are the attributes blurRad, dist and dir.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr",
            "blurRad",
            "dist",
            "dir");

    @Override
    protected void deserialize(XmlReader reader) {
        String elementName = reader.getLocalName();

        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped child the reader already stands on the next node
        boolean __toSkipChild = false;
        while (((__toSkipChild) && (!reader.isEof())) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringUtil.areEqual(reader.getLocalName(),elementName)) {
                break;
            }
            if (__toSkipChild) {
                __toSkipChild = false;
            }

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each color case overwrites colorChoice, so when several color children
                        // appear the last one wins.
                        colorChoice = ChildElement.of("scrgbClr",new ScRgbColor(reader));
                        break;
                    case 1:
                        colorChoice = ChildElement.of("srgbClr",new SRgbColor(reader));
                        break;
                    case 2:
                        colorChoice = ChildElement.of("hslClr",new HslColor(reader));
                        break;
                    case 3:
                        colorChoice = ChildElement.of("sysClr",new SysColor(reader));
                        break;
                    case 4:
                        colorChoice = ChildElement.of("schemeClr",new SchemeColor(reader));
                        break;
                    case 5:
                        colorChoice = ChildElement.of("prstClr",new PresetColor(reader));
                        break;
                    default:
                        // Non-color children, including any named like one of the attributes, are
                        // skipped.
                        reader.skip();
                        __toSkipChild = true;
                        break;
                }
            }


        }

    }


    private void parseAttributes(XmlReader reader){
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(this.getAttributeName(reader))) {
                case 6:
                    // The long is divided in double arithmetic, so values that are not multiples
                    // of 12700 keep a fraction: 6350 gives 0.5.
                    blurRadius = ValueConverter.parseLong(reader.getValue()) / 12700d;
                    break;
                case 7:
                    distance = ValueConverter.parseLong(reader.getValue()) / 12700d;
                    break;
                case 8:
                    // An int divided by a float gives a float; 2700000 becomes 45.0.
                    direction = ValueConverter.parseInt(reader.getValue()) / 60000f;
                    break;
                default:
                    // Other attributes are ignored and are not kept for writing.
                    break;
            }
        }
        reader.moveToElement();
    }
    public OuterShadowEffect(XmlReader reader) {
        readElement(reader);
    }
    public OuterShadowEffect() {
        init();
    }
    @Override
    protected void resetDefaults() {
        // Zero also serves as the absent marker, because write leaves out any attribute whose
        // value is zero.
        blurRadius = 0;
        distance = 0;
        direction = 0;
    }

    @Override
    protected void initChildren() {
        colorChoiceFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createColor(String elementName) {
                return OuterShadowEffect.this.createColor(elementName);
            }
        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);


        // Converts back by multiplying and rounding before formatting; 4.0 becomes 50800, and a
        // stored 0.5 gives 6350.
        if (blurRadius != 0) {
            writer.writeAttributeString("blurRad",ValueConverter.formatLong(BitOps.toLong(MathHelper.round((this.blurRadius * 12700d)),14)));
        }
        if (distance != 0) {
            writer.writeAttributeString("dist",ValueConverter.formatLong(BitOps.toLong(MathHelper.round((this.distance * 12700d)),14)));
        }
        // Direction is scaled by 60000 the same way; 90.0 writes 5400000.
        if (direction != 0) {
            writer.writeAttributeString("dir",ValueConverter.formatInt(BitOps.toInt(MathHelper.round((this.direction * 60000f)),14)));
        }




        if (colorChoice != null) {
            // The stored name selects the concrete class for the cast; every assignment to
            // colorChoice in this class pairs a name with the matching type, so the cast fits.
            switch (attributeNames.indexOf(colorChoice.getName())) {
                case 0:
                    (( ScRgbColor ) colorChoice.getValue()).write("a", writer, colorChoice.getName());
                    break;
                case 1:
                    (( SRgbColor ) colorChoice.getValue()).write("a", writer, colorChoice.getName());
                    break;
                case 2:
                    (( HslColor ) colorChoice.getValue()).write("a", writer, colorChoice.getName());
                    break;
                case 3:
                    (( SysColor ) colorChoice.getValue()).write("a", writer, colorChoice.getName());
                    break;
                case 4:
                    (( SchemeColor ) colorChoice.getValue()).write("a", writer, colorChoice.getName());
                    break;
                case 5:
                    (( PresetColor ) colorChoice.getValue()).write("a", writer, colorChoice.getName());
                    break;
                default:
                    break;
            }
        }


        writer.writeEndElement();

    }

    public ChildElement.ActionFactory getColorChoiceFactory() {
        return colorChoiceFactory;
    }

    /**
     * Throws once any color is present, whether parsed or created, so only one color is held; the
     * name must be one of the six color names or it throws.
     */
    private ChildElement createColor(String elementName){
        if (colorChoice != null) {
            throw new InvalidElementException("Color already is initialized.");
        }
        switch (attributeNames.indexOf(elementName)) {
            case 0:
                colorChoice = ChildElement.of("scrgbClr",new ScRgbColor());
                break;
            case 1:
                colorChoice = ChildElement.of("srgbClr",new SRgbColor());
                break;
            case 2:
                colorChoice = ChildElement.of("hslClr",new HslColor());
                break;
            case 3:
                colorChoice = ChildElement.of("sysClr",new SysColor());
                break;
            case 4:
                colorChoice = ChildElement.of("schemeClr",new SchemeColor());
                break;
            case 5:
                colorChoice = ChildElement.of("prstClr",new PresetColor());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", elementName));
        }
        return colorChoice;
    }

    public double getBlurRadius() {
        return this.blurRadius;
    }
    public void setBlurRadius(double blurRadius) {
        this.blurRadius = blurRadius;
    }
    public double getDistance() {
        return this.distance;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }
    public float getDirection() {
        return this.direction;
    }
    public void setDirection(float direction) {
        this.direction = direction;
    }
    public ChildElement getColorChoice() {
        return this.colorChoice;
    }

    public  static abstract  class ShadowHolder extends ElementBase {

    }

    /**
     * Abstract hook for code that creates shadows; a subclass supplies createShadow.
     */
    public static abstract class ShadowFactory extends ElementBase {
        public abstract OuterShadowEffect createShadow();
    }
}
