package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents command effect.
 */
public interface ICommandEffect
        extends IBehavior {
    /**
     * Gets the type of action which will happen if user
     * clicks this shape. This value is read from file
     * metadata but it is never used and any value of this
     * parameter is equal to using IInteractiveInfo.
     * ActionType = InteractiveInfoActionType.RunProgram
     * value.
     *
     * @return
     */
    byte getType();

    /**
     * Sets the type of action which will happen if user
     * clicks this shape. This value is read from file
     * metadata but it is never used and any value of this
     * parameter is equal to using IInteractiveInfo.
     * ActionType = InteractiveInfoActionType.RunProgram
     * value.
     *
     * @param value
     */
    void setType(byte value);

    /**
     * Gets the command string of the command effect.
     * This property semantic depends on the Type property.
     * Command string is a string for the special action
     * associated with the command effect.
     *
     * @return
     */
    String getCommandString();

    /**
     * Sets the command string of the command effect.
     * This property semantic depends on the Type property.
     * Command string is a string for the special action
     * associated with the command effect.
     *
     * @param value
     */
    void setCommandString(String value);

    /**
     * Sets the shape to which this drawing command effect
     * is applied.
     *
     * @param value
     */
    void setShapeTarget(IShape value);
}
