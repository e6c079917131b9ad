/*
 * Prunes document nodes during a tree walk and removes paired named nodes. For block nodes with a
 * selector, visitNode deletes matching descendants of types 9 and 10. For other nodes, it flips
 * the current node's name in toggledNames. removeNodes then removes the base's children, also
 * removing a same-named partner for each name left in the set.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.SetCollection;

final class NamedNodeRemover extends NodeFilterBase
{
	private SetCollection<String> toggledNames = new SetCollection<String>();

	private static int[] nodeTypes = { 9, 10 };

	@Override
	protected final void visitNode(DocNode node)
	{
		if (node.isBlockNode())
		{
			if (node.getSelector() != null)
			{
				NodeCollection nodeCol = ((CompositeNode)node).findNodes(nodeTypes, true);
				// The walk goes backwards so that removing a match does not shift indices that are
				// still to be visited.
				for (int i = nodeCol.getCount() - 1; i >= 0; i--)
				{
					DocNode n;
					if (node.getSelector().matches(n = nodeCol.itemAt(i)))
						node.removeChild(n);
				}
			}
		}
		else
		{
			NamedNode el;
			if ((el = TypeCast.safeCast(getCurrentNode(), NamedNode.class)) != null)
			{
				// Each sighting flips the name in or out of the set, so only names seen an odd
				// number of times remain.
				if (toggledNames.contains(el.getName()))
					toggledNames.remove(el.getName());
				else
					toggledNames.add(el.getName());
			}
		}

		super.visitNode(node);
	}

	@Override
	protected final void removeNodes()
	{
		for (DocNode n : getChildren())
		{
			NamedNode el;
			// A toggled named node is removed together with a same-named partner. When no partner
			// is found, continue skips this node as well. Children that are not toggled named
			// nodes are always removed.
			if ((el = TypeCast.safeCast(n, NamedNode.class)) != null && toggledNames.contains(el.getName()))
			{
				NamedNode other;
				if (n.getNodeType() == 9)
					other = findNamedNode(getRootNode().getHeader().getFirstChild(), el.getName(), true);
				else
					other = findNamedNode(getRootNode().getBody().getFirstChild(), el.getName(), false);

				if (other == null)
					continue;

				((DocNode)other).remove();
			}

			n.remove();
		}
	}

	/**
	 * The search starts at item's parent in the header case and at item's next sibling otherwise,
	 * never at item itself. It stops at the first node in the chain that is not a NamedNode.
	 */
	private static NamedNode findNamedNode(DocNode item, String name, boolean isHeaderFooter)
	{
		NamedNode result = isHeaderFooter ? TypeCast.safeCast(item.getParent(), NamedNode.class)
			: TypeCast.safeCast(item.getNextSibling(), NamedNode.class);

		while (result != null)
		{
			if (StringFormatter.areEqual(result.getName(), name))
				return result;
			result = isHeaderFooter ? TypeCast.safeCast(((DocNode)result).getParent(), NamedNode.class)
				: TypeCast.safeCast(((DocNode)result).getNextSibling(), NamedNode.class);
		}

		return null;
	}
}
