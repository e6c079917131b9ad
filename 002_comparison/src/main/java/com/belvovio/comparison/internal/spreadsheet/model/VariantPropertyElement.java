/*
 * Models a property element with fmtid, pid, name and linkTarget attributes plus at most one typed
 * value child. One name table, ATTR_NAMES, serves three uses: indexes 34 to 37 pick attributes,
 * lower indexes pick value children while reading, and the value's type name is looked up again
 * when writing. Reading keeps values only from i4, r4, r8, lpwstr, filetime and bool children and
 * skips all others. setValue can set the value once, choosing the type from the boxed value.
 * Writing emits fmtid and pid always, name and linkTarget when set, and the value as a vt-prefixed
 * child.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.format.office.shapes.base.core.DateValue;
import com.belvovio.comparison.internal.format.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.format.office.shapes.base.core.InvalidElementException;
import com.belvovio.comparison.internal.format.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.format.office.shapes.base.core.globalization.CultureProvider;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.format.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.bidi2.Box;

/**
 * Variant Type Property Element 
 */
public class VariantPropertyElement extends FormElementBase
{
	private String fmtid;
    private int pid;
    private String name;
    private String linkTarget;
    private ChildElement value;
    
	/**
	 * Index positions matter. readAttributes uses 34 to 37, while readContent and write use the
	 * value type positions, such as 8 for i4 and 24 for bool. Inserting or reordering names shifts
	 * every case label that depends on them.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("vector", "array", "blob", "oblob", "empty", "null", "i1", "i2", "i4", "i8", "int", "ui1", "ui2", "ui4", "ui8", "uint", "r4", "r8", "decimal", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", "cy", "error", "stream", "ostream", "storage", "ostorage", "vstream", "clsid", "cf", "fmtid", "pid", "name", "linkTarget");

	private void readAttributes(final XmlReader reader)
    {
        // The element's namespace is captured before moving onto the attributes, so each
        // attribute's namespace can be compared with it.
        final String ns = reader.getNamespaceUri();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;
            // An attribute whose prefix resolves to the element's namespace is matched by its
            // local name; any other is matched by its full qualified name. For example, x:pid in a
            // foreign namespace is looked up as x:pid, finds no entry and falls to the default
            // branch.
            switch (ATTR_NAMES.indexOf(StringUtil.areEqual(reader.lookupNamespace(reader.getPrefix()), ns) ? reader.getLocalName() : reader.getName()))
            {
                case 34:
                    fmtid = reader.getValue();
                    break;
                case 35:
                    pid = ValueConverter.parseInt(reader.getValue());
                    break;
                case 36:
                    name = reader.getValue();
                    break;
                case 37:
                    linkTarget = reader.getValue();
                    break;
                default:
                    // Any attribute outside indexes 34 to 37 is rejected, including names that
                    // only match a value type such as i4. Reading stops with
                    // InvalidElementException.
                    throw new InvalidElementException(StringUtil.concat3("Unknown attribute \"", reader.getName(), "\""));
            } 
        }
        reader.moveToElement();
    }

	VariantPropertyElement(final XmlReader reader) {
        readElement(reader);
    }
    
    VariantPropertyElement() {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    @Override
    protected void readContent(final XmlReader reader)
    {
        final String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean hasNext = false;
        // after a skip the reader already stands on the next node
        while ((hasNext && !reader.isEof()) || reader.read())
        {
            hasNext = false;
            if (reader.getNodeType() == 1) // start element
            {
                switch (ATTR_NAMES.indexOf(reader.getLocalName()))
                { 
                    case 4://vt:empty:
                        reader.skip(); hasNext = true; break;
                    case 5://vt:null:
                        reader.skip(); hasNext = true; break;
                    case 6://vt:i1:
                        reader.skip(); hasNext = true; break; 
                    case 7://vt:i2:
                        reader.skip(); hasNext = true; break; 
                    case 8://vt:i4:
                        // read steps from the i4 start tag onto its text node, so getValue returns
                        // the number text. The following loop read lands on the i4 end tag, whose
                        // name differs from the start name, so the loop goes on.
                        reader.read();
                        // The text is parsed as a decimal integer.
                        value = ChildElement.fromInt("i4", ValueConverter.parseInt(reader.getValue()));
                        break;
                    case 9://vt:i8:
                        reader.skip(); hasNext = true; break; 
                    case 10://vt:int:
                        reader.skip(); hasNext = true; break; 
                    case 11://vt:ui1:
                        reader.skip(); hasNext = true; break; 
                    case 12://vt:ui2:
                        reader.skip(); hasNext = true; break; 
                    case 13://vt:ui4:
                        reader.skip(); hasNext = true; break; 
                    case 14://vt:ui8:
                        reader.skip(); hasNext = true; break; 
                    case 15://vt:uint:
                        reader.skip(); hasNext = true; break; 
                    case 16://vt:r4:
                        reader.read();
                        // This uses the same read-then-parse pattern as i4. For
                        // <vt:r4>1.5</vt:r4>, the text node gives 1.5 and the value becomes an r4
                        // float.
                        value = ChildElement.fromFloat("r4", ValueConverter.parseFloat(reader.getValue()));
                        break;
                    case 17://vt:r8:
                        reader.read();
                        value = ChildElement.fromDouble("r8", ValueConverter.parseDouble(reader.getValue()));
                        break;
                    case 18://vt:decimal:
                        reader.skip(); hasNext = true; break; 
                    case 19://vt:lpstr:
                        reader.skip(); hasNext = true; break; 
                    case 20://vt:lpwstr:
                        // readString collects the element's text. When the reader is not on an
                        // empty element, the loop keeps reading and appending further readString
                        // text until it stands on an end tag. The joined text becomes an lpwstr
                        // value.
                        String lpwstr = reader.readString();
                        if (!reader.isEmptyElement())
                        {
                        	while (true)
                        	{
                                if (reader.getNodeType() == 15)
                                    break;
                                reader.read();
                                lpwstr = StringUtil.concat(lpwstr, reader.readString());
                        	}
                        }
                        value = ChildElement.fromString("lpwstr", lpwstr);
                        break; 
                    case 21://vt:bstr:
                        reader.skip(); hasNext = true; break; 
                    case 22://vt:date:
                        reader.skip(); hasNext = true; break; 
                    case 23://vt:filetime:
                        reader.read();
                        // The filetime text is parsed with the invariant culture, so the result
                        // does not depend on local culture settings.
                        value = ChildElement.fromDate("filetime", DateValue.parse(reader.getValue(), CultureProvider.getInvariantCulture(), 16));
                        break;
                    case 24://vt:bool:
                        reader.read();
                        // The bool text goes through ValueConverter.parseBoolean, and the result
                        // is stored under the type name bool.
                        value = ChildElement.fromBoolean("bool", ValueConverter.parseBoolean(reader.getValue()));
                        break; 
                    case 25://vt:cy:
                        reader.skip(); hasNext = true; break; 
                    case 26://vt:error:
                        reader.skip(); hasNext = true; break; 
                    case 27://vt:stream:
                        reader.skip(); hasNext = true; break; 
                    case 28://vt:ostream:
                        reader.skip(); hasNext = true; break; 
                    case 29://vt:storage:
                        reader.skip(); hasNext = true; break; 
                    case 30://vt:ostorage:
                        reader.skip(); hasNext = true; break; 
                    case 31://vt:vstream:
                        reader.skip(); hasNext = true; break; 
                    case 32://vt:clsid:
                        reader.skip(); hasNext = true; break; 
                    case 33://vt:cf:
                        reader.skip(); hasNext = true; break; 
                    // Names not in the table are skipped whole, like the unsupported types above.
                    // A later supported child replaces any value read earlier.
                    default:
                        reader.skip(); hasNext = true; break; 
                } 
            }
            else if (reader.getNodeType() == 15) // end element
            {
                if (StringUtil.areEqual(reader.getLocalName(), startName)) 
                    break;
            }
        }
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(final String ns, final XmlWriter writer, final String name)
    {
        writer.writeStartElement(ns, name, null);
        
        // fmtid and pid are always written, so pid appears as 0 when it was never read or set.
        writer.writeAttribute("fmtid", fmtid);
        writer.writeAttribute("pid", ValueConverter.formatInt(pid));
        if (this.name != null)
        {
            writer.writeAttribute("name", this.name);
        }
        if (linkTarget != null)
        {
            writer.writeAttribute("linkTarget", linkTarget);
        }
        
        if (value != null)
        {
        	// The value's type name is looked up in ATTR_NAMES to reuse the reading indexes. For
        	// example, a value set from a Double has type r8, index 17, and is written as vt:r8
        	// with the number formatted by formatDouble.
        	switch (ATTR_NAMES.indexOf(value.getTypeName()))
            {
                case 8:
                    writer.writeElementString(StringUtil.concat3("vt:", "i4"), ValueConverter.formatInt((Integer) value.getValue()));
                    break;
                case 16:
                    writer.writeElementString(StringUtil.concat3("vt:", "r4"), ValueConverter.formatFloat((Float) value.getValue()));
                    break;
                case 17:
                    writer.writeElementString(StringUtil.concat3("vt:", "r8"), ValueConverter.formatDouble((Double) value.getValue()));
                    break;
                case 20:
                    writer.writeElementString(StringUtil.concat3("vt:", "lpwstr"), (String) value.getValue());
                    break;
                case 23:
                    // The child name is vt: joined with the type name, and the date is formatted
                    // with the pattern yyyy-MM-ddTHH:mm:ssZ.
                    writer.writeElementString(StringUtil.concat3("vt:", "filetime"), ValueConverter.formatDate(((DateValue) value.getValue()).getDateTime(), "yyyy-MM-ddTHH:mm:ssZ"));
                    break;
                case 24:
                    writer.writeElementString(StringUtil.concat3("vt:", "bool"), ValueConverter.formatBoolean((Boolean) value.getValue()));
                    break;
                // A type name outside the six handled above writes no value child.
                default:
                    break;
            } 
        }
        writer.writeEndElement();
    }

	/**
	 * Throws if a value is already present. The box is tested against String, DateValue, Boolean,
	 * Integer, Float and Double in that order, and the first match fixes the type name. If none
	 * match, the value stays null and null is returned, so a later call can still set it.
	 */
	public ChildElement setValue(final Box value) {
        if (this.value != null) throw new InvalidElementException("PropertyValue already is initialized.");
        if (value.isCompatibleWith(String.class)) this.value = ChildElement.fromBox("lpwstr", value); 
            else if (value.isCompatibleWith(DateValue.class)) this.value = ChildElement.fromBox("filetime", value); 
            else if (value.isCompatibleWith(Boolean.class)) this.value = ChildElement.fromBox("bool", value); 
            else if (value.isCompatibleWith(Integer.class)) this.value = ChildElement.fromBox("i4", value); 
            else if (value.isCompatibleWith(Float.class)) this.value = ChildElement.fromBox("r4", value); 
            else if (value.isCompatibleWith(Double.class)) this.value = ChildElement.fromBox("r8", value);
        return this.value;
    }

	public void setFmtid(String fmtid) {
        this.fmtid = fmtid;
    }

	public void setPid(int pid) {
        this.pid = pid;
    }

	public String getName() {
        return name;
    }

	public void setName(String name) {
        this.name = name;
    }

	public ChildElement getValue() {
        return value;
    }

	/**
	 * These are empty listener and abstract factory types; a Factory subclass supplies create to
	 * build new property elements.
	 */
	public abstract static class Listener extends ElementBase
    {
    }

	public abstract static class Factory extends ElementBase
    {
		public abstract VariantPropertyElement create();
    }
}
