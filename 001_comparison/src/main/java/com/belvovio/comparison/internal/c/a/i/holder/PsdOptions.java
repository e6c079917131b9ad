/*
 * Holds PSD settings on top of the shared image options base: version, channel count, color mode,
 * bits per channel, file format version, mask and layer flags, layer info and a list of resource
 * blocks. All three constructors set the same defaults. The two copying constructors then call
 * copyFrom, which takes every setting from another PsdOptions, given either directly or as a
 * raster image's options. Setting non-null XMP data also merges an XMP resource into the resource
 * list. getPageProvider derives raw pixel settings from the color mode.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.core.media.imaging.Palette;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.core.media.imaging.exceptions.common.InvalidOperationException2;
import com.belvovio.comparison.internal.linelayout.RasterImage;
import com.belvovio.comparison.internal.core.media.imaging.internal.psd.ResourceBlock;
import com.belvovio.comparison.internal.core.media.imaging.internal.resources.XmpResource;
import com.belvovio.comparison.internal.core.media.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;

public class PsdOptions extends ImageOptionsBase {
    /**
     * Final, so the list object lasts as long as the options. setResources replaces the list's
     * contents, not the list itself.
     */
    private final ObjectList<ResourceBlock> resources;
    private LayerInfo layerInfo;
    private int version;
    private short channelCount;
    private byte fileFormatVersion;
    private short colorMode;
    private short bitsPerChannel;
    private short height;
    private boolean hasMask;
    private boolean hasLayers;

    public PsdOptions() {
        // Defaults repeated in every constructor: version 6, one channel, color mode 3, 8 bits per
        // channel, height 4, no mask, layers on, file format version 1.
        this.resources = new ObjectList<>();
        this.version = 6;
        this.channelCount = (short) 1;
        this.colorMode = (short) 3;
        this.bitsPerChannel = (short) 8;
        this.height = (short) 4;
        this.hasMask = false;
        this.hasLayers = true;
        this.fileFormatVersion = (byte) 1;
    }

    public PsdOptions(PsdOptions psdOptions) {
        super(psdOptions);
        this.resources = new ObjectList<>();
        this.version = 6;
        this.channelCount = (short) 1;
        this.colorMode = (short) 3;
        this.bitsPerChannel = (short) 8;
        this.height = (short) 4;
        this.hasMask = false;
        this.hasLayers = true;
        this.fileFormatVersion = (byte) 1;
        copyFrom(psdOptions);
    }

    /**
     * Package-private; fromRasterImage is the public route. Every PSD setting comes from the
     * options already attached to the raster image.
     */
    PsdOptions(RasterImage rasterImage) {
        super(rasterImage);
        this.resources = new ObjectList<>();
        this.version = 6;
        this.channelCount = (short) 1;
        this.colorMode = (short) 3;
        this.bitsPerChannel = (short) 8;
        this.height = (short) 4;
        this.hasMask = false;
        this.hasLayers = true;
        this.fileFormatVersion = (byte) 1;
        copyFrom(rasterImage.getOptions());
    }

    public static PsdOptions fromRasterImage(RasterImage rasterImage) { return new PsdOptions(rasterImage); }

    @Override
    public void setXmpData(XmpMetadata xmpMetadata) {
        super.setXmpData(xmpMetadata);
        // With null, only the base setter runs, and the resource list is not touched.
        if (xmpMetadata != null) {
            XmpResource xmpResource = new XmpResource();
            xmpResource.setXmpData(xmpMetadata);
            // The current list is read, merged with the new XMP resource by
            // RasterImage.updateResources, and written back through setResources, which clears and
            // refills it.
            setResources(RasterImage.updateResources(getResources(), xmpResource, true));
        }
    }

    public final ResourceBlock[] getResources() { return this.resources.toArray(new ResourceBlock[0]); }

    public final void setResources(ResourceBlock[] resourceBlocks) {
        // Clearing first means the list ends up holding exactly the given blocks. A null array
        // leaves it empty.
        this.resources.clear();
        if (resourceBlocks != null) {
            this.resources.addRange(resourceBlocks);
        }
    }

    public int getVersion() { return this.version; }

    public void setVersion(int version) { this.version = version; }

    public short getChannelCount() { return this.channelCount; }

    public void setChannelCount(short channelCount) { this.channelCount = channelCount; }

    public final byte getFileFormatVersion() { return this.fileFormatVersion; }

    public final void setFileFormatVersion(byte fileFormatVersion) {
        // Only versions 1 and 2 are accepted. Any other value throws and keeps the previous
        // version.
        if (fileFormatVersion == 2 || fileFormatVersion == 1) {
            this.fileFormatVersion = fileFormatVersion;
            return;
        }
        throw new InvalidOperationException2("Unknown Photoshop File Format Version");
    }

    public short getColorMode() { return this.colorMode; }

    public void setColorMode(short colorMode) { this.colorMode = colorMode; }

    public short getBitsPerChannel() { return this.bitsPerChannel; }

    public void setBitsPerChannel(short bitsPerChannel) { this.bitsPerChannel = bitsPerChannel; }

    public short getHeight() { return this.height; }

    public void setHeight(short height) { this.height = height; }

    public boolean hasMask() { return this.hasMask; }

    public boolean hasLayers() { return this.hasLayers; }

    public final LayerInfo getLayerInfo() { return this.layerInfo; }

    @Override
    public RawDataSettings getPageProvider() {
        RawDataSettings rawDataSettings = new RawDataSettings();
        rawDataSettings.setPixelDataFormat(PixelFormat.getDefaultFormat());
        // For color modes 8 and 2, the pixel data is palette based: a single 8-bit channel plus a
        // color palette. Every other mode keeps the default pixel format and gets no palette.
        if (this.colorMode == 8 || this.colorMode == 2) {
            Palette palette = getPalette();
            if (palette == null) {
                // Falls back to a default palette when none has been set.
                palette = TiffPalettes.createDefault(false);
            }
            rawDataSettings.setColorPalette(palette);
            rawDataSettings.setPixelDataFormat(PixelFormat.of(new int[]{8}, 2, null));
        }
        return rawDataSettings;
    }

    private void copyFrom(PsdOptions psdOptions) {
        this.bitsPerChannel = psdOptions.bitsPerChannel;
        this.height = psdOptions.height;
        this.colorMode = psdOptions.colorMode;
        this.version = psdOptions.version;
        this.fileFormatVersion = psdOptions.fileFormatVersion;
        this.channelCount = psdOptions.channelCount;
        // Resources are copied before setXmpData, so the XMP resource that the overriding setter
        // adds lands in the copied list. In the other order, setResources would wipe it out.
        setResources(psdOptions.getResources());
        this.hasMask = psdOptions.hasMask;
        this.hasLayers = psdOptions.hasLayers;
        setXmpData(psdOptions.getXmpData());
        // Layer info is shared by reference with the source.
        this.layerInfo = psdOptions.layerInfo;
    }

    @Override
    protected Object memberwiseClone() {
        return new PsdOptions(this);
    }
}
