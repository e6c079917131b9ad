/*
 * Mutable holder pairing a nullable Long id with one PricingPlan, exposed through getters and
 * setters.
 */
package com.belvovio.comparison.internal.c.a.d;

public class SubscriptionPricingPlan {
    private Long id;
    private PricingPlan pricingPlan;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Under JavaBeans naming this accessor pair exposes the property as "pricing_plan", not
     * "pricingPlan".
     */
    public PricingPlan getPricing_plan() {
        return pricingPlan;
    }

    public void setPricing_plan(PricingPlan pricingPlan) {
        this.pricingPlan = pricingPlan;
    }
}
