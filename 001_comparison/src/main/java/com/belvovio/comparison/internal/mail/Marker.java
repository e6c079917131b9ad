/*
 * API resource created under defaultName that carries a TaggedValue parent and an integer role;
 * its string form is built by PropertyWriter.toVCardString.
 */
package com.belvovio.comparison.internal.mail;

public class Marker extends ApiResource
{
	public static final String defaultName = StringDecoder.decode(new byte[] {});
	private TaggedValue parent;
	private int role;

	public Marker()
	{
		super(Marker.defaultName);
	}

	public final TaggedValue getParent()
	{
		return this.parent;
	}

	public final void setParent(TaggedValue value)
	{
		this.parent = value;
	}

	public final int getRole()
	{
		return this.role;
	}

	public final void setRole(int value)
	{
		this.role = value;
	}

	@Override
	public String toString()
	{
		return new PropertyWriter().toVCardString(this);
	}
}
