/*
 * Pairs a text ObjectId with a Position and gives them value equality and a matching hash.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class Label extends ObjectNode
	implements com.belvovio.comparison.internal.c.a.n.b.runtime.Copyable<Label>
{
	private final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId text;
	private final Position position;

	public Label(com.belvovio.comparison.internal.c.a.n.b.context.ObjectId text, Position position)
	{
		this.text = text;
		// The position is copied here and again in getPosition, so callers work on copies rather
		// than on the stored value.
		this.position = position.copy();
	}

	public final com.belvovio.comparison.internal.c.a.n.b.context.ObjectId getText()
	{
		return this.text;
	}

	public final Position getPosition()
	{
		return this.position.copy();
	}

	/**
	 * Returns false for null and true for the same instance; otherwise text must match under
	 * Equality.equalValues and the positions under Position.equalsValue.
	 */
	public final boolean equalsLabel(Label other)
	{
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(null, other))
		{
			return false;
		}
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(this, other))
		{
			return true;
		}
		return (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.equalValues(getText(), other.getText())) && (getPosition().equalsValue(other.getPosition().copy()));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(null, obj))
		{
			return false;
		}
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.referenceEquals(this, obj))
		{
			return true;
		}
		// Runtime types must match exactly, so a subclass instance is never equal to a plain
		// Label, even when its fields are the same.
		if (com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(obj) != com.belvovio.comparison.internal.c.a.n.b.runtime.Equality.getType(this))
		{
			return false;
		}
		return equalsLabel((Label) obj);
	}

	@Override
	public int hashCode()
	{
		// A null text counts as 0, so the hash is then just the position hash, since 0 * 397 is 0
		// and 0 ^ h is h.
		return (getText() != null ? getText().hashCode() : 0) * 397 ^ getPosition().hashCode();
	}
}
