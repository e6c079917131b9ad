/*
 * Models a tessellated shell: an ordered list of structured tessellated items plus one link to a
 * connected face set. createFromSyntaxList_internalized builds an instance from a parsed list of
 * three entries and fills the item slots and the link through parser callbacks. toValues appends
 * the item list and then the link after the inherited values, matching positions 1 and 2 of the
 * parsed list. getReferencedItems reports the same items and link, and all three paths read this
 * state through the accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.delegates.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.values.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.core.parser.ItemReference;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepParser;

import java.util.Iterator;
import java.util.List;

/**
 * a Shell (3D surface) made of assembled triangles.
 * 
 */
public class StepTessellatedShell extends StepTessellatedItem
{

	@Override
	public StepItemType getItemType()
	{
		return StepItemType.TessellatedShell;
	}
	
	public StepTessellatedShell()
	{
		super(StringUtils.EMPTY);
		// Starts with an empty item list so getItems, getReferencedItems and toValues work on a
		// fresh instance; the link stays null until it is set.
		items = new ItemList<StepTessellatedStructuredItem>();
	}
	
	private ItemList<StepTessellatedStructuredItem> items;
	/**
	 * List of items.
	 * 
	 */	
	public final List<StepTessellatedStructuredItem> getItems()
	{
		return ItemList.toJava(getItemList());
	}
	/**
	 * List of items.
	 * 
	 */	
	public final ItemList<StepTessellatedStructuredItem> getItemList()
	{
		return items;
	}
	/**
	 * List of items.
	 * 
	 */	
	public final void setItems(List<StepTessellatedStructuredItem> value)
	{
		setItemList(ItemList.fromJava(value));
	}
	/**
	 * List of items.
	 * 
	 */	
	public final void setItemList(ItemList<StepTessellatedStructuredItem> value)
	{
		// Stores the given list by reference rather than copying into it, so later changes made
		// through that list show in this shell.
		this.items = value;
	}
	
	private StepConnectedFaceSet topoligicalLink;
	/**
	 * Topological link
	 * 
	 */	
	public final StepConnectedFaceSet getTopologicalLink()
	{
		return topoligicalLink;
	}
	/**
	 * Topological link
	 * 
	 */	
	public final void setTopologicalLink(StepConnectedFaceSet value)
	{
		topoligicalLink = value;
	}
	
	@Override
	public List<StepRepresentationItem> getReferencedItems()
	{
		// Collects every item in list order and then the link, so a shell with two items yields
		// three entries: both items, then the link.
		List<StepRepresentationItem> result = new ItemList<StepRepresentationItem>();
		Iterator<StepTessellatedStructuredItem> stepTessellatedStructuredItemIterator = getItemList().iterator();
		try
		{
			while (stepTessellatedStructuredItemIterator.hasNext())
			{
				StepTessellatedStructuredItem item = stepTessellatedStructuredItemIterator.next();
				result.add(item);
			}
		}
		finally
		{
			// Runs in finally, so an iterator that implements Disposable is released even if
			// copying throws.
			if (TypeUtils.isInstanceOf(stepTessellatedStructuredItemIterator, Disposable.class))
				((Disposable) stepTessellatedStructuredItemIterator).dispose();
		}
		result.add(getTopologicalLink());
		return result;
	}
	
	@Override
	public List<Value> toValues(final StepFileWriter writer)
	{
		List<Value> result = new ItemList<Value>();
		Iterator<Value> superIterator = super.toValues(writer).iterator();
		try
		{
			while (superIterator.hasNext())
			{
				Value value = superIterator.next();
				result.add(value);
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(superIterator, Disposable.class))
				((Disposable) superIterator).dispose();
		}
		// Maps each item to a reference from the writer and wraps them in one nested list value; a
		// shell with two items contributes one list of two references here.
		result.add(new ListValue(new EntityQuery<StepTessellatedStructuredItem>(StepTessellatedStructuredItem.class, getItemList()).select(new VertexTransformer.Converter<StepTessellatedStructuredItem, Value>() {
			@Override
			public Value convert(StepTessellatedStructuredItem item)
			{
				return writer.toReference(item);
			}
		}).toList()));
		// The link reference comes after the item list, matching the third entry the parser reads.
		result.add(writer.toReference(getTopologicalLink()));
		return result;
	}
	
	static StepTessellatedShell createFromSyntaxList_internalized(StepParser parser, ListValue list)
	{
		// A one-element array holds the new shell so the anonymous callbacks below can reach it.
		final StepTessellatedShell[] shell = new StepTessellatedShell[] { new StepTessellatedShell() };
		// The entity has three parameters: the name at index 0, the item list at 1 and the link
		// reference at 2.
		ValueConverter.checkListSize(list, 3);
		shell[0].setName(ValueConverter.asString(list.getItems().get_Item(0)));
		ListValue shellList = ValueConverter.asList(list.getItems().get_Item(1));
		/* Reserve one slot per item; the slots are filled when the references resolve. */
		ItemList<StepTessellatedStructuredItem> itemSlots = new ItemList<StepTessellatedStructuredItem>();
		for (int slotIndex = 0; slotIndex < shellList.getItems().size(); ++slotIndex)
		{
			itemSlots.add(null);
		}
		shell[0].setItemList(itemSlots);
		for (int itemIndex = 0; itemIndex < shellList.getItems().size(); ++itemIndex)
		{
			// Copies the loop index into a fresh one-element array on each pass, because the
			// changing loop variable cannot be captured; each callback then writes to its own
			// slot, so item k lands at position k whatever order the callbacks run in.
			final int[] index = new int[] { itemIndex };
			parser.parse(shellList.getItems().get_Item(index[0]), new Callback<ItemReference>(){
				@Override
				public void accept(ItemReference r)
				{
					shell[0].getItemList().set_Item(index[0], r.resolve(StepTessellatedStructuredItem.class));
				}
			});
		}
		parser.parse(list.getItems().get_Item(2), new Callback<ItemReference>(){
			@Override
			public void accept(ItemReference r)
			{
				shell[0].setTopologicalLink(r.resolve(StepConnectedFaceSet.class));
			}
		});
		return shell[0];
	}
}
