package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ColorPalette;
import com.belvovio.comparison.internal.imaging.ContainerWrapper;
import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;
import com.belvovio.comparison.internal.imaging.Palette;
import com.belvovio.comparison.internal.codec.imaging.graphics.ResolutionSetting;
import com.belvovio.comparison.internal.codec.imaging.graphics.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.codec.imaging.graphics.core.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.codec.imaging.graphics.core.tags.TiffRationalTagCreator;
import com.belvovio.comparison.internal.codec.imaging.graphics.core.tags.TiffShortTagCreator;
import com.belvovio.comparison.internal.codec.imaging.graphics.core.types.TypeUtils;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.TiffDataType;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.TiffRational;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.enums.TiffAlphaStorage;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.enums.TiffExpectedFormat;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.enums.TiffPhotometrics;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.instancefactory.ITiffTagCreator;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.tifftagtypes.TiffRationalType;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.tiff.tifftagtypes.TiffShortType;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/// <summary>
/// Represents Tiff image loading options
/// </summary>
public class TiffInfo extends ExportOptionsBase {
    /**
     * Lookup by tag ID. It holds the same tag objects as tagList, which keeps insertion order for
     * getTags.
     */
    private final Dictionary2<Integer, TiffDataType> tagMap = new Dictionary2<>();
    private final ItemList<TiffDataType> tagList = new ItemList<>();
    // 0x4949 ("II"), little-endian
    private int byteOrder = 18761;
    private boolean hasAlpha;

    /**
     * Initializes a new instance of the {@link TiffInfo} class.
     * @param expectedFormat The expected emitted format.
     * @param byteOrder The byte order.
     */
    public TiffInfo(TiffExpectedFormat expectedFormat, int byteOrder)
    {
        // Photometric 0 (WhiteIsZero) is the default for the bilevel formats, and the RGB and
        // YCbCr cases overwrite it. Because it is set first, Photometric stays ahead of the other
        // tags in getTags order.
        setPhotometric(0);
        // Each case sets the Compression code: 2 CCITT RLE, 3 Fax3, 4 Fax4, 5 LZW, 7 JPEG, 8
        // Deflate. The NoCompression cases add no Compression tag, which TIFF reads as 1,
        // uncompressed.
        switch (expectedFormat)
        {
            case TiffCcitRle:
                setCompression(2);
                break;
            case TiffCcittFax3:
                setCompression(3);
                break;
            case TiffCcittFax4:
                setCompression(4);
                break;
            case TiffDeflateBw:
                setCompression(8);
                break;
            case TiffDeflateRgb:
                setCompression(8);
                setPhotometric(2);
                // Three 8-bit samples also set SamplesPerPixel to 3.
                setBitsPerSample(new int[] { 8, 8, 8 });
                break;
            case TiffJpegRgb:
                setCompression(7);
                setPhotometric(2);
                setBitsPerSample(new int[] { 8, 8, 8 });
                break;
            case TiffJpegYCbCr:
                setCompression(7);
                setPhotometric(6);
                setBitsPerSample(new int[] { 8, 8, 8 });
                break;
            case TiffLzwBw:
                setCompression(5);
                break;
            case TiffLzwRgb:
                setCompression(5);
                setPhotometric(2);
                setBitsPerSample(new int[] { 8, 8, 8 });
                break;
            case TiffLzwRgba:
                setCompression(5);
                setPhotometric(2);
                // With four samples SamplesPerPixel becomes 4, and ExtraSamples 2 marks the fourth
                // sample as unassociated alpha.
                setBitsPerSample(new int[] { 8, 8, 8, 8 });
                setAlphaStorage(2);
                break;
            case TiffNoCompressionRgb:
                setPhotometric(2);
                setBitsPerSample(new int[] { 8, 8, 8 });
                break;
            case TiffNoCompressionRgba:
                setPhotometric(2);
                setBitsPerSample(new int[] { 8, 8, 8, 8 });
                setAlphaStorage(2);
                break;
        }

        // Assigned after the switch because none of the setters read it.
        this.byteOrder = byteOrder;
    }

    /**
     * Initializes a new instance of the {@link TiffInfo} class.
     * @param expectedFormat The expected emitted format.
     */
    public TiffInfo(TiffExpectedFormat expectedFormat) {
        // 18761 is 0x4949, the little-endian default that the field initializer also uses.
        this(expectedFormat, 18761);
    }

    /**
     * Initializes a new instance of the {@link TiffInfo} class.
     */
    public TiffInfo() {
        // With no arguments the options describe uncompressed 8-bit RGBA.
        this(TiffExpectedFormat.TiffNoCompressionRgba);
    }

    /// <summary>
    /// Gets the information about image format.
    /// </summary>
    @Override
    public ImageFormat Format() {
        return ImageFormat.Tiff;
    }

    /**
     * Gets the information about image draw options.
     */
    @Override
    public ContainerWrapper getDrawOptions() {
        return drawOptions;
    }

    /**
     * Gets the TIFF byte order.
     */
    public int getByteOrder()
    {
        return byteOrder;
    }

    /**
     * Sets the bits per sample in the image.
     */
    public void setBitsPerSample(int[] value)
    {
        // Null and empty arrays are rejected before any tag changes, so a failing call leaves the
        // existing tags intact.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // SamplesPerPixel is taken from the array length. For example, {8, 8, 8, 8} writes
        // BitsPerSample 8,8,8,8 and SamplesPerPixel 4.
        if (value.length == 0)
        {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        }

        // BitsPerSample
        setShortTag(258, value);
        // SamplesPerPixel
        setDefinedShortTag(277, null, value.length & 0xffff);
    }

    /**
     * Sets the type of compression used in the file.
     */
    public void setCompression(int value)
    {
        // Codes not defined in TiffCompressions throw ArgumentOutOfRangeException before any tag
        // is touched.
        setDefinedShortTag(259, TypeUtils.getEnumType(TiffCompressions.class), value);
    }

    /**
     * Gets the color map.
     */
    public int[] getColorMap()
    {
        // Null when no ColorMap tag (320) exists or when that tag is not a SHORT tag.
        return getShortValues(320);
    }

    /**
     * Gets the color palette.
     */
    @Override
    public Palette getPalette()
    {
        // Null when there is no color map or when it holds fewer than three values.
        return getColorPalette();
    }

    /**
     * Sets alpha data storage
     */
    public void setAlphaStorage(int value)
    {
        // Tag 338 is ExtraSamples, and the value must be defined in TiffAlphaStorage.
        setDefinedShortTag(338, TypeUtils.getEnumType(TiffAlphaStorage.class), value);
    }

    /**
     * Sets color space of the image data.
     */
    public void setPhotometric(int value)
    {
        // Tag 262 is PhotometricInterpretation, and the value must be defined in TiffPhotometrics.
        setDefinedShortTag(262, TypeUtils.getEnumType(TiffPhotometrics.class), value);
    }

    /**
     * Gets the image output settings.
     */
    @Override
    public ResolutionSetting getOutputSettings() {
        return super.getOutputSettings();
    }

    /**
     * Sets the image output settings.
     */
    @Override
    public void setOutputSettings(ResolutionSetting value) {
        // The base setting is stored first and then mirrored into XResolution and YResolution as
        // n/1 rationals. For example, 300 dpi gives 300/1.
        super.setOutputSettings(value);
        if (value != null) {
            setXResolution(new TiffRational(TypeUtils.castToLong(value.getHorizontalResolution()), 1L));
            setYResolution(new TiffRational(TypeUtils.castToLong(value.getVerticalResolution()), 1L));
        }
        else
        {
            // Null does not remove the tags. Each tag keeps a single null entry, and the getters
            // return null.
            setXResolution((TiffRational)null);
            setYResolution(null);
        }
    }

    /**
     * Gets the pixels/resolution in x direction.
     */
    public TiffRational getXResolution()
    {
        return getRationalValue(282);
    }

    /**
     * Sets the pixels/resolution in x direction.
     */
    public void setXResolution(TiffRational value)
    {
        setDefinedRationalTag(282, null, value);
    }

    /**
     * Gets the pixels/resolution in y direction.
     */
    public TiffRational getYResolution()
    {
        return getRationalValue(283);
    }

    /**
     * Sets the pixels/resolution in y direction.
     */
    public void setYResolution(TiffRational value)
    {
        setDefinedRationalTag(283, null, value);
    }

    /**
     * Gets collection of tags in IFD of this instance.
     */
    public TiffDataType[] getTags()
    {
        // Tags are listed in the order their IDs were first added.
        return tagList.toArray(new TiffDataType[0]);
    }

    /**
     * Removes tag with specified numerical identifier.
     *
     * @param tagId The tag identifier.
     *
     */
    public boolean removeTag(int tagId)
    {
        boolean removed = false;
        // Returns false and changes nothing when the ID is absent.
        if (tagMap.containsKey(tagId))
        {
            TiffDataType tag = tagMap.get_Item(tagId);
            tagMap.removeItemByKey(tagId);
            tagList.removeItem(tag);
            removed = true;
        }

        return removed;
    }

    /**
     * Adds a TIFF tag.
     *
     * @param tagToAdd The tag to add.
     */
    public void addTag(TiffDataType tagToAdd)
    {
        if (tagToAdd == null)
        {
            throw new ArgumentNullException("tagToAdd");
        }

        // An ID that is already present is not appended again, so getTags lists each ID once, at
        // its first position.
        if (!tagMap.containsKey(tagToAdd.getTagId()))
        {
            tagList.addItem(tagToAdd);
        }
        else
        {
            // A different object with the same ID takes the place of the old one in the list.
            TiffDataType existing = tagMap.get_Item(tagToAdd.getTagId());
            if (existing != tagToAdd)
            {
                for (TiffDataType tag : tagList.toArray(new TiffDataType[0]))
                {
                    tagList.removeItem(tag);
                    tagList.addItem(tag == existing ? tagToAdd : tag);
                }
            }
        }

        // Overwrites any earlier map entry with the same ID.
        tagMap.set_Item(tagToAdd.getTagId(), tagToAdd);
    }

    /**
     * Gets the TIFF tag.
     * <param name="tagId">Tag identifier from IFD.</param>
     * <returns>Instance of the TIFF tag type.</returns>
     */
    public TiffDataType getTag(int tagId)
    {
        TiffDataType dataType = null;
        // Returns null rather than throwing for unknown IDs.
        if (tagMap.containsKey(tagId))
        {
            dataType = tagMap.get_Item(tagId);
        }

        return dataType;
    }

    /**
     * Gets a value the indicates whether image can be previewed.
     */
    @Override
    public boolean isPreviewable() {
        return true;
    }

    /**
     * Gets color palette from color map.
     */
    private Palette getColorPalette()
    {
        ColorPalette palette = null;
        int[] colorMapValues = getColorMap();
        if (colorMapValues != null)
        {
            int[] colorMap = null;
            // in java byte variable is signed so we have to convert it to unsigned
            boolean needsShift = false;
            // If any entry exceeds 255, the map is treated as 16-bit and every entry is reduced to
            // its high byte. Otherwise the values are used as 8-bit.
            for (int colorMapIndex = 0; colorMapIndex < colorMapValues.length; colorMapIndex++)
            {
                if ((colorMapValues[colorMapIndex] & 0xffff) > 0xff)
                {
                    needsShift = true;
                    break;
                }
            }

            if (needsShift)
            {
                colorMap = new int[colorMapValues.length];
                for (int colorMapIndex = 0; colorMapIndex < colorMap.length; colorMapIndex++)
                {
                    // For example, 65535 becomes 255 and 0x8000 becomes 0x80.
                    colorMap[colorMapIndex] = ((colorMapValues[colorMapIndex] & 0xffff) >> 8) & 0xff & 0xffff;
                }
            }
            else
            {
                colorMap = colorMapValues;
            }

            // The map stores all reds, then all greens, then all blues. 768 values give 256
            // entries, with green at i+256 and blue at i+512. Values beyond a multiple of three
            // are ignored.
            int entryCount = colorMap.length / 3;
            if (entryCount > 0)
            {
                int[] colors = new int[entryCount];
                for (int colorIndex = 0; colorIndex < colors.length; colorIndex++)
                {
                    // Alpha is always opaque 0xFF, and the channels are packed as ARGB.
                    colors[colorIndex] = 0xff000000
                            | (((byte)colorMap[colorIndex] & 0xff) << 16)
                            | (((byte)colorMap[colorIndex + entryCount] & 0xff) << 8)
                            | ((byte)colorMap[colorIndex + (entryCount << 1)] & 0xff);
                }

                palette = new ColorPalette(colors, hasAlpha);
            }
        }

        return palette;
    }

    /**
     * Sets the short tag.
     *
     * @param tagId Tag ID.
     * @param values The values.
     */
    private void setShortTag(int tagId, int[] values)
    {
        // Reuses the existing tag object when its type matches, so the tag keeps its list
        // position.
        TiffShortType tag = (TiffShortType)getOrCreateTag(tagId, new TiffShortTagCreator());
        tag.setValues(values);
        // getOrCreateTag does not register the tag; this call does. It leaves the list unchanged
        // when the tag was reused.
        addTag(tag);
    }

    /**
     * Sets the rational tag.
     *
     * @param tagId Tag ID.
     * @param values The values.
     */
    private void setRationalTag(int tagId, TiffRational[] values)
    {
        TiffRationalType tag = (TiffRationalType)getOrCreateTag(tagId, new TiffRationalTagCreator());
        tag.setValues(values);
        addTag(tag);
    }

    /**
     * Sets defined short tag.
     *
     * @param tagId Tag ID.
     * @param enumManager Enumeration type.
     * @param value The value.
     */
    private void setDefinedShortTag(int tagId, GeometryHandle enumManager, int value)
    {
        // A null enumManager skips validation, as for BitsPerSample and SamplesPerPixel.
        if (enumManager != null && !EnumBase.isDefined(enumManager, TypeUtils.box(value)))
        {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        setShortTag(tagId, new int[] { value });
    }

    /**
     * Sets defined rational tag.
     *
     * @param tagId Tag ID.
     * @param enumManager Enumeration type.
     * @param value The value.
     */
    private void setDefinedRationalTag(int tagId, GeometryHandle enumManager, TiffRational value)
    {
        // Both callers in this class pass null, so rationals are stored without validation.
        if (enumManager != null && !EnumBase.isDefined(enumManager, value))
        {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        setRationalTag(tagId, new TiffRational[] { value });
    }

    /**
     * Gets short values by tag ID.
     *
     * @param tagId Tag ID.
     * @return Short values.
     */
    private int[] getShortValues(int tagId)
    {
        int[] values = null;
        TiffShortType shortType = TypeUtils.asType(getTag(tagId), TiffShortType.class);
        if (shortType != null)
        {
            values = shortType.getValues();
        }

        return values;
    }

    /**
     * Gets rational value by tag ID.
     *
     * @param tagId Tag ID.
     * @return Rational value.
     */
    private TiffRational getRationalValue(int tagId)
    {
        TiffRational value = null;
        TiffRationalType rationalType = TypeUtils.asType(getTag(tagId), TiffRationalType.class);
        // Null when the tag is absent, has another type, or holds no values. Otherwise only the
        // first value is returned.
        if (rationalType != null && rationalType.getValues() != null && rationalType.getValues().length > 0)
        {
            value = rationalType.getValues()[0];
        }

        return value;
    }

    /**
     * Gets the or create tag.
     *
     * @param tagId Tag ID.
     * @param tagCreator Tag creator instance.
     * @return TIFF tag instance, either new or already existing one.
     */
    private TiffDataType getOrCreateTag(int tagId, ITiffTagCreator tagCreator)
    {
        // get the new tag which will be either used or rejected if the same tag already present in IFD
        TiffDataType newTag = tagCreator.createInstance(tagId);
        TiffDataType result = null;

        if (tagMap.containsKey(tagId))
        {
            result = tagMap.get_Item(tagId);

            // check if already existing tag has different TIFF data type (e.g. short vs rational)
            // remove existing tag and replace it with the new one
            if (result.getTagType() != newTag.getTagType())
            {
                // Removing the old tag means addTag appends the replacement at the end of getTags
                // order.
                removeTag(tagId);
                result = null;
            }
        }

        if (result == null)
        {
            result = newTag;
        }

        return result;
    }
}
