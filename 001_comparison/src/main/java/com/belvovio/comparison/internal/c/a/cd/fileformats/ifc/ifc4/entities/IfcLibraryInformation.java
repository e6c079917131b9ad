/*
 * Holds the descriptive data of an IFC4 library entry and adds two derived queries that search the
 * owning model for entities pointing back at this instance. The descriptive data is its name,
 * version, publisher, version date, location and description, each kept in a plain field behind a
 * final getter/setter pair. The queries keep no state. Each call asks getModel() again and filters
 * with an anonymous IfcPredicate, so a result reflects the model at the time of the call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.libs.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Derived;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.NullSafe;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcActorSelect;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcURIReference;

public class IfcLibraryInformation extends IfcExternalInformation
{
	/**
	 * Every field starts as null and stays null until its setter runs, and no getter substitutes a
	 * default.
	 */
	private IfcLabel name;
	private IfcLabel version;
	/**
	 * The field is typed by the select IfcActorSelect, so the setter accepts whatever that type
	 * admits, and nothing here narrows it further.
	 */
	private IfcActorSelect publisher;
	private IfcDateTime versionDate;
	private IfcURIReference location;
	private IfcText description;

    /**
     * The getter and setter of one attribute take consecutive order numbers. The name pair uses 0
     * and 1, so the k-th attribute counting from 0 gets 2k and 2k+1; description, the sixth, gets
     * 10 and 11.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getName")
    public final IfcLabel getName()
	{
		return this.name;
	}

	@AttributeOrder(value = 1)
	@Attribute
    @ExposedName(value = "setName")
    public final void setName(IfcLabel value)
	{
		this.name = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
    @ExposedName(value = "getVersion")
    public final IfcLabel getVersion()
	{
		return this.version;
	}

	@AttributeOrder(value = 3)
	@Attribute
    @ExposedName(value = "setVersion")
    public final void setVersion(IfcLabel value)
	{
		this.version = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
    @ExposedName(value = "getPublisher")
    public final IfcActorSelect getPublisher()
	{
		return this.publisher;
	}

	@AttributeOrder(value = 5)
	@Attribute
    @ExposedName(value = "setPublisher")
    public final void setPublisher(IfcActorSelect value)
	{
		this.publisher = value;
	}

	@AttributeOrder(value = 6)
	@Attribute
    @ExposedName(value = "getVersionDate")
    public final IfcDateTime getVersionDate()
	{
		return this.versionDate;
	}

	@AttributeOrder(value = 7)
	@Attribute
    @ExposedName(value = "setVersionDate")
    public final void setVersionDate(IfcDateTime value)
	{
		this.versionDate = value;
	}

	@AttributeOrder(value = 8)
	@Attribute
    @ExposedName(value = "getLocation")
    public final IfcURIReference getLocation()
	{
		return this.location;
	}

	@AttributeOrder(value = 9)
	@Attribute
    @ExposedName(value = "setLocation")
    public final void setLocation(IfcURIReference value)
	{
		this.location = value;
	}

	@AttributeOrder(value = 10)
	@Attribute
    @ExposedName(value = "getDescription")
    public final IfcText getDescription()
	{
		return this.description;
	}

	@AttributeOrder(value = 11)
	@Attribute
    @ExposedName(value = "setDescription")
    public final void setDescription(IfcText value)
	{
		this.description = value;
	}

	/** Library associations in the model whose relating library is this instance. */
	@AttributeOrder(value = 11)
	@Derived
    @ExposedName(value = "getLibraryInfoForObjects")
    public final IfcCollection<IfcRelAssociatesLibrary> getLibraryInfoForObjects()
	{
		// Builds the result on every call by passing the association class and a filter to the
		// model's findAll, and caches nothing, so model edits show on the next call.
		return getModel().findAll(IfcRelAssociatesLibrary.class, new IfcPredicate()
			{
				@ExposedName(value = "invoke")
				public boolean isRelatedToThisLibrary(IfcRelAssociatesLibrary l)
				{
					// The relating library is unwrapped with getValue, and equals is then called
					// on that value with this instance, so a match follows that value's equals.
					return l.getRelatingLibrary().getValue().equals(IfcLibraryInformation.this);
				}

				@Override
				@ExposedName(value = "invoke")
				public boolean invoke(Object obj)
				{
					// The cast throws ClassCastException for any object that is not an
					// IfcRelAssociatesLibrary, so this predicate only suits candidates of that
					// type.
					return isRelatedToThisLibrary((IfcRelAssociatesLibrary) obj);
				}			
			});
	}

	/** Library references in the model that point to this instance. */
	@AttributeOrder(value = 12)
	@Derived
    @ExposedName(value = "hasLibraryReferences")
    public final IfcCollection<IfcLibraryReference> hasLibraryReferences()
	{
		return getModel().findAll(IfcLibraryReference.class, new IfcPredicate()
			{
				@ExposedName(value = "invoke")
				public boolean referencesThisLibrary(IfcLibraryReference r)
				{
					// The null test short-circuits, so a reference with no library set yields
					// false instead of calling equals on null.
					return !NullSafe.referenceEquals(r.getReferencedLibrary(), null) && r.getReferencedLibrary()
						.equals(IfcLibraryInformation.this);
				}

				@Override
				@ExposedName(value = "invoke")
				public boolean invoke(Object obj)
				{
					return referencesThisLibrary((IfcLibraryReference) obj);
				}			
			});
	}

}
