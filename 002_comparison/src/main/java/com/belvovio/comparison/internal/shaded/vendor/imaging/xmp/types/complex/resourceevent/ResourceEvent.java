/*
 * Resource lifecycle event in the stEvt namespace. Its XMP output has one element per line for
 * action, parameters, instance id, software agent, changed and action date. The id and date are
 * value objects created with the instance. The package-private getters return their copy()
 * results, and getXmpRepresentation reads both through those getters rather than the fields.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.resourceevent;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.DateTimeValue;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.UniqueId;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.resourceevent.ResourceEventFieldNames;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.text.FormattingStringBuilder;
import com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.basic.XmpDate;
import com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.ComplexTypeBase;

/**
 * Represents type ResourceEvent, which keeps list of the events in resource lifecycle
 */
public final class ResourceEvent extends ComplexTypeBase {
    private String action;
    /**
     * Both value fields start as new default objects, so the getters can call copy() on them from
     * construction onward.
     */
    private UniqueId instanceId = new UniqueId();
    private String parameters;
    private String softwareAgent;
    private String changed;
    private DateTimeValue actionDate = new DateTimeValue();

    /**
     * Creates new instance of the ResourceEvent object
     */
    public ResourceEvent() {
        super("stEvt", "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
    }

    /**
     * Callers receive the result of copy() instead of a reference to the stored field.
     */
    UniqueId getInstanceId_internalized() {
        return instanceId.copy();
    }

    DateTimeValue getActionDate_internalized() {
        return actionDate.copy();
    }

    @Override
    public String getXmpRepresentation() {
        FormattingStringBuilder sb = new FormattingStringBuilder();
        // This local actionDate shadows the field. It holds the XmpDate built from a copy of the
        // stored date, and it is what the ACTION_DATE element prints.
        XmpDate actionDate = XmpDate.fromDateTime(getActionDate_internalized());

        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventFieldNames.ACTION, this.action, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventFieldNames.PARAMETERS, this.parameters, '\n'});
        // The UniqueId copy itself fills {1}, so its text comes from how the builder renders that
        // object.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventFieldNames.INSTANCE_ID, getInstanceId_internalized(), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventFieldNames.SOFTWARE_AGENT, this.softwareAgent, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventFieldNames.CHANGED, this.changed, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventFieldNames.ACTION_DATE, actionDate, '\n'});

        return sb.toString();
    }
}
