/*
 * Models a script element that the scripting code can drive through IScriptable. src, charset,
 * event and defer reflect attributes, text is mapped onto the element's text content, and type
 * reads as text/javascript when no type attribute is present. The element also holds a ScriptFlags
 * set, which the constructor seeds with the default flag, and an SVGScriptHolder slot that stays
 * null until setScript is called.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.scripting.IScriptable;
import com.belvovio.comparison.internal.c.a.h.internal.scripting.SVGScriptHolder;
import com.belvovio.comparison.internal.c.a.h.internal.scripting.ScriptState.ScriptFlags;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLScriptElement extends HTMLElement implements IScriptable {


   public HTMLScriptElement(QualifiedName name, Document owner) {
      super(name, owner);
      // Every new script element starts with a new ScriptFlags on which the default flag is set.
      this.flags = new ScriptFlags();
      this.flags.set(ScriptFlags.DEFAULT_FLAG);
   }

   @DOMNameAttribute
   public String getText() {
      return getTextContent();
   }

   @DOMNameAttribute
   public void setText(String value) {
      // Writes through setTextContent, so text and the element's text content are always the same
      // value.
      setTextContent(value);
   }

   @DOMNameAttribute
   public String getEvent() {
      return getAttributeOrDefault("event", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setEvent(String value) {
      setAttribute("event", value);
   }

   @DOMNameAttribute
   public String getCharset() {
      return getAttributeOrDefault("charset", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setCharset(String value) {
      setAttribute("charset", value);
   }

   @DOMNameAttribute
   public boolean getDefer() {
      return hasAttribute("defer");
   }

   @DOMNameAttribute
   public void setDefer(boolean value) {
      // defer is a boolean attribute: getDefer checks only whether it is present, and this setter
      // adds or removes it.
      toggleAttribute("defer", value);
   }

   @DOMNameAttribute
   public String getSrc() {
      return getAttributeOrDefault("src", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setSrc(String value) {
      setAttribute("src", value);
   }

   @DOMNameAttribute
   public String getType() {
      // Unlike the other string getters here, an absent type defaults to text/javascript instead
      // of the empty string.
      return getAttributeOrDefault("type", "text/javascript");
   }

   @DOMNameAttribute
   public void setType(String value) {
      setAttribute("type", value);
   }

   /**
    * Changed only by setScript, so it is null until that is called.
    */
   private SVGScriptHolder script;

   @Override
   public SVGScriptHolder getScript() {
      return script;
   }

   @Override
   public void setScript(SVGScriptHolder value) {
      script = value;
   }
}
