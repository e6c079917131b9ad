/*
 * Models a picture shape made of non-visual properties, a blip fill, shape properties, an optional
 * style and an optional extension list. These are parsed from children by local name and written
 * back in a fixed order under the "p" prefix. The no-argument constructor creates the three
 * required parts up front, because writeElement writes them without null checks. The overridden
 * FormatBase accessors hand out these parts directly.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.shaded.lib.support.system.array.io.XmlReader;

public class PictureShape4 extends FormatBase {
    private NonVisualProperties5 nvPicPr;
    private BlipFillElement blipFill;
    private ShapeProperties5 spPr;
    private ShapeStyle3 style;
    private ModifiableExtensionList extLst;
    private static final NameIndex CHILD_NAMES = new NameIndex(
        "nvPicPr", "blipFill", "spPr", "style", "extLst"
    );

    /**
     * A child that appears more than once overwrites its field. A parsed instance keeps nvPicPr,
     * blipFill or spPr null if that child is missing.
     */
    public PictureShape4(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
			public boolean handleElement(XmlReader elementReader) {
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
				case 0:
	                nvPicPr = new NonVisualProperties5(
	                    reader);
	                break;
				case 1:
	                blipFill = new BlipFillElement(reader);
	                break;
                case 2:
                    spPr = new ShapeProperties5(
                        reader);
                    break;
                case 3:
                    style = new ShapeStyle3(reader);
                    break;
                case 4:
                    extLst = new ModifiableExtensionList(
                        reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * style and extLst stay null and are left out of the output until they are set.
     */
    public PictureShape4() {
        nvPicPr = new NonVisualProperties5();
        blipFill = new BlipFillElement();
        spPr = new ShapeProperties5();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // declare the presentation namespace unless "p" is already bound to it
        if (!"p".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main")))
            writer.startElement(ns, name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        else
            writer.startElement(ns, name, null);
        
        // These three children are written unconditionally, so all of them must be non-null at
        // this point.
        nvPicPr.writeElement("p", writer, "nvPicPr");
        blipFill.writeElement("p", writer, "blipFill");
        spPr.writeElement("p", writer, "spPr");
        if (style != null)
            style.writeElement("p", writer, "style");
        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");
        writer.endElement();
    }

    /**
     * Creates the style part only once: a second call, or a call after a style was parsed, throws
     * DuplicateElementException.
     */
    @Override
    public ShapeStyle3 getTextProps() {
        if (style != null)
            throw new DuplicateElementException("Only one <style> element can be added.");
        style = new ShapeStyle3();
        return style;
    }

    /**
     * The accessor names do not match their return values. The non-visual properties, the blip
     * fill and the shape properties are returned by getFill, getLine and addSpPr.
     */
    @Override
    public ShapeFillBase getFill() {
        return nvPicPr;
    }

    @Override
    public BlipFillElement getLine() {
        return blipFill;
    }

    @Override
    public ShapeProperties5 addSpPr() {
        return spPr;
    }

    /**
     * Returns the style part as it is, or null until getTextProps or parsing has created it.
     */
    @Override
    public ShapeStyle3 getEffects() {
        return style;
    }
}
