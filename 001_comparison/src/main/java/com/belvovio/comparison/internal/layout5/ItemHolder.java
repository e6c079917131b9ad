/*
 * Holds an ItemEntry collection, which the constructor always starts as a new empty collection
 * through the private setter.
 */
package com.belvovio.comparison.internal.layout5;

class ItemHolder
{

  private com.belvovio.comparison.internal.layout5.common.collections.ItemCollection<ItemEntry> items;

  public ItemHolder()
  {
    setItems(new com.belvovio.comparison.internal.layout5.common.collections.ItemCollection<ItemEntry>());
  }

  private void setItems(com.belvovio.comparison.internal.layout5.common.collections.ItemCollection<ItemEntry> items)
  {
    this.items = items;
  }
}
