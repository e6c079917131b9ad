package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcRoleEnum
 *
 * The enumeration type IfcRoleEnum defines a list of predefined roles of actors in a project.
 */
public enum IfcRoleEnum4X3 {
    /**
     * The Actor is acting as an architect for the project.
     */
    ARCHITECT,
    /**
     * Operates the building once built.
     */
    BUILDINGOPERATOR,
    /**
     * Owner of the building once built.
     */
    BUILDINGOWNER,
    /**
     * The Actor is acting as a civil engineer for the project.
     */
    CIVILENGINEER,
    /**
     * The Actor is acting as the Client, commissioner or end-user of the project.
     */
    CLIENT,
    /**
     * Commissioning of equipment associated with the project.
     */
    COMMISSIONINGENGINEER,
    /**
     * The Actor is acting as a construction manager for the project.
     */
    CONSTRUCTIONMANAGER,
    /**
     * The Actor is acting as a consultant and service provider for the project.
     */
    CONSULTANT,
    /**
     * The Actor is acting as a contractor for the project.
     */
    CONTRACTOR,
    /**
     * The Actor is acting as a cost engineer for the project.
     */
    COSTENGINEER,
    /**
     * The Actor is acting as an electrical engineer for the project.
     */
    ELECTRICALENGINEER,
    /**
     * The Actor is acting as an engineer for the project.
     */
    ENGINEER,
    /**
     * The Actor is acting as a facilities manager.
     */
    FACILITIESMANAGER,
    /**
     * The Actor is acting as a field construction manager for the project.
     */
    FIELDCONSTRUCTIONMANAGER,
    /**
     * The Actor is responsible for the manufacturing of the physical product in question.
     */
    MANUFACTURER,
    /**
     * The Actor is acting as a mechanical engineer for the project.
     */
    MECHANICALENGINEER,
    /**
     * The Actor is acting as the Owner of the project.
     */
    OWNER,
    /**
     * The Actor is acting as a project manager.
     */
    PROJECTMANAGER,
    /**
     * The Actor is responsible for selling the product.
     */
    RESELLER,
    /**
     * The Actor is acting as a structural engineer for the project.
     */
    STRUCTURALENGINEER,
    /**
     * The Actor is acting as a sub-contractor for the project.
     */
    SUBCONTRACTOR,
    /**
     * The Actor is supplying products for the project.
     */
    SUPPLIER,
    /**
     * User defined Actor
     */
    USERDEFINED,
}
