package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;

/**
 * Represents a math array.
 */
public final class MathArray extends MathElementBase implements IMathArray {
    private IMathElementCollection arguments;

    /**
     * Array arguments.
     *
     * @return Array arguments.
     */
    public final IMathElementCollection getArguments() {
        return arguments;
    }

    private void setArguments(IMathElementCollection value) {
        arguments = value;
    }

    private ArrayProperties properties;

    /**
     * Array base justification.
     *
     * @return Array base justification.
     */
    public final int getBaseJustification() {
        // All getters read from the ArrayProperties copy made in the constructor.
        return properties.getBaseJustification();
    }

    /**
     * Array maximum distribution.
     *
     * @return Array maximum distribution.
     */
    public final boolean getMaximumDistribution() {
        return properties.isMaximumDistribution();
    }

    /**
     * Array object distribution.
     *
     * @return Array object distribution.
     */
    public final boolean getObjectDistribution() {
        return properties.isObjectDistribution();
    }

    /**
     * Array row spacing rule.
     *
     * @return Array row spacing rule.
     */
    public final int getRowSpacingRule() {
        return properties.getRowSpacingRule();
    }

    /**
     * Array line spacing.
     *
     * @return Array line spacing.
     */
    public final long getRowSpacing() {
        return properties.getRowSpacing();
    }

    /**
     * Array format.
     *
     * @return Array format.
     */
    final ElementFormat getFormat() {
        return properties.getFormat();
    }

    /**
     * Initializes an instance of array.
     *
     * @param elements Array arguments.
     * @param properties Array properties.
     */
    MathArray(IGenericEnumerable<IMathElement> elements, MathProperties properties) {

        // Null elements are rejected, but an empty sequence is accepted and gives an array with no
        // arguments.
        if (elements == null) {
            throw new ArgumentNullException("elements");
        }

        // The elements are read once into a new list, so later changes to the source sequence do
        // not affect this array.
        setArguments(new MathElementList(elements));

        // Null properties give the defaults; otherwise a new ArrayProperties is built from the
        // given ones.
        this.properties = properties != null ? new ArrayProperties(properties) : new ArrayProperties();
    }

    /**
     * Determines whether the element is hidden in output.
     *
     * @return The value indicating whether the element is internal.
     */
    final boolean isHidden() {
        return properties.isHidden();
    }

    @Override
    com.belvovio.comparison.internal.c.a.s.internal.model.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitArray(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitArray(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitArray(this);
    }
}
