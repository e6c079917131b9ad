/*
 * Package-private cache entry with no members, stored as values by the base cache's dictionary.
 */
package com.belvovio.comparison.internal.cache;

class CacheEntry {
}
