/*
 * Stores resources (templates, images, video, audio and raw bytes) under unique paths and lets
 * callers link arbitrary objects to stored items, so they can later ask which path holds an
 * object's resource. Each add method rejects null arguments and paths already present, then puts a
 * new item into pathMap and returns it. register links an object to an item already in pathMap
 * through objectMap. getPath goes from object to item to path with a linear scan of pathMap.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.AttributeMap;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.shapes.core.drawing.Bitmap;
import com.belvovio.comparison.internal.shapes.core.drawing.ColorModel;
import com.belvovio.comparison.internal.shapes.core.helpers.ImageLoader;
import com.belvovio.comparison.internal.shapes.core.imaging.ImageResource;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.maps.TypedMap;
import com.belvovio.comparison.internal.shapes.exceptions.ArgumentException;
import com.belvovio.comparison.internal.shapes.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shapes.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public final class ResourceManager {
    private final Formatter2 formatter;
    private final ContextResolver resolver;
    /**
     * pathMap holds one item per path; objectMap holds each registered object once, and several
     * objects may share the same item.
     */
    private final AttributeMap<String, ResourceItem> pathMap = new TypedMap<String, ResourceItem>(String.class, ResourceItem.class);
    private final AttributeMap<Object, ResourceItem> objectMap = new Dictionary2<Object, ResourceItem>();

    ResourceManager(final Formatter2 formatter, final ContextResolver resolver) {
        super();
        this.formatter = formatter;
        this.resolver = resolver;
    }

    /**
     * The template item carries a ScopedContext holding the context object, this manager and the
     * resolver, plus the template key.
     */
    public final <TContextObject> ResourceItem addTemplate(final String path, final String templateKey, final TContextObject contextObject) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        if (templateKey == null) {
            throw new ArgumentNullException("templateKey");
        }

        if (contextObject == null) {
            throw new ArgumentNullException("contextObject");
        }

        if (this.pathMap.containsKey(path)) {
            throw new ArgumentException("Already added", "path");
        }

        final TemplateContent item = new TemplateContent<>(this.formatter);
        item.setContext(new ScopedContext(contextObject, this, this.resolver));
        item.setTemplateKey(templateKey);
        this.pathMap.addItem(path, item);

        return item;
    }

    /**
     * Only one indexed template can exist per manager, because a second call finds the reserved
     * path taken and throws. The image is not null-checked and is attached to the item.
     */
    final <TContextObject> ResourceItem addIndexedTemplate(final ImageResource image, final String templateKey, final TContextObject contextObject) {
        // The index template is always stored under this reserved path
        final String path = "?index";

        if (templateKey == null) {
            throw new ArgumentNullException("templateKey");
        }

        if (contextObject == null) {
            throw new ArgumentNullException("contextObject");
        }

        if (this.pathMap.containsKey(path)) {
            throw new ArgumentException("Already added", "path");
        }

        final TemplateContent item = new TemplateContent<>(this.formatter);
        item.setContext(new ScopedContext(contextObject, this, this.resolver));
        item.setTemplateKey(templateKey);
        item.setResource(image);
        this.pathMap.addItem(path, item);

        return item;
    }

    public final ResourceItem addImage(final String path, final ImageData2 image) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (this.pathMap.containsKey(path)) {
            throw new ArgumentException("Already added", "path");
        }

        // Because of this cast, only ImageContent implementations are accepted; any other image
        // fails with ClassCastException after the path checks have passed.
        final ImageContent imageContent = (ImageContent) image;

        final BinaryItem item;
        // When conversion is needed, the bytes are decoded with the format mapped from the image's
        // format id and then re-encoded. Otherwise the item wraps the original image object.
        if (imageContent.isConversionRequired()) {
            // Decode the stored data and keep it re-encoded
            final Bitmap bmp = ImageLoader.load(imageContent.getBinaryData(), ColorModel.fromId(imageContent.getFormat().getId()).toImageFormat());
            item = new ContextHolder(BitmapCodec.toBytes(bmp));
        } else {
            item = new StreamContent(image);
        }
        this.pathMap.addItem(path, item);

        return item;
    }

    public final ResourceItem addVideo(final String path, final BinaryContent video) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        if (video == null) {
            throw new ArgumentNullException("video");
        }

        if (this.pathMap.containsKey(path)) {
            throw new ArgumentException("Already added", "path");
        }

        final VideoContent item = new VideoContent(video);
        this.pathMap.addItem(path, item);

        return item;
    }

    public final ResourceItem addAudio(final String path, final ImageData audio) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        if (audio == null) {
            throw new ArgumentNullException("audio");
        }

        if (this.pathMap.containsKey(path)) {
            throw new ArgumentException("Already added", "path");
        }

        // Only the audio's binary data, read at call time, goes into the item.
        final BinaryItem item = new BinaryItem(audio.getBinaryData());
        this.pathMap.addItem(path, item);

        return item;
    }

    /**
     * The item must already be stored in pathMap and obj must not be registered yet; otherwise
     * addObjectEntry throws NotImplementedException.
     */
    public final void register(final ResourceItem item, final Object obj) {
        addObjectEntry(obj, item);
    }

    /**
     * objectMap yields the item, and findPath then scans pathMap for the entry whose value equals
     * it.
     */
    public final String getPath(final Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }

        if (!this.objectMap.containsKey(obj)) {
            throw new ArgumentException("Resource not found", "obj");
        }

        final ResourceItem item = this.objectMap.get_Item(obj);
        return this.findPath(item);
    }

    final ResourceItem addBinary(final String path, final byte[] binaryData) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        if (binaryData == null) {
            throw new ArgumentNullException("binaryData");
        }

        if (this.pathMap.containsKey(path)) {
            throw new ArgumentException("Already added", "path");
        }

        final BinaryItem item = new BinaryItem(binaryData);
        this.pathMap.addItem(path, item);

        return item;
    }

    /**
     * Returns the live map itself, so changes made by callers affect duplicate checks and path
     * lookups.
     */
    final AttributeMap<String, ResourceItem> getPathMap() {
        return this.pathMap;
    }

    /**
     * The duplicate-object check runs before the membership scan, so a repeated object fails
     * without scanning pathMap.
     */
    private void addObjectEntry(final Object obj, final ResourceItem item) {
        if (this.objectMap.containsKey(obj)) {
            throw new NotImplementedException();
        }

        if (!containsItem(item)) {
            throw new NotImplementedException();
        }

        this.objectMap.addItem(obj, item);
    }

    /**
     * A linear scan that uses equals on stored values; the finally block disposes the iterator on
     * both exit paths when it is Disposable.
     */
    private boolean containsItem(final ResourceItem item) {
        Iterator iterator = this.pathMap.getEntryIterator();

        try {
            while (iterator.hasNext()) {
                final DictionaryEntry p = (DictionaryEntry) iterator.next();
                if (p.getValue().equals(item)) {
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the first matching key in iteration order. It throws NotImplementedException when no
     * entry matches, which register rules out unless the item left pathMap after registration, for
     * instance through getPathMap.
     */
    private String findPath(final ResourceItem item) {
        Iterator iterator = this.pathMap.getEntryIterator();

        try {
            while (iterator.hasNext()) {
                final DictionaryEntry p = (DictionaryEntry) iterator.next();
                if (p.getValue().equals(item)) {
                    return (String) p.getKey();
                }
            }
            throw new NotImplementedException();
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
