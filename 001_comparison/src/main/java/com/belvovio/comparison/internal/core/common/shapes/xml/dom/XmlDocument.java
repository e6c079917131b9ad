/*
 * Document node contract combining DocumentBase and Node2: access to the doctype, implementation
 * and root element, and factory methods for elements, text, CDATA, attributes and doctypes. It
 * also provides tag-name search, XML version setting and a configuration object.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.common.shapes.xml.base.DocumentBase;

public interface XmlDocument extends DocumentBase, Node2 {
	
/*
 * Various properties
 */

	DocumentType2 getDoctype();

	DomImplementation getImplementation();
	
	Element2 getDocumentElement();


	Element2 createElement(String tagName);

	Text2 createTextNode(String data);

	CDataSection createCDATASection(String data);

	Attr createAttribute(String name);

	DocumentType2 createDocumentType(String name, String publicId, String systemId, String internalSubset);

/*
 * NodeLists
 */

	NodeList2 getElementsByTagName(String tagname);

	Element2 createElementNS(String namespaceURI, String qualifiedName);


	void setXmlVersion(String value);
	
	
	Configurable getDomConfig();

}
