/*
 * Holds image compression settings on top of the shared image options base: a context factory, a
 * mode, an optimization flag, a profile and a compress flag. Cloning goes through memberwiseClone
 * into the copy constructor. That constructor first resets the defaults (mode 1, not optimized),
 * then copyFrom takes all five settings from the source. toMetadata packs the optimization flag,
 * the profile and any XMP data into a new CompressionMetadata object for the encoder side.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.core.media.imaging.fileformats.svg.ContextFactory;
import com.belvovio.comparison.internal.core.media.imaging.internal.encoding.CompressionMetadata;
import com.belvovio.comparison.internal.core.media.imaging.internal.options.ImageLoadOptions;
import com.belvovio.comparison.internal.core.media.imaging.internal.profiles.CompressionProfile;

public class ImageCompressionOptions extends ImageOptionsBase implements ImageLoadOptions {
    private ContextFactory contextFactory;
    private int mode;
    private boolean optimized;
    private CompressionProfile profile;
    private boolean compress;

    public ImageCompressionOptions() {
        this.mode = 1;
        this.optimized = false;
    }

    protected ImageCompressionOptions(ImageCompressionOptions imageCompressionOptions) {
        super(imageCompressionOptions);
        this.mode = 1;
        this.optimized = false;
        copyFrom(imageCompressionOptions);
    }

    public final CompressionProfile getProfile() {
        return this.profile;
    }

    @Override
    public final boolean getCompress() {
        return this.compress;
    }

    @Override
    public final void setCompress(boolean compress) {
        this.compress = compress;
    }

    /**
     * Assigns references, so the source and the copy share the same context factory and profile
     * objects.
     */
    private void copyFrom(ImageCompressionOptions imageCompressionOptions) {
        this.contextFactory = imageCompressionOptions.contextFactory;
        this.mode = imageCompressionOptions.mode;
        this.profile = imageCompressionOptions.profile;
        this.optimized = imageCompressionOptions.optimized;
        this.compress = imageCompressionOptions.compress;
    }

    public final CompressionMetadata toMetadata() {
        CompressionMetadata metadata = new CompressionMetadata();
        metadata.setOptimized(this.optimized);
        metadata.setProfile(this.profile);
        // XMP goes in as its XML string. When no XMP data is set, the metadata receives null
        // instead of the call failing.
        metadata.setXmp(getXmpData() != null ? getXmpData().getXmlValue() : null);
        return metadata;
    }

    @Override
    protected Object memberwiseClone() {
        return new ImageCompressionOptions(this);
    }
}
