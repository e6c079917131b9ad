/*
 * Holds a record's path and the kind code its reader assigned; the no-argument constructor leaves
 * the path null and the kind 0.
 */
package com.belvovio.comparison.internal.mail;

class ZipEntryLocation {
    final String getPath() {
        return this.path;
    }

    final int getKind() {
        return this.kind;
    }

    private String path;
    private int kind;

    public ZipEntryLocation() {
    }

    ZipEntryLocation(String path, int kind) {
        this.path = path;
        this.kind = kind;
    }
}
