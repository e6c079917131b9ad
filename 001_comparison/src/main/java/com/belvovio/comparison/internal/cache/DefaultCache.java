/*
 * Package-private concrete cache that adds nothing to the dictionary it inherits.
 */
package com.belvovio.comparison.internal.cache;

class DefaultCache extends CacheBase {
    /**
     * Creates default cache
     */
    public DefaultCache() {
    }

}
