/*
 * Checks the attributes of the element the reader is on against rules a subclass supplies. Each
 * attribute that is not a namespace declaration must have an empty namespace URI and be accepted
 * by matchNamespace, and their number must equal getExpectedCount. Any mismatch throws the
 * exception built by ExceptionFactory.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.xml.XmlReader;

abstract class NamespaceValidator {
    private final XmlReader reader;

    protected NamespaceValidator(XmlReader reader) {
        this.reader = reader;
    }

    protected abstract int getExpectedCount();

    protected abstract boolean matchNamespace(String label, String uri);

    public void validate() {
        int count = 0;
        if (reader.moveToFirstAttribute()) {
            do {
                // xmlns declarations are skipped and not counted.
                if (!isNamespaceDeclaration(reader)) {
                    if (reader.getNamespaceUri().length() != 0) {
                        throw ExceptionFactory.createException();
                    }

                    if (!matchNamespace(reader.getLocalName(), reader.getValue())) {
                        throw ExceptionFactory.createException();
                    }

                    count++;
                }
            } while (reader.moveToNextAttribute());
        }

        // Example: an element with an xmlns declaration plus attributes a and b gives count 2, so
        // it passes only when getExpectedCount is 2; an element with no attributes gives 0.
        if (count != getExpectedCount()) {
            throw ExceptionFactory.createException();
        }

        // Reached only on success; moves the reader from the last attribute back to the element so
        // the caller can keep reading.
        reader.moveToElement();
    }

    private static boolean isNamespaceDeclaration(XmlReader reader) {
        // node type 2 is an attribute
        if (reader.getNodeType() != 2) {
            return false;
        }
        if ("xmlns".equals(reader.getPrefix())) {
            return true;
        }
        // An unprefixed attribute named xmlns is the default namespace declaration.
        return reader.getPrefix().length() == 0 && "xmlns".equals(reader.getLocalName());
    }
}
