/*
 * Exposes an object element's attributes as typed properties and can fetch the resource named by
 * its data attribute as a separate document. Two Lazy fields put work off until it is asked for:
 * one produces a copy of the owner document's engine, the other runs loadDataDocument. That method
 * resolves data against the base URI, sends the request through the engine copy and loads a
 * successful response as a document registered beside the owner document. getContentModel finds
 * and keeps the nearest form ancestor unless a value has been set.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.delegates.Lazy;
import com.belvovio.comparison.internal.core.rendering.html.common.delegates.Supplier;
import com.belvovio.comparison.internal.c.a.h.f.registry.RefRegistry;
import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.ContentAccessor;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

@Internal
@Exposed
public class ObjectElement extends HtmlElement {
  /**
   * Supplies the engine copy used for fetching; its Supplier only forwards invoke to
   * getDefaultDocument, so no copy is made until getOwnerDocument2 first asks Lazy for a value.
   */
  private Lazy<DomDocument> ownerDocument2 = new Lazy<DomDocument>(new Supplier() {
      public DomDocument createDefaultDocument() {
        return getDefaultDocument();
      }

      @Override
      public Object invoke() {
        return createDefaultDocument();
      }
    });
  /**
   * Supplies the fetched data document; the work happens in loadDataDocument when getDataDocument
   * asks Lazy for a value, so reading attributes never sends a request.
   */
  private Lazy<HtmlDocument> dataDocument = new Lazy<HtmlDocument>(new Supplier() {
      public HtmlDocument createDataDocument() {
        return loadDataDocument();
      }

      @Override
      public Object invoke() {
        return createDataDocument();
      }
    });

  public ObjectElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  /**
   * Cached form ancestor or a value set from outside; null means none has been found yet.
   */
  private HtmlFormElement contentModel;

  @Exposed
  @ContentAccessor
  public HtmlFormElement getContentModel() {
    // Only a non-null result is kept: with no form ancestor, every call repeats the search, and
    // setting null through setContentModel forces a new search on the next read.
    if (contentModel == null) {
      contentModel = findAncestor(HtmlFormElement.class);
    }
    return contentModel;
  }

  @Exposed
  @ContentAccessor
  public void setContentModel(HtmlFormElement value) {
    this.contentModel = value;
  }

  @Exposed
  public String getCode() {
    return getAttributeOrDefault("code", StringUtils.EMPTY);
  }

  @Exposed
  public void setCode(String value) {
    setAttribute("code", value);
  }

  @Exposed
  public String getAlign() {
    return getAttributeOrDefault("align", StringUtils.EMPTY);
  }

  @Exposed
  public void setAlign(String value) {
    setAttribute("align", value);
  }

  @Exposed
  public String getArchive() {
    return getAttributeOrDefault("archive", StringUtils.EMPTY);
  }

  @Exposed
  public void setArchive(String value) {
    setAttribute("archive", value);
  }

  @Exposed
  public String getBorder() {
    return getAttributeOrDefault("border", StringUtils.EMPTY);
  }

  @Exposed
  public void setBorder(String value) {
    setAttribute("border", value);
  }

  @Exposed
  public String getCodebase() {
    return getAttributeOrDefault("codebase", StringUtils.EMPTY);
  }

  @Exposed
  public void setCodebase(String value) {
    setAttribute("codebase", value);
  }

  @Exposed
  public String getCodetype() {
    return getAttributeOrDefault("codetype", StringUtils.EMPTY);
  }

  @Exposed
  public void setCodetype(String value) {
    setAttribute("codetype", value);
  }

  @Exposed
  public String getClassid() {
    return getAttributeOrDefault("classid", StringUtils.EMPTY);
  }

  @Exposed
  public void setClassid(String value) {
    setAttribute("classid", value);
  }

  @Exposed
  public String getData() {
    return getAttributeOrDefault("data", StringUtils.EMPTY);
  }

  @Exposed
  public void setData(String value) {
    setAttribute("data", value);
  }

  @Exposed
  public boolean isDeclare() {
    // True when the declare attribute is present at all, whatever its value; the setter adds or
    // removes it.
    return hasAttribute(Declare);
  }

  @Exposed
  public void setDeclare(boolean value) {
    toggleAttribute(Declare, value);
  }

  @Exposed
  public String getHeight() {
    return getAttributeOrDefault("height", StringUtils.EMPTY);
  }

  @Exposed
  public void setHeight(String value) {
    setAttribute("height", value);
  }

  @Exposed
  public int getHspace() {
    // A missing hspace reads as 0; vspace and tabindex below use the same default.
    return getIntAttribute("hspace", 0);
  }

  @Exposed
  public void setHspace(int value) {
    setIntAttribute("hspace", value);
  }

  @Exposed
  public String getName() {
    return getAttributeOrDefault("name", StringUtils.EMPTY);
  }

  @Exposed
  public void setName(String value) {
    setAttribute("name", value);
  }

  @Exposed
  public String getStandby() {
    return getAttributeOrDefault("standby", StringUtils.EMPTY);
  }

  @Exposed
  public void setStandby(String value) {
    setAttribute("standby", value);
  }

  @Exposed
  public int getTabindex() {
    return getIntAttribute("tabindex", 0);
  }

  @Exposed
  public void setTabindex(int value) {
    setIntAttribute("tabindex", value);
  }

  @Exposed
  public String getType() {
    return getAttributeOrDefault("type", StringUtils.EMPTY);
  }

  @Exposed
  public void setType(String value) {
    setAttribute("type", value);
  }

  @Exposed
  public String getUsemap() {
    return getAttributeOrDefault("usemap", StringUtils.EMPTY);
  }

  @Exposed
  public void setUsemap(String value) {
    setAttribute("usemap", value);
  }

  @Exposed
  public int getVspace() {
    return getIntAttribute("vspace", 0);
  }

  @Exposed
  public void setVspace(int value) {
    setIntAttribute("vspace", value);
  }

  @Exposed
  public String getWidth() {
    return getAttributeOrDefault("width", StringUtils.EMPTY);
  }

  @Exposed
  public void setWidth(String value) {
    setAttribute("width", value);
  }

  private static final String Declare = "declare";

  public HtmlDocument getDataDocument() {
    return dataDocument.getValue();
  }

  private DomDocument getOwnerDocument2() {
    return ownerDocument2.getValue();
  }

  /**
   * Returns null when data is null or empty, when the response is unsuccessful, or when any
   * RuntimeException occurs during resolve, send or load.
   */
  private HtmlDocument loadDataDocument() {
    // An object with no data value returns here, before getOwnerDocument2 is called, so no engine
    // copy is made.
    if (getData() == null || getData().isEmpty()) {
      return null;
    }

    try {
      DomDocument domDocument = getOwnerDocument2();
      ResourceKey resourceKey =
          domDocument.getService(MetadataProvider.class).getMetadata()
              .resolve(getOwnerDocument().getBaseURI(), getData());
      HttpRequest request = new HttpRequest(resourceKey);
      try {
        HttpResponse response = domDocument.getErrorHandler().send(request);
        try {
          if (response.isSuccessful()) {
            // The document is built while the response is still open; the finally block below
            // disposes the response only after loadDocument returns, so loading must finish
            // reading it first.
            HtmlDocument resource = domDocument.loadDocument(response);
            // Registers the new document under the registry entry looked up for the owner
            // document, linking the two.
            RefRegistry.getInstance().register(RefRegistry.getInstance().lookup(getOwnerDocument()),
                resource);
            return resource;
          }
        } finally {
          // Response and request are disposed on every path out of the try, whether a document is
          // returned or an exception is thrown.
          response.dispose();
        }
      } finally {
        request.dispose();
      }
      return null;
    }
    catch (RuntimeException ex) {
    }

    // Reached only after the empty catch has swallowed a RuntimeException.
    return null;
  }

  private DomDocument getDefaultDocument() {
    // Each call makes a new copy of the owner document's engine; getOwnerDocument2 reaches this
    // through Lazy.
    return getOwnerDocument().getEngine().copy();
  }
}
