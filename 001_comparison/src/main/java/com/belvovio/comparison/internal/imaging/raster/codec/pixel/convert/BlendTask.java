/*
 * An asynchronous action that blends the stored operation, x, y and alpha through its blender and
 * hands the result back through pushResult.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.raster.codec.pixel.blending.BlendOperation;
import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class BlendTask extends AsyncAction {
	int x;
	int y;
	BlendOperation pixel;
	byte alpha;
	BlendTransform.PixelBlender blender;

	@Override
	public void execute() {
		// x and y fill the blender's destination and source pixel arguments.
		int res = blender.blend(pixel, x, y, alpha);
		blender.pushResult(res);
	}

}
