/*
 * Parses a data element package: after a start marker and a reserved zero byte, it loops over
 * flagged headers, reads each element's object id, serial number and type, and hands the element
 * body to the matching reader from the registry. Results collect in one ContentTree, where the
 * index and manifest slots may be filled once each and the other kinds any number of times. The
 * loop stops at the first unflagged header, which must be the matching end marker.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ContentTree;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EndHeader8;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Metric;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Position;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.EmptyRequest;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ObjectReference;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

public class DataElementPackageReader extends BaseReader
{
    public DataElementPackageReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    public ContentTree readDataElementPackage(EmptyRequest request) {
        ContentTree elementPackage = new ContentTree();
        readStart16(21);
        // Masking with 0xFF turns the signed byte into 0 to 255, so any nonzero bit pattern, such
        // as 0x80, fails the check below.
        int zbyte = getContext().readByte() & 0xFF;
        if (zbyte != 0)
        {
            throw ExceptionFactory.create("Reserved byte should have value of zero");
        }

        // Headers are read unchecked so the flag can tell an element header from the end marker
        // before either is validated.
        Metric header = readHeaderUnchecked();
        while (header.isFlagged())
        {
            checkHeader(Metric.class, header, 1);

            ObjectId metadataObjectId = getContext().readObjectId();
            Position position = getContext().readSerialNumber();
            // The id and serial are read once here and passed to whichever reader the type
            // selects, so those readers read only the element body.
            ObjectReference link = new ObjectReference(metadataObjectId, position);
            long lid = getContext().readCount();

            // Types 1 and 2 throw on a second occurrence because the tree holds a single header
            // and footer; 3, 4, 5, 6 and 10 append; any other value, such as 7, throws.
            switch ((int)lid)
            {
                case 1:
                    if (elementPackage.getHeader() != null)
                        throw ExceptionFactory.create("Storage Index for Data Element Package is already read");

                    elementPackage.setHeader(getFactory().readStorageIndex().parseRoot(link));
                    break;

                case 2:
                    if (elementPackage.getFooter() != null)
                        throw ExceptionFactory.create("Storage Manifest for Data Element Package is already read");

                    elementPackage.setFooter(getFactory().readStorageManifest().parseRoot(link));
                    break;

                case 3:
                    elementPackage.addEntry(getFactory().readStorageItem().parseRoot(link));
                    break;

                case 4:
                    elementPackage.addClass(getFactory().readDataElement().parseRoot(link));
                    break;

                case 5:
                    elementPackage.addContainer(getFactory().readObjectGroup().parseRoot(link));
                    break;

                case 6:
                    elementPackage.addReference(getFactory().readDataElementBlob().parseRoot(link));
                    break;

                case 10:
                    elementPackage.addGroup(getFactory().readGenericElement().parseRoot(link));
                    break;

                default:
                    throw ExceptionFactory.create("Data Element of unknown type");
            }

            header = readHeaderUnchecked();
        }

        // The start marker and the end marker both carry 21, so a stream that ends in a different
        // end header fails here.
        checkHeader(EndHeader8.class, header, 21);
        return elementPackage;
    }

    @Override
    public ObjectNode parseRoot(EmptyRequest request)
    {
        return readDataElementPackage(request);
    }
}
