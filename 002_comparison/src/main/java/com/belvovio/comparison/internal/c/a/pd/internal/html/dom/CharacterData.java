/*
 * Holds a node's character string and funnels every edit (setData, appendData, deleteData,
 * insertData) into replaceData. replaceData clamps the count, queues a "characterData" mutation
 * record with the old string, rebuilds the string, and tells the change tracker when a text node
 * with a parent changes. The string field may be null; getData, getLength and toString treat null
 * as the empty string. substringData applies the same offset and count clamping for reads.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMTreatNullAsAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.mutations.MutationRecord;
import com.belvovio.comparison.internal.c.a.pd.internal.bindings.ScriptExposed;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Abstract;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@Abstract
@DOMNameAttribute(name = "CharacterData")
@ScriptExposed
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "T:Aspose.Html.Dom.CharacterData")
public abstract class CharacterData extends Node
{
  /**
   * May be null when the constructor receives null; readers go through getData or getLength, which
   * map null to empty or 0.
   */
  @FieldAttribute
  @DocReferenceAttribute(desc = "F:Aspose.Html.Dom.CharacterData.data")
  private String data;

  @DOMNameAttribute(name = "data")
  @ScriptExposed
  @DOMTreatNullAsAttribute(type = String.class, value = "")
  @ApiMarker
  @PropertyAttribute
  @Overridable
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.CharacterData.Data")
  public String getData()
  {
    if (this.data != null) {
      return this.data;
    }
    return StringConstants.Empty;
  }

  @DOMNameAttribute(name = "data")
  @ScriptExposed
  @DOMTreatNullAsAttribute(type = String.class, value = "")
  @ApiMarker
  @PropertyAttribute
  @Overridable
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.CharacterData.Data")
  public void setData(String value)
  {
    replaceData(0, getLength(), value);
  }

  @DOMNameAttribute(name = "length")
  @ScriptExposed
  @PropertyAttribute
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", truncatedMatch = "", desc = "P:Aspose.Html.Dom.CharacterData.Length")
  public final int getLength()
  {
    return this.data != null ? this.data.length() : 0;
  }

  @Protected
  @ScriptExposed
  @ConstructorAttribute
  @DocReferenceAttribute(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.CharacterData.#ctor(#2)", paramlessMatch = "M:Aspose.Html.Dom.CharacterData.#ctor", truncatedMatch = "", desc = "M:Aspose.Html.Dom.CharacterData.#ctor(string,Document)")
  protected CharacterData(String data, Document doc)
  {
    super(doc);
    this.data = data;
  }

  @DOMNameAttribute(name = "appendData")
  @ScriptExposed
  @ApiMarker
  @Overridable
  @DocReferenceAttribute(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.CharacterData.AppendData(#1)", paramlessMatch = "M:Aspose.Html.Dom.CharacterData.AppendData", truncatedMatch = "", desc = "M:Aspose.Html.Dom.CharacterData.AppendData(string)")
  public void appendData(String val)
  {
    replaceData(getLength(), 0, val);
  }

  @DOMNameAttribute(name = "deleteData")
  @ScriptExposed
  @ApiMarker
  @Overridable
  @DocReferenceAttribute(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.CharacterData.DeleteData(#2)", paramlessMatch = "M:Aspose.Html.Dom.CharacterData.DeleteData", truncatedMatch = "", desc = "M:Aspose.Html.Dom.CharacterData.DeleteData(int,int)")
  public void deleteData(int offset, int count)
  {
    replaceData(offset, count, StringConstants.Empty);
  }

  @DOMNameAttribute(name = "insertData")
  @ScriptExposed
  @ApiMarker
  @Overridable
  @DocReferenceAttribute(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.CharacterData.InsertData(#2)", paramlessMatch = "M:Aspose.Html.Dom.CharacterData.InsertData", truncatedMatch = "", desc = "M:Aspose.Html.Dom.CharacterData.InsertData(int,string)")
  public void insertData(int offset, String val)
  {
    replaceData(offset, 0, val);
  }

  @DOMNameAttribute(name = "replaceData")
  @ScriptExposed
  @ApiMarker
  @Overridable
  @DocReferenceAttribute(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.CharacterData.ReplaceData(#3)", paramlessMatch = "M:Aspose.Html.Dom.CharacterData.ReplaceData", truncatedMatch = "", desc = "M:Aspose.Html.Dom.CharacterData.ReplaceData(int,int,string)")
  public void replaceData(int offset, int count, String value)
  {
    int length = getLength();
    // An offset equal to the length is allowed, since that is where an append inserts; only
    // offsets beyond it are rejected.
    if (offset > length) {
      DOMExceptions.throwIndexSizeError();
    }
    // Clamps a count that runs past the end: with length 5, offset 3 and count 10, count becomes 2
    // and the last two characters are replaced.
    if (offset + count > length) {
      count = length - offset;
    }

    String oldValue = data;

    ((BrowserContext)this.nodeDocument.getContext()).queueMutationRecord("characterData", this, null, null, oldValue, MutationRecord.EmptyNodes, MutationRecord.EmptyNodes, null, null);

    // Removing first and then inserting at the same offset puts the new text exactly where the
    // removed span began.
    data = new TextBuilder(data).remove(offset, count).insert(offset, value).toString();

    // Only text nodes (DOM node-type code 3) with a parent notify the tracker, and it reports a
    // change to the parent's children, not to this node.
    if ((getNodeType() == 3) && (getParentNode() != null))
      BrowserContext.getChangeTracker().childrenChanged(getParentNode());
  }

  @DOMNameAttribute(name = "substringData")
  @ScriptExposed
  @ApiMarker
  @Overridable
  @DocReferenceAttribute(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.CharacterData.SubstringData(#2)", paramlessMatch = "M:Aspose.Html.Dom.CharacterData.SubstringData", truncatedMatch = "", desc = "M:Aspose.Html.Dom.CharacterData.SubstringData(int,int)")
  public String substringData(int offset, int count)
  {
    // An empty string returns "" before any offset check, so even an out-of-range offset causes no
    // error here.
    if (getLength() == 0) {
      return StringConstants.Empty;
    }
    int length = getLength();
    if (offset > length) {
      DOMExceptions.throwIndexSizeError();
    }
    // Clamps the count to what remains: with length 5, offset 2 and count 10, count becomes 3.
    if (count > length - offset) {
      count = length - offset;
    }
    return StringConstants.substring(data, offset, count);
  }

  @Override
  @ScriptExposed
  @NodeProperty
  @ApiMarker
  @DocReferenceAttribute(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderedMatch = "", paramlessMatch = "M:Aspose.Html.Dom.CharacterData.ToString", truncatedMatch = "M:Aspose.Html.Dom.CharacterData.ToString", desc = "M:Aspose.Html.Dom.CharacterData.ToString()")
  public String toString()
  {
    return getData();
  }
}
