/*
 * Core node contract that every node interface here extends: a name, a string value and a byte
 * type code, navigation to the parent, children and siblings, and child insertion, replacement,
 * removal and cloning. It also covers namespace and prefix lookups, text content, position and
 * identity comparison, and per-key user data. Attributes come back as an ExtendedNodeMap and
 * children as a NodeList2, so implementers must supply those collection types too.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface Node2 {
	
	/*-- node name --------------*/
	
	String getNodeName();

	/*-- node value --------------*/
	
	String getNodeValue();

	void setNodeValue(String value);

	/*-- node type --------------*/
	
	byte getNodeType();

	/*-- various nodes --------------*/	
	
	Node2 getParentNode();

	NodeList2 getChildNodes();

	Node2 getFirstChild();

	Node2 getLastChild();

	Node2 getPreviousSibling();

	Node2 getNextSibling();
	
	ExtendedNodeMap getAttributes();
	
	XmlDocument getOwnerDocument();


	Node2 insertBefore(Node2 newChild, Node2 refChild);
	
	Node2 replaceChild(Node2 newChild, Node2 oldChild);
	
	Node2 insertAfter(Node2 newChild, Node2 refChild);

	Node2 removeChild(Node2 oldChild);
	
	Node2 appendChild(Node2 newChild);

	boolean hasChildNodes();

	Node2 cloneNode(boolean deep);


	void normalize();

	boolean isSupported(String feature, String version);

	/*-- namespace operations -----------------------------------------------*/

	String getNamespaceURI();
	
	String getPrefix();
	
	void setPrefix(String prefix);
	
	String getLocalName();
	
	boolean hasAttributes();
	
	String getBaseURI();
	
	short compareDocumentPosition(Node2 otherNode);
	
	String getTextContent();
	
	void setTextContent(String textContent);

	boolean isSameNode(Node2 otherNode);
	
	String lookupPrefix(String namespaceURI);

	boolean isDefaultNamespace(String namespaceURI);

	String lookupNamespaceURI(String prefix);

	boolean isEqualNode(Node2 arg);

	Object getFeature(String feature, String version);

	/**
	 * The handler passed along with user data is an ErrorHandler, the same callback type that
	 * receives errors.
	 */
	Object setUserData(String key, Object data, ErrorHandler handler);

	Object getUserData(String key);

}
