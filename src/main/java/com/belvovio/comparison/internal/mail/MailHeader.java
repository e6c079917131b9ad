/*
 * Stores an integer order and a string label. Each constructor sets one or both through the
 * setters, and only the label has a getter.
 */
package com.belvovio.comparison.internal.mail;

public class MailHeader
{
	private int order;
	private String label;

	MailHeader(int order)
	{
		this.setOrder(order);
	}

	MailHeader(String label)
	{
		this.setLabel(label);
	}

	MailHeader(int order,  String label)
	{
		this.setOrder(order);
		this.setLabel(label);
	}

	public final void setOrder(int value)
	{
		this.order = value;
	}

	public final String getLabel()
	{
		return this.label;
	}

	public final void setLabel(final String value)
	{
		label = value;
	}
}
