/*
 * Creates element and text nodes for a tree reachable from getRoot, holds a document type handler,
 * and must be disposed; FoTreeBuilder implements it.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.tree;

import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.Disposable;

public interface TreeBuilder extends Disposable
{
	Node2 getRoot();

	Node2 createElement(String localName, String namespaceUri, Node2 parent, XmlElement2 location, String prefix);

	Node2 createText(String text);

	DocumentTypeNode getHandler();

	void setHandler(DocumentTypeNode doctype);
}
