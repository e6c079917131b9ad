/*
 * Holds one XML attribute as a name, a namespace URI and a value; only the value can change after
 * construction.
 */
package com.belvovio.comparison.internal.fields2;

final class XmlAttribute implements Cloneable
{
    private String mName;
    private String uri;
    private String content;
    
    XmlAttribute(final String mName, final String uri, final String content) {
        this.mName = mName;
        this.uri = uri;
        this.content = content;
    }
    
    final String getName() {
        return this.mName;
    }
    
    final String getUri() {
        return this.uri;
    }
    
    final String getValue() {
        return this.content;
    }
    
    final void setValue(final String content) {
        this.content = content;
    }
    
    /**
     * Relies on Object.clone, which copies fields shallowly, so calling setValue on the copy
     * leaves the original untouched.
     */
    final XmlAttribute copy() {
        return (XmlAttribute)this.memberwiseClone();
    }
    
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
