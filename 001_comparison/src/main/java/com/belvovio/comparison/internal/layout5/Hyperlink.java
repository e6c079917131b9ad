/*
 * A Marker option whose constructor tags it with type code 10.
 */
package com.belvovio.comparison.internal.layout5;

public class Hyperlink extends BaseOptions implements Marker
{
	public Hyperlink()
	{
		setType(10);
	}
}
