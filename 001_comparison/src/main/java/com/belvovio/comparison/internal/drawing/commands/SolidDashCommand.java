package com.belvovio.comparison.internal.drawing.commands;

/**
 * Names the SD line-attribute command, marks it absolute and formats it through the shared
 * LineAttributeCommand helper.
 */
public class SolidDashCommand extends LineAttributeCommand {
    @Override
    public String getName() {
        return "SD";
    }

    @Override
    public boolean isAbsolute() {
        return true;
    }

    @Override
    public String toString() {
        return super.toCommandString("SD");
    }
}
