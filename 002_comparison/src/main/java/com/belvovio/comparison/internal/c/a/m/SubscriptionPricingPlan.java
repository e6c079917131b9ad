/*
 * Plain data holder pairing a Long id, which has a setter but no getter, with a PricingPlan
 * reference that has both.
 */
package com.belvovio.comparison.internal.c.a.m;

public class SubscriptionPricingPlan {
	private Long id;

	public void setId(Long id) {
		this.id = id;
	}

	private PricingPlan pricing_plan;

	public PricingPlan getPricing_plan() {
		return pricing_plan;
	}

	public void setPricing_plan(PricingPlan pricing_plan) {
		this.pricing_plan = pricing_plan;
	}
}
