/*
 * Holds a name made of an optional prefix and a local name, plus an index and a flag.
 * getQualifiedName builds prefix:localName on its first call and caches the result. Setting the
 * prefix or local name afterwards does not clear that cache, so the parts must be set before the
 * first call, or the full name replaced through setQualifiedName.
 */
package com.belvovio.comparison.internal.formula.functions;

class QualifiedName extends NameBase {
    private String qualifiedName;
    private boolean flagged;

    /**
     * When both parts are null the result stays null and is recomputed on each call; with only one
     * part present, that part alone is cached.
     */
    public String getQualifiedName() {
        if (this.qualifiedName == null) {
            if (this.prefix == null) {
                this.qualifiedName = this.localName;
            } else if (this.localName == null) {
                this.qualifiedName = this.prefix;
            } else {
                this.qualifiedName = this.prefix + ":" + this.localName;
            }
        }

        return this.qualifiedName;
    }

    public void setQualifiedName(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    private int index = 0;
    private String prefix;
    private String localName;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    public String getLocalName() {
        return this.localName;
    }

    public void setLocalName(String value) {
        this.localName = value;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setFlagged(boolean value) {
        this.flagged = value;
    }

    public QualifiedName() {
    }
}
