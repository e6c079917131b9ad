/*
 * Tracks the shared bookkeeping for writing a drawing into a package: the root part, the id
 * factory, a running id counter, the page-to-key table, the item-to-id table, the part being
 * written and a list of pending names. The constructor reads the document from the render context,
 * so that context must be a CadFormatReader. Callers record existing keys through registerKey,
 * which keeps allocateId from handing them out again. Items registered through registerItem take
 * their ids from the id factory rather than from the counter.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.office.slides.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.office.slides.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.office.slides.shapes.core.packaging.PartRelationships;

class DrawingState
{
	private PackagePart2 rootNode;

	private DocumentModel document;

	private PptxSerializationContext idFactory;

	/**
	 * Starts at 1, and allocateId returns the value before incrementing it, so the first id handed
	 * out is 1.
	 */
	private long nextId;
	private final Dictionary2<PageInfo2, Long> keyToOffset;

	private PackagePart2 currentNode;

	private Dictionary2<RenderableHolder, Integer> itemToIndex;

	private ItemList<String> pendingNames;

	DrawingState(RenderContext2 context,
			PptxSerializationContext idFactory, PackagePart2 rootNode)
	{
		nextId = 1;
		pendingNames = new ItemList<String>();

		this.idFactory = idFactory;
		this.rootNode = rootNode;

		document = ((CadFormatReader) context).getDocument();

		keyToOffset = new Dictionary2<PageInfo2, Long>();
		itemToIndex = new Dictionary2<RenderableHolder, Integer>();
	}

	public final PptxSerializationContext getIdFactory()
	{
		return idFactory;
	}

	public final PackagePart2 getRootNode()
	{
		return rootNode;
	}

	public final PartRelationships getRootInfo()
	{
		return rootNode.getRelationships();
	}

	final long allocateId()
	{
		return this.nextId++;
	}

	/**
	 * Example: with nextId 5 and key 9 the counter moves to 10, while a key of 0xFFFFFFFF makes it
	 * wrap to 0.
	 */
	final void registerKey(PageInfo2 info, long key)
	{
		this.keyToOffset.addItem(info, key);

		// ids are compared and advanced as unsigned 32-bit values
		if ((this.nextId & 0xFFFFFFFFL) <= (key & 0xFFFFFFFFL)) this.nextId = ((key & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL;
	}

	final Dictionary2<PageInfo2, Long> getKeyToOffset()
	{
		return keyToOffset;
	}

	final Dictionary2<RenderableHolder, Integer> getItemToIndex()
	{
		return itemToIndex;
	}

	final int registerItem(RenderableHolder item)
	{
		int id = this.getIdFactory().generateId();
		this.itemToIndex.addItem(item, id);
		return id;
	}

	final PackagePart2 getCurrentNode()
	{
		return currentNode;
	}

	final void setCurrentNode(PackagePart2 value)
	{
		currentNode = value;
	}

	final ItemList<String> getPendingNames()
	{
		return pendingNames;
	}
}
