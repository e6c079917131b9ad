package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Pairs an ownership flag with a handle string. owned starts false and dependency starts null
 * until set.
 */
@CadSerializable
public class AssocActionDependency {
    private boolean owned;
    private String dependency;

    /**
     * Ownership indicator.
     *
     * @return Ownership indicator.
     */
    public final boolean isOwned() {
        return owned;
    }

    /**
     * Ownership indicator.
     *
     * @param owned Ownership indicator.
     */
    public final void setOwned(boolean owned) {
        this.owned = owned;
    }

    /**
     * Handle to a dependency object.
     *
     * @return Handle to a dependency object.
     */
    public final String getDependency() {
        return dependency;
    }

    /**
     * Handle to a dependency object.
     *
     * @param dependency Handle to a dependency object.
     */
    public final void setDependency(String dependency) {
        this.dependency = dependency;
    }
}
