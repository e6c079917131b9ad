/*
 * Base for actions that carry an optional string id and a parent tree node; subclasses define
 * equality in matches and may supply a key prefix for generated ids.
 */
package com.belvovio.comparison.internal.html.engine.actions;

import com.belvovio.comparison.internal.html.engine.contracts.ActionContract;
import com.belvovio.comparison.internal.html.engine.tree.TreeNode;

/**
 * Action Class
 */
public abstract class Action implements ActionContract {

    private String actionId;
    private TreeNode parent;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String value) {
        actionId = value;
    }

    public void setParent(TreeNode value) {
        parent = value;
    }

    public boolean hasActionId() {
        return actionId != null;
    }

    public abstract boolean matches(Action other);

    /**
     * The null default makes ActionManager.buildId throw a BreakerException for any subclass that
     * does not override this.
     */
    public String getKeyPrefix() {
        return null;
    }
}
