/*
 * Base class for the Markdown handlers. Every visit method and enterElement and exitElement
 * default to false, and the width, priority, flag and blank-line getters default to 0. A subclass
 * therefore overrides only what it needs. Other handlers' priority methods read a handler's flags
 * through getCurrentRule().getFlags() to recognise it, and by default a handler is inline, not
 * block, and adds no blank lines.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.CDataSection;
import com.belvovio.comparison.internal.conversion.engine.markup.dom.CodeNode;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.DomNotation;
import com.belvovio.comparison.internal.dom.EntityReference;
import com.belvovio.comparison.internal.dom.ProcessingInstruction;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public abstract class NodeHandler {

	/**
	 * PassThroughHandler overrides visitText to push its state and return true; the handlers shown
	 * here keep the false default for every other visit method.
	 */
	public boolean visitText(Text2 node, ParseContext context) {
		return false;
	}

	public boolean visitCode(CodeNode node, ParseContext context) {
		return false;
	}

	public boolean visitEntity(EntityReference node, ParseContext context) {
		return false;
	}

	public boolean visitComment(DomNotation node, ParseContext context) {
		return false;
	}

	public boolean visitDeclaration(ProcessingInstruction node, ParseContext context) {
		return false;
	}

	public boolean visitDocument(CommentNode node, ParseContext context) {
		return false;
	}

	public boolean visitProcessing(DocumentTypeNode node, ParseContext context) {
		return false;
	}

	public boolean visitDoctype(CDataSection node, ParseContext context) {
		return false;
	}

	/**
	 * The handlers shown here return false after writing their own markup; PassThroughHandler and
	 * EmphasisHandler return true instead.
	 */
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		return false;
	}

	public boolean exitElement(XmlElement2 element, ParseContext context) {
		return false;
	}

	public int getPrefixWidth(ParseContext context) {
		return 0;
	}

	public int getPriority(ParseContext context, ParseContext other) {
		return 0;
	}

	public int getOuterPriority(ParseContext context, ParseContext other) {
		return 0;
	}

	public int getAfterPriority(ParseContext context, ParseContext other) {
		return 0;
	}

	public int getBeforePriority(ParseContext context, ParseContext other) {
		return 0;
	}

	public int getInnerPriority(ParseContext context, ParseContext other) {
		return 0;
	}

	public boolean isBlock() {
		return false;
	}

	public int getFlags() {
		return 0;
	}

	public boolean isEmpty() {
		return false;
	}

	public int getBlankLines() {
		return 0;
	}

	public boolean isInline() {
		return true;
	}
}
