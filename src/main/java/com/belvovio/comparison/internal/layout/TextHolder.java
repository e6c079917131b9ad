/*
 * Holds one mutable text string, set by the constructor.
 */
package com.belvovio.comparison.internal.layout;

public class TextHolder
{
	public String text = "";
	
	public TextHolder(String item)
	{
		this.text = item;
	}
}
