/*
 * Serializes an stEvt resource event, writing action, parameters, instance id, software agent,
 * changed parts and action date as elements in that order. The id and the date are read through
 * package-private getters that return the result of copy() instead of the fields. The date is
 * turned into an XmpDate before any text is appended.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.resourceevent;

import com.belvovio.comparison.internal.c.a.cd.internal.core.DateTime;
import com.belvovio.comparison.internal.c.a.cd.internal.core.Guid;
import com.belvovio.comparison.internal.c.a.cd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.internal.resourceevent.ResourceEventKeys;
import com.belvovio.comparison.internal.c.a.cd.xmp.types.basic.XmpDate;
import com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.ComplexTypeBase;

public final class ResourceEvent extends ComplexTypeBase {

    /**
     * Starts as a new Guid rather than null, so the getter always has an object to call copy() on.
     */
    private Guid instanceId = new Guid();
    private String action;
    private String parameters;
    private String softwareAgent;
    private String changed;
    /**
     * Also created eagerly, so the getter always has an object to call copy() on and
     * XmpDate.fromDateTime gets a value.
     */
    private DateTime actionDate = new DateTime();

    public ResourceEvent() {
        super("stEvt", "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
    }

    /**
     * Hands out the result of copy() rather than the stored field.
     */
    Guid getInstanceId_internalized() {
        return instanceId.copy();
    }

    DateTime getActionDate_internalized() {
        return actionDate.copy();
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder sb = new TextBuilder();
        // Converted once up front, although its element is the last one written, under the WHEN
        // key.
        XmpDate xmpActionDate = XmpDate.fromDateTime(getActionDate_internalized());
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.ACTION, action, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.PARAMETERS, parameters, Character.valueOf('\n')});
        // The Guid object is given to appendFormat directly, so its text comes from that
        // formatting step.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.INSTANCE_ID, getInstanceId_internalized(), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.SOFTWARE_AGENT, softwareAgent, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.CHANGED, changed, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.WHEN, xmpActionDate, Character.valueOf('\n')});
        return sb.toString();
    }
}
