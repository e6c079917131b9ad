/*
 * Builds a fixed set of BitMaskPattern buffers from an IndexedRecordMap. The constructor looks up
 * twenty-two entries by numeric id and five more with consecutive ids for the sample array. When
 * the class is initialized, which happens before the first constructor call, the static
 * initializer registers a BitOps.Iterables factory for BitMaskPattern. Outside the class, only
 * bufferFive and the sample array are readable.
 */
package com.belvovio.comparison.internal.layout5;

final class SettingsBuffers
{
	static
	{
		// create() delegates to copy(), and here copy() returns a fresh pattern on each call.
		com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.registerFactory(BitMaskPattern.class, new com.belvovio.comparison.internal.layout5.base.BitOps.Factory()
		{
			public BitMaskPattern copy()
			{
				return new BitMaskPattern();
			}

			@Override
			public Object create()
			{
				return copy();
			}
		});
	}

	/**
	 * Each lookup result has copy() applied before its setter is called, and each setter applies
	 * copy() again before storing. The setters run after the field initializers, so each replaces
	 * the default pattern its field starts with.
	 */
	public SettingsBuffers(IndexedRecordMap sets)
	{
		int index;
		setBufferTwelve(sets.getEntry(205520896).copy());
		setBufferTwentyOne(sets.getEntry(205520923).copy());
		setBufferTwenty(sets.getEntryOrThrow(205521194).copy());
		setBufferNine(sets.getEntryChecked(205521045).copy());
		setBufferEleven(sets.getEntryChecked(205521032).copy());
		setBufferTen(sets.getEntryChecked(205520980).copy());
		setBufferSixteen(sets.getEntry(205520916).copy());
		setBufferFive(sets.getEntry(205521059).copy());
		setBufferSeventeen(sets.getEntry(205520921).copy());
		setBufferFifteen(sets.getEntry(205520897).copy());
		setBufferThirteen(sets.getEntry(205520898).copy());
		setBufferTwentyTwo(sets.getEntry(205521207).copy());
		setBufferSix(sets.getEntry(205520906).copy());
		setBufferEight(sets.getEntry(205520899).copy());
		setBufferSeven(sets.getEntry(205520931).copy());
		setBufferEighteen(sets.getEntry(205521148).copy());
		setBufferFourteen(sets.getEntry(205521195).copy());
		setBufferNineteen(sets.getEntryChecked(205521172).copy());
		setBufferOne(sets.getEntry(205520913).copy());
		setBufferThree(sets.getEntry(205520911).copy());
		setBufferFour(sets.getEntryChecked(205520964).copy());
		setBufferTwo(sets.getEntryChecked(205520965).copy());
		// The five-slot array is created through ArrayCopy with the BitMaskPattern type token,
		// then unwrapped and cast to a typed array.
		setSampleArray((BitMaskPattern[])com.belvovio.comparison.internal.layout5.base.numeric.ArrayCopy.unwrap(
				com.belvovio.comparison.internal.layout5.base.numeric.ArrayCopy.createArray(com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.typeOf(BitMaskPattern.class), 5)));
		// The five sample entries use consecutive ids.
		for(index = 0; index < 5; index++)
		{
			// copyTo writes into the element already in each slot rather than replacing it; index
			// 0 reads id 205520957 and index 4 reads 205520961.
			sets.getEntryOrThrow(index + 205520957).copyTo(getSampleArray()[index]);
		}
	}

	/**
	 * Each buffer field starts as a new pattern and is reassigned once by its setter in the
	 * constructor.
	 */
	private BitMaskPattern bufferOne = new BitMaskPattern();

	private BitMaskPattern bufferTwo = new BitMaskPattern();

	private BitMaskPattern bufferThree = new BitMaskPattern();

	private BitMaskPattern bufferFour = new BitMaskPattern();

	private BitMaskPattern bufferFive = new BitMaskPattern();

	/**
	 * Hands out bufferFive.copy() rather than the field reference.
	 */
	public final BitMaskPattern getBufferFive()
	{
		return bufferFive.copy();
	}

	/**
	 * The setters are private and called only from the constructor, so the fields are not
	 * reassigned afterwards.
	 */
	private void setBufferFive(BitMaskPattern value)
	{
		bufferFive = value.copy();
	}

	private void setBufferOne(BitMaskPattern value)
	{
		bufferOne = value.copy();
	}

	private void setBufferTwo(BitMaskPattern value)
	{
		bufferTwo = value.copy();
	}

	private void setBufferThree(BitMaskPattern value)
	{
		bufferThree = value.copy();
	}

	private void setBufferFour(BitMaskPattern value)
	{
		bufferFour = value.copy();
	}

	private BitMaskPattern bufferSix = new BitMaskPattern();

	private BitMaskPattern bufferSeven = new BitMaskPattern();

	private BitMaskPattern bufferEight = new BitMaskPattern();

	private BitMaskPattern bufferNine = new BitMaskPattern();

	private BitMaskPattern bufferTen = new BitMaskPattern();

	private BitMaskPattern bufferEleven = new BitMaskPattern();

	private BitMaskPattern bufferTwelve = new BitMaskPattern();

	private BitMaskPattern bufferThirteen = new BitMaskPattern();

	private BitMaskPattern bufferFourteen = new BitMaskPattern();

	private BitMaskPattern bufferFifteen = new BitMaskPattern();

	private BitMaskPattern bufferSixteen = new BitMaskPattern();

	private BitMaskPattern bufferSeventeen = new BitMaskPattern();

	private BitMaskPattern bufferEighteen = new BitMaskPattern();

	private void setBufferSix(BitMaskPattern value)
	{
		bufferSix = value.copy();
	}

	private void setBufferSeven(BitMaskPattern value)
	{
		bufferSeven = value.copy();
	}

	private void setBufferEight(BitMaskPattern value)
	{
		bufferEight = value.copy();
	}

	private void setBufferEleven(BitMaskPattern value)
	{
		bufferEleven = value.copy();
	}

	private void setBufferTwelve(BitMaskPattern value)
	{
		bufferTwelve = value.copy();
	}

	private void setBufferThirteen(BitMaskPattern value)
	{
		bufferThirteen = value.copy();
	}

	private void setBufferFourteen(BitMaskPattern value)
	{
		bufferFourteen = value.copy();
	}

	private void setBufferFifteen(BitMaskPattern value)
	{
		bufferFifteen = value.copy();
	}

	private void setBufferSixteen(BitMaskPattern value)
	{
		bufferSixteen = value.copy();
	}

	private void setBufferSeventeen(BitMaskPattern value)
	{
		bufferSeventeen = value.copy();
	}

	private void setBufferEighteen(BitMaskPattern value)
	{
		bufferEighteen = value.copy();
	}

	private BitMaskPattern bufferNineteen = new BitMaskPattern();

	private void setBufferNineteen(BitMaskPattern value)
	{
		bufferNineteen = value.copy();
	}

	/**
	 * Null until the constructor calls setSampleArray.
	 */
	private BitMaskPattern[] sampleArray;

	/**
	 * Returns the array itself, so callers share its elements with this instance and can change
	 * them.
	 */
	public final BitMaskPattern[] getSampleArray()
	{
		return sampleArray;
	}

	private void setSampleArray(BitMaskPattern[] value)
	{
		sampleArray = value;
	}

	private BitMaskPattern bufferTwenty = new BitMaskPattern();

	private BitMaskPattern bufferTwentyOne = new BitMaskPattern();

	private BitMaskPattern bufferTwentyTwo = new BitMaskPattern();

	private void setBufferTwenty(BitMaskPattern value)
	{
		bufferTwenty = value.copy();
	}

	private void setBufferTwentyOne(BitMaskPattern value)
	{
		bufferTwentyOne = value.copy();
	}

	private void setBufferTwentyTwo(BitMaskPattern value)
	{
		bufferTwentyTwo = value.copy();
	}

	private void setBufferNine(BitMaskPattern value)
	{
		bufferNine = value.copy();
	}

	private void setBufferTen(BitMaskPattern value)
	{
		bufferTen = value.copy();
	}
}
