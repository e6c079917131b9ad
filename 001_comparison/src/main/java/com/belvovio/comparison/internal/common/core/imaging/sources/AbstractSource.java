package com.belvovio.comparison.internal.common.core.imaging.sources;

import com.belvovio.comparison.internal.imaging.Provider;

/**
 * Abstract source
 */
public abstract class AbstractSource extends Provider {
}
