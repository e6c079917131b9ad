/*
 * Holds one version entry of a resource (comments, event, modifier, modification date, version
 * label) under the stVer namespace and renders it as XMP elements. The constructor creates the
 * date and event objects, and getXmpRepresentation reads both. It converts the date through
 * XmpDate and nests the event's own XMP output inside the event element.
 */
package com.belvovio.comparison.internal.c.a.i.xmp.types.complex.version;

import com.belvovio.comparison.internal.c.a.i.internal.versiontags.VersionTags;
import com.belvovio.comparison.internal.c.a.i.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.i.internal.core.DateValue;
import com.belvovio.comparison.internal.c.a.i.xmp.types.basic.XmpDate;
import com.belvovio.comparison.internal.c.a.i.xmp.types.complex.ComplexTypeBase;
import com.belvovio.comparison.internal.c.a.i.xmp.types.complex.resourceevent.ResourceEvent;

/**
 * Used to keep details of version of a resource
 */
public final class Version extends ComplexTypeBase {
    private String comments;
    private ResourceEvent event;
    private String modifier;
    private DateValue modifyDate;
    private String version;

    public Version() {
        super("stVer", "http://ns.adobe.com/xap/1.0/sType/Version#");
        // Both objects are created here because getXmpRepresentation calls methods on event and
        // modifyDate without null checks.
        this.modifyDate = new DateValue();
        this.event = new ResourceEvent();
    }

    /**
     * Gets modified date
     * 
     * @return A <see cref="DateValue"/> that specify modified date of the resource
     */
     /*package*/ DateValue getModifiedDateInternal() {
        return this.modifyDate.copy();
    }

    @Override
    public String getXmpRepresentation() {
        // disable format
        // @formatter:off
        TextBuilder sb = new TextBuilder();
        // The date is converted once, before building starts, and its XMP text fills the
        // MODIFY_DATE element below.
        XmpDate modifiedDate = XmpDate.fromDate(getModifiedDateInternal());
        // comments, modifier and version are plain strings passed to the formatter as they are,
        // with no escaping applied here.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionTags.COMMENTS, this.comments, '\n'});
        // The event's own XMP representation becomes this element's content, so the event's
        // sub-elements sit inside the EVENT element.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionTags.EVENT, this.event.getXmpRepresentation(), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionTags.MODIFIER, this.modifier, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionTags.MODIFY_DATE, modifiedDate.getXmpRepresentation(), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionTags.VERSION, this.version, '\n'});
        // @formatter:on
        // enable format
        return sb.toString();
    }
}
