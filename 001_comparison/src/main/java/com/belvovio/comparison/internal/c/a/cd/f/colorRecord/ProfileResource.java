/*
 * Holds a list of pattern items under a signature that varies with channel bit depth. readItem
 * adds items by replacing an existing item with the same name or appending a new one.
 * addDefaultItem also adds items, and create builds an instance holding one default item. writeTo
 * writes the header and then each item preceded by its length, and getLength sizes that layout
 * through computeDataSize.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.format.reading.ResourceReader;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ProfileResource extends ResourceBase {
    private final int resourceId;

    /**
     * Returns the internal array itself, so in-place replacements made by readItem show up in
     * arrays already handed out.
     */
    public final PatternResource[] getItems() {
        return items;
    }

    private PatternResource[] items;

    public ProfileResource() {

        resourceId = 0x50617474;
        items = new PatternResource[0];
    }

    public final void readItem(ResourceReader reader) {
        PatternResource[] localItems = this.items;

        if (localItems == null) {
            this.items = new PatternResource[0];
            localItems = this.items;
        }

        boolean itemExist = false;
        // Trailing NUL characters are trimmed from the reader's name before it is compared with
        // each item's file name.
        String name = StringUtils.trimEnd(
                StringUtils.valueOf(reader.getName()), new char[]{'\0'});
        for (int i = 0; i < localItems.length; i++) {
            // On the first match, the item is rebuilt from the reader and replaces the old one in
            // the same slot.
            if (StringUtils.compare(name, localItems[i].getFileName(), true) == 0) {
                itemExist = true;
                PatternResource newItem = PatternResource.fromResource(reader);
                localItems[i] = newItem;
                break;
            }
        }

        if (!itemExist) {
            // With no match, a new array one element longer is built with the new item last.
            ItemList<PatternResource> newList = new ItemList<PatternResource>(localItems);
            newList.addItem(PatternResource.fromResource(reader));
            this.items = newList.toArray(new PatternResource[0]);
        }

    }

    public ProfileResource(int id, PatternResource[] items) {
        resourceId = id;
        this.items = items;
    }

    /**
     * Gets the version of current resource object.
     */
    @Override
    public int getVersion() {
        return 0x3842494D;
    }

    /**
     * Gets the signature of current resource object.
     */
    @Override
    public int getSignature() {
        return resourceId;
    }

    /**
     * Gets the length of current resource object.
     */
    @Override
    public int getLength() {
        // Sums 4 length bytes plus each item's length, then applies ResourceUtil padding.
        return ResourceUtil.getPaddedLength(this.computeDataSize());
    }

    @Override
    public void writeTo(BinaryStream stream, int version) {

        writeResourceHeader(stream);

        // The block start is recorded before the items so that it can be passed to
        // ResourceUtil.writeBlockLength after they are written.
        long beginPos = stream.getPosition();
        for (PatternResource pr : this.getItems()) {
            stream.write(ByteConverter.getBytes(pr.getLength()));
            pr.write(stream);
        }

        ResourceUtil.writeBlockLength(stream, beginPos);
    }

    public static ProfileResource create(int channelsBitDepth) {
        int signature = 0x50617474;

        // Bit depths 32 and 16 select their own signatures; every other depth keeps the default
        // one.
        if (channelsBitDepth == 32) {
            signature = 0x50617433;
        } else if (channelsBitDepth == 16) {
            signature = 0x50617432;
        }

        ProfileResource profile = new ProfileResource(signature, new PatternResource[]{});
        addDefaultItem(profile);
        return profile;
    }

    public static void addDefaultItem(ProfileResource profile) {
        PatternResource defItem = PatternResource.createDefault();
        ItemList<PatternResource> updatedList;
        if (profile.getItems() != null) {
            updatedList = new ItemList<PatternResource>(profile.getItems());
        } else {
            updatedList = new ItemList<PatternResource>();
        }
        updatedList.addItem(defItem);
        profile.items = updatedList.toArray(new PatternResource[0]);
    }

    private int computeDataSize() {
        int result = 0;

        PatternResource[] items = this.getItems();
        for (PatternResource item : items) {
            // Two items of lengths 10 and 20 give (4 + 10) + (4 + 20) = 38.
            result += (4 + item.getLength()); // 4 - data size
        }

        return result;
    }
}
