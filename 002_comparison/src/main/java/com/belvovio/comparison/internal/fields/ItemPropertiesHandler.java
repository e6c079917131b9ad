package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.IntParser;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument;

/**
 * Shape elements reader
 */

class ItemPropertiesHandler extends FunctionBinding
{
	/**
	 * Creates new parser.
	 * @param project project being parsed.
	 * @param options visitor options.
	 */
	public ItemPropertiesHandler(ProjectModel project, ErrorHandler options)
	{
		super(project, options);
	}

	/**
	 * Visit method.
	 * @param node current node.
	 * @param parent item to fill.
	 * @param path path undone.
	 */
	@Override
	public void apply(SourceDocument node, Object parent, String[] path)
	{
		Node2 shape = (Node2)parent;
		shape.setTitle(CellLinkUtils.extractValue(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
		shape.setName(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})));
		shape.setId(IntParser.parse(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
		shape.setKind(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})));
	}
}
