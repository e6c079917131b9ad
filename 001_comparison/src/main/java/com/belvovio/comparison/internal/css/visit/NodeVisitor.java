/*
 * Defines the callback surface that CssSerializer drives while walking a style sheet, with one
 * method per node or value category and enter and leave or beginItem and endItem pairs for nodes
 * that have children. A subclass overrides only the events it cares about. Because the class is
 * itself a RenderEnvironment, a visitor writes output through its own write method, which forwards
 * to the environment given at construction, and the encoding is read from that same environment.
 */
package com.belvovio.comparison.internal.css.visit;

import com.belvovio.comparison.internal.c.a.h.c.events.CharsetRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssCharsetRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssImportRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssKeyframeRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssListStyleRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNamespaceRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNodeList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleContainer;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleWithStyle;
import com.belvovio.comparison.internal.c.a.h.c.events.CssSelectorRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheet;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.engine.core.html.css.system.runtime.text.EncodingHelper;
import com.belvovio.comparison.internal.css.serialize.VisitorContext;
import com.belvovio.comparison.internal.css.value.ColorValue2;
import com.belvovio.comparison.internal.css.value.InheritValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.css.value.UrlValue;

// Base visitor with no-op callbacks; characters written to it go to the wrapped output.
public abstract class NodeVisitor extends RenderEnvironment {
   /**
    * Final and set once in the constructor; DelegatingNodeVisitor passes its delegate here, so
    * writes chain through visitors.
    */
   private final RenderEnvironment output;

   protected NodeVisitor(RenderEnvironment output) {
      this.output = output;
   }

   /**
    * Called before the sheet's rule list is walked, with leave called after the last rule, so text
    * written between the two encloses the whole sheet.
    */
   public void enter(CssStyleSheet styleSheet, VisitorContext context) {
   }

   public void leave(CssStyleSheet styleSheet, VisitorContext context) {
   }

   /**
    * Fires once per list entry with a zero-based index; for a list of three rules, indexes 0, 1
    * and 2 arrive in order, each followed by endItem with the same index.
    */
   public void beginItem(CssNodeList nodes, int index, VisitorContext context) {
   }

   public void endItem(CssNodeList nodes, int index, VisitorContext context) {
   }

   public void visit(CharsetRule rule, VisitorContext context) {
   }

   public void visit(CssListStyleRule rule, VisitorContext context) {
   }

   public void enter(CssRuleWithStyle rule, VisitorContext context) {
   }

   public void leave(CssRuleWithStyle rule, VisitorContext context) {
   }

   public void visit(CssImportRule rule, VisitorContext context) {
   }

   public void enter(CssNamespaceRule rule, VisitorContext context) {
   }

   public void leave(CssNamespaceRule rule, VisitorContext context) {
   }

   public void enter(CssKeyframeRule rule, VisitorContext context) {
   }

   public void leave(CssKeyframeRule rule, VisitorContext context) {
   }

   public void enter(CssRuleContainer rule, VisitorContext context) {
   }

   public void leave(CssRuleContainer rule, VisitorContext context) {
   }

   public void enter(CssSelectorRule rule, VisitorContext context) {
   }

   public void leave(CssSelectorRule rule, VisitorContext context) {
   }

   public void enter(CssStyleRule rule, VisitorContext context) {
   }

   public void leave(CssStyleRule rule, VisitorContext context) {
   }

   public void visit(CssCharsetRule rule, VisitorContext context) {
   }

   /**
    * Declaration items are reported with the child context built for that declaration, not with
    * the context of the enclosing rule.
    */
   public void beginItem(CssStyleDeclaration declaration, int index, VisitorContext context) {
   }

   public void endItem(CssStyleDeclaration declaration, int index, VisitorContext context) {
   }

   public void beginItem(CssValueList values, int index, VisitorContext context) {
   }

   public void endItem(CssValueList values, int index, VisitorContext context) {
   }

   public void visit(InheritValue value, VisitorContext context) {
   }

   public void visit(ColorValue2 value, VisitorContext context) {
   }

   public void visit(UrlValue value, VisitorContext context) {
   }

   public void visit(StringValue value, VisitorContext context) {
   }

   /**
    * Receives the getCSSText() of values that are not routed to InheritValue, StringValue,
    * UrlValue or ColorValue2 and are not lists.
    */
   public void visit(String text, VisitorContext context) {
   }

   /**
    * Each character goes straight to the wrapped output; a null output given to the constructor
    * makes this throw NullPointerException.
    */
   @Override
   public void write(char value) {
      this.output.write(value);
   }

   /**
    * Read from the wrapped output on every call rather than cached, so it always reflects that
    * output's current encoding.
    */
   @Override
   public EncodingHelper getEncoding() {
      return this.output.getEncoding();
   }
}
