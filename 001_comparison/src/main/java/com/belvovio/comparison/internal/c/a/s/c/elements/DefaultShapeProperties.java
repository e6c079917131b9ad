/*
 * Reuses NamespaceDeclarations unchanged: one constructor hands the reader to the superclass, and
 * the other builds an empty instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DefaultShapeProperties extends NamespaceDeclarations
{
	public DefaultShapeProperties(XmlReader reader)
	{
		super(reader);
	}

	public DefaultShapeProperties()
	{
	}
}
