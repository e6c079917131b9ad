/*
 * Lays out a block of text segments line by line and either emits drawable path elements or
 * collects glyph outlines into caller-supplied lists. renderLine is meant to run twice over the
 * same block on one instance. A measuring pass stores segment widths on the segments, marks
 * segments that must wrap, and queues each line's end x offset in underlinePositions. A drawing
 * pass reads that queue head at every line start, through computeTabOffset, to align the line. The
 * block's mutable offset is the shared cursor: every segment, tab, stacked fraction and line break
 * moves it. The static helpers build glyph matrices, fonts, colors, underline strokes, fill
 * rectangles and frames, caching fonts and matrices in the renderer's resources when they are
 * present.
 */
package com.belvovio.comparison.internal.cad.textoutline;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadColorResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.rendering.cache.CharClassifier;
import com.belvovio.comparison.internal.c.a.cd.f.cache.ElementState;
import com.belvovio.comparison.internal.c.a.cd.f.cache.FontMetrics2;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadColorIndex;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.rendering.fonts.FontData;
import com.belvovio.comparison.internal.c.a.cd.rendering.graphics.Color2;
import com.belvovio.comparison.internal.c.a.cd.rendering.graphics.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.rendering.graphics.Font2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.rendering.styles.VisualStyle;
import com.belvovio.comparison.internal.c.a.cd.rendering.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Раскладка и отрисовка текстовых сегментов: либо в виде элементов пути,
 * либо (при {@code pathMode=true}) в виде контуров глифов.
 */
public class TextLayoutRenderer
{
	/**
	 * When true, segment text becomes glyph outlines in shapes or shapeGroups instead of elements
	 * in the returned group, and resolveDrawColor returns Color2.DefaultColor.
	 */
	private final boolean pathMode;

	/**
	 * Outline sink used in path mode when groupRender is false; it stays null when the grouped
	 * constructor is used.
	 */
	private ItemList<Vector3D> shapes;

	/**
	 * Grouped outline sink used in path mode when groupRender is true; it stays null when the
	 * single-list constructor is used.
	 */
	private ItemList<Vector3D[]> shapeGroups;

	/**
	 * FIFO of line-end x offsets: the measuring pass appends one per wrap, one per line break and
	 * one at the end of the block, and the drawing pass removes the head at each line start, so
	 * both passes must use this instance in that order.
	 */
	private ItemList<Double> underlinePositions = new ItemList<>();

	/**
	 * Контуры глифов собираются в {@code shapes[0]}.
	 */
	public TextLayoutRenderer(boolean pathMode, ItemList<Vector3D>[] shapes)
	{
		// Only element 0 of the array is read, and the list is kept by reference, so outlines
		// added later by renderLine show up in the caller's list.
		this.pathMode = pathMode;
		this.shapes = shapes[0];
	}

	/**
	 * Контуры глифов собираются по группам в {@code shapeGroups[0]}.
	 */
	public TextLayoutRenderer(ItemList<Vector3D[]>[] shapeGroups, boolean pathMode) {
		// Only element 0 is read; this instance then needs groupRender true in path mode, because
		// shapes stays null.
		this.pathMode = pathMode;
		this.shapeGroups = shapeGroups[0];
	}

	public final PathElement renderLine(CadImageRenderer renderer, DimensionParams drawParams, TextBlock layout, boolean measure, Transform2 extraTransform)
	{
		// Path-mode outlines from this overload always go to shapes.
		return renderLine(renderer, drawParams, layout, measure, extraTransform, false);
	}

	/**
	 * При {@code groupRender=true} контуры в режиме пути идут в {@code shapeGroups}, иначе в {@code shapes}.
	 */
	public final PathElement renderLine(CadImageRenderer renderer, DimensionParams drawParams, TextBlock layout, boolean measure, Transform2 extraTransform, boolean groupRender)
	{
		// Collects every element produced for the block; in path mode with groupRender false it
		// also receives the state of each outlined segment.
		CadSettingsObject group = new CadSettingsObject();
		// Shifts the cursor down by block height minus the tallest font of the first line, e.g.
		// height 5 with a first-line maximum of 3 adds 2 to y.
		layout.getOffset().setY(layout.getOffset().getY() + (layout.getHeight() - TextLayoutRenderer.computeLineHeight(layout.getSegments())));
		// For height 2.5 the default tab step is 10.
		float indent = layout.getHeight() * 4.f;
		// True only for the first segment of a line; it gates the right-indent step and the queue
		// read in computeTabOffset.
		boolean hasAlignment = true;

		// Starts as the extruded flag, is recomputed by every subscript segment, and carries its
		// latest value to later segments; while true it blocks width-based wrapping.
		boolean entityFlag = layout.isExtruded();

		for (int index = 0; index < layout.getSegments().size(); index++)
		{
			TextSegment segPrev = null;
			if (index > 0)
			{
				segPrev = (TextSegment) layout.getSegments().get_Item(index - 1);
			}

			TextSegment segl = (TextSegment) layout.getSegments().get_Item(index);
			// Nonzero only in the drawing pass on a line's first segment; subtracting it moves the
			// whole line to honour the attachment.
			double ps = computeTabOffset(layout.getAttachment(), measure, hasAlignment, layout, segl);
			layout.getOffset().setX(layout.getOffset().getX() - ps);

			// В начале строки добавляется правый отступ сегмента
			if (hasAlignment)
			{
				layout.getOffset().setX(layout.getOffset().getX() + segl.getRightIndent());
				hasAlignment = false;
			}

			// Hidden segments are tabs, handled at the end of the loop with their own indent
			// logic.
			if (!segl.isHidden())
			{
				layout.getOffset().setX(layout.getOffset().getX() + segl.getLeftIndent());
			}

			// The segment brush takes the resolved color and the scale of drawParams.
			Color2 color = TextLayoutRenderer.resolveDrawColor(renderer, drawParams.getDimStyle(), layout, segl, pathMode);
			DimensionParams brush = new DimensionParams(color, drawParams.getScale());

			if (!StringUtils.isNullOrEmpty(segl.getText()))
			{
				// Font lookup, glyph matrix and optional extra transform are repeated identically
				// for text, stacked parts and tabs.
				Font2 font = TextLayoutRenderer.resolveTextRun(renderer, segl, renderer.getCadImage().getDefaultFont());
				Transform2 systemTransform = TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), 0.f, 0.f);
				systemTransform = extraTransform == null ? systemTransform : Transform2.multiply(extraTransform, systemTransform);
				FontData fontData = font.getFontData();
				// x1 is the first character's advance converted to font-size units and clamped at
				// 0, or 0 for extruded blocks; subtracting it from width lets a word slightly
				// overhang before it counts as overflowing.
				float x1 = segl.getText().length() > 0 && !layout.isExtruded() ? MathUtils.max(fontData.unitsToSize(fontData.getGlyphTable().getGlyph(segl.getText().charAt(0)).getAdvanceWidth(), font.getSize()), 0.f) : 0.f;

				if (measure)
				{
					// The measuring pass stores the full width; scaleFactor becomes the width
					// without trailing spaces when the text ends in a space and is otherwise kept,
					// and it later drives the cursor advance and inner underline length.
					segl.setOutlineWidth(CadTextLayout.measureWidth(renderer, font, font, segl.getText(), segl.getFontSize(), true));
					segl.setScaleFactor(StringUtils.endsWith(segl.getText(), " ") ? CadTextLayout.measureWidth(renderer, font, font, StringUtils.trimEnd(segl.getText(), new char[0]), segl.getFontSize(), true) : segl.getScaleFactor());
				}

				// Если слово помещается в той же строке
				float width = segl.getOutlineWidth() * segl.getHorizontalScale() - x1;
				// x2 is the room left on the line and x3 the fill ratio, e.g. width 52 in room 50
				// gives 1.04, which overflows the 1.03 limit, while width 51 gives 1.02 and fits.
				double x2 = layout.getReferenceWidth() - layout.getOffset().getX() - ps;
				double x3 = MathUtils.round(width / x2, 2);

				if (segl.isSubscript() && !layout.isExtruded())
				{
					// For subscript segments fit is judged on the trimmed getLanguage() text
					// instead of the segment text.
					double num2 = MathUtils.round((CadTextLayout.measureWidth(renderer, font, font, StringUtils.trimEnd(segl.getLanguage(), new char[0]), segl.getFontSize(), true) * segl.getHorizontalScale() - x1) / x2, 2);
					entityFlag = MathUtils.abs(x2) < 0.0001f || num2 < 1.03d && x2 > 0.d;
				}

				// Перенос сегмента на новую строку
				if (segl.isWordWrap() ||
					!entityFlag && MathUtils.abs(x2) >= 0.0001f && (x3 > 1.03d || x2 < 0.d) && segPrev != null && (segPrev.isSuperscript() || segPrev.isHidden())
					)
				{
					if (measure)
					{
						// Records where the line ends, minus one scaled space width, for the
						// drawing pass's alignment.
						underlinePositions.add(layout.getOffset().getX() - CadTextLayout.measureWidth(renderer, font, font, " ", segl.getFontSize(), true) * segl.getHorizontalScale());
					}

					// The new line starts at the stop stored on the nearest earlier subscript
					// segment, or at 0.
					layout.getOffset().setX(TextLayoutRenderer.findPreviousStopOffset(layout, index));
					// In the drawing pass the segment is already marked, so this consumes the next
					// queued width; in the measuring pass it returns 0.
					layout.getOffset().setX(layout.getOffset().getX() - computeTabOffset(layout.getAttachment(), measure, segl.isWordWrap(), layout, segl));
					segl.setWordWrap(true);
					// The next segment's index is clamped, so the last segment is compared with
					// itself.
					layout.setObliqueAngle(TextLayoutRenderer.computeJustifyOffset(layout, segl.getFontSize(), ((TextSegment) layout.getSegments().get_Item(MathUtils.min(index + 1, layout.getSegments().size() - 1))).getFontSize()));
					layout.getOffset().setY(layout.getOffset().getY() + layout.getIndent());
					// Recomputed because the offset changed; extraTransform is applied again
					// below.
					systemTransform = TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), 0.f, 0.f);
					systemTransform = extraTransform == null ? systemTransform : Transform2.multiply(extraTransform, systemTransform);
				}

				// Рендерим текст
				if (pathMode)
				{
					// The measuring pass emits no outlines in path mode; it only stores widths.
					if (!measure)
					{
						ElementState state = new ElementState();
						// The state carries the view transform times the glyph matrix and is
						// hidden when the renderer is flipped or uses the Hidden style.
						state.setType(45);
						state.setTransform(Transform2.multiply(renderer.getViewTransform(), systemTransform));
						state.setHidden(renderer.isFlipped() || renderer.visualStyle == VisualStyle.Hidden);
						// Grouped outlines are stored without their state, so nothing is added to
						// group in this branch.
						if (groupRender)
						{
							shapeGroups.addRange(CadTextLayout.buildOutlineArray(renderer, font.getFontData(), segl.getText(), segl.getFontSize(), systemTransform, !layout.isAutoFit() && !layout.isExtruded()));
						}
						else
						{
							shapes.addRange(CadTextLayout.buildOutline(renderer, font.getFontData(), segl.getText(), segl.getFontSize(), systemTransform, !layout.isAutoFit() && !layout.isExtruded(), true, state));
							group.add(state);
						}
					}
				}
				else
				{
					// createBorderShape returns null when the block has no background fill.
					group.add(TextLayoutRenderer.createBorderShape(layout, renderer, segl.getFontSize(), width, Transform2.multiply(renderer.getViewTransform(), systemTransform)));
					ElementState state = new ElementState();
					state.setType(429);
					state.setTransform(Transform2.multiply(renderer.getViewTransform(), systemTransform));
					state.setHidden(renderer.isFlipped() || renderer.visualStyle == VisualStyle.Hidden);

					// Bold segments made only of underscores are rotated by 90 degrees and shifted
					// by minus one font size on local y before layout.
					if (segl.isBold())
					{
						boolean allUnderscores = true;
						for (int symIndex = 0; symIndex < segl.getText().length(); symIndex++)
						{
							if (!CharClassifier.isUnderscore(segl.getText().charAt(symIndex)))
							{
								allUnderscores = false;
								break;
							}
						}

						if (allUnderscores)
						{
							systemTransform = Transform2.multiply(Transform2.multiply(systemTransform, Transform2.rotation(90.d)), Transform2.translation(0.d, -segl.getFontSize(), 0.d));
						}
					}

					group.add(CadTextLayout.layoutText(renderer, brush, font.getFontData(), segl.getText(), segl.getFontSize(), systemTransform, !layout.isAutoFit() && !layout.isExtruded(), true, state));
					// At a line end, meaning the last segment, a segment before a wrap, or
					// whitespace-only text, the line spans the full outline width; elsewhere it
					// spans the trimmed width.
					boolean isLine = index == layout.getSegments().size() - 1 || index < layout.getSegments().size() - 1 && ((TextSegment) layout.getSegments().get_Item(index + 1)).isWordWrap();
					isLine = isLine || StringUtils.trim(segl.getText()).length() == 0;
					// Without the outer flag this line is drawn only for fonts with style bit 4,
					// which resolveTextRun sets for strikethrough; the first character shifts the
					// line start, and extruded blocks pass an empty holder, so there is no shift.
					PathElement underline = TextLayoutRenderer.createUnderline(renderer, font, systemTransform, color, isLine ? (double) segl.getOutlineWidth() : segl.getScaleFactor(), (layout.isExtruded() ? new ValueHolder<Character>() : new ValueHolder<Character>(Character.valueOf(segl.getText().charAt(0)))).copy(), false);
					group.add(underline);

					if (segl.isAllCaps())
					{
						underline = TextLayoutRenderer.createUnderline(renderer, font, Transform2.multiply(systemTransform, Transform2.translation(0.d, segl.getFontSize() * 1.665f / 2.f, 0.d)), color, isLine ? (double) segl.getOutlineWidth() : segl.getScaleFactor(), (layout.isExtruded() ? new ValueHolder<Character>() : new ValueHolder<Character>(Character.valueOf(segl.getText().charAt(0)))).copy(), true);
						group.add(underline);
					}

					// Отрисовка квадратных контуров
					if (layout.isAutoFit())
					{
						// The frame uses the block background and falls back to the text color.
						Color2 contourColor = layout.getBackground();
						if (contourColor == null)
						{
							contourColor = color;
						}

						group.addRange(TextLayoutRenderer.createBoxShapes(renderer, font, systemTransform, segl, contourColor).toArray(new PathElement[0]));
					}
				}

				// The cursor advances by the trimmed width times horizontal scale, except for a
				// whitespace-only last segment, so trailing blanks do not lengthen the final line.
				if (index != layout.getSegments().size() - 1 || StringUtils.trim(segl.getText()).length() != 0)
				{
					layout.getOffset().setX(layout.getOffset().getX() + segl.getScaleFactor() * segl.getHorizontalScale());
				}
			}

			// Stacked text is laid out after any plain text of the same segment, starting at the
			// current cursor.
			if (segl.getFormat() != null)
			{
				Font2 font = TextLayoutRenderer.resolveTextRun(renderer, segl, renderer.getCadImage().getDefaultFont());
				Transform2 systemTransform = TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), 0.f, 0.f);
				systemTransform = extraTransform == null ? systemTransform : Transform2.multiply(extraTransform, systemTransform);
				String part1 = StringUtils.trim(segl.getFormat().getPart1());
				String part2 = StringUtils.trim(segl.getFormat().getPart2());
				// Vertical offsets of stacked parts are fractions of the measured height of a
				// space.
				float lineH = font.measureString(" ").getHeight();
				float w1 = CadTextLayout.measureWidth(renderer, font, font, part1, segl.getFontSize(), true) * segl.getHorizontalScale();
				float w2 = CadTextLayout.measureWidth(renderer, font, font, part2, segl.getFontSize(), true) * segl.getHorizontalScale();
				// vSpace is half a scaled space width and pads the stack on the left and right.
				float vSpace = CadTextLayout.measureWidth(renderer, font, font, " ", segl.getFontSize(), true) * segl.getHorizontalScale() * 0.5f;
				// Only '/', '^' and '#' draw anything; any other delimiter leaves the cursor
				// unchanged.
				switch (segl.getFormat().getDelimiter())
				{
					case '/':
					case '^':
						// Both parts are centred in the wider one, e.g. w1 10, w2 20 and vSpace 2
						// put the upper part at x 7 and the lower at x 2.
						float stackWidth = MathUtils.max(w1, w2);
						Transform2 upperTransform = TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), (stackWidth - w1) / 2.f + vSpace, lineH * 0.44f);

						if (pathMode)
						{
							if (!measure)
							{
								ElementState state = new ElementState();
								state.setType(45);
								state.setTransform(Transform2.multiply(renderer.getViewTransform(), upperTransform));
								state.setHidden(renderer.isFlipped() || renderer.visualStyle == VisualStyle.Hidden);
								if (groupRender)
								{
									shapeGroups.addRange(CadTextLayout.buildOutlineArray(renderer, font.getFontData(), part1, segl.getFontSize(), upperTransform, true));
								}
								else
								{
									shapes.addRange(CadTextLayout.buildOutline(renderer, font.getFontData(), part1, segl.getFontSize(), upperTransform, true, true, state));
								}
							}
						}
						else
						{
							group.add(TextLayoutRenderer.createBorderShape(layout, renderer, segl.getFontSize(), stackWidth, Transform2.multiply(renderer.getViewTransform(), upperTransform)));
							ElementState state = new ElementState();
							state.setType(429);
							state.setTransform(Transform2.multiply(renderer.getViewTransform(), upperTransform));
							state.setHidden(renderer.isFlipped() || renderer.visualStyle == VisualStyle.Hidden);
							group.add(CadTextLayout.layoutText(renderer, brush, font.getFontData(), part1, segl.getFontSize(), upperTransform, true, true, state));
						}

						// The lower part sits 0.38 line heights below the baseline, and the upper
						// part sits 0.44 above it.
						Transform2 lowerTransform = TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), (stackWidth - w2) / 2.f + vSpace, -lineH * 0.38f);

						if (pathMode)
						{
							if (!measure)
							{
								ElementState state = new ElementState();
								state.setType(45);
								state.setTransform(Transform2.multiply(renderer.getViewTransform(), lowerTransform));
								state.setHidden(renderer.isFlipped() || renderer.visualStyle == VisualStyle.Hidden);
								if (groupRender)
								{
									shapeGroups.addRange(CadTextLayout.buildOutlineArray(renderer, font.getFontData(), part2, segl.getFontSize(), lowerTransform, true));
								}
								else
								{
									shapes.addRange(CadTextLayout.buildOutline(renderer, font.getFontData(), part2, segl.getFontSize(), lowerTransform, true, true, state));
								}
							}
						}
						else
						{
							group.add(TextLayoutRenderer.createBorderShape(layout, renderer, segl.getFontSize(), stackWidth, Transform2.multiply(renderer.getViewTransform(), lowerTransform)));
							ElementState state = new ElementState();
							state.setType(429);
							state.setTransform(Transform2.multiply(renderer.getViewTransform(), lowerTransform));
							state.setHidden(renderer.isFlipped() || renderer.visualStyle == VisualStyle.Hidden);
							group.add(CadTextLayout.layoutText(renderer, brush, font.getFontData(), part2, segl.getFontSize(), lowerTransform, true, true, state));

							// Only '/' gets a bar as wide as the stack, forced visible by the
							// outer flag.
							if (segl.getFormat().getDelimiter() == '/')
							{
								PathElement underline = TextLayoutRenderer.createUnderline(renderer, font, TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), vSpace * 1.5f, lineH * 0.44f), color, stackWidth, new ValueHolder<Character>(Character.valueOf(part1.charAt(0))), true);
								group.add(underline);
							}
						}

						// The cursor moves past the stack plus 1.5 vSpace.
						layout.getOffset().setX(layout.getOffset().getX() + (stackWidth + vSpace * 1.5f));
						break;

					case '#':
						// Numerator
						float underlineOffset = w1 + vSpace;
						upperTransform = TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), vSpace, lineH * 0.4f);
						group.add(TextLayoutRenderer.createBorderShape(layout, renderer, segl.getFontSize(), w1, Transform2.multiply(renderer.getViewTransform(), upperTransform)));
						ElementState upperState = new ElementState();
						upperState.setType(429);
						upperState.setTransform(Transform2.multiply(renderer.getViewTransform(), upperTransform));
						upperState.setHidden(renderer.isFlipped() || renderer.visualStyle == VisualStyle.Hidden);
						group.add(CadTextLayout.layoutText(renderer, brush, font.getFontData(), part1, segl.getFontSize(), upperTransform, true, true, upperState));

						// Знаменатель
						lowerTransform = TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), underlineOffset, -lineH * 0.2f);
						group.add(TextLayoutRenderer.createBorderShape(layout, renderer, segl.getFontSize(), w2, Transform2.multiply(renderer.getViewTransform(), lowerTransform)));
						ElementState lowerState = new ElementState();
						lowerState.setType(429);
						lowerState.setTransform(Transform2.multiply(renderer.getViewTransform(), lowerTransform));
						lowerState.setHidden(renderer.isFlipped() || renderer.visualStyle == VisualStyle.Hidden);
						group.add(CadTextLayout.layoutText(renderer, brush, font.getFontData(), part2, segl.getFontSize(), lowerTransform, true, true, lowerState));

						// A one-character numerator moves the diagonal's start right by a quarter
						// space.
						float rightsAdjust = part1.length() == 1 ? vSpace / 2.f : 0.f;
						// The diagonal runs from just before the numerator's end, slightly below
						// the baseline, to past the denominator's start at 0.95 line heights.
						PathElement pathElement = TextLayoutRenderer.createLineSegment(renderer, font, TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), 0.f, 0.f), color, new HomogeneousPoint(w1 - vSpace + rightsAdjust, -lineH * 0.07f, 0.d, 1.d), new HomogeneousPoint(underlineOffset + vSpace, lineH * 0.95f, 0.d, 1.d));
						group.add(pathElement);

						// Конец
						layout.getOffset().setX(layout.getOffset().getX() + (w1 + w2 + vSpace * 1.5f));
						break;
				}
			}

			// Завершение строки
			if (segl.isLineBreak())
			{
				// The measuring pass queues this line's end offset before the cursor returns to x
				// 0.
				if (measure)
				{
					underlinePositions.addItem(layout.getOffset().getX());
				}
				layout.setObliqueAngle(TextLayoutRenderer.computeJustifyOffset(layout, segl.getFontSize(), ((TextSegment) layout.getSegments().get_Item(MathUtils.min(index + 1, layout.getSegments().size() - 1))).getFontSize()));
				layout.getOffset().setY(layout.getOffset().getY() + layout.getIndent());
				layout.getOffset().setX(0.d);
				// The next segment starts a new line and so reads the next queued width.
				hasAlignment = true;
			}

			// Отрисовать табуляцию \t
			if (segl.isHidden())
			{
				// Tabs draw no glyphs, only an optional line spanning the skipped width.
				Font2 font = TextLayoutRenderer.resolveTextRun(renderer, segl, renderer.getCadImage().getDefaultFont());
				Transform2 systemTransform = TextLayoutRenderer.computeGlyphTransform(renderer, layout, segl.getHorizontalScale(), segl.getPaddingBottom(), 0.f, 0.f);
				systemTransform = extraTransform == null ? systemTransform : Transform2.multiply(extraTransform, systemTransform);

				// Без позиции табуляции шаг равен четырём высотам текста
				double tabWidth;

				if (segl.getBaselineShift() == 0.f)
				{
					// With height 2.5 (step 10) and x 13 the tab is 7 and moves x to 20; at x 20
					// it is a full 10.
					tabWidth = indent - layout.getOffset().getX() % indent;
				}
				else
				{
					// With a tab stop set, the step is the stop minus the left indent, or the stop
					// itself when that difference is 0, and the tab reaches MathUtils.ceilingTo of
					// x at that step.
					float dimension = segl.getBaselineShift() - segl.getLeftIndent() == 0.f ? segl.getBaselineShift() : segl.getBaselineShift() - segl.getLeftIndent();
					tabWidth = MathUtils.ceilingTo(layout.getOffset().getX(), dimension) - layout.getOffset().getX();
				}

				// The tab line uses the space character for its start shift and shows only for
				// fonts with style bit 4.
				PathElement pathElement = TextLayoutRenderer.createUnderline(renderer, font, systemTransform, color, tabWidth, new ValueHolder<Character>(Character.valueOf(" ".charAt(0))), false);
				group.add(pathElement);
				layout.getOffset().setX(layout.getOffset().getX() + tabWidth);

				// The end of this tab becomes the stop of the next subscript segment, which
				// findPreviousStopOffset reads when a later wrap happens.
				if (segl.getBaselineShift() != 0.f && segl.getRightIndent() != 0.f && segl.getLeftIndent() != 0.f)
				{
					TextLayoutRenderer.setNextStopPosition(layout, index, layout.getOffset().getX());
				}

				// A tab closing the block sets the oblique value to minus its font size.
				if (index == layout.getSegments().size() - 1)
				{
					layout.setObliqueAngle(-segl.getFontSize());
				}

				// Example: right indent -3 and left indent 1 give a sum of -2, and x then moves by
				// -2 + 1 = -1; otherwise x moves by the right indent.
				float leftIndent = MathUtils.abs(segl.getLeftIndent()) > 1.0E-4f ? segl.getRightIndent() + segl.getLeftIndent() : 0.f;

				if (MathUtils.abs(segl.getLeftIndent()) > 1.0E-4f && leftIndent < 0.f)
				{
					layout.getOffset().setX(layout.getOffset().getX() + (leftIndent + segl.getLeftIndent()));
				}
				else
				{
					layout.getOffset().setX(layout.getOffset().getX() + segl.getRightIndent());
				}
			}
		}

		// Завершение строки
		if (measure)
		{
			// Queues the last line's end, so the queue holds one entry per line the drawing pass
			// will start.
			underlinePositions.addItem(layout.getOffset().getX());
			// Reads the last segment, so the block must have at least one.
			layout.setObliqueAngle(-((TextSegment) layout.getSegments().get_Item(layout.getSegments().size() - 1)).getFontSize());
		}

		return group;
	}

	/**
	 * Высота строки — наибольший размер шрифта сегментов до первого разрыва строки.
	 */
	static float computeLineHeight(ItemList<TextSegment> segments)
	{
		// Segment 0 always counts, so the list must not be empty; the scan stops before the first
		// later line break, e.g. sizes 2, 3, break 5 give 3.
		float val = segments.get_Item(0).getFontSize();
		for (int symIndex = 1; symIndex < segments.size(); symIndex++)
		{
			TextSegment segl = segments.get_Item(symIndex);
			if (segl.isLineBreak())
			{
				break;
			}
			val = MathUtils.max(val, segl.getFontSize());
		}
		return val;
	}

	/**
	 * Шрифт сегмента; при наличии кеша ресурсов результат кешируется по ключу.
	 */
	static Font2 resolveTextRun(CadImageRenderer renderer, TextSegment segment, String defaultFontName)
	{
		// The text is part of the key, so each distinct string gets its own cache entry.
		String textureKey = StringUtils.format("{0}_{1}_{2}_{3}_{4}_{5}_{6}", new Object[] { segment.getFontName(), defaultFontName, segment.getText(), segment.isItalic(), segment.isUnderline(), segment.isStrikethrough(), segment.getFontSize() });
		if (renderer.getResources() != null && renderer.getResources().contains(textureKey))
		{
			return renderer.getResources().getFont(textureKey);
		}

		// Fonts are resolved only on a cache miss.
		FontData metric = CadTextLayout.resolveFont(segment.getFontName(), defaultFontName, segment.getText(), segment.isItalic(), segment.isUnderline(), segment.isStrikethrough());

		// The resolved metric may change the nominal size before the Font2 is built.
		float fontsize = FontMetrics2.scaleFontSize(metric, segment.getFontSize(), true);
		// Strikethrough adds style bit 4, which createUnderline tests.
		Font2 font = new Font2(fontsize, segment.isStrikethrough() ? metric.getStyle() | 4 : metric.getStyle(), metric);

		if (renderer.getResources() != null)
		{
			renderer.getResources().putFont(textureKey, font);
		}
		return font;
	}

	/**
	 * Четыре стороны прямоугольной рамки вокруг текста сегмента.
	 */
	private static ItemList<PathElement> createBoxShapes(CadImageRenderer renderer, Font2 font, Transform2 transform, TextSegment segment, Color2 color)
	{
		// Returns the bottom, top, left and right edges, in that order.
		ItemList<PathElement> paths = new ItemList<>();

		// Ширина подложки
		float width = CadTextLayout.measureWidth(renderer, font, font, segment.getText(), segment.getFontSize(), true);

		// Высота подложки
		float height = segment.getFontSize() * 1.665f;
		// The frame is 1.665 font sizes tall and starts 0.34 font sizes below the baseline.
		transform = Transform2.multiply(transform, Transform2.translation(0.d, -segment.getFontSize() * 0.34d, 0.d));
		paths.addItem(TextLayoutRenderer.createLineSegment(renderer, font, transform, color, new HomogeneousPoint(0.d, 0.d, 0.d, 1.d), new HomogeneousPoint(width, 0.d, 0.d, 1.d)));
		paths.addItem(TextLayoutRenderer.createLineSegment(renderer, font, transform, color, new HomogeneousPoint(0.d, height, 0.d, 1.d), new HomogeneousPoint(width, height, 0.d, 1.d)));
		paths.addItem(TextLayoutRenderer.createLineSegment(renderer, font, transform, color, new HomogeneousPoint(0.d, 0.d, 0.d, 1.d), new HomogeneousPoint(0.d, height, 0.d, 1.d)));
		paths.addItem(TextLayoutRenderer.createLineSegment(renderer, font, transform, color, new HomogeneousPoint(width, 0.d, 0.d, 1.d), new HomogeneousPoint(width, height, 0.d, 1.d)));
		return paths;
	}

	private static double findPreviousStopOffset(TextBlock textBlock, int index)
	{
		// Scans backward for the nearest subscript segment and returns its stored stop, or 0 if
		// there is none.
		int symIndex = index - 1;
		while (symIndex >= 0)
		{
			if (((TextSegment) textBlock.getSegments().get_Item(symIndex)).isSubscript())
			{
				return ((TextSegment) textBlock.getSegments().get_Item(symIndex)).getRotation();
			}
			symIndex--;
		}

		return 0.d;
	}

	private static void setNextStopPosition(TextBlock textBlock, int index, double newPosition)
	{
		// Only the first subscript segment after index receives the stop.
		int symIndex = index + 1;
		while (symIndex < textBlock.getSegments().size())
		{
			if (((TextSegment) textBlock.getSegments().get_Item(symIndex)).isSubscript())
			{
				((TextSegment) textBlock.getSegments().get_Item(symIndex)).setRotation(newPosition);
				break;
			}

			symIndex++;
		}
	}

	/**
	 * Сдвиг начала строки по горизонтали по ширине, измеренной на проходе измерения.
	 */
	private double computeTabOffset(int attachment, boolean measure, boolean isFirstSignificant, TextBlock textBlock, TextSegment segment)
	{
		// Only the drawing pass at a line start reads the queue, so a measuring pass must have
		// filled it first.
		if (!measure && isFirstSignificant)
		{
			double val = underlinePositions.get_Item(0);
			// A NaN reference width counts as 0.
			double num2 = NumberUtils.isNaN(textBlock.getReferenceWidth()) ? 0.d : textBlock.getReferenceWidth();
			underlinePositions.removeAt(0);
			// Example: attachment 2 with line count 0 and line width 30 returns 15, moving the
			// line left by 15; attachment 1 with count 2, reference 100 and width 60 returns -20,
			// moving it right by 20.
			switch (attachment)
			{
				case (int) 1:
				case (int) 4:
				case (int) 7:
					switch (segment.getLineCount())
					{
						case 2:
							return -(num2 / 2.d - val / 2.d);

						case 3:
							return -num2 + val;

						case 0:
						case 1:
							return 0.d;
					}

					// An unmatched line count or attachment returns 0, but the queue entry has
					// already been removed.
					break;

				case (int) 2:
				case (int) 5:
				case (int) 8:
					switch (segment.getLineCount())
					{
						case 1:
							return num2 / 2.d;

						case 0:
						case 2:
							return val / 2.d;

						case 3:
							return -num2 / 2.d + val;
					}

					break;

				case (int) 3:
				case (int) 6:
				case (int) 9:
					switch (segment.getLineCount())
					{
						case 1:
							return num2;

						case 0:
						case 3:
							return val;

						case 2:
							return num2 / 2.d + val / 2.d;
					}

					break;
			}
		}

		return 0.d;
	}

	static Color2 resolveDrawColor(CadImageRenderer r, Color2 dimStyleColor, TextBlock block, TextSegment segl, boolean transparentPathMode)
	{
		if (transparentPathMode)
		{
			return Color2.DefaultColor;
		}

		Color2 brush = null;
		// The object's own color is used only when the page draw type is UseObjectColor and the
		// segment has a style id.
		if (r.getPageSettings() != null && r.getPageSettings().getDrawType() == CadDrawTypeMode.UseObjectColor && segl.getStyleId() != null)
		{
			Integer color = segl.getColorValue();
			// Swaps the low and high bytes, e.g. 0x112233 becomes 0x332211.
			if (color != null)
			{
				// перестановка байтов красного и синего
				color = (color >> 16 & 0xFF) + ((color >> 8 & 0xFF) << 8) + ((color & 0xFF) << 16);
			}

			brush = CadColorResolver.resolveColorForValues(segl.getStyleId(), block.getOrdinal(), color, block.getCode(), r, null);
		}

		// Falls back to the dimension style color when no object color resolves.
		return brush != null ? brush : dimStyleColor;
	}

	static float computeJustifyOffset(TextBlock textBlock, float lineWidth, float referenceWidth)
	{
		// Callers pass the current and next segment font sizes as lineWidth and referenceWidth;
		// the result is stored as the oblique value before y moves by the indent.
		float height = textBlock.getHeight();
		float spacingFactor = textBlock.getSpacingFactor();
		float dialogFactor = 0.3333333f;

		// Example: height 2.5, spacing 1 and both sizes 3 give -(3 + 5.5/3), about -4.83; sizes
		// equal to the height fall through to the last formula, -(1.6666666 × 2.5) ≈ -4.17.
		if (MathUtils.abs(lineWidth - height) > 1.0E-4f)
		{
			if (MathUtils.abs(lineWidth - referenceWidth) < 0.0009999999f)
			{
				return -(spacingFactor * (referenceWidth + (lineWidth + height) * dialogFactor));
			}

			if (MathUtils.abs(lineWidth - referenceWidth) > 0.f)
			{
				return -(spacingFactor * (referenceWidth + (lineWidth + height) * dialogFactor) + (spacingFactor - 1.f) * (lineWidth - referenceWidth));
			}

			if (MathUtils.abs(spacingFactor - 1.0d) < Double.MIN_VALUE)
			{
				return -(referenceWidth + (lineWidth + height) * dialogFactor);
			}
		}

		return -(1.6666666f * lineWidth * spacingFactor - (lineWidth - referenceWidth));
	}

	/**
	 * Горизонтальная линия длиной {@code x}; без {@code outerLineflag} рисуется только для шрифта со стилем 4.
	 */
	private static CompositePath createUnderline(
		CadImageRenderer r,
		Font2 font,
		Transform2 transform,
		Color2 color,
		double x,
		ValueHolder<Character> symbolHolder,
		boolean outerLineflag)
	{
		// With the outer flag the line is always drawn; otherwise only for fonts with style bit 4;
		// in all other cases null is returned.
		if (outerLineflag || (font.getStyle() & 0b100) == 0b100)
		{
			HomogeneousPoint begin = new HomogeneousPoint(0.d, 0.d, 0.d, 1.d);
			HomogeneousPoint end = new HomogeneousPoint(x, 0.d, 0.d, 1.d);
			// Moves the start left by half the character's advance, scaled by font size over 2048.
			float offsetX = symbolHolder.hasValue() ? -font.getFontData().getGlyphTable().getGlyph(symbolHolder.getValue().charValue()).getAdvanceWidth() / 2048.f * font.getSize() : 0.f;
			// The line sits 1/1.8 of the font height below the baseline.
			transform = Transform2.multiply(transform, Transform2.translation(offsetX, (float) (-font.getHeight() / 1.8d), 0.d));
			return TextLayoutRenderer.createLineSegment(r, font, transform, color, begin, end);
		}

		return null;
	}

	private static CompositePath createLineSegment(
		CadImageRenderer r,
		Font2 font,
		Transform2 transform,
		Color2 color,
		HomogeneousPoint begin,
		HomogeneousPoint end)
	{
		// The view transform is applied on top, so callers pass only the text-space matrix.
		transform = Transform2.multiply(r.getViewTransform(), transform);

		Vector3D pt1 = TextLayoutRenderer.transformPoint(begin.getX(), begin.getY(), begin.getZ(), transform);
		Vector3D pt2 = TextLayoutRenderer.transformPoint(end.getX(), end.getY(), end.getZ(), transform);
		// Stroke width is font size / 75, e.g. 0.1 for size 7.5.
		ElementState group = new ElementState(DashPatterns.createStroke(color, font.getSize() / 75.f));
		group.setType(29);
		group.setQuality(QualityLevel.High);
		group.addPath(Subpath.fromLine(pt1, pt2));
		return group;
	}

	/**
	 * Матрица размещения глифов сегмента; при наличии кеша ресурсов результат кешируется по ключу.
	 */
	public static Transform2 computeGlyphTransform(CadImageRenderer renderer, TextBlock block, float hScale, float paddingBottom, float offsetX, float offsetY)
	{
		// The key holds the block key, the offset's hash and the raw bits of the four floats, so
		// each cursor position and offset gets its own entry.
		String key = StringUtils.concat(new String[] {
			block.getKey(), "_",
			NumberParser.format(block.getOffset().hashCode()), "_",
			NumberParser.format(FloatParser.toBits(hScale)), "_",
			NumberParser.format(FloatParser.toBits(paddingBottom)), "_",
			NumberParser.format(FloatParser.toBits(offsetX)), "_",
			NumberParser.format(FloatParser.toBits(offsetY)) });
		// Cached matrices are returned through Transform2.scale with factor 1, the same call used
		// when storing them.
		if (renderer.getResources() != null && renderer.getResources().contains(key))
		{
			Transform2 transform2 = renderer.getResources().getTransform(key);
			return Transform2.scale(transform2, 1.d);
		}

		// base matrix local
		HomogeneousPoint dirVec = block.getDirection();
		Transform2 localTransform = new Transform2();
		// paddingBottom acts as a slant angle: its tangent goes into the x-by-y shear term.
		localTransform.getMatrix()[0][1] = (float) (MathUtils.sin(paddingBottom) / MathUtils.cos(paddingBottom));

		// Extruded blocks ignore the vertical cursor; others use offset y plus offsetY minus block
		// height.
		double adjOffsetY = block.isExtruded() ? 0.d : block.getOffset().getY() + offsetY - block.getHeight();
		Transform2 dirTransformation = Transform2.translation(dirVec.getX(), dirVec.getY(), dirVec.getZ());
		Transform2 matrix = CadViewTransforms.toTransform(block.getInsertion());
		// Extruded blocks apply the direction translation after the insertion matrix, others
		// before it.
		matrix = block.isExtruded() ? Transform2.multiply(matrix, dirTransformation) : Transform2.multiply(dirTransformation, matrix);

		// Inner to outer: horizontal scale, shear, cursor translation, rotation by minus the block
		// angle, mirroring, then the insertion and direction part.
		matrix = Transform2.multiply(matrix, Transform2.multiply(Transform2.multiply(Transform2.multiply(Transform2.multiply(
				Transform2.scaling(block.getMirrorX(), block.getMirrorY(), 1.d), Transform2.rotation(-block.getAngle())),
					Transform2.translation(block.getOffset().getX() + offsetX, adjOffsetY, block.getOffset().getZ())),
					localTransform),
				Transform2.scaling(hScale, 1.d, 1.d)
			)
		);

		if (renderer.getResources() != null)
		{
			renderer.getResources().putTransform(key, Transform2.scale(matrix, 1.d));
		}

		return matrix;
	}

	/**
	 * Заливка фона под текстом шириной {@code width}; {@code null}, если заливка не задана.
	 */
	private static CompositePath createBorderShape(TextBlock textBlock, CadImageRenderer cadImageRenderer, float fontSize, float width, Transform2 transform)
	{
		// Bit 1 of the fill mode enables the fill; without it there is no background.
		if ((textBlock.getFillMode() & 1) != 1)
		{
			return null;
		}

		Color2 col;

		// Bit 2 selects the renderer's foreground color instead of the indexed fill color.
		if ((textBlock.getFillMode() & 2) == 2)
		{
			col = cadImageRenderer.getForegroundColor();
		}
		else
		{
			short idx = textBlock.getFillColor();
			col = Color2.fromArgb(new CadColorIndex(idx, cadImageRenderer.getSpaceState()).getColor().toArgb());

			// Цвет заполнения, если 0 невыполнено
			if (idx == 0x00)
			{
				return null;
			}
		}

		// The rectangle grows by 5% of the width on each side and by 0.35 font sizes above and
		// below, e.g. width 20 and size 2.5 span x -1 to 21 and y -0.875 to 3.375.
		float enlargmentHX = width * 0.05f;
		float enlargmentHY = fontSize * 0.35f;
		Vector3D[] groupPoints =
		{
			TextLayoutRenderer.transformPoint(-enlargmentHX, -enlargmentHY, 0.d, transform),
			TextLayoutRenderer.transformPoint(width + enlargmentHX, -enlargmentHY, 0.d, transform),
			TextLayoutRenderer.transformPoint(width + enlargmentHX, fontSize + enlargmentHY, 0.d, transform),
			TextLayoutRenderer.transformPoint(-enlargmentHX, fontSize + enlargmentHY, 0.d, transform)
		};
		// Corners are transformed here, and the same transform is also given to createPolygon.
		ElementState group = ElementState.createPolygon(
			groupPoints,
			true,
			29,
			transform,
			cadImageRenderer.getDetailLevel());
		group.setFill(new ColorFill(col));
		return group;
	}

	public static Vector3D transformShape(Vector3D vec, Transform2 transform, QualityLevel quality)
	{
		// Applies the matrix in homogeneous form, then converts with the requested quality.
		HomogeneousPoint startPoint = new HomogeneousPoint(vec.getX(), vec.getY(), vec.getZ(), 1.d);

		startPoint.transformHomogeneous(transform);

		return PointTransformer.toPoint(startPoint, quality);
	}

	private static Vector3D transformPoint(double x, double y, double z, Transform2 matrix)
	{
		// Returns the transformed coordinates directly, without a quality step.
		HomogeneousPoint startPoint = new HomogeneousPoint(x, y, z, 1.d);
		startPoint.transformHomogeneous(matrix);
		return new Vector3D(startPoint.getX(), startPoint.getY(), startPoint.getZ());
	}
}
