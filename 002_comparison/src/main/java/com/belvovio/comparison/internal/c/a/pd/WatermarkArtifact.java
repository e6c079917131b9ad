/*
 * Represents a watermark as a kind of Artifact. The public constructor passes fixed arguments to
 * the base class to build a fresh watermark. The package-level constructor wraps contents and
 * properties that already exist in an owning collection. instantiate supplies a blank instance of
 * this same subtype, and copy returns the base class copy cast to WatermarkArtifact.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;

/**
 * Represents watermark artifact, implements {@link Artifact}.
 */
public class WatermarkArtifact extends Artifact {
    /**
     * Initializes a new instance of the {@link WatermarkArtifact} class.
     */
    public WatermarkArtifact() {
        super(0, 2);
    }

    WatermarkArtifact(ArtifactCollection owner, ArtifactContext context, ErrorList<Operator> _contents,
                      PdfDictionary _properties) {
        super(owner, context, _contents, _properties);
    }

    @Override
    Artifact instantiate() {
        return new WatermarkArtifact();
    }

    @Override
    Artifact copy() {
        return (WatermarkArtifact) super.copy();
    }

}
