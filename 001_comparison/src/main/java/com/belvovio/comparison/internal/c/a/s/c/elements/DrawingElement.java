/*
 * Adds no members: both constructors defer to NamespaceDeclarations, the reader one passing its
 * reader through.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class DrawingElement extends NamespaceDeclarations
{
    public DrawingElement ( com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlReader reader )
    {
        super(reader);
    }
    
    public DrawingElement ( )
    {
    }
}
