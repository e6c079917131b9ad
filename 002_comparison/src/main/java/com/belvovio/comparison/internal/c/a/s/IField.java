package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents PowerPoint slide field.
 */
public interface IField
        extends ISlideComponent {
    /**
     * Field type.
     *
     * @return
     */
    IFieldType getType();
}
