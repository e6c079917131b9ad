package com.belvovio.comparison.internal.components.core.imaging.drawing.layout;

/// <summary>
	/// Defines properties of the plot area layout.
	/// </summary>
	public class PlotLayout
	{
		/// <summary>
		/// Gets/sets properties of the plot area.
		/// </summary>
		private PlotArea plotArea;

        public final PlotArea getPlotArea()
        {
            return this.plotArea;
        }

        final void setPlotArea(PlotArea value)
        {
	        // Null is ignored, so once set the plot area stays non-null. The copy constructor
	        // relies on this when it reads another layout.
	        if (value == null)
	        {
		        return;
	        }
	        this.plotArea = value;
        }
		/// <summary>
		/// Gets/sets physical size of chart area.
		/// </summary>
		private PlotBounds plotBounds;

        public final PlotBounds getPlotBounds()
        {
            return this.plotBounds;
        }

        final void setPlotBounds(PlotBounds value)
        {
	        if (value == null)
	        {
		        return;
	        }
	        this.plotBounds = value;
        }

        /// <summary>
		/// Gets/sets visual rotation of the chart area
		/// </summary>
		private int angle;

        public final int getAngle()
        {
            return this.angle;
        }

        public final void setAngle(int value)
        {
	        // Only the four angles that RotationTransform.forAngle recognises are stored. Anything
	        // else is ignored, and the previous angle is kept.
	        if (value != 0 && value != 90 && value != 180 && value != 270)
	        {
		        return;
	        }
	        this.angle = value;
        }

        /// <summary>
		/// Gets/sets value indicating that chart is flipped.
		/// </summary>
		private boolean flipped;

        public final boolean isFlipped()
        {
            return this.flipped;
        }

        public final void setFlipped(boolean value)
        {
	        this.flipped = value;
        }

        /// <summary>
		/// Initializes a new instance of the <see cref="PlotLayout"/> class.
		/// </summary>
		public PlotLayout()
		{
			this.setPlotBounds(new PlotBounds());
			this.setPlotArea(new PlotArea());
			this.setAngle(0);
		}
		/// <summary>
		/// Copy constructor.
		/// </summary>
		/// <param name="plotLayout">plotLayout</param>
		public PlotLayout(PlotLayout plotLayout)
		{
			// Fresh bounds and area objects, so changing one layout's objects does not touch the
			// other's.
			this.setPlotBounds(new PlotBounds(plotLayout.getPlotBounds()));
			this.setPlotArea(new PlotArea(plotLayout.getPlotArea()));
			this.setAngle(plotLayout.getAngle());
			this.setFlipped(plotLayout.isFlipped());
		}
	}
