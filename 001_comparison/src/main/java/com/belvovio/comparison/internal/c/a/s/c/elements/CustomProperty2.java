/*
 * Holds one custom document property: a format id, a pid, an optional name and link target, and
 * one typed value. The XmlReader constructor reads the attributes into fields. It then walks the
 * child elements and keeps the value of an i4, r4, r8, lpwstr, filetime or bool child, skipping
 * other value types. createValue fills the same value field from a Java object instead.
 * writeContent writes the fields back as attributes and the value as a vt:-prefixed child named by
 * its type id; both switches index the shared attributeNames table, whose order fixes every case
 * number.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.fonts.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import java.util.Date;

public final class CustomProperty2 extends OdfElementBase
{
	private String formatId;
	private int pid;
	private String name;
	private String linkTarget;
	/**
	 * The parser and createValue only build values named i4, r4, r8, lpwstr, filetime or bool,
	 * which are exactly the cases writeContent writes.
	 */
	private NamedObject value;

	CustomProperty2(XmlReader reader)
	{
		// The element's own namespace, used below to decide whether an attribute is matched by its
		// local name or by its full qualified name.
		final String namespace = reader.getNamespaceUri();

		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are not in the table and would otherwise fall to the default
			// case and throw.
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			// An attribute whose prefix maps to the element's namespace is matched by local name,
			// so a prefixed pid still reaches case 1; any other attribute is matched by its full
			// name.
			final String attributeName = StringUtil.areEqual(reader.lookupNamespace(reader.getPrefix()), namespace)
											 ? reader.getLocalName()
											 : reader.getName();
			switch (attributeNames.indexOf(attributeName))
			{
				case 0:
					formatId = reader.getValue();
					break;
				case 1:
					pid = XmlConvert.parseInt(reader.getValue());
					break;
				case 2:
					name = reader.getValue();
					break;
				case 3:
					linkTarget = reader.getValue();
					break;
				default:
					// Only fmtid, pid, name and linkTarget (indices 0 to 3) are accepted here; any
					// other name, including a value-type name from index 4 up, ends parsing with
					// this exception.
					throw new DuplicateElementException(StringUtil.concat("Unknown attribute \"", reader.getName(), "\""));
			}
		}
		// Returns the reader from the last attribute to the element node, so parseChildren starts
		// from the element itself.
		reader.moveToElement();

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Child names use the same table as attributes, so only indices 4 and up are value
				// types; a child named like one of the attributes at 0 to 3 reaches default.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					// value types that are not parsed are skipped
					case 4: //vector
					case 5: //array
					case 6: //blob
					case 7: //oblob
					case 8: //empty
					case 9: //null
					case 10: //i1
					case 11: //i2
						return false;
					case 12: //i4
						// Steps from the start tag onto its text node before the value is read;
						// the r4, r8, filetime and bool cases do the same.
						reader.read();
						value = new NamedObject("i4", CssUtils.parseInt(reader.getValue()));
						break;
					case 13: //i8
					case 14: //int
					case 15: //ui1
					case 16: //ui2
					case 17: //ui4
					case 18: //ui8
					case 19: //uint
						return false;
					case 20: //r4
						reader.read();
						value = new NamedObject("r4", XmlConvert.parseFloat(reader.getValue()));
						break;
					case 21: //r8
						reader.read();
						value = new NamedObject("r8", XmlConvert.parseDouble(reader.getValue()));
						break;
					case 22: //decimal
					case 23: //lpstr
						return false;
					case 24: //lpwstr
						// Text is gathered over successive reads up to the end tag, so content
						// that the reader splits into several nodes is joined into one string.
						String text = reader.readString();
						if (!reader.isEmptyElement())
						{
							// 15 is the end-element node type
							while (reader.getNodeType() != 15)
							{
								reader.read();
								text = StringUtil.append(text, reader.readString());
							}
						}
						value = new NamedObject("lpwstr", text);
						break;
					case 25: //bstr
					case 26: //date
						return false;
					case 27: //filetime
						reader.read();
						// The parsed date is stored as a DateFormats copy, the type that
						// writeContent unboxes for filetime.
						value = new NamedObject("filetime",
							DateFormats.parse(reader.getValue(), FontStyleFlags.getDefault(), 16)
								 .copy());
						break;
					case 28: //bool
						reader.read();
						value = new NamedObject("bool", XmlConvert.parseBoolean(reader.getValue()));
						break;
					case 29: // cy
					case 30: // error
					case 31: // stream
					case 32: // ostream
					case 33: // storage
					case 34: // ostorage
					case 35: // vstream
					case 36: // clsid
					case 37: // cf
						return false;
					default:
						return false;
				}
				// Reached only after value was set; a later handled child replaces it, so the last
				// such child wins.
				return true;
			}
		});
	}

	CustomProperty2()
	{
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// fmtid and pid are always written; pid is written even when never set, from its default
		// of 0.
		writer.writeAttribute("fmtid", formatId);
		writer.writeAttribute("pid", XmlConvert.formatInt(pid));
		if (name != null)
			writer.writeAttribute("name", name);
		if (linkTarget != null)
			writer.writeAttribute("linkTarget", linkTarget);
		if (value != null)
		{
			// The value's id is looked up in the same table, so these cases reuse the parser's
			// indices; for example an i4 value becomes a vt:i4 element holding formatInt of the
			// unboxed int.
			switch (attributeNames.indexOf(value.getId()))
			{
				case 28: //bool
					writer.writeElementString(StringUtil.concat("vt:", "bool"),
						XmlConvert.formatBoolean(TypeChecks.unbox(value.getValue(),
							boolean.class).booleanValue()));
					break;
				case 12: //i4
					writer.writeElementString(StringUtil.concat("vt:", "i4"),
						XmlConvert.formatInt(TypeChecks.unbox(value.getValue(),
							int.class).intValue()));
					break;
				case 20: //r4
					writer.writeElementString(StringUtil.concat("vt:", "r4"),
						XmlConvert.formatFloat(TypeChecks.unbox(value.getValue(),
							float.class).floatValue()));
					break;
				case 21: //r8
					writer.writeElementString(StringUtil.concat("vt:", "r8"),
						XmlConvert.formatDouble(TypeChecks.unbox(value.getValue(),
							double.class).doubleValue()));
					break;
				case 24: //lpwstr
					writer.writeElementString(StringUtil.concat("vt:", "lpwstr"),
						(String) value.getValue());
					break;
				case 27: //filetime
					writer.writeElementString(StringUtil.concat("vt:", "filetime"),
						XmlConvert.formatDate(TypeChecks.unbox(value.getValue(),
								DateFormats.class)
									.copy(),
							"yyyy-MM-ddTHH:mm:ssZ"));
					break;
				default:
					break;
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Picks the type from the object's runtime class, checking DateFormats, Date, Boolean,
	 * Integer, Float and Double in that order; a Date is converted with DateFormats.fromDate
	 * first. Anything else, such as a Long 5, falls through to lpwstr holding its toString text
	 * "5". Throws if a value is already present, whether parsed or created before, and returns the
	 * new value.
	 */
	public final NamedObject createValue(Object object)
	{
		if (value != null)
			throw new DuplicateElementException("PropertyValue already is initialized.");

		if (TypeChecks.isInstanceOf(object, DateFormats.class))
			value = new NamedObject("filetime", object);
		else if (TypeChecks.isInstanceOf(object, Date.class))
			value = new NamedObject("filetime", DateFormats.fromDate((Date) object));
		else if (TypeChecks.isInstanceOf(object, Boolean.class))
			value = new NamedObject("bool", object);
		else if (TypeChecks.isInstanceOf(object, Integer.class))
			value = new NamedObject("i4", object);
		else if (TypeChecks.isInstanceOf(object, Float.class))
			value = new NamedObject("r4", object);
		else if (TypeChecks.isInstanceOf(object, Double.class))
			value = new NamedObject("r8", object);
		else value = new NamedObject("lpwstr", object.toString());

		return value;
	}

	public final void setFormatId(String value)
	{
		formatId = value;
	}

	public final void setPid(int value)
	{
		pid = value;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	public final NamedObject getValue()
	{
		return value;
	}

	/**
	 * Indices 0 to 3 are attribute names and 4 to 37 are value-type element names; every case
	 * number in this class depends on this order, so inserting or reordering entries shifts them
	 * all.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"fmtid",
		"pid",
		"name",
		"linkTarget",
		"vector",
		"array",
		"blob",
		"oblob",
		"empty",
		"null",
		"i1",
		"i2",
		"i4",
		"i8",
		"int",
		"ui1",
		"ui2",
		"ui4",
		"ui8",
		"uint",
		"r4",
		"r8",
		"decimal",
		"lpstr",
		"lpwstr",
		"bstr",
		"date",
		"filetime",
		"bool",
		"cy",
		"error",
		"stream",
		"ostream",
		"storage",
		"ostorage",
		"vstream",
		"clsid",
		"cf");
}
