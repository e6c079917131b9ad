package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.engine.platform.shared.office.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.platform.shared.system.array.xml.XmlConverter;
import com.belvovio.comparison.internal.engine.platform.shared.system.array.xml.XmlReader;

/// <summary>
/// Element holding one variant-typed value.
/// A variant may itself hold another variant, so the structure can be recursive.
/// </summary>
public class Variant
    extends OdfElementBase
{
    /// <summary>
    /// Gets the value.
    /// </summary>
    private NamedObject value;

    // names of Variant children

    private static final NameIndex typeNames = new NameIndex(
            "variant", 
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
            "cf"
                    );

    /// <summary>
    /// Initializes a new instance of the <see cref="Variant">Variant</see> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public Variant(XmlReader reader)
    {
        // An empty element has no children and no end tag, so reading on would run into sibling
        // nodes; value stays null.
        if (reader.isEmptyElement())
        {
            return;
        }
        // The name is taken before any read so the loop stops only at this element's own end tag,
        // not at the end tags of the children it passes over.
        String endName = reader.getLocalName();
        boolean cont = false;

        // after a skip the reader already stands on the next node, so it is not read again;
        // the loop ends at the end element (node type 15) with the start element's name
        while ((cont && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), endName)))
        {
            // Cleared each pass so that only a skip in this pass stops the next read.
            cont = false;
            // Nodes other than type 1 are passed over without reading a value.
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // Names missing from typeNames fall to the default branch and are skipped like the
            // unsupported types.
            switch (typeNames.indexOf(reader.getLocalName()))
            {
            case 0:
                // Variant
            {
                // The nested Variant reads from the same reader up to its own end tag. Each
                // supported child replaces value, so when several appear only the last one is
                // kept.
                value = new NamedObject("variant", new Variant(reader));
                break;
            }

            case 1:
                // vector
            {
                value = new NamedObject("vector", new VariantPropertyElement(reader));
                break;
            }

            case 9:
                // i4
            {
                // A self-closing child has no value node and leaves value as it was.
                if (reader.isEmptyElement())
                {
                    break;
                }
                // The value is the node right after the start tag. The reader stays on it, and the
                // child's end tag is then passed over because its name differs from endName.
                reader.read();
                value = new NamedObject("i4", XmlConverter.toInt(reader.getValue())); // data element
                break;
            }

            case 17:
                // r4
            {
                if (reader.isEmptyElement())
                {
                    break;
                }
                reader.read();
                // Read as double and narrowed to float, the type writeElement casts it back to.
                value = new NamedObject("r4", (float) parseDouble(reader.getValue())); // data element
                break;
            }

            case 18:
                // r8
            {
                if (reader.isEmptyElement())
                {
                    break;
                }
                reader.read();
                value = new NamedObject("r8", parseDouble(reader.getValue())); // data element
                break;
            }

            case 20:
                // lpstr
            {
                if (reader.isEmptyElement())
                {
                    value = new NamedObject("lpstr", StringUtil.EMPTY);
                    break;
                }
                reader.read();
                value = new NamedObject("lpstr", reader.getValue()); // data element
                break;
            }

            case 21:
                // lpwstr
            {
                if (reader.isEmptyElement())
                {
                    value = new NamedObject("lpwstr", StringUtil.EMPTY);
                    break;
                }
                reader.read();
                value = new NamedObject("lpwstr", reader.getValue()); // data element
                break;
            }

            case 24:
                // filetime
            {
                if (reader.isEmptyElement())
                {
                    break;
                }
                reader.read();
                // Stored in universal time; writeElement converts to universal time again before
                // formatting.
                value = new NamedObject(
                    "filetime",
                    DateFormats.parse(
                        reader.getValue(),
                        FontStyleFlags.getInvariant(),
                        16).toUniversalTime()); // data element
                break;
            }

            // These types are recognized by name but not parsed. The whole child is skipped and
            // value is left as it was.
            case 2:
                // array
            case 3:
                // blob
            case 4:
                // oblob
            case 5:
                // empty
            case 6:
                // null
            case 7:
                // i1
            case 8:
                // i2
            case 10:
                // i8
            case 11:
                // int
            case 12:
                // ui1
            case 13:
                // ui2
            case 14:
                // ui4
            case 15:
                // ui8
            case 16:
                // uint
            case 19:
                // decimal
            case 22:
                // bstr
            case 23:
                // date
            case 25:
                // bool
            case 26:
                // cy
            case 27:
                // error
            case 28:
                // stream
            case 29:
                // ostream
            case 30:
                // storage
            case 31:
                // ostorage
            case 32:
                // vstream
            case 33:
                // clsid
            case 34:
                // cf
            // data element
            default:
            {
                // skip child element
                reader.skip();
                cont = true;
                break;
            }
            }
        }
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Variant"/> class.
    /// </summary>
    public Variant()
    {
    }
        
    @Override
    public void writeElement(String tagName, XmlWriter writer, String packageName)
    {
        // The start and end tags are written even when value is null, so an uninitialized Variant
        // still produces an empty element.
        writer.writeStartElement(tagName, packageName, null);
        if (value != null)
        {
            // Dispatch uses the id stored with the value, which this class only ever sets to one
            // of the names handled below.
            switch (typeNames.indexOf(value.getId()))
            {
            // The nested element is written with "vt" as tagName and the type id as packageName,
            // the same pairing the other elements use, e.g. "w" with "result".
            case 0:
                // Variant
            {
                ((Variant) value.getValue()).writeElement("vt", writer, value.getId());
                break;
            }

            case 1:
                // vector
            {
                ((VariantPropertyElement) value.getValue()).writeElement("vt", writer, value.getId());
                break;
            }

            case 9:
                // i4
            {
                writeText("vt", writer, "i4",
                    XmlConverter.formatInt(
                        TypeChecks.castTo(value.getValue(),
                        int.class).intValue()), false);
                break;
            }

            // Formatted from a float, matching the narrowing done when reading.
            case 17:
                // r4
            {
                writeText("vt", writer, "r4",
                    XmlConverter.formatFloat(
                        TypeChecks.castTo(value.getValue(),
                        float.class).floatValue()), false);
                break;
            }

            case 18:
                // r8
            {
                writeText("vt", writer, "r8",
                    XmlConverter.formatDouble(
                        TypeChecks.castTo(value.getValue(),
                        double.class).doubleValue()), false);
                break;
            }

            case 20:
                // lpstr
            {
                writeText("vt", writer, "lpstr", (String) value.getValue(), false);
                break;
            }

            case 21:
                // lpwstr
            {
                writeText("vt", writer, "lpwstr", (String) value.getValue(), false);
                break;
            }

            // The format gives seven fractional-second digits followed by the zone marker K.
            case 24:
                // filetime
            {
                writeText("vt", writer, "filetime",
                    XmlConverter.formatDateTime(
                        TypeChecks.castTo(value.getValue(),
                        DateFormats.class).toUniversalTime(),
                        "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                break;
            }

            // This class never stores these ids. If one were present, the element would be written
            // empty.
            case 2:
                // array
            case 3:
                // blob
            case 4:
                // oblob
            case 5:
                // empty
            case 6:
                // null
            case 7:
                // i1
            case 8:
                // i2
            case 10:
                // i8
            case 11:
                // int
            case 12:
                // ui1
            case 13:
                // ui2
            case 14:
                // ui4
            case 15:
                // ui8
            case 16:
                // uint
            case 19:
                // decimal
            case 22:
                // bstr
            case 23:
                // date
            case 25:
                // bool
            case 26:
                // cy
            case 27:
                // error
            case 28:
                // stream
            case 29:
                // ostream
            case 30:
                // storage
            case 31:
                // ostorage
            case 32:
                // vstream
            case 33:
                // clsid
            case 34:
                // cf
            // data Element
            default:
            {
                break;
            }
            }
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Creates the value of the given type with its default content.
    /// </summary>
    /// <param name="elementName">Name of the value type.</param>
    /// <returns>The created value.</returns>
    public final NamedObject initVariant(String elementName)
    {
        // One-shot: a value already set by reading or by an earlier call is never replaced, so a
        // fresh instance is needed for another type.
        if (value != null)
        {
            throw new DuplicateElementException("Variant already is initialized.");
        }

        // Each supported type gets an empty starting value: a new child element, the default of
        // the primitive type, an empty string or a new DateFormats.
        switch (typeNames.indexOf(elementName))
        {
        case 0:
            // Variant
        {
            value = new NamedObject("variant", new Variant());
            break;
        }

        case 1:
            // vector
        {
            value = new NamedObject("vector", new VariantPropertyElement());
            break;
        }

        case 9:
            // i4
        {
            value = new NamedObject("i4", (Integer) TypeChecks.defaultValue(int.class));
            break;
        }

        case 17:
            // r4
        {
            value = new NamedObject("r4", (Float) TypeChecks.defaultValue(float.class));
            break;
        }

        case 18:
            // r8
        {
            value = new NamedObject("r8", (Double) TypeChecks.defaultValue(double.class));
            break;
        }

        case 20:
            // lpstr
        {
            value = new NamedObject("lpstr", StringUtil.EMPTY);
            break;
        }

        case 21:
            // lpwstr
        {
            value = new NamedObject("lpwstr", StringUtil.EMPTY);
            break;
        }

        case 24:
            // filetime
        {
            value = new NamedObject("filetime", new DateFormats());
            break;
        }

        // Recognized but unsupported names throw just like unknown ones. value stays null, so a
        // later call with a supported name still succeeds.
        case 2:
            // array
        case 3:
            // blob
        case 4:
            // oblob
        case 5:
            // empty
        case 6:
            // null
        case 7:
            // i1
        case 8:
            // i2
        case 10:
            // i8
        case 11:
            // int
        case 12:
            // ui1
        case 13:
            // ui2
        case 14:
            // ui4
        case 15:
            // ui8
        case 16:
            // uint
        case 19:
            // decimal
        case 22:
            // bstr
        case 23:
            // date
        case 25:
            // bool
        case 26:
            // cy
        case 27:
            // error
        case 28:
            // stream
        case 29:
            // ostream
        case 30:
            // storage
        case 31:
            // ostorage
        case 32:
            // vstream
        case 33:
            // clsid
        case 34:
            // cf
        // data element
        default:
        {
            throw new DuplicateElementException(
                StringUtil.concat("Wrong element: ", elementName));
        }
        }

        // For variant and vector, the returned holder gives access to the new, empty child to fill
        // in.
        return value;
    }

    /// <summary>
    /// Gets the value.
    /// </summary>
    public final NamedObject getValue()
    {
        return value;
    }
}
