package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonEmptyArrayOfAttendeesType", propOrder = {
    "attendee"
})
public class NonEmptyArrayOfAttendeesType {

    // required = true marks Attendee as mandatory in the mapping; the field itself may still be
    // null.
    @XmlElement(name = "Attendee", required = true)
    protected List<AttendeeType> attendee;

    /**
     * Gets the value of the attendee property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jakarta XML Binding object.
     * This is why there is not a {@code set} method for the attendee property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAttendee().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AttendeeType }
     * 
     * 
     */
    public List<AttendeeType> getAttendee() {
        // Lazily creates the list, so callers always receive a non-null list they can add to
        // directly.
        if (attendee == null) {
            attendee = new ArrayList<AttendeeType>();
        }
        return this.attendee;
    }

}
