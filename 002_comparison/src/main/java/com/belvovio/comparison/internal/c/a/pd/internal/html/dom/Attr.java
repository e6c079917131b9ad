/*
 * Models one attribute of an element: the constructor copies the name parts from a DOMName once,
 * and the value and owner element are set later. Writing the value takes one of two paths. A
 * detached attribute stores the value directly. An attached one goes through change(), which
 * reports the mutation to the document's BrowserContext and change tracker and then calls the
 * static setValue to store it. Both paths recompute the id flag when the attribute is a
 * no-namespace "id". The node-level properties nodeName, nodeValue and textContent delegate to the
 * name and value accessors rather than keeping state of their own.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.bindings.ScriptExposed;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Sealed;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;

/**
 * Final class, so the Node overrides below are the last word on how an attribute reports its name,
 * type and value.
 */
@DOMNameAttribute(name = "Attr")
@ScriptExposed
@Sealed
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "T:Aspose.Html.Dom.Attr")
public final class Attr extends Node {
  /**
   * Backing fields for the properties below; only auto_IsId changes after construction, through
   * the value setters.
   */
  private boolean auto_IsId;
  private String auto_LocalName;
  private String auto_Name;
  private String auto_NamespaceURI;

  /**
   * Reflects the last value written to an attribute whose local name is "id" and whose namespace
   * is null; false until such a write.
   */
  @DOMNameAttribute(name = "isId")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.IsId")
  public final boolean isId() {
      return auto_IsId;
  }

  /**
   * Package-private; called from the instance and static value setters to refresh the id flag.
   */
  @DOMNameAttribute(name = "isId")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.IsId")
  final void setId(boolean value) {
      auto_IsId = value;
  }

  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.LocalName")
  public String getLocalName() {
      return auto_LocalName;
  }

  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.LocalName")
  protected final void setLocalName(String value) {
      auto_LocalName = value;
  }

  @DOMNameAttribute(name = "name")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.Name")
  public final String getName() {
      return auto_Name;
  }

  /**
   * Private and called only from the constructor, so the name cannot change once the attribute
   * exists.
   */
  @DOMNameAttribute(name = "name")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.Name")
  private void setName(String value) {
      auto_Name = value;
  }

  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.NamespaceURI")
  public String getNamespaceURI() {
      return auto_NamespaceURI;
  }

  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.NamespaceURI")
  protected void setNamespaceURI(String value) {
      auto_NamespaceURI = value;
  }

  /**
   * The node name is the full name from the DOMName, which can differ from the local name when a
   * prefix is present.
   */
  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.NodeName")
  public String getNodeName() {
    return getName();
  }

  /**
   * 2 is the DOM node-type code for attributes, fixed for every Attr.
   */
  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.NodeType")
  public int getNodeType() {
    return 2;
  }

  /**
   * Reading or writing nodeValue goes through getValue and setValue, so the owner-element routing
   * in setValue also applies here.
   */
  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.NodeValue")
  public String getNodeValue() {
    return getValue();
  }

  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.NodeValue")
  public void setNodeValue(String value) {
    setValue(value);
  }

  @DOMNameAttribute(name = "ownerElement")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.OwnerElement")
  public final Element getOwnerElement() {
      return auto_OwnerElement;
  }

  /**
   * The owner decides which branch setValue takes, so set it before writing a value that should
   * raise notifications.
   */
  @DOMNameAttribute(name = "ownerElement")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.OwnerElement")
  public final void setOwnerElement(Element value) {
      auto_OwnerElement = value;
  }

  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.Prefix")
  public String getPrefix() {
    return prefix;
  }

  /**
   * Built on each call from the prefix and local name: prefix "xlink" with local name "href" gives
   * "xlink:href"; a null prefix gives just "href".
   */
  @PropertyAttribute
  @ConstructorAttribute
  @DocReferenceAttribute(desc = "P:Aspose.Html.Dom.Attr.QualifiedName")
  public final String getQualifiedName() {
    return (prefix == null) ? getLocalName() : StringConstants.concat(new String[] { prefix, ":", getLocalName() });
  }

  /**
   * Returns a new TypeInfo wrapping this attribute on each call, so two calls do not return the
   * same object.
   */
  @DOMNameAttribute(name = "schemaTypeInfo")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.SchemaTypeInfo")
  public final TypeInfo getSchemaTypeInfo() {
    return new TypeInfo(this);
  }

  /**
   * Hard-coded true, whatever value or owner the attribute has.
   */
  @DOMNameAttribute(name = "specified")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.Specified")
  public final boolean getSpecified() {
    return true;
  }

  /**
   * Same delegation as nodeValue: text content is the attribute value.
   */
  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.TextContent")
  public String getTextContent() {
    return getValue();
  }

  @ApiMarker
  @Override
  @ScriptExposed
  @PropertyAttribute
  @NodeProperty
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.TextContent")
  public void setTextContent(String value) {
    setValue(value);
  }

  private Element auto_OwnerElement;
  /**
   * Not set by the constructor, so getValue returns null until a value is written.
   */
  @FieldAttribute
  @DocReferenceAttribute(desc = "F:Aspose.Html.Dom.Attr.value")
  private String value;

  @DOMNameAttribute(name = "value")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.Value")
  public final String getValue()
  {
    return value;
  }

  /**
   * Instance entry point for value writes; the static overload below does the actual store for
   * attached attributes.
   */
  @DOMNameAttribute(name = "value")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.Attr.Value")
  public final void setValue(String val)
  {
    // A detached attribute has no document context to notify, so it updates its fields in place.
    if (getOwnerElement() == null) {
      // The id flag is only touched for local name "id" with a null namespace; other attributes
      // keep their current flag.
      if (StringConstants.equals(getLocalName(), "id")) {
        if (getNamespaceURI() == null) {
          // A null or empty value clears the flag: "main" gives true, "" gives false.
          setId(!StringConstants.isNullOrEmpty(val));
        }
      }
      value = val;
    }
    else {
      // An attached attribute routes through change() so observers see the old value before it is
      // replaced.
      Attr.change(this, getOwnerElement(), val);
    }
  }

  /**
   * Final and assigned once in the constructor, so getPrefix and getQualifiedName stay stable.
   */
  @FieldAttribute
  @Cached
  @DocReferenceAttribute(desc = "F:Aspose.Html.Dom.Attr.prefix")
  private final String prefix;
  /**
   * Copies the name, local name, namespace and prefix out of the DOMName; value and owner stay
   * null until they are set.
   */
  @ConstructorAttribute
  @DocReferenceAttribute(desc = "M:Aspose.Html.Dom.Attr.#ctor(DOMName,Document)")
  public Attr(DOMName name, Document doc)
  {
    super(doc);
    setName(name.getName());
    setLocalName(name.getLocalName());
    setNamespaceURI(name.getNamespaceURI());
    prefix = name.getPrefix();
  }

  /**
   * Runs in a fixed order while attr.getValue() still returns the old value. First it records the
   * mutation, then it signals the context with a null value, then the tracker gets the old and new
   * values, and only then is the value stored.
   */
  @HelperMarker
  @ConstructorAttribute
  @DocReferenceAttribute(desc = "M:Aspose.Html.Dom.Attr.Change(Attr,Element,string)")
  public static void change(Attr attr, Element element, String val)
  {
    ((BrowserContext)element.getOwnerDocument().getContext()).recordAttributeMutation(element, attr
      .getLocalName(), attr.getNamespaceURI(), attr
      .getValue());
    ((BrowserContext)element.getOwnerDocument().getContext()).handleAttributeChange(element, attr.getLocalName(), null);
    // The tracker receives both the old value (still in the field) and the new one, so it must run
    // before the store.
    BrowserContext.getChangeTracker().attributeChanged(element, attr.getLocalName(), attr.getValue(), val, attr.getNamespaceURI());
    // Performs the store and the follow-up notifications.
    setValue(element, attr, val);
  }

  /**
   * Writes the field directly instead of calling the instance setValue, which would route back
   * into change() for an attached attribute and loop.
   */
  @HelperMarker
  @ConstructorAttribute
  @DocReferenceAttribute(desc = "M:Aspose.Html.Dom.Attr.SetValue(Element,Attr,string)")
  public static void setValue(Element element, Attr attr, String val)
  {
    attr.value = val;
    // Same id rule as the detached branch, applied here because that branch is bypassed.
    if (StringConstants.equals(attr.getLocalName(), "id")) {
      if (attr.getNamespaceURI() == null) {
        attr.setId(!StringConstants.isNullOrEmpty(val));
      }
    }
    // The element's attribute collection is told after the value and id flag are updated, so it
    // sees the final state.
    element.getAttributes().notifyAttributeChanged(attr);

    ((BrowserContext)element.getOwnerDocument().getContext())
      .handleAttributeChange(element, attr.getLocalName(), val);
  }
}
