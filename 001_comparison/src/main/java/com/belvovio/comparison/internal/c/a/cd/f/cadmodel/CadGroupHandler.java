/*
 * Base for handlers that write one decoded group code value onto a CAD object. registerInto puts
 * the handler into a map keyed by integer, and applyValue writes a CadCodeValue, which the
 * subclasses pass with the PropertyAccessor to CadObjectBase.a.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.core.reflection.PropertyAccessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.collections3.CadMap;

public abstract class CadGroupHandler {
    private int code;
    private String name;
    private boolean optional;
    private PropertyAccessor attribute;

    public final int getCode() {
        return code;
    }

    public final void setCode(int value) {
        code = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final boolean isOptional() {
        return optional;
    }

    public final void setOptional(boolean value) {
        optional = value;
    }

    public final PropertyAccessor getAttribute() {
        return attribute;
    }

    public final void setAttribute(PropertyAccessor value) {
        attribute = value;
    }

    public abstract void applyValue(CadObjectBase cadObject, CadCodeValue codeValue);
    /**
     * Subclasses choose the keys and keep any handler already in the map.
     */
    public abstract void registerInto(CadMap<Integer, CadGroupHandler> handlers);
}
