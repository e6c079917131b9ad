package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.helpers.KeyIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.pdf.internal.util.PdfString;
import com.belvovio.comparison.internal.binary.visio.records.platform.lang.DeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.parsing.NumberParser;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ReferenceComparer;

/**
 Represents border sides of an annotation.
 */
public final class BorderSides implements DeepCloneable
{
	private GraphicsState left;
	private GraphicsState right;
	private GraphicsState top;
	private GraphicsState bottom;

	/**
	 Gets left side of annotation border. May be null.
	*/
	public GraphicsState getLeft()
	{
		return left;
	}
	/**
	 Sets left side of annotation border. May be null.
	*/
	public void setLeft(GraphicsState value)
	{
		left = value;
	}

	/**
	 Gets right side of annotation border. May be null.
	*/
	public GraphicsState getRight()
	{
		return right;
	}
	/**
	 Sets right side of annotation border. May be null.
	*/
	public void setRight(GraphicsState value)
	{
		right = value;
	}

	/**
	 Gets top side of annotation border. May be null.
	*/
	public GraphicsState getTop()
	{
		return top;
	}
	/**
	 Sets top side of annotation border. May be null.
	*/
	public void setTop(GraphicsState value)
	{
		top = value;
	}

	/**
	 Gets bottom side of annotation border. May be null.
	*/
	public GraphicsState getBottom()
	{
		return bottom;
	}
	/**
	 Sets bottom side of annotation border. May be null.
	*/
	public void setBottom(GraphicsState value)
	{
		bottom = value;
	}


	private double roundedBorderRadius;

	/**
	 Gets border radius used for rounded borders.
	*/
	public double getRoundedBorderRadius()
	{
		return roundedBorderRadius;
	}

	/**
	 Sets border radius used for rounded borders.
	*/
	public void setRoundedBorderRadius(double value)
	{
		roundedBorderRadius = value;
	}

	private double defaultRadius;

	private static final KeyIndex borderRadiusKeys = new KeyIndex("RoundedBorderRadius", "Left", "Right", "Top", "Bottom", "All");

	final boolean isUniform()
	{
		// Any missing side makes the border non-uniform.
		if (getTop() == null || getBottom() == null || getLeft() == null || getRight() == null)
			return false;
		// Comparing top-bottom, left-right and top-left links all four sides, so each property
		// must match on every side.
		boolean same = getTop().getDashPhase() == getBottom().getDashPhase() &&
				getLeft().getDashPhase() == getRight().getDashPhase() &&
				getTop().getDashPhase() == getLeft().getDashPhase();
		same = same && PdfColor.areEqual(getTop().getColor(), getBottom().getColor()) &&
				PdfColor.areEqual(getLeft().getColor(), getRight().getColor()) &&
				PdfColor.areEqual(getTop().getColor(), getLeft().getColor());
		same = same && getTop().isDoubled() == getBottom().isDoubled() &&
				getLeft().isDoubled() == getRight().isDoubled() &&
				getTop().isDoubled() == getLeft().isDoubled();
		// Widths count as equal within 0.01, so 1.0 and 1.005 match.
		same = same && PdfString.almostEqual(getTop().getLineWidth(), getBottom().getLineWidth(), 0.01) &&
				PdfString.almostEqual(getLeft().getLineWidth(), getRight().getLineWidth(), 0.01) &&
				PdfString.almostEqual(getTop().getLineWidth(), getLeft().getLineWidth(), 0.01);
		// Dash arrays are compared by content rather than by reference.
		same = same && intArraysEqual(getTop().getDashArray(), getBottom().getDashArray())
						&& intArraysEqual(getLeft().getDashArray(), getRight().getDashArray())
						&& intArraysEqual(getTop().getDashArray(), getLeft().getDashArray());
        return same;
	}

	private static boolean intArraysEqual(int[] first, int[] second)
	{
		// The same reference, including two nulls, is equal. Exactly one null is unequal.
		if (ReferenceComparer.referenceEquals(first, second))
			return true;
		if (first == null || second == null)
			return false;
		if (first.length != second.length)
			return false;
		for (int i = 0; i < first.length; i++)
			if (first[i] != second[i])
				return false;
		return true;
	}

	/**
	 Initializes a new instance of the  class.
	 
	 @param sides Border sides.
	 @param lineWidth Line width.
	 @param color Border color.
	*/
	public BorderSides(int sides, float lineWidth, PdfColor color)
	{
		// Only the flagged sides are created. For example, sides 5 creates left and right, and top
		// and bottom stay null.
		createSides(sides);
		// side flags: 1 = left, 2 = top, 4 = right, 8 = bottom
		if ((sides & 1) != 0)
		{
			getLeft().setLineWidth(lineWidth);
			getLeft().setColor(color);
		}
		if ((sides & 2) != 0)
		{
			getTop().setLineWidth(lineWidth);
			getTop().setColor(color);
		}
		if ((sides & 4) != 0)
		{
			getRight().setLineWidth(lineWidth);
			getRight().setColor(color);
		}
		if ((sides & 8) != 0)
		{
			getBottom().setLineWidth(lineWidth);
			getBottom().setColor(color);
		}
	}

	/**
	 Initializes a new instance of the  class.
	*/
	public BorderSides()
	{
	}

	private void createSides(int listed)
	{
		if ((listed & 1) != 0)
			setLeft(new GraphicsState());
		if ((listed & 2) != 0)
			setTop(new GraphicsState());
		if ((listed & 4) != 0)
			setRight(new GraphicsState());
		if ((listed & 8) != 0)
			setBottom(new GraphicsState());
	}

	/**
	 Creates a deep copy of the instance and all its components.
	 
	 @return Clone of this instance.
	*/
	@Override
	public Object deepClone()
	{
		// Null sides stay null in the copy. Each present side is cloned so the copy shares no
		// state with this instance.
		BorderSides result = new BorderSides();
		result.setRoundedBorderRadius(getRoundedBorderRadius());
		if (getLeft() != null)
			result.setLeft(TypeHelper.<GraphicsState>cast(getLeft().deepClone(), GraphicsState.class));
		if (getRight() != null)
			result.setRight(TypeHelper.<GraphicsState>cast(getRight().deepClone(), GraphicsState.class));
		if (getTop() != null)
			result.setTop(TypeHelper.<GraphicsState>cast(getTop().deepClone(), GraphicsState.class));
		if (getBottom() != null)
			result.setBottom(TypeHelper.<GraphicsState>cast(getBottom().deepClone(), GraphicsState.class));
		return result;
	}

	void writeSide(AttributeWriter writer, String name, GraphicsState side)
	{
		// A null side writes nothing.
		if (side == null)
			return;
		writer.beginEntry(name);
		// A default side still writes an empty entry, so reading it back recreates the side.
		if (!side.isDefault())
		    side.writeTo(writer);
		writer.endEntry();
	}

	void writeAttributes(AttributeWriter writer)
	{
		// The radius is written only when it differs from its default.
		if (Double.compare(getRoundedBorderRadius(), defaultRadius) != 0)
			writer.writeString("RoundedBorderRadius", DoubleFormatter.format(getRoundedBorderRadius()));
		if (isUniform())
		{
			// A uniform border is written once as "All", taking its values from the top side.
			writeSide(writer, "All", getTop());
		}
		else
		{
			writeSide(writer, "Top", getTop());
			writeSide(writer, "Bottom", getBottom());
			writeSide(writer, "Left", getLeft());
			writeSide(writer, "Right", getRight());
		}
	}

	void readAttributes(AttributeReader reader)
	{
		if (reader.size() > 0)
		{
			// Only the first attribute is checked for RoundedBorderRadius. Any other first name is
			// ignored here.
			reader.seek(0);
			switch (borderRadiusKeys.indexOf(reader.getName()))
			{
				case 0:
					setRoundedBorderRadius(NumberParser.parseDouble(reader.readValue()));
					break;
				default:
					break;
			}
		}
		while (reader.hasNext())
		{
			switch (reader.nextType())
			{
				case 1:
					// the entry name selects the side; an unknown name ends reading
					switch (borderRadiusKeys.indexOf(reader.getName()))
					{
						case 1:
							setLeft(new GraphicsState());
							getLeft().readFrom(reader);
							continue;
						case 2:
							setRight(new GraphicsState());
							getRight().readFrom(reader);
							continue;
						case 3:
							setTop(new GraphicsState());
							getTop().readFrom(reader);
							continue;
						case 4:
							setBottom(new GraphicsState());
							getBottom().readFrom(reader);
							continue;
						case 5:
							setTop(new GraphicsState());
							getTop().readFrom(reader);
							//clone top to others
							setBottom(TypeHelper.<GraphicsState>cast(getTop().deepClone(), GraphicsState.class));
							// Each side gets its own clone of top, so later edits to one side do
							// not change the others.
							setRight(TypeHelper.<GraphicsState>cast(getTop().deepClone(), GraphicsState.class));
							setLeft(TypeHelper.<GraphicsState>cast(getTop().deepClone(), GraphicsState.class));
							continue;
						default:
							return;
					}
				default:
					continue;
			}
		}
	}

}
