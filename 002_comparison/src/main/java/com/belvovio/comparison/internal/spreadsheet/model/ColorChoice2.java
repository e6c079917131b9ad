/*
 * Holds at most one color child chosen from six named kinds, reading it from XML, writing it back,
 * or creating it empty through a factory. readContent walks the children up to the end tag that
 * matches the start tag, stores the last recognized color child in the shared color field and
 * skips anything else. write dispatches on the stored name to cast the value and writes it under
 * prefix "a". createColor fills the same field for elements built in code and refuses a second
 * color. The name table is shared by all three paths, so its order must match the case numbers in
 * each switch.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlWriter;

public class ColorChoice2 extends FormElementBase {
	
	/**
	 * The single chosen color, pairing its element name with its value; null until it is read or
	 * created.
	 */
	private ChildElement color;
    /**
     * Factory handed out to callers; each call delegates to createColor and so fills the color
     * field.
     */
    private ChildElement.ActionFactory colorFactory;

    
    /**
     * Positions 0 to 5 are the case labels used in readContent, write and createColor, so
     * reordering the names changes which color class each name maps to.
     */
    private static final NameIndex attributeNames = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    @Override
	
    protected void readContent(XmlReader reader) {
    	
    	// Captured before reading so the loop stops at the end tag of this same element and not at
    	// an end tag inside a nested child.
    	String startTagName = reader.getName();

        readAttributes(reader);
        // A self-closing element has no children, so the color stays null.
        if (reader.isEmptyElement()) return;

        // After a pass that skipped an unknown child, the loop condition is true without calling
        // read(), so the reader is not advanced a second time; the flag is cleared at the top of
        // each pass.
        boolean skip = false;
        // node type 1 is a start element, 15 an end element
        while ((skip && !reader.isEof()) || reader.read()) {
            skip = false;

            if (reader.getNodeType() == 1) {
                // A later matching child overwrites an earlier one, so only the last color read is
                // kept.
                switch (attributeNames.indexOf(reader.getName())) {
                    case 0:
                        color = ChildElement.of("scrgbClr", new ScRgbColor(reader));
                        break;
                    case 1:
                        color = ChildElement.of("srgbClr", new SRgbColor(reader));
                        break;
                    case 2:
                        color = ChildElement.of("hslClr", new HslColor(reader));
                        break;
                    case 3:
                        color = ChildElement.of("sysClr", new SysColor(reader));
                        break;
                    case 4:
                        color = ChildElement.of("schemeClr", new SchemeColor(reader));
                        break;
                    case 5:
                        color = ChildElement.of("prstClr", new PresetColor(reader));
                        break;
                    default:
                        // Unknown child; setting the flag keeps the next pass from calling read()
                        // again after the skip.
                        reader.skip();
                        skip = true;
                        break;
                }
            } else if (reader.getNodeType() == 15) {
                // End tags of other elements are passed over; only this element's own end tag ends
                // the loop.
                if (StringUtil.areEqual(reader.getName(), startTagName)) {
                    break;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
    }
    
    /**
     * Builds the object from the reader positioned on this element.
     */
    public ColorChoice2(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Builds an empty object with no color set.
     */
    public ColorChoice2() {
        init();
    }
    
    @Override
    protected void resetDefaults() {

    }

    @Override
    protected void initChildren() {
    	// Anonymous factory so callers can create the color by element name without access to the
    	// private createColor.
    	colorFactory = new ChildElement.ActionFactory() {
    	        @Override
    	        public ChildElement create(String name) {
    	            return createColor(name);
    	        }
    	    };

    }
    
    @Override
    protected void initLinks() {
    	
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
    	// The element's prefix and name come from the caller, while the child is always written
    	// with prefix "a" and its stored name.
    	writer.writeStartElement(prefix, name, null);
    	
    	// With no color, only the empty start and end tags are written.
    	if (color != null) {
            // A stored name outside the table matches no case, and nothing is written between the
            // tags.
            switch (attributeNames.indexOf(color.getName())) {
                case 0:
                    ((ScRgbColor)color.getValue()).write("a", writer, color.getName());
                    break;
                case 1:
                    ((SRgbColor)color.getValue()).write("a", writer, color.getName());
                    break;
                case 2:
                    ((HslColor)color.getValue()).write("a", writer, color.getName());
                    break;
                case 3:
                    ((SysColor)color.getValue()).write("a", writer, color.getName());
                    break;
                case 4:
                    ((SchemeColor)color.getValue()).write("a", writer, color.getName());
                    break;
                case 5:
                    ((PresetColor)color.getValue()).write("a", writer, color.getName());
                    break;
            }
        
    	}
    	
        writer.writeEndElement();
    }

    public ChildElement.ActionFactory getColorFactory() {
        return colorFactory;
    }

    /**
     * Throws if a color already exists, whether it was read or created, so at most one color is
     * held. For example, createColor("hslClr") stores a new HslColor and returns that pair, while
     * an unknown name such as "rgb" throws with "Wrong element: rgb".
     */
    private ChildElement createColor(String name) {
        if (color != null)
            throw new InvalidElementException("Color already is initialized.");

        switch (attributeNames.indexOf(name)) {
            case 0:
                color = ChildElement.of("scrgbClr", new ScRgbColor());
                break;
            case 1:
                color = ChildElement.of("srgbClr", new SRgbColor());
                break;
            case 2:
                color = ChildElement.of("hslClr", new HslColor());
                break;
            case 3:
                color = ChildElement.of("sysClr", new SysColor());
                break;
            case 4:
                color = ChildElement.of("schemeClr", new SchemeColor());
                break;
            case 5:
                color = ChildElement.of("prstClr", new PresetColor());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        return color;
    }
    /**
     * Returns null when no color was read or created.
     */
    public ChildElement getColor() {
        return color;
    }

}
