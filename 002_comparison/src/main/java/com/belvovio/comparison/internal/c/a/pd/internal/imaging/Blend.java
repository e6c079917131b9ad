package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.helpers.ArrayHasher;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.SerializableAttribute;

import java.util.Arrays;

/**
 * Defines a custom interpolation for a blend color that can be used to create custom blend styles.

 */
@SerializableAttribute
public final class Blend {

    private float[] factors;
    private float[] positions;

    /**
     * Initializes a new instance of the Blend class.
     */
    public Blend() {
        // A new Blend starts with one zero factor and one zero position.
        factors = new float[1];
        positions = new float[1];
    }

    /**
     * Gets the interpolation factors that define a custom blend.

     *
     * @return float[]
     */
    public float[] getFactors() {
        // Returns the stored array itself, so writing into it changes this Blend and its equality
        // and hash.
        return factors;
    }

    /**
     * Sets the interpolation factors that define a custom blend.

     *
     * @throws ArgumentNullException value is null.
     * @param value float[]
     */
    public void setFactors(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Stores the caller's array without copying; no check that its length matches positions.
        factors = value;
    }

    /**
     * Gets the position used to interpolate between beginning and ending colors.

     *
     * @return float[]
     */
    public float[] getPositions() {
        return positions;
    }

    /**
     * Sets the position used to interpolate between beginning and ending colors.

     *
     * @throws ArgumentNullException value is null.
     * @param value float[]
     */
    public void setPositions(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Stores the caller's array without copying; no check that its length matches factors.
        positions = value;
    }

    /**
     * @return true if this instance equals specified object.
     * @param obj Object
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Blend)) {
            return false;
        }
        Blend another = (Blend) obj;
        // Equality compares array contents element by element, not array identity.
        return Arrays.equals(another.factors, factors) && Arrays.equals(another.positions, positions);
    }

    /**
     * This instances hash code.

     *
     * @return int
     */
    @Override
    public int hashCode() {
        // The two hashes are combined with XOR, so swapping the factors and positions arrays gives
        // the same hash.
        return ArrayHasher.wrap(factors).hashCode() ^
                ArrayHasher.wrap(positions).hashCode();
    }
}
