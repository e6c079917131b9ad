/*
 * Reads and writes one property entry of a PDF/A extension schema in XMP metadata. parseProperties
 * walks the children of a node's first child and turns each "li" element into a property through
 * parseProperty, which collects the name, valueType, category and description child texts.
 * getXmlInternal does the reverse and emits one rdf:li resource element holding four pdfaProperty
 * children. getValueTypeFieldsXml separately renders the fields of a value type attached through
 * setValueKind.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import java.util.Iterator;

public final class XmpPdfAExtensionProperty extends XmpPdfAExtensionField
{
	/**
	 * Stays null until setValueKind is called; while null, getValueTypeFieldsXml returns an empty
	 * list.
	 */
	private XmpPdfAExtensionValueType valueKind;
	XmpPdfAExtensionValueType getValueKind()
	{
		return this.valueKind;
	}

	void setValueKind(XmpPdfAExtensionValueType value)
	{
		this.valueKind = value;
	}

	public XmpPdfAExtensionProperty(String name, String value, String valueType, int category, String description)
	{
		super(name, value, valueType, description);
		this.category = category;
	}
	/**
	 * Holds 0 for internal and 1 for external; on output only exactly 1 is written as "external",
	 * and every other value is written as "internal".
	 */
	private final int category;

	/** 
	 Parses the properties have been found. 
	 
	 @param node The node.
	 @return The array of extension properties. Can be null.
	*/
	static ErrorList<XmpPdfAExtensionProperty> parseProperties(XmlNode node)
	{
		ErrorList<XmpPdfAExtensionProperty> listProperties = new ErrorList<XmpPdfAExtensionProperty>();

		// The first child is taken as the RDF container; with no child the method returns null,
		// while an empty container yields an empty list, so callers must handle both.
		XmlNode bagNode = node.getFirstChild();
		if (bagNode == null)
		{
			return null;
		}

		for (XmlNode item : (Iterable<XmlNode>) bagNode.getChildNodes())
		{
			// Children that are not "li" elements, such as whitespace nodes, are skipped.
			if ("li".equals(item.getLocalName()))
			{
				XmpPdfAExtensionProperty property = parseProperty(item);
				// parseProperty as shown always returns a new object, so every "li" child ends up
				// in the list.
				if (property != null)
				{
					listProperties.addItem(property);
				}
			}
		}

		return listProperties;
	}

	/** 
	 Parses the property has been detected in the document. 
	 
	 @param node The node.
	 @return The extension property.
	*/
	static XmpPdfAExtensionProperty parseProperty(XmlNode node)
	{
		String name = StringHelper.EMPTY;
		String valueType = StringHelper.EMPTY;
		int category = 0;
		String description = StringHelper.EMPTY;

		for (XmlNode data : (Iterable<XmlNode>) node.getChildNodes())
		{
			if ("name".equals(data.getLocalName()))
			{
				// A repeated child element overwrites the earlier text, so the last occurrence
				// wins.
				name = data.getInnerText();
				continue;
			}
			if ("valueType".equals(data.getLocalName()))
			{
				valueType = data.getInnerText();
				continue;
			}
			if ("category".equals(data.getLocalName()))
			{
				// Only the exact text "internal" maps to 0; any other text, for example "Internal"
				// or "external", maps to 1.
				category = "internal".equals(data.getInnerText()) ? 0 : 1;
				continue;
			}
			// An unknown element ends the parsing.
			if (!"description".equals(data.getLocalName()))
			{
				break;
			}
			description = data.getInnerText();
		}

		// The value is not read from the node and is always empty here.
		return new XmpPdfAExtensionProperty(name, StringHelper.EMPTY, valueType,
			category, description);
	}

	/** 
	 Gets the XML representation of XMP PDF/A extension property field. 
	 
	 @param xmlDocument The XML document.
	 @return The collection of nodes.
	*/
	@Override
	public ErrorList<XmlElement> getXmlInternal(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			// A null document is rejected before any element is created.
			throw new ArgumentNullException("xmlDocument");
		}

		ErrorList<XmlElement> xmlNodes = new ErrorList<XmlElement>();
		// Qualified names are built as prefix plus local name and bound to the namespace URI.
		// Under RDF, parseType "Resource" makes the li's children properties of one anonymous
		// resource.
		XmlElement listSqn = xmlDocument.createElement(StringHelper.concat(new String[]{"rdf", ":li"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

		XmlAttribute isa = xmlDocument.createAttribute(StringHelper.concat(new String[]{"rdf", ":parseType"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		isa.setValue("Resource");
		listSqn.getAttributes().append(isa);

		XmlElement name = xmlDocument.createElement(StringHelper.concat(new String[]{"pdfaProperty", ":name"}), "http://www.aiim.org/pdfa/ns/property#");
		name.setInnerText(super.getName());
		listSqn.appendChild(name);

		XmlElement valueType = xmlDocument.createElement(StringHelper.concat(new String[]{"pdfaProperty", ":valueType"}), "http://www.aiim.org/pdfa/ns/property#");
		valueType.setInnerText(super.getValueType());
		listSqn.appendChild(valueType);

		XmlElement category = xmlDocument.createElement(StringHelper.concat(new String[]{"pdfaProperty", ":category"}), "http://www.aiim.org/pdfa/ns/property#");
		category.setInnerText(this.category == 1 ? "external" : "internal");
		listSqn.appendChild(category);

		XmlElement description = xmlDocument.createElement(StringHelper.concat(new String[]{"pdfaProperty", ":description"}), "http://www.aiim.org/pdfa/ns/property#");
		description.setInnerText(super.getDescription());
		listSqn.appendChild(description);

		// The list always holds exactly this one element.
		xmlNodes.addItem(listSqn);
		return xmlNodes;
	}

	/** 
	 Builds one element per field of the value type, in the value type's namespace. 
	*/
	ErrorList<XmlElement> getValueTypeFieldsXml(XmlDocument xmlDocument)
	{
		ErrorList<XmlElement> list = new ErrorList<XmlElement>();
		if (getValueKind() == null)
		{
			return list;
		}

		Iterator iterator = getValueKind().getFields().iterator();
		while (iterator.hasNext())
		{
			// Each field is cast to XmpPdfAExtensionField, so any other object in the collection
			// throws ClassCastException.
			XmpPdfAExtensionField property = (XmpPdfAExtensionField) iterator.next();
			// For example, the prefix "ex" and a field named "width" give the element "ex:width"
			// in the value type's namespace, with the field's value as its text.
			XmlElement abs = xmlDocument.createElement(StringHelper.concat(new String[]{
				getValueKind().getPrefix(), ":", property.getName()}), getValueKind().getNamespaceUri());
			abs.setInnerText(property.getValue());
			list.addItem(abs);
		}

		return list;
	}
}
