package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.ArgbColorPalette;
import com.belvovio.comparison.internal.cadcore.ColorPalette;
import com.belvovio.comparison.internal.cadcore.DrawContext;
import com.belvovio.comparison.internal.cadcore.ResolutionSetting;
import com.belvovio.comparison.internal.cadcore.system.conversion.ClassHelper;
import com.belvovio.comparison.internal.cadcore.system.exceptions.ArgumentException3;
import com.belvovio.comparison.internal.cadcore.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.cadcore.system.lang.SystemType;
import com.belvovio.comparison.internal.cadcore.system.tagcreators.TiffRationalTypeCreator;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.TiffDataType;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.TiffRational;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.instancefactory.ITiffTagCreator;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.tifftagtypes.TiffRationalType;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.tifftagtypes.TiffShortType;
import com.belvovio.comparison.internal.cadcore.common.EnumBase;
import com.belvovio.comparison.internal.cadcore.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.cadcore.common.collections.generic.KeyedCache;
import com.belvovio.comparison.internal.cadcore.xmp.XmpPacket;

/**
 * Tiff Image Meta Data
 */
public class TiffImageMetadata extends DrawContext {
    public long getFormatId() {
        return 0x20;
    }

    public XmpPacket getXmpData() {
        return xmpData;
    }

    private boolean usePalette;

    /**
     * tagMap and tagList must change together. The map gives lookup by ID and the list keeps
     * insertion order for getTags.
     */
    private KeyedCache<Integer, TiffDataType> tagMap = new KeyedCache<Integer, TiffDataType>();

    /**
     Gets the byte order of the Tiff image.
     <returns>
     The byte order.
     </returns>
     */

    public int getByteOrder() {
        return byteOrder;
    }

    private int byteOrder;

    /**
     * Gets the colors used for mapping the bit values for the Tiff image to
     * output colors.
     * <returns>
     * An array of 16-bit values representing the colors.
     *</returns>
     */

    public int[] getColorMap() {
        // Tag 320 is the TIFF ColorMap. The result is null when that tag is missing or is not a
        // short-typed tag.
        return getShortTagValues(320);
    }

    /**
    Gets the color palette.
     <returns>
      The color palette.
     </returns>
    */


    public ColorPalette getPalette() {
        // The palette is rebuilt from the ColorMap on every call, so changes to the tag show up at
        // once.
        return buildPalette();
    }

    public ResolutionSetting getResolutionSettings() {
        return super.getResolutionSettings();
    }

    public void setResolutionSettings(ResolutionSetting value) {
        // The base setting is stored first, then mirrored into the XResolution and YResolution
        // tags.
        super.setResolutionSettings(value);

        if (value != null) {
            // Each resolution is converted with ClassHelper.toLong and stored as n/1. For example,
            // 96 dpi becomes 96/1.
            setXResolution(new TiffRational(ClassHelper.toLong(value.getHorizontalResolution()), 1L));
            setYResolution(new TiffRational(ClassHelper.toLong(value.getVerticalResolution()), 1L));
        } else {
            // A null setting stores a single null rational in each tag rather than removing the
            // tag.
            setXResolution((TiffRational) null);
            setYResolution((TiffRational) null);
        }
    }

    /**
      Sets the horizontal resolution.
     <value>
     A rational number representing the horizontal resolution.
     </value>
    */
    public void setXResolution(TiffRational value) {
        // 282 is the TIFF XResolution tag.
        setRationalTagValue(282, null, value);
    }

    /**
     * Sets the vertical resolution.
     * <value>
     * A rational number representing the vertical resolution.
     * </value>
    */
    public void setYResolution(TiffRational value) {
        // 283 is the TIFF YResolution tag.
        setRationalTagValue(283, null, value);
    }

    /**
     * The list of tags.
    */
    private ItemList<TiffDataType> tagList = new ItemList<TiffDataType>();

    /**
     Gets an array of Tiff tags for the Tiff image.
     <returns>
     An array of tags.
     </returns>
     */

    public TiffDataType[] getTags() {
        // Returns a new array in insertion order. Changing the array does not change the tag list.
        return tagList.toArray(new TiffDataType[0]);
    }

    /**
     removes the tag of specific TagId
     from the TagList.
     @param tagId The ID of the TagToRemove<br/>
     @return Whether or not the TagToRemove was removed successfully
     */
    public boolean removeTag(int tagId) {
        boolean flag = false;

        // Returns false and changes nothing when the ID is absent. Otherwise the tag is removed
        // from both the map and the list.
        if (tagMap.containsKey(tagId)) {
            TiffDataType data = tagMap.get_Item(tagId);

            tagMap.removeItemByKey(tagId);
            tagList.removeItem(data);
            flag = true;
        }

        return flag;
    }

    /**
      Adds the specified tag to the internal Tags collection.
     * @param tagToAdd The Tag to add.
    */
    public void addTag(TiffDataType tagToAdd) {
        if (tagToAdd == null) {
            throw new ArgumentNullException("tagToAdd");
        }

        // An ID already present is not appended to the list again. The map entry is always
        // overwritten with tagToAdd.
        if (!tagMap.containsKey(tagToAdd.getTagId())) {
            tagList.addItem(tagToAdd);
        } else {
            // A different object with the same ID takes the place of the old one in the list.
            TiffDataType existing = tagMap.get_Item(tagToAdd.getTagId());
            if (existing != tagToAdd) {
                for (TiffDataType tag : tagList.toArray(new TiffDataType[0])) {
                    tagList.removeItem(tag);
                    tagList.addItem(tag == existing ? tagToAdd : tag);
                }
            }
        }

        tagMap.set_Item(tagToAdd.getTagId(), tagToAdd);
    }

    /**
      @param tagId Tag ID to retrieve.
      @return Tag instance or __null__
    */
    public TiffDataType getTag(int tagId) {
        TiffDataType result = null;

        // Returns null when no tag has this ID.
        if (tagMap.containsKey(tagId)) {
            result = tagMap.get_Item(tagId);
        }

        return result;
    }

    public boolean isRaster() {
        return true;
    }

    private ColorPalette buildPalette() {
        ArgbColorPalette result = null;
        int[] colorTable = getColorMap();

        if (colorTable != null) {
            boolean use16Bit = false;

            for (int i = 0; i < colorTable.length; i++) {
                // A single entry above 255 marks the whole table as 16-bit. Otherwise entries are
                // used as 8-bit values as they are.
                if ((colorTable[i] & 0xFFFF) > 255) {
                    use16Bit = true;
                    break;
                }
            }

            // 16-bit entries are reduced to their high byte
            if (use16Bit) {
                int[] udshorttable = new int[colorTable.length];

                for (int index = 0; index < udshorttable.length; index++) {
                    // For example, 0x1234 becomes 0x12.
                    udshorttable[index] = (((colorTable[index] & 0xFFFF)) >> 8) & 0xff & 0xFFFF;
                }

                colorTable = udshorttable;
            }

            // Entries per channel. For example, 768 entries give 256 colors. Leftover entries past
            // a multiple of 3 are ignored.
            int length = colorTable.length / 3;

            // Fewer than 3 entries give no colors, and the palette is null.
            if (length > 0) {
                int[] colors = new int[length];

                // the table holds all red values, then all green, then all blue
                for (int colorIndex = 0; colorIndex < colors.length; colorIndex++) {
                    // Alpha is always 0xFF and the byte casts keep the low 8 bits of each entry.
                    // For example, red 0x12, green 0x34 and blue 0x56 give 0xFF123456.
                    colors[colorIndex] = 0xff000000
                            | ((((byte) colorTable[colorIndex]) & 0xff) << 16)
                            | ((((byte) colorTable[colorIndex + length]) & 0xff) << 8)
                            | (((byte) colorTable[colorIndex + (length << 1)]) & 0xff);
                }

                result = new ArgbColorPalette(colors, usePalette);
            }
        }

        return result;
    }

    private void setRationalTag(int tagId, TiffRational[] values) {
        // Reuses the existing rational tag when there is one. addTag then registers a newly
        // created tag and leaves the list alone for an existing one.
        TiffRationalType tag = (TiffRationalType) getOrCreateTag(tagId, new TiffRationalTypeCreator());
        tag.setValues(values);
        addTag(tag);
    }

    private void setRationalTagValue(int tagId, SystemType type, TiffRational value) {
        // A null type skips the defined-value check. Both resolution setters pass null.
        if ((type != null) && (!EnumBase.isDefined(type, value))) {
            throw new ArgumentException3("value", "The value is not defined.");
        }

        setRationalTag(tagId, new TiffRational[]{value});
    }

    private int[] getShortTagValues(int tagId) {
        int[] values = null;
        // A tag with this ID but of another type gives null, just like a missing tag.
        TiffShortType tiffShortType = ClassHelper.castOrNull(getTag(tagId), TiffShortType.class);

        if (tiffShortType != null) {
            values = tiffShortType.getValues();
        }

        return values;
    }

    private TiffDataType getOrCreateTag(int tagId, ITiffTagCreator creator) {
        // A new tag is created on every call, even when the existing tag is kept.
        TiffDataType newTag = creator.createInstance(tagId);

        TiffDataType currentTag = null;

        if (tagMap.containsKey(tagId)) {
            currentTag = tagMap.get_Item(tagId);

            // A tag of a different type under the same ID is removed. The new tag is not
            // registered here; the caller must add it.
            if (currentTag.getTagType() != newTag.getTagType()) {
                removeTag(tagId);
                currentTag = null;
            }
        }

        if (currentTag == null) {
            currentTag = newTag;
        }

        return currentTag;
    }
}
