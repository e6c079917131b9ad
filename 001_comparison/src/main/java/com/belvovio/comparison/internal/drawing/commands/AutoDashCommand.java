/*
 * Names the AD line-attribute command, marks it non-absolute and leaves its text to the shared
 * LineAttributeCommand formatter.
 */
package com.belvovio.comparison.internal.drawing.commands;

public class AutoDashCommand extends LineAttributeCommand {
    @Override
    public String getName() {
        return "AD";
    }

    @Override
    public boolean isAbsolute() {
        return false;
    }

    @Override
    public String toString() {
        return super.toCommandString("AD");
    }
}
