package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Base for contact elements carrying tags and an order value.
 */
public class ContactElement
{
	private final EmptyList<String> tags = new EmptyList<String>();
	private int order;

	/**
	 * Gets tags option.
	 *
	 * @return Return the tags collection.
	 */
	EmptyList<String> getTags()
	{
		return this.tags;
	}

	/**
	 * Represent the additional order parameter for the field as the value.
	 *
	 * @return Return the order value property.
	 */
	public final int getOrder()
	{
		return this.order;
	}
}
