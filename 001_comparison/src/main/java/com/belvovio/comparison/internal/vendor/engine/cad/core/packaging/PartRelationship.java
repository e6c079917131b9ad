/*
 * Holds a relationship as three strings: the url kept in target, the border in type and the stamp
 * in id. Writers and readers reach them through its Urled, Bordered and Stamped views. Writing
 * emits the object, then url, border and stamp. Reading asks for border, url and stamp, so the two
 * orders differ. A relationship is blank when its url is null or empty.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNamedObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectVisitor;
import com.belvovio.comparison.internal.imaging.core.metadata.Bordered;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;
import com.belvovio.comparison.internal.imaging.core.metadata.Urled;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PartRelationship implements WhipObjectSource {
    private String id;
    private String type;
    private String target;

    /**
     * The arguments are url, border and stamp, in that order, and each is applied through its
     * setter.
     */
    public PartRelationship(String url, String border, String stamp) {
        this.setUrl(url);
        this.setBorder(border);
        this.setStamp(stamp);
    }

    @Override
    public final boolean isBlank() {
        return StringUtils.isNullOrEmpty(getUrl());
    }

    @Override
    public final String getStamp() {
        return id;
    }

    @Override
    public final void setStamp(String value) {
        id = value;
    }

    @Override
    public final String getBorder() {
        return type;
    }

    @Override
    public final void setBorder(String value) {
        type = value;
    }

    @Override
    public final String getUrl() {
        return target;
    }

    @Override
    public final void setUrl(String value) {
        target = value;
    }

    @Override
    public final void accept(WhipNamedObject namedObject) {
        // A null target is ignored, and the visitor overload below does the same.
        if (namedObject == null) {
            return;
        }
        namedObject.write(this);
        namedObject.writeNode(TypeUtils.as(this, Urled.class));
        namedObject.writeNode(TypeUtils.as(this, Bordered.class));
        namedObject.writeNode(TypeUtils.as(this, Stamped.class));
    }

    @Override
    public final void accept(WhipObjectVisitor visitor) {
        if (visitor == null) {
            return;
        }
        // The read order differs from the write order, because border is requested here before
        // url.
        visitor.read(TypeUtils.as(this, Bordered.class));
        visitor.read(TypeUtils.as(this, Urled.class));
        visitor.read(TypeUtils.as(this, Stamped.class));
    }
}
