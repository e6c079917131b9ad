/*
 * Models an element holding a from position, an extent and at most one shape child chosen from
 * five kinds, read from an XmlReader and written back with the "cdr" prefix. readContent stores
 * from and ext in their own fields and wraps any shape in a ChildElement named after its tag,
 * skipping unrecognised children. write always emits from and ext, then the shape if there is one,
 * cast according to its stored name. createShape, reached through the factory built in
 * initChildren, adds one empty shape and rejects a second shape or an unknown name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.drawing.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.xml.XmlWriter;

public class ShapeTreeProperties extends FormElementBase
{
	private FromElement fromElement;
	private Extent extElement;
	private ChildElement shape;
	private ChildElement.ActionFactory shapeFactory;

	/**
	 * Positions 0 and 1 name the fixed children and 2 to 6 the shape kinds; readContent, write and
	 * createShape all switch on these positions.
	 */
	private static final NameIndex SHAPE_NAMES = new NameIndex("from", "ext", "sp", "grpSp", "graphicFrame", "cxnSp",
		"pic");

	@Override
	protected void readContent(XmlReader reader)
	{
		String elementName = (reader.getName());
		parseAttributes(reader);
		if (reader.isNull())
		{
			return;
		}

		boolean unknown = false;

		// node type 15 closes the current element, node type 1 starts a child element
		while (((unknown && !reader.isEnd()) || reader.isStart()) &&
			(reader.getNodeType() != 15 ||
			!StringUtil.equals(reader.getName(), elementName)))
		{
			unknown = false;

			if (reader.getNodeType() == 1)
			{
				switch (SHAPE_NAMES.indexOf(reader.getName()))
				{
					case 0:
						fromElement = new FromElement(reader);
						break;

					case 1:
						extElement = new Extent(reader);
						break;

					case 2:
						// A later shape child replaces an earlier one, because every shape case
						// assigns the same field.
						shape = ChildElement.of("sp", new Shape3(reader));
						break;

					case 3:
						shape = ChildElement.of("grpSp", new GroupShape(reader));
						break;

					case 4:
						shape = ChildElement.of("graphicFrame", new GraphicFrame(reader));
						break;

					case 5:
						shape = ChildElement.of("cxnSp", new ConnectorShape(reader));
						break;

					case 6:
						shape = ChildElement.of("pic", new PictureShape2(reader));
						break;

					default:
						// Unrecognised children are skipped; unknown keeps the loop going after
						// the skip until an end node is reached.
						reader.skipElement();
						unknown = true;
						break;
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
	}

	/**
	 * Creates parser.
	 * 
	 * @param in - XML reader.
	 */
	public ShapeTreeProperties(XmlReader in)
	{
		readElement(in);
	}

	/**
	 * Creates object without parsing.
	 */
	public ShapeTreeProperties()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
	}

	@Override
	protected void initChildren()
	{
		shapeFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement create(String name)
			{
				return createShape(name);
			}
		};
	}

	@Override
	protected void initLinks()
	{
		fromElement = new FromElement();
		extElement = new Extent();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// from and ext are written without null checks, so both must already be set, either by
		// initLinks or by reading them.
		fromElement.write("cdr", writer, "from");
		extElement.write("cdr", writer, "ext");
		if ((shape != null))
		{
			// Example: a shape named "cxnSp" has index 5 and is written as a ConnectorShape; a
			// name outside 2 to 6 writes nothing.
			switch (SHAPE_NAMES.indexOf(shape.getName()))
			{
				case 2:
					((Shape3)shape.getElement()).write("cdr", writer, shape.getName());

					break;

				case 3:
					((GroupShape)shape.getElement()).write("cdr", writer, shape.getName());

					break;

				case 4:
					((GraphicFrame)shape.getElement()).write("cdr", writer, shape.getName());

					break;

				case 5:
					((ConnectorShape)shape.getElement()).write("cdr", writer, shape.getName());

					break;

				case 6:
					((PictureShape2)shape.getElement()).write("cdr", writer, shape.getName());

					break;
			}
		}

		writer.writeEndElement();
	}

	private ChildElement createShape(String name)
	{
		if (shape != null)
		{
			throw new InvalidElementException("Shape already is initialized.");
		}
		// "from" and "ext" resolve to 0 and 1 and fall into default, so createShape cannot create
		// them.
		switch (SHAPE_NAMES.indexOf(name))
		{
			case 2:
				shape = ChildElement.of("sp", new Shape3());

				break;

			case 3:
				shape = ChildElement.of("grpSp", new GroupShape());

				break;

			case 4:
				shape = ChildElement.of("graphicFrame", new GraphicFrame());

				break;

			case 5:
				shape = ChildElement.of("cxnSp", new ConnectorShape());

				break;

			case 6:
				shape = ChildElement.of("pic", new PictureShape2());

				break;

			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ",name));
		}
		return shape;
	}

	/**
	 * Returns null until a shape is read or created.
	 */
	public ChildElement getShape()
	{
		return shape;
	}
}
