package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

import com.belvovio.comparison.internal.bundled.engine.cad.core.igesdocument.ContextFactory;
import com.belvovio.comparison.internal.collections3.CadMap;

/**
 * Common interface for file loading and parsing agents
 */
interface DocumentParser {

    /**
     * Starts the file loading
     *
     * @param reader A file handler (stream or similar) to provide access to file data
     * @param fully  Should the file be fully parsed
     * @param decoder   Field decoding routines to decode the data as required
     * @param primaryForms      A list to hold primary file forms
     * @param secondaryForms    A list to hold secondary file forms
     * @param tertiaryForms     A list to hold tertiary file forms
     *
     * @return The loaded document
     */
    ContextFactory loadDocument(FileReader reader, boolean fully, FieldDecoder decoder,
                                                                     CadMap<Integer, IntermediateForm> primaryForms,
                                                                     CadMap<Integer, IntermediateForm> secondaryForms,
                                                                     CadMap<Integer, IntermediateForm> tertiaryForms);
}
