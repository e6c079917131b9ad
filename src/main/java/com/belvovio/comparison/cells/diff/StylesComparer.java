/*
 * Compares two style snapshots accessor by accessor and reports each property whose values differ
 * as a StyleChangeInfo holding the property name and the old and new values. compareStyles is the
 * guarded entry point: it delegates to collectStyleChanges and turns any failure into a
 * StyleComparisonException after logging it. collectStyleChanges takes the accessors of the source
 * style from Utils.invokeAccessors and calls each one on both styles. The property tagged "Data"
 * is compared as raw bytes, and every other property goes through isValueEqual.
 */
package com.belvovio.comparison.cells.diff;

import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model2.CellElement;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.StyleComparisonException;
import java.util.Objects;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class StylesComparer
{

	/**
	 * Static, so every call in the process shares it; once set, it is never reset.
	 */
	private static boolean loggedWarning = false;

	private StylesComparer()
	{
	}

	/**
	 * Any exception from collectStyleChanges, ComparisonException included, is logged and replaced
	 * by a StyleComparisonException, so callers see a single failure type.
	 */
	public static List<StyleChangeInfo> compareStyles(ComparisonChange item, ComparisonChange itemToCompare)
	{
		try
		{
			return StylesComparer.collectStyleChanges(item, itemToCompare);
		}
		catch (Exception ex)
		{
			ComparisonLogger.error(ex, "52d0fd1c2099 - Fatal error in Styles Comparer");
			throw new StyleComparisonException();
		}
	}

	public static List<StyleChangeInfo> collectStyleChanges(final ComparisonChange item, final ComparisonChange itemToCompare)
	{
		final List<StyleChangeInfo> result = new ArrayList<StyleChangeInfo>();
		final CellElement sourceStyle = item.getStyleInfo();
		final CellElement targetStyle = itemToCompare.getStyleInfo();
		// A missing style on either side gives an empty list rather than a change, so a style
		// present on only one side reports nothing here.
		if (sourceStyle == null || targetStyle == null)
		{
			return result;
		}

		try
		{
			// Accessors come from the source style and are invoked reflectively on both objects,
			// so the target must expose the same methods; a reflective failure ends the walk and
			// is rethrown below.
			Utils.invokeAccessors(true, sourceStyle, (method, methodTag) ->
			{
				Object sourceValue = method.invoke(sourceStyle);
				Object targetValue = method.invoke(targetStyle);

				if (ComparisonLogger.isTraceEnabled())
				{
					ComparisonLogger.trace(
							"3de3957b1aa5 - methodTag = {}, compared values (source/target): '{}' == '{}'", methodTag,
							Utils.toDisplayString(sourceValue), Utils.toDisplayString(targetValue));
				}

				boolean valueEqual = isValueEqual(sourceValue, targetValue);
				if (ComparisonLogger.isDebugEnabled() && !Utils.isAllEmpty(sourceValue, targetValue)
						&& Utils.containsNonPrimitive(sourceValue, targetValue))
				{
					// The warning is logged only once
					if (!StylesComparer.loggedWarning)
					{
						ComparisonLogger.warning(
								"5b85acfc1630 - Here can be difference in result of method Equals in .NET and Java - https://tracker.example/issues/COMPARISONNET-2653");
						StylesComparer.loggedWarning = true;
					}
				}

				ComparisonLogger.trace("Field name: '" + methodTag + "' source value: '" + sourceValue
						+ "' target value: '" + targetValue + "'");

				boolean shouldAddCurrentChange;
				// Binary data bypasses isValueEqual because Objects.equals compares arrays by
				// identity; two separate arrays both holding {1,2} would otherwise count as a
				// change.
				if ("Data".equals(methodTag))
				{
					shouldAddCurrentChange = !isBinaryDataEqual(sourceValue, targetValue);
				}
				else
				{
					shouldAddCurrentChange = !valueEqual;
				}

				if (shouldAddCurrentChange)
				{
					StyleChangeInfo changeInfo = new StyleChangeInfo();
					changeInfo.setPropertyName(Utils.getPropertyName(method));
					changeInfo.setOldValue(sourceValue);
					changeInfo.setNewValue(targetValue);
					result.add(changeInfo);
				}

				return true;
			});

			return result;
		}
		catch (InvocationTargetException | IllegalAccessException ex)
		{
			ComparisonLogger.error(ex, "0054a09dd485");
			throw new ComparisonException(ex);
		}
	}

	private static boolean isBinaryDataEqual(Object source, Object target)
	{
		// Anything that is not a byte array, null included, becomes an empty array, so null and a
		// zero-length array compare equal and record no change.
		byte[] sourceBuffer = (source instanceof byte[]) ? (byte[]) source : new byte[0];
		byte[] targetBuffer = (target instanceof byte[]) ? (byte[]) target : new byte[0];

		return StylesComparer.bytesEqual(sourceBuffer, targetBuffer);
	}

	private static boolean isValueEqual(final Object source, final Object target)
	{
		return (source == null && target == null) || ((source instanceof Integer) && (source == target))
				|| ((source instanceof Double) && (source == target)) || ((source instanceof Float) && (source == target))
				|| ((source instanceof Boolean) && (source == target))
				|| (Utils.isAllEmpty(source, target) && Utils.colorsEqual(source, target))
				|| Objects.equals(source, target);

	}

	private static boolean bytesEqual(byte[] source, byte[] target)
	{
		return StylesComparer.equals(source, target);
	}

	static boolean equals(byte[] sourceArray, byte[] targetArray)
	{
		// A length mismatch settles the result before any element is read, so lengths 3 and 4
		// return false; equal lengths are then compared index by index, stopping at the first
		// difference.
		if (sourceArray.length != targetArray.length)
		{
			return false;
		}
		for (int i = 0; i < sourceArray.length; i++)
		{
			if (sourceArray[i] != targetArray[i])
			{
				return false;
			}
		}
		return true;
	}

}
