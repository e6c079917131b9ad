package com.belvovio.comparison.internal.codec.options;

/**
 * Declaration order fixes the ordinals, so add new kinds at the end if ordinals are stored.
 */
public enum ConversionError
{
    // Unable to load the document's header.
    MissingHeader,

    // The list of document layouts is empty.
    MissingLayouts,

    // The document does not contain any blocks.
    MissingBlocks,

    // The document does not contain dimension styles.
    MissingDimensionStyles,

    // The document does not contain styles.
    MissingStyles,

    // Unable to render the document using the PDF export renderer.
    PdfRendererFailed,

    // Unable to render a block as an embedded image.
    EmbeddedImageFailed,

    // Unable to render entities with missing type definitions.
    MissingClass,
}
