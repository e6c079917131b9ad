/*
 * Named store of field values for one type, filled by the add methods and read back by name. Each
 * add builds an ExtType and keeps two copies: one in a dictionary keyed by name for lookup, and
 * one in a list that enumerateEntries walks in insertion order. Names must be unique; a second add
 * with the same name throws CadFormat. read returns the stored value unchanged when it is null or
 * already an instance of the requested type. Otherwise read converts it through the
 * ObjectConverter given at construction, which the typed reads also use for their final step.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.helpers.TypeUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ContractMarker;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeInfo;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.Dictionary;

public final class LayoutItem {
   /**
    * Lookup by name, used both for the duplicate check in add and for read.
    */
   private Dictionary values = new Dictionary();
   /**
    * The same entries in insertion order, backing enumerateEntries.
    */
   private ByteStreamWrapper serializedEntries = new ByteStreamWrapper();
   private String typeName;
   private String fullTypeName;
   private ObjectConverter converter;

   @ContractMarker
   public LayoutItem(TypeInfo type, ObjectConverter converter) {
      if(type == null) {
         throw new ArgumentNullException2("type", "Null argument");
      } else if(converter == null) {
         throw new ArgumentNullException2("converter", "Null argument");
      } else {
         this.converter = converter;
         // typeName is the declaring type's full name, or null for a type without one, while
         // fullTypeName is the type's own.
         this.typeName = (type.getDeclaringType() != null) ? type.getDeclaringType().getFullName() : null;
         this.fullTypeName = type.getFullName();
      }
   }

   public String getTypeName() {
      return this.typeName;
   }

   public String getFullTypeName() {
      return this.fullTypeName;
   }

   public int getCount() {
      return this.values.size();
   }

   public void add(String name, Object value, TypeInfo type) {
      if(name == null) {
         throw new ArgumentNullException2("name is null");
      } else if(type == null) {
         throw new ArgumentNullException2("type is null");
      } else if(this.values.containsKey(name)) {
         throw new CadFormat("Value has been serialized already.");
      } else {
         ExtType entry = new ExtType(name, type, value);
         // Each collection gets its own copy, so the dictionary and the list never hold the same
         // ExtType instance.
         this.values.addItem(name, entry.copy());
         this.serializedEntries.addItem(entry.copy());
      }
   }

   public Object read(String name, TypeInfo type) {
      if(name == null) {
         throw new ArgumentNullException2("name is null.");
      } else if(type == null) {
         throw new ArgumentNullException2("type");
      } else if(!this.values.containsKey(name)) {
         throw new CadFormat(StringUtils.concat("No element named ", name, " could be found."));
      } else {
         // Works on a copy of the stored entry, leaving the dictionary's instance untouched.
         ExtType entry = ((ExtType)this.values.get_Item(name)).copy();
         // Example: addInt stores an Integer and readInt asks for the int type; if isInstanceOf
         // rejects the Integer, convert runs on it, and toInt then produces the int. A null value
         // skips conversion and comes back as null.
         return entry.getValue() != null && !type.isInstanceOf(entry.getValue())?this.converter.convert(entry.getValue(), type):entry.getValue();
      }
   }

   public EntryEnumerator enumerateEntries() {
      return new EntryEnumerator(this.serializedEntries);
   }

   public void addInt(String name, int value) {
      this.add(name, Integer.valueOf(value), TypeUtils.typeOf(Integer.TYPE));
   }

   public void addBoolean(String name, boolean value) {
      this.add(name, Boolean.valueOf(value), TypeUtils.typeOf(Boolean.TYPE));
   }

   public void addFloat(String name, float value) {
      this.add(name, Float.valueOf(value), TypeUtils.typeOf(Float.TYPE));
   }

   public void addLong(String name, long value) {
      this.add(name, Long.valueOf(value), TypeUtils.typeOf(Long.TYPE));
   }

   public void addValue(String name, Object value) {
      // A null value has no runtime type to take, so it is recorded with type Object.
      if(value == null) {
         this.add(name, value, TypeUtils.typeOf(Object.class));
      } else {
         this.add(name, value, DomUtils.getType(value));
      }

   }

   public boolean readBoolean(String name) {
      Object value = this.read(name, TypeUtils.typeOf(Boolean.TYPE));
      // A null stored value reaches toBoolean, which with DefaultObjectConverter throws
      // ArgumentNullException2.
      return this.converter.toBoolean(value);
   }

   public int readInt(String name) {
      Object value = this.read(name, TypeUtils.typeOf(Integer.TYPE));
      return this.converter.toInt(value);
   }

   public float readFloat(String name) {
      Object value = this.read(name, TypeUtils.typeOf(Float.TYPE));
      return this.converter.toFloat(value);
   }

   public String readString(String name) {
      Object value = this.read(name, TypeUtils.typeOf(String.class));
      // Unlike the other typed reads, a null value is returned as null rather than being passed to
      // the converter.
      return value == null?null:this.converter.toStringValue(value);
   }
}
