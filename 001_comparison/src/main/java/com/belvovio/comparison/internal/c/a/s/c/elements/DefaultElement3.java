/*
 * Adds no members: both constructors only pass through to NamespaceDeclarations.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;

public class DefaultElement3 extends NamespaceDeclarations
{
    public DefaultElement3(final XmlReader reader) {
        super(reader);
    }
    
    public DefaultElement3() {
    }
}
