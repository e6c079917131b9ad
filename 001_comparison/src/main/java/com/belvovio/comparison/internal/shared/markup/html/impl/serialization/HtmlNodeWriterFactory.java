/*
 * Chooses the writer for a node from its parent's name and wraps it in AccessorAnnotation when
 * indented output is asked for; CSS fragments get a CssWriter, wrapped in ImportingCssWriter under
 * the same option.
 */
package com.belvovio.comparison.internal.shared.markup.html.impl.serialization;

import com.belvovio.comparison.internal.shared.markup.html.LoadOptions2;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.shared.markup.html.impl.cssserializer.CssSerializerOptions;
import com.belvovio.comparison.internal.css.visit.CssWriter;
import com.belvovio.comparison.internal.css.visit.ImportingCssWriter;
import com.belvovio.comparison.internal.css.visit.NodeVisitor;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.shared.markup.html.impl.serializer.SerializerOptions;

/**
 * NodeWriterFactory that overrides default behaviour and creates 
 * instances of classes derived from HtmlNodeWriter class.
 * 
 * */
public class HtmlNodeWriterFactory extends NodeWriterFactory {
	
	@Override
	public HtmlNodeWriter createNodeWriter(Node2 node, SerializerOptions options,
			RenderEnvironment environment) {		
		HtmlNodeWriter result;
		// Textarea is included here, unlike the style and script check in
		// HtmlNodeWriter.writeComment. Only the parent node's name decides which writer is
		// used.
		Node2 parent = node.getParentNode();
		// Names are compared with LoadOptions2.equalNames; a node without a parent always takes
		// the ElementHtmlWriter branch.
		boolean is_script_or_style = parent != null
			        && (LoadOptions2.equalNames(CssConstants.CSSname.STYLE, parent.getNodeName())
			        || LoadOptions2.equalNames(CssConstants.CSSname.SCRIPT, parent.getNodeName())
			        || LoadOptions2.equalNames(CssConstants.CSSname.TEXTAREA, parent.getNodeName()));
		// Content of style, script or textarea gets TopologyRasterizer, so these children are not
		// written through ElementHtmlWriter's tag and attribute rules.
		if (is_script_or_style)
			result = new TopologyRasterizer(environment);
		else
			result = new ElementHtmlWriter(environment);
		
		// The wrapper is returned in place of the chosen writer, so callers get AccessorAnnotation
		// whenever indentation is on.
		if (options.isIndented()) {
			result = new AccessorAnnotation(result);
		}
		return result;
	}

	@Override
	public NodeVisitor createFragmentWriter(
			CssSerializerOptions options, RenderEnvironment environment) {
		// Indentation adds an ImportingCssWriter layer around the same CssWriter that is returned
		// alone otherwise.
		if (options.isIndented()) {
			return new ImportingCssWriter(new CssWriter(environment));
		}
		return new CssWriter(environment);
	}
	
}
