package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.DoubleParser;
import com.belvovio.comparison.internal.layout5.runtime.core.MathHelper;
import com.belvovio.comparison.internal.layout5.runtime.globalization.Locales;

public class PdfDocumentOptions
{
	/** 
	 Initializes a new instance from another one with the given state. 
	 
	 @param start The start.
	 @param state The state.
	 @param source The instance to copy points, category and amount from.
	*/
	PdfDocumentOptions(int start, byte state, PdfDocumentOptions source)
	{
		this.setStart(start);
		this.setEndPoint(source.getEndPoint().copy());
		this.setStartPoint(source.getStartPoint().copy());
		this.setKind(source.getKind());
		this.setState(state);
		source.amount.copyTo(amount);
	}

	/** 
	 Initializes a new instance of the class. 
	 
	 @param start The start.
	 @param endPoint The end point.
	 @param startPoint The start point.
	 @param amount The amount.
	 @param category The category.
	 @param state The state.
	*/
	PdfDocumentOptions(int start, DateTime endPoint, DateTime startPoint, Bound amount, byte category, byte state)
	{
		if (Bound.lessThan(amount, Bound.ZERO))
		{
			throw new FormatArgumentException(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));
		}
		
		this.setStart(start);
		this.setEndPoint(endPoint.copy());
		this.setStartPoint(startPoint.copy());
		this.setKind(category);
		this.setState(state);
		this.assignAmount(amount.copy());
	}
	
	/** 
	 Initializes a new instance of the class using an amount in seconds, rounded to two digits. 
	 
	 @param start The start.
	 @param endPoint The end point.
	 @param startPoint The start point.
	 @param amount The seconds amount.
	 @param category The category.
	 @param state The state.
	*/
	PdfDocumentOptions(int start, DateTime endPoint, DateTime startPoint, double amount, byte category, byte state) 
	{
		this(start, endPoint.copy(), startPoint.copy(), Bound.ZERO.copy(), category, state);
		setValue(MathHelper.round(amount, 2));
	}
	
	/** 
	 Creates a copy of the given instance with the given state. 
	 
	 @param position The source instance.
	 @param state The state.
	 @return The new instance.
	*/
	static PdfDocumentOptions create(PdfDocumentOptions position, byte state)
	{
		return new PdfDocumentOptions(position.getStart(), state, position);
	}
	
	/** 
	 Creates a new instance of the class. 
	 
	 @param start The start.
	 @param endPoint The end point.
	 @param startPoint The start point.
	 @param amount The amount in seconds.
	 @param category The category.
	 @param state The state.
	*/
	static PdfDocumentOptions create(int start, DateTime endPoint, DateTime startPoint, double amount, byte category, byte state)
	{
		if (amount < 0)
		{
			throw new FormatArgumentException(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));
		}
		return new PdfDocumentOptions(start, endPoint.copy(), startPoint.copy(), amount, category, state);
	}
	
	/** 
	 Creates a new instance of the class. 
	 
	 @param start The start.
	 @param endPoint The end point.
	 @param startPoint The start point.
	 @param amount The amount.
	 @param category The category.
	 @param state The state.
	*/
	static PdfDocumentOptions create(int start, DateTime endPoint, DateTime startPoint, Bound amount, byte category, byte state)
	{
		if (Bound.lessThan(amount, Bound.ZERO))
		{
			throw new FormatArgumentException(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));
		}
		return new PdfDocumentOptions(start, endPoint.copy(), startPoint.copy(), amount.copy(), category, state);
	}

	/** 
	 Initializes a new instance of the class. 
	*/
	public PdfDocumentOptions()
	{
	}
	
	/** 
	 The attached
	*/
	private boolean attached;
	/** 
	 Gets a value indicating whether this  is attached. 
	 
	 true if attached; otherwise, false.
	*/
	final boolean isAttached()
	{
		return attached;
	}
	
	/** 
	 Sets a value indicating whether this  is attached. 
	 
	 value true if attached; otherwise, false.
	*/
	final void setAttached(boolean attached)
	{
		this.attached = attached;
	}
	
	/** 
	 The owner
	*/
	private NumberParser owner;
	
	/** 
	 Gets the owner. 
	 
	 The owner.
	*/
	final NumberParser getOwner()
	{
		return owner;
	}
	
	/** 
	 Sets the owner. 
	 
	 value The owner.
	*/
	final void setOwner(NumberParser value)
	{
		owner = value;
	}

	/** 
	 Gets the end point. 
	*/
	DateTime getEndPoint()
	{
		return this.endPoint.copy();
	}
	/** 
	 Sets the end point and notifies the owner when it changes. 
	*/
	void setEndPoint(DateTime proposedEndPoint)
	{
		if (DateTime.notEquals(this.endPoint, proposedEndPoint))
		{
			proposedEndPoint.copyTo(endPoint);
			notifyChanged();
		}
	}
	
	/** 
	 Backing storage for the endPoint property. 
	 
	*/
	private DateTime endPoint = new DateTime();
	
	/** 
	 The state
	*/
	private byte state = -1;
	
	/** 
	 Gets the state. 
	 
	 The state.
	*/
	public final byte getState()
	{
		return this.state;
	}
	
	/** 
	 Sets the state. Resets the amount when the special category status changes. 
	 
	 value The state.
	*/
	public final void setState(byte value)
	{
		if (this.state != value)
		{
			notifyChanged();
		}
		if (TimeTable.isSpecialCategory(value) != TimeTable.isSpecialCategory(this.state))
		{
			Bound.ZERO.copyTo(amount);
		}
		this.state = value;
	}
	
	/** 
	 The start
	*/
	private int start;
	
	/** 
	 Gets the start. 
	 
	 The start.
	*/
	public final int getStart()
	{
		return this.start;
	}
	
	/** 
	 Sets the start. 
	 
	 value The start.
	*/
	public final void setStart(int value)
	{
		this.start = value;
	}
	
	/** 
	 The category
	 */
	private byte kind;
	
	/** 
	 Gets the category. 
	 
	 The category.
	*/
	public final byte getKind()
	{
		return this.kind;
	}
	
	/** 
	 Sets the category. 
	 
	 value The category.
	*/
	public final void setKind(byte value)
	{
		this.kind = value;
	}
	
	/** 
	 Formats string with representation of the value. 
	*/
	public final String formatValue()
	{
		if (TimeTable.isSpecialCategory(this.getState()))
		{
			return DoubleParser.format(getNumericValue(), Locales.getInvariant());
		}
		return DurationUtils.toIsoString(amount.copy());
	}
	
	/** 
	 Gets the amount expressed in seconds. 
	*/
	public final double getNumericValue()
	{
		return TimeTable.toSeconds(amount.copy());
	}
	
	/** 
	 Sets the amount expressed in seconds. 
	 
	 value Amount in seconds.
	*/
	public final void setValue(double value)
	{
		Bound newAmount = TimeTable.toTicks(value).copy();
		if (Bound.notEquals(newAmount, amount))
		{
			newAmount.copyTo(amount);
			notifyChanged();
		}
	}
	
	/** 
	 Assigns the amount. 
	 
	 @param newAmount The new amount.
	*/
	final void assignAmount(Bound newAmount)
	{
		if (Bound.notEquals(amount, newAmount))
		{
			newAmount.copyTo(amount);
			notifyChanged();
		}
	}
	
	/** 
	 The amount
	*/
	private Bound amount = new Bound();
	
	/** 
	 Gets raw instance of the amount. 
	*/
	Bound getAmount()
	{
		return amount;
	}
	
	/** 
	 Gets a value indicating whether the amount equals zero. 
	*/
	final boolean isUnset()
	{
		return Bound.areEqual(amount, Bound.ZERO);
	}

	/** 
	 Gets the start point. 
	*/
	DateTime getStartPoint()
	{
		return this.startPoint.copy();
	}
	/** 
	 Sets the start point and notifies the owner when it changes. 
	*/
	void setStartPoint(DateTime proposedStartPoint)
	{
		if (DateTime.notEquals(this.startPoint, proposedStartPoint))
		{
			proposedStartPoint.copyTo(startPoint);
			notifyChanged();
		}
	}
	
	/** 
	 Backing storage for the startPoint property. 
	*/
	private DateTime startPoint = new DateTime();

	private void notifyChanged()
	{
		if (owner == null || owner.getListener() == null)
		{
			return;
		}
		owner.getListener().run();
	}
}
