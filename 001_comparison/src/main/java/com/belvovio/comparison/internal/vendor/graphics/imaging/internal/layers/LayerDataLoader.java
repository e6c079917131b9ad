/*
 * Loads pixel data for a layer group by compositing its child layers. Each request is first
 * shifted by the group's bounds, then handed to a LayersPixelLoader built over the children,
 * prepared with the group's user data and pixel cache, and driven by RegionProcessor. The ARGB
 * path holds the image's sync root and releases placeholder images afterwards. The raw path
 * records the settings it receives and passes along the image's color converters.
 */
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers;

import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.processing.RegionProcessor;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.image.LayeredImage;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.helpers.ProgressHelper;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.progress.ProgressTracker;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.loaders.composite.LayersPixelLoader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.TypeCaster;

public class LayerDataLoader  implements DataLoader {
	private final LayerGroup layer;
	/**
	 * Replaced by each loadRawData call, so getRawDataSettings reports the last settings used, or
	 * a default instance before any raw load.
	 */
	private RawDataSettings rawDataSettings;

	public LayerDataLoader(LayerGroup layer) 
	{
		rawDataSettings = new RawDataSettings();
		this.layer = layer;
	}

	/**
	 * Returns false when the group has no context; otherwise true only for color mode 4.
	 */
	@Override
	public final boolean isRawDataAvailable() { return this.layer.getContext() != null && (this.layer.getContext().getColorMode() == 4); }

	@Override
	public final RawDataSettings getRawDataSettings() { return rawDataSettings; }

	@Override
	public final void loadPartialArgb32Pixels(Rectangle2 rectangle, PixelProcessor processor) 
	{
		// Moves the caller's rectangle in place from group-relative to image coordinates, so the
		// caller sees the shifted location afterwards.
		rectangle.setLocation(this.offsetByBounds(rectangle.getLocation()));


		LayeredImage image = (LayeredImage) this.layer.getContainer();
		// Locking the image's sync root keeps partial ARGB loads of the same image from running at
		// once; progress counts one step per child layer.
		synchronized (image.getSyncRoot())
		{
			LayerBase[] layers = this.layer.getLayers();
			try
			{
				ProgressTracker progress = ProgressHelper.createProgress(layers.length, image.getIProgressEventHandler());
				try (LayersPixelLoader loader = new LayersPixelLoader(layers, rectangle, this.layer.getContext(), processor, progress))
				{
					loader.prepare(layer.getUserData(), this.layer.pixelCache);
					RegionProcessor.process(rectangle, loader);

				}
			}
			finally
			{
				// release the images loaded by placeholder layers
				for (LayerBase layer : layers)
				{
					// Runs after both success and failure, closing each image a placeholder loaded
					// and clearing it so it is not kept between loads.
					Placeholder layerPlaceholder = TypeCaster.castOrNull(layer, Placeholder.class);
					if (layerPlaceholder != null && layerPlaceholder.getImage() != null)
					{
						layerPlaceholder.getImage().close();
						layerPlaceholder.setImage((RasterImage) null);
					}
				}
			}
		}
	}


	@Override
	public final void loadRawData(Rectangle2 rectangle, RawDataSettings settings, RawDataCallback callback) {
		rectangle.setLocation(this.offsetByBounds(rectangle.getLocation()));



		LayeredImage image = (LayeredImage) this.layer.getContainer();
		this.rawDataSettings = settings;

		ProgressTracker progress = ProgressHelper.createProgress(this.layer.getLayers().length, image.getIProgressEventHandler());
		try (LayersPixelLoader loader = new LayersPixelLoader(this.layer.getLayers(), rectangle, this.layer.getContext(), callback, settings, image.getCustomColorConverter(), image.getIndexedColorConverter(), progress);)
		{
			loader.prepare(this.layer.getUserData(), this.layer.pixelCache);
			RegionProcessor.process(rectangle, loader);
		}
	}

	/**
	 * Negative bound coordinates are clamped to zero; with bounds at (-10, 5), point (3, 4)
	 * becomes (3, 9).
	 */
	private Point2 offsetByBounds(Point2 point) 
	{
		Rectangle2 bounds = this.layer.getBounds();

		int x = Math.max(bounds.getX(), 0);
		int y = Math.max(bounds.getY(), 0);

		return new Point2(point.getX() + x, point.getY() + y);
	}


}
