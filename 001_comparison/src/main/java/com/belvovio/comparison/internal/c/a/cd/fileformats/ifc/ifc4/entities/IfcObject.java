/*
 * Adds an object-type label to an object definition and answers four inverse queries by searching
 * the model for relation entities that point at this object. Each derived method calls
 * getModel().select with a relation class and an anonymous predicate. Because of this, every call
 * searches the model again and returns a fresh collection; nothing is cached, so the answer
 * reflects the model at call time. Three of the queries test membership in a relation's
 * related-objects collection, while getDeclares compares against the relation's single relating
 * object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.Inverse;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Derived;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcObject extends IfcObjectDefinition implements Inverse
{
  
	private IfcLabel objectType;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getObjectType")
	public final IfcLabel getObjectType() 
	{
		return objectType;
	}

	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setObjectType")
	public final void setObjectType(IfcLabel value) 
	{
		objectType = value;
	}

	/**
	 * Returns every object-definition relation whose related objects contain this object. For
	 * example, a relation listing objects A and B appears in the result for both A and B, but not
	 * for C.
	 */
	@AttributeOrder(index = 2)
	@Derived
	@ExposedName(name = "isDeclaredBy")
	public final IfcCollection<IfcRelDefinesByObject> isDeclaredBy() 
	{
		// Invoke casts its argument to the requested relation class, so the query depends on
		// select passing only instances of that class to the predicate.
		return getModel().select(IfcRelDefinesByObject.class, new IfcPredicate() {
		      // The typed helper and the overriding invoke are both exposed under the name invoke;
		      // invoke only casts its argument and delegates to the helper.
		      @ExposedName(name = "invoke")
		      public boolean relatesThis(IfcRelDefinesByObject x) { return x.getRelatedObjects().contains(IfcObject.this); }

		      @Override
		      @ExposedName(name = "invoke")
		      public boolean invoke(Object o) { return relatesThis((IfcRelDefinesByObject) o); }
		    });
	}

	@AttributeOrder(index = 3)
	@Derived
	@ExposedName(name = "getDeclares")
	public final IfcCollection<IfcRelDefinesByObject> getDeclares() 
	{
		// Here the test is equality with the relation's relating object, and equals is called on
		// that object. Each relation of this kind therefore needs a non-null relating object for
		// the search to complete.
		return getModel().select(IfcRelDefinesByObject.class, new IfcPredicate() {
		      @ExposedName(name = "invoke")
		      public boolean isRelatingObject(IfcRelDefinesByObject x) { return x.getRelatingObject().equals(IfcObject.this); }

		      @Override
		      @ExposedName(name = "invoke")
		      public boolean invoke(Object o) { return isRelatingObject((IfcRelDefinesByObject) o); }
		    });
	}

	@AttributeOrder(index = 4)
	@Derived
	@ExposedName(name = "isTypedBy")
	public final IfcCollection<IfcRelDefinesByType> isTypedBy() 
	{
		// Same membership test as isDeclaredBy, applied to type relations, so it collects every
		// type relation that lists this object among its related objects.
		return getModel().select(IfcRelDefinesByType.class, new IfcPredicate() {
		      @ExposedName(name = "invoke")
		      public boolean relatesThis(IfcRelDefinesByType x) { return x.getRelatedObjects().contains(IfcObject.this); }

		      @Override
		      @ExposedName(name = "invoke")
		      public boolean invoke(Object o) { return relatesThis((IfcRelDefinesByType) o); }
		    });
	}

	@AttributeOrder(index = 5)
	@Derived
	@ExposedName(name = "isDefinedBy")
	public final IfcCollection<IfcRelDefinesByProperties> isDefinedBy() 
	{
		return getModel().select(IfcRelDefinesByProperties.class, new IfcPredicate() {
		      @ExposedName(name = "invoke")
		      public boolean relatesThis(IfcRelDefinesByProperties x) { return x.getRelatedObjects().contains(IfcObject.this); }

		      @Override
		      @ExposedName(name = "invoke")
		      public boolean invoke(Object o) { return relatesThis((IfcRelDefinesByProperties) o); }
		    });
	}
}
