/*
 * Copies the attributes of a VML fill element onto a ShapeNode, one attribute per loop pass. Each
 * attribute name is matched by its position in attrIndex and mapped to a numeric shape attribute
 * code, mostly through the number, point, percent and boolean helpers of VmlReaderBase. Attributes
 * with no mapping only log a warning. When the type attribute names a gradient, a second loop over
 * following fill children can replace the stored fill type.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;

/**
 * Reads the attributes of a VML fill element into a {@link ShapeNode}.
 */
final class VmlShapeReader extends VmlReaderBase
{

    /**
     * The last two entries, gradientCenter and gradientUnscaled, are matched against values of the
     * type attribute in the gradient pass, not against attribute names.
     */
    private static final AttributeIndex attrIndex = new AttributeIndex(new String[] { "id", "src", "title", "opacity", "color", "color2", "opacity2", "aspect", "origin", "position", "size", "recolor", "rotate",
            "angle", "colors", "focusposition", "focussize", "method", "focus", "type", "detectmouseclick", "href", "althref", "on", "gradientCenter", "gradientUnscaled" });

    @SuppressWarnings("fallthrough")
    static void read(ShapeNode shape, VmlContext context) throws Exception
    {
        boolean isGradient = false;
        XmlReader2 xmlReader = context.xmlReader();
        while (xmlReader.hasNextAttribute())
        {
            String value = xmlReader.getValue();
            switch (attrIndex.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                case 1:
                {
                    byte[] buffer = null;
                    // An external source is loaded through resolveSource. Otherwise the value is a
                    // key whose binary data is Base64-decoded, and only a non-null, non-empty
                    // buffer is stored under 4111.
                    if (context.isExternalSource(value))
                        buffer = CellContentReaderHelper.load(context.resolveSource(value), context.getDocument());
                    else
                        buffer = Base64Decoder.decode(context.getBinaryData(value));

                    if (buffer != null && buffer.length > 0)
                        shape.setShapeAttr(4111, buffer);
                    break;
                }

                case 2:
                {
                    shape.setShapeAttr(391, value);
                    break;
                }

                case 3:
                {
                    setNumberAttr(shape, 386, value);
                    break;
                }

                case 4:
                {
                    shape.setShapeAttr(385, ColorParser.parse(value));
                    break;
                }

                case 5:
                {
                    shape.setShapeAttr(387, ColorParser.parse(value));
                    break;
                }

                case 6:
                {
                    setNumberAttr(shape, 388, value);
                    break;
                }

                case 7:
                {
                    shape.setShapeAttr(405, ShapeValueParser.parseDash(value));
                    break;
                }

                case 8:
                {
                    // origin and, below, position are each stored as two separate codes through
                    // setPointAttr.
                    setPointAttr(shape, 408, 409, value);
                    break;
                }

                case 9:
                {
                    setPointAttr(shape, 410, 411, value);
                    break;
                }

                // Ignored attributes
                case 10:
                case 16:
                {
                    break;
                }

                case 11:
                {
                    setBooleanAttr(shape, 441, value);
                    break;
                }

                case 12:
                {
                    setBooleanAttr(shape, 442, value);
                    break;
                }

                case 13:
                {
                    setNumberAttr(shape, 395, value);
                    break;
                }

                case 14:
                {
                    // The list is split on ';' (char 59) into entries and each entry on a space
                    // (char 32). The first part becomes the stop colour and the second part the
                    // offset.
                    String[] colorArray = StringCompare.split(value, (char)59);

                    GradientStop[] tmp = new GradientStop[colorArray.length];
                    GradientStop[] colors = tmp;
                    for (int i = 0; i < colorArray.length; i++)
                    {
                        String[] rec = StringCompare.split(colorArray[i], (char)32);
                        ColorValue col = new ColorValue(rec[0]);
                        if (!col.isValid())
                        {
                            // A single invalid colour makes the whole list stored as null; stops
                            // already built are dropped.
                            colors = null;
                            break;
                        }
                        GradientStop newRec = new GradientStop();
                        newRec.color = col.getColor();
                        newRec.offset = ColorParser.parse(rec[1]);
                        tmp[i] = newRec;
                    }

                    shape.setShapeAttr(407, colors);
                    break;
                }

                case 15:
                {
                    setPointAttr(shape, 397, 398, value);
                    break;
                }

                case 17:
                {
                    // Only the exact string "linear sigma" stores the flagged value; any other
                    // method stores 0.
                    if ("linear sigma".equals(value))
                        shape.setShapeAttr(412, 0x40000000 | 11);
                    else
                        shape.setShapeAttr(412, 0);
                    break;
                }

                case 18:
                {
                    setPercentAttr(shape, 396, value);
                    break;
                }

                case 19:
                {
                    shape.setShapeAttr(384, ShapeValueParser.parseFillType(value));
                    // Only "gradient" and "gradientRadial" start the gradient pass below; other
                    // fill types are stored without it.
                    if ("gradientRadial".equals(value) || "gradient".equals(value))
                        isGradient = true;

                    break;
                }

                case 20:
                {
                    setBooleanAttr(shape, 447, value);
                    break;
                }

                case 21:
                {
                    // href and althref are not imported; they log a warning with code 255 and the
                    // loop continues.
                    xmlReader.warn(255, 4, StringCompare.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", xmlReader.getLocalName()));
                    break;
                }

                case 22:
                {
                    xmlReader.warn(255, 4, StringCompare.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", xmlReader.getLocalName()));
                    break;
                }

                case 23:
                {
                    setBooleanAttr(shape, 443, value);
                    break;
                }

                default:
                {
                    // Unmapped attribute names log a warning with a different code and are
                    // otherwise ignored.
                    xmlReader.warn(16711680, 4, StringCompare.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", xmlReader.getLocalName()));
                    break;
                }
            }
        }

        if (isGradient)
        {
            // Gradient extension elements refine the fill type.
            while (xmlReader.nextIs("fill"))
            {
                String fillType = xmlReader.getAttr("type", "");
                switch (attrIndex.indexOf(fillType))
                {
                    case 24:
                        shape.setShapeAttr(384, 5);
                        break;

                    case 25:
                        shape.setShapeAttr(384, 10);
                        break;

                }
            }
        }
    }
    
}
