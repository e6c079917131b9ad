/*
 * Keeps a parsed XML tree built from the owner's content and lets subclasses read the header and
 * footer elements from it. The constructor installs an empty tree, and load() replaces it with a
 * fresh parse of getOwner().getContent(). The header and footer getters read whichever tree is
 * current at the time of the call. Each getter returns the first element found under its decoded
 * tag name.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.text.core.impl.Descriptor;
import com.belvovio.comparison.internal.layout5.runtime.xml.Stream2;
import com.belvovio.comparison.internal.layout5.runtime.xml.XmlReader;

class AbstractRecordLoader
{
    private AnnotationPageMerger owner;
    private com.belvovio.comparison.internal.layout5.runtime.xml.XmlDocument tree;

    protected final com.belvovio.comparison.internal.layout5.runtime.xml.Stream2 getHeaderNode()
    {
        // Takes item(0) of the matches and casts it to Stream2, so only the first element with
        // this tag is ever seen.
        return (Stream2)(tree.getElementsByTagName(StringDecoder2.decode(new byte[] {})).item(0));
    }

    protected final com.belvovio.comparison.internal.layout5.runtime.xml.Stream2 getFooterNode()
    {
        return (Stream2)(tree.getElementsByTagName(StringDecoder2.decode(new byte[] {})).item(0));
    }

    protected final AnnotationPageMerger getOwner()
    {
        return owner;
    }

    private void setOwner(AnnotationPageMerger owner1)
    {
        this.owner = owner1;
    }

    protected AbstractRecordLoader(AnnotationPageMerger owner)
    {
        setOwner(owner);
        tree = new com.belvovio.comparison.internal.layout5.runtime.xml.XmlDocument();
        // Gives the getters an empty document to query if they run before load(); the resolver is
        // cleared here and again in load().
        tree.setResolver((com.belvovio.comparison.internal.layout5.runtime.xml.XmlResolver)null);
    }

    private String decodeString(byte[] bytes)
    {
        return Descriptor.getDecoding().getString(bytes);
    }

    // Rebuilds the tree from the owner's content
    protected final void load()
    {
        tree = new com.belvovio.comparison.internal.layout5.runtime.xml.XmlDocument();
        tree.setResolver((com.belvovio.comparison.internal.layout5.runtime.xml.XmlResolver) null);
        // The owner's bytes are decoded with Descriptor's decoding and then re-encoded with its
        // encoding, so the reader gets bytes in that one encoding.
        byte[] content = (Descriptor.getEncoding()
                .getBytes(decodeString(getOwner().getContent())));
        com.belvovio.comparison.internal.layout5.runtime.io.ByteStream stream = new com.belvovio.comparison.internal.layout5.runtime.io.ByteStream(content);
        try
        {
            XmlReader reader = ElementUtils.newWrapper(stream);
            try
            {
                tree.load(reader);
            }
            finally
            {
                // The reader is disposed before the stream it wraps, even when tree.load throws.
                if (reader != null)
                    reader.dispose();
            }
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }
    }
}
