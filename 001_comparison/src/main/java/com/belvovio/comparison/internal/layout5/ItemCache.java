/*
 * Groups ComparisonElement objects into buckets held in a ReferenceCaches, keying each bucket by
 * an element's integer identifier. handle, the ArgVisitor entry point, casts its data and passes
 * it to putIfAbsent, which gets its bucket from getOrCreateBucket. That bucket comes from the cell
 * map when the element is flagged and has a link target, otherwise from the fallback map when it
 * has a fallback string, otherwise it is a new bucket that is never stored.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.engine.layout.base.codec.KeyEncoder;
import com.belvovio.comparison.internal.common.engine.layout.base.collections.CacheBucket;
import com.belvovio.comparison.internal.common.engine.layout.base.collections.CacheMap;
import com.belvovio.comparison.internal.common.engine.layout.base.text.StringUtil;

class ItemCache extends ArgVisitor {

    private final ReferenceCaches cache;

    public ItemCache() {
        this.cache = new ReferenceCaches();
    }

    public void putIfAbsent(ComparisonElement element, int type) {
        int identifier = element.<Integer>getValue(Integer.class, TypeTags.integerTag0.id());

        CacheBucket<Integer, ComparisonElement> bucket = getOrCreateBucket(element);
        // The first element stored under an identifier wins; later elements with the same
        // identifier in the same bucket are ignored.
        if (!bucket.containsKey(identifier)) {
            bucket.addItem(identifier, element);
        }
    }

    private StringPair buildKey(String base) {
        String suffix = KeyEncoder.encode(StringUtil.orDefault(StringUtil.fallback, StringUtil.join(base, KeyEncoder.separator())));
        return new StringPair(base, suffix);
    }

    public final ReferenceCaches getCache() {
        return cache;
    }

    private CacheBucket<Integer, ComparisonElement> getOrCreateBucket(ComparisonElement element) {
        String linkTarget = element.<String>getValue(String.class, TypeTags.stringTag34.id());
        boolean isSelfContained = element.<Boolean>getValue(Boolean.class, TypeTags.booleanTag32.id());

        // The cell map is checked first, so an element that passes this test never reaches the
        // fallback map, even if it also has a fallback key.
        if (isSelfContained && !StringUtil.isEmpty(linkTarget)) {
            StringPair key = buildKey(linkTarget);
            CacheMap<StringPair, CacheBucket<Integer, ComparisonElement>> cellCache = getCache().getCellMap();

            // tryGetValue fills this one-slot array as an out parameter; on a miss, the slot's
            // content is replaced by a new bucket.
            CacheBucket[] found = {null};
            boolean missing = !cellCache.tryGetValue(key, found);
            CacheBucket<Integer, ComparisonElement> result = found[0];
            if (missing) {
                result = new CacheBucket<>();
                // Storing the new bucket lets later elements with the same link target share it.
                cellCache.set_Item(key, result);
            }
            return result;
        }

        String fallbackKey = element.<String>getValue(String.class, TypeTags.stringTag31.id());

        if (!StringUtil.isEmpty(fallbackKey)) {
            StringPair key = buildKey(fallbackKey);
            CacheMap<StringPair, CacheBucket<Integer, ComparisonElement>> fallbackCache = getCache().getFallbackMap();

            CacheBucket[] found = {null};
            boolean missing = !fallbackCache.tryGetValue(key, found);
            CacheBucket<Integer, ComparisonElement> result = found[0];
            if (missing) {
                result = new CacheBucket<>();
                fallbackCache.set_Item(key, result);
            }
            return result;
        }

        // This bucket is stored nowhere, so an element with neither key is added to it and then
        // dropped.
        return new CacheBucket<>();
    }

    @Override
    public void handle(Object data, int id) {
        putIfAbsent((ComparisonElement)data, id);
    }
}
