/*
 * Models an object element. Most accessors reflect one content attribute each: strings default to
 * the empty string, hspace, vspace and tabindex default to 0, and declare is read from whether the
 * attribute is present. The embedded content is loaded on demand. getContentDocument asks a Lazy
 * holder, which runs createDocument, and that method asks a second Lazy holder for a child
 * browsing context made from the owner document's context. That context resolves the data
 * attribute against the owner's base URI, fetches the resource and parses the response. The new
 * document then takes on the owner document's state from DocumentStateManager.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.documents.DocumentStateManager;
import com.belvovio.comparison.internal.c.a.h.internal.lazy.Lazy;
import com.belvovio.comparison.internal.c.a.h.internal.lazy.LazyFactory;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLObjectElement extends HTMLElement {
   public HTMLObjectElement(QualifiedName name, Document owner) {
      super(name, owner);
   }

   /**
    * Cached owning form. Null means it has not been found yet, so getForm calls getParentOfType
    * again on every call until that returns a form, and setForm(null) brings the lookup back.
    */
   private HTMLFormElement form;

   @DOMNameAttribute
   @DOMNullableAttribute
   public HTMLFormElement getForm() {
      if (form == null) {
         form = getParentOfType(HTMLFormElement.class);
      }
      return form;
   }

   @DOMNameAttribute
   @DOMNullableAttribute
   public void setForm(HTMLFormElement value) {
      form = value;
   }

   @DOMNameAttribute
   public String getCode() {
      // An absent code attribute reads as the empty string rather than null, and every other
      // string getter in this class passes the same default.
      return getAttributeOrDefault("code", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setCode(String value) {
      setAttribute("code", value);
   }

   @DOMNameAttribute
   public String getAlign() {
      return getAttributeOrDefault("align", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setAlign(String value) {
      setAttribute("align", value);
   }


   @DOMNameAttribute
   public String getArchive() {
      return getAttributeOrDefault("archive", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setArchive(String value) {
      setAttribute("archive", value);
   }


   @DOMNameAttribute
   public String getBorder() {
      return getAttributeOrDefault("border", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setBorder(String value) {
      setAttribute("border", value);
   }

   @DOMNameAttribute
   public String getCodeBase() {
      return getAttributeOrDefault("codebase", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setCodeBase(String value) {
      setAttribute("codebase", value);
   }

   @DOMNameAttribute
   public String getCodeType() {
      return getAttributeOrDefault("codetype", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setCodeType(String value) {
      setAttribute("codetype", value);
   }

   @DOMNameAttribute
   public String getClassId() {
      return getAttributeOrDefault("classid", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setClassId(String value) {
      setAttribute("classid", value);
   }


   @DOMNameAttribute
   public String getData() {
      return getAttributeOrDefault("data", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setData(String value) {
      setAttribute("data", value);
   }

   @DOMNameAttribute
   public boolean getDeclare() {
      // declare is a boolean attribute, so its presence alone means true whatever its text; the
      // setter adds or removes it through toggleAttribute.
      return hasAttribute("declare");
   }

   @DOMNameAttribute
   public void setDeclare(boolean value) {
      toggleAttribute("declare", value);
   }

   @DOMNameAttribute
   public String getHeight() {
      return getAttributeOrDefault("height", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setHeight(String value) {
      setAttribute("height", value);
   }

   @DOMNameAttribute
   public int getHspace() {
      // Integer properties hspace, vspace and tabindex pass 0 as the default when the attribute is
      // absent.
      return getAttributeOrDefault("hspace", 0);
   }

   @DOMNameAttribute
   public void setHspace(int value) {
      setAttribute("hspace", value);
   }

   @DOMNameAttribute
   public String getName() {
      return getAttributeOrDefault("name", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setName(String value) {
      setAttribute("name", value);
   }

   @DOMNameAttribute
   public String getStandby() {
      return getAttributeOrDefault("standby", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setStandby(String value) {
      setAttribute("standby", value);
   }


   @DOMNameAttribute
   public int getTabIndex() {
      return getAttributeOrDefault("tabindex", 0);
   }

   @DOMNameAttribute
   public void setTabIndex(int value) {
      setAttribute("tabindex", value);
   }

   @DOMNameAttribute
   public String getType() {
      return getAttributeOrDefault("type", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setType(String value) {
      setAttribute("type", value);
   }


   @DOMNameAttribute
   public String getUseMap() {
      return getAttributeOrDefault("usemap", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setUseMap(String value) {
      setAttribute("usemap", value);
   }


   @DOMNameAttribute
   public int getVspace() {
      return getAttributeOrDefault("vspace", 0);
   }

   @DOMNameAttribute
   public void setVspace(int value) {
      setAttribute("vspace", value);
   }


   @DOMNameAttribute
   public String getWidth() {
      return getAttributeOrDefault("width", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setWidth(String value) {
      setAttribute("width", value);
   }

   /**
    * Returns null when data is empty, when the fetch is not successful, or when loading throws;
    * all three cases are decided in createDocument.
    */
   public Document getContentDocument() {
      return childDocument.getValue();
   }

   /**
    * Child browsing context for the embedded document, built by createContext; getChildContext is
    * its only reader, and createDocument is the only caller of that.
    */
   private Lazy<DocumentContext> childContext = new Lazy<DocumentContext>(new LazyFactory() {

      public DocumentContext createContextValue() {
         return HTMLObjectElement.this.createContext();
      }

      @Override
      public Object invoke() {
         return createContextValue();
      }
   });

   private DocumentContext getChildContext() {
      return childContext.getValue();
   }

   /**
    * Backs getContentDocument. The Lazy wrapper defers createDocument, and with it the network
    * request, until the content document is first asked for.
    */
   private Lazy<Document> childDocument = new Lazy<Document>(new LazyFactory() {

      public Document createDocumentValue() {
         return HTMLObjectElement.this.createDocument();
      }

      @Override
      public Object invoke() {
         return createDocumentValue();
      }
   });

   private Document createDocument() {
      // This is checked before the child context is asked for, so an object without data never
      // creates a browsing context or sends a request.
      if (getData().isEmpty()) {
         return null;
      }
      try {
         DocumentContext childContext = getChildContext();
         // A relative data value is resolved against the owner document's base URI, using the URL
         // resolver of the child context's network service.
         final Url url = childContext.getService(INetworkService.class).getUrlResolver().resolve(getOwnerDocument().getBaseURI(), getData());
         final RequestMessage requestMessage = new RequestMessage(url);
         try {
            // The request is sent through the child context's network, not through the owner
            // document's network.
            final ResponseMessage responseMessage = childContext.getNetwork().send(requestMessage);
            try {
               // A response that is not successful falls through both finally blocks, and the
               // method then returns null.
               if (responseMessage.isSuccess()) {
                  final Document document = childContext.loadDocument(responseMessage);
                  // Copies the owner document's current state onto the loaded document, so the
                  // nested document starts in the same state as its host.
                  DocumentStateManager.getInstance().setState(DocumentStateManager.getInstance().getState(getOwnerDocument()), document);
                  return document;
               }
            } finally {
               // Disposal runs from the inside out: the response first, then the request, whether
               // loading returned, threw, or the response was not successful.
               if (responseMessage != null) {
                  responseMessage.dispose();
               }
            }
         } finally {
            if (requestMessage != null) {
               requestMessage.dispose();
            }
         }
      } catch (RuntimeException e) {
         // a failed load leaves the object without a content document
      }
      return null;
   }


   /**
    * Each call creates a new child of the owner document's browsing context; the childContext Lazy
    * is its only caller here.
    */
   private DocumentContext createContext() {
      return getOwnerDocument().getBrowsingContext().createChildContext();
   }

}
