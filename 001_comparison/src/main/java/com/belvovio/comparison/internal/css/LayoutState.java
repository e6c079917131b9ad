/*
 * Holds a layout reference and an enabled flag; a new instance starts enabled with no layout set.
 */
package com.belvovio.comparison.internal.css;

class LayoutState extends LayoutBase
{
    private Layout layout;

    private boolean enabled;

    LayoutState()
    {
        enabled = true;
    }

    final Layout getLayout()
    {
        return layout;
    }

    final void setLayout(Layout value)
    {
        layout = value;
    }

    final boolean isEnabled()
    {
        return enabled;
    }

    final void setEnabled(boolean value)
    {
        enabled = value;
    }
}
