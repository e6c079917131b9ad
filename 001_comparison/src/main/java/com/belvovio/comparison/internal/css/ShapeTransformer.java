/*
 * Draws an effect around a set of shapes, offset by a ShapeOffset and tinted with a color resolved
 * from the options. In simple mode the work goes to renderSimple with the offset packed into one
 * long. Otherwise the shapes are flattened and the bounds are widened to cover the offset copy.
 * Each flattened shape is outlined (mode 0) or filled and blurred through ImageShapeProcessor, and
 * clipped by its own path shifted back by the offset. The color's alpha is applied once to the
 * whole result at the end.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ArrayUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.DataReader;
import com.belvovio.comparison.internal.core.engine.model.internal.GraphicElement;
import com.belvovio.comparison.internal.core.engine.model.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.core.engine.model.internal.ShapeFlattener;
import com.belvovio.comparison.internal.core.engine.model.internal.SolidFill;

import java.util.Collection;

final class ShapeTransformer extends ShapeRendererBase {

	private Drawing drawing;

	ShapeTransformer(Drawing drawing, EffectOptions options) {
		super(options);
		this.drawing = drawing;
	}

	@Override
	public final ShapeCollection2 process(ShapeCollection2 shapes)
			throws Exception {
		ClockSource unit = drawing.getColorResolver().resolve(getOptions().getColorSource(), null);
		ShapeOffset s = new ShapeOffset(drawing, getOptions().getColorSource());
		if (getOptions().isSimple()) {
			// Converts both offsets to pixels and combines them into one long for renderSimple.
			long rotation_1 = TypeCast.combine(toPixels(s.getOffsetX(0)), toPixels(s.getOffsetY(0)));
			return NodeComparerHelper.renderSimple(getOptions(), prepareShapes(shapes), toPixels(drawing.getRadius()), unit,
					getRenderContext(), rotation_1);
		}

		ShapeFlattener flattener = new ShapeFlattener(s);
		Collection shapes_1 = flattener.flatten(shapes, false);
		Matrix3 trm = new Matrix3();
		trm.translate((float) s.getOffsetX(0), (float) s.getOffsetY(0), 0);
		ByteSource bnds = getBoundsCalculator().getBounds((GraphicElement) shapes);
		// Joins the original bounds with the translated bounds so that the region covers the
		// shapes and their offset copy. For example, bounds (0,0,10,10) with offset (3,4)
		// translate to (3,4,10,10), and the union spans both rectangles.
		bnds = ByteSource.union(bnds, trm.transformBounds(bnds));
		if (getOptions().getMode() == 2) {
			// Mode 2 grows the bounds by the radius on every side. With radius 5, x and y drop by
			// 5 and width and height grow by 10.
			float expAmount = (float) drawing.getRadius();
			bnds = new ByteSource(bnds.getX() - expAmount, bnds.getY() - expAmount,
					bnds.getWidth() + expAmount * 2.0F, bnds.getHeight() + expAmount * 2.0F);
		}

		// Keeps the source alpha here because the shapes are drawn with transB, built from 255 and
		// unit. The alpha is then applied to the whole result at once.
		int transA_1 = unit.getAlpha();
		ClockSource transB = new ClockSource(255, unit);

		ShapeCollection2 result = new ShapeCollection2();
		for (ChartShape shape : (Collection<ChartShape>) shapes_1) {

			// Must run before the bounds rectangle is added on the next line. transformPath copies
			// only the figures present now, so the clip path holds just the shape's own outline,
			// moved back by the inverse translation.
			DataReader path = ShapeTransformer.transformPath(shape, trm);
			ArrayUtil bmp = ArrayUtil.fromRectangle(bnds);
			ListUtil.add(shape.getPath().getFigures(),bmp);
			// The path now holds the shape's figures plus the bounds rectangle, and fill rule 0
			// decides how the overlapping figures are filled.
			shape.getPath().setFillRule(0);

			ShapeCollection2 tmpShapes;
			if (getOptions().getMode() == 0) {
				tmpShapes = NodeComparerHelper.renderOutline(shape, drawing.getRadius(),	transB, getOptions().getCompositing(), true, getOptions().getSmoothing());
			} else {
				shape.setFill(new SolidFill(transB));
				ShapeCollection2 tempCol = new ShapeCollection2();
				tempCol.add(shape);
				EffectSettings was = new EffectSettings();
				was.setRadius(toPixels(drawing.getRadius()));
				was.setColor(new ClockSource(1, transB));
				ImageShapeProcessor renderer = new ImageShapeProcessor(was, getOptions());
				tmpShapes = renderer.process(tempCol);
			}

			ShapeCollection2 tmpCol = new ShapeCollection2();
			tmpCol.setClipPath(path);
			tmpCol.add((GraphicElement) tmpShapes);
			result.add((GraphicElement) tmpCol);
		}

		// An alpha of 255 needs no extra pass, so the clipped collections are returned as they
		// are.
		if (transA_1 == 255) {
			return result;
		} else {
			return NodeComparerHelper.applyAlpha(result, transA_1,
					getOptions().getCompositing(), getOptions().getSmoothing());
		}
	}

	private static DataReader transformPath(ChartShape shape,
			Matrix3 trm) {
		// Uses the inverse of the translation so each figure is shifted opposite to the offset.
		// Figures are copied before transforming, so the shape's own path is left unchanged.
		Matrix3 matrix = trm.getInverse();

		DataReader transformed = new DataReader();
		for (int i = 0; i < shape.getPath().getCount(); i++) {
			ArrayUtil data = (ArrayUtil) shape.getPath().getFigures().get(i);
			ArrayUtil matchIn = data.copy();
			matchIn.transform(matrix);
			ListUtil.add(transformed.getFigures(),matchIn);
		}

		return transformed;
	}
}
