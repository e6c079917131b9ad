package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.ArtifactOwner;

/**
 * Represents the base interface for all pd facades.
 */
public interface FacadeContract extends ArtifactOwner
{
}
