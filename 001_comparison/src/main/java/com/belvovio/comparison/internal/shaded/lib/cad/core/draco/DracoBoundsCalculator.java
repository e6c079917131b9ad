/*
 * Widens the inherited extent fields to cover every vertex of a Draco image after mapping it
 * through the observer transform. Results are read back through the base-class getters.
 */
package com.belvovio.comparison.internal.shaded.lib.cad.core.draco;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExtentBounds;
import com.belvovio.comparison.internal.shaded.lib.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.core.mesh.Point3;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.draco.DracoImage;

/**
 * Bounds calculator for Draco mesh image.
 */
public class DracoBoundsCalculator extends ExtentBounds
{
	/**
	 * Initializes new instance of the {@link DracoBoundsCalculator} class.
	 *
	 * @param drawing drawing to calculate bounds for
	 * @param observer observer point
	 */
	public DracoBoundsCalculator(Drawing drawing, ObserverPoint observer) 
	{
		super(drawing, observer);
	}

	/**
	 * Calculates bounds based on original Draco Image shared vertices data
	 */
	public void accumulateBounds()
	{
		// The render context must be a DracoImage, or this cast throws ClassCastException.
		DracoImage dcImage = (DracoImage)renderContext;
		// With no vertex array, the six fields keep whatever values they already held.
		if (dcImage.getVertices() != null)
		{
			Transform2 transform = this.observerPoint.getTransform();
			if (transform == null) transform = new Transform2();

			// One buffer is reused for all vertices. Only the first three slots are overwritten,
			// so the fourth stays 1.0.
			final double[] vertexBuffer = new double[] { 0.0, 0.0, 0.0, 1.0 };

			for (Point3 vertex : dcImage.getVertices()) 
			{
				vertexBuffer[0] = vertex.x;
				vertexBuffer[1] = vertex.y;
				vertexBuffer[2] = vertex.z;
				final double[] projected = transform.apply(vertexBuffer);

				// The fields are only widened, never reset, so repeating the call over the same
				// vertices gives the same extremes.
				this.minX = MathUtils.min(this.minX, projected[0]);
				this.minY = MathUtils.min(this.minY, projected[1]);
				this.minZ = MathUtils.min(this.minZ, projected[2]);

				this.maxX = MathUtils.max(this.maxX, projected[0]);
				this.maxY = MathUtils.max(this.maxY, projected[1]);
				this.maxZ = MathUtils.max(this.maxZ, projected[2]);
			}
		}
	}
}
