/*
 * Data holder for one item of a subscription, tied to it by subscription and product item ids. It
 * also holds a unit name, quantity, name, description and an accumulation flag. Only the two ids,
 * the quantity and the flag have setters; unit_name, name and description have getters only.
 */
package com.belvovio.comparison.internal.c.a.m;

public class SubscriptionItem {
	private Long subscription_id;

	public Long getSubscription_id() {
		return subscription_id;
	}

	public void setSubscription_id(Long subscription_id) {
		this.subscription_id = subscription_id;
	}

	private Long product_item_id;

	public Long getProduct_item_id() {
		return product_item_id;
	}

	public void setProduct_item_id(Long product_item_id) {
		this.product_item_id = product_item_id;
	}

	private String unit_name;

	public String getUnit_name() {
		return unit_name;
	}

	/**
	 * Boxed Double, so a quantity that was never set reads as null rather than 0.
	 */
	private Double quantity;

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	private String name;

	public String getName() {
		return name;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	/**
	 * Boxed Boolean, so an unset flag is null and not false.
	 */
	private Boolean is_quantity_accumulated;

	public Boolean getIs_quantity_accumulated() {
		return is_quantity_accumulated;
	}

	public void setIs_quantity_accumulated(Boolean is_quantity_accumulated) {
		this.is_quantity_accumulated = is_quantity_accumulated;
	}
}
