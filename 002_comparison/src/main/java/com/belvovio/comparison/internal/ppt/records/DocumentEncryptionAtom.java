/*
 * Fixed record that passes type 12006 to FixedRecord through a package-private constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class DocumentEncryptionAtom extends FixedRecord {
    DocumentEncryptionAtom() {
        super(12006);
    }
}
