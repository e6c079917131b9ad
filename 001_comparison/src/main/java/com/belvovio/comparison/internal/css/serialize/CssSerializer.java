/*
 * Serializes a CSS object model to text by walking it depth-first and reporting each node to the
 * visitor held by a VisitorContext, which writes to the output. The static serialize methods each
 * build a fresh CssWriter, run a traversal, copy the writer's buffer to a string and dispose the
 * writer. The public traverse methods let a caller supply its own RenderEnvironment instead. Every
 * public entry wraps the work in a VisitorContext that is disposed in a finally block. The private
 * overloads recurse by node kind: sheets and rules call enter, walk their children, then call
 * leave, while lists and declarations bracket each item with beginItem and endItem.
 */
package com.belvovio.comparison.internal.css.serialize;

import com.belvovio.comparison.internal.c.a.h.c.events.CharsetRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssCharsetRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssImportRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssKeyframeRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssListStyleRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNamespaceRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNode;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNodeList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleContainer;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleWithStyle;
import com.belvovio.comparison.internal.c.a.h.c.events.CssSelectorRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheet;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.CssWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.engine.core.html.css.system.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ImportRule2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleNode;
import com.belvovio.comparison.internal.css.value.ColorValue2;
import com.belvovio.comparison.internal.css.value.InheritValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.css.value.UrlValue;

public class CssSerializer {
   /**
    * Uses default SerializerOptions; the same pattern repeats below for node lists, single nodes,
    * declarations and values.
    */
   public static String serializeStyleSheet(CssStyleSheet styleSheet) {
      return serialize(styleSheet, new SerializerOptions());
   }

   public static String serialize(CssStyleSheet styleSheet, SerializerOptions options) {
      CssWriter writer = new CssWriter();

      String result;
      try {
         (new CssSerializer()).traverse(styleSheet, writer, options);
         // The buffer is copied to a string inside the try, so the result exists before the
         // finally block disposes the writer; if the traversal throws, the exception propagates
         // after disposal and no partial text is returned.
         result = writer.getBuffer().toString();
      } finally {
         if (writer != null) {
            writer.dispose();
         }

      }

      return result;
   }

   public static String serializeNodeList(CssNodeList nodes) {
      return serialize(nodes, new SerializerOptions());
   }

   public static String serialize(CssNodeList nodes, SerializerOptions options) {
      CssWriter writer = new CssWriter();

      String result;
      try {
         (new CssSerializer()).traverse(nodes, writer, options);
         result = writer.getBuffer().toString();
      } finally {
         if (writer != null) {
            writer.dispose();
         }

      }

      return result;
   }

   public static String serializeNode(CssNode node) {
      return serialize(node, new SerializerOptions());
   }

   /**
    * A single node goes through the type-code dispatch, so a node whose code the dispatch does not
    * handle reaches no visitor callback at all.
    */
   public static String serialize(CssNode node, SerializerOptions options) {
      CssWriter writer = new CssWriter();

      String result;
      try {
         (new CssSerializer()).traverse(node, writer, options);
         result = writer.getBuffer().toString();
      } finally {
         if (writer != null) {
            writer.dispose();
         }

      }

      return result;
   }

   public static String serializeDeclaration(CssStyleDeclaration declaration) {
      return serialize(declaration, new SerializerOptions());
   }

   public static String serialize(CssStyleDeclaration declaration, SerializerOptions options) {
      CssWriter writer = new CssWriter();

      String result;
      try {
         (new CssSerializer()).traverse(declaration, writer, options);
         result = writer.getBuffer().toString();
      } finally {
         if (writer != null) {
            writer.dispose();
         }

      }

      return result;
   }

   public static String serializeValue(CssValue value) {
      return serialize(value, new SerializerOptions());
   }

   public static String serialize(CssValue value, SerializerOptions options) {
      CssWriter writer = new CssWriter();

      String result;
      try {
         (new CssSerializer()).traverse(value, writer, options);
         result = writer.getBuffer().toString();
      } finally {
         if (writer != null) {
            writer.dispose();
         }

      }

      return result;
   }

   /**
    * Only the context is disposed here, never the output, so the caller keeps ownership of the
    * RenderEnvironment it passed in.
    */
   public void traverse(CssStyleSheet styleSheet, RenderEnvironment output, SerializerOptions options) {
      VisitorContext context = new VisitorContext(styleSheet, output, options);

      try {
         this.traverse(styleSheet, context);
      } finally {
         if (context != null) {
            context.dispose();
         }

      }

   }

   public void traverse(CssNodeList nodes, RenderEnvironment output, SerializerOptions options) {
      VisitorContext context = new VisitorContext(nodes, output, options);

      try {
         this.traverse(nodes, context);
      } finally {
         if (context != null) {
            context.dispose();
         }

      }

   }

   public void traverse(CssNode node, RenderEnvironment output, SerializerOptions options) {
      VisitorContext context = new VisitorContext(node, output, options);

      try {
         this.traverse(node, context);
      } finally {
         if (context != null) {
            context.dispose();
         }

      }

   }

   public void traverse(CssStyleDeclaration declaration, RenderEnvironment output, SerializerOptions options) {
      VisitorContext context = new VisitorContext(declaration, output, options);

      try {
         this.traverse(declaration, context);
      } finally {
         if (context != null) {
            context.dispose();
         }

      }

   }

   public void traverse(CssValue value, RenderEnvironment output) {
      this.traverse(value, output, new SerializerOptions());
   }

   public void traverse(CssValue value, RenderEnvironment output, SerializerOptions options) {
      // Unlike the other entries, this context is built without a root object, only with the
      // output and options.
      VisitorContext context = new VisitorContext(output, options);

      try {
         this.traverse(value, context);
      } finally {
         if (context != null) {
            context.dispose();
         }

      }

   }

   /**
    * For a sheet with two rules the calls run as enter(sheet), beginItem(rules, 0), the first
    * rule's callbacks, endItem(rules, 0), the same for index 1, and finally leave(sheet).
    */
   private void traverse(CssStyleSheet styleSheet, VisitorContext context) {
      context.getVisitor().enter(styleSheet, context);
      this.traverse(styleSheet.getRules(), context);
      context.getVisitor().leave(styleSheet, context);
   }

   private void traverse(CssNodeList nodes, VisitorContext context) {
      // Items are visited in index order, and getLength is read again on each pass; an empty list
      // produces no item callbacks.
      for(int index = 0; index < nodes.getLength(); ++index) {
         context.getVisitor().beginItem(nodes, index, context);
         this.traverse(nodes.getNode(index), context);
         context.getVisitor().endItem(nodes, index, context);
      }

   }

   // Dispatches on the node's type code; unknown codes are skipped.
   private void traverse(CssNode node, VisitorContext context) {
      // A cast that does not match the node's real class throws ClassCastException, so each code
      // must stay paired with the class it is cast to. Codes 6 and 9 share the selector-rule path,
      // and codes 0, 2, 3 and 11 get a single visit call with no enter or leave.
      switch(node.getType()) {
      case 0:
         context.getVisitor().visit((CssCharsetRule)node, context);
         break;
      case 1:
         this.traverse((CssStyleRule)node, context);
         break;
      case 2:
         context.getVisitor().visit((CharsetRule)node, context);
         break;
      case 3:
         context.getVisitor().visit((CssImportRule)node, context);
         break;
      case 4:
         this.traverse((CssRuleContainer)node, context);
         break;
      case 5:
         this.traverse((CssRuleWithStyle)node, context);
         break;
      case 6:
      case 9:
         this.traverse((CssSelectorRule)node, context);
         break;
      case 7:
         this.traverse((CssNamespaceRule)node, context);
         break;
      case 8:
         this.traverse((CssKeyframeRule)node, context);
         break;
      case 11:
         context.getVisitor().visit((CssListStyleRule)node, context);
         break;
      default:
         break;
      }

   }

   /**
    * This overload and the keyframe, selector and style overloads descend into getStyle(), whereas
    * the namespace and container overloads descend into getRules().
    */
   private void traverse(CssRuleWithStyle rule, VisitorContext context) {
      context.getVisitor().enter(rule, context);
      this.traverse(rule.getStyle(), context);
      context.getVisitor().leave(rule, context);
   }

   private void traverse(CssNamespaceRule rule, VisitorContext context) {
      context.getVisitor().enter(rule, context);
      this.traverse(rule.getRules(), context);
      context.getVisitor().leave(rule, context);
   }

   private void traverse(CssKeyframeRule rule, VisitorContext context) {
      context.getVisitor().enter(rule, context);
      this.traverse(rule.getStyle(), context);
      context.getVisitor().leave(rule, context);
   }

   private void traverse(CssRuleContainer rule, VisitorContext context) {
      context.getVisitor().enter(rule, context);
      this.traverse(rule.getRules(), context);
      context.getVisitor().leave(rule, context);
   }

   private void traverse(CssSelectorRule rule, VisitorContext context) {
      context.getVisitor().enter(rule, context);
      this.traverse(rule.getStyle(), context);
      context.getVisitor().leave(rule, context);
   }

   private void traverse(CssStyleRule rule, VisitorContext context) {
      context.getVisitor().enter(rule, context);
      this.traverse(rule.getStyle(), context);
      context.getVisitor().leave(rule, context);
   }

   // Each declared property is visited through its node's value in a child context.
   private void traverse(CssStyleDeclaration declaration, VisitorContext context) {
      // The child context is disposed in the finally block even when a visitor callback throws.
      VisitorContext childContext = context.createChild();

      try {
         // Set once per declaration, before any property is visited, from whether the declaration
         // object is an ImportRule2.
         childContext.setTypeMatch(TypeUtils.isInstance(declaration, ImportRule2.class));

         for(int index = 0; index < declaration.getLength(); ++index) {
            String propertyName = declaration.get_Item(index);
            // The declaration is cast to CssStyle to reach findProperty, so any other
            // CssStyleDeclaration implementation fails here with ClassCastException.
            RuleNode property = ((CssStyle)declaration).findProperty(propertyName);
            childContext.getVisitor().beginItem(declaration, index, childContext);
            // Every callback for this property, including beginItem and endItem, receives
            // childContext rather than the context passed in.
            this.traverse(property.getParent(), childContext);
            childContext.getVisitor().endItem(declaration, index, childContext);
         }
      } finally {
         if (childContext != null) {
            childContext.dispose();
         }

      }

   }

   private void traverse(CssValue value, VisitorContext context) {
      // Kinds other than 0, 1 and 2 are not inspected further; the visitor receives their
      // getCSSText() string.
      switch(value.getNodeKind()) {
      case 0:
         context.getVisitor().visit((InheritValue)value, context);
         break;
      case 1:
         this.traverse((CssUnitValue)value, context);
         break;
      case 2:
         this.traverse((CssValueList)value, context);
         break;
      default:
         context.getVisitor().visit(value.getCSSText(), context);
      }

   }

   private void traverse(CssUnitValue value, VisitorContext context) {
      // Only unit types 21, 22 and 27 get a typed callback; any other unit type, say 5, reaches
      // the visitor as the value's getCSSText().
      switch(value.getUnitType()) {
      case 21:
         context.getVisitor().visit((StringValue)value, context);
         break;
      case 22:
         context.getVisitor().visit((UrlValue)value, context);
         break;
      case 27:
         context.getVisitor().visit((ColorValue2)value, context);
         break;
      default:
         context.getVisitor().visit(value.getCSSText(), context);
      }

   }

   /**
    * Each item goes back through the kind switch, so a list nested inside a list is walked
    * recursively with its own beginItem and endItem brackets.
    */
   private void traverse(CssValueList values, VisitorContext context) {
      for(int index = 0; index < values.getLength(); ++index) {
         context.getVisitor().beginItem(values, index, context);
         this.traverse(values.getValue(index), context);
         context.getVisitor().endItem(values, index, context);
      }

   }
}
