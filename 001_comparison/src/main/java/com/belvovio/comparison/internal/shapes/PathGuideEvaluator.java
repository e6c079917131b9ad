/*
 * Turns a guide expression into scaled path points. preprocessFormula spaces out signs and quotes.
 * parseFormulas then splits the result on commas into groups, and each group on whitespace into
 * tokens whose prefix or suffix sets a kind. computeGuideValues turns each group into a row of
 * floats, one column per unit converter entry, carrying column state from group to group.
 * scalePoints divides the first two columns by a unit scale and returns them as points.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.text.TextBuffer;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.ColorRef;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.PointF;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.core.api.shapes.common.format.FontStyleFlags;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.system.array.CharClass;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.core.api.shapes.system.array.NumericHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class PathGuideEvaluator implements Guide
{
	private String name;
	private int mode;
	private int fillMode;
	private String pathData;
	private String unit;
	private String formula;
	private double width = 0;
	private double height = 0;
	
	private String expression;
	private SlideContainer container;
	/**
	 * Rebuilt by each computeGuideValues call and null before the first; scalePoints overwrites
	 * its first two columns in place.
	 */
	private ItemList<ItemList<Float>> points;

	public final MessageFileReader getCalculation()
	{
		return UnitLookup.createReader(container, getFormula());
	}
	final ItemList<ItemList<Float>> getPoints()
	{
		return this.points;
	}
	final String getName()
	{
		return this.name;
	}
	final void setName(String value)
	{
		this.name = value;
	}
	final int getMode()
	{
		return this.mode;
	}
	final void setMode(int value)
	{
		this.mode = value;
	}
	final int getFillMode()
	{
		return this.fillMode;
	}
	final void setFillMode(int value)
	{
		this.fillMode = value;
	}
	final String getPathData()
	{
		return this.pathData;
	}
	final void setPathData(String value)
	{
		this.pathData = value;
	}
	final String getUnit()
	{
		return this.unit;
	}
	final void setUnit(String value)
	{
		this.unit = value;
	}
	final String getFormula()
	{
		return this.formula;
	}
	final void setFormula(String value)
	{
		this.formula = value;
	}
	final double getWidth()
	{
		return this.width;
	}
	final void setWidth(double value)
	{
		this.width = value;
	}
	final double getHeight()
	{
		return this.height;
	}
	final void setHeight(double value)
	{
		this.height = value;
	}
	final String getExpression()
	{
		return this.expression;
	}
	final void setExpression(String value)
	{
		this.expression = value;
	}
	final UnitConverter getUnitConverter()
	{
		return UnitLookup.createConverter(container, getUnit());
	}

	PathGuideEvaluator(SlideContainer slide)
	{
		this.container = slide;
		this.setFillMode(0);
		this.setMode(1);
	}

	final ItemList<PointF> scalePoints(SizeF originalSize)
	{
		// Points are recomputed first, so earlier scaled values are discarded. The expression must
		// be set, and every row needs at least two entries for the y read.
		this.computeGuideValues(getUnitConverter());
		ItemList<PointF> tempPath = new ItemList<PointF>();
		// getUnitScale ignores its argument, so both axes use the same value; with a scale of 2, a
		// row (10, 4) would become (5, 2).
		double scaleX = getUnitScale("X");
		double scaleY = getUnitScale("Y");

		Iterator iterator = this.points.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ItemList<Float> point = (ItemList<Float>) iterator.next();
				point.set_Item(0, point.get_Item(0) / (float)scaleX);
				point.set_Item(1, point.get_Item(1) / (float)scaleY);
				tempPath.addItem(new PointF(point.get_Item(0), point.get_Item(1)));
			}
		}
		finally
		{
			if (TypeChecks.is(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return tempPath;
	}



	private void computeGuideValues(UnitConverter uc)
	{
		// One slot per converter entry: resultVal holds the last step, lastVal the running value,
		// and tempType the column's last mode, starting at 2.
		ItemList<Double> resultVal = new ItemList<Double>();
		ItemList<Double> sumVal = new ItemList<Double>();
		ItemList<Double> lastVal = new ItemList<Double>();
		ItemList<Double> tempVal = new ItemList<Double>();
		ItemList<Integer> tempType = new ItemList<Integer>();

		for (int i = 0; i < uc.getEntries().size(); i++)
		{
			resultVal.addItem(0D);
			sumVal.addItem(0D);
			lastVal.addItem(0D);
			tempType.addItem(2);
		}

		ItemList<ItemList<Token>> args = this.parseFormulas();

		this.points = new ItemList<ItemList<Float>>();
		Iterator iterator = args.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ItemList<Token> a = (ItemList<Token>) iterator.next();
				double temp;
				
				ItemList<Float> row = new ItemList<Float>();
				// Token i reads converter entry i, so a group may not hold more tokens than there
				// are entries.
				for (int i = 0; i < a.size(); i++)
				{
					temp = 0d;

					// Types 1 to 3 are numeric and use the running state. Type 4 yields 1 or 0
					// from the token's truthiness, and any other type yields 0.
					if (uc.getEntries().get_Item(i).getType() == 1 || uc.getEntries().get_Item(i).getType() == 2 || uc.getEntries().get_Item(i).getType() == 3)
					{
						// Kind 0 adds the value to the running value; for example, tokens '10 then
						// '5 in two groups give 10 and then 15.
						if (a.get_Item(i).getKind() == 0 || (a.get_Item(i).getKind() == 5 && tempType.get_Item(i) == 0))
						{
							temp = NumericHelper.convert(lastVal.get_Item(i), FontStyleFlags.defaultFlags()) + NumericHelper.parseValue(a.get_Item(i).getText(), FontStyleFlags.defaultFlags());
							lastVal.set_Item(i, temp);

							resultVal.set_Item(i, NumericHelper.parseValue(a.get_Item(i).getText(), FontStyleFlags.defaultFlags()));
							tempType.set_Item(i, 0);
						}
						else if (a.get_Item(i).getKind() == 1 || (a.get_Item(i).getKind() == 5 && tempType.get_Item(i) == 1))
						{
							// Kind 1 adds the value to the previous step, then adds that sum to
							// the running value: after '10, a following "3 sets the step to 13 and
							// the running value to 23.
							sumVal.set_Item(i, NumericHelper.convert(resultVal.get_Item(i), FontStyleFlags.defaultFlags()) + NumericHelper.parseValue(a.get_Item(i).getText(), FontStyleFlags.defaultFlags()));
							resultVal.set_Item(i, sumVal.get_Item(i));
							temp = NumericHelper.convert(lastVal.get_Item(i), FontStyleFlags.defaultFlags()) + NumericHelper.convert(sumVal.get_Item(i), FontStyleFlags.defaultFlags());
							lastVal.set_Item(i, temp);
							tempType.set_Item(i, 1);
						}
						else if (a.get_Item(i).getKind() == 2 || (a.get_Item(i).getKind() == 5 && tempType.get_Item(i) == 2))
						{
							// Kind 2 sets the running value outright. Kind 5 repeats whichever of
							// kinds 0 to 2 the column used last, and acts like kind 2 before any
							// other because tempType starts at 2.
							tempType.set_Item(i, 2);


							temp = NumericHelper.parseValue(a.get_Item(i).getText(), FontStyleFlags.defaultFlags());


							lastVal.set_Item(i, temp);
						}
						else if (EnumNameUtils.isMember(ValueType.class, a.get_Item(i).getKind(), ValueType.class, 4L))
						{
							// Kinds accepted by this EnumNameUtils check repeat the running value
							// without changing it.
							temp = lastVal.get_Item(i);
						}
					}
					else if (uc.getEntries().get_Item(i).getType() == 4)
					{
						temp = NumericHelper.isTruthy(a.get_Item(i).getText()) ? 1 : 0;
					}

					row.addItem((float)temp);
				}

				this.points.addItem(row);
			}
		}
		finally
		{
			if (TypeChecks.is(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}


	private ItemList<ItemList<Token>> parseFormulas()
	{
		String mPreProcessed = this.preprocessFormula();
		ItemList<ItemList<Token>> results = new ItemList<ItemList<Token>>();
		String[] ray = StringUtil.splitAny(mPreProcessed, ',');

		for (int i = 0; i <= ray.length - 1; i++)
		{
			String[] array = {" ", "\r\n", "\t", "\r", "\n"};
			String[] lines = StringUtil.splitAny(ray[i], array, 1);

			ItemList<Token> p_c = new ItemList<Token>();
			for (int j = 0; j < lines.length; j++)
			{
				Token p = new Token();
				// This first chain only sets the text: a '#' drops everything up to and including
				// the first '#', and every other case keeps the token as written.
				if (StringUtil.matchesLiteral(lines[j], "T", (short)5) || StringUtil.matchesLiteral(lines[j], "F", (short)5))
				{
					p.setText(lines[j]);
				}
				else if (StringUtil.contains(lines[j], "#"))
				{
					p.setText(StringUtil.substring(lines[j], StringUtil.indexOf(lines[j], "#") + 1));
				}
				else if (StringUtil.contains(lines[j], "."))
				{
					p.setText(lines[j]);
				}
				else
				{
					p.setText(lines[j]);
				}

				// The token prefix or suffix selects its kind.
				if (StringUtil.startsWith(lines[j], "'"))
				{

					// A prefix branch replaces any text from the '#' step with the token minus its
					// first character. Prefixes win over suffixes, so '5* is kind 0 with text 5*.
					p.setText(StringUtil.substring(lines[j], 1));

					p.setKind(0);
				}
				else if (StringUtil.startsWith(lines[j], "\""))
				{

					p.setText(StringUtil.substring(lines[j], 1));

					p.setKind(1);
				}
				else if (StringUtil.startsWith(lines[j], "!"))
				{

					p.setText(StringUtil.substring(lines[j], 1));

					p.setKind(2);
				}

					else if (StringUtil.endsWith(lines[j], "*"))
					{

						// Suffix kinds keep the marker in the text: 5? becomes kind 3 with text
						// 5?.
						p.setText(lines[j]);

						p.setKind(4);
					}
				else if (StringUtil.endsWith(lines[j], "?"))
				{

					p.setText(lines[j]);

					p.setKind(3);
				}

				p_c.addItem(p);
			}

			results.addItem(p_c);
		}

		return results;
	}



	// Inserts spaces before signs and quotes so the expression can be split into tokens.
	private String preprocessFormula()
	{
		char lastChar = ' ';
		TextBuffer pre = new TextBuffer();

		for (int i = 0; i < this.getExpression().length(); i++)
		{
			if (this.getExpression().charAt(i) == '+')
			{
				pre.append(' ');
			}

			if (this.getExpression().charAt(i) == '\'' || this.getExpression().charAt(i) == '\"')
			{
				pre.append(' ');
			}

			// A '-' is spaced only after a letter or digit, so a-1 becomes a -1 and splits into
			// two tokens, while a '-' after a space or sign stays attached to what follows.
			if (this.getExpression().charAt(i) == '-')
			{
				if (CharClass.isLetter(lastChar) || CharClass.isDigit(lastChar))
				{
					pre.append(' ');
				}
			}

			pre.append(this.getExpression().charAt(i));
			lastChar = this.getExpression().charAt(i);
		}

		return pre.toString();
	}


	final ColorRef getGeometry()
	{
		MessageFileReader calculation = this.getCalculation();

		// The reader built from the formula must be a FillFormat4, or the cast throws
		// ClassCastException.
		return ((FillFormat4)calculation).copyTransform();
	}

	private double getUnitScale(String unit)
	{
		return UnitLookup.convert(2540.0, "1/in");
	}
}
