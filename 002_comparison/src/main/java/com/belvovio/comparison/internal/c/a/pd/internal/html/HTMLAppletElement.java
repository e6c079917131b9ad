/*
 * Exposes the attributes of an applet element as typed get/set pairs layered on the attribute
 * storage inherited from HTMLElement. Each getter reads one content attribute through
 * getAttributeOrDefault, and each setter writes that same attribute through setAttribute. The
 * element's attributes are therefore the only state, and a value set under a key is what the
 * matching getter reads next. Nine properties are strings that fall back to StringConstants.Empty,
 * while hspace and vspace are ints that fall back to 0. The class declares no fields of its own.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.bindings.BindingAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * The DOM name here matches the class name. Each accessor below repeats its DOM property name in
 * its own DOMNameAttribute, and that name is kept separately from the attribute key string used in
 * the method body.
 */
@DOMNameAttribute(name = "HTMLAppletElement")
@BindingAttribute
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(
   exposed = true,
   source = "origin",
   summary = "",
   remarks = "",
   notes = "",
   example = "",
   memberId = "T:Aspose.Html.HTMLAppletElement"
)
public class HTMLAppletElement extends HTMLElement {
   @DOMNameAttribute(name = "align")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Align"
   )
   public final String getAlign() {
      // Returns the stored align attribute, or StringConstants.Empty when the element has none, so
      // an absent attribute reads the same as the default.
      return this.getAttributeOrDefault("align", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "align")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Align"
   )
   public final void setAlign(String value) {
      // Writes under the same key "align" that getAlign reads, so the getter returns whatever was
      // set here; this class does not check the value against any list of alignment keywords.
      this.setAttribute("align", value);
   }

   @DOMNameAttribute(name = "alt")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Alt"
   )
   public final String getAlt() {
      return this.getAttributeOrDefault("alt", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "alt")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Alt"
   )
   public final void setAlt(String value) {
      this.setAttribute("alt", value);
   }

   @DOMNameAttribute(name = "archive")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Archive"
   )
   public final String getArchive() {
      // Archive is kept as one raw string, and any splitting into separate archive entries is left
      // to whoever reads it.
      return this.getAttributeOrDefault("archive", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "archive")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Archive"
   )
   public final void setArchive(String value) {
      this.setAttribute("archive", value);
   }

   @DOMNameAttribute(name = "code")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Code"
   )
   public final String getCode() {
      // Like the other string getters, this returns StringConstants.Empty rather than failing when
      // the code attribute was never set.
      return this.getAttributeOrDefault("code", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "code")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Code"
   )
   public final void setCode(String value) {
      this.setAttribute("code", value);
   }

   @DOMNameAttribute(name = "codeBase")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.CodeBase"
   )
   public final String getCodeBase() {
      // The DOM property is spelled "codeBase", but the attribute key is the lower-case
      // "codebase". Both this getter and setCodeBase must use the same key, or a value set through
      // one would not be found by the other.
      return this.getAttributeOrDefault("codebase", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "codeBase")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.CodeBase"
   )
   public final void setCodeBase(String value) {
      // Uses the lower-case key to match getCodeBase; writing "codeBase" here would store a
      // separate attribute that getCodeBase never reads.
      this.setAttribute("codebase", value);
   }

   @DOMNameAttribute(name = "height")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Height"
   )
   public final String getHeight() {
      // Height is returned as the stored text, unlike hspace and vspace, so a value such as "50%"
      // is not converted to a number here.
      return this.getAttributeOrDefault("height", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "height")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Height"
   )
   public final void setHeight(String value) {
      this.setAttribute("height", value);
   }

   @DOMNameAttribute(name = "hspace")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Hspace"
   )
   public final int getHspace() {
      // Uses the typed overload with Integer.class, so the result is an int and 0 is returned when
      // hspace is absent; the 0 default is autoboxed to match the Integer type.
      return this.getAttributeOrDefault(Integer.class, "hspace", 0);
   }

   @DOMNameAttribute(name = "hspace")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Hspace"
   )
   public final void setHspace(int value) {
      // Calls the setAttribute overload that takes an int, keeping hspace in the same typed form
      // that getHspace asks for with Integer.class.
      this.setAttribute("hspace", value);
   }

   @DOMNameAttribute(name = "name")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Name"
   )
   public final String getName() {
      // Reads the content attribute "name", which is separate from the DOMName passed to the
      // constructor; setting it through setName does not change that constructor argument.
      return this.getAttributeOrDefault("name", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "name")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Name"
   )
   public final void setName(String value) {
      this.setAttribute("name", value);
   }

   @DOMNameAttribute(name = "object")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Object"
   )
   public final String getObject() {
      // The object attribute is stored and returned as plain text, with the same
      // StringConstants.Empty fallback as the other string properties.
      return this.getAttributeOrDefault("object", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "object")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Object"
   )
   public final void setObject(String value) {
      this.setAttribute("object", value);
   }

   @DOMNameAttribute(name = "vspace")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Vspace"
   )
   public final int getVspace() {
      // Mirrors getHspace: it uses the Integer-typed read and returns 0 when vspace has not been
      // set.
      return this.getAttributeOrDefault(Integer.class, "vspace", 0);
   }

   @DOMNameAttribute(name = "vspace")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Vspace"
   )
   public final void setVspace(int value) {
      // Stores the int through the typed overload, so setVspace(4) followed by getVspace() reads
      // back through the same key "vspace".
      this.setAttribute("vspace", value);
   }

   @DOMNameAttribute(name = "width")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Width"
   )
   public final String getWidth() {
      // Width stays a string like height, so percentage or pixel text comes back as stored rather
      // than parsed.
      return this.getAttributeOrDefault("width", StringConstants.Empty);
   }

   @DOMNameAttribute(name = "width")
   @BindingAttribute
   @PropertyAttribute
   @ApiMarker
   @DocReferenceAttribute(
      exposed = true,
      source = "origin",
      summary = "",
      remarks = "",
      notes = "",
      example = "",
      memberId = "P:Aspose.Html.HTMLAppletElement.Width"
   )
   public final void setWidth(String value) {
      this.setAttribute("width", value);
   }

   /**
    * This constructor sets no attributes, so every getter returns its default
    * (StringConstants.Empty or 0) until a setter or other code writes the attribute.
    */
   @ConstructorAttribute
   @DocReferenceAttribute(
      memberId = "M:Aspose.Html.HTMLAppletElement.#ctor(DOMName,Document)"
   )
   public HTMLAppletElement(DOMName name, Document2 doc) {
      // Passes the element's DOMName and owning document to HTMLElement, which supplies the
      // attribute storage that all the accessors above read and write.
      super(name, doc);
   }
}
