/*
 * Holds three strings for a part and writes them to a WhipImage in a fixed order: the object
 * itself, then its Pathed, Bound and Managed views. Each getter and setter pair maps to one field.
 * Path maps to name, bound maps to contentType, and manager maps to path.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipGroup;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipImage;
import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.imaging.core.metadata.Managed;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;

public class PartProperties implements WhipGroup {
    private String name;
    private java.lang.String contentType;
    private String path;

    @Override
    public final String getPath() {
        return this.name;
    }

    @Override
    public final void setPath(String value) {
        this.name = value;
    }

    @Override
    public final String getBound() {
        return this.contentType;
    }

    @Override
    public final void setBound(String value) {
        this.contentType = value;
    }

    @Override
    public final String getManager() {
        return this.path;
    }

    @Override
    public final void setManager(String value) {
        this.path = value;
    }

    @Override
    public final void accept(WhipImage visitor) {
        // A null visitor is ignored, so nothing is written.
        if (visitor == null) {
            return;
        }
        visitor.write(this);
        visitor.writeNode(TypeUtils.as(this, Pathed.class));
        // The Bound and Managed views are cast so that the write overloads for those types are
        // picked. The Pathed view goes to writeNode instead.
        visitor.write((Bound) TypeUtils.as(this, Bound.class));
        visitor.write((Managed) TypeUtils.as(this, Managed.class));
    }
}
