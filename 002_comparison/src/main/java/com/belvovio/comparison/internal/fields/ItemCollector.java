package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.StringUtils;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlNode;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlNodeList;

import java.util.Iterator;

/**
 * Adds further values to shapes that were loaded before.
 */

class ItemCollector extends FunctionBinding
{
	/**
	 * Creates new parser.
	 * @param project parsed project.
	 * @param shapes shapes to set.
	 * @param assignations subnodes to parse.
	 * @param options visitor options.
	 */
	ItemCollector(ProjectModel project, ObjectList<Node2> shapes, XmlNodeList assignations, ErrorHandler options)
	{
		super(project, options);
		items = shapes;
		runs = assignations;
	}

	/**
	 * Subnodes to parse.
	 */
	private final XmlNodeList runs;

	/**
	 * Shapes previously loaded.
	 */
	private final ObjectList<Node2> items;

	/**
	 * Visit method.
	 * @param node current node.
	 * @param parent current node's parent.
	 * @param path path undone.
	 */
	@Override
	public void apply(SourceDocument node, Object parent, String[] path)
	{
		collectItems();
	}

	/**
	 * Parse each node.
	 */
	private void collectItems()
	{
		Iterator iterator = runs.iterator();
		while (iterator.hasNext())
		{
		 SourceDocument run = BitUtils.as((XmlNode) iterator.next(), SourceDocument.class);

			// If valid, load its values into the matching shape
			if (run != null)
			{
				String textRef = ArgumentReader.getChildValue(run, StringDecoder.decode(new byte[]{}));
				if (!StringUtils.isEmpty(textRef))
				{
					Node2 shape = Node2.findById(ArgumentReader.parseInteger(textRef), items);

					if (shape != null)
					{
						String textText = ArgumentReader.getChildValue(run, StringDecoder.decode(new byte[]{}));
						if (!StringUtils.isEmpty(textText))
						{
							shape.setDuration(ArgumentReader.parseValue(textText).getValue());
						}

						// Get spans
						ObjectList<ElementRef> spans = buildSpans(run);

						if (spans.size() > 0)
						{
							shape.setChildren(spans);
						}
					}
				}
			}
		}
	}

	/**
	 * Build element spans.
	 * @param run current node.
	 * @return spans built from the node's values.
	 */
	private static ObjectList<ElementRef> buildSpans(SourceDocument run)
	{
		ObjectList<ElementRef> spans = new ObjectList<ElementRef>();

		for (String tag : new String[]{})
		{
			ElementRef span = buildSpan(run, tag);

			if (span != null)
			{
				spans.add(span);
			}
		}
		return spans;
	}

	/**
	 * Build span for specified textual value
	 * @param run current node.
	 * @param tag XML tag path.
	 * @return the span, or null when the value is empty.
	 */
	private static ElementRef buildSpan(SourceDocument run, String tag)
	{
		String textValue = ArgumentReader.getChildValue(run, tag);
		if (!StringUtils.isEmpty(textValue))
		{
			ElementRef span = new ElementRef();
			span.setValue(ArgumentReader.parseValue(textValue).getValue());
			return span;
		}
		return null;
	}
}
