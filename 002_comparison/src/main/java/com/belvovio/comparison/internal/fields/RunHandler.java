package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.StringUtils;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlNode;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlNodeList;

/**
 * Adds further values to styles already registered with the project.
 */

class RunHandler extends FunctionBinding
{
	/**
	 * @param project project being parsed.
	 * @param nextRun subnodes to parse.
	 * @param options visitor options.
	 */
	RunHandler(ProjectModel project, XmlNodeList nextRun, ErrorHandler options)
	{
		super(project, options);
		runs = nextRun;
	}

	/**
	 * First level subnodes.
	 */
	private XmlNodeList runs;

	/**
	 * Style to set.
	 */
	private Calculation styleTarget;

	/**
	 * Current span nodes.
	 */
	private ObjectList<ElementRef> spans;

	/**
	 * Current span.
	 */
	private ElementRef currentSpan;

	/**
	 * Current span tag names.
	 */
	private String[] texts;

	/**
	 * Current element node.
	 */
	private SourceDocument currentRun;

	/**
	 * Visit method.
	 * @param node current node.
	 * @param parent current node's parent.
	 * @param path path undone.
	 */
	@Override
	public void apply(SourceDocument node, Object parent, String[] path)
	{
		collectRuns();
	}

	/**
	 * Parses all subnodes.
	 */
	private void collectRuns()
	{
		for (XmlNode child : (Iterable<XmlNode>) runs)
		{
			if (BitUtils.is(child, SourceDocument.class))
			{
				currentRun = (SourceDocument) child;

				if (StringUtils.isEmpty(ArgumentReader.getChildValue(currentRun, StringDecoder.decode(new byte[]{}))))
				{
					continue;
				}
				styleTarget = context.getActivityList().findByIndex(ArgumentReader.parseInteger(ArgumentReader.getChildValue(currentRun, StringDecoder.decode(new byte[]{}))));

				if (styleTarget == null)
				{
					continue;
				}
				// Assign duration
				if (!StringUtils.isEmpty(ArgumentReader.getChildValue(currentRun, StringDecoder.decode(new byte[]{}))))
				{
					styleTarget.setValue(PropKeys.DURATION.key(), ArgumentReader.parseValue(ArgumentReader.getChildValue(currentRun, StringDecoder.decode(new byte[]{}))).getValue());
				}
				// Assign number
				if (!StringUtils.isEmpty(ArgumentReader.getChildValue(currentRun, StringDecoder.decode(new byte[]{}))))
				{
					styleTarget.setValue(PropKeys.NUMBER.key(), ArgumentReader.parseDouble(ArgumentReader.getChildValue(currentRun, StringDecoder.decode(new byte[]{}))));
				}
				// Assign spans to styles
				resetSpans();

				if (spans.size() > 0)
				{
					styleTarget.setGroups(new SpanGroup(styleTarget, spans));
				}
			}
		}
	}

	/**
	 * Add spans from texts
	 */
	private void resetSpans()
	{
		// Reset groups
		spans = new ObjectList<ElementRef>();
		texts = new String[]{};

		// Add each span
		for (String path : texts)
		{
			addSpan(path);
		}
	}

	/**
	 * Add span
	 * @param path tag path.
	 */
	private void addSpan(String path)
	{
		// Extract values
		if (!StringUtils.isEmpty(ArgumentReader.getChildValue(currentRun, path)))
		{
			currentSpan = new ElementRef();
			currentSpan.setValue(ArgumentReader.parseValue(ArgumentReader.getChildValue(currentRun, path)).getValue());
			spans.add(currentSpan);
		}
	}
}
