/*
 * Holds at most one color out of six kinds, stored as a NamedObject whose id is the element's
 * local name and whose value is the parsed color object. The reading constructor builds that pair
 * from a recognized child, and createColor builds an empty pair for code that assembles output.
 * writeElement looks up the stored id in colorNames, casts the value back to its type and writes
 * it under the a prefix. The id strings in all three places must match colorNames exactly, because
 * writeElement finds its case by that lookup.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ColorChoice5 extends OdfElementBase
{
	private NamedObject color;
	/**
	 * This order fixes the case numbers used in the constructor, writeElement and createColor.
	 * Changing the order means changing all three switches together.
	 */
	private static final NameIndex colorNames = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");
	
	public ColorChoice5(final XmlReader reader) {
        final OdfElementBase.ElementHandler elementHandler = new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader childReader) {
				// Each recognized child overwrites color, so when several color children appear
				// only the last is kept. Unknown children return false.
				switch (ColorChoice5.colorNames.indexOf(reader.getLocalName())) {
					case 0: {
                        ColorChoice5.this.color = new NamedObject("scrgbClr", new RgbColorModel(reader));
						break;
					}
					case 1: {
                        ColorChoice5.this.color = new NamedObject("srgbClr", new ColorTransforms4(reader));
						break;
					}
					case 2: {
                        ColorChoice5.this.color = new NamedObject("hslClr", new ColorTransforms3(reader));
						break;
					}
					case 3: {
                        ColorChoice5.this.color = new NamedObject("sysClr", new ColorValue2(reader));
						break;
					}
					case 4: {
                        ColorChoice5.this.color = new NamedObject("schemeClr", new ColorElement(reader));
						break;
					}
					case 5: {
                        ColorChoice5.this.color = new NamedObject("prstClr", new ColorTransformCollection(reader));
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}            
        };
        this.parseChildren(reader, elementHandler);
    }
	
	public ColorChoice5() {        
    }
	
	@Override
    public void writeElement(final String outerPrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(outerPrefix, elementName, null);
        // An unset color still gives an empty wrapper element. An id not found in colorNames
        // matches no case, so nothing is written inside the wrapper.
        if (this.color != null) {
            switch (ColorChoice5.colorNames.indexOf(this.color.getId())) {
	            case 0: {
	                ((RgbColorModel)this.color.getValue()).writeElement("a", writer, this.color.getId());
	                break;
	            }
	            case 1: {
	                ((ColorTransforms4)this.color.getValue()).writeElement("a", writer, this.color.getId());
	                break;
	            }
	            case 2: {
	                ((ColorTransforms3)this.color.getValue()).writeElement("a", writer, this.color.getId());
	                break;
	            }
	            case 3: {
	                ((ColorValue2)this.color.getValue()).writeElement("a", writer, this.color.getId());
	                break;
	            }
	            case 4: {
	                ((ColorElement)this.color.getValue()).writeElement("a", writer, this.color.getId());
	                break;
	            }
	            case 5: {
	                ((ColorTransformCollection)this.color.getValue()).writeElement("a", writer, this.color.getId());
	                break;
	            }
	        }
        }
        writer.writeEndElement();
    }

	/**
	 * Can succeed only while color is null: a second call, or a call after the reading constructor
	 * found a color, throws. An unrecognized name also throws, with the name in the message, and
	 * leaves color null. Example: createColor("srgbClr") stores a new ColorTransforms4 and returns
	 * the pair for the caller to fill in.
	 */
	public final NamedObject createColor(final String name) {
        if (this.color != null) {
            throw new DuplicateElementException("Color already is initialized.");
        }
        switch (ColorChoice5.colorNames.indexOf(name)) {
            case 0: {
                this.color = new NamedObject("scrgbClr", new RgbColorModel());
                break;
            }
            case 1: {
                this.color = new NamedObject("srgbClr", new ColorTransforms4());
                break;
            }
            case 2: {
                this.color = new NamedObject("hslClr", new ColorTransforms3());
                break;
            }
            case 3: {
                this.color = new NamedObject("sysClr", new ColorValue2());
                break;
            }
            case 4: {
                this.color = new NamedObject("schemeClr", new ColorElement());
                break;
            }
            case 5: {
                this.color = new NamedObject("prstClr", new ColorTransformCollection());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        return this.color;
    }

	public final NamedObject getColor() {
		return color;
	}
}
