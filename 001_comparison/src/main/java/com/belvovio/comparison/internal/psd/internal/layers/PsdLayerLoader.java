/*
 * Parses the layer-and-mask section of a layered image stream into layer objects, their resources
 * and their decoded channel pixel data. readLayerInfo is the entry point: it reads the section
 * length, hands the layer records and channel image data to readLayerChannels, then reads the
 * global mask header and the trailing resource list. readLayerChannels first calls
 * readLayerRecords for every record and then readChannelImageData, because all records come before
 * any channel data. Any resource that is, or contains, a NestedLayerResource is parsed again
 * through readNestedResource, which runs readLayerChannels over that resource's in-memory content
 * with the same LayerLoadResult, so the result's layer array is replaced by whichever pass set it
 * last. Each stage seeks to the length-derived end of its block, and layers created so far are
 * disposed when a stage fails.
 */
package com.belvovio.comparison.internal.psd.internal.layers;

import com.belvovio.comparison.internal.codecs.imaging.core.system.Disposable;
import com.belvovio.comparison.internal.codecs.imaging.core.system.EnumFormatter;
import com.belvovio.comparison.internal.codecs.imaging.core.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.codecs.imaging.core.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.codecs.imaging.core.exceptions.ImageLoadException;
import com.belvovio.comparison.internal.codecs.imaging.core.exceptions.format.ImageFormatException;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.BasicLayerInfo;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.BlendRange;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.ChannelDecompressor;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.ChannelInfo;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.ColorValue2;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.ExtendedLayerInfo;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.ImageHeader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerBase;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerGroup;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerInfo;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerResource;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.ResourceFactory;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.SimpleLayer;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.TypedLayerFactory;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.Zip16Decompressor;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.Zip32Decompressor;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.model.Zip8Decompressor;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.adjustments.BlackAndWhiteAdjustmentLayer;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.ContentLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.FontLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.GenericLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.GradientLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.LineLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.PathLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.ShapeLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.StylesLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.TextLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.adjustments.TypeLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.vector.VectorLayerBuilder;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.vector.VectorLayerMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.scaling.ProgressScaler;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.masks.ImageBoundsCalculator;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.progress.ProgressHandler;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.progress.ProgressReporter;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.maps.PageTable;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.text.MathUtils;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.text.StringFormatter;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.lists.LongItemList;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.encoding.EncodingProvider;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.formatting.NumberFormatter;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.k.psd.ImageCompression;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.imaging.effects.ByteUtil;
import com.belvovio.comparison.internal.linelayout.StreamUtil;
import com.belvovio.comparison.internal.layers.smartobject.SmartObjectLayer;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.AdjustmentMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.Cell;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.CellRange;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.ChildContainer;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.ColorMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.ExtraDataMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.FontFolderOptions;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.GradientMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.LayerItem;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.LayerSet;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.LineMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.DocumentStyles;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.NestedLayerResource;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.PathMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.PatternMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.RawResource;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.ShapeMarker;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.TextRecordData;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.UserMaskResource;
import com.belvovio.comparison.internal.codecs.imaging.core.internal.resources.VectorMarker;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.WarpData;
import com.belvovio.comparison.internal.codecs.imaging.core.fileformats.binary.readers.ByteArrayReader;

import java.util.Iterator;

/**
 * Utility class to load a layer
 */
public final class PsdLayerLoader {

    private static final int OFFSET_SIZE_V1 = 4;
    /**
     * Width of the signed 16-bit layer count that opens the layer records; a negative count has
     * its own meaning in readLayerChannels.
     */
    private static final int SHORT_SIZE = 2;
    /**
     * Four 32-bit bounds (top, left, bottom, right) plus a 16-bit channel count: 4 × 4 + 2 = 18
     * bytes per record header.
     */
    private static final int LAYER_RECORD_HEADER_SIZE = 18;
    /**
     * Each channel entry starts with a 16-bit id, followed by a 4- or 8-byte length that
     * readOffset reads according to the version.
     */
    private static final int CHANNEL_ID_SIZE = 2;
    /**
     * Signature 4 + blend key 4 + opacity, clipping, flags and filler at 1 byte each + extra
     * length 4 = 16 bytes.
     */
    private static final int LAYER_BLOCK_SIZE = 16;
    /**
     * Four 32-bit bounds, default color, flags and a 16-bit padding field: 16 + 1 + 1 + 2 = 20
     * bytes, giving the basic mask layout.
     */
    private static final int MASK_DATA_MIN_SIZE = 20;
    /**
     * Basic fields up to flags (18 bytes), then real flags, real background and four 32-bit real
     * bounds: 18 + 2 + 16 = 36 bytes.
     */
    private static final int MASK_DATA_EXTENDED_SIZE = 36;
    /**
     * Color space, four color components and opacity as 16-bit values plus a 1-byte kind: 6 × 2 +
     * 1 = 13 bytes.
     */
    private static final int LAYER_INFO_HEADER_SIZE = 13;
    /**
     * A resource header holds a 32-bit signature, a 32-bit key and a 32-bit data length, which
     * readResource reads at offsets 0, 4 and 8.
     */
    private static final int RESOURCE_HEADER_SIZE = 12;

    /**
     * Reads the layer infos.
     *
     * @param stream    The stream.
     * @param context   The context.
     * @param palette   The palette.
     * @param skipData  True if to skip data.
     * @param resolver  The progress handler.
     * @return The result.
     */
    public static LayerLoadResult readLayerInfo(OffsetStream stream,
                                               LayerContext context,
                                               Palette palette,
                                               boolean skipData,
                                               ProgressHandler resolver) {
        // Only the stream is checked up front; every later read depends on it.
        if (stream == null) {
            throw new ArgumentNullException("Stream is null");
        }
        // Created before the try block so that the finally clause can still reach and dispose any
        // layers attached to it when parsing throws.
        LayerLoadResult result = new DefaultLayerLoadResult();
        // Set to true only on the paths that finish normally; while it is false, the finally
        // clause disposes every layer stored in the result.
        boolean success = false;
        try {
            long layerInfoStart = stream.getPosition();
            long layerInfoSize = StreamUtil.readOffset(stream, context.getVersion());
            int offsetSize = getOffsetSize(context.getVersion());
            // The length field does not count its own bytes, so its width is added back. Example:
            // start 100, length 500, version 1 → dataEnd = 100 + 500 + 4 = 604; with version 2 it
            // is 608.
            long dataEnd = layerInfoStart + layerInfoSize + offsetSize;
            if (skipData) {
                // Skip mode moves past the whole section without creating layers or resources.
                stream.seek(dataEnd, 0);
                return result;
            }
            // A length below 4 is treated as an empty section; the stream is left just after the
            // length field and the result is returned without layers.
            if (layerInfoSize < 4) {
                success = true;
                return result;
            }
            long channelsStart = stream.getPosition();
            long channelsSize = StreamUtil.readOffset(stream, context.getVersion());
            // At least 2 bytes are needed for the layer count. Example: channelsStart 104, length
            // 300, version 1 → channelsEnd = 408.
            if (channelsSize >= 2) {
                long channelsEnd = channelsStart + channelsSize + offsetSize;
                readLayerChannels(stream, context, palette, result, resolver);
                // Seeking to channelsEnd afterwards discards any padding or unread bytes, so the
                // global mask block is always read from the declared boundary.
                stream.seek(channelsEnd, 0);
            }
            ObjectList<LayerResource> resources = new ObjectList<>();
            if (stream.getPosition() < dataEnd) {
                // This block length is always read as 4 bytes, in both versions.
                byte[] blockLen = StreamUtil.readBytes(stream, 4);
                int blockSize = ByteUtil.readInt32(blockLen, 0);
                // The 13-byte header is parsed only when the block is big enough, and the rest of
                // the block is skipped relative to the current position. Example: blockSize 16 →
                // 13 bytes read, 3 skipped.
                if (blockSize >= LAYER_INFO_HEADER_SIZE) {
                    ImageHeader header = readImageHeader(stream);
                    stream.seek(blockSize - LAYER_INFO_HEADER_SIZE, 1);
                    result.setHeader(header);
                }
                // The anchor for the 4-byte alignment below; padding is measured from here, not
                // from the start of each resource.
                long payloadStart = stream.getPosition();
                NestedLayerResource[] compressedResource = new NestedLayerResource[1];
                while (stream.getPosition() < dataEnd) {
                    // Resources are read one after another until the section end computed above.
                    LayerResource res = ResourceFactory.read(stream.getBaseStream(), context.getVersion());
                    long resourceEnd = stream.getPosition();
                    boolean resourceSuccess = false;
                    try {
                        if (res == null) {
                            // At this level an unrecognised header is fatal; inside layer records,
                            // readResource falls back to a RawResource instead.
                            throw new ImageFormatException("Unknown resource header");
                        }
                        res.initialize(context);
                        resources.addItem(res);
                        // Extra-data resources are handed to every layer already loaded, so they
                        // reach the layers parsed from the layer records.
                        if (TypeCaster.isInstance(res, ExtraDataMarker.class)) {
                            LayerBase[] layers = result.getLayers();
                            for (int i = 0; i < layers.length; i++) {
                                LayerBase layer = layers[i];
                                layer.attachExtra((ExtraDataMarker) res);
                            }
                        }
                        // Resources are padded to a multiple of 4 bytes
                        long alignment = 4;
                        // Example: a resource that ends 10 bytes after payloadStart gives read =
                        // 10 and diff = 2, so the next resource starts 12 bytes in. Because each
                        // measurement is cumulative, earlier padding is already counted.
                        long read = resourceEnd - payloadStart;
                        if (read % alignment != 0) {
                            long diff = alignment - read % alignment;
                            stream.seek(diff, 1);
                        }
                        // The out slot is cleared before each lookup so that a nested resource
                        // found for an earlier resource cannot be parsed a second time.
                        compressedResource[0] = null;
                        if (hasLayerResource(res, compressedResource)) {
                            // A nested layer section is parsed at once into the shared result, and
                            // the flag records that layers came from resources.
                            readNestedResource(compressedResource[0], context, palette, result, resolver);
                            result.setResourcesLoaded(true);
                        }
                        resourceSuccess = true;
                    } finally {
                        // If this resource fails, layers already parsed from its nested content
                        // are disposed before the exception leaves the loop.
                        if (!resourceSuccess) {
                            NestedLayerResource nested = TypeCaster.cast(res, NestedLayerResource.class);
                            if (nested != null && nested.getLayers() != null) {
                                LayerBase[] arr = nested.getLayers();
                                int i = 0;
                                while (i < arr.length) {
                                    LayerBase l = arr[i];
                                    if (l != null && !l.getDisposed()) {
                                        l.dispose();
                                    }
                                    i = i + 1;
                                }
                            }
                        }
                    }
                }
            }
            // The resources are stored even when the list is empty, so callers receive an array
            // rather than the default value.
            result.setResources(resources.toArray(new LayerResource[0]));
            // The final seek to dataEnd ensures the caller continues after the whole section,
            // however many bytes the resource loop consumed.
            stream.seek(dataEnd, 0);
            success = true;
        } finally {
            if (!success) {
                // Only layers that exist and are not yet disposed are released; the exception
                // itself still propagates.
                LayerBase[] layers = result.getLayers();
                int i = 0;
                while (i < layers.length) {
                    LayerBase l = layers[i];
                    if (l != null && !l.getDisposed()) {
                        l.dispose();
                    }
                    i = i + 1;
                }
            }
        }
        return result;
    }

    /**
     * Applies the mask info.
     *
     * @param layer  The layer.
     * @param mask   The mask.
     * @param width  The width.
     * @param height The height.
     */
    public static void applyMaskTransform(LayerBase layer, UserMaskResource mask, int width, int height) {
        // An existing mask info is updated in place; only when the layer has none is a new
        // BasicLayerInfo created and attached after it is filled.
        boolean needAttach = false;
        if (layer.getMaskInfo() == null) {
            needAttach = true;
        }
        LayerInfo info;
        if (needAttach) {
            info = new BasicLayerInfo();
        } else {
            info = layer.getMaskInfo();
        }
        // The calculator derives both the mask bytes and the mask bounds from the resource,
        // measured against the given width and height, which callers pass as the document canvas
        // size.
        ImageBoundsCalculator calculator = new ImageBoundsCalculator(mask, width, height);
        info.setMaskData(calculator.createMask(true));
        info.setBounds(calculator.getBounds());
        if (needAttach) {
            layer.setMaskInfo(info);
        }
    }

    /**
     * Searches for the mask.
     *
     * @param layer The layer.
     * @return The mask if found.
     */
    public static UserMaskResource findMaskItem(LayerBase layer) {
        // Returns the first UserMaskResource in the layer's resource order, or null when none is
        // present or the array is empty.
        UserMaskResource matchedMask = null;
        LayerResource[] items = layer.getResources();
        int i = 0;
        while (i < items.length) {
            LayerResource item = items[i];
            matchedMask = TypeCaster.cast(item, UserMaskResource.class);
            if (matchedMask != null) {
                break;
            }
            i = i + 1;
        }
        return matchedMask;
    }

    /**
     * Reads the layer records.
     *
     * @param stream               The stream.
     * @param count                The images count.
     * @param context              The context.
     * @param palette              The palette.
     * @param result               The output result.
     * @param resolver             The progress handler.
     * @return The layer segment lengths.
     */
    public static PageTable<LongItemList<Long>> readLayerRecords(OffsetStream stream, int count, LayerContext context, Palette palette, LayerLoadResult result, ProgressHandler resolver) {
        // Layer records.
        ObjectList<LayerBase> layers = new ObjectList<>();

        // Keyed by layer index and holding one channel data length per channel, in channel order;
        // readChannelImageData uses the same indices later, when the channel data that follows all
        // records is read.
        PageTable<LongItemList<Long>> layerLengths = new PageTable<>();
        int i = 0;
        while (i < count) {
            // Layer bounds: top, left, bottom and right, followed by the number of channels
            byte[] boundsBuf = StreamUtil.readBytes(stream, LAYER_RECORD_HEADER_SIZE);
            // Bounds are stored as top, left, bottom, right, which is why offset 4 is left and
            // offset 12 is right.
            int top = ByteUtil.readInt32(boundsBuf, 0);
            int left = ByteUtil.readInt32(boundsBuf, 4);
            int bottom = ByteUtil.readInt32(boundsBuf, 8);
            int right = ByteUtil.readInt32(boundsBuf, 12);

            // Number of channels in the layer
            short numberOfChannels = ByteUtil.readInt16(boundsBuf, 16);
            // A negative count is rejected; zero is allowed and produces a layer with no channels,
            // whose image data is then skipped.
            if (numberOfChannels < 0) {
                throw new ImageFormatException("The number of channels in the layer record is incorrect");
            }
            // Taking the maximum keeps the rectangle from getting a negative size. Example: top
            // 50, bottom 10 → maxBottom 50, so the layer height is 0.
            int maxBottom = Math.max(bottom, top);
            int maxRight = Math.max(right, left);
            // The list is registered before the channels are read so that it exists for every
            // record, even when there are no channels.
            layerLengths.put(i, new LongItemList<>());
            LongItemList<Long> lengths = layerLengths.get(i);
            // Channel length info
            ChannelInfo[] channels = new ChannelInfo[numberOfChannels];
            int channelIndex = 0;
            while (channelIndex < numberOfChannels) {
                // Channel ID
                byte[] channelIdBuf = StreamUtil.readBytes(stream, CHANNEL_ID_SIZE);
                ChannelInfo channel = new ChannelInfo();
                channel.setChannelId(ByteUtil.readInt16(channelIdBuf, 0));

                // Length of channel data for the current layer
                lengths.addItem(StreamUtil.readOffset(stream, context.getVersion()));
                channels[channelIndex] = channel;
                channelIndex = channelIndex + 1;
            }
            // Blend mode signature
            byte[] blockBuf = StreamUtil.readBytes(stream, LAYER_BLOCK_SIZE);
            // Every record must carry this fixed 32-bit signature at the start of the 16-byte
            // block; any other value stops loading, and the message shows it in hexadecimal.
            if (943868237 != ByteUtil.readInt32(blockBuf, 0))
                throw new ImageFormatException(StringFormatter.format("The blend mode signature was unexpected. 0x{0}",
                        new Object[]{NumberFormatter.format("x", ByteUtil.readInt32(blockBuf, 0), CultureInfo.getInvariantCulture())}));

            // Blend mode key
            long blendMode = ByteUtil.readUInt32(blockBuf, 4);
            // Opacity
            byte opacity = blockBuf[8];
            // Clipping
            byte clipping = blockBuf[9];
            // Flags
            byte flags = blockBuf[10];
            // The filler byte has no meaning here but is stored on the layer with the other block
            // fields.
            byte filler = blockBuf[11];
            // Length of the extra data field
            int extraLength = ByteUtil.readInt32(blockBuf, 12);
            // Defaults for a record with no extra data: no mask, blending ranges or name, kind 0
            // and an empty resource list.
            LayerInfo mask = null;
            String layerName = null;
            int kind = 0;
            ColorValue2 blendingRanges = null;
            ObjectList<LayerResource> resourceList = new ObjectList<>();
            // Stays false until the layer is built and added; if it is still false in the finally
            // clause, layers inside nested resources are disposed.
            boolean resourceSuccess = false;
            try {
                if (extraLength > 0) {
                    // The limit is taken after the length field, so it bounds the mask block,
                    // blending ranges, name and resources that follow.
                    long extraLimit = stream.getPosition() + extraLength;
                    // The mask block length is read as an unsigned 32-bit value, and
                    // readLayerMaskData always consumes exactly that many bytes.
                    mask = readLayerMaskData(stream, ByteUtil.readUInt32(StreamUtil.readBytes(stream, 4), 0));
                    blendingRanges = readBlendingRanges(stream);

                    // Layer name
                    layerName = StreamUtil.readPascalString(stream);

                    // One-element arrays act as out parameters: readResourceItems writes the layer
                    // kind and may replace the blend mode.
                    int[] kindPtr = new int[]{ 0 };
                    long[] blendModePtr = new long[]{ blendMode };

                    resourceList = readResourceItems(stream, context, extraLimit, kindPtr, blendModePtr);

                    kind = kindPtr[0];
                    blendMode = blendModePtr[0];
                    NestedLayerResource[] compressedResource = new NestedLayerResource[1];
                    // Nested layer sections inside this record's resources are parsed at once into
                    // the shared result.
                    Iterator<LayerResource> enumerator = resourceList.iterator();
                    try {
                        while (enumerator.hasNext()) {
                            LayerResource t = enumerator.next();
                            compressedResource[0] = null;
                            if (hasLayerResource(t, compressedResource)) {
                                readNestedResource(compressedResource[0], context, palette, result, resolver);
                            }
                        }
                    } finally {
                        // The iterator is disposed only when it implements Disposable; with a
                        // plain Java iterator this does nothing.
                        if (TypeCaster.is(enumerator, Disposable.class)) {
                            ((Disposable)enumerator).dispose();
                        }
                    }
                    // Seeking to extraLimit skips padding or unread bytes so that the next record
                    // header lines up.
                    stream.seek(extraLimit, 0);
                }
                // The layer class is chosen from the resource types and the kind reported by a
                // LayerItem.
                LayerBase layer = createLayer(context, palette, result, resourceList, kind);
                boolean layerSuccess = false;
                try {
                    // Uses the clamped right and bottom, so the rectangle spans from (left, top)
                    // to (maxRight, maxBottom).
                    layer.setBounds(Rectangle2.fromLeftTopRightBottom(left, top, maxRight, maxBottom));
                    layer.setChannels(channels);
                    layer.setBlendModeKey(blendMode);
                    layer.setOpacity(opacity);
                    layer.setClipping(clipping);
                    layer.setFlags(flags);
                    layer.setFiller(filler);
                    if (mask != null) {
                        layer.setMask(mask);
                    }
                    if (blendingRanges != null) {
                        layer.setBlendingRanges(blendingRanges);
                    }
                    if (layerName != null) {
                        layer.setName(layerName);
                    }
                    // The flag is cleared after all setters have run, so a freshly loaded layer is
                    // not reported as changed.
                    layer.setModified(false);
                    // One progress tick for each record parsed.
                    ProgressReporter.report(resolver, ProgressStage.RelativeProgress);
                    layers.addItem(layer);
                    layerSuccess = true;
                } finally {
                    // If any setter throws, the half-built layer is disposed before the outer
                    // cleanup runs.
                    if (!layerSuccess) {
                        layer.dispose();
                    }
                }
                resourceSuccess = true;
            } finally {
                if (!resourceSuccess) {
                    // Cleanup on failure: layers created from this record's nested resources are
                    // disposed if not already disposed.
                    Iterator<LayerResource> enumerator = resourceList.iterator();
                    try {
                        while (enumerator.hasNext()) {
                            LayerResource t = enumerator.next();
                            NestedLayerResource nested = TypeCaster.cast(t, NestedLayerResource.class);
                            if (nested != null) {
                                LayerBase[] nestedLayers = nested.getLayers();
                                if (nestedLayers != null) {
                                    int ri = 0;
                                    while (ri < nestedLayers.length) {
                                        LayerBase l = nestedLayers[ri];
                                        if (l != null && !l.getDisposed()) {
                                            l.dispose();
                                        }
                                        ri = ri + 1;
                                    }
                                }
                            }
                        }
                    } finally {
                        if (TypeCaster.is(enumerator, Disposable.class)) {
                            ((Disposable)enumerator).dispose();
                        }
                    }
                }
            }
            i = i + 1;
        }

        // Replaces the result's layers with only the layers from this call.
        result.setLayers(layers.toArray(new LayerBase[0]));
        // readLayerChannels passes these lengths to readChannelImageData.
        return layerLengths;
    }

    /**
     * Creates a resources from keys.
     *
     * @param keys The list of resource keys.
     * @return The resources.
     */
    public static LayerResource[] processResources(LayerResource[] keys) {
        // A null input yields null rather than an empty array.
        if (keys == null) {
            return null;
        }
        ObjectList<LayerResource> resources = new ObjectList<>();
        OffsetStream body = null;
        Throwable _body_throw = null;
        try {
            body = new OffsetStream(new MemoryStream(), true);
            int indexer = 0;
            // Each resource writes its own bytes, using its data length, one after another into
            // the memory stream.
            while (indexer < keys.length) {
                LayerResource r = keys[indexer];
                r.writeTo(body, r.getDataLength());
                indexer = indexer + 1;
            }
            // The written end becomes the limit for reading back, and the stream is rewound so
            // parsing starts at the first resource.
            long end = body.getPosition();
            body.seek(0, 0);

            int readIndex = 0;
            // One resource is read back for each key, with that key's context; readResource
            // returns null when a declared length passes the limit, so the output can contain null
            // entries.
            while (readIndex < keys.length) {
                LayerResource k = keys[readIndex];
                resources.addItem(readResource(body, k.getContext(), end));
                readIndex = readIndex + 1;
            }
        } catch (Throwable _body_caught) {
            _body_throw = _body_caught;
            throw _body_caught;
        } finally {
            if (body != null) {
                if (_body_throw != null) {
                    try {
                        body.close();
                    } catch (Throwable _body_suppressed) {
                        _body_throw.addSuppressed(_body_suppressed);
                    }
                } else {
                    body.close();
                }
            }
        }

        return resources.toArray(new LayerResource[0]);
    }

    /**
     * Gets the size of the offset.
     *
     * @param version The version.
     * @return The size of the offset.
     */
    private static int getOffsetSize(int version) {
        // Version 1 uses 4-byte lengths and version 2 uses 8-byte lengths; any other version
        // fails.
        if (version == 1) {
            return 4;
        }
        if (version == 2) {
            return 8;
        }
        throw new ImageFormatException("Unsupported PSD Header version");
    }

    /**
     * Reads the layer mask.
     *
     * @param stream      The stream.
     * @param maskBlockSize The mask block size.
     * @return The mask data, or null if the block is too short.
     */
    private static LayerInfo readLayerMaskData(OffsetStream stream, long maskBlockSize) {
        LayerInfo mask = null;
        long start = stream.getPosition();
        // The length is treated as unsigned. Sizes of 36 or more use the extended layout, 20 to 35
        // the basic one, and anything smaller is not parsed, leaving mask null.
        boolean shouldParse = (maskBlockSize & 0xffffffffL) >= MASK_DATA_MIN_SIZE;
        boolean isExtended = (maskBlockSize & 0xffffffffL) >= MASK_DATA_EXTENDED_SIZE;
        if (shouldParse || isExtended) {
            byte[] buf;
            if (isExtended) {
                mask = new ExtendedLayerInfo();
                buf = StreamUtil.readBytes(stream, MASK_DATA_EXTENDED_SIZE);
            } else {
                mask = new BasicLayerInfo();
                buf = StreamUtil.readBytes(stream, MASK_DATA_MIN_SIZE);
            }
            // Both layouts share the first 18 bytes: four 32-bit bounds, the default color and
            // flags.
            mask.setTop(ByteUtil.readInt32(buf, 0));
            mask.setLeft(ByteUtil.readInt32(buf, 4));
            mask.setBottom(ByteUtil.readInt32(buf, 8));
            mask.setRight(ByteUtil.readInt32(buf, 12));
            mask.setDefaultColor(buf[16]);
            mask.setFlags(buf[17]);
            if (isExtended) {
                ExtendedLayerInfo ld = (ExtendedLayerInfo) mask;
                // Extended layout: real flags, real background and the four 32-bit real bounds
                // follow at offsets 18 to 35.
                ld.setRealFlags(buf[18]);
                ld.setRealBackground(buf[19]);
                ld.setRealTop(ByteUtil.readInt32(buf, 20));
                ld.setRealLeft(ByteUtil.readInt32(buf, 24));
                ld.setRealBottom(ByteUtil.readInt32(buf, 28));
                ld.setRealRight(ByteUtil.readInt32(buf, 32));
            } else {
                BasicLayerInfo ml = (BasicLayerInfo) mask;
                // Basic layout: the last two bytes of the 20-byte block are a 16-bit padding
                // value.
                ml.setPadding(ByteUtil.readInt16(buf, 18));
            }
        }
        // Skip the rest of the layer mask / adjustment layer data.
        stream.seek((maskBlockSize & 0xffffffffL) - (stream.getPosition() - start), 1);
        return mask;
    }

    /**
     * Reads the layer channel.
     *
     * @param stream            The stream.
     * @param context           The context.
     * @param palette           The palette.
     * @param result            The result.
     * @param resolver          The progress handler.
     * @return The list of layers.
     */
    private static LayerBase[] readLayerChannels(OffsetStream stream, LayerContext context, Palette palette, LayerLoadResult result, ProgressHandler resolver) {
        // A negative layer count marks absolute alpha; its absolute value is the real number of
        // records.
        short layerCount = ByteUtil.readInt16(StreamUtil.readBytes(stream, SHORT_SIZE), 0);
        result.setAbsoluteAlpha(layerCount < 0);
        layerCount = MathUtils.abs(layerCount);
        // All records are read before any channel data because the channel data for every layer
        // follows the last record.
        PageTable<LongItemList<Long>> layerLengths = readLayerRecords(stream, layerCount, context, palette, result,
			ProgressScaler.scale(layerCount, resolver));
        // A mutable copy of the layers that readLayerRecords just stored, in record order, so its
        // indices match the channel lengths.
        ObjectList<LayerBase> layers = new ObjectList<>(result.getLayers());
        // A second scaled handler, so image-data progress is reported separately from record
        // progress.
        ProgressHandler scaled = ProgressScaler.scale(layerCount, resolver);
        short depth = context.getDepth();
        short version = context.getVersion();
        readChannelImageData(stream, depth, layerCount, layers, layerLengths, version, scaled);
        Iterator<LayerBase> enumerator = layers.iterator();
        try {
            // Only vector-marker layers with empty bounds are changed: they take the bounds of
            // their first user mask, or the full canvas when that is also empty.
            while (enumerator.hasNext()) {
                LayerBase l = enumerator.next();
                if (!l.getBounds().isEmpty()) {
                    continue;
                }
                if (!(TypeCaster.isInstance(l, VectorLayerMarker.class))) {
                    continue;
                }
                Rectangle2 bounds = getLayerBounds(new ObjectList<LayerResource>(l.getResources()), context.getWidth(), context.getHeight());
                if (bounds.isEmpty()) {
                    l.setBounds(new Rectangle2(0, 0, context.getWidth(), context.getHeight()));
                    continue;
                }
                l.setBounds(bounds);
            }
        } finally {
            if (TypeCaster.is(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        // This call's layers replace the result's array and are also returned to
        // readNestedResource, which stores them on the nested resource.
        LayerBase[] output = layers.toArray(new LayerBase[0]);
        result.setLayers(output);
        return output;
    }

    /**
     * Reads the resource items.
     *
     * @param stream    The stream.
     * @param context   The context.
     * @param limit     The limit.
     * @param kind      The kind.
     * @param blendMode The blend mode.
     * @return The list of resources.
     */
    private static ObjectList<LayerResource> readResourceItems(OffsetStream stream, LayerContext context, long limit, int[] kind, long[] blendMode) {
    	// The kind is reset so that a record without any LayerItem reports 0; otherwise the last
    	// LayerItem read sets it.
    	kind[0] = 0;
        ObjectList<LayerResource> output = new ObjectList<>();
        // Reading stops when fewer than 12 bytes remain before the limit. Example: 11 bytes left →
        // loop ends and the caller skips them.
        while (limit - stream.getPosition() >= RESOURCE_HEADER_SIZE) {
            LayerResource r = readResource(stream, context, limit);
            if (r == null) {
                // A null means the declared data would pass the limit; its 12-byte header has
                // already been read, so the loop still moves forward.
                continue;
            }
            try {
                // The blend mode is replaced only for kinds 1 and 2 and only when the LayerItem's
                // own blend mode is non-zero.
                LayerItem l = TypeCaster.cast(r, LayerItem.class);
                if (l != null) {
                    kind[0] = l.getKind();
                    if (l.getBlendMode() != 0 && (kind[0] == 2 || kind[0] == 1)) {
                        blendMode[0] = l.getBlendMode();
                    }
                }
                output.addItem(r);
                // Padding is based on this resource's own size. Example: size 13 → 3 bytes
                // skipped; size 16 → none.
                if (r.getSize() % 4 != 0) {
                    stream.seek(4 - r.getSize() % 4L, 1);
                }
            } catch (RuntimeException e) {
                // On failure, layers owned by a nested resource are disposed before the exception
                // is rethrown.
                NestedLayerResource nested = TypeCaster.cast(r, NestedLayerResource.class);
                if (nested != null && nested.getLayers() != null) {
                    LayerBase[] arr = nested.getLayers();
                    int i = 0;
                    while (i < arr.length) {
                        LayerBase l = arr[i];
                        if (l != null && !l.getDisposed()) {
                            l.dispose();
                        }
                        i = i + 1;
                    }
                }
                throw e;
            }
        }

        return output;
    }

    /**
     * Reads the layer resource.
     *
     * @param stream       The stream.
     * @param context      The context.
     * @param limit        The limit.
     * @return The layer resource, or null if its data exceeds the limit.
     */
    private static LayerResource readResource(OffsetStream stream, LayerContext context, long limit) {
        // The factory is tried first; only when it does not recognise the header is the header
        // read by hand into a RawResource.
        LayerResource resource = ResourceFactory.read(stream.getBaseStream(), context.getVersion());
        if (resource == null) {
            // Header layout: signature at 0, key at 4 and data length at 8, each 32-bit.
            byte[] buf = StreamUtil.readBytes(stream, RESOURCE_HEADER_SIZE);
            int dataLength = ByteUtil.readInt32(buf, 8);
            // A length larger than the room left before the limit returns null; the header bytes
            // stay consumed.
            if (dataLength > limit - stream.getPosition()) {
                return null;
            }
            int signature = ByteUtil.readInt32(buf, 0);
            int key = ByteUtil.readInt32(buf, 4);
            // All 12 header bytes are decoded as Latin-1, but only the first two characters are
            // checked against the required prefix.
            String signatureText = EncodingProvider.getEncoding("Latin1").getString(buf, 0, buf.length);
            if (!StringFormatter.startsWith(signatureText, "8B"))
                throw new ImageFormatException(StringFormatter.concat(new String[]{"Wrong resource signature ", signatureText}));

            resource = new RawResource(signature, key);
            ((RawResource)resource).setContent(StreamUtil.readBytes(stream, (long) dataLength));
        }
        // Both the factory and raw paths initialise the resource with the context before it is
        // returned.
        resource.initialize(context);
        return resource;
    }

    /**
     * Creates the layer.
     *
     * @param context   The context.
     * @param palette   The palette.
     * @param result    The result.
     * @param resources The resources.
     * @param kind      The kind.
     * @return The result layer.
     */
    private static LayerBase createLayer(LayerContext context, Palette palette, LayerLoadResult result, ObjectList<LayerResource> resources, int kind) {
        // The layer type comes from the first resource that matches a known marker class; 1 means
        // none matched.
        byte layerType = getLayerType(resources);
        LayerResource[] resourceArr = resources.toArray(new LayerResource[0]);
        LayerBase layer;
        if (layerType == 2) {
            layer = TypedLayerFactory.create(context, palette, result, resourceArr);
        } else if (layerType == 5) {
            // Smart-object layers return directly and receive their resources through the
            // constructor, so the setResources call at the end is skipped.
            return new SmartObjectLayer(context, palette, result.getLinkedContext(), resourceArr);
        } else if (layerType == 3) {
            layer = null;
            LayerContext layerContext = context;
            int i = 0;
            // Resources are checked in order and the first match wins. A Cell only decides for
            // color modes 3 and 4; in any other mode the same resource is also checked against the
            // later marker types.
            while (i < resourceArr.length) {
                LayerResource res = resourceArr[i];
                if (TypeCaster.isInstance(res, ShapeMarker.class)) {
                    layer = ShapeLayerBuilder.create(layerContext, resourceArr);
                    break;
                }
                if (TypeCaster.isInstance(res, Cell.class)) {
                    int mode = layerContext.getColorMode();
                    if (mode == 3) {
                        layer = TypeLayerBuilder.create(layerContext, resourceArr);
                        break;
                    }
                    if (mode == 4) {
                        layer = GradientLayerBuilder.create(layerContext, resourceArr);
                        break;
                    }
                }
                if (TypeCaster.isInstance(res, DocumentStyles.class)) {
                    layer = StylesLayerBuilder.create(layerContext, resourceArr);
                    break;
                }
                if (TypeCaster.isInstance(res, PathMarker.class)) {
                    layer = PathLayerBuilder.create(layerContext, resourceArr);
                    break;
                }
                if (TypeCaster.isInstance(res, FontFolderOptions.class)) {
                    layer = FontLayerBuilder.create(layerContext, resourceArr);
                    break;
                }
                if (TypeCaster.isInstance(res, PatternMarker.class)) {
                    layer = new GenericLayerBuilder(layerContext, resourceArr);
                    break;
                }
                if (TypeCaster.isInstance(res, LineMarker.class)) {
                    layer = LineLayerBuilder.create(layerContext, resourceArr);
                    break;
                }
                if (TypeCaster.isInstance(res, TextRecordData.class)) {
                    layer = TextLayerBuilder.create(layerContext, resourceArr);
                    break;
                }
                if (TypeCaster.isInstance(res, CellRange.class)) {
                    layer = new ContentLayerBuilder(layerContext, resourceArr);
                    break;
                }
                if (TypeCaster.isInstance(res, VectorMarker.class)) {
                    layer = new BlackAndWhiteAdjustmentLayer(layerContext, resourceArr);
                    break;
                }
                i = i + 1;
            }
            // When no resource matches a builder, a plain layer is used so a layer is always
            // returned.
            if (layer == null) {
                layer = LayerBase.create(context, palette, result.getLinkedContext());
            }
        } else if (layerType == 4) {
            layer = VectorLayerBuilder.create(context, palette, resourceArr, result);
            // The vector builder can return null, in which case a plain layer is used.
            if (layer == null) {
                layer = LayerBase.create(context, palette, result.getLinkedContext());
            }
        } else if (kind == 1 || kind == 2) {
            layer = new LayerGroup(context, palette);
        } else if (kind == 3) {
            layer = new SimpleLayer(context, palette);
        } else {
            layer = LayerBase.create(context, palette, result.getLinkedContext());
        }
        // Every layer built in this method, except the smart-object case, receives the full
        // resource array here.
        layer.setResources(resourceArr);
        return layer;
    }

    /**
     * Gets the type of the layer.
     *
     * @param resources The list of resources.
     * @return The type of the layer.
     */
    private static byte getLayerType(ObjectList<LayerResource> resources) {
        // Scans in resource order and skips nulls. Within one resource, the checks run in the
        // order color/gradient (2), adjustment (3), layer set (4), warp (5); an empty list yields
        // 1.
        Iterator<LayerResource> enumerator = resources.iterator();
        try {
            while (enumerator.hasNext()) {
                LayerResource res = enumerator.next();
                if (res == null) {
                    continue;
                }
                if (TypeCaster.isInstance(res, ColorMarker.class) || TypeCaster.isInstance(res, GradientMarker.class)) {
                    return 2;
                } else if (TypeCaster.isInstance(res, AdjustmentMarker.class)) {
                    return 3;
                } else if (TypeCaster.isInstance(res, LayerSet.class)) {
                    return 4;
                } else if (TypeCaster.isInstance(res, WarpData.class)) {
                    return 5;
                }
            }
        } finally {
            if (TypeCaster.is(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        return 1;
    }

    /**
     * Reads the global layer mask block header.
     *
     * @param stream The stream.
     * @return The header.
     */
    private static ImageHeader readImageHeader(OffsetStream stream) {
        // Reads 13 bytes: color space, four color components and opacity as 16-bit values at even
        // offsets, then the 1-byte kind at offset 12.
        ImageHeader header = new ImageHeader();
        byte[] buf = StreamUtil.readBytes(stream, LAYER_INFO_HEADER_SIZE);
        header.setColorSpace(ByteUtil.readInt16(buf, 0));
        header.setColorComponent1(ByteUtil.readInt16(buf, 2));
        header.setColorComponent2(ByteUtil.readInt16(buf, 4));
        header.setColorComponent3(ByteUtil.readInt16(buf, 6));
        header.setColorComponent4(ByteUtil.readInt16(buf, 8));
        header.setOpacity(ByteUtil.readInt16(buf, 10));
        header.setKind(buf[12]);
        return header;
    }

    /**
     * Reads the channel image data of the layers.
     *
     * @param stream       The stream.
     * @param depth        The channel bit depth.
     * @param count        The layers count.
     * @param layers       The layers.
     * @param layerLengths The channel data lengths per layer.
     * @param version      The file version.
     * @param resolver     The progress handler.
     */
    private static void readChannelImageData(OffsetStream stream, short depth, int count, ObjectList<LayerBase> layers,
            PageTable<LongItemList<Long>> layerLengths, int version, ProgressHandler resolver) {
        // Layer i uses the lengths recorded for record i, so count must not exceed the number of
        // layers or lengths read from the records.
        for (int layerIndex = 0; layerIndex < count; layerIndex++) {
            LayerBase layer = layers.get_Item(layerIndex);
            ProgressReporter.report(resolver, ProgressStage.RelativeProgress);
            if (layer.getChannels() != null && layer.getChannels().length > 0) {
                // Extended mask info is needed only for channel -3, whose bounds and row size come
                // from the real coordinates.
                ExtendedLayerInfo extendedMask = TypeCaster.cast(layer.getMaskInfo(), ExtendedLayerInfo.class);
                for (int channelIndex = 0; channelIndex < layer.getChannels().length; channelIndex++) {
                    // Regular channels use the layer's own row size, width and height; mask
                    // channels replace these below.
                    int rowSize = layer.getChannelRowSize(depth);
                    ChannelInfo channel = layer.getChannels()[channelIndex];
                    int height = layer.getHeight();
                    int width = layer.getWidth();
                    // Mask channels (-2 and -3) use the mask bounds
                    if (channel.getChannelId() == -3 || channel.getChannelId() == -2) {
                        if (layer.getMaskInfo() == null) {
                            UserMaskResource userMask = (UserMaskResource) layer.getResource(TypeCaster.typeOf(UserMaskResource.class));
                            if (userMask == null) {
                                // With no mask info and no user-mask resource, the whole declared
                                // length, including the compression field, is skipped and the
                                // channel is left unread.
                                stream.seek(layerLengths.get(layerIndex).get_Item(channelIndex).longValue(), 1);
                                continue;
                            }
                            // Mask info is built from the user-mask resource against the canvas
                            // size so the channel has bounds to decode into.
                            applyMaskTransform(layer, userMask, layer.getContext().getWidth(), layer.getContext().getHeight());
                        }
                        Rectangle2 maskBounds = layer.getMaskInfo().getBounds();
                        rowSize = layer.getMaskRowSize(depth);
                        // Example: realLeft 10, realRight 110, realTop 5, realBottom 55 → a real
                        // mask rectangle of 100 × 50.
                        if (channel.getChannelId() == -3 && extendedMask != null) {
                            maskBounds = new Rectangle2(extendedMask.getRealLeft(), extendedMask.getRealTop(),
                                    extendedMask.getRealRight() - extendedMask.getRealLeft(),
                                    extendedMask.getRealBottom() - extendedMask.getRealTop());
                            rowSize = layer.getRealMaskRowSize(depth);
                        }
                        height = maskBounds.getHeight();
                        width = maskBounds.getWidth();
                    }
                    // The 2-byte compression code is counted in the channel length, so the payload
                    // is length − 2.
                    channel.setCompression(ByteUtil.readInt16(StreamUtil.readBytes(stream, 2), 0));
                    long dataStart = stream.getPosition();
                    long channelLength = layerLengths.get(layerIndex).get_Item(channelIndex).longValue();
                    // The length must cover at least the compression code, and the payload must
                    // fit in a Java array.
                    if (channelLength < 2 || channelLength - 2 > Integer.MAX_VALUE) {
                        throw new ImageLoadException("Incorrect channel data length in the channel information");
                    }
                    channel.setCompressedData(StreamUtil.readBytes(stream, channelLength - 2));
                    long dataEnd = stream.getPosition();
                    // The payload is decoded from the copied bytes; the stream is returned to
                    // dataEnd at the end of the channel, so the declared length always decides
                    // where the next channel starts.
                    stream.seek(dataStart, 0);
                    ByteArrayReader reader = new ByteArrayReader(channel.getCompressedData());
                    switch (channel.getCompression()) {
                        case 0:
                            // Compression 0 is raw: exactly rowSize × height bytes are taken from
                            // the start of the payload.
                            channel.setData(reader.readBytes(0, (long) getChannelDataSize(rowSize, height)));
                            break;
                        case 1: {
                            channel.setData(new byte[getChannelDataSize(rowSize, height)]);
                            long offset = 0;
                            // Skip the byte counts of the compressed rows
                            if (reader.getLength() > 0) {
                                // For RLE, the per-row byte counts come first and are skipped: 2
                                // bytes each in version 1, 4 in version 2. Example: 100 rows,
                                // version 1 → offset 200.
                                for (int row = 0; row < height; row++) {
                                    if (version == 2) {
                                        reader.readSLong(offset);
                                        offset += 4;
                                    } else {
                                        reader.readSShort(offset);
                                        offset += 2;
                                    }
                                }
                            }
                            // A negative remainder means the row-count table alone is longer than
                            // the payload.
                            int remaining = channel.getCompressedData().length - (int) offset;
                            if (remaining < 0) {
                                throw new ImageLoadException("Incorrect compressed data in the channel information");
                            }
                            MemoryStream rleStream = new MemoryStream(channel.getCompressedData(), (int) offset, remaining);
                            try {
                                for (int row = 0; row < height; row++) {
                                    // Each row is decoded into its own slice starting at row ×
                                    // rowSize, so rows cannot overlap.
                                    ChannelInfo.decodeRle(rleStream, channel.getData(), row * rowSize, rowSize);
                                }
                            } finally {
                                rleStream.dispose();
                            }
                            break;
                        }
                        case 3: {
                            // Compression 3 uses a decompressor chosen by bit depth; the output is
                            // sized from the layer's height, not from mask bounds.
                            ChannelDecompressor decompressor = createDecompressor(depth, channel.getCompressedData(), layer.getSize());
                            channel.setData(new byte[getChannelDataSize(rowSize, layer.getSize().getHeight())]);
                            decompressor.decompress(channel.getData());
                            break;
                        }
                        default:
                            // Any other compression code, including 2, stops loading with a
                            // message naming the code through ImageCompression.
                            throw new NotImplementedException(StringFormatter.concat(new String[]{"This compression method is not supported: ",
                                    EnumFormatter.toString(ImageCompression.class, channel.getCompression())}));
                    }
                    if (channel.getChannelId() == -2) {
                        LayerInfo maskInfo = layer.getMaskInfo();
                        // Mask data is kept only when its length equals the mask width × height.
                        // Example: a 100 × 50 mask needs 5000 bytes; any other length stores an
                        // empty array.
                        if (maskInfo.getWidth() * maskInfo.getHeight() == channel.getData().length) {
                            maskInfo.setMaskData(channel.getData());
                        } else {
                            maskInfo.setMaskData(new byte[0]);
                        }
                    }
                    if (channel.getChannelId() == -3 && extendedMask != null) {
                        extendedMask.setRealMaskData(channel.getData());
                    }
                    // Ends every channel at the position just after its declared payload.
                    stream.seek(dataEnd, 0);
                }
            }
        }
    }

    /**
     * Gets the size of the decoded channel data.
     *
     * @param rowSize The row size in bytes.
     * @param height  The number of rows.
     * @return The size of the channel data.
     */
    private static int getChannelDataSize(int rowSize, int height) {
        // The product is computed in long so that it cannot overflow. Example: rowSize 70000 ×
        // height 70000 = 4.9 billion, which exceeds Integer.MAX_VALUE and is rejected.
        long size = (long) rowSize * height;
        if (rowSize < 0 || height < 0 || size > Integer.MAX_VALUE) {
            throw new ImageLoadException("Incorrect channel size in the channel information");
        }
        return (int) size;
    }

    /**
     * Reads the layer blending ranges.
     *
     * @param stream The stream.
     * @return The blending ranges, or null if the block is too short.
     */
    private static ColorValue2 readBlendingRanges(OffsetStream stream) {
        ColorValue2 ranges = null;
        // The length is read as unsigned. Blocks shorter than 8 bytes have no composite range and
        // are skipped whole, returning null.
        long length = ByteUtil.readUInt32(StreamUtil.readBytes(stream, 4), 0);
        if ((length & 0xffffffffL) >= 8) {
            long end = stream.getPosition() + (length & 0xffffffffL);
            byte[] buf = StreamUtil.readBytes(stream, 8);
            ranges = new ColorValue2();
            ranges.setCompositeRange(new BlendRange());
            ranges.getCompositeRange().setSource(ByteUtil.readInt32(buf, 0));
            ranges.getCompositeRange().setDestination(ByteUtil.readInt32(buf, 4));
            // After the 8-byte composite range, each 8-byte pair is one channel range. Example:
            // length 40 → composite plus (40 − 8) / 8 = 4 channel ranges.
            BlendRange[] channelRanges = new BlendRange[(int) ((end - stream.getPosition()) / 8)];
            for (int i = 0; i < channelRanges.length; i++) {
                byte[] rangeBuf = StreamUtil.readBytes(stream, 8);
                BlendRange range = new BlendRange();
                range.setSource(ByteUtil.readInt32(rangeBuf, 0));
                range.setDestination(ByteUtil.readInt32(rangeBuf, 4));
                channelRanges[i] = range;
            }
            ranges.setChannelRanges(channelRanges);
        } else {
            stream.seek(length & 0xffffffffL, 1);
        }
        return ranges;
    }

    /**
     * Gets the layer bounds.
     *
     * @param resources The resources.
     * @param width     The image width.
     * @param height    The image height.
     * @return The rect.
     */
    private static Rectangle2 getLayerBounds(ObjectList<LayerResource> resources, int width, int height) {
        // Only the first user-mask resource counts; without one, the bounds are empty and
        // readLayerChannels falls back to the full canvas.
        UserMaskResource result = null;
        Iterator<LayerResource> enumerator = resources.iterator();
        try {
            while (enumerator.hasNext()) {
                LayerResource res = enumerator.next();
                result = TypeCaster.cast(res, UserMaskResource.class);
                if (result != null) {
                    break;
                }
            }
        } finally {
            if (TypeCaster.is(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        if (result != null) {
            return new ImageBoundsCalculator(result, width, height).getBounds();
        } else {
            return Rectangle2.empty();
        }
    }

    /**
     * Creates the decompressor.
     *
     * @param depth The depth.
     * @param data  The compressed data.
     * @param size  The decompressed data size.
     * @return The decompressor.
     */
    private static ChannelDecompressor createDecompressor(int depth, byte[] data, Size2 size) {
        ChannelDecompressor cx = null;
        // Only 8-, 16- and 32-bit channels have a zip decompressor; any other depth stops loading.
        if (depth == 8) {
            cx = new Zip8Decompressor(data, size);
        } else if (depth == 16) {
            cx = new Zip16Decompressor(data, size);
        } else if (depth == 32) {
            cx = new Zip32Decompressor(data, size);
        } else {
            throw new ImageFormatException("Zip decompression only declared for 32, 16, and 8 bit channels");
        }
        return cx;
    }

    /**
     * Reads the nested resource.
     *
     * @param res     The resource.
     * @param context The context.
     * @param palette The palette.
     * @param result  The result.
     * @param resolver The progress handler.
     */
    private static void readNestedResource(NestedLayerResource res, LayerContext context, Palette palette, LayerLoadResult result, ProgressHandler resolver) {
    	OffsetStream nestedStream = null;
        Throwable _nested_throw = null;
        try {
            // The nested content is parsed as a layer-channel block of its own, with the same
            // context, palette and shared result.
            nestedStream = new OffsetStream(new MemoryStream(res.getContent()), true);
            // The resource drops its content reference once the stream has been created, so it
            // ends up holding the parsed layers instead of the raw bytes.
            res.setContent(null);
            // readLayerChannels can itself reach readNestedResource, so nested sections are parsed
            // recursively.
            res.setLayers(readLayerChannels(nestedStream, context, palette, result, resolver));
        } catch (Throwable _nested_caught) {
            _nested_throw = _nested_caught;
            throw _nested_caught;
        } finally {
            if (nestedStream != null) {
                if (_nested_throw != null) {
                    try {
                        nestedStream.close();
                    } catch (Throwable _nested_suppressed) {
                        _nested_throw.addSuppressed(_nested_suppressed);
                    }
                } else {
                    nestedStream.close();
                }
            }
        }
    }

    /**
     * Determines if specified resource is or contains a nested layer resource.
     *
     * @param resourceKey The resource.
     * @param result      Receives the nested layer resource found.
     * @return true if a nested layer resource was found; otherwise, false.
     */
    private static boolean hasLayerResource(LayerResource resourceKey, NestedLayerResource[] result) {
        // A resource that is itself nested wins. Otherwise its children are searched depth-first
        // and the first match is left in result[0], which is null when nothing is found.
        result[0] = TypeCaster.cast(resourceKey, NestedLayerResource.class);
        if (result[0] != null) {
            return true;
        }
        ChildContainer container = TypeCaster.cast(resourceKey, ChildContainer.class);
        if (container != null && container.getChildren() != null) {
            LayerResource[] items = container.getChildren();
            int i = 0;
            while (i < items.length) {
                LayerResource item = items[i];
                if (hasLayerResource(item, result)) {
                    return true;
                }
                i = i + 1;
            }
        }
        return false;
    }

    /**
     * Only static methods are offered, so the private constructor prevents instances.
     */
    private PsdLayerLoader() {
    }
}
