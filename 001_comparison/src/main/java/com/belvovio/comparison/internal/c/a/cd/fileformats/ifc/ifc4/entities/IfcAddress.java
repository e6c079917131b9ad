/*
 * Base for addresses, holding a purpose, a description and a user-defined purpose, and answering
 * which persons and organizations refer to it. Nothing on the address records those owners.
 * Instead, the two derived queries work backwards and ask the owning container for the persons or
 * organizations whose own address list contains this address. Both queries run again on every
 * call, so their results follow the container's current contents.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Derived;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.NullSafe;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcAddressTypeEnum;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcText;

/**
 * An IfcAddress is the base class for the IfcPostalAddress or IfcTelecomAddress
 * (depending on the representation technique). IfcAddress is associated with an
 * IfcPerson or IfcOrganization. Address entity instances can be associated with a
 * particular address class via the PURPOSE enumeration, and its text value via the
 * UserDefinedPurpose if required.
 */
public abstract class IfcAddress extends IfcEntity {
	/**
	 * Null until set. Order values 0 to 5 pair each getter with its setter, which leaves 6 and 7
	 * for the two derived queries.
	 */
	private IfcAddressTypeEnum purpose;
	private IfcText description;
	private IfcLabel userDefinedPurpose;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPurpose")
	public final IfcAddressTypeEnum getPurpose() {
		return this.purpose;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPurpose")
	public final void setPurpose(IfcAddressTypeEnum value) {
		this.purpose = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getDescription")
	public final IfcText getDescription() {
		return this.description;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setDescription")
	public final void setDescription(IfcText value) {
		this.description = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getUserDefinedPurpose")
	public final IfcLabel getUserDefinedPurpose() {
		return this.userDefinedPurpose;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setUserDefinedPurpose")
	public final void setUserDefinedPurpose(IfcLabel value) {
		this.userDefinedPurpose = value;
	}

	// persons whose address list contains this address
	@AttributeOrder(value = 6)
	@Derived
	@ExposedName(value = "getOfPerson")
	public final IfcCollection<IfcPerson> getOfPerson() {
		return this.getContainer().<IfcPerson>findAll(IfcPerson.class, new IfcPredicate() {

			@ExposedName(value = "invoke")
			public final boolean matchesPerson(IfcPerson p) {
				// The null check runs first, so a person without an address list is skipped
				// instead of throwing NullPointerException at contains. An address listed by two
				// persons yields both of them.
				return !NullSafe.referenceEquals(p.getAddresses(), null) && p.getAddresses().contains(IfcAddress.this);
			}

			@Override
			@ExposedName(value = "invoke")
			public final boolean invoke(Object p) {
				// Relies on findAll passing only IfcPerson items, since anything else would fail
				// the cast.
				return matchesPerson((IfcPerson) p);
			}
		});
	}

	// organizations whose address list contains this address
	@AttributeOrder(value = 7)
	@Derived
	@ExposedName(value = "getOfOrganization")
	public final IfcCollection<IfcOrganization> getOfOrganization() {
		return this.getContainer().<IfcOrganization>findAll(IfcOrganization.class, new IfcPredicate() {

			@ExposedName(value = "invoke")
			public final boolean matchesOrganization(IfcOrganization o) {
				// The same guard as for persons: an organization whose address list is null never
				// matches, and the && keeps contains from running on it.
				return !NullSafe.referenceEquals(o.getAddresses(), null) && o.getAddresses().contains(IfcAddress.this);
			}

			@Override
			@ExposedName(value = "invoke")
			public final boolean invoke(Object o) {
				// Relies on findAll passing only IfcOrganization items, since any other type would
				// fail the cast.
				return matchesOrganization((IfcOrganization) o);
			}
		});
	}
}
