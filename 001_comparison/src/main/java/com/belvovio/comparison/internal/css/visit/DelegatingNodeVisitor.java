/*
 * Forwards every NodeVisitor callback unchanged to a wrapped visitor, so a subclass can override
 * only the callbacks it wants to alter and inherit pass-through for the rest. The wrapped visitor
 * is also handed to the NodeVisitor constructor as the output, so characters written to this
 * visitor flow to the delegate's write and from there to the delegate's own output. Call order and
 * nesting come entirely from the traversal driving the visitor; this class keeps no state beyond
 * the delegate.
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
import com.belvovio.comparison.internal.css.serialize.VisitorContext;
import com.belvovio.comparison.internal.css.value.ColorValue2;
import com.belvovio.comparison.internal.css.value.InheritValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.css.value.UrlValue;

public class DelegatingNodeVisitor extends NodeVisitor {
   /**
    * Held here as well because NodeVisitor keeps its output field private; both refer to the same
    * object.
    */
   private final NodeVisitor delegate;

   /**
    * Protected, so only subclasses and this package can build one; a null delegate is stored as
    * is, and the first forwarded callback or write then throws NullPointerException.
    */
   protected DelegatingNodeVisitor(NodeVisitor delegate) {
      super(delegate);
      this.delegate = delegate;
   }

   /**
    * leave is declared before enter, which has no effect on order; CssSerializer calls enter
    * before walking the rules and leave after them.
    */
   @Override
   public void leave(CssStyleSheet styleSheet, VisitorContext context) {
      this.delegate.leave(styleSheet, context);
   }

   @Override
   public void enter(CssStyleSheet styleSheet, VisitorContext context) {
      this.delegate.enter(styleSheet, context);
   }

   /**
    * The index is passed through untouched, so the delegate sees the same zero-based positions the
    * traversal uses.
    */
   @Override
   public void beginItem(CssNodeList nodes, int index, VisitorContext context) {
      this.delegate.beginItem(nodes, index, context);
   }

   @Override
   public void endItem(CssNodeList nodes, int index, VisitorContext context) {
      this.delegate.endItem(nodes, index, context);
   }

   /**
    * Single-call rules like this one have no enter and leave pair; the delegate gets exactly one
    * call per rule.
    */
   @Override
   public void visit(CharsetRule rule, VisitorContext context) {
      this.delegate.visit(rule, context);
   }

   @Override
   public void visit(CssListStyleRule rule, VisitorContext context) {
      this.delegate.visit(rule, context);
   }

   @Override
   public void enter(CssRuleWithStyle rule, VisitorContext context) {
      this.delegate.enter(rule, context);
   }

   @Override
   public void leave(CssRuleWithStyle rule, VisitorContext context) {
      this.delegate.leave(rule, context);
   }

   @Override
   public void visit(CssImportRule rule, VisitorContext context) {
      this.delegate.visit(rule, context);
   }

   @Override
   public void enter(CssNamespaceRule rule, VisitorContext context) {
      this.delegate.enter(rule, context);
   }

   @Override
   public void leave(CssNamespaceRule rule, VisitorContext context) {
      this.delegate.leave(rule, context);
   }

   @Override
   public void enter(CssKeyframeRule rule, VisitorContext context) {
      this.delegate.enter(rule, context);
   }

   @Override
   public void leave(CssKeyframeRule rule, VisitorContext context) {
      this.delegate.leave(rule, context);
   }

   @Override
   public void enter(CssRuleContainer rule, VisitorContext context) {
      this.delegate.enter(rule, context);
   }

   @Override
   public void leave(CssRuleContainer rule, VisitorContext context) {
      this.delegate.leave(rule, context);
   }

   @Override
   public void enter(CssSelectorRule rule, VisitorContext context) {
      this.delegate.enter(rule, context);
   }

   @Override
   public void leave(CssSelectorRule rule, VisitorContext context) {
      this.delegate.leave(rule, context);
   }

   @Override
   public void enter(CssStyleRule rule, VisitorContext context) {
      this.delegate.enter(rule, context);
   }

   @Override
   public void leave(CssStyleRule rule, VisitorContext context) {
      this.delegate.leave(rule, context);
   }

   @Override
   public void visit(CssCharsetRule rule, VisitorContext context) {
      this.delegate.visit(rule, context);
   }

   /**
    * Declaration items arrive with the child context CssSerializer creates for each declaration,
    * and that context is forwarded as given.
    */
   @Override
   public void beginItem(CssStyleDeclaration declaration, int index, VisitorContext context) {
      this.delegate.beginItem(declaration, index, context);
   }

   @Override
   public void endItem(CssStyleDeclaration declaration, int index, VisitorContext context) {
      this.delegate.endItem(declaration, index, context);
   }

   @Override
   public void beginItem(CssValueList values, int index, VisitorContext context) {
      this.delegate.beginItem(values, index, context);
   }

   @Override
   public void endItem(CssValueList values, int index, VisitorContext context) {
      this.delegate.endItem(values, index, context);
   }

   @Override
   public void visit(InheritValue value, VisitorContext context) {
      this.delegate.visit(value, context);
   }

   @Override
   public void visit(ColorValue2 value, VisitorContext context) {
      this.delegate.visit(value, context);
   }

   @Override
   public void visit(UrlValue value, VisitorContext context) {
      this.delegate.visit(value, context);
   }

   @Override
   public void visit(StringValue value, VisitorContext context) {
      this.delegate.visit(value, context);
   }

   /**
    * Fallback for values that have no typed callback; overriding it in a subclass intercepts all
    * such text before the delegate sees it.
    */
   @Override
   public void visit(String text, VisitorContext context) {
      this.delegate.visit(text, context);
   }
}
