/*
 * Receives the element events, attribute lists, link targets and doctype properties that FoBuilder
 * produces, and holds the options it is configured with.
 */
package com.belvovio.comparison.internal.c.a.h.f.fo;

import com.belvovio.comparison.internal.thirdparty.markup.html.core.options.FoOptions;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.Disposable;
import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.XmlElement2;

public interface FoSink extends Disposable
{
    void setProperties(final DocumentTypeNode doctype);
    
    /**
     * When FoBuilder is the caller, source is never null, because placeholders replace missing
     * nodes.
     */
    void startElement(final String localName, final String namespace, final XmlElement2 source, final String name);
    
    void finishElement();
    
    void setLinkTarget(final String id);
    
    FoOptions getOptions();
    
    void setOptions(final FoOptions options);
    
    void appendBlock(final AttributeList attributes);
}
