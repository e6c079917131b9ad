/*
 * Draws a shape's text as filled glyph outlines. render turns the shape's frame and geometry into
 * layout-model bounds and geometry, and copies every paragraph and non-empty run into that model
 * with lengths scaled to EMUs. It then lays the text out and paints every glyph shadow before any
 * glyph fill. The static helpers convert fill, line, gradient, color and path data into model
 * types and share no state. The only instance state is the layout resource, which dispose releases
 * once.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.ColorModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.CustomDashModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.CustomGeometryModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.EmuLength;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.FillModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.FontProvider;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.GeometryModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.GradientFillModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.GradientStopModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.LayoutResource;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.LineModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.LinearGradientFillModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.NoFillModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.ParagraphModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.ParagraphPropertiesModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.PathGradientFillModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.PathPointModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.PointModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.PresetDashModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.PresetGeometryModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.RunPropertiesModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.ShapeTextLayout;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.ShapeTransform;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.SizeModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.SolidFillModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.TextBodyModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.TextFontModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.TextRunModel;
import com.belvovio.comparison.internal.core.office.shapes.drawingml.TextWarpModel;
import com.belvovio.comparison.internal.core.office.shapes.imaging.transforms.Matrix;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.TypeConverter;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.FloatHelper;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.GarbageCollector;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.StringHelper;
import com.belvovio.comparison.internal.shapes.ColorValue;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.drawing.PointF;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.drawing.RectangleF;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.drawing.paths.GraphicsPath;

import java.util.Iterator;

class ShapeRenderer implements Disposable
{
	/**
	 * Set after the first release, so further dispose calls leave the resource alone.
	 */
	private boolean disposed;
	/**
	 * Owned by this renderer: dispose calls its dispose when it is non-null.
	 */
	private LayoutResource resource;

	public ShapeRenderer(LayoutResource resource)
	{
		this.resource = resource;
	}
	
	/**
	 * Requires the presentation storage to be a FontReplacementSet and textBody to be non-null,
	 * since textBody.renderTo runs unconditionally. The caller's matrix is only used through
	 * copy().
	 */
	public final void render(BaseRenderer renderer, RenderState state, ShapeBase shape, ShapeTextBody textBody, Matrix matrix)
	{
		FontReplacementSet replacementSet = ((FontReplacementSet) shape.getPresentation().getStorage());
		Presentation.registerFonts(replacementSet.getFontsManager(), false);

		FontProvider fontsManager = new FontProvider();
		ShapeTransform bounds = toBounds(shape.getFrame());
		// The layout model is built around geometry from the same EMU bounds used for rotation
		// below, so text and shape geometry share one coordinate frame.
		ShapeTextLayout layoutHost = new ShapeTextLayout(fontsManager, null, buildGeometry(shape, bounds));
		applyParagraphs(textBody, layoutHost.getTextBody());
		TextRenderSurface surface =
			new TextRenderSurface(renderer.getGraphics(), renderer.getRenderOptions(), renderer.getResolutionX() / 8F, renderer.getResolutionY() / 8F);

		try
		{
			// Rotate around the shape centre; bounds are in EMUs, rotation in 1/60000 degree
			Matrix shapeMatrix = matrix.copy();
			// Example: a frame rotation of 30 is stored as 1,800,000 and becomes -30 here. An
			// offset x of 127000 EMU with width 254000 gives a centre x of (127000 + 127000) /
			// 12700 = 20 points.
			shapeMatrix.rotateAt(-(float) bounds.getRotation() / 60000F,
				new PointF(
					(float) (bounds.getOffset().getX() + bounds.getExtents().getWidth() / 2D) / 12700F,
					(float) (bounds.getOffset().getY() + bounds.getExtents().getHeight() / 2D) / 12700F), 1);

			Matrix textMatrix = matrix.copy();
			// The text matrix is the caller's matrix shifted back by the rotated matrix's
			// translation. The surface gets the rotated matrix and the renderer gets this one.
			textMatrix.translate(-shapeMatrix.getOffsetX(), -shapeMatrix.getOffsetY());

			surface.setTransform(shapeMatrix);
			renderer.setTransform(textMatrix);

			// Fills the surface's style list, which both drawing passes read with the same index
			// as the outline array.
			textBody.renderTo(surface, state);

			// Layout has to be prepared on the surface graphics before createOutlines can produce
			// glyph paths.
			layoutHost.getTextBody().prepareLayout(surface.getGraphics(), surface.getRenderOptions());

			RectangleF bboxContainer = new RectangleF();
			// The one-element array works as an out parameter: createOutlines may replace element
			// 0. Its value is copied back into bboxContainer, which then holds the box of all the
			// text for gradient fills.
			RectangleF[] bboxOutput = new RectangleF[] { bboxContainer };
			GraphicsPath[] glyphOutlines = layoutHost.getTextBody().createOutlines(bboxOutput);
			bboxOutput[0].copyTo(bboxContainer);

			// The first pass draws shadows only, so every shadow lies beneath all glyph fills from
			// the second pass. Outline i is paired with style i, and outlines with fewer than two
			// points are skipped.
			for (int i = 0; i < glyphOutlines.length; i++)
			{
				GraphicsPath outline = glyphOutlines[i];
				TextStyle textStyle = (TextStyle) surface.getStyles().get_Item(i);

				if (outline.getPointCount() > 1 && textStyle.hasShadow())
				{
					// Saving and restoring around each shadow keeps the shadow offsets from adding
					// up across glyphs.
					Matrix stateGuard = renderer.saveTransform();

					// Degrees to radians
					double radAngle = textStyle.getShadowAngle() * 0.017453292519943295;
					double deltaSize = (textStyle.getShadowDistance());
					// Example: a shadow angle of 90 with distance 4 gives deltaX ≈ 0 and deltaY =
					// 4.
					float deltaX = (float) (MathHelper.cos(radAngle) * deltaSize);
					float deltaY = (float) (MathHelper.sin(radAngle) * deltaSize);

					renderer.translateTransform(deltaX, deltaY);

					// The shadow is filled with a copy of the shadow color and drawn with no pen.
					SolidBrush shadowBrush = new SolidBrush(textStyle.getShadowColor().copy());

					renderer.drawPath(outline, null, shadowBrush);
					renderer.restoreTransform(stateGuard);
				}
			}

			for (int i = 0; i < glyphOutlines.length; i++)
			{
				GraphicsPath outline = glyphOutlines[i];
				if (outline.getPointCount() > 1)
				{
					TextStyle textStyle = (TextStyle) surface.getStyles().get_Item(i);
					// Fill type 2 is the gradient case in createFill. Both the fill and the
					// outline fill get a copy of the shared text box, so every glyph's gradient is
					// placed against the same box.
					if (textStyle.getFill().getFillType() == 2)
						textStyle.getFill().setBounds(bboxContainer.copy());
					if (textStyle.getOutline().fill.getFillType() == 2)
						textStyle.getOutline().fill.setBounds(bboxContainer.copy());

					renderer.drawPath(outline, textStyle.getOutline(), textStyle.getFill());
				}
			}

			// Both surfaces are flushed inside the try, before the finally block disposes the text
			// surface.
			renderer.flush();
			surface.flush();
		}
		finally
		{
			// The text surface is disposed even when drawing throws, while the renderer passed in
			// is left to the caller.
			if (surface != null) surface.dispose();
		}
	}
	
	@Override
	public void dispose()
	{
		releaseResource(true);
		GarbageCollector.suppressFinalize(this);
	}

	/**
	 * dispose always passes true. A false argument would only mark the renderer disposed without
	 * disposing the resource.
	 */
	private void releaseResource(boolean disposing)
	{
		if (!disposed)
		{
			if (disposing)
				if (resource != null)
					resource.dispose();
			disposed = true;
		}
	}

	/**
	 * Adds one model paragraph per source paragraph, then one run per non-empty portion, then the
	 * body's warp. A null shapeTextBody leaves the model untouched, warp included.
	 */
	private static void applyParagraphs(ShapeTextBody shapeTextBody, TextBodyModel textBody)
	{
		if (shapeTextBody != null)
		{
			for (TextParagraph paragraph : shapeTextBody.getParagraphs())
			{
				ParagraphModel paragraphFormat = new ParagraphModel();
				ParagraphFormat paragraphProperties = paragraph.getParagraphFormat();

				ParagraphPropertiesModel textParagraphProperties = paragraphFormat.getProperties();
				textParagraphProperties.setAlignment(paragraphProperties.getAlignment());
				textParagraphProperties.setDefaultTabSize(paragraphProperties.getDefaultTabSize());
				textParagraphProperties.setFontAlignment(paragraphProperties.getFontAlignment());
				// Margins and indent are given in points and scaled to EMUs, so a margin of 10
				// becomes 127000.
				textParagraphProperties.setMarginLeft(new EmuLength(paragraphProperties.getMarginLeft() * 12700F));
				textParagraphProperties.setMarginRight(new EmuLength(paragraphProperties.getMarginRight() * 12700F));
				// The indent is taken from the paragraph's own indent, converted to EMUs.
				textParagraphProperties.setIndent(new EmuLength(paragraphProperties.getIndent() * 12700F));

				textBody.addParagraph(paragraphFormat);

				for (PortionBase segment : paragraph.getPortions())
				{
					{
						// The cast requires every portion in the list to be a Portion.
						Portion textSegment = ((Portion) segment);

						// Portions with empty text add no run, but their paragraph has already
						// been added above, so it stays in the model even when all its runs are
						// empty.
						if (!StringHelper.areEqual(textSegment.getText(), StringHelper.EMPTY))
						{
							PortionFormat shapeTextStyle = segment.getPortionFormat();
							RunPropertiesModel fontFormat = new RunPropertiesModel();
							fontFormat.setAlternativeLanguageId(shapeTextStyle.getAlternativeLanguageId());
							fontFormat.setBold(shapeTextStyle.getFontBold());
							fontFormat.setCapType(shapeTextStyle.getTextCapType());
							// The complex-script font is set when its name is non-null, while the
							// east Asian, Latin and symbol fonts below are set when their names
							// differ from the empty string. Otherwise each is set to null.
							fontFormat.setComplexScriptFont(shapeTextStyle.getComplexScriptFont().getFontName() != null
											? new TextFontModel(shapeTextStyle.getComplexScriptFont().getFontName())
											: null);
							fontFormat.setEastAsianFont(!StringHelper.areEqual(shapeTextStyle.getEastAsianFont().getFontName(), StringHelper.EMPTY)
											? new TextFontModel(shapeTextStyle.getEastAsianFont().getFontName())
											: null);
							fontFormat.setFill(toFill(shapeTextStyle.getFillFormat()));
							// Font height is multiplied by 100, so 18 becomes 1800.
							fontFormat.setFontHeight(shapeTextStyle.getFontHeight() * 100);
							fontFormat.setItalic(shapeTextStyle.getFontItalic());
							fontFormat.setKumimoji(shapeTextStyle.getKumimoji());
							fontFormat.setLanguageId(shapeTextStyle.getLanguageId());
							fontFormat.setLatinFont(!StringHelper.areEqual(shapeTextStyle.getLatinFont().getFontName(), StringHelper.EMPTY)
											? new TextFontModel(shapeTextStyle.getLatinFont().getFontName())
											: null);
							// The run's line fill comes from the line format's own fill. A fresh
							// LineModel is then filled in by applyLineFormat.
							fontFormat.setLineFill(toLineFill(shapeTextStyle.getLineFormat().getFillFormat()));
							fontFormat.setLine(new LineModel());
							applyLineFormat(shapeTextStyle.getLineFormat(), fontFormat.getLine());
							fontFormat.setNormaliseHeight(shapeTextStyle.getNormaliseHeight());
							fontFormat.setStrikethroughType(shapeTextStyle.getStrikethroughType());
							fontFormat.setSymbolFont(!StringHelper.areEqual(shapeTextStyle.getSymbolFont().getFontName(), StringHelper.EMPTY)
											? new TextFontModel(shapeTextStyle.getSymbolFont().getFontName())
											: null);
							fontFormat.setUnderline(shapeTextStyle.getFontUnderline());
							TextRunModel run = new TextRunModel(textSegment.getText());
							run.setProperties(fontFormat);
							paragraphFormat.addRun(run);
						}
					}
				}
			}

			TextFrameFormat bodyProperties = shapeTextBody.textFrame.getBodyFormat();

			// A preset of -1 means no warp, and the model body's warp is left unset.
			if (bodyProperties.getWarpPreset() != -1)
			{
				TextWarpModel textWarp = TextWarpModel.create(bodyProperties.getWarpPreset());
				// Without adjustValues the warp is still created and set, only with no adjustments
				// copied.
				if (bodyProperties.adjustValues != null)
				{
					// Keys are adjustment names, values are 1-based indices into adjustValues
					for (Iterator iterator = bodyProperties.adjustIndices.iterator(); iterator.hasNext();)
					{
						KeyValuePair warpArg = (KeyValuePair) iterator.next();
						// Example: an entry ("adj", 2) reads adjustValues[1]. An index of 0 or one
						// past the array length would be out of range.
						double warpValue = (bodyProperties.adjustValues[((Integer) warpArg.getValue()).intValue() - 1].getValue());
						textWarp.getAdjustments().set((String) warpArg.getKey(), warpValue);
					}
				}
				textBody.getBodyProperties().setTextWarp(textWarp);
			}
		}
	}
	
	/**
	 * A dash style of -1 leaves the dash unset, 11 selects an empty custom dash, and any other
	 * value is passed to a preset dash. Width and miter limit are both multiplied by 12700, so a
	 * width of 2 becomes 25400. The head end takes the begin-arrowhead settings and the tail end
	 * the end-arrowhead settings.
	 */
	private static void applyLineFormat(LineFormat lineFormat, LineModel line)
	{
		line.setJoinStyle(lineFormat.getJoinStyle());

		if (lineFormat.getDashStyle() != -1)
		{
			if (lineFormat.getDashStyle() == 11)
			{
				line.setDash(new CustomDashModel());
			}
			else
			{
				line.setDash(new PresetDashModel(lineFormat.getDashStyle()));
			}
		}
		line.setMiterLimit(lineFormat.getMiterLimit() * 12700F);
		line.setWidth(lineFormat.getWidth() * 12700D);
		line.setAlignment(lineFormat.getAlignment());
		line.setCapStyle(lineFormat.getCapStyle());
		line.setStyle(lineFormat.getStyle());
		line.getHeadEnd().setType(lineFormat.getBeginArrowheadStyle());
		line.getHeadEnd().setLength(lineFormat.getBeginArrowheadLength());
		line.getHeadEnd().setWidth(lineFormat.getBeginArrowheadWidth());
		line.getTailEnd().setType(lineFormat.getEndArrowheadStyle());
		line.getTailEnd().setLength(lineFormat.getEndArrowheadLength());
		line.getTailEnd().setWidth(lineFormat.getEndArrowheadWidth());
	}
	
	/**
	 * Walks the path's points using their type bytes. A type of exactly 0 starts a figure; low
	 * bits 3 mark a cubic Bezier and low bit 1 a straight line. The high bit (0x80) closes the
	 * figure after that point's segment. Points are converted from points to EMUs as they are
	 * appended.
	 */
	private static void appendPath(GraphicsPath path, CustomGeometryModel output)
	{
		PointF[] vertexes = path.getPathPoints();
		byte[] flags = path.getPathTypes();

		int length = path.getPointCount();

		for (int i = 0; i < length; i++)
		{
			if (TypeConverter.toInt(flags[i], 6) == (TypeConverter.toInt((byte) 0, 6)))
			{
				PathPointModel vertex = toPathPoint(vertexes[i].copy()).copy();
				output.moveTo(vertex.getX(), vertex.getY());
			}

			// The Bezier test comes before the line test because the value 3 also has bit 1 set.
			// Checked the other way round, Bezier points would become lines.
			if ((TypeConverter.toInt(flags[i], 6) & (TypeConverter.toInt((byte) 3, 6))) == (TypeConverter
					.toInt((byte) 3, 6)))
			{
				// A cubic Bezier segment takes this point and the next two
				PathPointModel vertex = toPathPoint(vertexes[i].copy()).copy();
				PathPointModel vertex1 = new PathPointModel(vertex.getX(), vertex.getY());
				// Advancing i twice consumes the two following points, so the loop resumes after
				// the segment's end point. The close-flag test below then reads that end point's
				// flags. This needs i + 2 to be below length.
				i++;
				toPathPoint(vertexes[i].copy()).copyTo(vertex);
				PathPointModel vertex2 = new PathPointModel(vertex.getX(), vertex.getY());
				i++;
				toPathPoint(vertexes[i].copy()).copyTo(vertex);
				PathPointModel vertex3 = new PathPointModel(vertex.getX(), vertex.getY());
				output.cubicBezierTo(vertex1.copy(), vertex2.copy(), vertex3.copy());
			}
			else if ((TypeConverter.toInt(flags[i], 6) & (TypeConverter.toInt((byte) 1, 6))) == (TypeConverter
					.toInt((byte) 1, 6)))
			{
				PathPointModel vertex = toPathPoint(vertexes[i].copy()).copy();
				output.lineTo(vertex.getX(), vertex.getY());
			}

			if ((TypeConverter.toInt(flags[i], 6) & (TypeConverter.toInt((byte) -128, 6))) == (TypeConverter
					.toInt((byte) -128, 6)))
			{
				output.closeFigure();
			}
		}
	}
	
	/**
	 * Shape types 0 and -1 get custom geometry built from the shape's own paths. Every other type
	 * gets a preset geometry whose adjustments are copied by name.
	 */
	private static GeometryModel buildGeometry(ShapeBase shape, ShapeTransform bounds)
	{
		switch (shape.getShapeType())
		{
			case 0 :
			case -1 :

				bounds.getOffset().getX();
				bounds.getOffset().getY();

				double width = bounds.getExtents().getWidth();
				double height = bounds.getExtents().getHeight();

				CustomGeometryModel userMadePath = new CustomGeometryModel(bounds);

				// Paths are built at the origin, sized in points (width 1270000 EMU becomes 100),
				// and appendPath scales their points back to EMUs. Only paths of kind 0 are added,
				// each with the full extents in EMUs and a mapped fill mode.
				for (ShapePath formula : shape.getGeometryPaths()
						.buildPaths(shape, 0F, 0F,
								TypeConverter.toFloat(width, 14) / 12700F,
								TypeConverter.toFloat(height, 14) / 12700F))
				{
					if (formula.getKind() == 0)
					{
						userMadePath.addPath(bounds.getExtents().getWidth(), bounds.getExtents().getHeight(),
							toPathFillMode(formula.getFillSource()), false, true);
						appendPath(formula.getPath(), userMadePath);
					}
				}

				return userMadePath;

			default :

				PresetGeometryModel autoGraph = PresetGeometryModel.create(shape.getShapeType(), bounds);

				// The cast requires an AdjustValueCollection. Values are set by name, so a name
				// that appears twice keeps its last value.
				AdjustValueCollection adjustmentList = (AdjustValueCollection) shape.getAdjustValues();
				for (int i = 0; i < adjustmentList.size(); i++)
				{
					AdjustValue adjustment = adjustmentList.getAdjustValue(i);
					autoGraph.getAdjustments().set(adjustment.getName(), adjustment.getValue());
				}

				return autoGraph;
		}
	}

	/**
	 * The color is read (and the format cast to its implementation) only for solid fills, type 1.
	 * Other types pass a copy of ColorValue.EMPTY, which createFill does not use. toLineFill below
	 * follows the same rule.
	 */
	private static FillModel toFill(FillFormat fillFormat)
	{
		return createFill(fillFormat.getFillType(),
					fillFormat.getFillType() == 1
									? ((FillFormatImpl) fillFormat).getColorValue()
									: ColorValue.EMPTY.copy(),
					fillFormat.getGradientFormat(), fillFormat.getRotateWithShape());
	}

	private static FillModel toLineFill(LineFillFormat textFormat)
	{
		return createFill(textFormat.getFillType(),
					textFormat.getFillType() == 1
									? ((LineFillFormatImpl) textFormat).getColorValue()
									: ColorValue.EMPTY.copy(),
					textFormat.getGradientFormat(), textFormat.getRotateWithShape());
	}

	/**
	 * Types -1 and 0 give no fill, 1 a solid fill in the given color, 3 and 4 solid black, and 2 a
	 * gradient. Any other value returns null.
	 */
	private static FillModel createFill(byte fillType, ColorValue color, GradientFormat fillPicture, boolean rotateWithShape)
	{
		FillModel fillFormat = null;

		switch (fillType)
		{
			case (byte) -1 :
			case 0 :
				fillFormat = new NoFillModel();
				break;

			case 1 :
				fillFormat = new SolidFillModel(toColor(color.copy()));
				break;

			case 3 :
			case 4 :
				fillFormat = new SolidFillModel(ColorModel.fromRgb(0, 0, 0));
				break;

			case 2 :
				fillFormat = createGradient(fillPicture, rotateWithShape);
				break;
		}

		return fillFormat;
	}

	/**
	 * Signed byte components are masked to 0–255 before dividing by 255, so byte -128 (128) gives
	 * about 0.502. Alpha is scaled the same way.
	 */
	private static ColorModel toColor(ColorValue color)
	{
		float componentMax = 255F;
		return new ColorModel((float) (((color.getR() & 0xff)) / componentMax),
			(float) (((color.getG() & 0xff)) / componentMax),
			(float) (((color.getB() & 0xff)) / componentMax),
			(float) (((color.getA() & 0xff)) / componentMax));
	}

	/**
	 * Gradient shape 0 gives a linear fill whose angle is scaled by 60000 (45 becomes 2,700,000).
	 * Any other shape gives a path fill with that value as its path type. Both kinds scale stop
	 * positions by 100, take stop colors through the GradientStopImpl cast, and receive the tile
	 * flip and the rotate-with-shape flag.
	 */
	private static GradientFillModel createGradient(GradientFormat brush, boolean rotateWithShape)
	{
		GradientFillModel brushFormat;

		if (brush.getGradientShape() == 0)
		{
			LinearGradientFillModel lBrush =
				new LinearGradientFillModel(
					brush.getLinearGradientAngle() * 60000F, brush
							.getLinearGradientScaled());

			for (GradientStop gradient : brush.getGradientStops())
			{
				lBrush.getStops()
					.add(new GradientStopModel(toColor(((GradientStopImpl) gradient).getColorValue().copy()),
						gradient.getPosition() * 100F));
			}

			brushFormat = lBrush;
		}
		else
		{
			PathGradientFillModel pBrush = new PathGradientFillModel();
			pBrush.setPathType(brush.getGradientShape());

			for (GradientStop gradient : brush.getGradientStops())
			{
				pBrush.getStops()
					.add(new GradientStopModel(toColor(((GradientStopImpl) gradient).getColorValue().copy()),
						gradient.getPosition() * 100F));
			}

			brushFormat = pBrush;
		}

		brushFormat.setTileFlip(brush.getTileFlip());
		brushFormat.setRotateWithShape(rotateWithShape);

		return brushFormat;
	}
	
	// Points to EMUs (12700 per point)
	private static PathPointModel toPathPoint(PointF vertex)
	{
		return new PathPointModel(vertex.getX() * 12700F, vertex.getY() * 12700F);
	}

	/**
	 * If any of x, y, width or height is NaN, a default transform is returned. Otherwise lengths
	 * go from points to EMUs (x 10 becomes 127000) and rotation is scaled by 60000. A flip counts
	 * only when its value equals 1.
	 */
	private static ShapeTransform toBounds(ShapeFrame rect)
	{
		float x = rect.getX();
		float y = rect.getY();
		float width = rect.getWidth();
		float height = rect.getHeight();

		if (!FloatHelper.isNaN(x) && !FloatHelper.isNaN(y) && !FloatHelper.isNaN(width)
				&& !FloatHelper.isNaN(height))
		{
			return new ShapeTransform(new PointModel(x * 12700F, y * 12700F),
				new SizeModel(width * 12700F, height * 12700F), rect
							.getRotation() * 60000F, rect.getFlipH() == 1,
				rect.getFlipV() == 1);
		}

		return new ShapeTransform();
	}
	
	/**
	 * Source values 1 and anything outside 0–5 fall through to fill mode 0.
	 */
	private static int toPathFillMode(byte source)
	{
		switch (source)
		{
			case 0 :
			{
				return 5;
			}
			case 2 :
			{
				return 3;
			}
			case 3 :
			{
				return 4;
			}
			case 4 :
			{
				return 1;
			}
			case 5 :
			{
				return 2;
			}
		}
		return 0;
	}
}
