// Stand-in for the engine's document property collections (built-in and custom).
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Properties implements Iterable<cc> {
    final List<cc> items = new ArrayList<>();

    /** The property of that name, created empty when missing. */
    cc get(String name) {
        for (cc property : items) {
            if (property.name.equals(name)) {
                return property;
            }
        }
        cc property = new cc(name, null);
        items.add(property);
        return property;
    }

    Object value(String name) {
        for (cc property : items) {
            if (property.name.equals(name)) {
                return property.value;
            }
        }
        return null;
    }

    void set(String name, Object value) {
        get(name).value = value;
    }

    void copyFrom(Properties source) {
        items.clear();
        for (cc property : source.items) {
            items.add(new cc(property.name, property.value));
        }
    }

    @Override
    public Iterator<cc> iterator() {
        List<cc> present = new ArrayList<>();
        for (cc property : items) {
            if (property.value != null) {
                present.add(property);
            }
        }
        return present.iterator();
    }

    public String getAuthor() { return (String) value("Author"); }
    public void setAuthor(String v) { set("Author", v); }
    public String getLastSavedBy() { return (String) value("LastSavedBy"); }
    public void dK(String v) { set("LastSavedBy", v); }
    public String mt() { return (String) value("Company"); }
    public void dJ(String v) { set("Company", v); }
    public Date maT() { return (Date) value("CreatedTime"); }
    public void y(Date v) { set("CreatedTime", v); }
    public Date mdm() { return (Date) value("LastSavedTime"); }
    public void D(Date v) { set("LastSavedTime", v); }
    public Date mdo() { return (Date) value("LastPrinted"); }
    public void z(Date v) { set("LastPrinted", v); }
}
