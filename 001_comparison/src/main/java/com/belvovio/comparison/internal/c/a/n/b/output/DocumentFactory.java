/*
 * Creates the output document for a source document. The two entry points differ only in whether
 * the DocumentLoader writes to an OutputStream or to a file path. Both set the password and
 * options on the loader, and createDocument then picks the concrete document class from the
 * loader's document type.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.document.Document2;
import com.belvovio.comparison.internal.c.a.n.b.document.DocumentLoader;
import com.belvovio.comparison.internal.c.a.n.b.document.DocumentSource;
import com.belvovio.comparison.internal.c.a.n.b.document.StandardDocument;
import com.belvovio.comparison.internal.c.a.n.b.common.EnumHelper;
import com.belvovio.comparison.internal.c.a.n.b.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.p.ProcessingOptions;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.NotSupportedException;

import java.io.OutputStream;

public class DocumentFactory
{
    public static Document2 createDocumentToStream(DocumentSource rawDocument, OutputStream outputStream, String password, ProcessingOptions options)
    {
        DocumentLoader loader = new DocumentLoader(rawDocument, outputStream);
        loader.setPassword(password);
        loader.setOptions(options);
        // Password and options are set before createDocument, which reads the document type from
        // the fully configured loader.
        return createDocument(loader);
    }

    public static Document2 createDocumentFromPath(DocumentSource rawDocument, String outfilePath, String password, ProcessingOptions options)
    {
        DocumentLoader loader = new DocumentLoader(rawDocument, outfilePath);
        loader.setPassword(password);
        loader.setOptions(options);
        return createDocument(loader);
    }

    public static Document2 createDocument(DocumentLoader loader)
    {
        // Type 0 yields an XhtmlDocumentWriter and type 1 a StandardDocument, both built around
        // the same loader; any other value, such as 2, ends in the NotSupportedException below.
        switch (loader.getDocumentType())
        {
            case 0:
                return new XhtmlDocumentWriter(loader);

            case 1:
                return new StandardDocument(loader);

            default:
                // The message shows the name EnumHelper finds for the value in DocumentType2
                // rather than the raw number.
                throw new NotSupportedException(StringHelper.format("Document type '{0}' is not supported.",
                        new Object[]{EnumHelper.getName(DocumentType2.class, loader.getDocumentType())}));
        }
    }
}
