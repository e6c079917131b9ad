/*
 * Writes text runs as span elements and tracks how far the current line has advanced (leftIndent
 * plus accumulatedWidth), so that tab characters become inline-block spans sized to reach the next
 * tab stop. setParagraph starts measuring a paragraph from its first-line position, and resetState
 * moves on to a later line. A tab at an alignment 0 stop is written at once. Alignments 1 and 2
 * wait in pendingTab until the next writeText measures the following run, or until flushPending or
 * another tab resolves them with zero width.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.FontFace;
import com.belvovio.comparison.internal.system.FontMeasurer;
import com.belvovio.comparison.internal.system.MathUtil;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.system.StringTests;
import com.belvovio.comparison.internal.system.TextUtil;

final class TextRunWriter
{
	/**
	 * Extra flags, combined by OR with each run's revision flags before the run is styled.
	 */
	private int flags;
	private DocumentBase fontManager;
	private ExportContext renderer;
	private TextDirectionWriter fontHelper;
	private ExportOptions options;
	private TextEscaper escaper;

	// paragraph measuring state
	private Paragraph p;
	private AbstractRevisionRun runStyle;
	private TabStop[] tabStops;
	private double accumulatedWidth;
	private double leftIndent;
	private boolean firstLine;
	private TabStop pendingTab;
	private FontFormat pendingRun;

	TextRunWriter(DocumentBase fontManager, ExportContext renderer, TextDirectionWriter fontHelper, ExportOptions options)
	{
		this.fontManager = fontManager;
		this.renderer = renderer;
		this.fontHelper = fontHelper;
		this.options = options;

		this.escaper = new TextEscaper(this.renderer);
	}

	final void writeText(FontFormat style, String text, int overrides, boolean useGlyphsAsText, int revTypeFlags) throws Exception
	{
		flushPendingTab(style, text);

		CssStyleBuilder style2 = new CssStyleBuilder();

		// Rotate runs whose property 780 is marked as vertical
		if (runStyle != null)
		{
			AttributeSet textProperties = runStyle.getRunPr();
			Borders border;
			// EPUB output gets the -epub properties. Otherwise a single character stands upright
			// and longer text is turned by a rotate transform, with -moz-transform written in both
			// cases.
			if ((border = (Borders)textProperties.get(780)) != null && border.isVertical())
			{
				if (options.isEpubOutput())
				{
					style2.setProperty("-epub-text-orientation", "upright");
					style2.setProperty("-epub-text-combine-horizontal", "all");
				}
				else
				{
					if (text.length() == 1)
					{
						style2.setProperty("text-orientation", "upright");
						style2.setProperty("-webkit-text-orientation", "upright");

					}

					style2.setProperty("display", "inline-block");

					String rotationStyle = "rotate(-90deg)";
					style2.setProperty("-moz-transform", rotationStyle);

					if (text.length() > 1)
					{
						style2.setProperty("transform", rotationStyle);
						style2.setProperty("-webkit-transform", rotationStyle);
					}
				}
			}
		}

		// The span is opened before writeRun because HtmlElementWriter writes class and style onto
		// the element that is currently open.
		getWriter().startElement("span", 0);

		renderer.getElementWriter().writeRun(style, overrides, flags | revTypeFlags, style2);

		fontHelper.writeDirection(style, overrides);

		String result;

		if (useGlyphsAsText)
		{
			FontFace builder = fontManager.createPageBuilder().getFontFace(style.getFontName(overrides), style.getStyleBits());
			String temp = builder.mapGlyphsToText(text);
			result = escaper.escape(temp);
			// mapping is performed on the text before escaping
			getWriter().writeRaw(result);
		}
		else
		{
			result = escaper.escape(text);
			getWriter().writeRaw(result);
		}

		getWriter().endElement("span");

		// paragraph measuring state
		if (p != null)
			accumulatedWidth += measureWidth(style, text);

	}

	final void writeTextRun(FontFormat style, String content) throws Exception
	{
		writeTextInternal(style, content, 0);
	}

	final void writeNonBreakingSpace(FontFormat style, int revTypeFlags) throws Exception
	{
		writeTextInternal(style, "\u00A0", revTypeFlags);
	}

	final void writeTabbedText(FontFormat style) throws Exception
	{
		// A tab still pending from earlier is flushed with zero run width, so two tabs in a row
		// both advance.
		flushPendingTab(null, "");

		boolean indented = false;
		if (this.p != null)
		{
			TabStop nextStop = null;
			double currentPos = leftIndent + accumulatedWidth;

			// lazy load
			if (this.tabStops == null)
				tabStops = BorderWriter.getTabStops(p, firstLine);

			// Takes the first stop in array order lying strictly beyond the current position; a
			// stop exactly at that position is passed over.
			for (TabStop stop : tabStops)
			{
				// search for the nearest stop
				if (stop.getPosition() > currentPos)
				{
					nextStop = stop;
					break;
				}
			}

			if (nextStop != null)
			{
				pendingTab = null;
				pendingRun = null;

				switch (nextStop.getAlignment())
				{
				case 0:
				{
					// For an alignment 0 stop the gap is the stop position minus the current
					// position, e.g. 72 - 30 = 42.
					double spaces = nextStop.getPosition() - currentPos;
					writeLeaderTab(nextStop, style, spaces);
					accumulatedWidth += spaces;
					indented = true;
					break;
				}

				case 1:
				case 2:
				{
					// for right and center tabs - defer to be applied to subsequent run (measure it)
					pendingTab = nextStop;
					pendingRun = style;
					indented = true;
					break;
				}
				}

			}

		}

		if (!indented)
		{
			writeIndentSpaces(style);
		}

	}

	final void setParagraph(Paragraph value)
	{
		// Passing the same paragraph again keeps its measuring state. A new paragraph restarts at
		// its left plus first-line indent, with tab stops reloaded on demand.
		if (this.p != value)
		{
			this.p = value;
			this.accumulatedWidth = 0;
			if (p != null)
				leftIndent = p.getParagraphFormat().getLeftIndent() + p.getParagraphFormat().getFirstLineIndent();
			firstLine = true;
			tabStops = null;

		}
	}

	final void setRunStyle(AbstractRevisionRun value)
	{
		this.runStyle = value;
	}

	final void flushPending() throws Exception
	{
		flushPendingTab(null, "");
	}

	final void resetState() throws Exception
	{
		// Starts a following line: pending tabs are dropped and, with a paragraph set, the
		// position restarts at the plain left indent.
		accumulatedWidth = 0;
		pendingTab = null;
		pendingRun = null;
		if (p != null)
		{
			firstLine = false;
			leftIndent = p.getParagraphFormat().getLeftIndent();
		}
	}

	private void writeTextInternal(FontFormat style, String text, int revTypeFlags) throws Exception
	{
		writeText(style, text, 3, false, revTypeFlags);
	}

	private void writeLeaderTab(TabStop stop, FontFormat style, double spaces) throws Exception
	{
		String str = null;
		int ch = 0;

		switch (stop.getLeader())
		{
		case 1:
			ch = '.';
			break;
		case 2:
			ch = '-';
			break;
		case 3:
		case 4:
			ch = '_';
			break;
		case 5:
			ch = 183;
			break;
		}

		if (ch != 0)
		{
			str = StringCompare.repeat((char)ch, 1);
		}
		else
		{
			// Without a leader, underlined or struck-through runs still get non-breaking spaces so
			// the decoration has text to span; otherwise an empty tab span is written.
			if (style.getUnderline() != 0 || style.getStrikeThrough())
			{
				ch = 0x20; // white space
				str = "&#xa0;";
			}
		}

		if (ch == 0)
		{
			writeTab(stop, spaces, "", style);
			return;
		}

		// Resize leader
		AbstractRevisionRun runProps = (AbstractRevisionRun)style.getRunProperties();
		// The run properties are copied before the font name is changed, so the original run keeps
		// its font; the cast requires an AbstractRevisionRun.
		RunProperties newRunPr = (RunProperties)runProps.getRunPr().deepCopy();
		FontFormat newRunFormat = new FontFormat(newRunPr, runProps.getDocument());

		newRunFormat.setName("Lucida Console");

		double measuredWidth = measureWidth(newRunFormat, StringCompare.repeat((char)ch, 1));

		// Counts the leader characters that fit wholly in the gap, e.g. a 100-wide gap and a
		// 6-wide character give floor(16.67) = 16 copies.
		double occurredInRunSoFar = MathUtil.floor(spaces / measuredWidth);
		occurredInRunSoFar = (int)occurredInRunSoFar;

		StringBuilder temp = new StringBuilder();
		String result = CharUtil.insert(temp, 0, str, (int)occurredInRunSoFar).toString();

		writeTab(stop, spaces, result, newRunFormat);
	}

	/**
	 * Writes non-breaking spaces ending in one ordinary space, which leaves a line-break
	 * opportunity after them; since this goes through writeText, they also count toward the line
	 * width.
	 */
	private void writeIndentSpaces(FontFormat style) throws Exception
	{
		// A run with no font name gets a copy set to Arial, so the spaces render in a known font.
		if (StringTests.isNullOrEmpty(style.getName()) && style.getRunProperties() instanceof AbstractRevisionRun)
		{
			AbstractRevisionRun runProps = (AbstractRevisionRun)style.getRunProperties();
			RunProperties newRunPr = (RunProperties)runProps.getRunPr().deepCopy();
			FontFormat newRunFormat = new FontFormat(newRunPr, runProps.getDocument());

			newRunFormat.setName("Arial");
			style = newRunFormat;
		}

		// Write several spaces instead of a single one
		writeTextInternal(style, "\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0 ", 0);
	}

	private void writeTab(TabStop stop, double spaces, String str, FontFormat style) throws Exception
	{
		getWriter().startElement("span", 0);

		style = !StringCompare.equals(str, "") ? style : null;
		renderer.getElementWriter().writeTabStop(stop, spaces, style);

		if (!StringCompare.equals(str, ""))
			getWriter().writeRaw(str);

		getWriter().endElement("span");
	}

	private void flushPendingTab(FontFormat style, String str) throws Exception
	{
		if (pendingTab == null)
			return;

		double runWidth = 0;

		if (TextUtil.hasText(str))
			runWidth = measureWidth(style, str);

		double currentPos = leftIndent + accumulatedWidth;
		double spaces = -1;

		// Alignment 1 centres the next run on the stop and 2 makes it end at the stop. With stop
		// 200, position 50 and run width 40, they leave gaps of 130 and 110.
		switch (pendingTab.getAlignment())
		{
		case 1:
			spaces = pendingTab.getPosition() - runWidth / 2d - currentPos;
			break;

		case 2:
			spaces = pendingTab.getPosition() - runWidth - currentPos;
			break;
		}

		if (spaces > 0)
		{
			writeLeaderTab(this.pendingTab, pendingRun, spaces);
			accumulatedWidth += spaces;
			pendingTab = null;
		}
		else
		{
			// the run does not fit before the tab stop - use spaces instead
			pendingTab = null;

			// pendingTab is cleared before this call because writeIndentSpaces goes through
			// writeText, which would otherwise flush the same tab again.
			writeIndentSpaces(pendingRun);
		}
	}

	private double measureWidth(FontFormat style, String text) throws Exception
	{
		FontMeasurer builder;
		// Measures with the run's font name, size and style bits through the paragraph's document,
		// so p must be set.
		return (builder = p.getDocument().createPageBuilder().getFontMeasurer(style.getName(), (float)style.getSize(), style.getStyleBits())).measureText(text);
	}

	final void setFlags(int value)
	{
		this.flags = value;
	}

	private HtmlWriter getWriter()
	{
		return renderer.getWriter();
	}
}
