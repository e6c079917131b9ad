package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.v8.model.tree;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.libs.imaging.cad.system.collections.StringMap;
import com.belvovio.comparison.internal.libs.imaging.cad.system.tasks.Attribute;
import com.belvovio.comparison.internal.libs.imaging.cad.system.tasks.NodeType;
import com.belvovio.comparison.internal.libs.imaging.cad.system.tasks.Property;
import com.belvovio.comparison.internal.libs.imaging.cad.system.text.TextBuilder;

/**
 * Represents a tree view control.
 */
@NodeType
public class Tree
{
	/**
	 * Backslash separator used by getFullPath unless it is changed through setPathSeparator.
	 */
	private static final String DEFAULT_SEPARATOR = "\\";

	boolean nodesCollectionClear_internalized;
	StringMap _nodeTable_internalized;

	private String pathSeparator;

	TreeNodeCollection nodes_internalized;

	/**
	 * The default node.
	 */
	public TreeNode Root;

	/**
	 * Initializes a new instance of the Tree class without owner.
	 */
	public Tree()
	{
		pathSeparator = DEFAULT_SEPARATOR;
		_nodeTable_internalized = new StringMap();
		// Root keeps a reference to this Tree. Every attached node finds its Tree by walking up to
		// Root, so Root must be created here.
		Root = new TreeNode(this);
	}

	/**
	 * Gets the tree nodes.
	 *
	 * @return Instance of TreeNodeCollection associated with the root node, created on first access.
	 */
	@Property
	public final TreeNodeCollection getNodes()
	{
		// Created lazily and bound to Root, so nodes added here become children of Root.
		if (nodes_internalized == null)
		{
			nodes_internalized = new TreeNodeCollection(Root);
		}

		return nodes_internalized;
	}

	/**
	 * Gets or sets the delimiter string that the tree node path uses.
	 *
	 * @return The path separator.
	 */
	@Attribute(value = DEFAULT_SEPARATOR, type = String.class)
	public final String getPathSeparator()
	{
		return pathSeparator;
    }
	@Attribute(value = DEFAULT_SEPARATOR, type = String.class)
	public final void setPathSeparator(String value)
	{
		pathSeparator = value;
    }
	/**
	 * Gets the count of tree nodes.
	 *
	 * @param recursive whether the nodes of all subtrees are counted too
	 */
	public final int getNodeCount(boolean recursive)
	{
		// Counts only nodes below Root; Root itself is never included.
		return Root.getNodeCount(recursive);
	}

	/**
	 * Returns a string representation for this control.
	 *
	 * @return A String that represents the tree view control.
	 */
	@Override
	public String toString()
	{
		TextBuilder text = new TextBuilder(super.toString());
		if (getNodes() != null)
		{
			text.append(StringUtils.format(", Nodes.Count: {0}", new Object[] { getNodes().size() }));

			if (getNodes().size() > 0)
			{
				// Shows the first top-level node through TreeNode.toString, e.g. "TreeNode: A".
				text.append(StringUtils.format(", Nodes[0]: {0}", new Object[] { getNodes().get_Item(0) }));
			}
		}
		return text.toString();
	}
}
