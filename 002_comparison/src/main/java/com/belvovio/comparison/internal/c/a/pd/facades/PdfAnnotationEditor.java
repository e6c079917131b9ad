/*
 * Facade that writes the document's annotations into a stream through XfdfWriter and saves the
 * document to a file path or an output stream. Every operation first calls checkInitialized, so a
 * document must be attached before any of them runs.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.XfdfWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.OutputStream;
import java.util.logging.Logger;

/**
 * Handles PDF document annotations.
 **/
public final class PdfAnnotationEditor extends SaveableFacade
{
    private static final Logger logger = Logger.getLogger(PdfAnnotationEditor.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }
    
    /**
     * Package-private; the two stream callback classes reach annotation export through this
     * method.
     */
    void exportAnnotations(Stream dataStream)
    {
        checkInitialized();
        XfdfWriter.writeAnnotations(dataStream, getDocument());
    }
    
    @Override
    public void save(String destFile)
    {
        checkInitialized();
        getDocument().save(destFile);
    }
    
    @Override
    public void save(OutputStream destStream)
    {
        checkInitialized();
        getDocument().save(destStream);
    }
}
