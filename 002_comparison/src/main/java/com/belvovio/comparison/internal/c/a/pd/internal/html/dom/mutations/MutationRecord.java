/*
 * Holds the details of one DOM change as a plain value object. It records the kind of change, the
 * node it happened on, the added and removed node lists with their neighbouring siblings, and the
 * attribute name, namespace and old value. The constructor fills all nine fields through the
 * package-private setters, and the public getters only read them back. Code outside this package
 * therefore sees a record it cannot alter, while code in the same package may still replace any
 * field later. No field is validated or copied, so nulls and shared lists pass through unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.mutations;

import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.NodeList;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.lists.ListFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Represents a mutation event.
 *
 */
@ApiMarker
@DOMNameAttribute(name = "MutationRecord")
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "T:Aspose.Html.Dom.Mutations.MutationRecord")
public class MutationRecord extends DOMObject {
    /**
     * The mutation event of an attribute being changed.
     */
    @ConstantAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Mutations.MutationRecord.ATTRIBUTE_MUTATION")
    public static final String ATTRIBUTE_MUTATION = "attributes";

    /**
     * The mutation event of a CharacterData node being changed.
     */
    @ConstantAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Mutations.MutationRecord.CHARACTER_DATA_MUTATION")
    public static final String CHARACTER_DATA_MUTATION = "characterData";

    /**
     * The mutation event of a node being added to or removed from the DOM tree.
     */
    @ConstantAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Mutations.MutationRecord.CHILD_LIST")
    public static final String CHILD_LIST = "childList";

    /**
     * Shared empty list of nodes.
     */

    @HelperMarker
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Mutations.MutationRecord.EmptyNodes")
    @ConstructorAttribute
    @Cached
    public static final IGenericList<Node> EmptyNodes = ListFactory.createEmpty(Node.class);


    /**
     * Nodes reported as inserted. The same NodeList object the caller passed is kept, so
     * getAddedNodes returns that very object, or null if null was given.
     */
    private NodeList addedNodes;
    /**
     * Local name of the changed attribute, null allowed. Nothing here ties it to the type field,
     * so a record of any type can carry a name.
     */
    private String attributeName;
    /**
     * Namespace of the changed attribute, null allowed. It is kept apart from attributeName, so a
     * name alone does not identify the attribute when namespaces differ.
     */
    private String attributeNamespace;
    /**
     * Sibling after the changed nodes, or null. It is stored as a plain reference, so it reflects
     * that node's current state, not a snapshot.
     */
    private Node nextSibling;
    /**
     * Prior value of the changed data. The constructor stores null here without complaint, just as
     * it does for the fields documented as nullable.
     */
    private String oldValue;
    /**
     * Sibling before the changed nodes, or null. Like nextSibling, it is a live reference, not a
     * copy.
     */
    private Node previousSibling;
    /**
     * Nodes reported as taken out. The caller's list object is kept as is.
     */
    private NodeList removedNodes;
    /**
     * Node the change applies to. Null is accepted, because the setter only assigns.
     */
    private Node target;
    /**
     * Kind of change. Any string is accepted, so matching it against ATTRIBUTE_MUTATION,
     * CHARACTER_DATA_MUTATION or CHILD_LIST is left to whoever builds or reads the record.
     */
    private String type;

    /**
     * Initializes a new instance of the {@link MutationRecord} class.
     *
     * @param type               The mutation event type.
     * @param target             The event target.
     * @param addedNodes         The list of the added nodes.
     * @param removedNodes       The list of the removed nodes.
     * @param previousSibling    The previous sibling, or null.
     * @param nextSibling        The next sibling, or null.
     * @param attributeName      The local name of the changed attribute, or null.
     * @param attributeNamespace The namespace of the changed attribute, or null.
     * @param oldValue           The previous value.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Mutations.MutationRecord.#ctor(string,Node,NodeList,NodeList,Node,Node,string,string,string)")
    public MutationRecord(String type, Node target, NodeList addedNodes, NodeList removedNodes, Node previousSibling, Node nextSibling, String attributeName, String attributeNamespace, String oldValue) {
        // Each argument goes straight to its setter. The setters only assign, so their order has
        // no effect and none of them throws, even for null arguments.
        setType(type);
        setTarget(target);
        setAddedNodes(addedNodes);
        setRemovedNodes(removedNodes);
        setPreviousSibling(previousSibling);
        setNextSibling(nextSibling);
        setAttributeName(attributeName);
        setAttributeNamespace(attributeNamespace);
        setOldValue(oldValue);
    }

    /**
     * Gets the added nodes.
     *
     * @return The added nodes.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "addedNodes")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.AddedNodes")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final NodeList getAddedNodes() {
        // Returns the stored reference unchanged, so two calls return the same object.
        return addedNodes;
    }

    /**
     * Package-private, so only classes in this package can reassign the list after construction.
     * The public API exposes no setter for it.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "addedNodes")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.AddedNodes")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setAddedNodes(NodeList value) {
        // Plain assignment with no copy, so the record and its caller share one list.
        addedNodes = value;
    }

    /**
     * Gets the local name of the changed attribute.
     *
     * @return The local name of the changed attribute.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "attributeName")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.AttributeName")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final String getAttributeName() {
        // May be null when the record was built without an attribute name.
        return attributeName;
    }

    /**
     * Package-private like every setter here, so outside code cannot rename the attribute on an
     * existing record.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "attributeName")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.AttributeName")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setAttributeName(String value) {
        attributeName = value;
    }

    /**
     * Gets the namespace of the attribute.
     *
     * @return The namespace of the attribute.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "attributeNamespace")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.AttributeNamespace")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final String getAttributeNamespace() {
        // Returns the value stored at construction or by a later package-level setter call.
        return attributeNamespace;
    }

    @PropertyAttribute
    @DOMNameAttribute(name = "attributeNamespace")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.AttributeNamespace")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setAttributeNamespace(String value) {
        // No normalisation: an empty string and null remain distinct values.
        attributeNamespace = value;
    }

    /**
     * Gets the next sibling.
     *
     * @return The next sibling.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "nextSibling")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.NextSibling")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final Node getNextSibling() {
        // Returns the node as stored, not a copy taken when the record was made.
        return nextSibling;
    }

    @PropertyAttribute
    @DOMNameAttribute(name = "nextSibling")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.NextSibling")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setNextSibling(Node value) {
        // Accepts null, which the constructor documents as a valid sibling value.
        nextSibling = value;
    }

    /**
     * Gets the old value.
     *
     * @return The old value.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "oldValue")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.OldValue")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final String getOldValue() {
        // Returns whatever string the constructor received, null included.
        return oldValue;
    }

    @PropertyAttribute
    @DOMNameAttribute(name = "oldValue")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.OldValue")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setOldValue(String value) {
        // Overwrites any earlier value without keeping the previous one.
        oldValue = value;
    }

    /**
     * Gets the previous sibling.
     *
     * @return The previous sibling.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "previousSibling")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.PreviousSibling")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final Node getPreviousSibling() {
        // Returns the stored reference; null means no previous sibling was given.
        return previousSibling;
    }

    @PropertyAttribute
    @DOMNameAttribute(name = "previousSibling")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.PreviousSibling")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setPreviousSibling(Node value) {
        // Plain assignment, so the record does not own the node.
        previousSibling = value;
    }

    /**
     * Gets the list of removed nodes.
     *
     * @return The list of removed nodes.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "removedNodes")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.RemovedNodes")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final NodeList getRemovedNodes() {
        // Returns the caller's list object, so changes made to that list show here.
        return removedNodes;
    }

    /**
     * Package-private, like setAddedNodes, so the removed list can be swapped only from within
     * this package.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "removedNodes")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.RemovedNodes")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setRemovedNodes(NodeList value) {
        // Stores the reference as given; the list is not copied.
        removedNodes = value;
    }

    /**
     * Gets the target node.
     *
     * @return The target node.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "target")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.Target")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final Node getTarget() {
        // Returns the stored node, which may be null because the setter does not check it.
        return target;
    }

    @PropertyAttribute
    @DOMNameAttribute(name = "target")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.Target")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setTarget(Node value) {
        // Package-private assignment with no null check.
        target = value;
    }

    /**
     * Gets the mutation event type.
     *
     * @return The mutation event type.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "type")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.Type")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final String getType() {
        // Returns the raw string. Callers compare it with the class constants by value, not by
        // reference.
        return type;
    }

    @PropertyAttribute
    @DOMNameAttribute(name = "type")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Mutations.MutationRecord.Type")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    final void setType(String value) {
        // Any string is kept, including ones that match none of the three constants.
        type = value;
    }
}
