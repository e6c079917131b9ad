package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import java.io.Closeable;

/**
 * Holds the root storage read from a source stream. It is converted into a
 * {@link MailItem} using the {@link #toTable()} method.
 */
public final class PropertySet implements Disposable, Closeable
{
    /**
     * Compound file reader over the source stream.
     */
    private final CompoundFileWriter propertyReader;

    final CompoundFileWriter getPropertyReader()
    {
        return propertyReader;
    }

    private final Storage properties;
    private RecordContext parentDocument = null;

    /**
     * Reads the root storage from the source stream.
     * @param src the source stream, must not be null
     */
    PropertySet(RandomAccessSource src)
    {
        // Check constraints.;
        if (src == null)
        {
            throw new ArgumentNullException2(ApiAux.decode(new byte[] {}));
        }

        // Initialize reader.;
        propertyReader = new CompoundFileWriter(src);
        properties = propertyReader.getRoot();
    }

    /**
     * Converts the entries of the root storage into a {@link MailItem}.
     *
     * @return the built and normalized item
     */
    public final MailItem toTable()
    {
        MailItem tabel = MailItem.create(parentDocument);

        // Collect a node for each storage and stream entry;
        NodeList nodes = new NodeList();
        for (String namedPropertyId : properties.getEntryNames())
        {
            Object nodeValue = properties.getItem(namedPropertyId);
            boolean isFolder = nodeValue instanceof Storage;
            NodeInfo node = new NodeInfo();
            node.type = isFolder ? 1 : 2;
            node.name = namedPropertyId.toString();
            if (isFolder)
            {
                nodes.add(new FolderNode(node.copy()));
            }
            else
            {
                node.length = ((ByteStream)nodeValue).getLength();
                nodes.add(new StreamNode(node.copy()));
            }
        }

        // Build the item from the collected nodes;
        if (nodes.size() > 0)
        {
            for (int i = 0; i < nodes.size(); i++)
            {
                // Get node;
                Node node = nodes.get_Item(i);
                // Get the writer for this node;
                TimedWriter valueType = PropertyNameRegistry.getInstance().getWriter(node.getName());

                if (!NodeHandlers.tryHandle(valueType, tabel, node, properties))
                {
                    valueType.write(tabel, node, properties);
                }
            }
        }
        // Normalize the item after it was built from the properties;
        MessageNormalizer.normalize(tabel);

        return tabel;
    }

    private boolean disposed;

    private void setDisposed(boolean value)

    {
        if (!disposed)
        {
            disposed = true;
        }
    }

    @Override
    public final void dispose()
    {
        setDisposed(true);
        com.belvovio.comparison.internal.runtime.Finalization.suppress(this);
    }
    @Override
    public void close()
    {
        dispose();
    }
    final void setParentDocument(RecordContext value)
    {
        parentDocument = value;
    }
}
