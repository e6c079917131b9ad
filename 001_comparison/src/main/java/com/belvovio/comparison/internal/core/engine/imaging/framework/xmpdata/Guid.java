/*
 * XMP value holding a GlobalIdFactory identifier with an optional prefix. The constructor accepts
 * either "id" or "prefix:id" and parses the id part, and asString rebuilds the same form. The
 * stored guid goes through copy() both when it is set and when it is read.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.xmpdata;

import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public final class Guid extends AbstractXmpValue {

    private String prefix;
    private GlobalIdFactory guid;

    public Guid(String str) {
        this.guid = new GlobalIdFactory();

        // Empty input is rejected with ArgumentNullException2 before any splitting.
        if (StringUtils.isEmpty(str)) {
            throw new ArgumentNullException2("value");
        }

        // Splits on colons: "p:x" gives a prefix and an id, "x" gives only an id, and "p:x:y" has
        // three parts and is rejected.
        String[] arr = StringUtils.split(str, new char[]{':'});

        if (arr.length > 2) {
            throw new ArgumentException2("Invalid guid form", "value");
        }

        String value = arr.length == 2 ? arr[1] : arr[0];

        // Any runtime failure while parsing the id is reported as ArgumentException2, and the
        // original exception is not kept.
        try {
            this.setGuid(new GlobalIdFactory(value).copy());
        } catch (RuntimeException ex) {
            throw new ArgumentException2("Invalid guid value", "value");
        }

        // The prefix is assigned only after the id has parsed, and it stays null when the input
        // had no colon.
        this.prefix = arr.length == 2 ? arr[0] : null;
    }

    public GlobalIdFactory getGuid() {
        return guid.copy();
    }

    void setGuid(GlobalIdFactory guid) {
        this.guid = guid.copy();
    }

    @Override
    public String asString() {
        // With a prefix the output is prefix:id, matching the input form the constructor accepts.
        return this.prefix == null ? this.getGuid().toString() : StringUtils.format("{0}:{1}", new Object[] {this.prefix, this.getGuid()});
    }

}
