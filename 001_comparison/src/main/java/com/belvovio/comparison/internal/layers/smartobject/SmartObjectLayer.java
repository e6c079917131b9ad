/*
 * Represents a smart-object layer whose content bytes are held by a layer manager and whose
 * placement comes from one warp resource picked out of the layer's resource list. refreshResources
 * runs findResources to choose that resource and to record where the placed and smart-object
 * entries sit. Until it has run, the resource field is null, and most members dereference it.
 * Content reads and writes, embedding and linking all go through the handler, keyed by the
 * resource's buffer. updateLinkState then rewrites the resource list to match the new link state.
 * applyImage renders a new image into the layer by rebuilding both transform matrices, the layer
 * bounds and the pixels.
 */
package com.belvovio.comparison.internal.layers.smartobject;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.FileStream;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageResolution;
import com.belvovio.comparison.internal.vendor.imaging.api.LoadOptions;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.vendor.imaging.api.PointF;
import com.belvovio.comparison.internal.vendor.imaging.api.RasterImage;
import com.belvovio.comparison.internal.vendor.imaging.api.Rectangle;
import com.belvovio.comparison.internal.vendor.imaging.api.Size;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.vendor.imaging.api.errors.general.InvalidOperationException;
import com.belvovio.comparison.internal.imaging.png.PngImage;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.palette.SmartObjectInfo;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.layers.ColorValue;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.InitializationHandler;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerBase;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerInfo;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerResource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerSource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.PaletteInitializer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.TransformBuilder;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.ValueConverter;
import com.belvovio.comparison.internal.psd.internal.layers.LayerContext;
import com.belvovio.comparison.internal.psd.internal.layers.PsdLayerLoader;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.matrix.AffineMatrix;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.matrix.PixelTransformer;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.psd.LayeredImage;
import com.belvovio.comparison.internal.linelayout.PaletteWrapper;
import com.belvovio.comparison.internal.linelayout.PsdLayerManager;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.resources.LinkableResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.NonAffineMatrixResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.PlacedResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.ResourceContent;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.ResourceSwapper;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.SmartEmbeddedResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.SmartObjectResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.WarpResource;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.scaling.ScaleFactor;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.types.ResourceTypeNames;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.util.LayerResourceBuffer;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.util.MathUtils;
import com.belvovio.comparison.internal.vendor.imaging.api.internal.util.StringFormatter;

public class SmartObjectLayer extends LayerBase {
	/**
	 * Manager used for content, link and copy operations. It is set by setHandler, or by
	 * updateHandler, which takes it from the containing LayeredImage.
	 */
	private PsdLayerManager handler;
	public static final String ReplaceImageMessage = "You can only replace an embedded smart object layer with an image. Please, convert to embedded one first or use another overload method.";
	public static final String CopyEmbeddedMessage = "You can only copy an embedded smart object layer. Please, convert to embedded one first.";
	
	/**
	 * Thrown by updateLinkState and swapResource when the kind of the chosen resource disagrees
	 * with the recorded indices.
	 */
	public static final String WrongResourceMessage = "Wrong placed resource or indices";
	public static final String NoResourceMessage = "No placed or smart object resource is found.";
	public static final String BothResourcesMessage = "Both placed and smart embedded object resources is found.";
	
	/**
	 * The chosen warp resource: the NonAffineMatrixResource when one exists, otherwise the
	 * PlacedResource.
	 */
	private WarpResource resource = null;
	/**
	 * Positions in getResources() of the placed and smart-object entries, where -1 means that kind
	 * is absent. resolveResources rewrites both, and the swap helpers adjust them.
	 */
	private int placedIndex = -1;
	private int smartIndex = -1;
	/**
	 * Built from the first NonAffineMatrixResource found; stays null while none is found.
	 */
	private SmartObjectInfo cachedSmartInfo;

	public SmartObjectLayer(LayerContext layerContext, Palette palette, LayerSource layerSource, LayerResource[] resources)
	{
		this(layerContext, palette);
		// Each resource is attached to the layer context before the array is stored, and a null
		// array skips the attach step. The initialization handler is installed last.
		if (resources != null)
		{
			for(LayerResource resource : resources)
			{
				resource.attach(layerContext);
			}
		}

		this.setResources(resources);

		this.setInitializationHandler(new InitializationHandler(this, layerSource));
	}

	private SmartObjectLayer(LayerContext layerContext, Palette palette)
	{
		// Shared setup: the context is attached first, then the palette is stored along with a
		// palette initializer built from the same palette and context.
		this.attachContext(layerContext);

		this.setPalette(palette);

		this.setPaletteInitializer(new PaletteInitializer(this, palette, layerContext));
	}

	public final Rectangle getResourceBounds()
	{
		return this.resource.getBounds();
	}

	public final void setResourceBounds(Rectangle value)
	{
		this.resource.setBounds(value);
	}

	public final ResourceContent getResourceContent()
	{
		// The handler interprets the resource's buffer; the setter below passes the value to the
		// handler without any buffer.
		return handler.getResource(this.resource.getBuffer());
	}

	public final void setResourceContent(ResourceContent value)
	{
		handler.setResource(value);
	}

	public final int getLayerType()
	{
		// The handler's link status for the resource buffer. The messages in embed and linkToFile
		// use 0 for embedded, 1 and 2 for a file link with 2 when that file is unavailable, and 3
		// for a graphic-library link.
		return handler.getLinkStatus(this.resource.getBuffer());
	}

	/**
         Gets the content bytes of the smart object.

         @return Returns content bytes of the smart object.
	*/
	public final byte[] getContentBytes()
	{
		return this.readContent();
	}

	public final void setContentBytes(byte[] value)
	{
		this.writeContent(value);
	}

	/**
         Sets the handler for the layer.

         @param value The layer manager.
	*/
	public final void setHandler(PsdLayerManager value)
	{
			handler = value;
	}

	public final AffineMatrix getNonAffineMatrix()
	{
		// Only a NonAffineMatrixResource carries these values, so when the chosen resource is a
		// bare PlacedResource both the getter and the setter throw NotSupportedException.
		NonAffineMatrixResource resource = TypeCaster.castTo(this.resource, NonAffineMatrixResource.class);
		if (resource != null)
		{
			double[] values = resource.getMatrixValues();
			return new AffineMatrix(values);
		}

		throw new NotSupportedException("The outdated PlLd resource does not contain NonAffineTransformMatrix. Consider upgrading it.");
	}

	public final void setNonAffineMatrix(AffineMatrix value)
	{
		NonAffineMatrixResource resource = TypeCaster.castTo(this.resource, NonAffineMatrixResource.class);
		if (resource == null)
		{
			throw new NotSupportedException("The outdated PlLd resource does not contain NonAffineTransformMatrix. Consider upgrading it.");
		}

		resource.setValues(value.getValues());
	}

	public final AffineMatrix getAffineMatrix()
	{
		// Built from the quad coordinates that every WarpResource exposes, so unlike the
		// non-affine matrix this also works for placed-only layers.
		double[] values = resource.getQuadCoordinates();
		return new AffineMatrix(values);
	}

	public final void setAffineMatrix(AffineMatrix value)
	{
		resource.setQuadCoordinates(value.getValues());
	}

	public final WarpResource getResource()
	{
		return this.resource;
	}

	public final SmartObjectInfo getSmartObjectInfo()
	{
		// The info is cached only after a successful lookup. When no NonAffineMatrixResource is
		// found, null is returned and the search repeats on the next call.
		if (cachedSmartInfo == null)
		{
			// One-element array used as an out parameter, which findResource fills on success.
			NonAffineMatrixResource[] outResource = new NonAffineMatrixResource[] { null };
			if (findResource(NonAffineMatrixResource.class, outResource))
			{
				cachedSmartInfo = new SmartObjectInfo(outResource[0]);
			}
		}

		return cachedSmartInfo;
	}

	/**
         Saves the smart object to the file.

         @param path The file path.
	*/
	public final void saveToFile(String path)
	{
		// Content is read before the file is opened, so a failing read leaves the target file
		// untouched.
		byte[] tempVar = this.readContent();
		try (FileStream stream = FileStream.open(path, false))
		{
			stream.write(tempVar);
		}
	}	

	/**
         Loads the contents of the smart object as an image.

         @return Returns created image.
	*/
	public final Image createRasterImage(LoadOptions options)
	{
		// The handler decodes the content referenced by the resource buffer, with the options
		// passed through.
		return handler.getContainer(this.resource.getBuffer(), options);
	}

	public final void replaceWithImage(Image image)
	{
		replaceWithImageAndOptions(image, null);
	}

	/**
         Replaces the smart object with the image data.

         @param image The image to replace smart object with.
	*/
	public final void replaceWithImageAndOptions(Image image, ImageResolution options)
	{
		// Only an embedded layer (type 0) accepts an image. The image is serialized into a memory
		// stream whose bytes become the new content, and the stream is disposed even if saving
		// fails. The pixels are then re-rendered with a refitted transform. The image is not
		// closed here, so the caller keeps ownership.
		if (this.getLayerType() != 0)
		{
			throw new InvalidOperationException(ReplaceImageMessage);
		}
		
		MemoryStream stream = new MemoryStream();
		try
		{
			image.saveTo(stream);
			this.writeContent(stream.toArray());
		}
		finally
		{
			stream.dispose();
		}

		this.applyImage(image, options, false);
	}

	/**
         Replaces the smart object with the contents of image file.

         @param path The path to the file to take contents from.
	*/
	public final void replaceFromFile(String path, ImageResolution options)
	{
		// Returns silently when the layer is not inside a LayeredImage. Otherwise the manager
		// registers the file as a new linked buffer, which receives a copy of the current resource
		// buffer before the image is loaded from it.
		PsdLayerManager manager = this.resolveHandler();
		if (manager == null)
		{
			return;
		}

		LayerResourceBuffer linkBuffer = manager.addLinkedFile(this.resource, path);
		linkBuffer.copyFrom(this.resource.getBuffer());

		Image image = manager.getContainer(linkBuffer, (LoadOptions)null);
		// A null image leaves the linked file registered but skips rendering and the link-state
		// update. A loaded image is closed even if applying it throws.
		if (image != null)
		{
			try
			{
				this.applyImage(image, options, false);

				this.updateLinkState(false);
			}
			finally
			{
				image.close();
			}
		}
	}

	public final void replaceFromPath(String path)
	{
		// Same steps as replaceFromFile but with no resolution options, so applyImage derives them
		// from the loaded image.
		PsdLayerManager manager = this.resolveHandler();
		if (manager == null)
		{
			return;
		}

		LayerResourceBuffer linkBuffer = manager.addLinkedFile(this.resource, path);
		linkBuffer.copyFrom(this.resource.getBuffer());

		Image image = manager.getContainer(linkBuffer, (LoadOptions)null);
		if (image != null)
		{
			try
			{
				this.applyImage(image, (ImageResolution)null, false);
				this.updateLinkState(false);
			}
			finally
			{
				image.close();
			}
		}
	}

	/**
         Embeds the linked contents of the smart object.
	*/
	public final void embed()
	{
		// Types 0, 2 and 3 are rejected. Any other value, such as 1, is embedded: the current
		// content is read, the handler stores it as a new embedded buffer, the resource is copied
		// into that buffer and the resource kinds are switched.
		switch (getLayerType())
		{
			case 0:
				throw new NotSupportedException("The smart object is already embedded.");
			case 2:
				throw new InvalidOperationException("Cannot embed the linked smart object because its file is unavailable.");
			case 3:
				throw new NotSupportedException("Embedding the smart object that links to a graphic library is not supported.");
			default:
			{
				byte[] data = this.readContent();
				LayerResourceBuffer buffer = handler.addEmbeddedContents(this.resource.getBuffer(), data);
				this.resource.copyTo(buffer);

				this.updateLinkState(true);
				return;
			}
		}
	}

	public final void linkToFile(String path)
	{
		switch (getLayerType())
		{
			case 1:
			case 2:
				throw new NotSupportedException("The smart object is already linked to a file.");
			case 3:
				throw new NotSupportedException("The smart object is already linked to a graphic library.");
			default:
			{
				// The content is written to the file before the manager is resolved. Without a
				// LayeredImage container the file is still written, but the layer's resources are
				// left as they were.
				byte[] fromData = this.readContent();
				try (FileStream fromStream = FileStream.open(path, false))
				{
					fromStream.write(fromData);
				}

				PsdLayerManager manager = this.resolveHandler();
				if (manager == null)
				{
					return;
				}

				LayerResourceBuffer buffer = manager.addLinkedFile(this.resource, path);
				this.resource.copyTo(buffer);

				this.updateLinkState(false);
				return;
			}
		}
	}

	public final void convertToLinked(String path)
	{
		// Only content that the handler reports as a LinkableResource is switched through
		// replaceFromPath; any other content throws.
		if (TypeCaster.isOfType(handler.getResource(this.resource.getBuffer()), LinkableResource.class))
		{
			this.replaceFromPath(path);
		}
		else
		{
			throw new InvalidOperationException("Use ReplaceContents to change embedded smart layer to linked instead.");
		}
	}

	public final void reloadContents()
	{
		try
		{
			// try-with-resources closes the loaded image. preserveTransform true keeps the current
			// matrices and bounds and only redraws the pixels. Any RuntimeException from loading
			// or drawing is swallowed, and the method returns normally.
			try (Image image = handler.getContainer(this.resource.getBuffer(), (LoadOptions)null))
			{
				this.applyImage(image, (ImageResolution)null, true);
			}
		}
		catch (RuntimeException exception)
		{
			// Cannot process image by some reason. Smart object will not be reloaded.
		}
	}

	public final SmartObjectLayer cloneLayer()
	{
		// Copying is delegated entirely to the handler.
		return handler.copyLayer(this);
	}

	public final SmartObjectLayer duplicate()
	{
		// The cast requires the container to be a LayeredImage. The copy is built from the
		// container's source, the same context, a wrapped palette and the resources as processed
		// by PsdLayerLoader, which the constructor attaches to the context again.
		LayeredImage container = (LayeredImage)this.getContainer();

		LayerSource source = container.getSourceHolder().getSource();

		LayerContext context = this.getBaseContext().getContext();
		Palette palette = PaletteWrapper.wrap(this.getPalette());
		LayerResource[] resources = PsdLayerLoader.processResources(this.getResources());

		SmartObjectLayer duplicate = new SmartObjectLayer(context, palette, source, resources);

		// *** properties
		duplicate.setLayerBounds(this.getLayerBounds());
		duplicate.setLeft(this.getLeft());
		duplicate.setTop(this.getTop());
		duplicate.setRight(this.getRight());
		duplicate.setBottom(this.getBottom());
		duplicate.setOpacity(this.getOpacity());
		duplicate.setBlend(ValueConverter.convert(this.getBlend()));

		LayerInfo maskInfo = this.getMaskInfo();
		// A missing mask stays null; otherwise only its primary part is passed on.
		duplicate.setMaskInfo(maskInfo == null ? null : maskInfo.getPrimary());

		duplicate.setColor(ColorValue.convert(this.getColor()));
		// Label and caption get " copy" appended, so "Logo" becomes "Logo copy", and the copy
		// starts hidden.
		duplicate.setLabel(StringFormatter.concat(new String[] { this.getLabel(), " copy" }));
		duplicate.setCaption(StringFormatter.concat(new String[] { this.getCaption(), " copy" }));
		duplicate.setVisible(false);

		// The container is asked to replace this layer with the copy, and the copy is returned.
		container.replaceLayer(this, duplicate);

		return duplicate;
	}

	@Override
	public void rotate(float angle, boolean resizeImage, ArgbColor backgroundColor)
	{
		// When a target is set, rotation is carried out on the target instead of on this layer.
		if (this.getTarget() != null)
		{
			this.getTarget().rotateWithoutCacheSync(angle, resizeImage, backgroundColor);
		}
		else
		{
			this.rotateWithoutCacheSync(angle, resizeImage, backgroundColor);
		}		
	}

	@Override
	public void crop(Rectangle rectangle)
	{
		// The rectangle is validated on the target when one exists, otherwise on this layer.
		if (this.getTarget() != null)
		{
			this.getTarget().validateRectangleSize(rectangle);
		}
		else
		{
			this.validateRectangleSize(rectangle);
		}
	}

	public static WarpResource findResources(LayerResource[] resources, int[] placedIndex, int[] smartIndex)
	{
		// Both out parameters start at -1, so an absent kind reads as -1. Each WarpResource that
		// is not a NonAffineMatrixResource is taken as the placed one. A later entry of the same
		// kind replaces an earlier one, and the scan stops once one of each kind has been seen.
		placedIndex[0] = -1;
		smartIndex[0] = -1;
		PlacedResource placedResource = null;
		NonAffineMatrixResource nonAffineMatrixResource = null;
		for (int index = 0; index < resources.length; index++)
		{
			LayerResource resource = resources[index];
			WarpResource warpResource = TypeCaster.castTo(resource, WarpResource.class);
			if (warpResource != null)
			{
				NonAffineMatrixResource nonAffine = TypeCaster.castTo(resource, NonAffineMatrixResource.class);
				if (nonAffine == null)
				{
					placedResource = (PlacedResource) warpResource;
					placedIndex[0] = index;
				}
				else
				{
					nonAffineMatrixResource = nonAffine;
					smartIndex[0] = index;
				}

				if ((placedResource != null) && (nonAffineMatrixResource != null))
				{
					break;
				}
			}
		}

		// Example: for [other, placed, non-affine] where the non-affine entry is not a
		// SmartEmbeddedResource, placedIndex becomes 1, smartIndex becomes 2 and the non-affine
		// entry is returned. An empty array leaves both indices at -1 and throws
		// NoResourceMessage.
		validateResources(nonAffineMatrixResource, placedResource);

		return (nonAffineMatrixResource == null) ? placedResource : nonAffineMatrixResource;
	}

	/*
          * Applies the image to the smart object and updates its content type.
          */
	public final void applyImage(Image image, ImageResolution options, boolean preserveTransform)
	{
		// For a non-raster image only the content type changes: 3 is kept, and any other type
		// becomes 1 for a VectorImage and 0 otherwise. A raster image turns type 0 or 1 into 2 and
		// is then drawn into the layer.
		int contentType = this.resource.getContentType();
		RasterImage rasterImage = TypeCaster.castTo(image, RasterImage.class);
		if (rasterImage == null)
		{
			if (contentType != 3)
			{
				this.resource.setContentType(TypeCaster.isOfType(image, VectorImage.class) ? 1 : 0);
			}
		}
		else
		{
			if (contentType == 0 || contentType == 1)
			{
				this.resource.setContentType(2);
			}

			this.applyImageData(rasterImage, options, preserveTransform);
		}
	}

	@Override
	public void updateHandler()
	{
		// The base update runs first. The handler is then replaced by the container's manager,
		// which is null outside a LayeredImage.
		super.updateHandler();
		this.handler = this.resolveHandler();
	}

	@Override
	public void refreshResources()
	{
		super.refreshResources();

		// After the base refresh, the chosen resource and both indices are recomputed; this throws
		// when the list holds no usable warp resource.
		this.resolveResources();
	}

	public final void copyResourceTo(LayerResourceBuffer buffer)
	{
		this.resource.copyTo(buffer);
	}

	/*
          * Swaps the placed and smart object resources after the link state has changed.
          */
	public final void updateLinkState(boolean embedded)
	{
		boolean isEmbedded = TypeCaster.isOfType(this.resource, SmartEmbeddedResource.class);
		boolean isPlaced = TypeCaster.isOfType(this.resource, PlacedResource.class);
		// A placed resource must have a placed index and no smart index. An embedded resource must
		// have a smart index and no placed index.
		if (isPlaced && (smartIndex >= 0 || placedIndex < 0) || isEmbedded && (smartIndex < 0 || placedIndex >= 0))
		{
			throw new InvalidOperationException(WrongResourceMessage);
		}

		// An embedded resource asked to become linked is left unchanged.
		if (isEmbedded && !embedded)
		{
			return;
		}

		// A placed resource is handled by restoreResource. An embedded one is split into a
		// smart-object entry in its own slot plus a new placed entry appended to the list. Any
		// other kind goes to swapResource.
		ResourceSwapper swapper = new ResourceSwapper(this.resource);
		if (isPlaced)
		{
			this.restoreResource(embedded, swapper);
			return;
		}

		if (isEmbedded)
		{
			SmartObjectResource smartObjectResource = swapper.asSmartObject();
			PlacedResource placedResource = swapper.asPlaced();
			this.getResources()[smartIndex] = smartObjectResource;
			this.addResource(placedResource);
			resource = smartObjectResource;
			return;
		}

		this.swapResource(embedded, swapper);
	}

	private static void validateResources(NonAffineMatrixResource nonAffineMatrixResource, PlacedResource placedResource)
	{
		// Having no resource at all is an error. Having both kinds is an error only when the
		// non-affine one is a SmartEmbeddedResource.
		if (nonAffineMatrixResource == null)
		{
			if (placedResource == null)
			{
				throw new InvalidOperationException(NoResourceMessage);
			}
		}
		else if ((placedResource != null) && TypeCaster.isOfType(nonAffineMatrixResource, SmartEmbeddedResource.class))
		{
			throw new InvalidOperationException(BothResourcesMessage);
		}
	}

	private static ImageResolution createResolutionOptions(RasterImage image)
	{
		// Starts from the image's own resolution. Each axis falls back to 72 when getFileFormat
		// returns 4, or when the image is a PNG whose native DPI on that axis is below
		// Float.MIN_VALUE in magnitude.
		ImageResolution options = new ImageResolution();
		options.setHorizontalResolution(image.getHorizontalResolution());
		options.setVerticalResolution(image.getVerticalResolution());

		boolean usesDefaultResolution = image.getFileFormat() == 4L;

		PngImage pngImage = TypeCaster.castTo(image, PngImage.class);
		if (usesDefaultResolution || ((pngImage != null) && (MathUtils.abs(pngImage.getNativeImage().getXDpi())) < Float.MIN_VALUE))
		{
			options.setHorizontalResolution(72);
		}

		if (usesDefaultResolution || ((pngImage != null) && (MathUtils.abs(pngImage.getNativeImage().getYDpi())) < Float.MIN_VALUE))
		{
			options.setVerticalResolution(72);
		}

		return options;
	}

	/*
          * Обновляет растр SmartObject
          */
	private void applyImageData(RasterImage image, ImageResolution options, boolean preserveTransform)
	{
		// This branch refits the transforms to the new image. It is skipped when preserveTransform
		// is true, as reloadContents requests.
		if (!preserveTransform)
		{
			if (options == null)
			{
				// Without caller options, the resolution comes from the image itself.
				options = createResolutionOptions(image);
			}

			ScaleFactor resolutionScale = this.getResolutionScale(options);
			Size size = image.getSize();
			// objectScale is the old content bounds divided by the new image size. Example: bounds
			// of 200 by 100 and an image of 100 by 100 give 2.0 by 1.0, which is also imageScale
			// when the resolution scale is 1.
			ScaleFactor objectScale = new ScaleFactor(resource.getBounds().getWidth() / (double)size.getWidth(),
					resource.getBounds().getHeight() / (double)size.getHeight());
			ScaleFactor imageScale = ScaleFactor.multiply(resolutionScale, objectScale);

			ScaleFactor scaleFactors = this.getNonAffineMatrix().toScale();
			// The builder starts from the current non-affine scale. The affine matrix is built and
			// saved first; the same builder, without a reset, then takes in the non-affine matrix
			// for the second build.
			TransformBuilder builder = new TransformBuilder(scaleFactors.getX(), scaleFactors.getY());

			builder.multiply(this.getAffineMatrix());
			builder.scale(imageScale.getX(), imageScale.getY(), 0);

			this.setAffineMatrix(builder.build());

			builder.multiply(this.getNonAffineMatrix());
			builder.scale(imageScale.getX(), imageScale.getY(), 0);
			this.setNonAffineMatrix(builder.build());

			double minX = this.getNonAffineMatrix().getMinX();
			double minY = this.getNonAffineMatrix().getMinY();
			// Layer bounds come from the extent of the new non-affine matrix, rounded up. Example:
			// minX 10.2 and maxX 110.7 give left 11 and width ceil(100.5) = 101.
			int width = TypeCaster.toInt(MathUtils.ceil(this.getNonAffineMatrix().getMaxX() - this.getNonAffineMatrix().getMinX()));
			int height = TypeCaster.toInt(MathUtils.ceil(this.getNonAffineMatrix().getMaxY() - this.getNonAffineMatrix().getMinY()));
			int left = TypeCaster.toInt(MathUtils.ceil(minX));
			int top = TypeCaster.toInt(MathUtils.ceil(minY));
			this.setLayerBounds(new Rectangle(left, top, width, height));

			// Content location inside the warp is set to the image bounds.
			Rectangle bounds = new Rectangle(0, 0, size.getWidth(), size.getHeight());
			// Resetting the resource bounds to the image size means a later refit with an image of
			// the same size gets an objectScale of 1.
			this.resource.setBounds(bounds);

			NonAffineMatrixResource nonAffineResource = TypeCaster.castTo(this.resource, NonAffineMatrixResource.class);
			if (nonAffineResource != null)
			{
				nonAffineResource.setWidth((double)size.getWidth());
				nonAffineResource.setHeight((double)size.getHeight());
			}
		}

		// The image's pixels are mapped through the non-affine matrix, translated by the layer's
		// location, into a buffer sized to the layer; that buffer then replaces the layer's
		// pixels.
		int[] argb32ImageData = image.loadArgb32Pixels(image.getBounds());

		AffineMatrix transform = AffineMatrix.translate(this.getNonAffineMatrix(),
				PointF.fromPoint(this.getLayerBounds().getLocation()));

		int[] transformedImageData = new int[this.getWidth() * this.getHeight()];
		PixelTransformer transformer = new PixelTransformer(argb32ImageData, image.getSize(), transform);
		transformer.transform(transformedImageData, this.getSize());

		this.saveArgb32Pixels(this.getBounds(), transformedImageData);
	}

	private void applyTransformToSize(Size size, ScaleFactor resolutionScale)
	{
		// Performs the same refit as applyImageData for a given size and a precomputed resolution
		// scale. It rebuilds both matrices, sets the layer bounds from the non-affine extent and
		// resets the resource bounds to the size.
		ScaleFactor objectScale = new ScaleFactor(resource.getBounds().getWidth() / (double)size.getWidth(),
				resource.getBounds().getHeight() / (double)size.getHeight());
		ScaleFactor imageScale = ScaleFactor.multiply(resolutionScale, objectScale);

		ScaleFactor scaleFactors = this.getNonAffineMatrix().toScale();
		TransformBuilder builder = new TransformBuilder(scaleFactors.getX(), scaleFactors.getY());

		builder.multiply(this.getAffineMatrix());
		builder.scale(imageScale.getX(), imageScale.getY(), 0);

		this.setAffineMatrix(builder.build());

		builder.multiply(this.getNonAffineMatrix());
		builder.scale(imageScale.getX(), imageScale.getY(), 0);
		this.setNonAffineMatrix(builder.build());

		double minX = this.getNonAffineMatrix().getMinX();
		double minY = this.getNonAffineMatrix().getMinY();
		int width = TypeCaster.toInt(MathUtils.ceil(this.getNonAffineMatrix().getMaxX() - this.getNonAffineMatrix().getMinX()));
		int height = TypeCaster.toInt(MathUtils.ceil(this.getNonAffineMatrix().getMaxY() - this.getNonAffineMatrix().getMinY()));
		int left = TypeCaster.toInt(MathUtils.ceil(minX));
		int top = TypeCaster.toInt(MathUtils.ceil(minY));
		this.setLayerBounds(new Rectangle(left, top, width, height));

		// Content location inside the warp is set to the image bounds.
		Rectangle bounds = new Rectangle(0, 0, size.getWidth(), size.getHeight());
		this.resource.setBounds(bounds);

		NonAffineMatrixResource nonAffineResource = TypeCaster.castTo(this.resource, NonAffineMatrixResource.class);
		if (nonAffineResource != null)
		{
			nonAffineResource.setWidth((double)size.getWidth());
			nonAffineResource.setHeight((double)size.getHeight());
		}
	}

	// Scale between the given resolution and the resolution stored in the smart object resource.
	private ScaleFactor getResolutionScale(ImageResolution options)
	{
		// A placed-only resource has no stored resolution, so the scale is 1 in both directions.
		NonAffineMatrixResource nonAffineResource = TypeCaster.castTo(this.resource, NonAffineMatrixResource.class);
		if (nonAffineResource == null)
		{
			return new ScaleFactor(1d, 1d);
		}

		// For the one supported version, each axis is the requested resolution divided by the
		// stored scale, rounded to 6 decimals; for example, 144 over 72 gives 2.0. Any other
		// version throws with the version's type name.
		if (nonAffineResource.getVersion() == 592606060)
		{
			double scale = nonAffineResource.getScale();

			return new ScaleFactor(
					MathUtils.round(options.getHorizontalResolution() / scale, 6),
					MathUtils.round(options.getVerticalResolution() / scale, 6));
		}

		throw new NotSupportedException(StringFormatter.concat(new String[] {
				ResourceTypeNames.toString(ResourceTypeNames.class, nonAffineResource.getVersion()), " is not supported." }));
	}

	private void swapResource(boolean embedded, ResourceSwapper swapper)
	{
		// Becoming embedded needs both indices and a SmartObjectResource, and only overwrites the
		// placed slot. Otherwise the smart slot receives an embedded resource, the placed entry is
		// removed from the list and placedIndex becomes -1.
		if (embedded)
		{
			if ((smartIndex < 0) || (placedIndex < 0) || !TypeCaster.isOfType(resource, SmartObjectResource.class))
			{
				throw new InvalidOperationException(WrongResourceMessage);
			}

			this.getResources()[placedIndex] = swapper.asPlaced();
		}
		else
		{
			SmartEmbeddedResource embeddedResource = swapper.asEmbedded();

			this.getResources()[smartIndex] = embeddedResource;
			this.removeResource(this.getResources()[placedIndex]);
			resource = embeddedResource;
			placedIndex = -1;
		}
	}

	private void restoreResource(boolean embedded, ResourceSwapper swapper)
	{
		// With embedded true, a smart-object resource is appended. Otherwise an embedded resource
		// overwrites the placed slot, becomes the chosen resource and takes over that slot as
		// smartIndex.
		if (embedded)
		{
			this.addResource(swapper.asSmartObject());
		}
		else
		{
			SmartEmbeddedResource embeddedResource = swapper.asEmbedded();
			this.getResources()[placedIndex] = embeddedResource;
			resource = embeddedResource;
			smartIndex = placedIndex;
			placedIndex = -1;
		}
	}

	private byte[] readContent()
	{
		// Reads through the handler using the resource buffer, so both the handler and the
		// resource must already be set.
		return handler.getContents(this.resource.getBuffer());
	}

	private void writeContent(byte[] value)
	{
		// Null content is rejected before the handler is reached.
		if (value == null)
		{
			throw new ArgumentNullException("data", "Smart object layer contents cannot be null.");
		}

		handler.setContents(this.resource.getBuffer(), value);
	}

	private PsdLayerManager resolveHandler()
	{
		// Returns null when the container is not a LayeredImage.
		LayeredImage container = TypeCaster.castTo(this.getContainer(), LayeredImage.class);

		return container == null ? null : container.getLayerManager();
	}

	private void resolveResources()
	{
		// One-element arrays carry the indices out of the static findResources, which overwrites
		// their starting values.
		int[] placedIndex = new int[] { this.placedIndex };
		int[] smartIndex = new int[] { this.smartIndex };
		LayerResource[] layerResources = this.getResources();
		resource = findResources(layerResources, placedIndex, smartIndex);
		this.placedIndex = placedIndex[0];
		this.smartIndex = smartIndex[0];
	}
}
