package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Derived;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.NullSafe;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcActionSourceTypeEnum;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcActionTypeEnum;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcLoadGroupTypeEnum;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcRatioMeasure;

/** Structural load groups collect together structural loads which are categorized by their source or purpose for grouping (such as dead, live, wind etc. or nominal actions). The category of action type (load cases or load combinations as a group of load cases with load multipliers) shall be separately identified. 
*/
public class IfcStructuralLoadGroup extends IfcGroup
{
	/**
	 * The five attributes start null and take AttributeOrder 0 to 9. The two derived lookups below
	 * continue at 10 and 11, after the last setter.
	 */
	private IfcLoadGroupTypeEnum predefinedType;
	private IfcActionTypeEnum actionType;
	private IfcActionSourceTypeEnum actionSource;
	/**
	 * Stored as given, with no sign or range check.
	 */
	private IfcRatioMeasure coefficient;
	private IfcLabel purpose;
	/** Identification of which type e: g. loadcase or load combination of action type takes place. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getPredefinedType") final public IfcLoadGroupTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	/** Identification of which type e: g. loadcase or load combination of action type takes place. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setPredefinedType") final public void setPredefinedType(IfcLoadGroupTypeEnum value)
	{
		predefinedType = value;
	}
	/** Identification of which type of action takes place e: g. permanent for loadcases or unfavourable for load combinations. 
	*/
	@AttributeOrder(value = 2)  @Attribute @ExposedName(value = "getActionType") final public IfcActionTypeEnum getActionType()
	{
		return actionType;
	}
	/** Identification of which type of action takes place e: g. permanent for loadcases or unfavourable for load combinations. 
	*/
	@AttributeOrder(value = 3)  @Attribute @ExposedName(value = "setActionType") final public void setActionType(IfcActionTypeEnum value)
	{
		actionType = value;
	}
	/** The source identifies the origin of the loads. 
	*/
	@AttributeOrder(value = 4)  @Attribute @ExposedName(value = "getActionSource") final public IfcActionSourceTypeEnum getActionSource()
	{
		return actionSource;
	}
	/** The source identifies the origin of the loads. 
	*/
	@AttributeOrder(value = 5)  @Attribute @ExposedName(value = "setActionSource") final public void setActionSource(IfcActionSourceTypeEnum value)
	{
		actionSource = value;
	}
	/** Load multiplier that is applied to all loads within the group. 
	*/
	@AttributeOrder(value = 6)  @Attribute @ExposedName(value = "getCoefficient") final public IfcRatioMeasure getCoefficient()
	{
		return coefficient;
	}
	/** Load multiplier that is applied to all loads within the group. 
	*/
	@AttributeOrder(value = 7)  @Attribute @ExposedName(value = "setCoefficient") final public void setCoefficient(IfcRatioMeasure value)
	{
		coefficient = value;
	}
	/** Description of the purpose of the load group. 
	*/
	@AttributeOrder(value = 8)  @Attribute @ExposedName(value = "getPurpose") final public IfcLabel getPurpose()
	{
		return purpose;
	}
	/** Description of the purpose of the load group. 
	*/
	@AttributeOrder(value = 9)  @Attribute @ExposedName(value = "setPurpose") final public void setPurpose(IfcLabel value)
	{
		purpose = value;
	}
	/** Result of the analysis task by each Load Group. 
	*/
	@AttributeOrder(value = 10)  @Derived @ExposedName(value = "getSourceOfResultGroup") final public IfcCollection<IfcStructuralResultGroup> getSourceOfResultGroup()
	{
		// Derived on every call by scanning all IfcStructuralResultGroup objects in the model. The
		// group keeps no reverse reference to its results.
		class ResultGroupPredicate implements IfcPredicate
		{
			@ExposedName(value = "invoke") public boolean isResultOfThisLoadGroup(final IfcStructuralResultGroup r)
			{
				// Result groups with no load group set are skipped before equals is called, so
				// they never match and never throw.
				return !NullSafe.isEqual(r.getResultForLoadGroup(), null) && r.getResultForLoadGroup().equals(IfcStructuralLoadGroup.this);
			}
			@Override @ExposedName(value = "invoke") public boolean invoke(final Object r)
			{
				return this.isResultOfThisLoadGroup((IfcStructuralResultGroup) r);
			}
		}

		return this.getModel().findAll(IfcStructuralResultGroup.class, new ResultGroupPredicate());
	}
	/** Reference by inverse to an IfcStructuralAnalysisModel. 
	*/
	@AttributeOrder(value = 11)  @Derived @ExposedName(value = "getLoadGroupFor") final public IfcCollection<IfcStructuralAnalysisModel> getLoadGroupFor()
	{
		// Scans every IfcStructuralAnalysisModel and calls contains on its loadedBy. The cost
		// therefore grows with the number of models times the size of each list.
		class AnalysisModelPredicate implements IfcPredicate
		{
			@ExposedName(value = "invoke") public boolean includesThisLoadGroup(final IfcStructuralAnalysisModel model)
			{
				// Models whose loadedBy is null are skipped rather than dereferenced.
				return !NullSafe.isEqual(model.getLoadedBy(), null) && model.getLoadedBy().contains(IfcStructuralLoadGroup.this);
			}
			@Override @ExposedName(value = "invoke") public boolean invoke(final Object model)
			{
				// The cast is valid because findAll is given IfcStructuralAnalysisModel.class. The
				// parameter named model is the candidate analysis model, not the result of
				// getModel().
				return this.includesThisLoadGroup((IfcStructuralAnalysisModel) model);
			}
		}

		return this.getModel().findAll(IfcStructuralAnalysisModel.class, new AnalysisModelPredicate());
	}
}
