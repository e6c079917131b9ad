/*
 * Lays out and aligns text, then hands it to drawText to be drawn or measured. splitIntoLines is
 * the main path. If the text has no tab stops and is not right-to-left, it sends the whole string
 * to measureTextBlock in one call and returns null. Otherwise it calls layoutTextLine repeatedly
 * to build Line objects made of TextSegment pieces, and alignLines then moves each segment and
 * passes it on one by one. layoutText first prepares the string: it substitutes digits for a
 * culture, resolves and substitutes the font, cleans up characters and nudges y for the font
 * family. measureText sizes a string from TextWrapper lines, scaled by the pageUnit entry of
 * ScaleTable.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.ported.dotnet.system.core.ArgumentNullException;
import com.belvovio.comparison.internal.font.TextLine;
import com.belvovio.comparison.internal.font.TextWrapper;
import com.belvovio.comparison.internal.ported.dotnet.system.core.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.dotnet.system.platform.awt.units.ScaleTable;
import com.belvovio.comparison.internal.ported.dotnet.system.util.Ref;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GraphicsContext extends DocumentStyles
{

	/**
	 * Index into ScaleTable.getScales(); measureText divides both of its result dimensions by that
	 * entry.
	 */
	private int pageUnit = 1;
	/**
	 * Acts as an unbounded extent: measureText uses it as its wrap limits, alignLines passes it as
	 * an open width or height, and adjustLayoutSize leaves sizes at or above it unchanged.
	 */
	static int MAX_DIMENSION = 999999;

	/**
	 * Строка текста, состоящая из сегментов.
	 */
	class Line
	{
		List<TextSegment> segments = new ArrayList<TextSegment>();
		/**
		 * Widths of the line's tab columns; alignLines starts from entry 0 and, for right-to-left
		 * text, adds one more entry for each tabbed segment it meets.
		 */
		List<Float> tabWidths = new ArrayList<Float>();
		TextSegment lastSegment = null;
		/**
		 * Total line width used for the right and centre offsets; alignLines may reduce it by one
		 * trailing space or tab segment.
		 */
		float width = 0.0F;

		@Override
		public String toString()
		{
			// Debug text listing the width and each tab width as "index-width".
			String res = "line: width=" + width + " tabs widthes: ";
			for (int i = 0; i < tabWidths.size(); i++)
			{
				res += i + "-" + tabWidths.get(i) + " ";
			}
			return res;
		}
	}

	/**
	 * Текстовый сегмент строки.
	 */
	class TextSegment
	{
		/**
		 * Top-left of the segment; alignLines rewrites both values in place when it aligns the
		 * line.
		 */
		float x = 0.0F, y = 0.0F;
		float width = 0.0F;
		/// <summary>
		/// Высота сегмента.
		/// </summary>
		float height = 0.0F;
		String text = "";
		int position = 0;
		/**
		 * флаг табуляции.
		 */
		boolean tabbed = false;

		/**
		 * Флаг определения позиции.
		 */
		boolean positioned = false;

		/**
		 * Установить позицию сегмента текста.
		 */
		public void setPosition(float x, float y)
		{
			// alignLines calls this only when rec is true, passing the point returned by the draw
			// call, and positioned records that this happened.
			this.x = x;
			this.y = y;
			positioned = true;
		}

		@Override
		public String toString()
		{
			return "(" + x + ", " + y + ", " + this.width + ", " + this.height + ")" + ", pos=" + position + ", text=[" + text + "]" + ", tabbed=" + tabbed;
		}
	}

	/**
	 * Computes the free space on the left and right of each line and above and below the block,
	 * then moves every segment. Alignment 2 moves it by the whole difference (rightOffset minus
	 * leftOffset) and alignment 1 by half of it; line alignment does the same vertically. Example:
	 * rect x 0, width 200, first x 10, line width 100, BOUNDS_SHRINKING 0 gives left 10 and right
	 * 90; alignment 1 adds 40, so the line runs from 50 to 150. Each non-empty segment is then
	 * drawn with its own alignment reset.
	 */
	private void alignLines(List<Line> lines, FloatRectangle rect, Font font, Brush brush, TextFormat format, boolean rec)
	{
		// The first line needs at least one segment, because the offsets below read its segments.
		// Without one, no alignment is done.
		if (lines.isEmpty() || lines.get(0).segments.isEmpty())
		{
			return;
		}

		// Subtracted from every right-to-left x when segments are pinned to the right edge.
		float ascOffset = TextWrapper.computeAscentOffset(format, font.getSize(), 0);
		// Reserved as extra width on the right, both in rightOffset and when trailing blanks are
		// trimmed.
		float BOUNDS_SHRINKING = TextWrapper.computeBaseline(format, getGraphics2().getFontRenderContext(), font, 0);
		// False only when the format has both NoClip and NoWrap; while it is true, segments past
		// the right edge are skipped.
		boolean noClip = !(format.isNoClip() && (format.isNoWrap()));

		float yFirst = lines.get(0).segments.get(0).y;
		// Gap between the top of the rect and the first segment, balanced against bottomOffset for
		// vertical alignment.
		float upOffset = yFirst - rect.getY();
		// This is the free space below the block, taking every line to be as tall as segment 1 of
		// the first line, or as segment 0 of the last line when the first holds only its empty
		// seed. Example: rect y 0, height 100, yFirst 10 and 3 lines of height 20 give 100 - 70 = 30.
		float bottomOffset = (rect.getY() + rect.getHeight()) - (yFirst + lines.size() * (lines.get(0).segments.size() > 1 ? lines.get(0).segments.get(1) : lines.get(lines.size() - 1).segments.get(0)).height);

		for (Line line : lines)
		{
			// With NoWrap set, and not both LineLimit and NoClip, finds the first segment whose
			// right end, measured from the line start, passes line.width minus BOUNDS_SHRINKING.
			// If the segment just before it is a lone space or tab, its width is taken off the
			// line so the blank does not count in alignment. Only that first overflow is checked.
			if ((!format.isLineLimit() || !format.isNoClip()) && format.isNoWrap())
			{
				float xFirst = (line.segments.isEmpty() ? 0 : line.segments.get(0).x);
				for (int i = 1; i < line.segments.size(); i++)
				{
					TextSegment cSeg = line.segments.get(i);
					if (cSeg.x + cSeg.width - xFirst > line.width - BOUNDS_SHRINKING)
					{
						TextSegment pSeg = line.segments.get(i - 1);
						if (pSeg.text.equalsIgnoreCase(" ") || pSeg.text.equalsIgnoreCase("\t"))
						{
							line.width -= pSeg.width;
						}
						break;
					}
				}
			}

			// Recomputed after any trimming so the offsets use the reduced width.
			float xFirst = (line.segments.isEmpty() ? 0 : line.segments.get(0).x);
			float leftOffset = xFirst - rect.getX();
			float rightOffset = (rect.getX() + rect.getWidth()) - (xFirst + line.width + BOUNDS_SHRINKING);

			int index = 0;
			int tabIndex = 0;

			// Both start at the first tab column and the first segment, and move forward as
			// right-to-left tabbed segments are met.
			float pageTabWidth = line.tabWidths.isEmpty() ? 0 : line.tabWidths.get(0);
			float lastTabX = (line.segments.isEmpty() ? 0 : line.segments.get(0).x);

			for (TextSegment fseg : line.segments)
			{
				// Counted before any continue, so index 1 always means the first segment, even if
				// that segment is skipped.
				index++;

				// A segment already past the right edge is neither moved nor drawn.
				if (noClip && (fseg.x + fseg.width > rect.getWidth() + rect.getX()))
				{
					continue;
				}

				// Направление справа налево (не вертикальное):
				if ((format.isRightToLeft()) && (!format.isVertical()))
				{
					// #. Определить позицию для табуляции:
					if (fseg.tabbed)
					{
						// Each tabbed segment starts a new column measured from its own x;
						// tabIndex 1 adds tabWidths[1], and so on, and when no width exists for
						// that index the total stays the same.
						lastTabX = fseg.x;
						tabIndex++;
						if (line.tabWidths.size() > tabIndex)
						{
							pageTabWidth += line.tabWidths.get(tabIndex);
						}
					}

					// 1. Упереть в правый край:
					fseg.x = rect.getX() + rect.getWidth() - pageTabWidth + fseg.x - lastTabX - ascOffset;

					// Checked again because pinning to the right edge may push the segment past
					// it.
					if (noClip && (fseg.x + fseg.width > rect.getWidth() + rect.getX()))
					{
						continue;
					}

					// 2. Сместить влево:
					if (format.getAlignment() == 2)
					{
						// A tabbed first segment goes to the left edge; every other segment moves
						// left by the gap difference, since right-to-left text starts at the
						// right.
						if (index == 1 && fseg.tabbed)
						{
							fseg.x = rect.getX();
						}
						else
						{
							fseg.x -= (rightOffset - leftOffset);
						}
					}
					else if (format.getAlignment() == 1)
					{
						fseg.x -= (rightOffset - leftOffset) / 2.0F;
					}

					// 3.2. Приводим текст сегмента к новому выравниванию по вертикали:
					if (format.getLineAlignment() == 2)
					{
						// Example: upOffset 10 and bottomOffset 30 add 20 for line alignment 2, or
						// 10 for line alignment 1.
						fseg.y += (bottomOffset - upOffset);
					}
					else if (format.getLineAlignment() == 1)
					{
						fseg.y += (bottomOffset - upOffset) / 2.0F;
					}

					// Empty segments are still moved but not drawn, and they do not update
					// lastTabX.
					if (fseg.text.length() == 0)
					{
						continue;
					}
					// #. Определить x последнего табулятора:
					if (index == 1)
					{
						// The first segment's aligned x becomes the tab origin for the segments
						// after it.
						lastTabX = fseg.x;
					}

					if (noClip)
					{
						// #. Пропустить сегмент, выходящий за правый край:
						if (!(fseg.x + fseg.width <= rect.getWidth() + rect.getX()))
						{
							continue;
						}
					}

					// A deep copy is drawn so the shared format keeps its alignment; both
					// alignments are reset because the position is already final, and the lowest
					// format flag bit is cleared.
					TextFormat newFormat = (TextFormat) format.deepClone();
					newFormat.setAlignment(0);
					newFormat.setLineAlignment(0);
					newFormat.setFormatFlags(newFormat.getFormatFlags() & (~1));

					// Passes MAX_DIMENSION as the width, so the rect does not limit the segment's
					// width here.
					FloatPoint pt = renderText(fseg.text, font, brush, fseg.x, fseg.y, MAX_DIMENSION, fseg.height, newFormat, rec);
					if (rec)
					{
						fseg.setPosition(pt.getX(), pt.getY());
					}
				}
				else
				{
					if (format.getAlignment() == 2)
					{
						if (index == 1 && fseg.tabbed)
						{
							// Sets the tabbed first segment so that the line ends BOUNDS_SHRINKING
							// before the right edge. Example: rect x 0, width 200, line width 80,
							// x 10, BOUNDS_SHRINKING 2 gives 200 - (70 + 2) = 128.
							fseg.x = rect.getX() + rect.getWidth() - (line.width - (fseg.x - rect.getX()) + BOUNDS_SHRINKING);
						}
						else
						{
							fseg.x += (rightOffset - leftOffset);
						}
					}
					else if (format.getAlignment() == 1)
					{
						fseg.x += (rightOffset - leftOffset) / 2.0F;
					}

					// 3.2. Приводим текст сегмента к новому выравниванию по вертикали:
					if (format.getLineAlignment() == 2)
					{
						fseg.y += (bottomOffset - upOffset);
					}
					else if (format.getLineAlignment() == 1)
					{
						fseg.y += (bottomOffset - upOffset) / 2.0F;
					}

					if (fseg.tabbed)
					{
						tabIndex++;
					}

					if (fseg.text.length() == 0)
					{
						continue;
					}

					if (noClip)
					{
						// #. Пропустить сегмент, начинающийся за правым краем:
						if (!(fseg.x < rect.getWidth() + rect.getX()))
						{
							continue;
						}
					}

					TextFormat newFormat = (TextFormat) format.deepClone();
					newFormat.setAlignment(0);
					newFormat.setLineAlignment(0);

					// Вертикальный текст: оси области меняются местами.
					if (format.isVertical())
					{
						float flippedX = rect.getHeight() + rect.getX() - (fseg.y - rect.getY()) + fseg.height * (2 * lines.indexOf(line) - lines.size());
						float flippedY = rect.getY() + fseg.x - rect.getX();
						float flippedW = fseg.height;
						// With NoClip the length is unbounded; otherwise it is the space left from
						// the segment to the rect's right edge.
						float flippedH = format.isNoClip() ? MAX_DIMENSION : rect.getWidth() + rect.getX() - fseg.x;

						FloatPoint pt = measureTextBlock(fseg.text, font, brush, flippedX, flippedY, flippedW, flippedH, newFormat, rec);
						if (rec)
						{
							fseg.setPosition(pt.getX(), pt.getY());
						}
					}
					else
					{
						// The width is limited to the space left before the right edge only with
						// NoWrap and without NoClip.
						float flippedW = ((!format.isNoClip()) && (format.isNoWrap())) ? (rect.getWidth() + rect.getX()) - fseg.x : (float) MAX_DIMENSION;

						FloatPoint pt = measureTextBlock(fseg.text, font, brush, fseg.x, fseg.y, flippedW, fseg.height, newFormat, rec);
						if (rec)
						{
							fseg.setPosition(pt.getX(), pt.getY());
						}
					}
				}
			}
		}
	}


	/**
	 * Gives null or empty text FloatSize.EMPTY as a copy. Otherwise it wraps with both limits at
	 * MAX_DIMENSION and takes the widest line advance as the width and the wrapper's final y
	 * offset as the height.
	 */
	private FloatSize measureText(String text, Font font, TextFormat format)
	{
		float width = MAX_DIMENSION;
		float height = MAX_DIMENSION;

		if (text == null || text.isEmpty())
		{
			return FloatSize.EMPTY.copy();
		}

		TextWrapper wrapper = new TextWrapper(this, text, font, getGraphics2().getFontRenderContext(), format, width, height);

		float widthCurrent = 0.0F;

		TextLine line = wrapper.nextLine();
		while (line != null)
		{
			float dx = 0;
			float lineWidth = line.getLayout().getAdvance();
			if (lineWidth > widthCurrent)
			{
				widthCurrent = lineWidth;
			}
			line = wrapper.nextLine();
		}

		// Read after the loop, so it covers every wrapped line.
		float heightCurrent = wrapper.getYOffset();

		// Vertical text swaps the two extents.
		if (format != null && format.isVertical())
		{
			float swapper = heightCurrent;
			heightCurrent = widthCurrent;
			widthCurrent = swapper;
		}

		if (format == null || !format.isNoClip())
		{
			if (widthCurrent > width)
			{
				widthCurrent = width;
			}

			if (heightCurrent > height)
			{
				heightCurrent = height;
			}
		}
		return new FloatSize((float)(widthCurrent / ScaleTable.getScales()[pageUnit]), (float)(heightCurrent / ScaleTable.getScales()[pageUnit]));
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------------------------
	/**
	 * Проверка текстовой строки на табуляцию.
	 *
	 * @param text   Текст.
	 * @param format Формат текста.
	 */
	private static boolean hasTabStops(String text, TextFormat format)
	{
		// A null format or text without a tab gives false; otherwise only a tab stop list other
		// than empty or a single zero counts.
		if (format == null)
		{
			return false;
		}
		if (!text.contains("\t"))
		{
			return false;
		}
		float[] stops = format.getTabStops(new float[]{0.0F});

		return (!(stops.length == 0 || (stops.length == 1 && stops[0] == 0.0F)));
	}

	/**
	 * Appends each match and its start index to the two lists, in order. A match is an optional
	 * sign, digits and an optional separator with more digits. Example: "a -12.5 b 7" gives
	 * ["-12.5", "7"] at [2, 10].
	 */
	private static void findNumberRuns(String line, Ref<List<String>> numbers, Ref<List<Integer>> positions)
	{
		// в строке ищем числа - последовательности цифр, возможно, со знаком
		Pattern p = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)", 235);
		Matcher m = p.matcher(line);
		m.reset();
		while (m.find())
		{
			numbers.value.add(m.group(1));
			positions.value.add(m.start(1));
		}
	}

	private String substituteDigits(String line, TextFormat format, Ref<Font> fontRef)
	{
		// The line is returned unchanged unless the language is above zero and the method is 2 or
		// 3.
		int nf = format.getDigitSubstitutionLanguage();
		if (nf <= 0 || (format.getDigitSubstitutionMethod() != 3 && format.getDigitSubstitutionMethod() != 2))
		{
			return line;
		}

		// язык определяется по формату
		String result = line;
		CultureInfo ci = new CultureInfo(nf);
		// A culture name ending in "IN" is replaced by en-IN for method 2 or mr-IN for method 3.
		if (ci.getName().endsWith("IN"))
		{
			if (format.getDigitSubstitutionMethod() == 2)
			{
				ci = new CultureInfo("en-IN");
			}
			else
			{
				ci = new CultureInfo("mr-IN");
			}
		}
		Ref<List<String>> numbers = new Ref<List<String>>(new ArrayList<String>());
		Ref<List<Integer>> positions = new Ref<List<Integer>>(new ArrayList<Integer>());
		findNumberRuns(line, numbers, positions);

		List<int[]> runs = new ArrayList<int[]>();
		// Arabic cultures group the numbers and write each group in reverse order; every other
		// culture converts each number where it stands.
		if (ci.getName().startsWith("ar"))
		{
			// Числа, разделённые только пробелами, объединяются в группы; в каждой группе числа выводятся в обратном порядке.
			int startidx = 0, endidx = 0;
			// A gap with any non-whitespace text closes the current group and starts a new one at
			// the next number. An empty or whitespace-only gap keeps the numbers together.
			// Example: "12 34 x 5" gives the groups [0,1] and [2,2].
			for (int i = 0; i < positions.value.size() - 1; i++)
			{
				String snippet = line.substring(positions.value.get(i) + numbers.value.get(i).length(), positions.value.get(i + 1));
				String[] alphSnippets = snippet.split("[\\s]+");
				if ((alphSnippets.length == 1 && alphSnippets[0].length() > 0) || (alphSnippets.length > 1))
				{
					// новая группа
					int[] run = new int[2];
					run[0] = startidx;
					run[1] = endidx;
					runs.add(run);
					startidx = i + 1;
				}
				endidx = i + 1;
			}
			int[] run2 = new int[2];
			run2[0] = startidx;
			run2[1] = endidx;
			// The final group is added only when at least one number was found.
			if (!positions.value.isEmpty())
				runs.add(run2);

			ci.getNumberFormat().setDigitSubstitution(nf);
			for (int index1 = 0; index1 < runs.size(); index1++)
			{
				// перевод кусков
				result = "";
				int[] run = runs.get(index1);
				// Goes from the group's last number back to its first, and inserts the gaps in
				// reverse too. Example: "12 34" becomes "34 12", written in the culture's digits.
				for (int i = 0; i <= run[1] - run[0]; i++)
				{
					String num = numbers.value.get(run[1] - i);
					// The first dot or comma becomes the culture's decimal separator, and then
					// each digit 0 to 9 becomes the culture's digit.
					num = num.replaceFirst("[\\.,]", ci.getNumberFormat().getDecimalSeparator());
					for (int j = 0; j < 10; j++)
					{
						num = num.replaceAll(new Integer(j).toString(), ci.getNumberFormat().getDigits()[j]);
					}

					// Only groups of several numbers move a leading sign to the end, so "-5"
					// becomes "5-".
					if ((run[1] > run[0]) && (num.startsWith("+") || num.startsWith("-")))
					{
						num = num.substring(1) + num.charAt(0);
					}

					result += num;
					if (i < run[1] - run[0])
					{
						result += line.substring(positions.value.get(run[1] - i - 1) + numbers.value.get(run[1] - i - 1).length(), positions.value.get(run[1] - i));
					}
				}

				// Splices the rewritten group over the text from its first number's start to its
				// last number's end.
				line = line.substring(0, positions.value.get(run[0])) + result + line.substring(positions.value.get(run[1]) + numbers.value.get(run[1]).length());
			}
			result = line;
		}
		else
		{
			// единый алфавит
			for (int i = 0; i < numbers.value.size(); i++)
			{
				String num = numbers.value.get(i);
				num = num.replaceFirst("[\\.,]", ci.getNumberFormat().getDecimalSeparator());
				for (int j = 0; j < 10; j++)
				{
					num = num.replaceAll(new Integer(j).toString(), ci.getNumberFormat().getDigits()[j]);
				}
				// Each number is converted and written back at its recorded position, so the line
				// is rebuilt once for every number.
				result = line.substring(0, positions.value.get(i)) + num + line.substring(positions.value.get(i) + numbers.value.get(i).length());
				line = result;
			}
		}
		return result;
	}

	// Схлопывает повторяющиеся комбинируемые знаки U+0483..U+0486 до одного.
	private static String collapseDoubledDiacritics(String text)
	{
		String[] comb =
		{
			"\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486"
		};
		for (String c : comb)
		{
			String prev = null;
			// Replaces each pair with one mark and repeats until the length stops shrinking.
			// Example: three marks become two, then one.
			do
			{
				prev = text;
				text = text.replaceAll(c, c.substring(1));
			} while (text.length() != prev.length());
		}
		return text;
	}

	/**
	 * Returns float specifying new Y position of text according to used font family (font substitution)
	 */
	private float adjustForFontFamily(Font avFont, String fontName, String txt, float y)
	{
		// Empty text returns y unchanged.
		if (txt == null || txt.length() == 0)
		{
			return y;
		}

		// The three tables are parallel by index. The requested name is matched ignoring case, its
		// scripts are tested in order, and the first match adds its factor times the font height.
		// Example: Arial with text matching HINDI and a height of 20 moves y by -3.6.
		String[] fonts = new String[] {"Courier New", "MingLiU", "SimSun", "Monospaced", "SansSerif", "Serif", "Arial" };
		ScriptSupport.Script[][] scripts = new ScriptSupport.Script[][] {new ScriptSupport.Script[] { ScriptSupport.Script.CJK }, new ScriptSupport.Script[] { ScriptSupport.Script.CJK }, new ScriptSupport.Script[] { ScriptSupport.Script.CJK }, new ScriptSupport.Script[] { null }, new ScriptSupport.Script[] { null }, new ScriptSupport.Script[] { null }, new ScriptSupport.Script[] { ScriptSupport.Script.HINDI, ScriptSupport.Script.TAMIL, ScriptSupport.Script.TELUGU } };
		float[][] offsets = new float[][] {new float[] {-0.11F}, new float[] {-0.11F}, new float[] {-0.11F}, new float[] {-0.12F}, new float[] {-0.055F}, new float[] {-0.075F}, new float[] {-0.18F, -0.05F, -0.05F} };

		for (int i = 0; i < fonts.length; i++)
		{
			if (fonts[i].equalsIgnoreCase(fontName))
			{
				for (int j = 0; j < scripts[i].length; j++)
				{
					if (ScriptSupport.matchesScript(txt, scripts[i][j]))
					{
						y += offsets[i][j] * avFont.getHeight();
						return y;
					}
				}
			}
		}
		return y;
	}

	private void layoutText(String text, Font font, Brush brush, float x, float y, float w, float h, TextFormat format)
	{
		// A null font skips preparation, and splitIntoLines then throws ArgumentNullException.
		if (font != null)
		{
			if (format != null)
			{
				Ref fontRef = new Ref(font);
				text = substituteDigits(text, format, fontRef);
				font = (Font) fontRef.value;
			}
			// The requested name is kept before resolveFont and substituteFont replace the font,
			// because adjustForFontFamily matches on that name but uses the final font's height.
			String origFont = font.getName();
			font = ScriptSupport.resolveFont(font, text);
			font = substituteFont(font);
			text = stripNulChars(text);
			text = collapseDoubledDiacritics(text);
			text = shiftToPrivateUse(font.getName(), text);
			// arrange y according to used font
			y = adjustForFontFamily(font, origFont, text, y);
		}
		splitIntoLines(text, font, brush, x, y, w, h, format, false);
	}

	private FloatSize adjustLayoutSize(Font font, FloatSize layoutSize, TextFormat format)
	{
		// Holds the extent along the line direction: the height for vertical text, otherwise the
		// width.
		float height = 0;
		if (format != null && format.isVertical())
		{
			height = layoutSize.getHeight();
		}
		else
		{
			height = layoutSize.getWidth();
		}

		// Only a finite extent below MAX_DIMENSION with LineLimit set is widened; a null format
		// returns the size unchanged.
		if (!(height >= 2147483647) && !(height >= Float.POSITIVE_INFINITY) && !(height >= MAX_DIMENSION) && format != null && format.isLineLimit())
		{
			float width = 0;
			if (format != null && format.isVertical())
			{
				width = layoutSize.getWidth();
			}
			else
			{
				width = layoutSize.getHeight();
			}
			// Because the factor is negative, a tenth of the font's max advance is added. Example:
			// extent 100 with a max advance of 20 gives 102; with NoClip and NoWrap the extent
			// becomes infinite.
			float coeffDelta = -0.1F;
			float extent;
			if (format.isNoClip() && (format.isNoWrap()))
			{
				extent = Float.POSITIVE_INFINITY;
			}
			else
			{
				java.awt.FontMetrics metrics = getGraphics2().getFontMetrics(Font.toAwtFont(font));
				if (metrics.getFont().isItalic())
				{
					extent = height - coeffDelta * metrics.getMaxAdvance();
				}
				else
				{
					extent = height - coeffDelta * metrics.getMaxAdvance();
				}
			}
			// Only the line-direction extent changes; the other dimension is put back in its own
			// place.
			if (format != null && format.isVertical())
			{
				return new FloatSize(width, extent);
			}
			else
			{
				return new FloatSize(extent, width);
			}
		}
		return layoutSize;
	}

	/**
	 * Равномерно ли отображение символов шрифтом.
	 *
	 * @param font Шрифт.
	 */
	private static boolean isMonospaced(DocumentStyles doc, Font font)
	{
		// True when measureUniformWidth finds one common width; a font whose sampled widths are
		// all zero yields 0, which also counts.
		return measureUniformWidth(doc, font) != -1.0F;
	}

	private static float measureUniformWidth(DocumentStyles doc, Font font)
	{
		// Compares entries 0, 1, 2, 5 and 8 of the width table when it has more than 8 entries,
		// then the widths of ten sample characters. Zeros are ignored; any non-zero width that
		// differs from the first non-zero width gives -1.
		java.awt.FontMetrics metrics = DocumentStyles.graphicsOf(doc).getFontMetrics(Font.toAwtFont(font));
		int[] widths = metrics.getWidths();
		int[] set;

		if (widths.length > 8)
		{
			set = new int[] {0, 1, 2, 5, 8};
		}
		else
		{
			set = new int[0];
		}
		char[] chars = new char[] {' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@'};

		// 1. Сравниваем ширины по нескольким индексам таблицы ширин
		int width = 0;
		for (int idx : set)
		{
			if (width == 0 && widths[idx] != 0)
			{
				width = widths[idx];
			}
			if (width != 0 && widths[idx] != width)
			{
				return -1.0F;
			}
		}

		if (width == 0)
		{
			width = metrics.charWidth(chars[0]);
		}

		// 2. Перебираем выборочные значения по символам
		for (char c : chars)
		{
			int charWidth = metrics.charWidth(c);

			if (width == 0 && charWidth != 0)
			{
				width = charWidth;
			}
			if (width != 0 && charWidth != width)
			{
				return -1.0F;
			}
		}

		return width;
	}

	//--------------------------------------------------------------------------------------------------------------------------------------------------------------
	/**
	 * Создать список текстовых сегментов.
	 *
	 * @param text     Текст.
	 * @param font     Шрифт.
	 * @param brush    Кисть.
	 * @param x        Left
	 * @param y        Top
	 * @param w        Width
	 * @param h        Height
	 * @param format   Текстовый формат.
	 * @param rendered Rendering.
	 * @return строки текста или null, если текст выведен без разбиения
	 */
	private List<Line> splitIntoLines(String text, Font font, Brush brush, float x, float y, float w, float h, TextFormat format, boolean rendered)
	{
		if (brush == null)
		{
			throw new ArgumentNullException("brush");
		}

		if (font == null)
		{
			throw new ArgumentNullException("font");
		}

		// With tabs and no format, a default format is cloned with one tab stop. A proportional
		// font gets space width times (9.5 + 0.4 × size) and a monospaced font (5.5 + 0.1 × size).
		// Example: space 4 and size 10 give 54 or 26.
		if (text.contains("\t") && format == null)
		{
			format = (TextFormat) TextFormat.getDefaultFormat().deepClone();
			float spaceWidth = DocumentStyles.graphicsOf(this).getFontMetrics(Font.toAwtFont(font)).charWidth(' ');
			if (!isMonospaced(this, font))
			{
				format.setTabStops(0.0F, new float[] {spaceWidth * (9.5F + font.getSize() * 0.4F)});
			}
			else
			{
				format.setTabStops(0.0F, new float[] {spaceWidth * (5.5F + font.getSize() * 0.1F)});
			}
		}
		else if (format == null || (!hasTabStops(text, format) && !format.isRightToLeft()))
		{
			// Without tab stops or right-to-left, the whole text goes out in one call. When the
			// text has no tab, the format is null or has LineLimit, and both sizes are positive,
			// the layout size is widened first.
			if (!text.contains("\t") && (format == null || (format != null && format.isLineLimit())) && w > 0 && h > 0)
			{
				FloatSize layoutSize = adjustLayoutSize(font, new FloatSize(w, h), format);
				w = layoutSize.getWidth();
				h = layoutSize.getHeight();
			}

			layoutPlainText(text, font, brush, x, y, w, h, format);
			return null;
		}
		if (format != null && format.isLineLimit() && (format.isNoWrap()))
		{
			// Sets the flag on the caller's format object, before the local copy is made.
			format.setFormatFlags(format.getFormatFlags() | 0x4000);
		}

		int next = 0;
		ArrayList<Line> myStringLines = new ArrayList<Line>();
		FloatRectangle rect = new FloatRectangle(x, y, w, h);
		TextFormat localFormat = (TextFormat) format.deepClone();

		// The rect's width and height are swapped, and unless the text is right-to-left, line
		// alignments 0 and 2 are exchanged in the local copy only.
		if (format.isVertical())
		{
			// Если нужно рисовать вертикально, заменяем координаты области:
			rect = new FloatRectangle(x, y, h, w);
            //# Если установлено выравнивание слева или справа, то при вертикальном формате выводим в обратном порядке:
			if (!localFormat.isRightToLeft())
				if (localFormat.getLineAlignment() == 0)
					localFormat.setLineAlignment(2);
				else if (localFormat.getLineAlignment() == 2)
					localFormat.setLineAlignment(0);
		}

		// layoutTextLine receives the list to fill and returns the next start index; a negative
		// index ends the loop.
		while (next >= 0)
		{
			next = layoutTextLine(text, myStringLines, next, font, rect, localFormat);
		}

		// rendered is passed on as rec, which decides whether segments record their drawn
		// positions.
		alignLines(myStringLines, rect, font, brush, localFormat, rendered);

		return myStringLines;
	}

	private void layoutPlainText(String text, Font font, Brush brush, float x, float y, float w, float h, TextFormat format)
	{
		// Sends the whole text in one measureTextBlock call and discards the returned point.
		measureTextBlock(text, font, brush, x, y, w, h, format, false);
	}

	private FloatPoint renderText(String text, Font font, Brush brush, float x, float y, float w, float h, TextFormat format, boolean standardRendering)
	{
		// Differs from measureTextBlock only in the last drawText argument: true here, false
		// there.
		return drawText(text, font, brush, x, y, w, h, format, standardRendering, true);
	}

	private FloatPoint measureTextBlock(String text, Font font, Brush brush, float x, float y, float w, float h, TextFormat format, boolean standardRendering)
	{
		return drawText(text, font, brush, x, y, w, h, format, standardRendering, false);
	}
}
