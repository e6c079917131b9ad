package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.SelectOption;

class ShapeValueHelper {
    /**
     * Applies the option value held by the source record onto the resolver.
     *
     * @param cfg     The resolver receiving the option.
     * @param subject The option value holder.
     */
    public static void applyValue(ValueResolver cfg, SelectOption subject) {
        // A null subject leaves the resolver unchanged.
        if (subject == null) {
            return;
        }
        cfg.setOption(subject.getOption());
    }

    /**
     * Stores the option value of the resolver into the provided record.
     *
     * @param cfg     The resolver to capture the option value from.
     * @param subject The option value holder.
     */
    public static void storeValue(ValueResolver cfg, SelectOption subject) {
        // There is no null check here, so a null subject throws NullPointerException.
        subject.setOption(cfg.getOption());
    }
}
