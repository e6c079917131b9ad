/*
 * Combines an unsigned "idx" attribute with at most one color child drawn from six named kinds.
 * Reading takes the index from the attributes first, then walks the children up to this element's
 * end tag, keeping the last recognized color and skipping the rest. write emits the index and then
 * the color, choosing the cast from the stored name. createColor and setColor are two ways to
 * supply the color in code, and only createColor checks for an existing one. One name table serves
 * both the color names and the attribute, so its order must stay aligned with every switch.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.InvalidElementException;

public class StyleColor extends FormElementBase {
	/**
	 * Written back with formatUnsignedInt; it keeps the field default of 0 when no idx attribute
	 * is read, since resetDefaults does not set it.
	 */
	private long index;
	/**
	 * Name and value of the single color child; while it is null, write emits only the index.
	 */
	private ChildElement color;
	private ChildElement.ActionFactory colorFactory;

	/**
	 * Indexes 0 to 5 are color elements used by readContent, write and createColor, and 6 is the
	 * idx attribute read in readAttributes.
	 */
	private static final NameIndex attributeNames = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr",
			"prstClr", "idx");

	@Override
	protected void readContent(XmlReader reader) {
		// Kept so the loop stops at this element's own end tag and not at one belonging to a
		// nested color.
		String startTagName = reader.getName();

		readAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean skip = false;
		// node type 1 is a start element, 15 an end element
		while ((skip && !reader.isEof()) || reader.read()) {
			skip = false;

			if (reader.getNodeType() == 1) {
				// A later color child replaces an earlier one.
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
				// Unknown child; the flag keeps the next pass from calling read() again after the
				// skip.
				default:
					reader.skip();
					skip = true;
					break;
				}
			} else if (reader.getNodeType() == 15) {
				if (StringUtil.areEqual(reader.getName(), startTagName)) {
					break;
				}
			}
		}
	}
	
	private void readAttributes(XmlReader reader) {
        for (; reader.moveToNextAttribute(); ) {
            // Namespace declarations are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Color names that reach this switch fall to default, so only idx is taken from the
            // attributes.
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 6:
                    index = BitOps.toUnsignedInt(ValueConverter.parseLong(reader.getValue()), 11);
                    break;
                default:
                    break;
            }
        }

        reader.moveToElement();
    }

    public StyleColor(XmlReader reader) {
        readElement(reader);
    }

    public StyleColor() {
        init();
    }

    @Override
    protected void resetDefaults() {

    }

    @Override
    protected void initChildren() {
    	// Lets callers create the color by element name without reaching the private createColor.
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
        writer.writeStartElement(prefix, name, null);

        // Written on every call, even when no idx attribute was read.
        writer.writeAttribute("idx", ValueConverter.formatUnsignedInt(index));

        if (color != null) {
            // A stored name outside positions 0 to 5, which setColor allows, matches no case and
            // writes no color.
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
     * Refuses a second color: createColor("sysClr") after a sysClr child was read throws "Color
     * already is initialized.", and an unrecognized name throws with "Wrong element: " followed by
     * that name.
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

	public long getIndex() {
		return index;
	}

	public void setIndex(long index) {
		this.index = index;
	}

	public ChildElement getColor() {
		return color;
	}

	/**
	 * Replaces the color without the existing-color check or the name validation that createColor
	 * applies.
	 */
	public void setColor(ChildElement color) {
		this.color = color;
	}

}
