/*
 * Holds a trimmed curve as a basis curve, two collections of trimming values, a sense flag and a
 * trimming preference, each written and read through plain final setters and getters. The four
 * view methods expose the same data through the TrimmedCurveView interface. The basis curve is
 * returned as is, each trim collection is re-typed to IIfcSelect through the collection's select
 * method, and the sense flag is unwrapped to a primitive boolean. The views read the fields on
 * each call, so the matching setters must run before any view is used.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.model.CurveAccess;
import com.belvovio.comparison.internal.shaded.lib.cad.core.model.TrimmedCurveView;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.shaded.lib.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcTrimmingPreference;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcTrimmingSelect;

public class IfcTrimmedCurve extends IfcBoundedCurve implements TrimmedCurveView {
	/**
	 * Returned unchanged by basisCurveView, where it is widened to CurveAccess. It is null until
	 * setBasisCurve is called.
	 */
	private IfcCurve basisCurve;
	private IfcCollection<IfcTrimmingSelect> trim1;
	private IfcCollection<IfcTrimmingSelect> trim2;
	private IfcBoolean senseAgreement;
	/**
	 * No view method reads this field, so only getMasterRepresentation and setMasterRepresentation
	 * reach it.
	 */
	private IfcTrimmingPreference masterRepresentation;

	@AttributeOrder(value = 0)
	@Override
	@ExposedName("getBasisCurveFromInterface_internalized")
	public final CurveAccess basisCurveView() {
		return this.getBasisCurve();
	}

	@AttributeOrder(value = 1)
	@Override
	@ExposedName("getTrim1FromInterface_internalized")
	public final IfcCollection<IIfcSelect> trim1View() {
		// Hands the stored trim1 collection to select with IIfcSelect as the target type. The
		// predicate's invoke casts each argument to IfcTrimmingSelect and returns it unchanged, so
		// it works as an identity mapping that only changes the element type. If setTrim1 was
		// never called, getTrim1 returns null and this call throws a NullPointerException.
		return this.getTrim1().<IIfcSelect>select(IIfcSelect.class, new IfcSelectPredicate() {
			@ExposedName(value = "invoke")
			public IIfcSelect asSelect(IfcTrimmingSelect select) {
				return select;
			}
			@Override
			@ExposedName(value = "invoke")
			public Object invoke(Object o) {
				// The Object-typed override forwards to asSelect. An argument that is not an
				// IfcTrimmingSelect throws a ClassCastException at this cast.
				return asSelect((IfcTrimmingSelect) o);
			}
		});
	}

	@AttributeOrder(value = 2)
	@Override
	@ExposedName("getTrim2FromInterface_internalized")
	public final IfcCollection<IIfcSelect> trim2View() {
		// Uses the same identity re-typing as trim1View, applied to the trim2 collection, with the
		// same null precondition on setTrim2.
		return this.getTrim2().<IIfcSelect>select(IIfcSelect.class, new IfcSelectPredicate() {
			@ExposedName(value = "invoke")
			public IIfcSelect asSelect(IfcTrimmingSelect select) {
				return select;
			}
			@Override
			@ExposedName(value = "invoke")
			public Object invoke(Object o) {
				// The cast fails with a ClassCastException for any argument that is not an
				// IfcTrimmingSelect.
				return asSelect((IfcTrimmingSelect) o);
			}
		});
	}

	@AttributeOrder(value = 3)
	@Override
	@ExposedName("getSenseAgreementFromInterface_internalized")
	public final boolean isSenseAgreement() {
		// Unwraps the stored IfcBoolean. There is no default, so this throws a
		// NullPointerException when setSenseAgreement has not been called.
		return this.getSenseAgreement().getValue();
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName("getBasisCurve")
	public final IfcCurve getBasisCurve() {
		return basisCurve;
	}

	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName("setBasisCurve")
	public final void setBasisCurve(IfcCurve basisCurve) {
		this.basisCurve = basisCurve;
	}

	@AttributeOrder(value = 7)
	@Attribute
	@ElementType(value = IfcTrimmingSelect.class)
	@ExposedName("getTrim1")
	public final IfcCollection<IfcTrimmingSelect> getTrim1() {
		return trim1;
	}

	@AttributeOrder(value = 8)
	@Attribute
	@ElementType(value = IfcTrimmingSelect.class)
	@ExposedName("setTrim1")
	public final void setTrim1(IfcCollection<IfcTrimmingSelect> trim1) {
		this.trim1 = trim1;
	}

	@AttributeOrder(value = 9)
	@Attribute
	@ElementType(value = IfcTrimmingSelect.class)
	@ExposedName("getTrim2")
	public final IfcCollection<IfcTrimmingSelect> getTrim2() {
		return trim2;
	}

	@AttributeOrder(value = 10)
	@Attribute
	@ElementType(value = IfcTrimmingSelect.class)
	@ExposedName("setTrim2")
	public final void setTrim2(IfcCollection<IfcTrimmingSelect> trim2) {
		this.trim2 = trim2;
	}

	@AttributeOrder(value = 11)
	@Attribute
	@ExposedName("getSenseAgreement")
	public final IfcBoolean getSenseAgreement() {
		return senseAgreement;
	}

	@AttributeOrder(value = 12)
	@Attribute
	@ExposedName("setSenseAgreement")
	public final void setSenseAgreement(IfcBoolean senseAgreement) {
		this.senseAgreement = senseAgreement;
	}

	@AttributeOrder(value = 13)
	@Attribute
	@ExposedName("getMasterRepresentation")
	public final IfcTrimmingPreference getMasterRepresentation() {
		return masterRepresentation;
	}

	@AttributeOrder(value = 14)
	@Attribute
	@ExposedName("setMasterRepresentation")
	public final void setMasterRepresentation(IfcTrimmingPreference masterRepresentation) {
		this.masterRepresentation = masterRepresentation;
	}
}
