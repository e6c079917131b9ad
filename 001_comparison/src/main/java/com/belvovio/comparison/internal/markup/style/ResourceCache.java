package com.belvovio.comparison.internal.markup.style;

import com.belvovio.comparison.internal.fonts.lookup.FontFace;
import com.belvovio.comparison.internal.core.shared.document.foundation.fonts.FontMetrics;
import com.belvovio.comparison.internal.imaging.bitmap.RasterImage;
import com.belvovio.comparison.internal.core.shared.document.foundation.imaging.ImageDecoder;
import com.belvovio.comparison.internal.core.shared.document.foundation.imaging.ImageFormats;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.DocumentProperties;
import com.belvovio.comparison.internal.core.shared.document.foundation.output.PathUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.StringKeyDictionary;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.interop.TypeUtils;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.runtime.ArrayHelper;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.runtime.Guid;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.runtime.StringUtils;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.runtime.collections.ObjectTable;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.runtime.text.CssStringBuilder;

public abstract class ResourceCache {
    private final ObjectTable imageCache;
    private final ObjectTable normalizedBytes;
    private final StringKeyDictionary<FontMetrics> fontCache;
    private final ObjectTable fontFileNames;
    private final ObjectTable bookmarkNames;
    private final CssStringBuilder textBuilder;
    private int bookmarkCounter;
    private int imageCounter;
    private final String basePath;

    private DocumentProperties customData;

    protected ResourceCache(String basePath) {
        this.textBuilder = new CssStringBuilder();
        this.customData = new DocumentProperties();
        this.imageCache = new ObjectTable();
        this.normalizedBytes = new ObjectTable();
        this.fontCache = new StringKeyDictionary();
        this.fontFileNames = new ObjectTable();
        this.bookmarkNames = new ObjectTable();
        this.basePath = basePath;
    }

    // Hashes the string four characters at a time into two interleaved accumulators.
    private static int computeHash(String text) {
        int hash1 = 352654597;
        int hash2 = hash1;
        int offset = 0;
        int remaining = text.length();
        while (remaining > 0) {
            int first = text.charAt(offset);
            char second = '\u0000';
            if (remaining > 1) {
                second = text.charAt(offset + 1);
            }
            char third = '\u0000';
            if (remaining > 2) {
                third = text.charAt(offset + 2);
            }
            char fourth = '\u0000';
            if (remaining > 3) {
                fourth = text.charAt(offset + 3);
            }
            int lowPair = (second << 16) + first;
            int highPair = (fourth << 16) + third;
            hash1 = (hash1 << 5) + hash1 + (hash1 >> 27) ^ lowPair;
            if (remaining <= 2) break;
            hash2 = (hash2 << 5) + hash2 + (hash2 >> 27) ^ highPair;
            offset += 4;
            remaining -= 4;
        }
        return hash1 + hash2 * 1566083941;
    }

    public String getFontFileName(FontFace fontFace) {
        return buildFontFileName(fontFace);
    }

    public RenderingSettings getImage(byte[] data, ImageDecoder decoder) {
        byte[] normalized = normalizeBytes(data);
        int hash = ImageDecoder.hashOf(normalized);
        RenderingSettings image = (RenderingSettings) this.imageCache.get_Item(hash);
        if (image == null) {
            if (decoder != null && decoder.requiresConversion()) {
                RasterImage rasterImage = decoder.decodeRaster(normalized);
                try {
                    normalized = ImageBytes.encode(rasterImage);
                } finally {
                    if (rasterImage != null) {
                        rasterImage.dispose();
                    }
                }
            }
            image = new RenderingSettings(createImageName(normalized), ImageFormats.mimeType(normalized), normalized);
            this.imageCache.set_Item(hash, image);
        }
        return image;
    }

    public void flush() {
    }

    public String getBookmarkName(String key) {
        String name = (String) this.bookmarkNames.get_Item(key);
        if (name != null) {
            return name;
        }
        name = StringUtils.format("bookmark_{0}", bookmarkCounter++);
        this.bookmarkNames.set_Item(key, name);
        return name;
    }

    public String filterSupportedText(FontFace fontFace, String text) {
        FontMetrics metrics = getFontInfo(fontFace);
        this.textBuilder.setLength(0);
        for (int i = 0; i < text.length(); ++i) {
            if (metrics.getGlyphIndex(text.charAt(i)) < 0) continue;
            // Bidirectional embedding and override control characters are dropped.
            if (text.charAt(i) < '\u202a' || text.charAt(i) > '\u202e') {
                this.textBuilder.append(text.charAt(i));
            }
        }
        return this.textBuilder.toString();
    }

    private byte[] normalizeBytes(byte[] data) {
        int hash = ArrayHelper.wrap(data).hashCode();
        byte[] normalized = TypeUtils.castTo(this.normalizedBytes.get_Item(hash), byte[].class);
        if (normalized == null) {
            normalized = ImageBytes.normalize(data);
            this.normalizedBytes.set_Item(hash, normalized);
        }
        return normalized;
    }

    private FontMetrics getFontInfo(FontFace fontFace) {
        FontMetrics metrics = null;
        String fileName = this.buildFontFileName(fontFace);
        if (this.fontCache.containsKey(fileName)) {
            metrics = this.fontCache.get_Item(fileName);
        }
        if (metrics == null) {
            metrics = new FontMetrics(fontFace, false);
            this.fontCache.addItem(fileName, metrics);
        }
        return metrics;
    }

    private String createImageName(byte[] data) {
        int format = ImageFormats.detectFormat(data);
        return combinePath(StringUtils.format("image{0}.{1}", nextImageId(), ImageFormats.extensionFor(format)));
    }

    private String buildFontFileName(FontFace fontFace) {
        String fileName = TypeUtils.castToString(this.fontFileNames.get_Item(fontFace.getFontData()), String.class);
        if (fileName == null) {
            // The GUID is built from the family name hash and the style.
            byte[] guidBytes = new byte[16];
            BinaryUtils.writeInt(ResourceCache.computeHash(fontFace.getFamilyName()), guidBytes, 0);
            BinaryUtils.writeInt(fontFace.getStyle(), guidBytes, 4);
            Guid guid = new Guid(guidBytes);
            String extension = "odttf";
            String guidText = guid.toString("D");
            fileName = combinePath(StringUtils.format("{0}.{1}", guidText, extension));
            this.fontFileNames.addItem(fontFace.getFontData(), fileName);
        }
        return fileName;
    }

    private String combinePath(String fileName) {
        return PathUtils.combine(this.basePath, fileName);
    }

    private int nextImageId() {
        return ++imageCounter;
    }

    public DocumentProperties getCustomData() {
        return this.customData;
    }

    public StringKeyDictionary<FontMetrics> getFontCache() {
        return this.fontCache;
    }

    protected ObjectTable getImageCache() {
        return this.imageCache;
    }
}
