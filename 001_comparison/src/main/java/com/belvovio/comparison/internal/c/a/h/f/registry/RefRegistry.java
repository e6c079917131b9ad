package com.belvovio.comparison.internal.c.a.h.f.registry;

import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemMap;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.imaging.PageSizeValidator;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.html.ByteStreamWrapper;
import com.belvovio.comparison.internal.html.DomDocument;

/**
 * Registry that holds entries keyed by the hash code of supported objects.
 */
public class RefRegistry {

    private static RefRegistry instance;
    private static Object lock = new Object();
    /**
     * Entries are keyed by hashCode, so two objects with equal hash codes share one entry.
     */
    private ItemMap<Integer, Envelope> entries;

    /**
     * Initializes a new instance of the <see cref="RefRegistry"/> class.
     */
    private RefRegistry() {
        this.entries = new ItemMap<Integer, Envelope>();
    }

    /**
     * Creates the single instance lazily on first use.
     */
    public static RefRegistry getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RefRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Registers an entry for an object, keyed by the object's hash code.
     *
     * @param name The entry.
     * @param hash The object.
     * @return True if the object type was accepted.
     */
    public boolean register(Envelope name, Object hash) {
        // Only these four types are stored; any other type returns false and leaves the map
        // unchanged.
        if (!TypeUtils.isInstance(hash, HtmlDocument.class)
                && !TypeUtils.isInstance(hash, PageSizeValidator.class)
                && !TypeUtils.isInstance(hash, DomDocument.class)
                && !TypeUtils.isInstance(hash, ByteStreamWrapper.class))
            return false;

        int key = hash.hashCode();

        // Adds or replaces under the lock, so the last entry registered for a key wins.
        synchronized (lock) {
            if (this.entries.containsKey(key)) {
                this.entries.set_Item(key, name);
            } else {
                this.entries.addItem(key, name);
            }
        }

        return true;
    }

    /**
     * Registers a default entry for an object.
     *
     * @param hash The object.
     * @return True if the object type was accepted.
     */
    public boolean pin(Object hash) {
        // Builds a kind-2 entry with an empty byte payload. Its checksum passes PayloadUnpacker's
        // check, which uses the same three constants, but no payload comes from it because its
        // kind is not 1.
        int a = 78077268, b = 127116514, c = 106380833;
        Envelope o = new Envelope();
        o.kind = 2;
        o.payload = new byte[0];
        o.checksum = o.hashCode() ^ a ^ b ^ c;
        return this.register(o, hash);
    }

    /**
     * Tries to extract an associated object from the registry.
     *
     * @param hash The index reference.
     */
    public Envelope lookup(Object hash) {
        // Unsupported types return null, the same as an object with no entry.
        if (!TypeUtils.isInstance(hash, HtmlDocument.class)
                && !TypeUtils.isInstance(hash, PageSizeValidator.class)
                && !TypeUtils.isInstance(hash, DomDocument.class)
                && !TypeUtils.isInstance(hash, ByteStreamWrapper.class)) {
            return null;
        }

        int key = hash.hashCode();

        if (!this.entries.containsKey(key))
            return null;

        return this.entries.get_Item(key);
    }

    /**
     * Reads by raw key with no type check; the caller supplies the hash code.
     */
    public Envelope findByHash(int key) {
        if (!this.entries.containsKey(key))
            return null;
        return this.entries.get_Item(key);
    }
}
