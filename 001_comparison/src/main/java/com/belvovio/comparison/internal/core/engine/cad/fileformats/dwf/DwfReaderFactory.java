/*
 * Chooses a document reader from a type string. The string's position in READER_KEYS picks the
 * reader class, and each new reader receives the caller's WriterContext.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.DocumentReader;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.DocumentReaderFactory;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.WriterContext;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.utils.KeyIndex;

public class DwfReaderFactory implements DocumentReaderFactory 
{
    /**
     * Position is meaning here: a key's index is its switch case below, so reordering or inserting
     * keys changes which reader a type gets. For example, the third key sits at index 2 and yields
     * HeaderOnlyRecordData.
     */
    private static final KeyIndex READER_KEYS = new KeyIndex(
		"com.autodesk.dwf.ePlot",
		"com.autodesk.dwf.eModel",
		"com.autodesk.dwf.ePlotGlobal",
		"com.autodesk.dwf.eModelGlobal"	
	);

	// returns null for an unrecognised type
	public final DocumentReader createReader(String type, WriterContext context)
    {
        // Cases 0 and 2 build readers based on TopologyRasterizer, and cases 1 and 3 readers based
        // on AccessorAnnotation. Any other index falls to default.
        switch (READER_KEYS.indexOf(type))
        {
            case 0:
                {
                    return new TopologyRasterizer(context);
                }
            case 1:
                {
                    return new AccessorAnnotation(context);
                }
            case 2:
                {
                    return new HeaderOnlyRecordData(context);
                }
            case 3:
                {
                    return new OdfParseException(context);
                }
            default:
                {
                    return null;
                }
        }
    }
}
