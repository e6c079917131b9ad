/*
 * Holds a style record that adds an alignment byte, an outline level and five flags to the fields
 * it inherits from BaseStyle. Each setter returns the instance, so calls can be chained. Equality
 * and hashing cover both the inherited fields and these seven, so two records filled from the same
 * properties compare equal and hash alike. BorderReader2 creates and fills these records, and
 * BorderWriter turns them back into a property list.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.engine.base.lang.BoolHash;
import com.belvovio.comparison.internal.document.render.engine.base.lang.ByteHelper;
import com.belvovio.comparison.internal.document.render.engine.base.lang.Copyable;
import com.belvovio.comparison.internal.document.render.engine.base.lang.Equality;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public final class BorderProps extends BaseStyle implements Copyable<BorderProps>
{
	public BorderProps(ObjectId objectId)
	{
		// Passes the constant 18 and the object id on to BaseStyle, so every BorderProps carries
		// the same constant.
		super(18, objectId);
	}

	/**
	 * Kept as a raw byte with no range check here, so any value from -128 to 127 is stored as
	 * given.
	 */
	private byte alignment;

	public byte getAlignment()
	{
		return alignment;
	}

	/**
	 * Returns this so that setters can be chained, as in new
	 * BorderProps(id).setKeepNext(true).setKeepLines(true).
	 */
	public BorderProps setAlignment(byte value)
	{
		alignment = value;
		return this;
	}

	private int outlineLevel;


	public int getOutlineLevel()
	{
		return outlineLevel;
	}

	public BorderProps setOutlineLevel(int value)
	{
		outlineLevel = value;
		return this;
	}

	private boolean keepNext;

	public boolean isKeepNext()
	{
		return keepNext;
	}

	public BorderProps setKeepNext(boolean value)
	{
		keepNext = value;
		return this;
	}

	private boolean keepLines;

	public boolean isKeepLines()
	{
		return keepLines;
	}

	public BorderProps setKeepLines(boolean value)
	{
		keepLines = value;
		return this;
	}

	private boolean pageBreakBefore;

	public boolean isPageBreakBefore()
	{
		return pageBreakBefore;
	}

	public BorderProps setPageBreakBefore(boolean value)
	{
		pageBreakBefore = value;
		return this;
	}

	private boolean suppressLineNumbers;

	public boolean isSuppressLineNumbers()
	{
		return suppressLineNumbers;
	}

	public BorderProps setSuppressLineNumbers(boolean value)
	{
		suppressLineNumbers = value;
		return this;
	}

	private boolean contextualSpacing;

	public boolean isContextualSpacing()
	{
		return contextualSpacing;
	}

	public BorderProps setContextualSpacing(boolean value)
	{
		contextualSpacing = value;
		return this;
	}

	/**
	 * Compares by value: the base style fields through isSameStyle, then the alignment, the outline
	 * level and the five flags.
	 */
	public final boolean sameAs(BorderProps other)
	{
		// When both references point to the same object, the method returns at once without
		// comparing any fields.
		if (Equality.refEquals(this, other))
		{
			return true;
		}

		// A null argument is unequal, and this check has to come before any field of other is
		// read.
		if (Equality.refEquals(null, other))
		{
			return false;
		}

		// Inherited fields are compared first through BaseStyle.isSameStyle, then this class's
		// fields in declaration order; the first difference ends the chain with false.
		return super.isSameStyle(other)
				&& getAlignment() == other.getAlignment()
				&& getOutlineLevel() == other.getOutlineLevel()
				&& BoolHash.equal(isKeepNext(), other.isKeepNext())
				&& BoolHash.equal(isKeepLines(), other.isKeepLines())
				&& BoolHash.equal(isPageBreakBefore(), other.isPageBreakBefore())
				&& BoolHash.equal(isSuppressLineNumbers(), other.isSuppressLineNumbers())
				&& BoolHash.equal(isContextualSpacing(), other.isContextualSpacing());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (Equality.refEquals(null, obj))
		{
			return false;
		}

		if (Equality.typeOf(obj).isAssignableFrom(Equality.typeOf(this)) == false)
		{
			return false;
		}

		return sameAs((BorderProps)obj);
	}

	@Override
	public int hashCode()
	{
		// Starts from the BaseStyle hash and folds in each field that sameAs compares by
		// multiplying by 397 and XOR-ing, so equal records get equal hashes; overflow in the
		// multiply simply wraps. For example, a running hash of 1 and a field hash of 2 give 1 *
		// 397 ^ 2 = 399.
		int hashCode = super.hashCode();
		hashCode = (hashCode * 397) ^ ByteHelper.hash(getAlignment());
		hashCode = (hashCode * 397) ^ getOutlineLevel();
		hashCode = (hashCode * 397) ^ BoolHash.hash(isKeepNext());
		hashCode = (hashCode * 397) ^ BoolHash.hash(isKeepLines());
		hashCode = (hashCode * 397) ^ BoolHash.hash(isPageBreakBefore());
		hashCode = (hashCode * 397) ^ BoolHash.hash(isSuppressLineNumbers());
		hashCode = (hashCode * 397) ^ BoolHash.hash(isContextualSpacing());
		return hashCode;
	}
}
