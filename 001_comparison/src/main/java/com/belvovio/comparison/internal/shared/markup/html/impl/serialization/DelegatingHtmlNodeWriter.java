/*
 * Forwards every node-writing call to a wrapped HtmlNodeWriter, so a subclass overrides only the
 * steps it changes and the wrapped writer does the rest. The wrapped writer is given to the
 * constructor or set later, and it must be set before the first call. Because writeElement is
 * forwarded whole, the wrapped writer's own start-tag, attribute and close steps run, not a
 * subclass's overrides of them.
 */
package com.belvovio.comparison.internal.shared.markup.html.impl.serialization;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.CDataSection;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.DomNotation;
import com.belvovio.comparison.internal.dom.EntityReference;
import com.belvovio.comparison.internal.shared.markup.html.dom.EntityReferenceNode;
import com.belvovio.comparison.internal.dom.ProcessingInstruction;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.CharCodec;
import com.belvovio.comparison.internal.dom.serializer.TraversalContext;

public abstract class DelegatingHtmlNodeWriter extends HtmlNodeWriter {
	/**
	 * Target of every forwarded call; the no-argument constructor leaves it null until setDelegate
	 * is called.
	 */
	private HtmlNodeWriter delegate;
	
	protected DelegatingHtmlNodeWriter(HtmlNodeWriter delegate) {
		this.delegate = delegate;
	}

	protected DelegatingHtmlNodeWriter() {
		
	}
	
	/**
	 * Replacing it redirects all later calls; output already written went to the previous writer.
	 */
	public void setDelegate(HtmlNodeWriter delegate) {
		this.delegate = delegate;
	}

	@Override
	public void writeText(Text2 text, TraversalContext context) {
		delegate.writeText(text, context);
	}

	@Override
	public void writeEntityReference(EntityReferenceNode entityReference,
			TraversalContext context) {
		delegate.writeEntityReference(entityReference, context);
	}

	@Override
	public void writeProcessingInstruction(
			EntityReference processingInstruction, TraversalContext context) {
		delegate.writeProcessingInstruction(processingInstruction, context);
	}

	@Override
	public void writeNotation(DomNotation notation,
			TraversalContext context) {
		delegate.writeNotation(notation, context);
	}

	@Override
	public void writeDeclaration(ProcessingInstruction declaration,
			TraversalContext context) {
		delegate.writeDeclaration(declaration, context);
	}

	@Override
	public void writeComment(CommentNode comment, TraversalContext context) {
		delegate.writeComment(comment, context);
	}

	@Override
	public void writeDocType(DocumentTypeNode docType, TraversalContext context) {
		delegate.writeDocType(docType, context);
	}

	@Override
	public void writeCData(CDataSection cdata, TraversalContext context) {
		delegate.writeCData(cdata, context);
	}

	@Override
	public void writeElement(XmlElement2 element, TraversalContext context) {
		// A subclass that changes writeStartTagOpen, writeAttribute or writeStartTagClose must
		// also override this, or its change is skipped for whole elements.
		delegate.writeElement(element, context);
	}

	@Override
	public void writeEndTag(XmlElement2 element,
			TraversalContext context) {
		delegate.writeEndTag(element, context);
	}

	@Override
	public void writeStartTagOpen(XmlElement2 element,
			TraversalContext context) {
		delegate.writeStartTagOpen(element, context);
	}

	@Override
	public boolean shouldWriteAttribute(AttrImpl attr,
			TraversalContext context) {
		// The wrapped writer decides, and may write output while deciding, as ElementHtmlWriter
		// writes the attribute name here.
		return delegate.shouldWriteAttribute(attr, context);
	}

	@Override
	public void writeAttribute(AttrImpl attr, TraversalContext context) {
		delegate.writeAttribute(attr, context);
	}

	@Override
	public String escapeValue(String val, TraversalContext context) {
		return delegate.escapeValue(val, context);
	}

	@Override
	public void writeStartTagClose(XmlElement2 element,
			TraversalContext context) {
		delegate.writeStartTagClose(element, context);
	}

	@Override
	public void write(String s) {
		delegate.write(s);
	}

	@Override
	public void write(char ch) {
		// The char is turned into a string and sent to the wrapped writer's String overload, so
		// the wrapped writer's char overload is never reached through here.
		delegate.write(CharCodec.charToString(ch));
	}

}
