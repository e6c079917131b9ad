package com.belvovio.comparison.elements2.model.nodes;

/**
 * A module of a VBA project.
 */
public abstract class VbaModuleBase extends ChangeGroup {
    public abstract String getName();
}
