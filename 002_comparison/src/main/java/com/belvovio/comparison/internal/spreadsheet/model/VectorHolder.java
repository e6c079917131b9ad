/*
 * Wraps a single VariantVector child. Reading builds the vector from a vector child element and
 * skips any other child until the wrapper's end tag. initLinks assigns an empty vector. Writing
 * always emits the wrapper with the vector inside, written with ns argument vt.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.format.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.format.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.format.office.shapes.base.util.NameIndex;

public class VectorHolder extends FormElementBase
{
	private VariantVector vector;

	/**
	 * Left empty, so any attributes on the wrapper are ignored.
	 */
	private void readAttributes(final XmlReader reader)
    {
    }

	public VectorHolder(final XmlReader reader) {
        readElement(reader);
    }
    
    public VectorHolder() {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    private static final NameIndex ATTR_NAMES = new NameIndex("vector");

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
                // Index 0 is vector, and its VariantVector constructor reads the child. A second
                // vector child would replace the first.
                switch (ATTR_NAMES.indexOf(reader.getLocalName()))
                { 
                    case 0:
                        vector = new VariantVector(reader);
                        break;
                    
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
        // write calls vector.write with no null check, so the vector must be set here or by
        // readContent before writing.
        vector = new VariantVector();
    }

    @Override
    public void write(final String ns, final XmlWriter writer, final String name)
    {
        writer.writeStartElement(ns, name, null);
        // The vector is the wrapper's only content and is written as a vector child with ns
        // argument vt.
        vector.write("vt", writer, "vector");
        writer.writeEndElement();
    }

	public final VariantVector getVector() {
        return vector;
    }

	/**
	 * These are empty listener and abstract factory types; a Factory subclass supplies create to
	 * build new holders.
	 */
	public abstract static class Listener extends ElementBase
    {
    }

	public abstract static class Factory extends ElementBase
    {
		public abstract VectorHolder create();
    }
}
