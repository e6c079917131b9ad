/*
 * Models a gradient element: its svg and draw attributes plus a list of stop children. Both
 * constructors call initDefaults first. It sets the default units, spread method and coordinates,
 * and creates the empty stops list. The reading constructor then fills that list with one
 * GradientStopElement per stop child, in document order. writeContent emits the attributes,
 * leaving out those equal to their defaults, then writes each stop with the svg prefix and closes
 * the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.office.runtime.system.base.XmlReader;

import java.util.Iterator;

public class RunSequence extends OdfElementBase {
	/**
	 * Holds an index from the GradientUnits table rather than a name; toName turns it back into
	 * text when writing, and spreadMethod works the same way with SpreadMethodMap.
	 */
	private int gradientUnits;
	private String gradientTransform;
	private int spreadMethod;
	private String drawName;
	private String displayName;
	private String x1;
	private String y1;
	private String x2;
	private String y2;
	/**
	 * Never null after construction, since initDefaults creates it; the order of addition is the
	 * order in which stops are written.
	 */
	private com.belvovio.comparison.internal.shaded.vendor.office.collections.generic.ItemList<GradientStopElement> stops;

	/**
	 * Looked up once when the class loads; serves both as the default in initDefaults and as the
	 * value writeContent compares against to skip the attribute.
	 */
	public final static int OBJECT_BOUNDING_BOX = GradientUnits.toIndex("objectBoundingBox");
	public final static int PAD = SpreadMethodMap.toIndex("pad");

	// The position of each name is the index used by the switch statements below.
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"svg:gradientUnits",
			"svg:gradientTransform",
			"svg:spreadMethod",
			"draw:name",
			"draw:display-name",
			"svg:x1",
			"svg:y1",
			"svg:x2",
			"svg:y2",
			"stop");

	/**
	 * initDefaults must run before parseChildren, because each stop is appended to the list it
	 * creates.
	 */
	public RunSequence(XmlReader reader) {
		initDefaults();

		// parse all attributes
		parseAttributes(reader, new AttributeValueHandler() {

			// parse some optional attributes
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
				case 0:
					gradientUnits = GradientUnits.toIndex(value);
					return true;
				case 1:
					gradientTransform = value;
					return true;
				case 2:
					spreadMethod = SpreadMethodMap.toIndex(value);
					return true;
				case 3:
					drawName = value;
					return true;
				case 4:
					displayName = value;
					return true;
				case 5:
					x1 = value;
					return true;
				case 6:
					y1 = value;
					return true;
				case 7:
					x2 = value;
					return true;
				case 8:
					y2 = value;
					return true;
				default:
					return false;
				}
			}
		});

		// parse child elements
		parseChildren(reader, new ElementHandler() {

			@Override
			public boolean handleElement(XmlReader childReader) {
				// Only the name at position 9 is accepted as a child; the attribute handler has no
				// case for it, so an attribute of that name is rejected.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
				case 9:
					GradientStopElement stop = new GradientStopElement(reader);
					stops.addItem(stop);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public RunSequence() {
		initDefaults();
	}

	/**
	 * gradientTransform, drawName and displayName are not set here and stay null.
	 */
	private void initDefaults() {
		// init values
		gradientUnits = OBJECT_BOUNDING_BOX;
		spreadMethod = PAD;
		x1 = "0%";
		y1 = "0%";
		x2 = "100%";
		y2 = "100%";

		// init child lists
		this.stops = new com.belvovio.comparison.internal.shaded.vendor.office.collections.generic.ItemList<GradientStopElement>();
	}
    
	/**
	 * Coordinates are compared as strings. An x2 of "50%" is written as svg:x2="50%" and the
	 * default "100%" writes nothing, but an equal value spelled "100.0%" is still written.
	 * draw:name is written without a null check.
	 */
	@Override
	public void writeContent(String prefix, XmlWriter writer, String elementName) {

		writer.writeStartElement(prefix, elementName, null);
		// gradientUnits
		if (gradientUnits != OBJECT_BOUNDING_BOX) // Exception: Skip if default value.
			writer.writeAttribute("svg:gradientUnits", GradientUnits.toName(gradientUnits));

		// gradientTransform (optional)
		if (gradientTransform != null)
			writer.writeAttribute("svg:gradientTransform", gradientTransform);

		// spreadMethod
		if (spreadMethod != PAD) // Exception: Skip if default value.
			writer.writeAttribute("svg:spreadMethod", SpreadMethodMap.toName(spreadMethod));

		// draw:name
		writer.writeAttribute("draw:name", drawName);

		// display-name (optional)
		if (displayName != null)
			writer.writeAttribute("draw:display-name", displayName);

		// x1
		if (!"0%".equals(x1)) // Exception: Skip if default value.
			writer.writeAttribute("svg:x1", x1);

		// y1
		if (!"0%".equals(y1)) // Exception: Skip if default value.
			writer.writeAttribute("svg:y1", y1);

		// x2
		if (!"100%".equals(x2)) // Exception: Skip if default value.
			writer.writeAttribute("svg:x2", x2);

		// y2
		if (!"100%".equals(y2)) // Exception: Skip if default value.
			writer.writeAttribute("svg:y2", y2);

		// child stops (List)
		Iterator<GradientStopElement> iterator = stops.createIterator();
		// The finally block releases the iterator even if writing a stop throws; only iterators
		// that implement Disposable are disposed.
		try
		{
			while (iterator.hasNext())
				iterator.next().writeContent("svg", writer, "stop");
		}
		finally
		{
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}

		// Closes the element after all stops, so they nest inside it.
		writer.writeEndElement();
	}
}
