/*
 * Fixes up textbox links between shapes after their ids change. addShape collects every shape and
 * groups those with a nonzero next link id by that id. resolveLinks then remaps property 4124 and
 * link target ids through a lazily created IdMapper, and points each group's first member at the
 * shape whose old id matched the group. It also indexes chain starts and type-8 textboxes by shape
 * id. relinkAll strips property 138 from members of unmatched groups, with a warning, follows next
 * links to build chains, and hands them to assignChainIds. All addShape calls must come before
 * resolveLinks, which empties linkGroups.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.IndexedList;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.css.internal.NodeList;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Helper class for resolving the textbox links.
 */
final class TextboxLinkResolver
{
	/**
	 * The shape id mapper.
	 */
	private IdMapper idMapper;

	/**
	 * All the shapes.
	 */
	private ArrayList<BookmarkNode> shapes = new ArrayList<BookmarkNode>();

	/**
	 * The shape link groups.
	 */
	private LinkedHashMap<Integer, ArrayList<BookmarkNode>> linkGroups;

	/**
	 * Initializes a new instance of the TextboxLinkResolver class.
	 */
	TextboxLinkResolver()
	{
		// The LinkedHashMap keeps groups in the order their link id first appeared. relinkAll
		// removes the leftover links in that order.
		this.linkGroups = new LinkedHashMap<Integer, ArrayList<BookmarkNode>>();
	}

	/**
	 * Adds a shape.
	 */
	final int addShape(BookmarkNode shape)
	{
		// A shape whose next link id is 0 is only added to shapes and joins no group. The method
		// always returns 0.
		groupByChain(shape);
		ListUtil.addItem(shapes, shape);
		return 0;
	}

	/**
	 * Corrects all references.
	 */
	final void resolveLinks()
	{
		IndexedList<BookmarkNode> textboxes = new IndexedList<BookmarkNode>();
		IndexedList<BookmarkNode> chainStarts = new IndexedList<BookmarkNode>();

		for (BookmarkNode item : shapes)
		{
			BookmarkNode shape = item;
			// id holds the shape's id before remapping. relinkGroup later uses this old value to
			// find shapes that linked to this shape.
			int id = shape.getProperties().contains(4124) ? (Integer)shape.getProperties().get(4124) : 0;
			if (shape.needsIdRemap())
			{
				int newId = getIdMapper().map(id);
				shape.getProperties().set(4124, newId == 0 ? getIdMapper().map(newId) : newId);
			}

			if (shape.getShapeInfo().getTextboxData() != null && shape.getShapeInfo().getTextboxData().getLinkTarget() != null)
			{
				LinkTarget target = shape.getShapeInfo().getTextboxData().getLinkTarget();
				int targetId;
				if (shape.needsIdRemap())
				{
					// A shape that needs remapping gives its link target its own newly stored
					// property 4124. The target's id is not mapped in that case.
					targetId = (Integer)shape.getProperties().get(4124);
				}
				else
				{
					int mappedId = getIdMapper().map(target.getId());
					targetId = mappedId == 0 ? getIdMapper().map(mappedId) : mappedId;
				}
				target.setId(targetId);
			}

			// Example: shapes A and B both have next link id 7. When the shape with old id 7 and
			// shape id 12 arrives, A's next link id becomes 12 and B loses its link with a
			// warning.
			relinkGroup(id, shape.getShapeId());

			/* Collect the starts of the textbox chains. */
			if ((shape.hasTextbox()) && ((shape.getNextLinkId() > 0) && (shape.getChainId() == 0 && shape.getLinkIndex() == 0)))
			{
				// A chain start has a textbox, a positive next link id, and both chain id and link
				// index of 0.
				chainStarts.set(shape.getShapeId(), shape);
			}

			if (shape.getShapeInfo().getShapeType() == 8)
			{
				// Only shapes of type 8 can be found by findNext as the next shape in a chain.
				textboxes.set(shape.getShapeId(), shape);
			}
		}

		relinkAll(textboxes, chainStarts);
	}

	/**
	 * Assigns the id to the chain.
	 */
	static void assignIds(BookmarkNode first, NodeList<BookmarkNode> chain, Document doc)
	{
		// A new chain id is taken only when the start already has a positive one.
		if (first.getChainId() > 0)
		{
			first.setChainId(doc.nextChainId());
		}

		// The first shape, and its companion if present, receive the same two allocated values
		// before the rest of the chain is linked.
		int chainIndex = doc.allocateIds(doc.getIdBase(), chain.getCount());
		int zOrder = doc.nextShapeId();
		first.getProperties().putInt(4124, chainIndex);
		first.getProperties().putInt(138, zOrder);
		if (first.getCompanionShape() != null)
		{
			first.getCompanionShape().getProperties().putInt(4124, chainIndex);
			first.getCompanionShape().getProperties().putInt(138, zOrder);
		}

		linkChain(first, chain, doc);
	}

	/**
	 * Assigns the ids to the shapes by chains.
	 */
	static void assignChainIds(IndexedList<BookmarkNode> chainStarts, LinkedHashMap<Integer, NodeList<BookmarkNode>> allChains)
	{
		for (BookmarkNode start : chainStarts.getValues())
		{
			BookmarkNode shape = start;
			NodeList<BookmarkNode> chain;

			if ((chain = TypeCast.lookup(allChains, shape.getChainId())) != null)
			{
				assignIds(shape, chain, shape.getDocument());
			}
		}
	}

	/**
	 * Links the chain.
	 */
	private static void linkChain(BookmarkNode first, NodeList<BookmarkNode> chain, Document doc)
	{
		// Worked trace: for a chain of 3 whose first shape has property 138 of 50, shape 0 gets
		// 4124 = 50 and 138 = n1, shape 1 gets 4124 = n1 and 138 = n2, and shape 2 gets 4124 = n2
		// but no 138. Each element must be a Shape2, or the cast throws.
		int linkId = first.getChainId();

		int chainIndex = (Integer)first.getProperties().get(138);
		for (int linkSequence = 0; linkSequence < chain.getCount(); linkSequence++)
		{
			Shape2 shape = (Shape2)chain.getAt(linkSequence);
			shape.setLinkChainId(linkId);
			shape.getProperties().putInt(4124, chainIndex);

			BookmarkNode companion = shape.getCompanionShape();
			if (companion != null)
			{
				companion.getProperties().putInt(4124, chainIndex);
			}

			if (linkSequence < chain.getCount() - 1)
			{
				chainIndex = doc.nextShapeId();
				shape.getProperties().putInt(138, chainIndex);
				if (companion != null)
				{
					companion.getProperties().putInt(138, chainIndex);
				}
			}
		}
	}

	/**
	 * Groups the shapes by the chain.
	 */
	private void groupByChain(BookmarkNode shape)
	{
		// A next link id of 0 means the shape is not grouped.
		if (shape.getNextLinkId() == 0)
		{
			return;
		}

		int linkId = shape.getNextLinkId();
		if (!linkGroups.containsKey(linkId))
		{
			linkGroups.put(linkId, new ArrayList<BookmarkNode>());
		}

		ListUtil.addItem(linkGroups.get(linkId), shape);
	}

	/**
	 * Relinks the textboxes in group.
	 */
	private void relinkGroup(int shapeId, int newOrder)
	{
		if (!linkGroups.containsKey(shapeId))
		{
			return;
		}

		ArrayList<BookmarkNode> chain = linkGroups.get(shapeId);
		BookmarkNode first = chain.get(0);
		first.setNextLinkId(newOrder);

		for (int idx = 1; idx < chain.size(); idx++)
		{
			removeLink(chain.get(idx));
		}

		// Removing the key makes relinkAll treat this group as resolved, so its first member keeps
		// its new link.
		TypeCast.removeKey(linkGroups, shapeId);
	}

	/**
	 * Relinks all the broken links.
	 */
	private void relinkAll(IndexedList<BookmarkNode> textboxes, IndexedList<BookmarkNode> chainStarts)
	{
		// Any group still present had no shape with a matching old id, so every member loses its
		// link.
		for (ArrayList<BookmarkNode> chain : linkGroups.values())
		{
			for (BookmarkNode item : chain)
			{
				BookmarkNode shape = item;
				removeLink(shape);
			}
		}

		linkGroups.clear();
		LinkedHashMap<Integer, NodeList<BookmarkNode>> allChains = new LinkedHashMap<Integer, NodeList<BookmarkNode>>();
		for (BookmarkNode start : chainStarts.getValues())
		{
			BookmarkNode current = start;
			BookmarkNode next = findNext(current, textboxes);
			// A chain id is drawn only when the start has a next textbox. Otherwise it stays 0 and
			// the loop body never runs.
			int chainId = (next != null) ? current.getDocument().nextChainId() : 0;
			// Follows next links until findNext returns null or a shape repeats. Sequence numbers start at 1.
			HashSet<BookmarkNode> visited = new HashSet<BookmarkNode>();
			visited.add(current);
			for (int idx = 1; next != null && visited.add(next); idx++)
			{
				// current stays the chain start throughout the loop, so every linked shape goes
				// into the list keyed by the start's chain id, at its sequence position.
				current.setChainId(chainId);
				next.setLinkChainId(chainId);
				next.setLinkSequence(idx);
				if (!allChains.containsKey(current.getChainId()))
				{
					allChains.put(current.getChainId(), new NodeList<BookmarkNode>());
				}

				NodeList<BookmarkNode> singleChain = allChains.get(current.getChainId());
				singleChain.set(next.getLinkSequence(), next);
				next = findNext(next, textboxes);
			}
		}

		assignChainIds(chainStarts, allChains);
	}

	/**
	 * Gets the next textbox.
	 */
	private static BookmarkNode findNext(BookmarkNode shape, IndexedList<BookmarkNode> textboxes)
	{
		// A next link id of 0 or below gives null, as does an id with no type-8 textbox.
		return shape.getNextLinkId() > 0 ? textboxes.get(shape.getNextLinkId()) : null;
	}

	/**
	 * Gets or creates the new ID mapper.
	 */
	private IdMapper getIdMapper()
	{
		if (idMapper == null)
		{
			idMapper = new IdMapper();
		}

		return idMapper;
	}

	/**
	 * Removes textbox link.
	 */
	private static void removeLink(BookmarkNode shape)
	{
		// The shape's property 138 is removed, and a warning naming the shape id is sent to the
		// document's warning callback.
		shape.removeProperty(138);
		NodeComparerHelper.warn(shape.getDocument().getWarningCallback(), 65536, 17, "Invalid textbox link for shape {0}, removed.", new Object[]{Integer.valueOf(shape.getShapeId())});
	}
}
