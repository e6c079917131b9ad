/*
 * Base rule that forwards each of the ten visit, enter and exit callbacks it overrides to an
 * optional delegate handler. When no delegate is set, it falls back to the inherited NodeHandler
 * behaviour. Subclasses such as ListItemRule override only what they need and call super, which
 * then reaches the delegate. The width, priority and flag methods are not forwarded, so a subclass
 * that needs them from another handler must override them itself.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.CDataSection;
import com.belvovio.comparison.internal.shared.core.html.dom.CodeNode;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.DomNotation;
import com.belvovio.comparison.internal.dom.EntityReference;
import com.belvovio.comparison.internal.dom.ProcessingInstruction;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;

/**
 * Internal class used as a base for event delegation
 */
public abstract class DelegatingRule extends NodeHandler {
	/**
	 * Null until setDelegate is called. Every callback reads it on each call, so the delegate can
	 * be replaced or cleared between calls.
	 */
	private NodeHandler delegate;

	/**
	 * Returns this so the call can be chained after construction; passing null restores the
	 * inherited behaviour.
	 */
	public DelegatingRule setDelegate(NodeHandler delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	public boolean visitText(Text2 text, ParseContext context) {
		if (delegate != null) {
			return delegate.visitText(text, context);
		}

		return super.visitText(text, context);
	}

	@Override
	public boolean visitCode(CodeNode node, ParseContext context) {
		if (delegate != null) {
			return delegate.visitCode(node, context);
		}

		return super.visitCode(node, context);
	}

	@Override
	public boolean visitEntity(EntityReference entity, ParseContext context) {
		if (delegate != null) {
			return delegate.visitEntity(entity, context);
		}

		return super.visitEntity(entity, context);
	}

	@Override
	public boolean visitComment(DomNotation node, ParseContext context) {
		if (delegate != null) {
			return delegate.visitComment(node, context);
		}

		return super.visitComment(node, context);
	}

	@Override
	public boolean visitDeclaration(ProcessingInstruction declaration, ParseContext context) {
		if (delegate != null) {
			return delegate.visitDeclaration(declaration, context);
		}

		return super.visitDeclaration(declaration, context);
	}

	@Override
	public boolean visitDocument(CommentNode document, ParseContext context) {
		if (delegate != null) {
			return delegate.visitDocument(document, context);
		}

		return super.visitDocument(document, context);
	}

	@Override
	public boolean visitProcessing(DocumentTypeNode instruction, ParseContext context) {
		if (delegate != null) {
			return delegate.visitProcessing(instruction, context);
		}

		return super.visitProcessing(instruction, context);
	}

	@Override
	public boolean visitDoctype(CDataSection doctype, ParseContext context) {
		if (delegate != null) {
			return delegate.visitDoctype(doctype, context);
		}

		return super.visitDoctype(doctype, context);
	}

	/**
	 * ListItemRule reaches this method through super.enterElement after changing its context
	 * flags, so the delegate sees the updated context.
	 */
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		if (delegate != null) {
			return delegate.enterElement(node, context);
		}

		return super.enterElement(node, context);
	}

	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		if (delegate != null) {
			return delegate.exitElement(node, context);
		}

		return super.exitElement(node, context);
	}
}
