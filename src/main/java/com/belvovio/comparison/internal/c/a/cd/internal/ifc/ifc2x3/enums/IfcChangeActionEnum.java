package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * Specifies the difference of an object instance to be within the context of the complete building description as could be expected after an entity with an active status has been committed. If no decomposition is provided, then the object is to be understood as "as in". In case of decomposition, the change state is to be applied to each of the decomposing parts.
 * <p/>
 * Note: the definition of the change status is relevant only for models, where objects may be decomposed. Implementers should use the independently provided IfcProduct.DecomposedBy inverse attribute to identify the definition of the decomposition process.
 * <p/>
 * • NOCHANGE - Indicates that the element has been preserved without any design impact between the two design stages: current (new) model and "object" (object old).
 * • MODIFIED - Indicates that the current model element has been modified to a more or less extend between the two design stages: current (new) model and "object" (object old). Note: the modification is not further qualified with whether the modification yields to an addition or removal of spatial structure (IfcSpatialElement) or physical (IfcElement) elements. This could be checked if the Placement and/or Representation attributes have or haven't been modified.
 * • ADDED - Indicates that the element is new relative to the "object" (or object old) model: current (new) model and "object" (object old). Elements for which the change state is set to ADDED are identified as "net added", that is, they cannot be decomposed by elements that have either NOCHANGE, MODIFIED or DELETED as the change state. If this need exists, then the parent element should receive the change status MODIFIED, the child elements the change state ADDED.
 * • DELETED - Indicates that the element has been deleted relative to the "object" (or object old) model: current (new) model and "object" (object old). Modeling applications may not be able to exclude such objects from displaying in the model, or will simplify the model displayed by hiding them completely. This behavior will always include IfcSpatialElement. Therefore removing an element with the change state set to DELETED will remove all of its spatial or physical elements as well (assuming a proper decomposition). In order to provide a more fine grained control, the additional change states MODIFIEDADDED and/or MODIFIEDDELETED have been introduced.
 * • MODIFIEDADDED - Indicates that the element has been added as child element of a decomposition relative to the "object" (or object old) model: current (new) model and "object" (object old). This change state will directly be used on the parent element. The decomposed children elements will be classified with ADDED for the change state. Modeling applications that will just display elements of the current model, can exclude all elements with the MODIFIED status and re-build the decomposition by including the child elements without the MODIFIED status. Modeling applications that will display both current model and older object model, can pick the child elements with the ADDED status as the "net add" change to the displayed model; while all parents receive the MODIFIEDADDED status.
 * • MODIFIEDDELETED - Indicates that the element has been deleted from a decomposition relative to the "object" (or object old) model: current (new) model and "object" (object old). This change state will furthermore also be used on parent elements that may receive another decomposition or keep their existing one. At minimum one child will receive MODIFIED as well (if any of this can actually be seen visually depends on the modeling application). In order to delete the element from the model, all of its decomposed children (assuming a parent - child relationship in the decomposition hierarchy) must be checked for the change state DELETED or MODIFIEDDELETED. In other words, a parent element with the MODIFIEDDELETED change state is not to be deleted; only if all of its children have been either deleted or at least modified and having received the DELETED change state; resulting in a removal of the parent element from the model.
 */
public enum IfcChangeActionEnum
{
    /**
     * Ordinals run from NOCHANGE at 0 to MODIFIEDDELETED at 5. Code that stores or compares
     * ordinals relies on this order, so new states belong at the end. There is no NOTDEFINED
     * fallback, so every element needs one of these six states.
     */
    NOCHANGE,
    MODIFIED,
    /**
     * ADDED is for net additions only. A parent whose children mix ADDED with other states takes
     * MODIFIED or MODIFIEDADDED instead.
     */
    ADDED,
    DELETED,
    /**
     * The two combined states are set on the parent, while its children carry plain ADDED, DELETED
     * or MODIFIED.
     */
    MODIFIEDADDED,
    MODIFIEDDELETED
}
