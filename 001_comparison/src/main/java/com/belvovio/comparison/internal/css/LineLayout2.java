/*
 * Lays out one line of text and turns it into a LayoutResult. Callers fill in state through
 * setters: a section or, when none is set, a shape, plus start and end values and an index and
 * offset into the metrics positions. buildResult then picks a case from the line's text, resolves
 * a style through the StyleRegistry and fills in the total and declared widths. Widths rest on a
 * line length that is measured lazily and cached until mergeLine or resetCachedLength clears it.
 * reset restores the per-line defaults so the instance can be reused, and setMetrics must come
 * before any measuring.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;

import java.util.ArrayList;

class LineLayout2 implements LayoutItem
{
    private Document2 context;
    private CaseTable layoutTable;
	private LineHeightCalculator measurer;
	private LineWidthCalculator calculator;
    /**
     * Shared with the caller; writeResult appends lines of case type 1 and uses their list index
     * as the result value.
     */
    private ArrayList<TextLine> lines;
    private TextLine currentLine;
    private StyleRegistry source;
    // -Double.MAX_VALUE marks the cached length as not computed yet
    private double cachedLength = -1.7976931348623157E308;
    private LayoutResult result;
    private BlockNode2 shape;
    /*[Nullable]*/
    private RenderContext section;
    private int position = -1;
    private int mode;
    /**
     * Start slot in the metrics positions; together with offset it spans the measured distance, so
     * it must be set before measuring.
     */
    private int index = -1;
    private int offset;
    private boolean inverted;
    /**
     * Space on either side of the line; selectMode, computeStart and computeFinish decide where it
     * goes.
     */
    private double startValue;
    private double endValue;
    private boolean fixed;
    private TextFrame frame;
    /**
     * Space read by computeOverhang; zero gives no overhang.
     */
    private double available;
    private double padding;
    private LayoutResult savedResult;
    private ConversionOptions metrics;

    /**
     * True when start and end do not sum to zero; isBlank and needsRelayout rely on this sense.
     */
    private boolean isZeroSize()
    {
        return !DoubleUtils.isZero(startValue + endValue);
    }

    /**
     * With no section, layout draws on shape instead.
     */
    private boolean isDetached()
    {
        return section == null;
    }

    LineLayout2(Document2 context, CaseTable layoutTable, LineHeightCalculator measurer, LineWidthCalculator calculator, StyleRegistry source, ArrayList<TextLine> lines)
    {
        this.context = context;
        this.layoutTable = layoutTable;
        this.measurer = measurer;
        this.calculator = calculator;
        this.source = source;
        this.lines = lines;
    }

    /**
     * A detached layout without content takes the short path. Otherwise the result is created
     * first because writeResult fills it, and the widths are set last since they read the cached
     * length.
     */
    @Override
    public final LayoutResult buildResult() throws Exception
    {
        if (isDetached() && !hasContent())
        {
            return buildSimple();
        }
        setResult(new LayoutResult(position, index, offset, false, frame != null));

        CaseEntry cs = selectCase();
        StyleRequest req = isDetached() ? createAltRequest(cs.getType()) : createRequest(cs.getType());
        this.result.setStyle(source.resolve(req));
        writeResult(this.result, cs);
        isZeroSize();
        result.setTotalWidth(computeEnd());
        result.setDeclaredWidth(computeGap());

        return this.result;
    }

    /**
     * Clears per-line state only; context, tables, source, the lines list and metrics are kept for
     * reuse.
     */
    final void reset()
    {
        shape = null;
        section = null;
        position = -1;
        mode = 0;
        index = -1;
        offset = 0;
        currentLine = null;
        inverted = false;
        startValue = 0.0;
        endValue = 0.0;
        fixed = false;
        frame = null;
        available = 0.0;
        padding = 0.0;
        cachedLength = -1.7976931348623157E308;
        result = null;
        savedResult = null;
    }

    /**
     * Joins previous into currentLine, in front when forward and after otherwise. The join point
     * gets CRLF; when the touching entries share a key, their texts merge and the duplicate entry
     * is dropped. Example forward: previous [A:"x"] and current [A:"y", B:"z"] give [A:"x\r\ny",
     * B:"z"].
     */
    final void mergeLine(TextLine previous, boolean forward)
    {
        // A null or empty previous changes nothing, not even the cache.
        if (previous == null || previous.getFirst() == null)
        {
            return;
        }

        cachedLength = -1.7976931348623157E308;
        // An absent or empty current line is simply replaced, with no CRLF added.
        if (currentLine == null)
        {
            currentLine = previous;
            return;
        }

        if (currentLine.getFirst() == null)
        {
            currentLine = previous;
            return;
        }

        if (forward)
        {
            // The CRLF goes onto previous's last entry before the texts are joined, so it ends up
            // inside the merged text.
            previous.getLast().setText(previous.getLast().getText() + "\r\n");
            boolean hasSharedEnd = previous.getLast().getKey().equals(currentLine.getFirst().getKey());
            if (hasSharedEnd)
            {
                currentLine.getFirst().setText(previous.getLast().getText() + currentLine.getFirst().getText());
            }

            // Inserting at i keeps previous's order at the front; its last entry is left out when
            // it merged.
            for (int i = 0; i < previous.getEntries().getCount() - (hasSharedEnd ? 1 : 0); i++)
            {
                currentLine.getEntries().insert(i, previous.getEntries().get(i));
            }
        }
        else
        {
            currentLine.getLast().setText(currentLine.getLast().getText() + "\r\n");
            boolean hasSharedEnd = previous.getFirst().getKey().equals(currentLine.getLast().getKey());
            if (hasSharedEnd)
            {
                currentLine.getLast().setText(currentLine.getLast().getText() + previous.getFirst().getText());
            }

            // The flag doubles as a marker to skip previous's first entry once.
            for (NamedEntry entry : previous.getEntries())
            {
                if (hasSharedEnd)
                {
                    hasSharedEnd = false;
                    continue;
                }

                currentLine.getEntries().add(entry);
            }
        }
    }

    /**
     * With content and no frame, mode 0 needs only the start part and other modes add the line
     * length; otherwise the raw start value is returned.
     */
    final double getRequiredWidth()
    {
        double requiredWidth;
        if (hasContent() && frame == null)
        {
            switch (selectMode())
            {
                case 0:
                    requiredWidth = computeStart();
                    break;
                case 1:
                    requiredWidth = computeStart() + getCachedLength();
                    break;
                case 2:
                    requiredWidth = computeStart() + getCachedLength();
                    break;
                default:
                    requiredWidth = computeStart() + getCachedLength();
                    break;
            }

            return requiredWidth;
        }

        requiredWidth = startValue;
        return requiredWidth;
    }

    final void resetCachedLength()
    {
        cachedLength = -1.7976931348623157E308;
    }

	final LayoutResult getResult()
	{
		return result;
	}

    private void setResult(final LayoutResult value)
    {
        result = value;
    }

    @Override
    public final int getPosition()
    {
        return position;
    }

    @Override
    public final void setPosition(final int value)
    {
        position = value;
    }

    @Override
    public final int getMode()
    {
        return mode;
    }

    public final void setMode(final int value)
    {
        mode = value;
    }

    @Override
    public final int getIndex()
    {
        return index;
    }

    @Override
    public final void setIndex(final int value)
    {
        index = value;
    }

    @Override
    public final int getOffset()
    {
        return offset;
    }

    @Override
    public final void setOffset(final int value)
    {
        offset = value;
    }

    @Override
    public final LineLayout2 asBuilder()
    {
        return this;
    }

	final void setShape(BlockNode2 value)
	{
		shape = value;
	}

	final RenderContext getSection()
	{
		return section;
	}

	final void setSection(RenderContext value)
	{
		section = value;
	}

	final LayoutResult getSavedResult()
	{
		return savedResult;
	}

	final void setSavedResult(LayoutResult value)
	{
		savedResult = value;
	}

    final TextLine getCurrentLine()
	{
		return currentLine;
	}

	final void setCurrentLine(TextLine value)
	{
		currentLine = value;
	}

	final boolean hasContent()
	{
		return currentLine != null || frame != null;
	}

	final boolean isBlank()
	{
		return !isZeroSize() && !fixed && !hasContent();
	}

	final boolean isInverted()
	{
		return inverted;
	}

	final void setInverted(boolean value)
	{
		inverted = value;
	}

	final void setStartValue(double value)
	{
		startValue = value;
	}

	final void setEndValue(double value)
	{
		endValue = value;
	}

	final boolean isFixed()
	{
		return fixed;
	}

	final void setFixed(boolean value)
	{
		fixed = value;
	}

	final TextFrame getFrame()
	{
		return frame;
	}

	final void setFrame(TextFrame value)
	{
		frame = value;
	}

	final void setAvailable(double value)
	{
		available = value;
	}

	/**
	 * Yields 0, 1 or 2: inverted and not fixed gives 1, a detached layout derives it from start
	 * and end, and otherwise the paragraph alignment is mapped.
	 */
	final int selectMode()
	{
		return !fixed && inverted ? 1 : (isDetached() ? computeAlignment() : mapFlag(section.getParagraphFormat().getAlignment()));
	}

	/**
	 * Start part plus line length plus finish part plus padding; a fixed layout without content
	 * leaves the length out.
	 */
	final double computeEnd()
	{
		return hasContent() || !fixed ? computeStart() + getCachedLength() + computeFinish() + padding : computeStart() + computeFinish() + padding;
	}

	final double getPadding()
	{
		return padding;
	}

	final void setPadding(double value)
	{
		padding = value;
	}

	final void setMetrics(ConversionOptions value)
	{
		metrics = value;
	}

	/**
	 * Checks in order: content spanning more than one slot, a frame or the fixed flag, a
	 * suppressed section with no content, and a content-less length that differs from the default
	 * style's width by over 15% (100 against 80 gives 0.2). Last, start plus end must exceed 5% of
	 * the length (12 exceeds 10 for a length of 200).
	 */
	final boolean needsRelayout()
	{
		if (hasContent() && offset > 1)
		{
			return true;
		}
		if (frame != null || fixed)
		{
			return true;
		}
		if (!hasContent() && !isDetached() && section.getProperties().isSuppressed())
		{
			return true;
		}
		if (!hasContent())
		{
			double rel = Math.abs(getReferenceWidth() - getCachedLength()) / getReferenceWidth();
			if (rel > 0.15)
			{
				return true;
			}
		}
		if (isZeroSize())
		{
			return startValue + endValue > getCachedLength() * 0.05;
		}
		return false;
	}


    /**
     * Computes only while the sentinel is set; later reads reuse the value until it is cleared.
     */
    private double getCachedLength()
	{
		if (DoubleUtils.areEqual(cachedLength, -1.7976931348623157E308))
		{
			cachedLength = computeLength();
		}
		return cachedLength;
	}

	/**
	 * Returns 0 with no available space or when 45% of the span is under 7.5. Otherwise it uses
	 * available if that is at most 45% of the span, else 45% of the span, counted in 7.5 steps.
	 * Example: span 40 and available 30 give a ratio of 0.75, so 18 is used, which is 2 steps.
	 */
	private int computeOverhang()
	{
		if (DoubleUtils.isZero(available))
		{
			return 0;
		}

		// Passing false keeps computeBaseline from calling back into this method.
		double fontSize = computeBaseline(false);
		if (fontSize * 0.45 < 7.5)
		{
			return 0;
		}

		double factor = available / fontSize;
		double value = factor <= 0.45 ? available : fontSize * 0.45;

		return toFontScale(value);
	}

	/**
	 * Gives 2 when start is zero or under a third of end, 0 when end is under a third of start,
	 * else 1 (2 if fixed). Example: start 5 and end 20 give a mid of 12.5, and 5 < 7.5, so 2.
	 */
	private int computeAlignment()
	{
		double mid = (startValue + endValue) / 2.0;
		if (DoubleUtils.isZero(startValue) || startValue < mid - startValue)
		{
			return 2;
		}
		return endValue < mid - endValue ? 0 : (!fixed ? 1 : 2);
	}

	/**
	 * Mode 1 splits start plus end evenly over both sides, mode 2 puts all of it after and mode 0
	 * all of it before. With start 10 and end 30, this and computeFinish give 20/20, 0/40 and
	 * 40/0.
	 */
	private double computeStart()
	{
		if (fixed && !hasContent())
		{
			return startValue;
		}

		switch (selectMode())
		{
			case 1:
				return (startValue + endValue) / 2.0;
			case 2:
				return 0.0;
			case 0:
				return startValue + endValue;
			default:
				return startValue;
		}
	}

	private double computeFinish()
	{
		if (fixed && !hasContent())
		{
			return endValue;
		}

		switch (selectMode())
		{
			case 1:
				return (startValue + endValue) / 2.0;
			case 2:
				return endValue + startValue;
			case 0:
				return 0.0;
			default:
				return endValue;
		}
	}

	private double getReferenceWidth()
	{
		return measurer.measure(source.getDefaultStyle().getStyleKey(), false);
	}

	/**
	 * Alignment 0 maps to 2, 1 to 1 (2 when fixed), 2 to 0, and any other value to 0.
	 */
	private int mapFlag(int flag)
	{
		switch (flag)
		{
			case 0:
				return 2;
			case 1:
				return !fixed ? 1 : 2;
			case 2:
				return 0;
		}
		return 0;
	}

	/**
	 * Measures the current line with the calculator or, without a line, the line height of the
	 * shape's or section's font; a suppressed section gives 0. A frame scales the result by 1.2
	 * and adds 1.5, so 50 becomes 61.5. The value is also stored in cachedLength.
	 */
	private double computeLength()
	{
		double fontSize = computeBaseline(true);
		boolean fullRun = frame != null;

		if (currentLine != null)
		{
			cachedLength = calculator.measureLine(currentLine, fontSize, fullRun);
		}
		else if (isDetached() || !section.getProperties().isSuppressed())
		{
			TextStyle font = isDetached() ? shape.getTextStyle() : section.getBlock().getTextStyle();
			cachedLength = measurer.lineHeight(font.getName(), font.getSize(), font.getStyle(), false);
		}
		else
		{
			cachedLength = 0.0;
		}
		if (fullRun)
		{
			cachedLength = cachedLength * 1.2 + 1.5;
		}
		return cachedLength;
	}

	/**
	 * Distance between the positions at index + offset and at index; index must be set first,
	 * since its default -1 is no valid array slot. With emboss, the overhang steps times 7.5 are
	 * subtracted.
	 */
	private double computeBaseline(boolean emboss)
	{
		double baseline = metrics.getPositions()[index + offset] - metrics.getPositions()[index];
		double margin = emboss ? computeOverhang() * 7.5 : 0.0;
		return baseline - margin;
	}

	/**
	 * Counts rounded 7.5 steps, capped at 255; input of zero or below gives 0.
	 */
	private static int toFontScale(double value)
	{
		if (value <= 0.0)
		{
			return 0;
		}
		int res = DoubleUtils.roundToInt(value / 7.5);
		return Math.min(res, 255);
	}

	/**
	 * A frame or no content gives DEFAULT and more than one entry gives MULTIPLE; otherwise the
	 * table is looked up by the first entry's text. Past the first two checks currentLine is
	 * non-null, because hasContent holds without a frame.
	 */
	private CaseEntry selectCase()
	{
		if (frame != null)
		{
			return CaseEntry.DEFAULT;
		}
		if (!hasContent())
		{
			return CaseEntry.DEFAULT;
		}
		if (currentLine.getEntries().getCount() > 1)
		{
			return CaseEntry.MULTIPLE;
		}
		CaseEntry entry = layoutTable.lookup(currentLine.getFirst().getText());
		if (entry.getType() != 1)
		{
			double value = entry.getValue();
		}
		return entry;
	}

    /**
     * Builds the request from the section; without a current line, the key comes from the block's
     * text style.
     */
    private StyleRequest createRequest(int ct) throws Exception
	{
		CellLayout layout = CellLayout.create(section, metrics.getSettings(), computeOverhang(), selectMode());
		ValueHolder hf = ValueHolder.value(section.getProperties().getBorder());
		ShadingInfo flags = ShadingInfo.from(section.getProperties().getShading());
		String compressKey = getCodeForType(ct);
		EntryValue key = currentLine != null ? currentLine.getFirst().getKey() : EntryValue.create(section.getBlock().getTextStyle(), context, 3);

		return new StyleRequest(key, layout, flags, hf, compressKey);
	}

	private StyleRequest createAltRequest(int ct) throws Exception
	{
		CellLayout layout = CellLayout.create(shape, metrics.getSettings(), computeOverhang(), selectMode());
		ShadingInfo flags = ShadingInfo.from(shape.getBlockProperties().getShading());
		Shape2 shp = (Shape2)shape.getNode(18);
		// When getNode(18) returns a shape whose line format is visible, that format takes the
		// place of the block border.
		ValueHolder hf = shp != null && shp.getLineFormat().getVisible() ? ValueHolder.value(shp.getLineFormat()) : ValueHolder.value(shape.getBlockProperties().getBorder());
		String compressKey = getCodeForType(ct);
		EntryValue key = currentLine != null ? currentLine.getFirst().getKey() : EntryValue.create(shape.getTextStyle(), context, 3);

		return new StyleRequest(key, layout, flags, hf, compressKey);
	}

	private static boolean isSpecial(int command)
	{
		switch (command)
		{
			case 1:
				return true;
		}
		return false;
	}

	/**
	 * Types 3 to 6 map to fixed codes; any other type gives null.
	 */
	private static String getCodeForType(int type)
	{
		switch (type)
		{
			case 3:
				return "1";
			case 4:
				return "22";
			case 5:
				return "14";
			case 6:
				return "20";
		}
		return null;
	}

	/**
	 * Type 0 writes nothing. Type 1 is marked "s" and flagged when its value isn't NaN, then its
	 * line is appended to the shared list and the value becomes its index: with 3 lines already
	 * stored, the value is "3". Other types store the formatted number.
	 */
	private void writeResult(LayoutResult res, CaseEntry cs)
	{
		if (cs.getType() == 0)
		{
			return;
		}

		if (cs.getType() == 1)
		{
			res.setKind("s");
			if (!Double.isNaN(cs.getValue()))
			{
				res.setHasValue(true);
			}
		}

		if (isSpecial(cs.getType()))
		{
			lines.add(currentLine);
			res.setValue(Integer.toString(lines.size() - 1));
			return;
		}

		double val = cs.getValue();

		res.setValue(NumberFormatter2.format(cs.getValue()));
	}

	/**
	 * NaN means no declared width. The result is also NaN when the first entry's measured width is
	 * within 0.05 of the total, as judged by areClose.
	 */
	private double computeGap()
	{
		if (!needsRelayout())
		{
			return Double.NaN;
		}

		if (!hasContent() || currentLine == null)
		{
			return computeEnd();
		}

		double res = measurer.measure(getLineKey(), false);
		if (DoubleUtils.areClose(computeEnd(), res, 0.05))
		{
			return Double.NaN;
		}
		return computeEnd();
	}

	private EntryValue getLineKey()
	{
		return currentLine.getFirst().getKey();
	}

	/**
	 * Both widths equal computeEnd; index -1 and offset 0 mark a result with no line.
	 */
	private LayoutResult buildSimple()
	{
		setResult(new LayoutResult(position, -1, 0, false, false));

		isZeroSize();
		result.setTotalWidth(computeEnd());
		result.setDeclaredWidth(computeEnd());

		return result;
	}
}
