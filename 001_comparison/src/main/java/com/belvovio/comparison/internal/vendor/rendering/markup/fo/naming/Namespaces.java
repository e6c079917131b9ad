/*
 * Holds two fixed qualified names, xml:space and xlink:href, each built from its namespace URI,
 * prefix and local name.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.naming;

public class Namespaces
{
	public QualifiedName xmlSpace;
	public QualifiedName xlinkHref;


   /**
    * Initializes a new instance of the Namespaces class.
    *
    */
	public Namespaces()
	{
		xmlSpace = new QualifiedName("http://www.w3.org/XML/1998/namespace", "xml", "space");
		xlinkHref = new QualifiedName("http://www.w3.org/1999/xlink", "xlink", "href");
	}
}
