/*
 * Renders a version structure under the "stVer" prefix. Inside it, the event element holds a
 * ResourceEvent's own XMP text. The date comes from getDate's duplicate and is converted through
 * ContentSource.fromDate. Five elements are written in order: product, event, platform, date,
 * comments.
 */
package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.version;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.primitives.ContentSource;
import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.ByteStreamWrapper;
import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.event.ResourceEvent;
import com.belvovio.comparison.internal.external.library.imaging2.internal.stver.VersionElements;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.DocumentDates;
import com.belvovio.comparison.internal.external.library.imaging2.internal.text.PropertyWriter;

/**
 * The version type.
 */
public final class VersionType extends ByteStreamWrapper {

    private ResourceEvent event;
    private String product;
    private DocumentDates date = new DocumentDates();
    private String platform;
    private String comments;

    /**
     * Initializes a new instance of the class.
     */
    public VersionType() {
        super("stVer", "http://ns.adobe.com/xap/1.0/sType/Version#");


        // Creating the event here lets toXmpString call event.toXmpString without a null check.
        this.event = new ResourceEvent();
    }

    /**
     * Gets the date.
     *
     * @return The value.
     */
    DocumentDates getDate() {
        // Returns the result of duplicate() rather than the stored field.
        return this.date.duplicate();
    }

    /**
     * To the XMP string.
     *
     * @return The value.
     */
    @Override
    public String toXmpString() {
        final PropertyWriter writer = new PropertyWriter();


        final ContentSource date = ContentSource.fromDate(this.getDate());
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionElements.PRODUCT, this.product, '\n'});
        // The nested event text holds six elements, each ending in a newline, so this one element
        // spans several lines.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionElements.EVENT, this.event.toXmpString(), '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionElements.PLATFORM, this.platform, '\n'});
        // Unlike ResourceEvent, the date's XMP text is taken explicitly through toXmpString before
        // formatting.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionElements.DATE, date.toXmpString(), '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionElements.COMMENTS, this.comments, '\n'});
        return writer.toString();
    }
}
