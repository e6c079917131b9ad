/*
 * Caches per-document resources: image entries keyed by a content hash, parsed font contexts keyed
 * by a name generated from a font descriptor, and numbered bookmark names. A font descriptor is
 * hashed into a 16-byte identifier, which is formatted into a name under the base URI. That name
 * keys the parsed font, whose fill-style set collects the glyphs that extractText sees. Images are
 * first decoded through a byte cache, then keyed by ImageCompression.computeKey, decompressed if
 * flagged, and named from an incrementing counter. Caches and counters last for the life of the
 * instance.
 */
package com.belvovio.comparison.internal.documentcache;

import com.belvovio.comparison.internal.core.engine.shared.common.fonts.FontCollection;
import com.belvovio.comparison.internal.core.engine.shared.common.fonts.FontContainer;
import com.belvovio.comparison.internal.shapes.core.rendering.PathContext;
import com.belvovio.comparison.internal.core.engine.shared.common.fonts.FontParser;
import com.belvovio.comparison.internal.core.engine.shared.common.fonts.FontDataStream;
import com.belvovio.comparison.internal.core.engine.shared.common.fonts.FontEntry;
import com.belvovio.comparison.internal.core.engine.shared.common.fonts.Glyph;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.core.engine.shared.runtime.system.ByteConverter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.shared.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.engine.shared.collections.generic.IItemList;
import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shared.common.streams.ResourceStream;
import com.belvovio.comparison.internal.core.engine.shared.common.text.TextBuffer;
import com.belvovio.comparison.internal.core.engine.shared.common.util.StringDictionary;
import com.belvovio.comparison.internal.core.engine.shared.common.util.ByteUtil;
import com.belvovio.comparison.internal.core.engine.shared.common.output.ResourceOptions;
import com.belvovio.comparison.internal.core.engine.shared.common.output.ResourceEntry;
import com.belvovio.comparison.internal.core.engine.shared.common.output.PathUtil;
import com.belvovio.comparison.internal.core.engine.shared.common.typography.FontDescriptor;
import com.belvovio.comparison.internal.core.engine.shared.common.imaging.ImageCompression;
import com.belvovio.comparison.internal.core.engine.shared.common.io.DataStream;
import com.belvovio.comparison.internal.core.engine.shared.common.formats.ImageFormats;

public abstract class DocumentContentCache
{
    private final TextBuffer textBuilder = new TextBuffer();
    private final String baseUri;
    private final Dictionary2<Integer, ImageEntry> imageCache = new Dictionary2<Integer, ImageEntry>();
    private final Dictionary2<Integer, byte[]> bytesCache = new Dictionary2<Integer, byte[]>();
    /**
     * Keyed by the name from resolvePartName, so descriptors that hash to the same identifier
     * share one parsed context and one glyph set.
     */
    private final StringDictionary<PathContext> partCache = new StringDictionary<PathContext>();
    private final Dictionary2<Identifier, String> partNameCache = new Dictionary2<Identifier, String>();
    private final Dictionary2<String, String> bookmarkNames = new Dictionary2<String, String>();
    /**
     * Read with post-increment, so the first bookmark is bookmark_0.
     */
    private int bookmarkCounter;
    /**
     * Advanced before use in nextImageIndex, so the first image is named image1.
     */
    private int imageCounter;
    private ResourceOptions options;

    /**
     * Appended to by addPendingEntry with no duplicate check; getEntries hands out this live list.
     */
    private ItemList<ResourceEntry> entries;

    // <Methods>
    protected DocumentContentCache(String baseUri)
    {
        this.options = new ResourceOptions();
        this.entries = new ItemList<ResourceEntry>();
        this.baseUri = baseUri;
    }

    public String getPartName(FontDescriptor part)
    {
        String name = resolvePartName(part);
        return name;
    }

    /**
     * Looks up twice: the raw bytes are decoded through bytesCache, then the image key is computed
     * from the decoded bytes. On a miss, decompression replaces the bytes before naming, so the
     * stored entry holds decompressed data while its key came from the form before decompression.
     */
    public ImageEntry getImage(byte[] key, ImageCompression hash)
    {
        key = getDecodedBytes(key);
        int md5LoDword = ImageCompression.computeKey(key, hash);
        ImageEntry[] wrapImage = new ImageEntry[] { null };
        boolean[] createNew = new boolean[] { (imageCache.tryGetValue(md5LoDword, wrapImage) == false) };
        ImageEntry image = wrapImage[0];
        if (createNew[0])
        {
            if (hash != null && hash.isCompressed())
            {
                DataStream decompressedStream = hash.decompress(key);
                try
                {
                    key = ImageBytes.readAll(decompressedStream);
                }
                finally
                {
                    if (decompressedStream != null)
                        decompressedStream.dispose();
                }
            }

            // The file extension and content type are both detected from the final bytes, so a
            // decompressed image is named after its real format.
            image = new ImageEntry(buildImageName(key), ImageFormats.getContentType(key), key);
            imageCache.set_Item(md5LoDword, image);
        }

        return image;
    }
    
    /**
     * Empty here, so calling it clears none of the caches or counters.
     */
    public void reset()
    {
    }

    /**
     * Gives a stable alias per distinct name: the first new name yields bookmark_0, the next new
     * one bookmark_1, and repeated names return their earlier alias.
     */
    public final String getBookmarkName(String name)
    {
        String[] wrapResult = new String[] { null };
        boolean result = bookmarkNames.tryGetValue(name, wrapResult);
        String existing = wrapResult[0];
        if (result)
        {
            return existing;
        }

        String bookmark = StringUtil.format("bookmark_{0}", bookmarkCounter++);
        bookmarkNames.set_Item(name, bookmark);
        return bookmark;
    }

    /**
     * Parses or reuses the font for the part, adds each glyph for the text to the font's
     * fill-style set, and returns the text with the bidi controls stripped. The glyph array goes
     * back through state[0], so state needs at least one slot.
     */
    public final String extractText(FontDescriptor part, String code, Glyph[][] state)
    {
        PathContext context = getPart(part);
        // textBuilder is an instance field shared by every call, so it is cleared before each use.
        textBuilder.setLength(0);
        Glyph[] states = context.getGlyphs(code);
        for (int i = 0; i < states.length; i++)
        {
            // The contains check keeps the fill-style set free of duplicate glyphs across repeated
            // calls.
            if (!context.getFillStyle().contains(states[i]))
            {
                context.getFillStyle().add(states[i]);
            }
        }

        // Skip the bidirectional embedding/override control characters U+202A..U+202E
        for (int i = 0; i < code.length(); i++)
        {
            if (code.charAt(i) < (char)8234 || code.charAt(i) > (char)8238)
            {
                textBuilder.append(code.charAt(i));
            }
        }

        state[0] = states;
        return textBuilder.toString();
    }

    public final void addPendingEntry(int key, String name)
    {
        entries.addItem(new ResourceEntry(key, name));
    }
    // </Methods>

    // <Private Methods>
    private byte[] getDecodedBytes(byte[] bytes)
    {
        // The cache is keyed only by this int hash, so any input with an equal hash returns the
        // bytes stored first for it.
        int hashCode = ArrayBase.wrap(bytes).hashCode();
        byte[][] decodedBytes = new byte[][] { null };
        boolean[] createNew = new boolean[] { (bytesCache.tryGetValue(hashCode, decodedBytes) == false) };
        if (createNew[0])
        {
            decodedBytes[0] = ImageBytes.decode(bytes);
            bytesCache.set_Item(hashCode, decodedBytes[0]);
        }

        return decodedBytes[0];
    }

    /**
     * Reads the whole font stream and opens it as a collection. It picks the entry whose name
     * equals the family name; the loop does not break, so the last match wins. It falls back to
     * entry 0 when nothing matches or when enumeration throws.
     */
    private PathContext getPart(FontDescriptor part)
    {
        String name = resolvePartName(part);
        PathContext[] result = new PathContext[] { null };
        boolean[] createNew = new boolean[] { (partCache.tryGetValue(name, result) == false) };
        if (createNew[0])
        {
            ResourceStream stream = part.getFontSource().openStream();
            try
            {
                byte[] bytes = ByteUtil.readAllBytes(stream);
                FontContainer container = new FontCollection(new FontDataStream(bytes));
                FontEntry info = null;
                try
                {
                    for (FontEntry test : container.getEntries())
                    {
                        if (StringUtil.areEqual(part.getFamilyName(), test.getName()))
                        {
                            info = test;
                        }
                    }
                }
                catch (RuntimeException exception)
                {
                    // Any RuntimeException while listing entries falls back to the first face
                    // instead of failing the lookup.
                    info = new FontEntry(0, new FontDataStream(bytes));
                }

                if (info == null)
                {
                    info = new FontEntry(0, new FontDataStream(bytes));
                }

                result[0] = FontParser.parse(info).toContext();
                partCache.set_Item(name, result[0]);
            }
            finally
            {
                // The stream is disposed even when parsing throws, and in that case nothing is
                // cached for the name.
                if (stream != null)
                    stream.dispose();
            }

        }

        return result[0];
    }

    private String buildImageName(byte[] bytes)
    {
        int e = ImageFormats.detectFormat(bytes);
        String ext = ImageFormats.getExtension(e);
        return combineWithBase(StringUtil.format("image{0}.{1}", nextImageIndex(), ext));
    }

    private String resolvePartName(FontDescriptor part)
    {
        // Copies are taken before both the lookup and the insertion, so the cached key is not
        // shared with the one used to format the name.
        Identifier key = buildPartKey(part).copy();
        String[] wrapName = new String[] { null };
        boolean createNew = !partNameCache.tryGetValue(key.copy(), wrapName);
        String name = wrapName[0];
        if (createNew)
        {
            String smno = key.toString("D");
            // The identifier is formatted with the "D" format, given the "odttf" extension and
            // placed under the base URI.
            name = combineWithBase(StringUtil.format("{0}.{1}", smno, "odttf"));
            partNameCache.addItem(key.copy(), name);
        }

        return name;
    }

    /**
     * Packs four ints into 16 bytes: bytes 0-3 hash the name, 4-7 hash the alternate name (or the
     * family name when the alternate name is empty), 8-11 hash the family name, and 12-15 hold the
     * style flags XOR the signature's first int. Null strings are hashed as empty.
     */
    private Identifier buildPartKey(FontDescriptor part)
    {
        byte[] key = new byte[16];
        String partName = part.getName();
        if (partName == null)
        {
            partName = StringUtil.EMPTY;
        }

        ByteUtil.writeInt32(hashString(partName), key, 0);
        partName = part.getFamilyName();
        if (partName == null)
        {
            partName = StringUtil.EMPTY;
        }

        if (!StringUtil.isNullOrEmpty(part.getAlternateName()))
        {
            partName = part.getAlternateName();
        }

        ByteUtil.writeInt32(hashString(partName), key, 4);
        partName = part.getFamilyName();
        if (partName == null)
        {
            partName = StringUtil.EMPTY;
        }

        ByteUtil.writeInt32(hashString(partName), key, 8);
        int keyEnd = 0;
        // The byte cast followed by & 255 keeps only the low eight bits of the style flags, as an
        // unsigned value.
        keyEnd ^= (byte)part.getStyleFlags() & 255;
        // Signatures shorter than four bytes are ignored, so the last field is then just the style
        // byte.
        if (part.getSignature() != null && part.getSignature().length >= 4)
        {
            keyEnd ^= ByteConverter.toInt32(part.getSignature(), 0);
        }

        ByteUtil.writeInt32(keyEnd, key, 12);
        return new Identifier(key);
    }

    private String combineWithBase(String name)
    {
        return PathUtil.combine(baseUri, name);
    }

    // Two interleaved shift-add hashes over pairs of UTF-16 characters
    private static int hashString(String value)
    {
        // Each pass reads four chars and packs two into each int: chars 0-1 feed hash1 and chars
        // 2-3 feed hash2. For "ab", i is 2, so hash1 is updated once and the loop breaks, leaving
        // hash2 at the seed. An empty string skips the loop and returns seed + seed * 1566083941.
        int hash1 = (5381 << 16) + 5381;
        int hash2 = hash1;
        int _src = 0;
        for (int i = value.length(); i > 0; i -= 4)
        {
            char ch1 = value.charAt(_src);
            char ch2 = (i > 1) ? value.charAt(_src + 1) : (char)0;
            char ch3 = (i > 2) ? value.charAt(_src + 2) : (char)0;
            char ch4 = (i > 3) ? value.charAt(_src + 3) : (char)0;
            int подзначение1 = (ch2 << 16) + ch1;
            int подзначение2 = (ch4 << 16) + ch3;
            // >> is an arithmetic shift, so a negative hash spreads its sign bits into the low
            // bits.
            hash1 = ((hash1 << 5) + hash1 + (hash1 >> 27)) ^ подзначение1;
            if (i <= 2)
            {
                break;
            }

            hash2 = ((hash2 << 5) + hash2 + (hash2 >> 27)) ^ подзначение2;
            _src += 4;
        }

        // int arithmetic wraps silently here, which is expected for a hash.
        return hash1 + (hash2 * 1566083941);
    }

    private int nextImageIndex()
    {
        int i = imageCounter + 1;
        imageCounter = i;
        return i;
    }

    public final ResourceOptions getOptions()
    {
        return options;
    }

    public final void setOptions(ResourceOptions value)
    {
        options = value;
    }

    public final StringDictionary<PathContext> getPartCache()
    {
        return partCache;
    }

    /**
     * Returns the live list, so changes made by the caller affect this cache's pending entries.
     */
    public final IItemList<ResourceEntry> getEntries()
    {
        return entries;
    }
    
    /**
     * Gives subclasses direct access to the image map that getImage fills.
     */
    protected final Dictionary2<Integer, ImageEntry> getImageCache()
    {
        return imageCache;
    }
}
