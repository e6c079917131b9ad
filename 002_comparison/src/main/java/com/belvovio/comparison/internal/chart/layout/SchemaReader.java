/*
 * Reads an XML schema document into a PropertySchema. readSchemas walks the top-level schema
 * elements: the one targeting the metadata properties namespace gives a set of imported
 * namespaces, and each later schema whose namespace is in that set has its element declarations
 * turned into property definitions. readProperty maps each element's attributes to fields and
 * reads a simple-type restriction into a base type and choice list, or keeps a complex type as raw
 * XML. The highest index is tracked across all elements and copied to the schema at the end.
 */
package com.belvovio.comparison.internal.chart.layout;

import java.util.HashMap;

class SchemaReader
{
	private PropertySchema properties = null;

	/**
	 * Largest index attribute seen so far; it starts at 0, so the stored maximum is never below 0.
	 */
	private int maxIndex = 0;

	/**
	 * Each name's position in this array is the case label in readProperty's switch, so reordering
	 * the names changes which field gets which attribute.
	 */
	private static final com.belvovio.comparison.internal.chart.layout.common.text.lookup.StringSwitchMap attributeKeys = new com.belvovio.comparison.internal.chart.layout.common.text.lookup.StringSwitchMap(
		new String[] { "name", "index", "displayName", "internalName", "format", "default" });

	SchemaReader(PropertySchema properties)
	{
		this.properties = properties;
	}

	void readSchemas(XmlReader reader) throws Exception 
	{
		HashMap imports = null;
		reader.readStartElement();

		while (ExpressionHelper.readAll(reader))
		{
			if ("schema".equals(reader.getLocalName()))
			{
				String schemaNs = reader.getAttribute("targetNamespace");

				// The properties schema lists the namespaces of the schemas that hold the property elements
				if ("http://schemas.microsoft.com/office/2006/metadata/properties".equals( schemaNs))
				{
					imports = readImports(reader);
					continue;
				}
				// A schema that comes before the properties schema finds imports still null and is
				// skipped, so the import list must be read first.
				if (imports != null && imports.get(schemaNs) != null)
				{
					readElements(reader, schemaNs);
					continue;
				}
			}
			reader.skip();
		}

		// Written once, after every schema has been read.
		properties.maxIndex = maxIndex;		
	}

	private HashMap readImports(XmlReader reader) throws Exception 
	{
		HashMap imports = new HashMap();
		reader.readStartElement();

		while (ExpressionHelper.readAll(reader))
		{
			if ("import".equals(reader.getLocalName()))
			{
				String ns = reader.getAttribute("namespace");
				// The map serves as a set, with the namespace as both key and value;
				// importedNamespace ends up holding only the last import read.
				imports.put(ns, ns);
				properties.importedNamespace = ns;
			}
			reader.skip();
		}

		return imports;
	}

	void readSimpleType(XmlReader reader, PropertyDefinition property) throws Exception 
	{
		if (reader.isEmptyElement())
		{
			reader.skip();
			return;
		}
		reader.readStartElement();

		while (ExpressionHelper.readAll(reader))
		{
			if ("restriction".equals(reader.getLocalName()))
			{
				property.baseType = reader.getAttribute("base");
				// readEnumerations consumes the restriction element itself, so this branch needs
				// no skip.
				readEnumerations(reader, property);
			}
			else
				reader.skip();
		}
	}

	void readEnumerations(XmlReader reader, PropertyDefinition property) throws Exception 
	{
		if (reader.isEmptyElement())
		{
			reader.skip();
			return;
		}
		reader.readStartElement();

		while (ExpressionHelper.readAll(reader))
		{
			if ("enumeration".equals(reader.getLocalName()))
			{
				String val = reader.getAttribute("value");
				com.belvovio.comparison.internal.chart.layout.common.collections.generic.ListUtil.add(property.choices, val);
				reader.skip();
			}
			else
				reader.skip();
		}
	}

	void readProperty(XmlReader reader, PropertyDefinition property) throws Exception 
	{
		if (reader.hasAttributes())
		{
			while (reader.moveToNextAttribute())
			{
				// Known attributes go to their fields, any other one to the attribute map
				switch (attributeKeys.indexOf(reader.getLocalName()))
				{
				case 0:
					property.setName( reader.getValue());
					break;
				case 1:
					property.index = AlignmentMapper.parseInt( reader.getValue());
					if (property.index > maxIndex) 
						maxIndex = property.index;
					break;
				case 2:
					property.displayName =  reader.getValue();
					break;
				case 3:
					property.internalName =  reader.getValue();
					break;
				case 4:
					property.format =  reader.getValue();
					break;
				case 5:
					property.defaultValue =  reader.getValue();
					break;							
				default:
					// Stored under the full name from getName, though matching above used the
					// local name.
					property.getAttributes().put( reader.getName(), reader.getValue());
					break;
				}
			}
			// Returns from the attributes to the element so that isEmptyElement and
			// readStartElement below act on the element.
			reader.moveToElement();
		}

		if (reader.isEmptyElement())
		{
			reader.skip();
			return;
		}
		reader.readStartElement();

		while (ExpressionHelper.readAll(reader))
		{
			if ("simpleType".equals(reader.getLocalName()))
			{
				readSimpleType(reader, property);
			}
			else if ("complexType".equals(reader.getLocalName()))
			{
				// The complex type is kept as markup text rather than parsed.
				property.complexType = reader.readOuterXml();
			}
			else
				reader.skip();
		}
	}

	void readElements(XmlReader reader, String namespace) throws Exception 
	{
		if (reader.isEmptyElement())
		{
			reader.skip();
			return;
		}

		reader.readStartElement();

		while (ExpressionHelper.readAll(reader))
		{			
			if ("element".equals(reader.getLocalName()))
			{
				String name = reader.getAttribute("name");

				// add returns the position of the definition, which is then fetched to fill in.
				int index = properties.add(name, null);
				PropertyDefinition property = properties.get(index);
				property.namespace = namespace;

				if (property != null)
					readProperty(reader, property);
				else
					reader.skip();
			}
			else
				reader.skip();
		}
	}

}
