/*
 * Finds and invokes a type's lifecycle methods marked with the on-serializing, on-serialized,
 * on-deserializing and on-deserialized attributes. The constructor gathers each list by walking
 * the type and its base types. forType caches one instance per type in a static dictionary that is
 * replaced, never modified, under lockObject. A list with no methods is stored as null; the
 * has-methods checks report that as absent, and invokeAll runs nothing for it.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ReflectionException;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.Triple;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeInfo;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection.MethodMember;

import java.util.Comparator;

final class SerializationCallbacks {
   ByteStreamWrapper onSerializing;
   ByteStreamWrapper onSerialized;
   ByteStreamWrapper onDeserializing;
   ByteStreamWrapper onDeserialized;
   /**
    * Read without a lock in forType; writers swap in a modified clone while holding lockObject.
    */
   static Dictionary cache = new Dictionary();
   static Object lockObject = new Object();

   public boolean hasOnSerialized() {
      return this.onSerialized != null;
   }

   public boolean hasOnDeserialized() {
      return this.onDeserialized != null;
   }

   public SerializationCallbacks(TypeInfo type) {
      this.onSerializing = collectMethods(type, TypeUtils.typeOf(OnSerializingAttribute.class));
      this.onSerialized = collectMethods(type, TypeUtils.typeOf(OnSerializedAttribute.class));
      this.onDeserializing = collectMethods(type, TypeUtils.typeOf(OnDeserializingAttribute.class));
      this.onDeserialized = collectMethods(type, TypeUtils.typeOf(OnDeserializedAttribute.class));
   }

   static ByteStreamWrapper collectMethods(TypeInfo type, TypeInfo attributeType) {
      ByteStreamWrapper methods = new ByteStreamWrapper();

      // Walks from the given type up through its base types and stops at Object, so Object's own
      // methods are never inspected; for Derived extending Base, Derived is scanned, then Base.
      for(TypeInfo current = type; current != TypeUtils.typeOf(Object.class); current = current.getBaseType()) {
         int found = 0;
         MethodMember[] declared = current.getMethods(54);
         MethodMember[] candidates = declared;
         int count = declared.length;

         for(int index = 0; index < count; ++index) {
            MethodMember method = candidates[index];
            if(method.hasAttribute(attributeType, false)) {
               methods.addItem(method);
               ++found;
            }
         }

         // Sorts by signature precedence all methods gathered so far, including those found on
         // types already walked.
         methods.sort(new Comparator() {
            public int compareMethods(MethodMember first, MethodMember second) {
               return first.getSignature().precedes(second.getSignature())?-1:1;
            }

            @Override
            public int compare(Object first, Object second) {
               return this.compareMethods((MethodMember)first, (MethodMember)second);
            }
         });
         // found counts only the current type's matches, so a type and its base may each declare
         // one such method, but two in the same type throw ReflectionException.
         if(found > 1) {
            throw new ReflectionException(StringUtils.format("Type '{0}' has more than one method with the following attribute: '{1}'.", new Object[]{type.getTypeName(), attributeType.getFullName()}));
         }
      }

      // An empty list becomes null, which hasOnSerialized and hasOnDeserialized test for.
      return methods.size() == 0?null:methods;
   }

   static void invokeAll(ByteStreamWrapper methods, Object target, CadFormatReader context) {
      if(methods != null) {
         for(MethodMember method : (Iterable<MethodMember>)methods) {
            // Makes non-public callback methods callable through reflection before they are
            // invoked.
            if(!method.getMethod().isAccessible()) {
               method.getMethod().setAccessible(true);
            }

            // Each method receives its own CadFormatReader copy rather than the caller's instance.
            method.invoke(target, new Object[]{context.copy()});
         }

      }
   }

   public void invokeOnSerializing(Object target, CadFormatReader context) {
      invokeAll(this.onSerializing, target, context.copy());
   }

   public void invokeOnSerialized(Object target, CadFormatReader context) {
      invokeAll(this.onSerialized, target, context.copy());
   }

   public void invokeOnDeserializing(Object target, CadFormatReader context) {
      invokeAll(this.onDeserializing, target, context.copy());
   }

   public void invokeOnDeserialized(Object target, CadFormatReader context) {
      invokeAll(this.onDeserialized, target, context.copy());
   }

   public static SerializationCallbacks forType(TypeInfo type) {
      // Lock-free fast path; it relies on the cache dictionary never being modified after it is
      // published.
      SerializationCallbacks callbacks = (SerializationCallbacks)cache.get_Item(type);
      if(callbacks != null) {
         return callbacks;
      } else {
         synchronized(lockObject) {
            // Checked again under the lock, since another thread may have added the type between
            // the first lookup and acquiring lockObject.
            SerializationCallbacks created = (SerializationCallbacks)cache.get_Item(type);
            if(created == null) {
               // copy-on-write, so readers outside the lock never see a cache being modified
               Dictionary updated = (Dictionary)cache.deepClone();
               created = new SerializationCallbacks(type);
               updated.set_Item(type, created);
               cache = updated;
            }

            return created;
         }
      }
   }

   /**
    * Callback taking a context; ObjectTracker queues anonymous subclasses of it, and StreamSource2
    * relays one call to many of them.
    */
   public abstract static class Callback extends Triple {
      abstract void invoke(CadFormatReader context);
   }
}
