/*
 * Finds the palette entry nearest to a color by comparing grayscale keys weighted 30/59/11 for
 * red, green and blue, with alpha ignored. The constructor sorts one node per entry by key using
 * binary-search insertion and links entries that share a key into a circular ring.
 * getNearestColorIndex binary-searches the key and breaks ties inside a ring by RGB Manhattan
 * distance. If no key matches, it picks the closer sorted neighbour.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;

/**
 * Represents a cacher for simple color palettes.
 */
public class ColorPaletteCacher
{
	private static class SortedPaletteValue
	{
		public short GrayscaleValue;
		public int RealIndex;
		/**
		 * Next node in the ring of entries sharing this grayscale key; a node that points to
		 * itself has a unique key.
		 */
		public SortedPaletteValue EqualValueReference;

	}

	/**
	 * Never empty, because the constructor rejects empty input, and the lookup fallback relies on
	 * this.
	 */
	private final SortedPaletteValue[] sortedValues;
	private final int[] entries;

	/**
	 * Initializes a new instance of the {@link ColorPaletteCacher} class.
	 * 
	 * @param entries Color entries.
	 */
	public ColorPaletteCacher(int[] entries)
	{
		if (entries == null)
		{
			throw new ArgumentNullException("entries");
		}

		if (entries.length == 0)
		{
			throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
		}

		List<SortedPaletteValue> sortedList = new List<SortedPaletteValue>();
		boolean hasBlack = false;
		for (int i = 0; i < entries.length; i++)
		{
			int color = entries[i];
			// The key ranges from 0 to 25500 (255 * 100), which fits in a short.
			short grayscale = (short)(((color >> 16) & 0xFF) * 30 + ((color >> 8) & 0xFF) * 59 + ((color >> 0) & 0xFF) * 11);
			SortedPaletteValue value = new SortedPaletteValue();
			value.GrayscaleValue = grayscale;
			value.RealIndex = i;
			hasBlack = insertValue(sortedList, value, hasBlack);
		}

		this.sortedValues = sortedList.toArray(new SortedPaletteValue[0]);
		this.entries = entries;
	}

	/**
	 * Gets color nearest to the specified one.
	 * 
	 * @param color Color specified.
	 * 
	 * @return The palette color index nearest to the specified one.
	 */
	public int getNearestColorIndex(int color)
	{
		int nearestColorIndex = -1;

		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = (color >> 0) & 0xFF;
		short inputGrayscale = (short)(red * 30 + green * 59 + blue * 11);

		int high = sortedValues.length;
		int low = 0;

		while (high != low)
		{
			int middle = (high + low) / 2;
			SortedPaletteValue currentValue = sortedValues[middle];

			if (inputGrayscale == currentValue.GrayscaleValue)
			{
				// The walk stops on returning to currentValue, so each equal-key entry is scored
				// once; on equal distances the first one visited wins.
				if (currentValue.EqualValueReference != currentValue)
				{
					SortedPaletteValue value = currentValue;
					// 765 is the largest possible sum of three channel differences (3 * 255).
					int minimalDifference = 765;
					do
					{
						int argb = entries[value.RealIndex];
						int currentRed = (argb >> 16) & 0xFF;
						int currentGreen = (argb >> 8) & 0xFF;
						int currentBlue = (argb >> 0) & 0xFF;

						int currentDifference = msMath.abs(currentRed - red) +
								msMath.abs(currentGreen - green) +
								msMath.abs(currentBlue - blue);
						if (currentDifference < minimalDifference)
						{
							nearestColorIndex = value.RealIndex;
							minimalDifference = currentDifference;
						}

						value = value.EqualValueReference;
					}
					while (value.EqualValueReference != currentValue.EqualValueReference);
				}
				else
				{
					nearestColorIndex = currentValue.RealIndex;
				}

				break;
			}
			else if (inputGrayscale > currentValue.GrayscaleValue)
			{
				// Rounds (high + low) / 2 half up, giving middle + 1 for an odd sum and middle for
				// an even sum; in the even case middle is already above low, so the range still
				// shrinks.
				low = (int)(((high + low) / 2.0) + 0.5);
			}
			else
			{
				high = middle;
			}
		}

		// No key matched, so high is the first position whose key exceeds the input. For example,
		// keys 0, 2550 and 25500 with input 1000 leave high at 1; the next key is 1550 away and
		// the previous one 1000 away, so key 0 wins. A tie keeps the upper entry.
		if (nearestColorIndex < 0)
		{
			if (high == sortedValues.length)
			{
				high--;
			}
			else if (high > 0)
			{
				int nextDifference = sortedValues[high].GrayscaleValue - inputGrayscale;
				int previousDifference = inputGrayscale - sortedValues[high - 1].GrayscaleValue;
				if (nextDifference > previousDifference)
				{
					high -= 1;
				}
			}

			nearestColorIndex = sortedValues[high].RealIndex;
		}

		return nearestColorIndex;
	}

	private static boolean insertValue(List<SortedPaletteValue> target, SortedPaletteValue value, boolean hasBlackColor)
	{
	    // Only the first entry with key 0 is stored and later ones are dropped, so a key-0 lookup
	    // returns the earliest such index.
	    if (!hasBlackColor || value.GrayscaleValue > 0)
		{
			int high = target.size();
			int low = 0;

			value.EqualValueReference = value;
			while (high != low)
			{
				int middle = (high + low) / 2;
				SortedPaletteValue currentValue = target.get_Item(middle);

				if (value.GrayscaleValue > currentValue.GrayscaleValue)
				{
					low = (int)(((high + low) / 2.0) + 0.5);
				}
				else if (value.GrayscaleValue < currentValue.GrayscaleValue)
				{
					high = middle;
				}
				else
				{
					low = middle;
					SortedPaletteValue realValue = currentValue;

					while(realValue.EqualValueReference != currentValue)
					{
						realValue = realValue.EqualValueReference;
					}

					// Splices the new node into the ring just before currentValue; the new node is
					// also inserted into the list at currentValue's position.
					realValue.EqualValueReference = value;
					value.EqualValueReference = currentValue;
					break;
				}
			}

			target.insertItem(low, value);
		}

		return hasBlackColor || value.GrayscaleValue == 0;
	}

}
