/*
 * Keeps Block entries in an ItemCollection and adapts them to the BaseList overrides, which cast
 * each Object to Block and forward to the typed methods.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;

import java.util.Comparator;

public class BlockList extends BaseList
{
	private final ItemAccess<Block> blocks = new ItemCollection<Block>();
	
	BlockList()
	{
	}
	
	public final boolean addBlock(Block value)
	{
		// Null is rejected here with ArgumentNullException2; insertBlock itself does no null
		// check.
		if (value == null)
		{
			throw new ArgumentNullException2(StringExtensions.decode(new byte[]{}));
		}
		// Appending is an insert at the current size, and the method always reports true.
		insertBlock(size(), value);
		return true;
	}
	
	public void insertBlock(int index, Block value)
	{

		blocks.insertItem(index, value);
	}
	
	public Block getBlock(int index)
	{
		return blocks.getItem(index);
	}
	
	@Override
	public final boolean remove(Object item)
	{
		return blocks.removeItem((Block)item);
	}
	
	public final Block removeBlockAt(int index)
	{
		// The item is read before removal so it can be returned.
		Block item = blocks.getItem(index);
		blocks.removeAt(index);
		return item;
	}
	
	@Override
	public final int size()
	{
		return blocks.size();
	}
	
	@Override
	public void sort(Comparator comparator) {
		super.sort(comparator);
	}
	
	@Override
	public Object remove(int i) {
		return removeBlockAt(i);
	}
	
	@Override
	public void add(int i, Object value) {
		// A non-Block argument fails the cast with ClassCastException before insertBlock runs.
		insertBlock(i, (Block)value);
	}
	
	@Override
	public Object get(int i) {
		return getBlock(i);
	}
	
	@Override
	public boolean add(Object value) {
		return addBlock((Block)value);
	}
	
}
