package com.belvovio.comparison.internal.shared.markup.html.impl.serialization;

import com.belvovio.comparison.internal.shared.markup.html.LoadOptions2;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.CDataSection;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.DomNotation;
import com.belvovio.comparison.internal.dom.EntityReference;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.shared.markup.html.dom.EntityReferenceNode;
import com.belvovio.comparison.internal.dom.ProcessingInstruction;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.runtime.TypeChecks;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.CharCodec;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.Disposable;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.text.EncodingHelper;
import com.belvovio.comparison.internal.dom.serializer.TraversalContext;

import java.util.Iterator;

/**
 * Provides various methods to render nodes to a Html RenderEnvironment
 * */
public abstract class HtmlNodeWriter extends RenderEnvironment {
	
	/**
	 * Render environment instance
	 * */
	private RenderEnvironment target;
	
	/**
	 * Every write goes to this target. The no-argument constructor leaves it null, so write and
	 * getEncoding cannot be used through this class alone.
	 */
	protected HtmlNodeWriter(RenderEnvironment target) {
		this.target = target;
	}
	
	/**
	 * Creates instance of the HtmlNodeWriter class
	 * */
	protected HtmlNodeWriter() {
		
	}
	
	/**
	 * Renders text node
	 * 
	 * @param text text node
	 * @param context traversal context
	 * */
	public void writeText(Text2 text, TraversalContext context) {
		write(text.getTextContent());
	}
	
	/**
	 * Called for entity reference nodes; writes nothing by default
	 * 
	 * @param entityReference entity reference node
	 * @param context traversal context
	 * */
	public void writeEntityReference(EntityReferenceNode entityReference,
			TraversalContext context) {
		
	}
	
	/**
	 * Called for process instruction nodes; writes nothing by default
	 * 
	 * @param processingInstruction process instruction node
	 * @param context traversal context
	 * */
	public void writeProcessingInstruction(EntityReference processingInstruction,
			TraversalContext context) {
		
	}
	
	/**
	 * Called for notation nodes; writes nothing by default
	 * 
	 * @param notation notation node
	 * @param context traversal context
	 * */
	public void writeNotation(DomNotation notation, TraversalContext context) {
	
	}
	
	/**
	 * Called for declarations; writes nothing by default
	 * 
	 * @param declaration node
	 * @param context traversal context
	 * */
	public void writeDeclaration(ProcessingInstruction declaration,
			TraversalContext context) {
		
	}
	
	/**
	 * Renders comment node
	 * 
	 * @param comment node
	 * */
	public void writeComment(CommentNode comment, TraversalContext context) {
		// A bogus comment whose parent is named style or script is written as <data> instead of
		// <!--data-->.
		boolean is_bogus = comment.isBogus();
	    Node2 parent = comment.getParentNode();
	    final boolean is_script_or_style = parent != null
	        && (LoadOptions2.equalNames(CssConstants.CSSname.STYLE, parent.getNodeName())
	        || LoadOptions2.equalNames(CssConstants.CSSname.SCRIPT, parent.getNodeName()));

	    if (is_bogus && is_script_or_style) {
	      write("<");
	    } else {
	      write("<!--");
	    }

	    write(comment.getData());

	    if (is_bogus && is_script_or_style) {
	      write(">");
	    } else {
	      write("-->");
	    }
	}
	
	/**
	 * Renders document type node
	 * 
	 * @param docType node
	 * @param context traversal context
	 * */
	public void writeDocType(DocumentTypeNode docType, TraversalContext context) {
		// The name is always written as html, whatever name the node holds.
		write("<!DOCTYPE");
		write(' ');
		write("html");
		// With a public id the SYSTEM keyword is left out, and the system id follows only if it is
		// present. With neither id, the result is just <!DOCTYPE html>.
		if (!StringUtils.isNullOrEmpty(docType.getPublicId())) {
			write(' ');
			write("PUBLIC");
			write(' ');
			write(StringUtils.concat("\"", docType.getPublicId(), "\""));

			if (!StringUtils.isNullOrEmpty(docType.getSystemId())) {
				write(' ');
				write(StringUtils.concat("\"", docType.getSystemId(), "\""));
			}
		} else if (!StringUtils.isNullOrEmpty(docType.getSystemId())) {
			write(' ');
			write("SYSTEM");
			write(' ');
			write(StringUtils.concat("\"", docType.getSystemId(), "\""));
		}
		write(">");
	}
	
	/**
	 * Renders cdata node
	 * 
	 * @param cdata node
	 * @param context traversal context
	 * */
	public void writeCData(CDataSection cdata, TraversalContext context) {
		    // The data is written unchanged between the markers.
		    write("<![CDATA[");
		    write(cdata.getData());
		    write("]]>");
	}
	
	/**
	 * Renders xml element node
	 * 
	 * @param element node
	 * @param context traversal context
	 * */
	public void writeElement(XmlElement2 element, TraversalContext context) {
		// The steps run in order: open tag, filtered attributes, close tag. Subclasses depend on
		// shouldWriteAttribute running just before writeAttribute for each attribute.
		writeStartTagOpen(element, context);

	    Iterator attributeEnum = element.getAttributes().getIterator();
	    try {
	      while (attributeEnum.hasNext()) {
	        final AttrImpl attr = (AttrImpl) attributeEnum.next();
	        if (shouldWriteAttribute(attr, context)) {
	          writeAttribute(attr, context);
	        }
	      }
	    } finally {
	      // The iterator is disposed even if writing an attribute throws.
	      if (TypeChecks.isInstanceOf(attributeEnum, Disposable.class)) {
	        ((Disposable) attributeEnum).dispose();
	      }
	    }

	    writeStartTagClose(element, context);
	}
	
	/**
	 * Called for the end tag of an element node; writes nothing by default
	 * 
	 * @param element node
	 * @param context traversal context
	 * */
	public void writeEndTag(XmlElement2 element, TraversalContext context) {
        
    }
	
	/**
	 * Called for the opening of an element node's start tag; writes nothing by default
	 * 
	 * @param element node
	 * @param context traversal context
	 * */
	public void writeStartTagOpen(XmlElement2 element, TraversalContext context) {

	}
	
	/**
	 * Checks whether should render an attribute on an element node
	 * @param attr attribute node
	 * @param context traversal context
	 * */
	public boolean shouldWriteAttribute(AttrImpl attr, TraversalContext context) {
	      // By default every attribute is written.
	      return true;
	}
	
	/**
	 * Renders an attribute on an element node
	 * @param attr attribute node
	 * @param context traversal context
	 * */
	public void writeAttribute(AttrImpl attr, TraversalContext context) {
		  // Only the quoted value is written here. The leading space, name and '=' must come from
		  // shouldWriteAttribute or from an override.
		  write("\"");
		  write(escapeValue(attr.getValue(), context));
		  write("\"");
	}
	
	/**
	 * Escapes value
	 * @param val value to escape
	 * @param context traversal context
	 * 
	 * @return escaped string
	 * */
	public String escapeValue(String val, TraversalContext context) {
		// By default the value is returned unchanged, so quotes inside it are not escaped.
		return val;
	}
	
	/**
	 * Called for the closing of an element node's start tag; writes nothing by default
	 * @param element node
	 * @param context traversal context
	 * */
	public void writeStartTagClose(XmlElement2 element, TraversalContext context) {
		
	}

	@Override
	public void write(String s) {
		target.write(s);
		
	}

	@Override
	public void write(char ch) {
		// This goes straight to the target, so overriding write(String) in a subclass does not
		// change what this method does.
		target.write(CharCodec.charToString(ch));
		
	}

	@Override
	public EncodingHelper getEncoding() {
		return target.getEncoding();
	}

}
