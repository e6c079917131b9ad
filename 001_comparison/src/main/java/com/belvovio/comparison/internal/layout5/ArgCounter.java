package com.belvovio.comparison.internal.layout5;

/**
 * Assigns sequential indices to visited elements.
 */
final class ArgCounter extends ArgVisitor
{
	private int count;
	private final TypedKey<Integer, Byte> slotKey;

	/**
	 * Creates a new {@code ArgCounter}.
	 * @param key Key to use.
	 */
	public ArgCounter(TypedKey<Integer, Byte> key)
	{
		setCount(0);
		slotKey = key.copy();
	}

	/**
	 * Stores the next index and the given value on the element.
	 */
	public void emit(ComparisonElement builder, int i)
	{
		int num = getCount();
		setCount(num + 1);
		builder.setValue(Integer.class, slotKey.copy(), num);
		builder.setValue(Integer.class, TypeTags.integerTag10.copy(), i);
	}

	/**
	 * Gets the current count.
	 */
	public final int getCount()
	{
		return count;
	}

	/**
	 * Sets the current count.
	 */
	private void setCount(int value)
	{
		count = value;
	}

	@Override
	public void visit(Object element, int value)
	{
		emit((ComparisonElement) element, value);
	}
}
