/*
 * Models an anchor holding a position, an extent, one shape and client-data flags, built from
 * child elements and written back in that fixed order under the xdr prefix. One name table serves
 * both reading and writing. On read, each child's local name selects the object to build, and the
 * five shape kinds share one field wrapped in a NamedObject tagged with the element name, so a
 * later shape child replaces an earlier one. On write, the tag is looked up in the same table to
 * cast the value back and to name the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.engine.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DrawingAnchor2 extends OdfElementBase
{
	private Offset position;
	private Extent extent;
	private NamedObject shape;
	private SheetFlags clientData;
	/**
	 * Order matters: indices 2 to 6 are the shape kinds and must match the cases in both the read
	 * handler and writeElement.
	 */
	private static final NameIndex attributes = new NameIndex(new String[]
	{
		"pos",
		"ext",
		"sp",
		"grpSp",
		"graphicFrame",
		"cxnSp",
		"pic",
		"clientData"
	});

	public DrawingAnchor2(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader current)
			{
				switch (attributes.indexOfName(reader.getLocalName()))
				{
					case 0:
						position = new Offset(reader);
						break;
					case 1:
						extent = new Extent(reader);
						break;
					case 2:
						shape = new NamedObject("sp", new ShapeElement2(reader));
						break;
					case 3:
						shape = new NamedObject("grpSp", new ShapeGroup(reader));
						break;
					case 4:
						shape = new NamedObject("graphicFrame", new GraphicFrame(reader));
						break;
					case 5:
						shape = new NamedObject("cxnSp", new ConnectorShape3(reader));
						break;
					case 6:
						shape = new NamedObject("pic", new PictureElement2(reader));
						break;
					case 7:
						clientData = new SheetFlags(reader);
						break;
					default:
						// Children not in the table are left unconsumed here by returning false.
						return false;
				}
				return true;
			}
		});
	}

	/**
	 * Everything except the shape is created, so writeElement can write them unconditionally while
	 * shape stays optional.
	 */
	public DrawingAnchor2()
	{
		position = new Offset();
		extent = new Extent();
		clientData = new SheetFlags();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		position.writeElement("xdr", writer, "pos");
		extent.writeElement("xdr", writer, "ext");

		if (shape != null)
			switch (attributes.indexOfName(shape.getId()))
			{
				case 2:
					((ShapeElement2)shape.getValue()).writeElement("xdr", writer, shape.getId());
					break;
				case 3:
					((ShapeGroup)shape.getValue()).writeElement("xdr", writer, shape.getId());
					break;
				case 4:
					((GraphicFrame)shape.getValue()).writeElement("xdr", writer, shape.getId());
					break;
				case 5:
					((ConnectorShape3)shape.getValue()).writeElement("xdr", writer, shape.getId());
					break;
				case 6:
					((PictureElement2)shape.getValue()).writeElement("xdr", writer, shape.getId());
					break;
			}

		clientData.writeElement("xdr", writer, "clientData");

		writer.writeEndElement();
	}

	public final Extent getExtent()
	{
		return extent;
	}

	public final NamedObject getShape()
	{
		return shape;
	}
}
