package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.SortedDictionary;
import com.belvovio.comparison.internal.document.render.core.util.StringHelper;
import com.belvovio.comparison.internal.document.render.core.util.Transform2;
import com.belvovio.comparison.internal.document.render.core.drawing.Size2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;

/**
 * Implements paragraph of formatted text.
 */
public class TextParagraph extends LayoutNode implements Alignable, CommentContainer, IGenericEnumerable<Character>
{
	/** 
	 Keeps track of all runs in the paragraph.
	 
	*/
	private final List<TextHolder> runs = new List<TextHolder>();

	/** 
	 Keeps paragraph text after forming it by joining the runs.
	 
	*/
	private String text;

	/**
	 * Line layouts keyed by a float value; reset7() empties it.
	 */
	private final SortedDictionary<Float, CellsFormatLoader> lineCache = new SortedDictionary<Float, CellsFormatLoader>();
	private Transform2 layoutState = new Transform2();
	private ParagraphStyle format;
	private int alignment;
	private Float spaceBefore;
	private Float spaceAfter;
	private Float lineSpacing;
	private List<Comment> elements;
	private boolean wrapped;
	private boolean justified;
	private boolean keepTogether;
	private int indentLevel;

	/**
	 * Inclusive bounds that validateSpacing enforces on all three spacing setters.
	 */
	static final float MIN_SPACING = StyleNode.toUnits(0f);
	static final float MAX_SPACING = StyleNode.toUnits(27777.777f);

	/** 
	 Initializes an instance of <see cref="TextParagraph" /> class.
	 
	*/
	public TextParagraph()
	{
		super(8);

		setLayoutState(Transform2.identity());
		elements = new List<Comment>();
	}

	Transform2 getLayoutState()
	{
		// Copied in both directions, like DocumentElementState.
		return layoutState.copy();
	}


	void setLayoutState(Transform2 value)
	{
		layoutState = value.copy();
	}

	/** 
	 Gets or sets paragraph text.
	 
	 @value The text is formed by joining the text of all runs.
	
	*/
	public final String getText()
	{
		// A null cache means the text must be rebuilt. With no runs it stays null, so getText()
		// returns null and getTextLength() returns 0.
		if (text == null)
		{
			if (runs.size() == 1)
			{
				text = ArrayUtil.first(runs).getText();
			}
			else if (runs.size() > 1)
			{
				StringBuilder sb = new StringBuilder();
				for (TextHolder i : getRuns())
				{
					sb.append(i.getText());
				}

				text = sb.toString();
			}
		}

		return text;
	}

	public final void setText(String value)
	{
		if (value == null)
		{
			value = StringHelper.EMPTY;
		}

		// Splits value across the existing runs by each run's current length. For runs of length 3
		// and 2, "abcdefg" gives "abc" and "de", and "fg" is passed to appendText. Runs past the
		// end of value get empty text.
		int start = 0;
		for (TextHolder run : getRuns())
		{
			if (value.length() - start >= run.getLength())
			{
				run.setText(StringHelper.substring(value, start, run.getLength()));
			}
			else if (start < value.length())
			{
				run.setText(StringHelper.substringFrom(value, start));
			}
			else
			{
				run.setText(StringHelper.EMPTY);
			}

			start += run.getLength();
		}

		if (start < value.length())
		{
			appendText(StringHelper.substringFrom(value, start));
		}

		// Empty runs are dropped first, so the cache is rebuilt from the filtered runs.
		normalizeRuns();
		invalidateText();
	}

	public final int getTextLength()
	{
		String text = getText();
		return text != null ? text.length() : 0;
	}

	/** 
	 Gets or sets text format for the paragraph.
	 
	*/
	public final ParagraphStyle getFormat()
	{
		return format;
	}

	public final void setFormat(ParagraphStyle value)
	{
		format = value;
	}

	/** 
	 Gets or sets element alignment.
	 
	*/
	@Override
	public int getAlignment()
	{
		return this.alignment;
	}

	public void setAlignment(int value)
	{
		this.alignment = value;
	}

	/** 
	 Defines the space added at the beginning of the paragraph.
	 
	 @value Value is checked against the allowed spacing range.
	
	*/
	public Float getSpaceBefore()
	{
		return this.spaceBefore;
	}

	public void setSpaceBefore(Float value)
	{
		if (value != null)
		{
			validateSpacing(value.floatValue(), "SpaceBefore");
		}

		this.spaceBefore = value;
	}
	public void setSpaceBefore(float value)
	{
		setSpaceBefore((Float)value);
	}

	/** 
	 Defines the space added at the bottom of a paragraph.
	 
	 @value Value is checked against the allowed spacing range.
	
	*/
	public Float getSpaceAfter()
	{
		return this.spaceAfter;
	}

	public void setSpaceAfter(Float value)
	{
		if (value != null)
		{
			validateSpacing(value.floatValue(), "SpaceAfter");
		}

		this.spaceAfter = value;
	}
	public void setSpaceAfter(float value)
	{
		setSpaceAfter((Float)value);
	}

	/** 
	 Defines the vertical spacing between two text lines.
	 
	 @value Value is checked against the allowed spacing range.
	
	*/
	public Float getLineSpacing()
	{
		return this.lineSpacing;
	}

	public void setLineSpacing(Float value)
	{
		if (value != null)
		{
			validateSpacing(value.floatValue(), "LineSpacing");
		}

		this.lineSpacing = value;
	}
	public void setLineSpacing(float value)
	{
		setLineSpacing((Float)value);
	}

	/** 
	 Gets the list of all runs in the paragraph.
	
	*/
	public final IGenericEnumerable<TextHolder> getRuns()
	{
		return runs;
	}

	/** 
	 Gives access to the elements of all kinds contained in the element,
	 
	*/
	@Override
	public final List<Comment> getComments()
	{
		return elements;
	}


	boolean isWrapped()
	{
		return wrapped;
	}
	void setWrapped(boolean value)
	{
		wrapped = value;
	}

	boolean isJustified()
	{
		return justified;
	}
	void setJustified(boolean value)
	{
		justified = value;
	}

	boolean isKeepTogether()
	{
		return keepTogether;
	}
	void setKeepTogether(boolean value)
	{
		keepTogether = value;
	}

	int getIndentLevel()
	{
		return indentLevel;
	}
	void setIndentLevel(int value)
	{
		indentLevel = value;
	}

	final FontSettings getListFormat()
	{
		ParagraphStyle format = getFormat();
		if (format == null)
		{
			format = ParagraphStyle.getDefault();
		}

		return FontSettings.fromOptions(format);
	}

	/** 
	 Visits the element.
	 
	 @param visitor The visitor.
	
	*/
	@Override
	public void accept(ElementVisitor visitor)
	{
		visitor.visitParagraph(this);
		visitor.visitText(this);
	}

	/** 
	 Adds formatted text run into the paragraph.
	 
	 @param text The text to add.
	 @param format The format to use.
	 @return Current paragraph instance.
	 @remarks It also invalidates the cached paragraph text.
	
	*/
	public final TextParagraph addRun(String text, FontSettings format)
	{
		if (text == null)
		{
			return this;
		}

		// An empty string is stored only when the paragraph has no runs yet, so at most one empty
		// run exists.
		if (StringHelper.isNullOrEmpty(text) && ArrayUtil.hasItems(runs))
		{
			// Ignore empty runs (unless they are the only one)
			return this;
		}

		if (format == null)
		{
			// Plain text run
			return appendText(text);
		}

		TextHolder run = new TextHolder(text, format).attachOwner(this);
		runs.addItem(run);

		normalizeRuns();
		invalidateText();
		return this;
	}

	/** 
	 Appends plain text to the paragraph.
	 
	 @param text The text to append.
	 @return Current paragraph instance.
	
	*/
	public TextParagraph appendText(String text)
	{
		if (text == null)
		{
			return this;
		}

		if (StringHelper.isNullOrEmpty(text) && ArrayUtil.hasItems(runs))
		{
			// Ignore empty content (unless it is the only run)
			return this;
		}

		TextHolder last = ArrayUtil.last(runs);
		// Plain text is merged into the last run unless that run's font reports isBold2. Otherwise
		// a new unformatted run is added.
		if (last != null && !last.getFont().isBold2())
		{
			last.setText(StringHelper.concat(last.getText(), text));
		}
		else
		{
			TextHolder run = new TextHolder(text).attachOwner(this);
			runs.addItem(run);
		}

		normalizeRuns();
		invalidateText();
		return this;
	}

	/** 
	 Clears the first run and removes all but the first run from the paragraph.
	 
	 @return Current paragraph instance.
	
	*/
	public final TextParagraph collapseRuns()
	{
		if (runs.size() > 0)
		{
			ArrayUtil.first(getRuns()).setText(StringHelper.EMPTY);
			// Arguments are index and count, so every run after the first is removed and the first
			// run object keeps its format.
			runs.removeRange(1, runs.size() - 1);
		}

		return this;
	}

	@Override
	float getMinHeight()
	{
		// Take element's font size. If there are no runs, use paragraph size
		float size = getFormat().getEffectiveFontSize();
		if (ArrayUtil.hasItems(getRuns()) && ArrayUtil.first(getRuns()).getFont().getFontSize() != null)
		{
			size = ArrayUtil.first(getRuns()).getFont().getFontSize().intValue();
		}

		return ColumnLayout.measureWidth(elements, size);
	}

	@Override
	void reset7()
	{
		super.reset7();

		lineCache.clear();
	}

	@Override
	float getPreferredWidth()
	{
		if (!StringHelper.isNullOrEmpty(getText()))
		{
			// A fixed 27 for any non-empty text, regardless of its length.
			return 27.0f;
		}

		return 0;
	}

	@Override
	Size2 measureContent(Size2 constraints)
	{
		CellsFormatLoader layout = layoutLines(constraints.getWidth());
		return layout.getSize();
	}

	CellsFormatLoader layoutLines(float width)
	{
		// Select or create a font resolver
		FontResolver resolver = null;
		if (getParent() != null)
		{
			// Try to reuse the one declared by the parent
			resolver = getParent().getRootStyle();
		}

		if (resolver == null)
		{
			resolver = FontResolver.createDefault();
		}

		// The width passed in is widened by PageSizes.EPSILON before the lines are laid out.
		return CellsFormatLoader.create(getRuns(), width + PageSizes.EPSILON, getFormat(), getAlignment(), getLineSpacing(), resolver);
	}

	/** 
	 Checks if the spacing is in a valid range.
	 
	 @param value The spacing value.
	 @param name The property name used in the error message.
	*/
	private static void validateSpacing(float value, String name)
	{
		// Both bounds are inclusive. NaN fails both comparisons and is accepted.
		if (TextParagraph.MIN_SPACING > value)
		{
			throw new IllegalArgumentException(StringHelper.format("{0} MUST be greater or equal to {1} points", name, value));
		}

		if (TextParagraph.MAX_SPACING < value)
		{
			throw new IllegalArgumentException(StringHelper.format("{0} MUST be less or equal to {1} points", name, value));
		}
	}

	void invalidateText()
	{
		text = null;
	}

	/**
	 * Compacts runs in place, keeping non-empty ones in order and detaching empty ones. Once the
	 * list has two or more runs, it is never left empty.
	 */
	private void normalizeRuns()
	{
		if (runs.size() <= 1)
		{
			// This method is OK with no more than 1 run
			return;
		}

		int count = 0;
		for (int i = 0; i < runs.size(); i++)
		{
			// Copy valid runs to the front of the collection and detach the skipped ones
			runs.set_Item(count, runs.get_Item(i));
			if (runs.get_Item(count).getLength() != 0)
			{
				count++;
			}
			else
			{
				runs.get_Item(count).detachOwner();
			}
		}

		// After processing the collection, replace its tail by the filtered part
		if (count == 0)
		{
			runs.get_Item(0).attachOwner(this);
			++count;
		}

		runs.removeRange(count, runs.size() - count);
	}

	@Override
	public IGenericEnumerator<Character> iterator()
	{
		// The text is captured once, so later edits do not affect an iterator already created.
		final String content = getText() == null ? "" : getText();
		return new IGenericEnumerator()
		{
			int index = 0;

			public Character current()
			{
				// Advances the index, so current() and next() both consume a character.
				return content.charAt(index++);
			}

			@Override
			public void remove()
			{
			}

			@Override
			public boolean hasNext()
			{
				return index < content.length();
			}

			@Override
			public void reset()
			{
				index = 0;
			}

			@Override
			public void dispose()
			{
			}

			@Override
			public Object next()
			{
				return current();
			}
		};
	}
}
