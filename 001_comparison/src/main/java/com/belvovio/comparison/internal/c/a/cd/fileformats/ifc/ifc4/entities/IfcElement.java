/*
 * Gives an element a settable tag and builds each of its relationship lists on demand instead of
 * storing them. Every derived getter asks the owning model, through getModel().findAll, for all
 * relationship objects of one class and keeps those whose element reference is this instance,
 * matched either by equals on a single reference or by contains on a collection of references.
 * Nothing is cached, so each call rescans the model and reflects relationships added or removed
 * since the last call. The element must already belong to a model, because every getter starts
 * from getModel().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Derived;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

/**
 * Abstract, so only subclasses are instantiated; the order values here run from 0 for the tag
 * getter up to 13 for the last derived getter.
 */
public abstract class IfcElement extends IfcProduct
{
	// Constructors
	public IfcElement()
	{
	}
	
	
	// Properties
	/** Identifier for object in the form of a text string. */
	private IfcIdentifier tag;
	
	/** Identifier for object in the form of a text string. */
	public final @AttributeOrder(0) @Attribute @ExposedName("getTag") IfcIdentifier getTag()
	{
		return this.tag;
	}
	
	/** Identifier for object in the form of a text string. */
	public final @AttributeOrder(1) @Attribute @ExposedName("setTag") void setTag(IfcIdentifier value)
	{
		// No validation: null or any identifier is stored as given and returned unchanged by
		// getTag.
		this.tag = value;
	}
	
	
	// Inverse Attributes
	public final @AttributeOrder(2) @Derived @ExposedName("getFillsVoids") IfcCollection<IfcRelFillsElement> getFillsVoids()
	{
		// Keeps the fills relationships whose related building element is this instance; a new
		// predicate is built on every call and refers back to this element through
		// IfcElement.this.
		return this.getModel().findAll(IfcRelFillsElement.class, new IfcPredicate()
                                                  {
                                                  	@ExposedName("invoke") public boolean isFillerOf(IfcRelFillsElement item)
													{
														// equals is called on the relationship's reference,
														// so a relationship whose related building element
														// is null throws NullPointerException instead of
														// being skipped.
														return item.getRelatedBuildingElement().equals(IfcElement.this);
													}

													// findAll calls the untyped invoke; the cast assumes
													// it is handed only objects of the class passed as
													// the first argument, otherwise a ClassCastException
													// is thrown.
													@Override
													@ExposedName("invoke") public boolean invoke(Object o)
													{
														return isFillerOf((IfcRelFillsElement) o);
													}
												  });
	}
	
	/**
	 * Matches the relating side of each connection; getConnectedFrom scans the same relationship
	 * class but matches the related side, so a connection reaches both lists only when both of its
	 * ends are this element.
	 */
	public final @AttributeOrder(3) @Derived @ExposedName("getConnectedTo") IfcCollection<IfcRelConnectsElements> getConnectedTo()
	{
		return this.getModel().findAll(IfcRelConnectsElements.class, new IfcPredicate()
                                                          {
                                                          	@ExposedName("invoke") public boolean matchesRelatingElement(IfcRelConnectsElements item)
															{
																return item.getRelatingElement().equals(IfcElement.this);
															}

															@Override
															@ExposedName("invoke") public boolean invoke(Object o)
															{
																return matchesRelatingElement((IfcRelConnectsElements) o);
															}
														  });
	}
	
	/**
	 * Matches the related side of interference relationships; getInterferesElements scans the same
	 * class for the relating side.
	 */
	public final @AttributeOrder(4) @Derived @ExposedName("isInterferedByElements") IfcCollection<IfcRelInterferesElements> isInterferedByElements()
	{
		return this.getModel().findAll(IfcRelInterferesElements.class, new IfcPredicate()
                                                            {
                                                            	@ExposedName("invoke") public boolean matchesRelatedElement(IfcRelInterferesElements item)
																{
																	return item.getRelatedElement().equals(IfcElement.this);
																}

																@Override
																@ExposedName("invoke") public boolean invoke(Object o)
																{
																	return matchesRelatedElement((IfcRelInterferesElements) o);
																}
															});
	}
	
	/**
	 * Counterpart of isInterferedByElements: same relationship class, but the match is on the
	 * relating element.
	 */
	public final @AttributeOrder(5) @Derived @ExposedName("getInterferesElements") IfcCollection<IfcRelInterferesElements> getInterferesElements()
	{
		return this.getModel().findAll(IfcRelInterferesElements.class, new IfcPredicate()
                                                            {
                                                            	@ExposedName("invoke") public boolean matchesRelatingElement(IfcRelInterferesElements item)
																{
																	return item.getRelatingElement().equals(IfcElement.this);
																}

																@Override
																@ExposedName("invoke") public boolean invoke(Object o)
																{
																	return matchesRelatingElement((IfcRelInterferesElements) o);
																}
															});
	}
	
	/**
	 * Keeps projection relationships whose relating element is this instance.
	 */
	public final @AttributeOrder(6) @Derived @ExposedName("hasProjections") IfcCollection<IfcRelProjectsElement> hasProjections()
	{
		return this.getModel().findAll(IfcRelProjectsElement.class, new IfcPredicate()
                                                         {
                                                         	@ExposedName("invoke") public boolean matchesProjectingElement(IfcRelProjectsElement item)
															{
																return item.getRelatingElement().equals(IfcElement.this);
															}

															@Override
															@ExposedName("invoke") public boolean invoke(Object o)
															{
																return matchesProjectingElement((IfcRelProjectsElement) o);
															}
														  });
	}
	
	/**
	 * Uses membership instead of equality because one relationship lists many elements; a
	 * relationship listing a wall and a door matches when called on either of them.
	 */
	public final @AttributeOrder(7) @Derived @ExposedName("getReferencedInStructures") IfcCollection<IfcRelReferencedInSpatialStructure> getReferencedInStructures()
	{
		return this.getModel().findAll(IfcRelReferencedInSpatialStructure.class, new IfcPredicate()
                                                                      {
                                                                      	@ExposedName("invoke") public boolean containsRelatedElement(IfcRelReferencedInSpatialStructure item)
																		{
																			// The returned collection's contains decides the
																			// match, so its equality rules apply, and a null
																			// collection throws NullPointerException.
																			return item.getRelatedElements().contains(IfcElement.this);
																		}

																		@Override
																		@ExposedName("invoke") public boolean invoke(Object o)
																		{
																			return containsRelatedElement((IfcRelReferencedInSpatialStructure) o);
																		}
																	  });
	}
	
	/**
	 * Keeps void relationships whose relating building element is this instance.
	 */
	public final @AttributeOrder(8) @Derived @ExposedName("hasOpenings") IfcCollection<IfcRelVoidsElement> hasOpenings()
	{
		return this.getModel().findAll(IfcRelVoidsElement.class, new IfcPredicate()
                                                      {
                                                      	@ExposedName("invoke") public boolean matchesVoidingElement(IfcRelVoidsElement item)
														{
															return item.getRelatingBuildingElement().equals(IfcElement.this);
														}

														@Override
														@ExposedName("invoke") public boolean invoke(Object o)
														{
															return matchesVoidingElement((IfcRelVoidsElement) o);
														}
													});
	}
	
	/**
	 * Membership again: a relationship matches when this instance is one of its realizing
	 * elements, however many others it lists.
	 */
	public final @AttributeOrder(9) @Derived @ExposedName("isConnectionRealization") IfcCollection<IfcRelConnectsWithRealizingElements> isConnectionRealization()
	{
		return this.getModel().findAll(IfcRelConnectsWithRealizingElements.class, new IfcPredicate()
                                                                       {
                                                                       	@ExposedName("invoke") public boolean containsRealizingElement(IfcRelConnectsWithRealizingElements item)
																		{
																			return item.getRealizingElements().contains(IfcElement.this);
																		}

																		@Override
																		@ExposedName("invoke") public boolean invoke(Object o)
																		{
																			return containsRealizingElement((IfcRelConnectsWithRealizingElements) o);
																		}
																	   });
	}
	
	/**
	 * Keeps space boundaries whose related building element is this instance.
	 */
	public final @AttributeOrder(10) @Derived @ExposedName("getProvidesBoundaries") IfcCollection<IfcRelSpaceBoundary> getProvidesBoundaries()
	{
		return this.getModel().findAll(IfcRelSpaceBoundary.class, new IfcPredicate()
                                                       {
                                                       	@ExposedName("invoke") public boolean matchesBoundedElement(IfcRelSpaceBoundary item)
														{
															return item.getRelatedBuildingElement().equals(IfcElement.this);
														}

														@Override
														@ExposedName("invoke") public boolean invoke(Object o)
														{
															return matchesBoundedElement((IfcRelSpaceBoundary) o);
														}
													  });
	}
	
	/**
	 * Counterpart of getConnectedTo over the same relationship class, matching the related element
	 * instead of the relating one.
	 */
	public final @AttributeOrder(11) @Derived @ExposedName("getConnectedFrom") IfcCollection<IfcRelConnectsElements> getConnectedFrom()
	{
		return this.getModel().findAll(IfcRelConnectsElements.class, new IfcPredicate()
                                                          {
                                                          	@ExposedName("invoke") public boolean matchesRelatedConnectedElement(IfcRelConnectsElements item)
															{
																return item.getRelatedElement().equals(IfcElement.this);
															}

															@Override
															@ExposedName("invoke") public boolean invoke(Object o)
															{
																return matchesRelatedConnectedElement((IfcRelConnectsElements) o);
															}
														});
	}
	
	/**
	 * Works like getReferencedInStructures but over containment relationships; a relationship
	 * matches when this instance is among its related elements.
	 */
	public final @AttributeOrder(12) @Derived @ExposedName("getContainedInStructure") IfcCollection<IfcRelContainedInSpatialStructure> getContainedInStructure()
	{
		return this.getModel().findAll(IfcRelContainedInSpatialStructure.class, new IfcPredicate()
                                                                     {
                                                                     	@ExposedName("invoke") public boolean containsContainedElement(IfcRelContainedInSpatialStructure item)
																		{
																			return item.getRelatedElements().contains(IfcElement.this);
																		}

																		@Override
																		@ExposedName("invoke") public boolean invoke(Object o)
																		{
																			return containsContainedElement((IfcRelContainedInSpatialStructure) o);
																		}
																	});
	}
	
	/**
	 * Keeps covering relationships whose relating building element is this instance.
	 */
	public final @AttributeOrder(13) @Derived @ExposedName("hasCoverings") IfcCollection<IfcRelCoversBldgElements> hasCoverings()
	{
		return this.getModel().findAll(IfcRelCoversBldgElements.class, new IfcPredicate()
                                                            {
                                                            	@ExposedName("invoke") public boolean matchesCoveringElement(IfcRelCoversBldgElements item)
																{
																	return item.getRelatingBuildingElement().equals(IfcElement.this);
																}

																@Override
																@ExposedName("invoke") public boolean invoke(Object o)
																{
																	return matchesCoveringElement((IfcRelCoversBldgElements) o);
																}
															});
	}
	
	
}
