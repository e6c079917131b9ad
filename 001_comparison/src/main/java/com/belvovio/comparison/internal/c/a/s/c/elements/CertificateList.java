/*
 * Reads and writes a list element whose "Cert" children each become a SignatureReference2, kept in
 * parse order in an ItemList. The reader constructor fills the list from the XML children, and the
 * no-argument constructor starts empty so that addCertificate can append blank entries.
 * writeContent emits the outer element and then every entry under the fixed prefix "xd" and name
 * "Cert", so the saved child names do not depend on how they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class CertificateList extends OdfElementBase {
    private ItemList<SignatureReference2> certificates;
    private static final NameIndex certTag = new NameIndex("Cert");

    public CertificateList(XmlReader reader)
    {
        // The list has to exist before parseChildren runs, because the handler appends to it.
        initFields();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // Only the local name "Cert", at position 0, is claimed. Returning false leaves
                // any other child to parseChildren's own handling.
                switch (certTag.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        SignatureReference2 signature = new SignatureReference2(reader);
                        certificates.addItem(signature);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public CertificateList()
    {
        initFields();
    }

    private void initFields()
    {
        certificates = new ItemList<SignatureReference2>();
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            Iterator<SignatureReference2> iterator = certificates.iterator();
            try {
                while (iterator.hasNext()) {
                    SignatureReference2 certificate = iterator.next();
                    certificate.writeContent("xd", writer, "Cert");
                }
            }
            finally {
                // Releases the iterator when the list hands out a Disposable one, even if writing
                // a child throws.
                if (TypeChecks.isInstance(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
        writer.endElement();
    }

    /**
     * Appends a new empty entry and returns it so the caller can fill it in; it is written after
     * all entries already in the list.
     */
    public final SignatureReference2 addCertificate()
    {
        SignatureReference2 signature = new SignatureReference2();
        certificates.addItem(signature);
        return signature;
    }
}
