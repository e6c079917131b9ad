package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;

/**
 * Represents the plain block object to place on the page linearly without strict positioning rules.
 */
public class PlainBlock extends Artifact
{
    /**
     * Initializes a new instance of the <see cref="PlainBlock"/> class.
     */
    public PlainBlock()
    {
        // The base is placed at 0, 0. verticalAlign is set after super so that it overrides the
        // base value.
        super(0, 0);
        verticalAlign = 1;
    }

    /**
     * Initializes a new instance of the <see cref="PlainBlock"/> class.
     * 
     * @param rawContent the value
     * @param parsedOperations the value
     * @param content the value
     * @param resource the value
     */
    PlainBlock(
    ArtifactCollection rawContent,
    Artifact.ArtifactContext parsedOperations,
    ArrayList2<AppearanceOperation> content,
    PdfDictionary resource)
    {
        // Blocks built from parsed content keep whatever verticalAlign the base constructor sets.
        super(rawContent, parsedOperations, content, resource);
    }    
}
