package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.StringUtils;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument;

/**
 * Creates links between range items and adds them to the project.
 */

class RangeHandler extends FunctionBinding
{

	/**
	 * Creates new visitor.
	 * @param project project the visitor is applied to.
	 * @param ranges items that links refer to.
	 * @param options visitor options.
	 */
	public RangeHandler(ProjectModel project, ObjectList<RevisionNode> ranges, ErrorHandler options)
	{
		super(project, options);
		this.ranges = ranges;
	}

	/**
	 * Link start range.
	 */
	private RevisionNode startRange;

	/**
	 * Link end range.
	 */
	private RevisionNode endRange;

	/**
	 * Items that links refer to.
	 */
	private ObjectList<RevisionNode> ranges;

	/**
	 * Visit method
	 * @param node current node.
	 * @param parent current node's parent.
	 * @param path path undone.
	 */
	@Override
	public void apply(SourceDocument node, Object parent, String[] path)
	{
		if (!StringUtils.isEmpty(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))) && !StringUtils.isEmpty(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))))
		{
			startRange = CellLinkUtils.findByName(ranges, ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})));
			endRange = CellLinkUtils.findByName(ranges, ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})));
		}
		else
		{
			startRange = CellLinkUtils.findByIntAttr(ranges, ArgumentReader.parseInteger(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
			endRange = CellLinkUtils.findByIntAttr(ranges, ArgumentReader.parseInteger(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
		}
		Link link = new Link(startRange, endRange, CellLinkUtils.mapAlignment(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
		context.getTaskOperations().add(link);
	}

}
