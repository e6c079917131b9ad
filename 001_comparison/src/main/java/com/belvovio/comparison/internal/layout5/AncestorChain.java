package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.Enumerator;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.core.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.iteration.BaseEnumerator;
import com.belvovio.comparison.internal.layout5.runtime.lang.TypeUtil;

import java.util.Iterator;

/**
 * A sequence of ancestors of a layout node
 */

class AncestorChain implements NodeSequence<LayoutNode>
{
	/**
	 * Get the number of nodes constructed in the back sequence
	 */
	private int size;

	public final int getSize()
	{
		return size;
	}

	private void setSize(int value)
	{
		size = value;
	}

	/**
	 * The node that anchors the back sequence
	 */
	private final LayoutNode root;

	/**
	 * The nodes of the chain, starting with the anchor
	 */
	private final ItemCollection<LayoutNode> visited
		= new ItemCollection<LayoutNode>();

	/*  Constructor  */

	/**
	 * Constructor
	 *
	 * @param anchor The node to follow back to the root
	 */
	public AncestorChain(LayoutNode anchor)
	{
		if (anchor == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		root = anchor;
		visited.addItem(root);
		walkAncestors();
	}

	/*  Methods  */

	/**
	 * Follow parent links that stay in the node's segment,
	 * collecting each node reached.
	 */
	private void walkAncestors()
	{
		LayoutNode node = root;
		while (hasParentInSegment(node))
		{
			// Scan all links of the graph for those leading up from the current node
			for (int i = 0; i < root.getGraph().getLinks().size(); i++)
			{
				NodeLink lk = root.getGraph().getLinks().getItem(i);
				if (lk.getChild().isSameNode(node))
				{
					if (node.getSegment().isSameSegment(lk.getParent().getSegment()))
					{
						node = lk.getParent();
						visited.addItem(node);
					}
				}
			}
		}
		setSize(visited.size());
	}

	/**
	 * Test if a node has a child link from a node of its own segment
	 *
	 * @param node The node to test
	 * @return true if such a link exists, false otherwise
	 */
	static boolean hasChildInSegment(LayoutNode node)
	{
		// Makes sure they're in the same segment
		if (node.getSegment() != null && node.hasChildLinks())
		{
			Iterator iterator = node.getChildLinks().getEnumerator();
			try
			{
				while (iterator.hasNext())
				{
					NodeLink lk = (NodeLink) iterator.next();
					if (lk.getChild().getSegment() == null)
					{
						continue;
					}

					if (lk.getChild().getSegment().isSameSegment(
						node.getSegment()))
					{
						return true;
					}
				}
			}
			finally
			{
				if (TypeUtil.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
		return false;
	}

	/**
	 * Test if a node has a parent link to a node of its own segment
	 *
	 * @param node The node to test
	 * @return true if such a link exists, false otherwise
	 */
	private static boolean hasParentInSegment(LayoutNode node)
	{
		if (node.getSegment() == null)
		{
			return false;
		}
		// Makes sure they're in the same segment
		if (node.hasParentLinks())
		{
			Iterator iterator = node.getParentLinks().getEnumerator();
			try
			{
				while (iterator.hasNext())
				{
					NodeLink lk = (NodeLink) iterator.next();
					if (lk.getParent().getSegment() == null)
					{
						continue;
					}

					if (lk.getParent().getSegment().isSameSegment(
						node.getSegment()))
					{
						return true;
					}
				}
			}
			finally
			{
				if (TypeUtil.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
		return false;
	}

	/**
	 * Get a new instance of the enumerator for this instance
	 *
	 * @return The enumerator object
	 */
	@Override
	public final Enumerator<LayoutNode> getEnumerator()
	{
		return visited.enumerateItems();
	}

	/**
	 * Get the enumerator without its element type
	 *
	 * @return The enumerator
	 */
	@Override
	public BaseEnumerator getUntypedEnumerator()
	{
		return getEnumerator();
	}

	/**
	 * Get a new instance of the enumerator as an iterator
	 *
	 * @return The enumerator object
	 */
	@Override
	public Iterator iterator()
	{
		return getEnumerator();
	}
}
