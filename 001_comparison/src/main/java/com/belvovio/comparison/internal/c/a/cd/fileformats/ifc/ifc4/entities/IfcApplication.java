package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Define the units of information related to a piece of computer-based software running an application.
 *
 */
public class IfcApplication extends IfcEntity {
    /**
     * Information about the organization holding the copyright or other claims on the application used; applications such as AutoCAD, Revit, or ArchiCAD, etc.
     */
    private IfcOrganization applicationDeveloper;
    /**
     * Version identifier of the application used.
     */
    private IfcLabel version;
    /**
     * Public name of the application, e.g. AutoCAD Architecture.
     */
    private IfcLabel applicationFullName;
    /**
     * Identifier of the application, used for internal identification purposes by the application developer, e.g. ACAD Arch.
     */
    private IfcIdentifier applicationIdentifier;

    /**
     * Information about the organization holding the copyright or other claims on the application used; applications such as AutoCAD, Revit, or ArchiCAD, etc.
     *
     * @return Information about the organization holding the copyright or other claims on the application used; applications such as AutoCAD, Revit, or ArchiCAD, etc.
     */
    @Y(a = 0)
    @d
    @E(a = "getApplicationDeveloper")
    public final IfcOrganization getApplicationDeveloper() {
        // Null until setApplicationDeveloper is called; no field in this class has an initializer
        // or default.
        return applicationDeveloper;
    }

    /**
     * Information about the organization holding the copyright or other claims on the application used; applications such as AutoCAD, Revit, or ArchiCAD, etc.
     *
     * @param value Information about the organization holding the copyright or other claims on the application used; applications such as AutoCAD, Revit, or ArchiCAD, etc.
     */
    @Y(a = 1)
    @d
    @E(a = "setApplicationDeveloper")
    public final void setApplicationDeveloper(IfcOrganization value) {
        // Every setter here stores the reference as given, with no check for null and no copy.
        this.applicationDeveloper = value;
    }

    /**
     * Version identifier of the application used.
     *
     * @return Version identifier of the application used.
     */
    @Y(a = 2)
    @d
    @E(a = "getVersion")
    public final IfcLabel getVersion() {
        // Returns whatever was last set, including null; no empty label is put in its place.
        return version;
    }

    /**
     * Version identifier of the application used.
     *
     * @param value Version identifier of the application used.
     */
    @Y(a = 3)
    @d
    @E(a = "setVersion")
    public final void setVersion(IfcLabel value) {
        // Passing null clears the version.
        this.version = value;
    }

    /**
     * Public name of the application, e.g. AutoCAD Architecture.
     *
     * @return Public name of the application, e.g. AutoCAD Architecture.
     */
    @Y(a = 4)
    @d
    @E(a = "getApplicationFullName")
    public final IfcLabel getApplicationFullName() {
        // Null until set; nothing here derives the full name from the identifier or the other way
        // round.
        return applicationFullName;
    }

    /**
     * Public name of the application, e.g. AutoCAD Architecture.
     *
     * @param value Public name of the application, e.g. AutoCAD Architecture.
     */
    @Y(a = 5)
    @d
    @E(a = "setApplicationFullName")
    public final void setApplicationFullName(IfcLabel value) {
        // Full name and identifier live in separate fields and are not kept in step with each
        // other.
        this.applicationFullName = value;
    }

    /**
     * Identifier of the application, used for internal identification purposes by the application developer, e.g. ACAD Arch.
     *
     * @return Identifier of the application, used for internal identification purposes by the application developer, e.g. ACAD Arch.
     */
    @Y(a = 6)
    @d
    @E(a = "getApplicationIdentifier")
    public final IfcIdentifier getApplicationIdentifier() {
        // The identifier is typed IfcIdentifier, unlike the two IfcLabel fields, so an IfcLabel
        // value does not fit here.
        return applicationIdentifier;
    }

    /**
     * Identifier of the application, used for internal identification purposes by the application developer, e.g. ACAD Arch.
     *
     * @param value Identifier of the application, used for internal identification purposes by the application developer, e.g. ACAD Arch.
     */
    @Y(a = 7)
    @d
    @E(a = "setApplicationIdentifier")
    public final void setApplicationIdentifier(IfcIdentifier value) {
        // Replaces the identifier outright; the previous value is not kept.
        this.applicationIdentifier = value;
    }
}
