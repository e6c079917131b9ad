package com.belvovio.comparison.internal.components.core.imaging.drawing.layout;

import com.belvovio.comparison.internal.render.commands.Vector2;

/// <summary>
	/// Defines properties of the plot area.
	/// </summary>
	public class PlotArea
	{
		/// <summary>
		/// Gets/sets maximum vertical value in plot units.
		/// </summary>
		private double maxY;
        public final double getMaxY()
        {
            return this.maxY;
        }

        private void setMaxY(double value)
        {
            this.maxY = value;
        }
		/// <summary>
		/// Gets/sets minimum vertical value in plot units.
		/// </summary>
		private double minY;
        public final double getMinY()
        {
            return this.minY;
        }

        private void setMinY(double value)
        {
            this.minY = value;
        }
		/// <summary>
		/// Gets/sets scale for horizontal coordinate of the plot units.
		/// </summary>
		private double scaleX;
        final double getScaleX()
        {
            return this.scaleX;
        }

        private void setScaleX(double value)
        {
            this.scaleX = value;
        }
		/// <summary>
		/// Gets/sets maximum horizontal value in plot units.
		/// </summary>
		private double maxX;
        public final double getMaxX()
        {
            return this.maxX;
        }

        private void setMaxX(double value)
        {
            this.maxX = value;
        }
		/// <summary>
		/// Gets/sets minimum horizontal value in plot units.
		/// </summary>
		private double minX;
        public final double getMinX()
        {
            return this.minX;
        }

        private void setMinX(double value)
        {
            this.minX = value;
        }
		/// <summary>
		/// Gets/sets scale for vertical coordinate of the plot units.
		/// </summary>
		private double scaleY;
        final double getScaleY()
        {
            return this.scaleY;
        }

        private void setScaleY(double value)
        {
            this.scaleY = value;
        }
		/// <summary>
		/// Gets/sets rotation of the plot area. Values from -1 to 2 are accepted.
		/// </summary>
		private int rotation;
        public final int getRotation()
        {
            return this.rotation;
        }

        public final void setRotation(int value)
        {
	        // Values outside -1..2 are dropped without notice, and the previous rotation stays.
	        // The rotation transforms treat 0 specially: only then do they read the source range
	        // from MinX, MinY, MaxX and MaxY.
	        if (value < -1 || value > 2)
	        {
		        return;
	        }
	        this.rotation = value;
        }
		/// <summary>
		/// Gets/sets minimum point of the plot area.
		/// </summary>
		private Vector2 minPoint = new Vector2();
        public final Vector2 getMinPoint()
        {
            return minPoint.copy();
        }

        final void setMinPoint(Vector2 value)
        {
            minPoint = value.copy();
        }
		/// <summary>
		/// Gets/sets maximum point of the plot area.
		/// </summary>
		private Vector2 maxPoint = new Vector2();
        public final Vector2 getMaxPoint()
        {
            return maxPoint.copy();
        }

        final void setMaxPoint(Vector2 value)
        {
            maxPoint = value.copy();
        }

		/// <summary>
		/// Gets/Sets horizontal location of the plot area in the plot area container in percent.
		/// </summary>
		private double percentX;
        final double getPercentX()
        {
            return this.percentX;
        }

        private void setPercentX(double value)
        {
	        // A percentage outside 0..100 is ignored, and the previous value is kept.
	        if (value < 0 || value > 100)
	        {
		        return;
	        }
	        this.percentX = value;
        }
		/// <summary>
		/// Gets/Sets vertical location of the plot area in the plot area container in percent.
		/// </summary>
		private double percentY;
        final double getPercentY()
        {
            return this.percentY;
        }

        private void setPercentY(double value)
        {
	        if (value < 0 || value > 100)
	        {
		        return;
	        }
	        this.percentY = value;
        }

        /// <summary>
		/// Default constructor.
		/// </summary>
		PlotArea()
		{
			// The points must be set before the plot-unit limits below, which are read from them.
			// The defaults make both ranges 0..7100 by 0..9600, matching the default PlotBounds
			// extent.
			this.setMinPoint(new Vector2(0.0f, 0.0f));
			this.setMaxPoint(new Vector2(7100.0f, 9600.0f));
			// Rotation -1 makes the rotation transforms map from the min and max points, not from
			// the plot-unit limits.
			this.setRotation(-1);
			this.setMaxX(this.getMaxPoint().getX());
			this.setMaxY(this.getMaxPoint().getY());
			this.setMinX(this.getMinPoint().getX());
			this.setMinY(this.getMinPoint().getY());
			this.setScaleY(1);
			this.setScaleX(1);
			this.setPercentX(50);
			this.setPercentY(50);
		}
		/// <summary>
		/// Copy constructor.
		/// </summary>
		/// <param name="plotArea">plotArea</param>
		PlotArea(PlotArea plotArea)
		{
			this.setMinPoint(plotArea.getMinPoint().copy());
			this.setMaxPoint(plotArea.getMaxPoint().copy());
			// The source rotation is already within -1..2, so the range check in setRotation
			// always passes here.
			this.setRotation(plotArea.getRotation());
			this.setMaxX(plotArea.getMaxX());
			this.setMaxY(plotArea.getMaxY());
			this.setMinX(plotArea.getMinX());
			this.setMinY(plotArea.getMinY());
			this.setScaleY(plotArea.getScaleY());
			this.setScaleX(plotArea.getScaleX());
			// The same holds for the percentages, since the source already holds values in 0..100.
			this.setPercentX(plotArea.getPercentX());
			this.setPercentY(plotArea.getPercentY());

		}
	}
