/*
 * Mutable marker that carries a name string and a value string; neither setter checks its input.
 */
package com.belvovio.comparison.internal.shapes;

class NameValuePair extends AbstractMarker {
    
    private String name;
    
    public String getName() {
        return name;
    }
    
    public void setName(String value) {
        name = value;
    }
    
    private String value;
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
}
