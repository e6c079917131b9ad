/*
 * Reads one custom-geometry path element from an XmlReader into its size, fill, stroke and
 * extrusion settings plus an ordered list of drawing segments, and writeElement writes them back.
 * Attributes and child elements are looked up in one shared NameIndex: positions 0 to 4 are
 * attribute names and positions 5 to 10 are segment element names. Each segment is stored as a
 * NamedObject whose id is its element name, so the writer dispatches on the id and casts the value
 * to the matching segment type. Segments can also be built in code through createSegment or
 * addSegment.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.lib.vendor.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.vendor.core.errors.ArgumentException;

import java.util.Iterator;

/**
 	 Custom geometry path
*/
public final class CustomGeometryPath extends OdfElementBase
{
	/**
	 * Order matters because these positions are the case labels in the constructor, writeElement
	 * and createSegment, so inserting or reordering a name shifts every case after it.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "w",
        "h",
        "fill",
        "stroke",
        "extrusionOk",
        "close",
        "moveTo",
        "lnTo",
        "arcTo",
        "quadBezTo",
        "cubicBezTo");

    /**
     * Stored as the parsed attribute divided by 12700; 0 means unset, and writeElement then leaves
     * the attribute out.
     */
    private double width = 0d;
    private double height = 0d;
    private byte fill = DEFAULT_FILL;
    private boolean stroke = true;
    private boolean extrusionOk = true;

    /**
     * Segments in the order they were read or added, and writeElement emits them in that same
     * order.
     */
    private ItemList<NamedObject> segments = new ItemList < NamedObject > ();

    public CustomGeometryPath(XmlReader reader)
	{
		this();
		
		this.parseAttributes(reader, new AttributeValueHandler()
        {

            @Override
            public boolean handleAttribute(String name, String value)
			{

				switch (ATTRIBUTE_NAMES.indexOf(name)){

                case 0:
					// For example w="25400" gives width 2.0, and writeElement multiplies by 12700
					// again and rounds.
					CustomGeometryPath.this.width = ValueConverter.parseDouble(value) / 12700d;
                    break;

                case 1:
					CustomGeometryPath.this.height = ValueConverter.parseDouble(value) / 12700d;
                    break;

                case 2:
					CustomGeometryPath.this.fill = ColorModeValues.parseByte(value);
                    break;

                case 3:
					CustomGeometryPath.this.stroke = ValueConverter.parseBoolean(value);
                    break;

                case 4:
					CustomGeometryPath.this.extrusionOk = ValueConverter.parseBoolean(value);
                    break;

                default:
					// Names at positions 5 to 10 also land here, so an attribute spelled like a
					// segment element is reported as unhandled.
					return false;
				}

				return true;
			}
		});

		this.parseChildren(reader, new ElementHandler()
        {

            @Override
            public boolean handleElement(XmlReader child)
			{

				// Matches on the local name only, so any prefix is accepted; names at positions 0
				// to 4 fall to default and the child is reported unhandled.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())){
                case 5:
					// Each segment constructor reads its own element from the reader, and addItem
					// appends it, so document order is kept.
					PathClose emptyElement = new PathClose(reader);
                    CustomGeometryPath.this.segments.addItem(new NamedObject("close", emptyElement));
                    break;

                case 6:
					ValueHolder valueHolder = new ValueHolder(reader);
                    CustomGeometryPath.this.segments.addItem(new NamedObject("moveTo", valueHolder));
                    break;

                case 7:
					PathLineTo contentHolder = new PathLineTo(reader);
                    CustomGeometryPath.this.segments.addItem(new NamedObject("lnTo", contentHolder));
                    break;

                case 8:
					ArcGeometry arcGeometry = new ArcGeometry(reader);
                    CustomGeometryPath.this.segments.addItem(new NamedObject("arcTo", arcGeometry));
                    break;

                case 9:
					DataPointList dataPointList = new DataPointList(reader);
                    CustomGeometryPath.this.segments.addItem(new NamedObject("quadBezTo", dataPointList));
                    break;

                case 10:
					CubicBezierTo pointList = new CubicBezierTo(reader);
                    CustomGeometryPath.this.segments.addItem(new NamedObject("cubicBezTo", pointList));
                    break;

                default:
					return false;
				}

				return true;
			}
		});
	}

    public CustomGeometryPath()
	{
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Width and height are written only when non-zero, so a source value of 0 and a missing
		// attribute give the same output.
		if (this.width != 0d)
		{
			writer.writeAttribute("w", ValueConverter.formatDouble(TypeChecks.withPrecision(MathUtil.round(this.width * 12700d), 14)));
		}

		if (this.height != 0d)
		{
			writer.writeAttribute("h", ValueConverter.formatDouble(TypeChecks.withPrecision(MathUtil.round(this.height * 12700d), 14)));
		}

		if (this.fill != DEFAULT_FILL)
		{
			writer.writeAttribute("fill", ColorModeValues.formatByte(this.fill));
		}

		// Stroke and extrusionOk default to true, so each is written only when false, and then as
		// "0".
		if (!this.stroke)
		{
			writer.writeAttribute("stroke", this.stroke ? "1" : "0");
		}

		if (!this.extrusionOk)
		{
			writer.writeAttribute("extrusionOk", this.extrusionOk ? "1" : "0");
		}

		Iterator<NamedObject> iterator = this.segments.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject object = iterator.next();
				// The stored id selects the cast. An id outside positions 5 to 10 matches no case
				// and that segment is skipped, while a known id paired with a value of another
				// type throws ClassCastException. Segments are written with prefix "a" and their
				// id as local name.
				switch (ATTRIBUTE_NAMES.indexOf(object.getId()))
				{

				case 5:
					((PathClose) object.getValue()).writeElement("a", writer, object.getId());
					continue;

				case 6:
					((ValueHolder) object.getValue()).writeElement("a", writer, object.getId());
					continue;

				case 7:
					((PathLineTo) object.getValue()).writeElement("a", writer, object.getId());
					continue;

				case 8:
					((ArcGeometry) object.getValue()).writeElement("a", writer, object.getId());
					continue;

				case 9:
					((DataPointList) object.getValue()).writeElement("a", writer, object.getId());
					continue;

				case 10:
					((CubicBezierTo) object.getValue()).writeElement("a", writer, object.getId());
					continue;
				}
			}
		}
		finally
		{
			// Runs in finally, so a Disposable iterator is released even when a segment's write
			// throws.
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Builds an empty segment of the named kind, appends it and returns it so the caller can fill
	 * it in place. Unknown names and names at positions 0 to 4, such as "w", throw
	 * ArgumentException and append nothing.
	 */
	public final NamedObject createSegment(String name)
    {
        NamedObject object;
        switch (ATTRIBUTE_NAMES.indexOf(name))
		{

		case 5:
			object = new NamedObject("close", new PathClose());
            break;

        case 6:
			object = new NamedObject("moveTo", new ValueHolder());
            break;

        case 7:
			object = new NamedObject("lnTo", new PathLineTo());
            break;

        case 8:
			object = new NamedObject("arcTo", new ArcGeometry());
            break;

        case 9:
			object = new NamedObject("quadBezTo", new DataPointList());
            break;

        case 10:
			object = new NamedObject("cubicBezTo", new CubicBezierTo());
            break;

        default:
			throw new ArgumentException(StringUtil.concat("Wrong element: ", name));
        }

        this.segments.addItem(object);
        return object;
    }

	/**
	 * Appends as given; the id must be one of the names at positions 5 to 10 for writeElement to
	 * emit it.
	 */
	public final void addSegment(NamedObject segment)
    {
        this.segments.addItem(segment);
    }

	public final double getWidth()
	{
		return this.width;
	}

	public final void setWidth(double value)
	{
		this.width = value;
	}

	public final double getHeight()
	{
		return this.height;
	}

	public final void setHeight(double value)
	{
		this.height = value;
	}

	public final byte getFill()
	{
		return this.fill;
	}

	public final void setFill(byte value)
	{
		this.fill = value;
	}

	public final boolean isStroke()
	{
		return this.stroke;
	}

	public final void setStroke(boolean value)
	{
		this.stroke = value;
	}

	public final boolean isExtrusionOk()
	{
		return this.extrusionOk;
	}

	public final void setExtrusionOk(boolean value)
	{
		this.extrusionOk = value;
	}

	public final NamedObject[] getSegments()
    {
        return this.segments.toArray(new NamedObject[0]);
    }
	
	/**
	 * writeElement omits fill when it equals this value, and it is also the initial fill of each
	 * new instance.
	 */
	public final static byte DEFAULT_FILL = ColorModeValues.parseByte("norm");
}
