package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * A list of {@link PackageDocument} items.
 */
public final class PackageDocumentTemplate extends EmptyList<PackageDocument> {
}
