/*
 * Models an IFC4 reference into a library, holding a description, a language and the
 * IfcLibraryInformation it points to, each in a field behind a final getter/setter pair. It also
 * has one derived query over the owning model. The referencedLibrary field is the forward link
 * that IfcLibraryInformation.hasLibraryReferences looks for when it walks the model in the other
 * direction.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.libs.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Derived;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLanguageId;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcLibraryReference extends IfcExternalReference
{
	private IfcText description;
	private IfcLanguageId language;
	/**
	 * This stays null until set, and a reference left without a library never matches the reverse
	 * lookup in IfcLibraryInformation.
	 */
	private IfcLibraryInformation referencedLibrary;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getDescription")
    public final IfcText getDescription()
	{
		return this.description;
	}

	@AttributeOrder(value = 1)
	@Attribute
    @ExposedName(value = "setDescription")
    public final void setDescription(IfcText value)
	{
		this.description = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
    @ExposedName(value = "getLanguage")
    public final IfcLanguageId getLanguage()
	{
		return this.language;
	}

	@AttributeOrder(value = 3)
	@Attribute
    @ExposedName(value = "setLanguage")
    public final void setLanguage(IfcLanguageId value)
	{
		this.language = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
    @ExposedName(value = "getReferencedLibrary")
    public final IfcLibraryInformation getReferencedLibrary()
	{
		return this.referencedLibrary;
	}

	@AttributeOrder(value = 5)
	@Attribute
    @ExposedName(value = "setReferencedLibrary")
    public final void setReferencedLibrary(IfcLibraryInformation value)
	{
		this.referencedLibrary = value;
	}

	/** Library associations in the model whose relating library is this reference. */
	@AttributeOrder(value = 6)
	@Derived
    @ExposedName(value = "getLibraryRefForObjects")
    public final IfcCollection<IfcRelAssociatesLibrary> getLibraryRefForObjects()
	{
		// Each call scans again through the model's findAll with an anonymous predicate, and the
		// returned collection is not kept.
		return getModel().findAll(IfcRelAssociatesLibrary.class, new IfcPredicate()
			{
				@ExposedName(value = "invoke")
				public boolean isRelatedToThisLibrary(IfcRelAssociatesLibrary l)
				{
					// The association's relating library is unwrapped with getValue and compared
					// against this reference. The same association class therefore links to
					// library entries as well as to library references, as the matching query in
					// IfcLibraryInformation shows.
					return l.getRelatingLibrary().getValue().equals(IfcLibraryReference.this);
				}

				@Override
				@ExposedName(value = "invoke")
				public boolean invoke(Object obj)
				{
					// Any candidate that is not an IfcRelAssociatesLibrary makes this cast throw
					// ClassCastException.
					return isRelatedToThisLibrary((IfcRelAssociatesLibrary) obj);
				}			
			});
	}

}
