/*
 * Builds the XMP text for a resource event under the "stEvt" prefix. The date and parameter fields
 * start as new objects when the instance is built. The getters return the result of duplicate() or
 * copy() on them rather than the field itself. toXmpString turns the date into a ContentSource
 * before writing anything, then emits six elements in a fixed order with the date last.
 */
package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.event;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.primitives.ContentSource;
import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.ByteStreamWrapper;
import com.belvovio.comparison.internal.external.library.imaging2.internal.stevt.ResourceEventElements;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.DocumentDates;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.FilterSettings;
import com.belvovio.comparison.internal.external.library.imaging2.internal.text.PropertyWriter;

/**
 * The resource event type.
 */
public final class ResourceEvent extends ByteStreamWrapper {

    private String action;
    /**
     * Set at declaration so getWhen always has an object to call duplicate() on.
     */
    private DocumentDates when = new DocumentDates();
    private String instanceId;
    /**
     * Set at declaration so getParameters always has an object to call copy() on.
     */
    private FilterSettings parameters = new FilterSettings();
    private String softwareAgent;
    private String changed;

    public ResourceEvent() {
        super("stEvt", "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
    }

    /**
     * Gets the parameters.
     *
     * @return The value.
     */
    FilterSettings getParameters() {
        // Hands back the result of copy() instead of the field.
        return this.parameters.copy();
    }

    /**
     * Gets when.
     *
     * @return The value.
     */
    DocumentDates getWhen() {
        return this.when.duplicate();
    }

    /**
     * To the XMP string.
     *
     * @return The value.
     */
    @Override
    public String toXmpString() {
        final PropertyWriter writer = new PropertyWriter();


        // The date is converted first but written last, after the five other elements.
        final ContentSource when = ContentSource.fromDate(this.getWhen());
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventElements.ACTION, this.action, '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventElements.INSTANCE_ID, this.instanceId, '\n'});
        // The parameters object itself goes to the formatter, so its text comes from how the
        // writer formats an object, not from a string built here.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventElements.PARAMETERS, this.getParameters(), '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventElements.SOFTWARE_AGENT, this.softwareAgent, '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventElements.CHANGED, this.changed, '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventElements.WHEN, when, '\n'});
        return writer.toString();
    }
}
