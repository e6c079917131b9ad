package com.belvovio.comparison.internal.components.core.imaging.drawing.layout;

import com.belvovio.comparison.internal.render.commands.Vector2;

/// <summary>
	/// Defines properties of the plot bounds
	/// </summary>
	public class PlotBounds
	{
		/// <summary>
		/// Gets/sets point where plot bounds origin.
		/// </summary>
		private Vector2 origin = new Vector2();
        public final Vector2 getOrigin()
        {
            return origin.copy();
        }

        private void setOrigin(Vector2 value)
        {
            origin = value.copy();
        }

        /// <summary>
		/// Gets/sets dimensions of plot area.
		/// </summary>
		private Vector2 extent = new Vector2();
        public final Vector2 getExtent()
        {
            return extent.copy();
        }

        private void setExtent(Vector2 value)
        {
            extent = value.copy();
        }

		/// <summary>
		/// Gets/sets minimum point of plot area.
		/// </summary>
		private Vector2 clipMin = new Vector2();
        final Vector2 getClipMin()
        {
            return clipMin.copy();
        }

        private void setClipMin(Vector2 value)
        {
            clipMin = value.copy();
        }
		/// <summary>
		/// Gets/sets maximum point of plot area.
		/// </summary>
		private Vector2 clipMax = new Vector2();
        final Vector2 getClipMax()
        {
            return clipMax.copy();
        }

        private void setClipMax(Vector2 value)
        {
            clipMax = value.copy();
        }

        /// <summary>
		/// Copy constructor.
		/// </summary>
		/// <param name="plotBounds">plotBounds</param>
		PlotBounds(PlotBounds plotBounds)
		{
			// Copies all four vectors. This package-private constructor is what PlotLayout's copy
			// constructor calls.
			this.setOrigin(plotBounds.getOrigin().copy());
			this.setExtent(plotBounds.getExtent().copy());
			this.setClipMin(plotBounds.getClipMin().copy());
			this.setClipMax(plotBounds.getClipMax().copy());

		}
		/// <summary>
		/// Default constructor.
		/// </summary>
		PlotBounds()
		{
			this.setOrigin(new Vector2(0.0f, 0.0f));
			// The extent equals the default PlotArea max point. The rotated transforms mirror
			// against it, so for 180 the area corner (0, 0) maps to (7100, 9600).
			this.setExtent(new Vector2(7100.0f, 9600.0f));
			this.setClipMin(new Vector2(0.0f, 0.0f));
			// The clip rectangle starts as the whole extent.
			this.setClipMax(new Vector2(7100.0f, 9600.0f));
		}

	}
