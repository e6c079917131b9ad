/*
 * Tracks, while nodes are visited, which nodes depend on an already visited node and records them
 * in copies keyed by the second visited node; also offers a filter that accepts only outline
 * paragraphs at level 26.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.NodeSet;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.util.LinkedHashMap;

final class NodeMatcher implements CloneContext
{
	private NodeSet<DocNode> visited;
	private LinkedHashMap<DocNode, DocNode> copies;
	
	@Override
	public final void visitNode(final DocNode docNode, final DocNode docNode2) {
		// A node is tracked when the node it depends on has already been visited
		boolean b = false;
		switch (docNode.getNodeType()) {
			case 8:
			case 21:
			case 7: {
				b = this.visited.contains(docNode.getParentNode());
				break;
			}
			case 6: {
				b = this.visited.contains(((TableStyleInfo)docNode).getOwnerNode());
				break;
			}
		}
		// Type 6 nodes are marked visited but not recorded, and type 21 nodes are recorded but not
		// marked, so nodes depending on a type 21 node are never tracked.
		if (b) {
			if (docNode.getNodeType() != 6) {
				TypeUtil.putValue(this.copies, docNode2, docNode);
			}
			if (docNode.getNodeType() != 21) {
				this.visited.add(docNode);
			}
		}
	}
	
	static final class EndFilter implements NodeFilter
	{
		private EndFilter() {
		}
		
		@Override
		public final boolean matches(final OutlineParagraph outlineParagraph) {
			if (outlineParagraph.getLevel() == 26) {
				return true;
			}
			return false;
		}
	}
}
