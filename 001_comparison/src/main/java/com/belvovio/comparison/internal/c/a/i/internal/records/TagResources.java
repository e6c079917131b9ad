/*
 * Reads and writes the path resources carried by the tags held in a TagOptions object, picking out
 * tags by the id 0x8649. getResources gathers the resources of every matching tag in order and
 * merges them into one list. setResources finds or creates a single resource tag, writes the given
 * list into it and stores the rebuilt tag array back on the options. The options object is the
 * shared state: each call reads its current tags, and only setResources replaces them.
 */
package com.belvovio.comparison.internal.c.a.i.internal.records;

import com.belvovio.comparison.internal.core.engine.graphics.runtime.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.engine.graphics.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.graphics.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.graphics.internal.tags.TagConverter;
import com.belvovio.comparison.internal.core.engine.graphics.formats.tagging.DataTag;
import com.belvovio.comparison.internal.graphics.paths.PathResource;
import com.belvovio.comparison.internal.core.engine.graphics.formats.tagging.tagtypes.ResourceTag;
import com.belvovio.comparison.internal.core.engine.graphics.options.TagOptions;

/// <summary>
/// Resources within tags.
/// </summary>
public class TagResources {
    /**
     * Source and target of the tags; set once in the constructor and never null.
     */
    private final TagOptions options;

    /// <summary>
    /// Creates new instance of class.
    /// </summary>
    /// <param name="options">Options holding the tags.</param>
    public TagResources(TagOptions options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        this.options = options;
    }

    /// <summary>
    /// Gets resources within tags.
    /// </summary>
    /// <returns>List of resources.</returns>
    public final ItemList<PathResource> getResources() {
        ItemList<PathResource> resources = new ItemList<PathResource>();
        // Resources from several matching tags are appended in tag order; with no matching tag the
        // list stays empty.
        for (DataTag tag : getMatchingTags()) {
            resources.addRange(TagConverter.readResources(tag));
        }

        return resources;
    }

    /// <summary>
    /// Sets resources within tags.
    /// </summary>
    /// <param name="resources">Resources.</param>
    public final void setResources(ItemList<PathResource> resources) {
        if (resources == null) {
            throw new ArgumentNullException("resources");
        }

        // Works on a copy of the tags so that a new tag can be appended before the whole array is
        // written back in one setTags call.
        ItemList<DataTag> tags = new ItemList<DataTag>();
        tags.addRange(options.getTags());

        ResourceTag tagByte = TagConverter.findTag(ResourceTag.class, tags, 0x8649);
        // When no resource tag exists yet, one is created with the same id and added at the end of
        // the list.
        if (tagByte == null) {
            tagByte = new ResourceTag(0x8649);
            tags.addItem(tagByte);
        }

        TagConverter.writeResources(tagByte, resources);

        // The array is written back even when the tag already existed, since the options only hold
        // what is passed here.
        options.setTags(tags.toArray(new DataTag[0]));
    }

    // 0x8649 is the id of the tags that hold the resources.
    private ItemCollection<DataTag> getMatchingTags() {
        return getMatchingTags(options.getTags(), 0x8649);
    }

    private static ItemList<DataTag> getMatchingTags(ItemCollection<DataTag> tags, int tagId) {
        // Fails when the options hold no tag collection, so getResources throws rather than
        // returning an empty list.
        if (tags == null) {
            throw new ArgumentNullException("tags");
        }

        ItemList<DataTag> matching = new ItemList<DataTag>();
        for (DataTag tag : tags) {
            if (tag.getTagId() == tagId) {
                matching.addItem(tag);
            }
        }

        return matching;
    }
}
