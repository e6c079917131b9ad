/*
 * Records ownership and change-tracking data: owning user and application, state, change action,
 * last-modification details and creation date. Each value has its own private field behind a final
 * getter and setter pair, numbered 0 to 15 by AttributeOrder in field order. No method checks or
 * links the values to each other. Keeping them consistent, such as updating the last modified date
 * together with the last modifying user, is left to the caller.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcChangeActionEnum;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcStateEnum;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcTimeStamp;

public class IfcOwnerHistory extends IfcEntity {
    /**
     * The owning user and the last modifying user share the IfcPersonAndOrganization type and may
     * be the same object; setting one never changes the other.
     */
    private IfcPersonAndOrganization owningUser;
    /**
     * Applications are kept separately for ownership and for last modification, in the same way as
     * the users.
     */
    private IfcApplication owningApplication;
    /**
     * State and change action are independent enums; changing one neither resets nor derives the
     * other.
     */
    private IfcStateEnum state;
    private IfcChangeActionEnum changeAction;
    /**
     * Both timestamps are IfcTimeStamp values stored as given; nothing here compares creationDate
     * with lastModifiedDate or orders them.
     */
    private IfcTimeStamp lastModifiedDate;
    private IfcPersonAndOrganization lastModifyingUser;
    private IfcApplication lastModifyingApplication;
    private IfcTimeStamp creationDate;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getOwningUser")
    public final IfcPersonAndOrganization getOwningUser() {
        return this.owningUser;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setOwningUser")
    public final void setOwningUser(IfcPersonAndOrganization value) {
        this.owningUser = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getOwningApplication")
    public final IfcApplication getOwningApplication() {
        return this.owningApplication;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setOwningApplication")
    public final void setOwningApplication(IfcApplication value) {
        this.owningApplication = value;
    }

    @AttributeOrder(4)
    @Attribute
    @ExposedName("getState")
    public final IfcStateEnum getState() {
        return this.state;
    }

    @AttributeOrder(5)
    @Attribute
    @ExposedName("setState")
    public final void setState(IfcStateEnum value) {
        this.state = value;
    }

    @AttributeOrder(6)
    @Attribute
    @ExposedName("getChangeAction")
    public final IfcChangeActionEnum getChangeAction() {
        return this.changeAction;
    }

    @AttributeOrder(7)
    @Attribute
    @ExposedName("setChangeAction")
    public final void setChangeAction(IfcChangeActionEnum value) {
        this.changeAction = value;
    }

    @AttributeOrder(8)
    @Attribute
    @ExposedName("getLastModifiedDate")
    public final IfcTimeStamp getLastModifiedDate() {
        return this.lastModifiedDate;
    }

    @AttributeOrder(9)
    @Attribute
    @ExposedName("setLastModifiedDate")
    public final void setLastModifiedDate(IfcTimeStamp value) {
        // Nothing updates this date when the other setters run; callers must set it explicitly.
        this.lastModifiedDate = value;
    }

    @AttributeOrder(10)
    @Attribute
    @ExposedName("getLastModifyingUser")
    public final IfcPersonAndOrganization getLastModifyingUser() {
        return this.lastModifyingUser;
    }

    @AttributeOrder(11)
    @Attribute
    @ExposedName("setLastModifyingUser")
    public final void setLastModifyingUser(IfcPersonAndOrganization value) {
        this.lastModifyingUser = value;
    }

    @AttributeOrder(12)
    @Attribute
    @ExposedName("getLastModifyingApplication")
    public final IfcApplication getLastModifyingApplication() {
        return this.lastModifyingApplication;
    }

    @AttributeOrder(13)
    @Attribute
    @ExposedName("setLastModifyingApplication")
    public final void setLastModifyingApplication(IfcApplication value) {
        this.lastModifyingApplication = value;
    }

    @AttributeOrder(14)
    @Attribute
    @ExposedName("getCreationDate")
    public final IfcTimeStamp getCreationDate() {
        return this.creationDate;
    }

    @AttributeOrder(15)
    @Attribute
    @ExposedName("setCreationDate")
    public final void setCreationDate(IfcTimeStamp value) {
        this.creationDate = value;
    }
}
