/*
 * Holds a shape extension element with at most one child element (bounds, effectOffsets,
 * preciseEffectOffsets or xlAnchor), kept in a ChildElement together with its name. It also holds
 * attributes for the two checksums, shape id, hybrid raster flag, rotation, version and chart
 * conversion. readContent stores whichever of the four children it meets, and write uses the
 * stored name to cast the element back to its type. createChildElement, reached through
 * childElementFactory, builds an empty child of a named kind and refuses a second one.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.ooxml.common.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.ooxml.common.util.BitOps;
import com.belvovio.comparison.internal.core.office.ooxml.common.util.NameIndex;

public class ShapeExtension extends FormElementBase
{
	private ChildElement childElement;
	private String shapeCheckSum;
	private String textCheckSum;
	private long shapeId;
	private byte hybridRaster;
	private int rotation;
	private long version;
	private boolean convertChart;

	private ChildElement.ActionFactory childElementFactory;

	/**
	 * Indices 0 to 3 name the four child choices and 4 to 10 the attributes. readContent,
	 * parseAttributes, write and createChildElement all switch on these positions.
	 */
	private static final NameIndex childNames = new NameIndex("bounds", "effectOffsets", "preciseEffectOffsets", "xlAnchor", "shapeCheckSum" ,
		"textCheckSum", "shapeId", "fHybridRaster", "rot", "ver", "convChart");

	@Override
	protected void readContent(XmlReader reader)
	{
		final String startName = reader.getLocalName();

		parseAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		boolean skip = false;
		while (skip || reader.readNext())
		{
			skip = false;
			// node type 15 is an end element, 1 a start element
			if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getLocalName(), startName))
			{
				break;
			}

			if (reader.getNodeType() == 1)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							// readContent assigns childElement directly instead of going through
							// createChildElement, so a later child replaces an earlier one rather
							// than raising InvalidElementException.
							childElement = ChildElement.of("bounds", new Margins(reader));
							continue;
						}
					case 1:
						{
							childElement = ChildElement.of("effectOffsets", new Insets2(reader));
							continue;
						}
					case 2:
						{
							childElement = ChildElement.of("preciseEffectOffsets", new Insets(reader));
							continue;
						}
					case 3:
						{
							childElement = ChildElement.of("xlAnchor", new ShapeAnchor(reader));
							continue;
						}
					// Attribute names met as child elements fall through to the default and are
					// skipped.
					case 4:

					case 5:

					case 6:

					case 7:

					case 8:

					case 9:

					case 10:

					default:
						{
							reader.skipElement();
							skip = true;
							// With skip set, continue returns to the loop test without calling
							// readNext, so the node skipElement left the reader at is examined
							// next.
							continue;
						}
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getCurrentAttributeName()))
			{
				continue;
			}
			switch (childNames.indexOf(getAttributeName(reader)))
			{
				case 4:
				{
					shapeCheckSum = reader.getAttributeValue();
					continue;
				}
				case 5:
				{
					textCheckSum = reader.getAttributeValue();
					continue;
				}
				case 6:
				{
					shapeId = BitOps.convert(ValueConverter.normalize(reader.getAttributeValue()), 11);
					continue;
				}
				case 7:
				{
					// hybridRaster is a three-state byte: the -1 set in resetDefaults marks it as
					// absent, and any other value is treated as a flag when written.
					hybridRaster = parseBoolean(reader.getAttributeValue());
					continue;
				}
				case 8:
				{
					rotation = ValueConverter.parseInt(reader.getAttributeValue());
					continue;
				}
				case 9:
				{
					version = BitOps.convert(ValueConverter.normalize(reader.getAttributeValue()), 11);
					continue;
				}
				case 10:
				{
					convertChart = ValueConverter.parseBool(reader.getAttributeValue());
					continue;
				}
				default:
				{
					continue;
				}
			}
		}
		reader.moveToElement();
	}

	public ShapeExtension(XmlReader reader)
	{
		readElement(reader);
	}

	public ShapeExtension()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// write leaves out shapeId when it and this default give the same result from
		// BitOps.convert with 10.
		shapeId = 4294967295L;
		hybridRaster = -1;
		rotation = 0;
		version = 0L;
		convertChart = false;
	}

	@Override
	protected void initChildren()
	{
		childElementFactory = new ChildElement.ActionFactory()
				{
					@Override
					public ChildElement create(String e)
					{
						return createChildElement(e);
					}
				};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String name)
	{
		// The start tag is always qualified with "a:" and declares the DrawingML main namespace,
		// so the prefix argument is not used.
		writer.writeQualifiedStartElement(StringUtil.concat("a:", name));
		writer.writeNamespace("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

		writer.writeAttribute("shapeCheckSum", shapeCheckSum);
		if (textCheckSum != null)
		{
			writer.writeAttribute("textCheckSum", textCheckSum);
		}
		if (BitOps.convert(shapeId, 10) != BitOps.convert(4294967295L, 10))
		{
			writer.writeAttribute("shapeId", ValueConverter.toString(shapeId));
		}
		if (hybridRaster != -1)
		{
			// Writes "1" only when the value is 1 and "0" for any other value that is not -1.
			writer.writeAttribute("fHybridRaster", (hybridRaster == 1 ? "1" : "0"));
		}
		if (rotation != 0)
		{
			writer.writeAttribute("rot", ValueConverter.formatInt(rotation));
		}
		if (BitOps.convert(version, 10) != BitOps.convert(0L, 10))
		{
			writer.writeAttribute("ver", ValueConverter.toString(version));
		}
		if (convertChart)
		{
			writer.writeAttribute("convChart", (convertChart ? "1" : "0"));
		}

		if (childElement != null)
		{
			// The stored name selects the cast, and readContent and createChildElement pair each
			// name with one type (for example "bounds" with Margins), so the cast matches. A name
			// outside 0 to 3 writes no child.
			switch (childNames.indexOf(childElement.getName()))
			{
				case 0:
				{
					((Margins)childElement.getElement()).write("a", writer, childElement.getName());
					break;
				}
				case 1:
				{
					((Insets2)childElement.getElement()).write("a", writer, childElement.getName());
					break;
				}
				case 2:
				{
					((Insets)childElement.getElement()).write("a", writer, childElement.getName());
					break;
				}
				case 3:
				{
					((ShapeAnchor)childElement.getElement()).write("a", writer, childElement.getName());
					break;
				}
			}
		}

		writer.writeEndElement();
	}

	private ChildElement createChildElement(String e)
	{
		// Only one child may exist; once childElement is set, every further call throws.
		if (childElement != null)
		{
			throw new InvalidElementException("ChildElement already is initialized.");
		}
		// A name not among the first four entries, including attribute names at 4 to 10, reaches
		// the default and throws InvalidElementException.
		switch (childNames.indexOf(e))
		{
			case 0:
				{
					childElement = ChildElement.of("bounds", new Margins());
					break;
				}
			case 1:
				{
					childElement = ChildElement.of("effectOffsets", new Insets2());
					break;
				}
			case 2:
				{
					childElement = ChildElement.of("preciseEffectOffsets", new Insets());
					break;
				}
			case 3:
				{
					childElement = ChildElement.of("xlAnchor", new ShapeAnchor());
					break;
				}

			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ", e));
		}
		// Returns the same wrapper that is stored in childElement, so the caller and this element
		// share one child object.
		return childElement;
	}

	public final String getShapeCheckSum()
	{
		return shapeCheckSum;
	}

	public final String getTextCheckSum()
	{
		return textCheckSum;
	}
}
