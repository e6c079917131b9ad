/*
 * Plain data holder for one subscription item: ids, unit name, quantity, name, description and an
 * accumulation flag, each a boxed or reference type that may be null.
 */
package com.belvovio.comparison.internal.c.a.c;

class SubscriptionItem {
  /**
   * The ids are Long rather than long, so an unset id reads as null rather than 0.
   */
  private Long subscription_id;
  private Long product_item_id;
  private String unit_name;
  private Double quantity;
  private String name;
  private String description;
  /**
   * This is a boxed Boolean, so an unset flag is null and callers that unbox it must check first.
   */
  private Boolean is_quantity_accumulated;

  public Long getSubscription_id() {
    return subscription_id;
  }

  public void setSubscription_id(Long subscription_id) {
    this.subscription_id = subscription_id;
  }

  public Long getProduct_item_id() {
    return product_item_id;
  }

  public void setProduct_item_id(Long product_item_id) {
    this.product_item_id = product_item_id;
  }

  public String getUnit_name() {
    return unit_name;
  }

  public Double getQuantity() {
    return quantity;
  }

  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public Boolean getIs_quantity_accumulated() {
    return is_quantity_accumulated;
  }

  public void setIs_quantity_accumulated(Boolean is_quantity_accumulated) {
    this.is_quantity_accumulated = is_quantity_accumulated;
  }
}
