/*
 * Outlines a stored region with a pen of given size. parse reads a height, a width, a pen index
 * and a region index. render stretches the region, strokes it with a square-ended pen, and scales
 * the stroke back, then fills the result with the pen object selected inside a save and restore
 * pair.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.font.settings.WmfRegion;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class StrokedMetafileRecord extends BaseRecord {
	Dimension size;
	short imageIndex;
	short penMetafileIndex;

	@Override
	public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
		// The height comes before the width, and Dimension receives them as (width, height).
		short height = BinaryReader.readShort(data, offset);
		offset += 2;
		short width = BinaryReader.readShort(data, offset);
		offset += 2;
		this.size = new Dimension(width, height);
		// The pen index precedes the region index, giving eight bytes in total.
		this.penMetafileIndex = BinaryReader.readShort(data, offset);
		offset += 2;
		this.imageIndex = BinaryReader.readShort(data, offset);
		offset += 2;
	}

	@Override
	public int getType() {
		return 1065;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		WmfRegion region = renderer.getFont(this.imageIndex);
		double xScale;
		double yScale;
		float width;
		// The longer side sets the stroke width, and the shorter side is stretched to match. For
		// example, width 6 and height 2 give xScale 3, yScale 1 and stroke width 6.
		if (size.width > size.height) {
			xScale = size.width / (float)size.height;
			yScale = 1;
			width = size.width;
		} else {
			xScale = 1;
			yScale = size.height / (float)size.width;
			width = size.height;
		}
		// Area flattens the region to a single outline, and the scale transform is applied while
		// iterating.
		PathIterator outlineIterator = new Area(region).getPathIterator(AffineTransform.getScaleInstance(xScale, yScale));
		// Cap 0 and join 0 are BasicStroke.CAP_BUTT and JOIN_MITER.
		Stroke stroke = new BasicStroke(width, 0, 0);
		GeneralPath outlinePath = new GeneralPath(outlineIterator.getWindingRule());
		outlinePath.append(outlineIterator, false);
		// Scaling by the inverse factors brings the stroked outline back to the region's own
		// coordinates, so the stroke's thickness differs by direction.
		PathIterator fillIterator = stroke.createStrokedShape(outlinePath).getPathIterator(AffineTransform.getScaleInstance(1/xScale, 1/yScale));
		GeneralPath fillPath = new GeneralPath(fillIterator.getWindingRule());
		fillPath.append(fillIterator, false);
		// The pen is selected only for this fill; restore(~0) undoes the selection.
		renderer.save();
		renderer.selectObject(this.penMetafileIndex);
		renderer.fillShape(fillPath);
		renderer.restore(~0);
		super.render(renderer, metafile, currentDepth);
	}

}
