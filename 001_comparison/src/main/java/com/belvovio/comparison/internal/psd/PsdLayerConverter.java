/*
 * PsdLayerConverter manages the linked data sources of a PSD container and turns selected layers
 * into a smart-object layer. It indexes every data source from the container's two link-resource
 * sections by unique id, and reads or writes the content of each source, which is either embedded
 * bytes or an external file found on disk. To convert, it computes the bounds of the chosen layers
 * and removes them from the container. It then renders them into a temporary container saved as
 * PSD bytes, wraps those bytes in a new embedded source, and inserts a smart-object layer that
 * points at that source. The container is held weakly, so most methods do nothing, or return null
 * or empty, once it has been collected.
 */
package com.belvovio.comparison.internal.psd;

import com.belvovio.comparison.internal.imaging.ContainerWrapper;
import com.belvovio.comparison.internal.imaging.FileBackedStream;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.collections.CadStack;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.events.handlers.Handler;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.exceptions.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.files.WriteContext2;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.header.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.images.ImageLoader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageLoaderRegistry;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.layerkinds.ContextFactory;
import com.belvovio.comparison.internal.layers.ImageLayerBuilder;
import com.belvovio.comparison.internal.layers.LayerFactory;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ChannelInfo;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ImageContext;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.layers.LayerClipper;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.layers.LayerSet;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.BinaryRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DataSource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DisplayInfoResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ExtendedLinkResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ExternalLinkRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerEffects;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LinkResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PlcListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ResourceHolder;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.linkeddata.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.SimpleLinkResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.TypedLinkResource;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.options.PropertyWriter;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.smartobjects.LayoutRenderer;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.common.core.imaging.sources.FlagHolder;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.lang.ref.WeakReference;

public class PsdLayerConverter
{
	/**
	 * Every use calls get() and checks for null, because the converter does not keep the container
	 * alive.
	 */
	private final WeakReference<PsdContainer> containerRef;
	/**
	 * Maps unique ids to data sources from both sections. It is filled at construction and grows
	 * by one entry for each convertLayersToSmartObject call.
	 */
	private final Dictionary2<GlobalIdFactory, DataSource> resourcesByKey;

	private TypedLinkResource primaryResources;

	private SimpleLinkResource secondaryResources;

	/**
	 * Caches the result of resolveFileName. It stays null until a container path has been
	 * resolved.
	 */
	private String fileName;

	public PsdLayerConverter(TypedLinkResource primaryResources, SimpleLinkResource secondaryResources, PsdContainer container)
	{
		this.primaryResources = primaryResources;
		this.secondaryResources = secondaryResources;
		this.containerRef = new WeakReference<>(container);
		this.resourcesByKey = new Dictionary2<>();

		// Either section may be null, because create passes null for a section the container does
		// not have.
		if (primaryResources != null)
		{
			for (DataSource dataSource : primaryResources.getDataSources())
			{
				resourcesByKey.addItem(dataSource.getUniqueId(), dataSource);
			}
		}

		if (secondaryResources != null)
		{
			for (DataSource dataSource : secondaryResources.getDataSources())
			{
				resourcesByKey.addItem(dataSource.getUniqueId(), dataSource);
			}
		}
	}

	/**
	 * Used by create when the container has neither section. Both fields stay null until
	 * ensureResourceSections adds them.
	 */
	private PsdLayerConverter(PsdContainer container)
	{
		this.containerRef = new WeakReference<>(container);
		this.resourcesByKey = new Dictionary2<>();
	}

	public final String getFileName()
	{
		// When resolution fails the field stays null, so the next call tries again.
		return fileName == null ? resolveFileName(): fileName;
	}

	/**
	 * Returns true only when both sections exist. ensureResourceSections relies on this to decide
	 * whether to add the missing ones.
	 */
	public final boolean hasResourceSections()
	{
		return primaryResources != null && secondaryResources != null;
	}

	/**
	 * renderLayers calls this on the temporary container's converter after assigning the layers,
	 * so smart-object layers are refreshed before saving.
	 */
	public final void refreshLayers()
	{
		PsdContainer container = containerRef.get();
		if (container == null)
		{
			return;
		}
		ChannelInfo[] layers = container.getLayers();
		for (ChannelInfo layer : layers)
		{
			LayoutRenderer smartObjectLayer = TypeUtils.tryCast(layer, LayoutRenderer.class);
			if (smartObjectLayer != null)
			{
				smartObjectLayer.refresh();
			}
		}
	}

	/**
	 * The array must be non-empty, and every layer must belong to the container, or
	 * computeLayersBounds throws. Returns null if the container is gone.
	 */
	public final LayoutRenderer convertLayersToSmartObject(ChannelInfo[] layers)
	{
		if (layers == null || layers.length == 0)
		{
			throw new InvalidStateException("No layers to convert.");
		}

		PsdContainer container = containerRef.get();
		if (container == null)
		{
			return null;
		}

		// A one-element array serves as an out parameter. computeLayersBounds writes the highest
		// container index of the selected layers into it.
		int[] topLayerIdx = new int[] { 0 };
		Rect layersBounds = computeLayersBounds(layers, topLayerIdx);
		Rect containerBounds = container.getBounds();

		// Clips the selection to the canvas, so parts of layers outside the document are not
		// rendered.
		layersBounds = Rect.intersect(layersBounds, containerBounds);

		int topIdx = topLayerIdx[0];
		// The name is read before removeLayers runs, while topIdx still refers to the original
		// layer order.
		String layerName = container.getLayers()[topIdx].getName();

		boolean isEmptyPsd = container.getLayers().length == 0;
		// Removal must come before rendering, because renderLayers reassigns each layer's bounds
		// and container to the temporary container.
		removeLayers(container, layers);

		byte[] pic = renderLayers(layers, layersBounds, PropertyWriter.forContainer(container));

		// The new layer is named after the topmost selected layer with " copy" appended.
		String copyLayerName = StringUtils.concat(layerName, " copy");

		// createLayer calls ensureResourceSections, which guarantees the secondary section exists
		// before addDataSource is called below.
		LayoutRenderer smartObjLayer = createLayer(copyLayerName, layersBounds);

		// The rendered PSD becomes an embedded source with a fresh unique id. It is added to the
		// section and the lookup map, and the layer carries the same id, so getContent on that id
		// returns the rendered bytes.
		BinaryRecord dataSource = createPsdSource(StringUtils.concat(layerName, ".psd"));
		secondaryResources.addDataSource(dataSource);
		resourcesByKey.addItem(dataSource.getUniqueId(), dataSource);
		smartObjLayer.setUniqueId(dataSource.getUniqueId());

		// the smart object takes the place of the removed layers
		if (container.getLayers().length == 0 && !isEmptyPsd)
		{
			// Reached when every layer was removed. The layer list becomes just the new layer,
			// whose container is set directly here.
			container.setLayers(new ChannelInfo[] { smartObjLayer });
			smartObjLayer.setContainer(container);
		}
		else
		{
			// For selected indices 2, 3 and 4, topIdx is 4 and the insert index is 4 - 2 = 2,
			// which is where the lowest of them stood.
			container.insertLayer(topIdx - (layers.length - 1), smartObjLayer);
		}

		// The content is set only after the layer is in the container, and refresh then runs
		// against it.
		smartObjLayer.setContent(pic);
		smartObjLayer.refresh();

		return smartObjLayer;
	}

	/**
	 * Scans the container resources for link sections. A TypedLinkResource becomes the primary
	 * section and any other LinkResource is cast to SimpleLinkResource as the secondary. When
	 * several match, the last one wins.
	 */
	public static PsdLayerConverter create(PsdContainer container)
	{
		TypedLinkResource primaryResources = null;
		SimpleLinkResource secondaryResources = null;

		ResourceBase[] resources = container.getResources();
		if (resources != null)
		{
			for (ResourceBase resource : resources)
			{
				LinkResource linkResource = TypeUtils.tryCast(resource, LinkResource.class);
				if (linkResource != null)
				{
					if (TypeUtils.isInstance(linkResource, TypedLinkResource.class))
					{
						primaryResources = (TypedLinkResource)linkResource;
					}
					else
					{
						secondaryResources = (SimpleLinkResource)linkResource;
					}
				}
			}
		}
		return primaryResources == null && secondaryResources == null ? new PsdLayerConverter(container) : new PsdLayerConverter(primaryResources, secondaryResources, container);
	}

	/**
	 * Embedded sources return their stored bytes. Any other source is cast to ExternalLinkRecord;
	 * library-key links throw, and file links return the file's bytes, or null when
	 * resolveExternalPath finds no file.
	 */
	public final byte[] getContent(GlobalIdFactory id)
	{
		DataSource dataSource = resourcesByKey.get_Item(id);
		BinaryRecord binaryRecord = TypeUtils.tryCast(dataSource, BinaryRecord.class);
		if (binaryRecord != null)
		{
			return binaryRecord.getData();
		}
		ExternalLinkRecord externalLink = (ExternalLinkRecord)dataSource;
		if (externalLink.isUsingLibraryKeys())
		{
			throw new OverflowException2(StringUtils.format("Cannot get contents '{0}' from Adobe\u043f\u0457\u0405 Photoshop\u043f\u0457\u0405 \u043f\u0457\u0405\u043f\u0457\u0405 library because it is not supported.", externalLink.getElementName()));
		}
		String externalPath = resolveExternalPath(externalLink);
		return externalPath != null ? FileOperations.readAllBytes(externalPath) : null;
	}

	/**
	 * Embedded data is replaced in memory. An external file link is written to disk at its
	 * resolved path, and anything else, including library links, throws.
	 */
	public final void setContent(GlobalIdFactory id, byte[] content)
	{
		DataSource dataSource = resourcesByKey.get_Item(id);
		BinaryRecord binaryRecord = TypeUtils.tryCast(dataSource, BinaryRecord.class);
		if (binaryRecord == null)
		{
			ExternalLinkRecord externalLink = TypeUtils.tryCast(dataSource, ExternalLinkRecord.class);
			if (externalLink == null || externalLink.isUsingLibraryKeys())
			{
				throw new OverflowException2("Cannot update external library link content because it is not supported. You should convert to external link data source first.");
			}
			writeFile(resolveExternalPath(externalLink), content);
		}
		else
		{
			binaryRecord.setData(content);
		}
	}

	/**
	 * Returns null when getContent yields no bytes. Otherwise it registers a Handler on the
	 * container and decodes the bytes as an image with the given configuration.
	 */
	public final Image loadContent(GlobalIdFactory id, DocumentNode config)
	{
		byte[] content = getContent(id);
		if (content != null)
		{
			if (containerRef != null)
			{
				PsdContainer container = containerRef.get();
				if (container != null)
				{
					container.addHandler(new Handler(container));
				}
			}
			InputSource2 stream = new MemoryStream(content);
			return loadDocument(stream, config);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Builds the resource list for a new smart-object layer. It contains a text item with the
	 * name, an indexed item for 0, a fill set, a record copied from a version-2 resource holding
	 * the bounds, the header made from that holder, and default layer effects.
	 */
	private static ResourceBase[] createLayerDescriptors(String layerName, Rect layersBounds)
	{
		ItemList descriptors = new ItemList();
		ResourceHolder resourceHolder = new ResourceHolder(false, true);
		resourceHolder.getResource().setBounds(layersBounds);
		resourceHolder.getResource().setVersion(2);
		DisplayInfoResource header = resourceHolder.createHeader();
		PlcListRecord record = resourceHolder.copyResource();
		descriptors.addItem(LayerFactory.createTextItem(layerName));
		descriptors.addItem(LayerFactory.createIndexed(0));
		descriptors.addRange(LayerFactory.createFillSet(0));
		descriptors.addItem(record);
		descriptors.addItem(header);
		descriptors.addItem(LayerEffects.createDefault());
		return (ResourceBase[])descriptors.toArray(new ResourceBase[0]);
	}

	/**
	 * Moves the given layers into a new container the size of layersBounds and saves it as bytes.
	 * The layers are changed in place, since their bounds and container are rewritten. The
	 * container is closed before the stream is disposed, in reverse order of creation, even when
	 * saving throws.
	 */
	private static byte[] renderLayers(ChannelInfo[] layers, Rect layersBounds, PropertyWriter psdPropertyWriter)
	{
		MemoryStream tempStream = new MemoryStream();
		try
		{

			psdPropertyWriter.setOutput(new FlagHolder(tempStream));
			psdPropertyWriter.setProgress(null);
			psdPropertyWriter.setContainer((ContainerWrapper)null);
			PsdContainer renderContainer = (PsdContainer)Image.create(psdPropertyWriter, layersBounds.getWidth(), layersBounds.getHeight());
			try
			{
				ChannelInfo[] layersToRender = layers;

				for (ChannelInfo currentLayer : layersToRender)
				{
					// Groups and smart-object layers are rejected before any layer in the array is
					// changed.
					if (TypeUtils.isInstance(currentLayer, ImageContext.class) || TypeUtils.isInstance(currentLayer, LayoutRenderer.class))
					{
						throw new CadFormatException("Conversion of layer groups and smart object layers is not implemented yet");
					}
					SeekableStream channelImageData = (SeekableStream)currentLayer.getRecord(TypeUtils.keyFor(SeekableStream.class));
					if (channelImageData != null)
					{
						Image imageRecord = currentLayer.getContainer();
						// Channel data is clipped using the offsets of the image that owns the
						// layer, so that pixels outside layersBounds are dropped.
						LayerClipper clipper = new LayerClipper(channelImageData, imageRecord.getOffsetX(), imageRecord.getOffsetY());
						clipper.clip(layersBounds);
					}

					// layer positions become relative to the rendered area
					currentLayer.setBounds(TypeUtils.isInstance(currentLayer, ContextFactory.class) ? renderContainer.getBounds() : offsetBounds(currentLayer.getBounds(), layersBounds.getOrigin()));
					currentLayer.setContainer(renderContainer);
				}

				renderContainer.setLayers(layers);
				renderContainer.getConverter().refreshLayers();
				renderContainer.save(tempStream);
				return tempStream.toArray();
			}
			finally
			{
				renderContainer.close();
			}
		}
		finally
		{
			tempStream.dispose();
		}
	}

	/**
	 * Walks backwards so that removing an item does not shift the items still to be visited.
	 * setLayers is called only if something was actually removed.
	 */
	private static void removeLayers(PsdContainer container, ChannelInfo... layers)
	{
		ChannelInfo[] containerLayers = container.getLayers();
		ItemList<ChannelInfo> remainingLayers = new ItemList<>(containerLayers);

		for (int i = remainingLayers.size() - 1; i >= 0; --i)
		{
			ChannelInfo layer = remainingLayers.get_Item(i);
			if (ArrayUtils.indexOf(layers, layer) >= 0)
			{
				remainingLayers.removeItem(layer);
			}
		}

		if (containerLayers.length != remainingLayers.size())
		{
			container.setLayers((ChannelInfo[])remainingLayers.toArray(new ChannelInfo[0]));
		}
	}

	/**
	 * Shifts a rectangle so the given origin becomes (0, 0). For example, (110, 60)-(150, 90) with
	 * origin (100, 50) becomes (10, 10)-(50, 40).
	 */
	private static Rect offsetBounds(Rect rect, Point2 origin)
	{
		return Rect.of(rect.getLeft() - origin.getX(), rect.getTop() - origin.getY(), rect.getRight() - origin.getX(), rect.getBottom() - origin.getY());
	}

	// registers the loaders that are not yet registered and returns those it added
	private static ImageLoader[] addMissingResources(ImageLoader[] resources)
	{
		CadStack<ImageLoader> addedLoaders = new CadStack<ImageLoader>();

		for (ImageLoader loader : resources)
		{
			boolean found = false;
			ImageLoader[] registeredResources = ImageLoaderRegistry.getLoaders();

			for (ImageLoader register : registeredResources)
			{
				if (ObjectUtils.getId(register) == ObjectUtils.getId(loader))
				{
					found = true;
					break;
				}
			}

			if (!found)
			{
				ImageLoaderRegistry.registerLoader(loader);
				addedLoaders.add(loader);
			}
		}

		return (ImageLoader[])addedLoaders.toArray(new ImageLoader[0]);
	}

	/**
	 * Accepts null, as when addMissingResources threw before returning. For each entry it
	 * unregisters the first registry loader with a matching id.
	 */
	private static void removeResources(ImageLoader[] resArray)
	{
		if (resArray != null)
		{
			for (ImageLoader resource : resArray)
			{
				for (ImageLoader loader : ImageLoaderRegistry.getLoaders())
				{
					if (ObjectUtils.getId(loader) == ObjectUtils.getId(resource))
					{
						ImageLoaderRegistry.unregisterLoader(loader);
						break;
					}
				}
			}
		}
	}

	/**
	 * The loaders added here are unregistered in the finally block, so the registry returns to its
	 * earlier state even when Image.load throws.
	 */
	private static Image loadDocument(InputSource2 stream, DocumentNode configuration)
	{
		ImageLoader[] loaders = new ImageLoader[0];

		ImageLoader[] inserted = null;

		try
		{
			inserted = addMissingResources(loaders);
			return Image.load(stream, configuration);
		}
		finally
		{
			removeResources(inserted);
		}
	}

	/**
	 * The stream is closed in finally, even if the write fails.
	 */
	private static void writeFile(String path, byte[] content)
	{
		FileBackedStream stream = FileBackedStream.openFile(path, false);

		try
		{
			stream.write(content);
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * Each call creates a new GlobalIdFactory id, so every conversion gets its own source.
	 */
	private static BinaryRecord createPsdSource(String name)
	{
		return new BinaryRecord(7, GlobalIdFactory.create(), name, "PSD", StringUtils.EMPTY);
	}

	/**
	 * Unions the bounds of all selected layers except ContextFactory ones, and tracks the highest
	 * container index among them. It throws if any layer is not in the container. If nothing
	 * contributes to the union, it returns the container bounds.
	 */
	private Rect computeLayersBounds(ChannelInfo[] layers, int[] topLayerIdx)
	{
		PsdContainer container = containerRef.get();
		if (container == null)
		{
			return Rect.empty();
		}
		ChannelInfo[] containerLayerList = container.getLayers();
		Rect bounds = Rect.empty();
		topLayerIdx[0] = -1;

		for (ChannelInfo layer : layers)
		{
			int idx = ArrayUtils.indexOf(containerLayerList, layer);
			if (idx < 0)
			{
				throw new InvalidStateException(StringUtils.concat("Layer `", layer.getName(), "` not found"));
			}
			if (topLayerIdx[0] < idx)
			{
				topLayerIdx[0] = idx;
			}
			if (!TypeUtils.isInstance(layer, ContextFactory.class))
			{
				(bounds.isEmpty() ? layer.getBounds() : Rect.union(bounds, layer.getBounds())).copyTo(bounds);
			}
		}
		return bounds.isEmpty() ? container.getBounds() : bounds;
	}

	/**
	 * Throws ArgumentNullException2 if the container was collected. The new layer is made visible
	 * and given the name and bounds through ImageLayerBuilder.
	 */
	private LayoutRenderer createLayer(String layerName, Rect layersBounds)
	{
		ensureResourceSections();
		PsdContainer psdContainer = this.containerRef.get();
		if (psdContainer == null)
		{
			throw new ArgumentNullException2("psdContainer");
		}
		else
		{
			LayerSet layerSet = psdContainer.getLayerSetHolder().getLayerSet();
			HeaderOnlyRecordData resourceSet = psdContainer.getHeader().getResourceSet();
			TopologyRasterizer sourceBinding = TopologyRasterizer.forBinding(psdContainer.getSourceBinding());
			ResourceBase[] layerDescriptors = createLayerDescriptors(layerName, layersBounds);
			LayoutRenderer smartObjectLayer = new LayoutRenderer(resourceSet, sourceBinding, layerSet, layerDescriptors);
			ImageLayerBuilder.applyBounds(smartObjectLayer, layerName, layersBounds);
			smartObjectLayer.setVisible(true);
			return smartObjectLayer;
		}
	}

	/**
	 * Adds whichever section is missing to the container's resource array. Headers above version 8
	 * get an ExtendedLinkResource as the secondary section. If the container is gone, the fields
	 * stay unchanged.
	 */
	private void ensureResourceSections()
	{
		if (!hasResourceSections())
		{
			PsdContainer container = containerRef.get();
			if (container == null)
			{
				return;
			}
			ResourceBase[] resources = container.getResources();
			ItemList<ResourceBase> resourceList = resources != null ? new ItemList<>(resources) : new ItemList<>();

			if (primaryResources == null)
			{
				primaryResources = new TypedLinkResource();
				resourceList.addItem(primaryResources);
			}

			if (secondaryResources == null)
			{
				secondaryResources = container.getHeader().getVersion() > 8 ? new ExtendedLinkResource() : new SimpleLinkResource();
				resourceList.addItem(secondaryResources);
			}

			container.setResources((ResourceBase[])resourceList.toArray(new ResourceBase[0]));
		}
	}

	/**
	 * Stores the result in fileName, so later getFileName calls skip this work.
	 */
	private String resolveFileName()
	{
		if (containerRef == null)
		{
			return null;
		}

		PsdContainer container = containerRef.get();
		if (container == null)
		{
			return null;
		}

		fileName = WriteContext2.getFileName(container.getPath());
		return fileName;
	}

	// tries the relative path, then the full path, then the file name next to the document
	private String resolveExternalPath(ExternalLinkRecord externalLink)
	{
		String localFolder = getFileName();
		boolean foundFile = false;
		String path = StringUtils.EMPTY;

		if (localFolder != null)
		{
			path = WriteContext2.combine(localFolder, externalLink.getRelativePath());
			foundFile = FileOperations.fileExists(path);
		}

		if (!foundFile)
		{
			// The full path is stored as data and read back through ByteReader. The third attempt
			// runs only when the base from getFileName is available.
			path = new ByteReader(externalLink.getFullPath()).read();
			foundFile = FileOperations.fileExists(path);
			if (!foundFile && localFolder != null)
			{
				path = WriteContext2.combine(localFolder, externalLink.getFileName());
				foundFile = FileOperations.fileExists(path);
			}
		}

		// Returns null when none of the candidate paths exists.
		return foundFile ? path : null;
	}
}
