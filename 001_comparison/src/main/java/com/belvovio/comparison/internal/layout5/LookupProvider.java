/*
 * Supplies a CacheBucket keyed by Integer to its implementers' callers.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.CacheBucket;

interface LookupProvider {
    CacheBucket<Integer, Object> lookup();
}
