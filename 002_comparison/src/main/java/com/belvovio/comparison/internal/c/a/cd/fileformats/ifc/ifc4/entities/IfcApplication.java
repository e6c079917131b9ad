/*
 * Describes a software application by its developer organization, version, full name and
 * identifier, kept in private fields behind get/set pairs. Each pair carries DataMember and
 * MemberName, and MemberOrder indexes 0 to 7 put them in the order developer, version, full name,
 * identifier, with each getter just before its setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.DataMember;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.MemberName;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcApplication extends IfcEntityBase {
    /**
     * Reference to another entity type, IfcOrganization, unlike the value-typed fields that
     * follow.
     */
    private IfcOrganization applicationDeveloper;
    /**
     * Version and full name share the IfcLabel type while the identifier is an IfcIdentifier; none
     * of the setters validate or copy their argument, and all accept null.
     */
    private IfcLabel version;
    private IfcLabel applicationFullName;
    private IfcIdentifier applicationIdentifier;

    @MemberOrder(index = 0)
    @DataMember
    @MemberName(name = "getApplicationDeveloper")
    public final IfcOrganization getApplicationDeveloper() {
        return this.applicationDeveloper;
    }

    @MemberOrder(index = 1)
    @DataMember
    @MemberName(name = "setApplicationDeveloper")
    public final void setApplicationDeveloper(IfcOrganization value) {
        // Replaces the stored reference only; the previously referenced organization is left
        // untouched.
        this.applicationDeveloper = value;
    }

    @MemberOrder(index = 2)
    @DataMember
    @MemberName(name = "getVersion")
    public final IfcLabel getVersion() {
        return this.version;
    }

    @MemberOrder(index = 3)
    @DataMember
    @MemberName(name = "setVersion")
    public final void setVersion(IfcLabel value) {
        this.version = value;
    }

    @MemberOrder(index = 4)
    @DataMember
    @MemberName(name = "getApplicationFullName")
    public final IfcLabel getApplicationFullName() {
        return this.applicationFullName;
    }

    @MemberOrder(index = 5)
    @DataMember
    @MemberName(name = "setApplicationFullName")
    public final void setApplicationFullName(IfcLabel value) {
        this.applicationFullName = value;
    }

    @MemberOrder(index = 6)
    @DataMember
    @MemberName(name = "getApplicationIdentifier")
    public final IfcIdentifier getApplicationIdentifier() {
        return this.applicationIdentifier;
    }

    @MemberOrder(index = 7)
    @DataMember
    @MemberName(name = "setApplicationIdentifier")
    public final void setApplicationIdentifier(IfcIdentifier value) {
        this.applicationIdentifier = value;
    }
}
