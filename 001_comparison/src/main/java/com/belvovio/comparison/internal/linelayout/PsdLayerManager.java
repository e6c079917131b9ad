/*
 * Tracks the content behind smart-object layers in a layered raster image: a map from key to
 * resource content, mirrored into a link store for file-backed resources and an embedded store for
 * in-document bytes. The owning image is held only weakly, so most operations first fetch it and
 * return null or an empty result once it is gone. create finds the stores among the image's
 * resources, and ensureStores creates any missing store before anything is written into one.
 * Callers read, replace, relink or copy content by key. They can also turn a set of ordinary
 * layers into a new smart object whose embedded content is those layers rendered as a standalone
 * document.
 */
package com.belvovio.comparison.internal.linelayout;

import com.belvovio.comparison.internal.imaging2.FileStream;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.vendor.imaging.psd.ImageLoader;
import com.belvovio.comparison.internal.imaging2.ImageLoaderRegistry;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.imaging.psd.dotnet.collections.generic.ObjectList;
import com.belvovio.comparison.internal.vendor.imaging.psd.dotnet.collections.generic.ResourceMap;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.vendor.imaging.psd.dotnet.io.FileInfo;
import com.belvovio.comparison.internal.vendor.imaging.psd.dotnet.io.FileUtils;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.vendor.imaging.psd.exceptions.imaging.InvalidOperationException;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.background.BackgroundLayer;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.collections.ItemCollection;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.errors.ArgumentException;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.events.ContainerEvents;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.geometry.AffineMatrix;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.lang.ArrayHelper;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.lang.CharUtils;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.lang.FilePath;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.lang.FilterSettings;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.lang.StringFormatter;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.layerhelpers.LayerPlacer;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.layerhelpers.ResourceKeys;
import com.belvovio.comparison.internal.psd.internal.layers.LayerContext;
import com.belvovio.comparison.internal.psd.internal.layers.PsdLayerLoader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.ColorValue2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerBase;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerGroup;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerInfo;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerResource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerSource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.ValueConverter;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.layers.ValueTransform;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.paths.PathUtils;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.resourcereading.ResourceReader;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.EffectsSet;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.resources.EmbeddedResource;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.resources.EmbeddedStore;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.resources.LargeEmbeddedStore;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.resources.LinkStore;
import com.belvovio.comparison.internal.c.a.e.LinkedResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.NonAffineMatrixResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.PlacedResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.ResourceContent;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.resources.ResourceStore;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.ResourceSwapper;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.SmartObjectResource;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.resources.ValueSink;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.WarpResource;
import com.belvovio.comparison.internal.vendor.imaging.psd.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.layers.smartobject.SmartObjectLayer;
import com.belvovio.comparison.internal.c.a.i.holder.PsdOptions;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class PsdLayerManager {
    /**
     * Message thrown by setContents when a key maps to neither an embedded resource nor a usable
     * linked one.
     */
    private static final String UNSUPPORTED_LINK_UPDATE_MESSAGE = "Cannot update external library link content because it is not supported. You should convert to external link data source first.";
    /**
     * Store for file-backed resources; it may be null until ensureStores adds one to the image.
     */
    private LinkStore linkStore;
    private EmbeddedStore embeddedStore;
    /**
     * Held weakly so the manager does not keep its image alive; every use must handle get()
     * returning null.
     */
    private final WeakReference<RasterImage> containerRef;
    /**
     * Lookup of every known resource by key, covering entries from both stores; code that adds or
     * removes a resource updates this map and the matching store together.
     */
    private final ResourceMap<FilterSettings, ResourceContent> resources;
    /**
     * Lazily filled cache of the image's full source path, read by getPath.
     */
    private String path;

    public PsdLayerManager(LinkStore linkStore, EmbeddedStore embeddedStore, RasterImage container) {
        super();
        this.linkStore = linkStore;
        this.embeddedStore = embeddedStore;
        this.containerRef = new WeakReference<RasterImage>(container);
        this.resources = new ResourceMap<FilterSettings, ResourceContent>();
        // Link store entries are loaded before embedded ones, so both kinds end up in one map
        // keyed by their own keys.
        if (linkStore != null) {
            for (ResourceContent item : linkStore.getItems()) {
                this.resources.addItem(item.getKey(), item);
            }
        }
        if (embeddedStore != null) {
            for (ResourceContent item : embeddedStore.getItems()) {
                this.resources.addItem(item.getKey(), item);
            }
        }
    }

    /**
     * Used when the image carries no stores yet; both stores stay null until ensureStores creates
     * them.
     */
    private PsdLayerManager(RasterImage container) {
        super();
        this.containerRef = new WeakReference<RasterImage>(container);
        this.resources = new ResourceMap<FilterSettings, ResourceContent>();
    }

    /**
     * Scans the image's resources for stores. Any store that is not a link store is cast to the
     * embedded type, and if several stores of one kind appear, the last one wins.
     */
    public static PsdLayerManager create(RasterImage container) {
        LinkStore linkStore = null;
        EmbeddedStore embeddedStore = null;
        LayerResource[] containerResources = container.getResources();
        if (containerResources != null) {
            for (LayerResource resource : containerResources) {
                ResourceStore store = TypeCaster.asType(resource, ResourceStore.class);
                if (store != null) {
                    if (TypeCaster.isInstanceOf(store, LinkStore.class)) {
                        linkStore = (LinkStore) store;
                    } else {
                        embeddedStore = (EmbeddedStore) store;
                    }
                }
            }
        }
        return linkStore == null && embeddedStore == null
                ? new PsdLayerManager(container)
                : new PsdLayerManager(linkStore, embeddedStore, container);
    }

    /**
     * Computed once and cached. If the image has already been released, null is returned and
     * nothing is cached, so a later call tries again.
     */
    public final String getPath() {
        if (this.path == null) {
            if (containerRef == null) return null;
            RasterImage container = containerRef.get();
            if (container == null) return null;
            path = PathUtils.getFullPath(container.getSourcePath());
        }
        return path;
    }

    /**
     * True only when both stores exist, so ensureStores still runs when just one of them is
     * missing.
     */
    public final boolean hasStores() {
        return this.linkStore != null && this.embeddedStore != null;
    }

    /**
     * Asks every top-level smart-object layer of the image to reload its content; other layers are
     * left untouched.
     */
    public final void refreshSmartObjects() {
        RasterImage psdContainer = this.containerRef.get();
        if (psdContainer == null) return;
        for (final LayerBase layer : psdContainer.getLayers()) {
            final SmartObjectLayer soLayer = TypeCaster.asType(layer, SmartObjectLayer.class);
            if (soLayer != null) {
                soLayer.reloadContents();
            }
        }
    }

    /**
     * Replaces the given layers with one new smart-object layer that holds them rendered as an
     * embedded document. Throws when the array is null or empty, and returns null if the image is
     * gone. Every layer must belong to the image, since computeBounds throws otherwise.
     */
    public final SmartObjectLayer convertToSmartObject(LayerBase[] layers) {
        if (layers == null || layers.length == 0) {
            throw new InvalidOperationException("No layers to convert.");
        }

        final RasterImage psdContainer = this.containerRef.get();
        if (psdContainer == null) return null;

        // One-element array used as an out parameter for the highest layer index among the
        // selection.
        int[] topNo = new int[1];
        Rectangle2 layersBounds = this.computeBounds(layers, topNo);
        // Clipped to the canvas, so layers that extend past the image edge render only their
        // visible part.
        Rectangle2 bounds = Rectangle2.intersect(layersBounds, psdContainer.getBounds());
        String topName = psdContainer.getLayers()[topNo[0]].getName();

        // Records whether the image had no layers before anything is removed; together with the
        // check further down, this chooses between replacing the layer array and inserting into
        // it.
        boolean background = psdContainer.getLayers().length == 0;

        LayerBase[] source = psdContainer.getLayers();
        ObjectList<LayerBase> items = new ObjectList<LayerBase>(source);
        // Walks backward so removing an item does not shift indices still to be visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            LayerBase item = items.get_Item(i);
            if (ArrayHelper.indexOf(layers, item) >= 0) items.removeItem(item);
        }
        // The layer array is rewritten only if at least one selected layer was actually found and
        // removed.
        if (source.length != items.size()) {
            psdContainer.setLayers((LayerBase[]) items.toArray(new LayerBase[0]));
        }

        // Rendering happens after the layers are detached, and renderLayers reparents them into a
        // temporary image, so afterwards they belong to that image rather than the original.
        byte[] mipMaps = renderLayers(layers, bounds, PsdOptions.fromImage(psdContainer));
        String name = StringFormatter.concat(new String[]{topName, " copy"});
        // createSmartObjectLayer runs ensureStores, which is what guarantees embeddedStore is
        // non-null for the add below.
        SmartObjectLayer newLayer = this.createSmartObjectLayer(name, bounds);

        String fileName = StringFormatter.concat(new String[]{topName, ".psd"});
        // A fresh key per conversion keeps repeated conversions of same-named layers from
        // colliding; the file name is the top layer's name plus the document extension.
        ResourceContent resource = new EmbeddedResource(7, FilterSettings.newKey(), fileName,
                "PSD", StringFormatter.EMPTY);
        this.embeddedStore.add(resource);
        this.resources.addItem(resource.getKey(), resource);

        newLayer.setResourceData(resource.getKey());

        // When every layer was removed, the new layer becomes the whole array and its container is
        // set explicitly. Otherwise it is inserted at topNo minus (count - 1); for example, a
        // selection at indices 3 and 5 gives topNo 5 and an insert at 5 - 1 = 4.
        if (psdContainer.getLayers().length == 0 && !background) {
            psdContainer.setLayers(new LayerBase[]{newLayer});
            newLayer.setContainer((Image) psdContainer);
        } else {
            psdContainer.insertLayer(topNo[0] - (layers.length - 1), newLayer);
        }

        // Content bytes are set before reloadContents so the layer rebuilds its pixels from the
        // freshly rendered document.
        newLayer.setContentBytes(mipMaps);
        newLayer.reloadContents();
        return newLayer;
    }

    /**
     * Returns the union of the bounds of all non-background layers, and writes the highest index
     * any of them has in the image's layer array into topNo[0]. Example: layers at indices 2 and 6
     * with bounds (10,10)-(50,50) and (40,0)-(90,30) give topNo[0] = 6 and a union of
     * (10,0)-(90,50). If only background layers are selected, the range stays empty and the full
     * image bounds are returned instead.
     */
    private Rectangle2 computeBounds(LayerBase[] layers, int[] topNo) {
        final RasterImage psdContainer = this.containerRef.get();
        if (psdContainer == null) return Rectangle2.empty();

        LayerBase[] layerNodes = psdContainer.getLayers();
        Rectangle2 range = Rectangle2.empty();

        topNo[0] = -1;
        for (LayerBase layer : layers) {
            // A layer missing from the image's top-level array aborts the whole operation, with
            // its name in the message.
            int no = ArrayHelper.indexOf(layerNodes, layer);
            if (no < 0) {
                throw new InvalidOperationException(StringFormatter.concat(new String[]{"Layer `", layer.getName(),
                        "` is not found"}));
            }
            if (topNo[0] < no) topNo[0] = no;
            // Background layers still count toward topNo but stay out of the union. The first
            // qualifying layer seeds the range, later ones widen it, and copyTo writes the result
            // into range in place.
            if (!TypeCaster.isInstanceOf(layer, BackgroundLayer.class)) {
                (range.isEmpty() ? layer.getBounds() : Rectangle2.union(range, layer.getBounds())).copyTo(range);
            }
        }

        if (range.isEmpty()) return psdContainer.getBounds();
        return range;
    }

    /**
     * Duplicates an embedded smart-object layer directly above the original, with a cloned
     * embedded resource under a new key so that edits to one never reach the other.
     */
    public final SmartObjectLayer copyLayer(SmartObjectLayer smartObjectLayer) {
        // only embedded smart objects (type 0) can be copied
        if (smartObjectLayer.getLayerType() != 0) {
            throw new InvalidOperationException("You can only copy an embedded smart object layer. Please, convert to embedded one first.");
        }

        // Works on the layer's own container rather than the manager's image, and takes context
        // and palette from the source layer.
        final RasterImage psdContainer = (RasterImage) smartObjectLayer.getContainer();
        LayerSource layerSource = psdContainer.getSourceHolder().getSource();
        LayerContext context = smartObjectLayer.getContextHolder().getLayerContext();
        PaletteWrapper wrapper = PaletteWrapper.wrap(smartObjectLayer.getPalette());
        // Resources are passed through processResources rather than shared, so the copy starts
        // with its own resource set.
        LayerResource[] resources1 = PsdLayerLoader.processResources(smartObjectLayer.getResources());
        SmartObjectLayer copy = new SmartObjectLayer(context, wrapper, layerSource, resources1);

        copy.setBounds(smartObjectLayer.getBounds());
        copy.setEffects(smartObjectLayer.getEffects());
        copy.setMask(smartObjectLayer.getMaskInfo());
        copy.setClipping(smartObjectLayer.getClipping());
        copy.setOpacity(smartObjectLayer.getOpacity());
        copy.setFlags(smartObjectLayer.getFlags());
        copy.setBlendMode(ValueConverter.convert(smartObjectLayer.getBlendMode()));
        copy.setLayerInfo(LayerInfo.of(smartObjectLayer.getLayerInfoSource()));

        ColorValue2 colorValue = smartObjectLayer.getColorValue();
        // Null-safe: a source without a color value leaves the copy without one.
        copy.setColorValue(colorValue == null ? null : colorValue.getValue());

        // Both the base name and the display name get the suffix, and the copy starts hidden.
        copy.setName(StringFormatter.concat(new String[]{smartObjectLayer.getBaseName(), " copy"}));
        copy.setDisplayName(StringFormatter.concat(new String[]{smartObjectLayer.getName(), " copy"}));
        copy.setVisible(false);
        // indexOf plus one places the copy immediately after the source in the layer array.
        psdContainer.insertLayer(ArrayHelper.indexOf(psdContainer.getLayers(), smartObjectLayer) + 1, copy);

        // When the source has no resource content, the copy keeps whatever key its processed
        // resources carried, and nothing is added to the stores.
        ResourceContent resource = PsdLayerManager.cloneResource(smartObjectLayer.getResourceContent());
        if (resource != null) {
            copy.setResourceData(resource.getKey());
            this.embeddedStore.add(resource);
            this.resources.addItem(resource.getKey(), resource);
        }

        return copy;
    }

    /**
     * Builds a hidden smart-object layer sized to bounds, using the image's header, palette and
     * source, with placement and text data generated from name and bounds. Throws if the image has
     * been released.
     */
    private SmartObjectLayer createSmartObjectLayer(String name, Rectangle2 bounds) {
        this.ensureStores();
        RasterImage psdContainer = this.containerRef.get();
        if (psdContainer == null) {
            throw new ArgumentNullException("psdContainer");
        }
        LayerSource layerSource = psdContainer.getSourceHolder().getSource();
        LayerContext context = psdContainer.getHeader().toLayerContext();
        PaletteWrapper wrapper = PaletteWrapper.wrap(psdContainer.getPalette());
        LayerResource[] resources = PsdLayerManager.createTextData(name, bounds);
        SmartObjectLayer layer = new SmartObjectLayer(context, wrapper, layerSource, resources);
        LayerPlacer.place(layer, name, bounds);
        layer.setVisible(false);
        return layer;
    }

    // Adds the missing link and embedded stores to the image resources.
    private void ensureStores() {
        // Existing resources are copied into a list, missing stores are appended, and the whole
        // array is written back, so the stores become part of the image's resources.
        if (!this.hasStores()) {
            RasterImage psdContainer = this.containerRef.get();
            if (psdContainer == null) {
                return;
            }
            LayerResource[] containerResources = psdContainer.getResources();
            ObjectList<LayerResource> list = containerResources != null
                    ? new ObjectList<LayerResource>(containerResources)
                    : new ObjectList<LayerResource>();
            if (this.linkStore == null) {
                this.linkStore = new LinkStore();
                list.addItem(this.linkStore);
            }
            if (this.embeddedStore == null) {
                // Images with more than 8 bits per channel get the large variant of the embedded
                // store.
                this.embeddedStore = psdContainer.getHeader().getBitsPerChannel() > 8
                        ? new LargeEmbeddedStore()
                        : new EmbeddedStore();
                list.addItem(this.embeddedStore);
            }
            psdContainer.setResources((LayerResource[]) list.toArray(new LayerResource[0]));
        }
    }

    /**
     * Deep-copies a resource by writing it to an in-memory stream and parsing it back, then gives
     * the copy a new key so it can sit beside the original in the map and the store. Null in gives
     * null out.
     */
    private static ResourceContent cloneResource(ResourceContent resource) {
        if (resource == null) return null;

        OffsetStream stream = new OffsetStream(new MemoryStream(), true);
        try {
            resource.write(stream);
            // The write position after serializing is the byte length the reader is told to
            // consume.
            long length = stream.getPosition();
            // Rewinds so the reader parses from the first written byte.
            stream.seek(0L, 0);
            ResourceContent content = new ResourceReader().read(stream, new long[]{length});
            content.setKey(FilterSettings.newKey());
            return content;
        } finally {
            // Disposed in finally so the memory stream is released even when reading fails.
            stream.dispose();
        }
    }

    /**
     * Builds the resource set for a new smart-object layer. A swapper supplies the transform,
     * placement and smart-object resources, the transform is sized to the bounds, and name, index,
     * range, placement, smart object and default effects are appended in that fixed order.
     */
    private static LayerResource[] createTextData(String text, Rectangle2 bounds) {
        ObjectList<LayerResource> list = new ObjectList<LayerResource>();
        ResourceSwapper swapper = new ResourceSwapper(false, true);
        NonAffineMatrixResource matrixResource = swapper.getMatrixResource();
        matrixResource.setBounds(bounds);
        matrixResource.setWidth(bounds.getWidth());
        matrixResource.setHeight(bounds.getHeight());
        // The quad coordinates are derived from the bounds rectangle, so the placed content maps
        // onto exactly that area.
        matrixResource.setQuadCoordinates(new AffineMatrix(bounds).toMatrix());
        matrixResource.setBottom(matrixResource.getBottom());
        swapper.getMatrixResource().setResolution(2);
        SmartObjectResource soResource = swapper.getSmartObjectResource();
        PlacedResource placedResource = swapper.getPlacedResource();
        list.addItem(ResourceKeys.forName(text));
        list.addItem(ResourceKeys.forIndex(0));
        list.addRange(ResourceKeys.forRange(0));
        list.addItem(placedResource);
        list.addItem(soResource);
        list.addItem(EffectsSet.createDefault());
        return (LayerResource[]) list.toArray(new LayerResource[0]);
    }

    /**
     * Renders the given layers into a fresh image the size of bounds and returns that image saved
     * as bytes. The caller's options are redirected so the source is the output stream, and
     * resources and XMP data are cleared so none carry over. The layers themselves are changed:
     * their bounds are shifted and their container is reassigned.
     */
    private static byte[] renderLayers(LayerBase[] layers, Rectangle2 bounds, PsdOptions loadOptions) {
        MemoryStream res = new MemoryStream();
        try {
            loadOptions.setSource(new StyleHolder(res));
            loadOptions.setResources((PsdResource[]) null);
            loadOptions.setXmpData(null);
            RasterImage container = (RasterImage) Image.create(loadOptions, bounds.getWidth(), bounds.getHeight());
            try {
                for (LayerBase layer : layers) {
                    // A group or smart object anywhere in the array aborts the render with an
                    // exception; layers earlier in the array have by then already been reparented.
                    if (TypeCaster.isInstanceOf(layer, LayerGroup.class) || TypeCaster.isInstanceOf(layer, SmartObjectLayer.class)) {
                        throw new NotImplementedException("Conversion of layer groups and smart object layers is not implemented yet");
                    }
                    // A layer carrying a value sink has it transformed from its old container's
                    // size to the new bounds, before its container changes below.
                    ValueSink valueSink = (ValueSink) layer.getFeature(TypeCaster.typeKey(ValueSink.class));
                    if (valueSink != null) {
                        Image layerContainer = layer.getContainer();
                        new ValueTransform(valueSink, layerContainer.getWidth(), layerContainer.getHeight()).apply(bounds);
                    }
                    // Worked example of the offset: bounds (120,80)-(220,180) with the render area
                    // at origin (100,50) become (20,30)-(120,130). A background layer instead
                    // fills the whole new canvas.
                    Rectangle2 rect = TypeCaster.isInstanceOf(layer, BackgroundLayer.class)
                            ? container.getBounds()
                            : PsdLayerManager.offsetBounds(layer.getBounds(), bounds.getOrigin());
                    layer.setBounds(rect);
                    layer.setContainer((Image) container);
                }

                container.setLayers(layers);

                // Reaches the temporary image through its own layer manager so that smart-object
                // layers inside it reload before saving.
                RasterImage rendered = container.getLayerManager().containerRef.get();
                if (rendered != null) {
                    for (LayerBase layer : rendered.getLayers()) {
                        SmartObjectLayer soLayer = TypeCaster.asType(layer, SmartObjectLayer.class);
                        if (soLayer != null) soLayer.reloadContents();
                    }
                }

                // Saved into res, the same stream the options point at as their source.
                container.saveTo(res);
                return res.toArray();
            } finally {
                // Nested finally blocks close the temporary image and dispose the stream even when
                // saving throws.
                container.close();
            }
        } finally {
            res.dispose();
        }
    }

    /**
     * Removes every layer of the container that appears in layers, scanning backward so removals
     * skip nothing, and writes the array back only if it changed.
     */
    private static void removeLayers(RasterImage container, LayerBase... layers) {
        final LayerBase[] source = container.getLayers();
        final ObjectList<LayerBase> items = new ObjectList<LayerBase>(source);
        for (int i = items.size() - 1; i >= 0; i--) {
            LayerBase item = items.get_Item(i);
            if (ArrayHelper.indexOf(layers, item) >= 0)
                items.removeItem(item);
        }
        if (source.length != items.size())
            container.setLayers((LayerBase[]) items.toArray(new LayerBase[0]));
    }

    /**
     * Translates a rectangle so that offset becomes the origin: each edge is reduced by the
     * offset's X or Y.
     */
    private static Rectangle2 offsetBounds(Rectangle2 bounds, Point2 offset) {
        return Rectangle2.fromCorners(bounds.getLeft() - offset.getX(), bounds.getTop() - offset.getY(),
                bounds.getRight() - offset.getX(), bounds.getBottom() - offset.getY());
    }

    /**
     * Returns null instead of throwing when the key is unknown; the one-element array receives
     * tryGetValue's output.
     */
    public final ResourceContent getResource(FilterSettings key) {
        ResourceContent[] found = {null};
        this.resources.tryGetValue(key, found);
        return found[0];
    }

    /**
     * Stores or replaces a resource by its key, makes sure both stores exist, and updates the
     * resource in the store matching its type. It then removes the key from the other store, so
     * after a switch between linked and embedded the key is held by only one store.
     */
    public final void setResource(ResourceContent resource) {
        FilterSettings key = resource.getKey();
        this.resources.set_Item(key, resource);
        this.ensureStores();
        boolean isLinked = TypeCaster.isInstanceOf(resource, LinkedResource.class);
        // Membership is checked before the update, so the removal below reflects where the key was
        // beforehand.
        boolean inLinkStore = this.linkStore.find(key) != null;
        boolean inEmbeddedStore = this.embeddedStore.find(key) != null;
        if (isLinked) {
            this.linkStore.update(resource);
        } else {
            this.embeddedStore.update(resource);
        }
        if (isLinked && inEmbeddedStore) {
            this.embeddedStore.remove(key);
        } else if (!isLinked && inLinkStore) {
            this.linkStore.remove(key);
        }
    }

    /**
     * Embedded resources return their bytes directly. Anything else is treated as a linked
     * resource: a broken link throws, otherwise the file is read from the path resolveLinkPath
     * finds, and null is returned when no candidate path exists.
     */
    public final byte[] getContents(FilterSettings key) {
        ResourceContent resource = this.resources.get_Item(key);
        EmbeddedResource eResource = TypeCaster.asType(resource, EmbeddedResource.class);
        if (eResource != null) return eResource.getContents();

        LinkedResource lResource = (LinkedResource) resource;
        if (lResource.isBroken()) {
            throw new NotSupportedException(
                    StringFormatter.format(
                            "Cannot get contents '{0}' from Adobe\u00ae Photoshop\u00ae \u0421\u0421 library because it is not supported.",
                            new Object[]{lResource.getLinkName()}));
        }

        String fn = this.resolveLinkPath(lResource);
        return fn != null ? FileStreamFactory.readAllBytes(fn) : null;
    }

    /**
     * Embedded content is replaced in memory, while linked content is written over the resolved
     * file on disk. A missing or broken link throws before any file is opened.
     */
    public final void setContents(FilterSettings key, byte[] value) {
        ResourceContent resource = this.resources.get_Item(key);
        EmbeddedResource eResource = TypeCaster.asType(resource, EmbeddedResource.class);
        if (eResource == null) {
            LinkedResource lResource = TypeCaster.asType(resource, LinkedResource.class);
            if (lResource == null || lResource.isBroken())
                throw new NotSupportedException(PsdLayerManager.UNSUPPORTED_LINK_UPDATE_MESSAGE);

            String linkPath = this.resolveLinkPath(lResource);
            // Closed in finally so the file handle is released even when writing fails.
            FileStream file = FileStream.open(linkPath, false);
            try {
                file.write(value);
            } finally {
                file.close();
            }
        } else {
            eResource.setContents(value);
        }
    }

    /**
     * Fetches the bytes for linkId and loads them as an image with the given options. Before
     * loading, a loaded handler is attached to the owning image if it is still reachable. Returns
     * null when there are no bytes.
     */
    public final Image getContainer(FilterSettings linkId, LoadOptions2 loadOptions) {
        byte[] data = this.getContents(linkId);
        if (data != null) {
            if (this.containerRef != null) {
                RasterImage psdContainer = this.containerRef.get();
                if (psdContainer != null)
                    psdContainer.addHandler(new ContainerEvents.LoadedHandler(psdContainer));
            }
            return PsdLayerManager.openContainer(new MemoryStream(data), loadOptions);
        }
        return null;
    }

    /**
     * Status codes: 0 for embedded content, 3 for a broken link, 1 when the link resolves to an
     * existing file, and 2 when it does not.
     */
    public final int getLinkStatus(FilterSettings key) {
        ResourceContent resource = this.resources.get_Item(key);
        EmbeddedResource eResource = TypeCaster.asType(resource, EmbeddedResource.class);
        if (eResource != null) return 0;

        LinkedResource lResource = (LinkedResource) resource;
        if (lResource.isBroken()) return 3;
        return this.resolveLinkPath(lResource) != null ? 1 : 2;
    }

    /**
     * Points a smart object at a new linked file and returns the new key, which the caller must
     * assign to the layer. The old resource is dropped from the map and its store only when no
     * other smart-object layer shares its key.
     */
    public final FilterSettings addLinkedFile(WarpResource resource, String fileName) {
        if (!FileUtils.exists(fileName))
            throw new InvalidOperationException(StringFormatter.concat(new String[]{"The provided file does not exist: ",
                    fileName}));

        this.ensureStores();
        FilterSettings replacingKey = resource.getKey();
        LinkedResource nResource = this.createLinkResource(fileName);
        FilterSettings key = nResource.getKey();
        // The new resource is created first; its key comes from newKey, separate from
        // replacingKey, so removing the old entry cannot touch it.
        if (!this.isFileInUse(resource)) this.removeResource(replacingKey);

        this.resources.addItem(key, nResource);
        this.linkStore.add(nResource);

        return key;
    }

    /**
     * Moves content under a new key and returns that key. A non-embedded resource becomes a new
     * embedded one carrying the old name, directory and extension, and leaves the link store; an
     * embedded one stays the same object with new bytes. Null or empty contents throw before
     * anything changes.
     */
    public final FilterSettings replaceContents(FilterSettings key, byte[] contents) {
        if (contents == null || contents.length == 0)
            throw new ArgumentException("The provided contents cannot be null or empty");

        FilterSettings newKey = new FilterSettings();

        ResourceContent resource = this.resources.get_Item(key);
        // Removed from the map first so the resource is never reachable under both keys.
        this.resources.removeItemByKey(key);

        EmbeddedResource embedded;
        if (TypeCaster.asType(resource, EmbeddedResource.class) == null) {
            embedded = PsdLayerManager.createEmbeddedFromResource(resource, contents);
            embedded.getKey().copyTo(newKey);
            this.linkStore.remove(key);
            this.embeddedStore.add(embedded);
        } else {
            // For embedded resources the map key is fresh, while the resource object itself is
            // reused with its contents replaced.
            FilterSettings.newKey().copyTo(newKey);
            embedded = (EmbeddedResource) resource;
            embedded.setContents(contents);
        }
        this.resources.addItem(newKey, embedded);
        return newKey;
    }

    /**
     * True only when the current resource is embedded and some other smart-object layer anywhere
     * in the image, nested ones included, points at a resource with an equal key. The identity
     * check keeps the resource being replaced from counting itself.
     */
    private boolean isFileInUse(WarpResource resource) {
        if (TypeCaster.isInstanceOf(this.resources.get_Item(resource.getKey()), EmbeddedResource.class)) {
            RasterImage psdContainer = this.containerRef.get();
            if (psdContainer == null) return false;

            for (LayerBase layer : psdContainer.getAllLayers()) {
                SmartObjectLayer soLayer = TypeCaster.asType(layer, SmartObjectLayer.class);
                if (soLayer != null) {
                    WarpResource layerResource = soLayer.getResourceSource();
                    if (layerResource != resource && FilterSettings.areEqual(layerResource.getKey(), resource.getKey()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Chooses the store by the resource's runtime type, keeping map and store in step.
     */
    private void removeResource(FilterSettings key) {
        ResourceContent resource = this.resources.get_Item(key);
        this.resources.removeItemByKey(key);
        if (TypeCaster.asType(resource, EmbeddedResource.class) != null) {
            this.embeddedStore.remove(key);
        } else {
            this.linkStore.remove(key);
        }
    }

    /**
     * Builds a link record for an existing file. It holds the extension without its leading dot
     * (".png" becomes "png"), the absolute path, a path relative to the document location, and the
     * file's size and last write time read from disk.
     */
    private LinkedResource createLinkResource(String fullPath) {
        String linkName = PathUtils.getFileName(fullPath);
        String extension = PathUtils.getExtension(fullPath);
        if (extension != null && !extension.isEmpty()) {
            extension = StringFormatter.remove(extension, 0, 1);
        }
        String absolutePath = PathUtils.getAbsolutePath(fullPath);
        LinkedResource resource = new LinkedResource(7, FilterSettings.newKey(),
                linkName, extension, StringFormatter.EMPTY);
        resource.setName(linkName);
        resource.setFileName(new FilePath(absolutePath).getName());
        // The relative path depends on getPath, so linking needs the owning image to be reachable
        // with a source path; otherwise getRelativePath throws on a null or empty argument.
        String relativeDirectory = PsdLayerManager.getRelativePath(absolutePath, this.getPath());
        resource.setFullPath(PathUtils.combine(relativeDirectory, linkName));
        FileInfo fi = new FileInfo(absolutePath);
        resource.setLength(fi.getLength());
        resource.setLastWriteTime(fi.getLastWriteTime());
        return resource;
    }

    /**
     * Returns toPath unchanged when the two roots differ, compared without case. Otherwise both
     * paths get a trailing separator and the normalized relative path between them is returned;
     * for roots matching the separator-prefix check, alternate separators are replaced by the
     * primary one.
     */
    private static String getRelativePath(String fromPath, String toPath) {
        if (StringFormatter.isNullOrEmpty(fromPath)) throw new ArgumentNullException("fromPath");
        if (StringFormatter.isNullOrEmpty(toPath)) throw new ArgumentNullException("toPath");

        FilePath from = new FilePath(PsdLayerManager.appendDirectorySeparator(fromPath));
        FilePath to = new FilePath(PsdLayerManager.appendDirectorySeparator(toPath));
        if (!StringFormatter.equalsIgnoreCase(from.getRoot(), to.getRoot())) return toPath;

        String str = FilePath.normalize(from.relativeTo(to).toString());
        if (StringFormatter.matchesPrefix(to.getRoot(), FilePath.SEPARATOR_TEXT, (short) 5))
            str = StringFormatter.replace(str, PathUtils.ALT_SEPARATOR, PathUtils.SEPARATOR);
        return str;
    }

    /**
     * Same extension stripping as in createLinkResource: ".psd" becomes "psd", and null or empty
     * input is returned as is.
     */
    private static String getExtensionWithoutDot(String path) {
        String str = PathUtils.getExtension(path);
        if (str != null && !str.isEmpty()) str = StringFormatter.remove(str, 0, 1);
        return str;
    }

    /**
     * Appends the separator to a relative path that lacks one, so a relative directory name is
     * read as a directory. Rooted paths and paths already ending in the separator pass through
     * unchanged.
     */
    private static String appendDirectorySeparator(String path) {
        if (!PathUtils.isRooted(path)
                && !StringFormatter.endsWith(path, CharUtils.toStr(PathUtils.SEPARATOR))) {
            return StringFormatter.concat(new Object[]{path, Character.valueOf(PathUtils.SEPARATOR)});
        }
        return path;
    }

    /**
     * New embedded resource with a fresh key, the given name and the document extension.
     */
    private static EmbeddedResource createEmbeddedFromName(String name) {
        return new EmbeddedResource(7, FilterSettings.newKey(), name,
                "PSD", StringFormatter.EMPTY);
    }

    /**
     * Copies name, directory and extension from the source resource into a new embedded resource
     * with a fresh key and the given bytes.
     */
    private static EmbeddedResource createEmbeddedFromResource(ResourceContent resource, byte[] buffer) {
        EmbeddedResource embedded = new EmbeddedResource(7, FilterSettings.newKey(),
                resource.getName(), resource.getDirectory(), resource.getExtension());
        embedded.setContents(buffer);
        return embedded;
    }

    /**
     * Unlike getPath, always recomputes the path and overwrites the cached value.
     */
    private String resolvePath() {
        if (this.containerRef == null) return null;

        RasterImage psdContainer = this.containerRef.get();
        if (psdContainer == null) return null;

        this.path = PathUtils.getFullPath(psdContainer.getSourcePath());
        return this.path;
    }

    /**
     * Tries three candidates in order: the link's relative path against the document path, then
     * the link's absolute path, then the fallback path against the document path. The first one
     * that exists is returned, and null when none does. Without a document path only the absolute
     * candidate is tried.
     */
    private String resolveLinkPath(LinkedResource lResource) {
        String from = this.getPath();
        boolean exists = false;
        String linkPath = StringFormatter.EMPTY;

        if (from != null) {
            linkPath = PathUtils.combine(from, lResource.getRelativePath());
            exists = FileUtils.exists(linkPath);
        }

        if (!exists) {
            linkPath = new FilePath(lResource.getAbsolutePath()).getFullPath();
            exists = FileUtils.exists(linkPath);
            if (!exists && from != null) {
                linkPath = PathUtils.combine(from, lResource.getFallbackPath());
                exists = FileUtils.exists(linkPath);
            }
        }
        return exists ? linkPath : null;
    }

    /**
     * Registers each loader not already present, compared by object identity, and returns only the
     * ones it added, so the caller can later unregister exactly those.
     */
    private static ImageLoader[] registerNewItems(ImageLoader[] definitions) {
        ItemCollection<ImageLoader> list = new ItemCollection<ImageLoader>();
        for (ImageLoader definition : definitions) {
            boolean used = false;
            for (ImageLoader registered : ImageLoaderRegistry.getRegisteredLoaders()) {
                if (ObjectComparer.getIdentity(registered) == ObjectComparer.getIdentity(definition)) {
                    used = true;
                    break;
                }
            }
            if (!used) {
                ImageLoaderRegistry.register(definition);
                list.add(definition);
            }
        }
        return (ImageLoader[]) list.toArray(new ImageLoader[0]);
    }

    private static void releaseItems(ImageLoader[] items) {
        ImageLoaderRegistry.unregisterAll(Arrays.asList(items));
    }

    /**
     * The finally block unregisters only what registerNewItems added, leaving loaders that were
     * registered beforehand in place.
     */
    private static Image openContainer(DataStream stream, LoadOptions2 options) {
        ImageLoader[] items = new ImageLoader[0];

        ImageLoader[] registered = null;
        try {
            registered = PsdLayerManager.registerNewItems(items);
            return Image.loadWithOptions(stream, options);
        } finally {
            PsdLayerManager.releaseItems(registered);
        }
    }

    /**
     * Opens the file with the same flag setContents uses and always closes it after writing.
     */
    private static void writeFile(String path, byte[] contents) {
        FileStream str = FileStream.open(path, false);
        try {
            str.write(contents);
        } finally {
            str.close();
        }
    }
}
