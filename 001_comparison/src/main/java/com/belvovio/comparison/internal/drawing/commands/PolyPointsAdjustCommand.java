/*
 * Parses "PS" into sizes in points and, on execute, grows the current layer's hard size and the
 * page metrics so they cover those sizes. Nothing happens unless the canvas is a LayerBase and at
 * least one size was parsed. When layer.mode is -1, the sizes first become the canvas plot height
 * and width, and the layer grows by the amount the plot exceeds its hard size. In other modes, the
 * sizes are compared with the page metrics directly. Any growth rebuilds the page frame at the
 * options' scale, and the layer is then set to state 1 and re-applied in its mode.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.page.graphics.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageMetrics;
import com.belvovio.comparison.internal.core.engine.page.graphics.bitmapcodec.PageFrame;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.LayerBase;
import com.belvovio.comparison.internal.core.engine.page.graphics.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/** 
 Adjusts logical page size (virtual frame size)
 @code PS[HEIGHT,WIDTH]; 
*/
public class PolyPointsAdjustCommand extends Value {
	@Override
	public String getCommandName() {
		return "PS";
	}

	private float[] points;

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			TokenReader tkr = new TokenReader(StringUtils.substring(source, 2), ", +");
			// The array is sized to the token count before reading, so each token fills one slot.
			// Only a non-empty list sets isTerminal, and execute ignores the command without it.
			points = new float[tkr.countTokens()];
			int i = 0;
			while (tkr.hasMoreTokens()) {
				points[i++] = FloatParser.parse(tkr.nextToken(), Value.longFormat);
			}

			if (points.length > 0) {
				isTerminal = true;
			}
		}

		return 0;
	}

	@Override
	public void execute(Context cxt) {
		if (isTerminal) {
			LayerBase layer = TypeUtils.asType(cxt.getCanvas(), LayerBase.class);
			if (layer != null) {
				PageMetrics metr = cxt.getPageMetrics();
				boolean needReset = false;
				// Mode -1 path: the sizes set the canvas plot size, and growth is measured against
				// the layer's hard size.
				if (layer.mode == -1) {
					if (points[0] > 0) {
						// points[0] is the height in points, converted to centimetres. A
						// non-positive value keeps the previous plot height.
						cxt.getCanvas().setPlotHeight(MeasureUnits.pointsToCm(points[0]));
					}

					if ((points.length > 1) && (points[1] > 0)) {
						cxt.getCanvas().setPlotWidth(MeasureUnits.pointsToCm(points[1]));
						//if width<height, this way code takes care of it
						if (points.length > 1) {
							// Keeps the plot width at least as large as the height. For example,
							// "PS800,500" first sets height from 800 pt and width from 500 pt,
							// then swaps them, so the width comes from 800 pt.
							if (cxt.getCanvas().getPlotWidth() < cxt.getCanvas().getPlotHeight()) {
								float temp = cxt.getCanvas().getPlotWidth();
								cxt.getCanvas().setPlotWidth(cxt.getCanvas().getPlotHeight());
								cxt.getCanvas().setPlotHeight(temp);
							}
						}

						if (cxt.getCanvas().getPlotHeight() > 0) {
							// Only the excess over the hard height is applied, added equally to
							// metrics height, metrics top and the layer's hard height. For
							// example, hard height 20 cm and plot height 25 cm give extend 5, so
							// all three grow by 5.
							float extend = cxt.getCanvas().getPlotHeight() - layer.getHardHeight();
							if (extend > 0) {
								// expand area
								metr.setHeight(metr.getHeight() + extend);
								metr.setTop(metr.getTop() + extend);
								layer.setHardHeight(layer.getHardHeight() + extend);
								needReset = true;
							}
						}

						if (cxt.getCanvas().getPlotWidth() > 0) {
							float extend = cxt.getCanvas().getPlotWidth() - layer.getHardWidth();
							if (extend > 0) {
								// expand area
								metr.setWidth(metr.getWidth() + extend);
								metr.setLeft(metr.getLeft() + extend);
								layer.setHardWidth(layer.getHardWidth() + extend);
								needReset = true;
							}
						}
					} else {
						// without a positive second size the layer is left unchanged
						return;
					}
				} else {
					// On a portrait page the larger size is moved into points[0]. This swaps the
					// stored array itself, so a later toString prints the sizes in swapped order.
					if ((!metr.isLandscape() && (points.length > 1)) && (points[0] < points[1])) {
						float temp = points[0];
						points[0] = points[1];
						points[1] = temp;
					}

					if (points[0] > 0) {
						// In this path growth is measured against the page metrics height rather
						// than the layer's hard height, but the hard height still grows by the
						// same amount.
						float extend = MeasureUnits.pointsToCm(points[0]) - metr.getHeight();
						if (extend > 0) {
							// expand area
							metr.setHeight(metr.getHeight() + extend);
							metr.setTop(metr.getTop() + extend);
							layer.setHardHeight(layer.getHardHeight() + extend);
							needReset = true;
						}
					}

					if ((points.length > 1) && (points[1] > 0)) {
						float extend = MeasureUnits.pointsToCm(points[1]) - metr.getWidth();
						if (extend > 0) {
							// expand area
							metr.setWidth(metr.getWidth() + extend);
							metr.setLeft(metr.getLeft() + extend);
							layer.setHardWidth(layer.getHardWidth() + extend);
							needReset = true;
						}
					}
				}

				// The page frame is rebuilt only when something grew, from the metrics scaled by
				// the options' scale converted to float.
				if (needReset) {
					cxt.setPageFrame((PageFrame) metr.withScale(TypeUtils.toFloat(cxt.getOptions().getScale())));
				}

				// Reached in both paths unless the mode -1 path returned early.
				layer.setState(1);
				layer.applyMode(layer.mode);
			}
		}
	}

	@Override 
	public String toString() {
		TextBuilder sb = new TextBuilder("PS");
		if ((isTerminal) && (this.points != null)) {
			float[] ToList = this.points;
			for (float point : ToList) {
				sb.appendString(formatNumber(point, null));
				sb.appendChar(',');
			}

			// Removes the comma after the last size, so two sizes print as "PS", first, comma,
			// second, ";".
			if (sb.charAt(sb.length() - 1) == ',') {
				sb.remove(sb.length() - 1, 1);
			}
		}

		sb.appendChar(';');
		return sb.toString();
	}
}
