/*
 * Stores a label, level, order, enabled flag, optional name and optional formatter for one item.
 * Each of the five package-private constructors forwards to the private six-argument constructor
 * and fills every argument it does not take with a default: order 0, enabled false, and name and
 * formatter null. All setters are private, so the values cannot change after construction.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Immutable item description: label, level, order, enabled flag, optional name and
 * optional formatter, all fixed at construction.
 */
class ItemSpec
{
    private String name;
    private AbstractFormatter extra;
    private boolean enabled;
    private int level;
    private String label;
    private int order;

    ItemSpec(String l, int lv)
    {
        this(l, lv, 0, false, null, null);
    }

    ItemSpec(String l, int lv, int o)
    {
        this(l, lv, o, false, null, null);
    }

    ItemSpec(String l, int lv, String n)
    {
        this(l, lv, 0, false, n, null);
    }

    ItemSpec(String l, int lv, AbstractFormatter e)
    {
        this(l, lv, 0, false, null, e);
    }

    /**
     * The boolean sets the enabled flag; otherwise this matches the label, level and formatter
     * overload.
     */
    ItemSpec(String l, int lv, boolean e, AbstractFormatter ext)
    {
        this(l, lv, 0, e, null, ext);
    }

    /**
     * The only constructor that assigns fields. Each setter writes a distinct field, so the order
     * of the calls does not affect the result.
     */
    @SuppressWarnings("java:S107")
    private ItemSpec(String l, int lv, int o, boolean e, String n, AbstractFormatter s)
    {
        this.setLabel(l);
        this.setLevel(lv);
        this.setOrder(o);
        this.setEnabled(e);
        this.setName(n);
        this.setExtra(s);
    }

    String getName()
    {
        return this.name;
    }

    private void setName(String value)
    {
        this.name = value;
    }

    AbstractFormatter getExtra()
    {
        return extra;
    }

    private void setExtra(AbstractFormatter value)
    {
        extra = value;
    }

    int getLevel()
    {
        return level;
    }

    private void setLevel(int value)
    {
        level = value;
    }

    String getLabel()
    {
        return label;
    }

    private void setLabel(String value)
    {
        label = value;
    }

    int getOrder()
    {
        return order;
    }

    private void setOrder(int value)
    {
        order = value;
    }

    boolean isEnabled()
    {
        return enabled;
    }

    private void setEnabled(boolean value)
    {
        enabled = value;
    }
}
