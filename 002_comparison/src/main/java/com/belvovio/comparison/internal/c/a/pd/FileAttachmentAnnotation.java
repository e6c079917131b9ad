/*
 * Reads a file attachment annotation's FS entry into a FileSpecification and serializes the
 * annotation through the l48y writer. lI opens a fileattachment element and writes base-class
 * output via lf. It then writes the icon name, the file parameters, the name and the MIME type.
 * Last comes a data element whose body is either the text contents or the raw embedded stream. A
 * missing EF/F stream, Length entry or text contents stops output with IllegalStateException.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.l71j.l48y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  Markup annotation holding an attached file.
 */
public final class FileAttachmentAnnotation extends MarkupAnnotation
{
    private static final Logger logger = Logger.getLogger(FileAttachmentAnnotation.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }

    @Override
    void lI(l48y writer)
    {
        // Writing begins with lf, which runs before any type-specific attribute, so the base-class
        // output comes first.
        writer.l0t("fileattachment");
        lf(writer);

        if (getEngineDict().lt("Name"))
        {
            writer.lj("icon", getEngineDict().lj("Name").toString());
        }

        // A parameter attribute is written only when its key is present in the params dictionary.
        // Size is formatted from getSize(); the dates are written as the raw entry strings.
        if (getFile().getParams() != null)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.l5n.lh dict = InternalHelper.lI(getFile().getParams());
            if (dict.lt("Size"))
            {
                writer.lj("size", com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6u.lf(getFile().getParams().getSize()));
            }
            if (dict.lt("ModDate"))
            {
                writer.lj("modification", dict.lj("ModDate").toString());
            }
            if (dict.lt("CreationDate"))
            {
                writer.lj("creation", dict.lj("CreationDate").toString());
            }
            if (dict.lt("CheckSum"))
            {
                writer.lj("checksum", getFile().getParams().getCheckSum());
            }
        }
        if (getFile().getName() != null)
            writer.lj("file", getFile().getName());

        if (getFile().getMIMEType() != null)
            writer.lj("mimetype", getFile().getMIMEType());

        writer.l0t("data");
        boolean filtered = false;
        // Only text/plain files take the filtered path, written as ASCII. A null or any other MIME
        // type fails equals and is written raw, labelled as hex.
        if ("text/plain".equals(getFile().getMIMEType()))
        {
            filtered = true;
        }
        if (filtered)
        {
            writer.lj("mode", "filtered");
            writer.lj("encoding", "ascii");
        }
        else
        {
            writer.lj("mode", "raw");
            writer.lj("encoding", "hex");
        }

        com.belvovio.comparison.internal.c.a.pd.internal.l5n.le file = null;
        try
        {
            // The embedded stream is reached through EF and then F. An l5if thrown by that lookup
            // is logged and rethrown as IllegalStateException.
            file = getFile().getEngineDict().lj("EF").l5l().lj("F").l4k();
        }
        catch (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5if e)
        {
            logger.log(Level.INFO, "Exception occur", e);
            throw new IllegalStateException("There is a problem with an annotation. Required entry is absent.");
        }

        // Length is required; without it the method throws before writing any data body.
        if (file.lt("Length"))
        {
            writer.lj("length", file.lj("Length").toString());

            if (file.lt("Filter"))
            {
                writer.lj("filter", file.lj("Filter").toString());
            }
            else
            {
                // When the stream declares no Filter, FlateDecode is written as the filter name.
                writer.lj("filter", "FlateDecode");
            }

            if (filtered)
            {
                // Filtered output needs the contents; l2h reads them into one string, and le() is
                // called on the reader afterwards.
                if (getFile().getContentsInternal() == null)
                {
                    throw new IllegalStateException("There is a problem with an annotation. Required entry is absent.");
                }
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l2h reader = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l2h(getFile().getContentsInternal());
                writer.lb(reader.ly());
                reader.le();
            }
            else
            {
                // Raw output reads the stream in 40-byte chunks, each followed by a newline. For
                // example, a 100-byte stream gives lines of 40, 40 and 20 bytes. The do-while
                // performs at least one read.
                final int BUFSZE = 40;
                writer.lb("\n");
                byte[] buf = new byte[BUFSZE];
                Stream stream = file.l1t().lb();
                do
                {
                    int numRead = stream.read(buf, 0, BUFSZE);

                    writer.lf(buf, 0, numRead);
                    writer.lb("\n");
                }
                while (stream.getPosition() < stream.getLength());
            }
            // The two lk calls pair with the two l0t calls, closing data first. lj's output
            // therefore falls inside fileattachment, after data.
            writer.lk();

            lj(writer);

            writer.lk();
        }
        else
        {
            throw new IllegalStateException("There is a problem with an annotation. Required entry is absent.");
        }
    }

    /**
     *  Gets AnnotationType value.
     */
    @Override
    public int getAnnotationType() {
        // file attachment annotation type code
        return 15;
    }

    /**
     *  Gets File attached to annotation.
     */
    private FileSpecification file;
    /**
     * Returns null when the annotation had no FS entry.
     */
    public FileSpecification getFile() {
        return this.file;
    }

    /**
     * The FS entry is looked up twice: once to test it for null and once to build the
     * FileSpecification.
     */
    FileAttachmentAnnotation(com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0if engineAnnot, IDocument document) {
        super(engineAnnot, document);
        if (engineAnnot.l5l().lj("FS") != null)
            this.file = new com.belvovio.comparison.internal.c.a.pd.FileSpecification(engineAnnot.l5l().lj("FS"));

    }

}
