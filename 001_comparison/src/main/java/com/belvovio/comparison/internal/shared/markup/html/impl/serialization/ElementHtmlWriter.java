/*
 * Writes elements as plain HTML tags: the start tag opens with < and the local name, each
 * attribute adds a space, its name, = and the double-quoted escaped value, and > closes it.
 */
package com.belvovio.comparison.internal.shared.markup.html.impl.serialization;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.dom.serializer.TraversalContext;

/**
 * Renders element nodes
 *
 * */
public class ElementHtmlWriter extends HtmlNodeWriter {

	public ElementHtmlWriter(RenderEnvironment target) {
		super(target);
	}
	
	@Override
	public void writeEndTag(XmlElement2 element, TraversalContext context) {
		// An element with an empty tag-name key gets no end tag at all.
		if (!element.tagNameKey.isEmpty()) {
		      write('<');
		      write('/');
		      write(element.getLocalName());
		      write('>');
		}
	}
	
	@Override
	public void writeStartTagOpen(XmlElement2 element, TraversalContext context) {
		write('<');
		write(element.getLocalName());
	}
	
	@Override
	public boolean shouldWriteAttribute(AttrImpl attr, TraversalContext context) {
        // The name and = are written here because the base writeAttribute writes only the quoted
        // value; returning true after this keeps the pair complete.
        write(' ');
        write(attr.getName());
        write('=');
        return true;
  }
	
	@Override
	public String escapeValue(String val, TraversalContext context) {
	    // A null value becomes empty, so the attribute is written as name="".
	    if (val == null) {
	      return StringUtils.EMPTY;
	    }
	    // Only double quotes are escaped, which matches the double-quoted values that
	    // writeAttribute writes; a"b becomes a&quot;b.
	    String res = StringUtils.replace(val, "\"", "&quot;");
	    return res;
	}
	
	@Override
	public void writeStartTagClose(XmlElement2 element, TraversalContext context) {
		write('>');
	}

}
