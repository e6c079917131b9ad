package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;

import java.util.logging.Logger;

public final class FileAttachmentAnnotation extends MarkupAnnotation
{
    private static final Logger logger = Logger.getLogger(com.belvovio.comparison.internal.pdf.annotation2.FileAttachmentAnnotation.class.getName());
    static
    {
        // Records from this logger are not forwarded to parent handlers. They reach only handlers
        // attached to this logger.
        logger.setUseParentHandlers(false);
    }

    /**
     * File specification defining object to attach.
     */
    private FileSpecification fileSpec;

    /**
     * Gets type of the annotation.
     * 
     * @return the value
     */
    @Override
    public int getAnnotationType()
    {
        return 15;
    }

    /**
     * Creates an instance of <see cref="FileAttachmentAnnotation"/>.
     * 
     * @param annotation the value
     * @param page the value
     */
    FileAttachmentAnnotation(PdfFieldRef annotation, PdfDocument page)
    {
        super(annotation, page);
        // When the annotation has no FS entry, fileSpec stays null.
        if (annotation.getDictionary().get("FS") != null)
        {
            fileSpec = new FileSpecification(annotation.getDictionary().get("FS"));
        }
    }
}
