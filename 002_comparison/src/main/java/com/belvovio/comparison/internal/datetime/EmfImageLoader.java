/*
 * Renders an EMF image through the WMF embedded in it when the rendering options ask for that.
 * Otherwise it uses the base loader, and renderFallback rasterizes the source.
 */
package com.belvovio.comparison.internal.datetime;

final class EmfImageLoader extends ImageLoaderBase
{    
    public EmfImageLoader(ImageSource source, Matrix outerTransform)
    {
        super(source, outerTransform);
    }
    
    @Override
    public final Graphic render(RenderingOptions renderingOptions) throws Exception
    {
        byte[] wmfBytes;

		if (renderingOptions.getUseEmfEmbeddedToWmf() && (wmfBytes = EmfUtil.extractWmf(getSource())) != null)
		{
			ImageLoaderBase wmfLoader = createLoader(wmfBytes, IMAGE_OPTIONS);
			Graphic result = wmfLoader.render(renderingOptions);

			// Adjust transform to correspond to EMF coordinates.
			ImageSource source = wmfLoader.getSource();

			if (result.getTransform() == null)
			{
				result.setTransform(new ImageTransform());
			}

			// Maps the WMF's bounds onto the EMF's so the result draws in EMF coordinates; an
			// identity transform is created first when none exists so apply has a target.
			ImageTransform wmfTransform = ImageTransform.combine(source.getBounds(), getSource().getBounds());
			result.getTransform().apply(wmfTransform, 1);

			return result;
		}

		return super.render(renderingOptions);
    }
    
    @Override
    protected final Graphic renderFallback(RenderingOptions renderingOptions) throws Exception
    {
        RasterRenderer renderer = new RasterRenderer(getSource(), IMAGE_OPTIONS);
		return renderer.render(renderingOptions.getSourceRect(), renderingOptions.getEmulateRasterOperations());
    }
}
