/*
 * Base contract for effective data: subclasses copy from another instance, resolve against and
 * detach from a slide, and define equality through isEqualTo, which equals calls after casting.
 * The load, change-check and reset hooks do nothing unless overridden, and the reset ones are
 * final.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.FontDataComparer;

public abstract class BaseEffectiveData<TLocalData, TEffectiveData extends BaseEffectiveData<TLocalData, TEffectiveData>> implements IEffectiveData {
    BaseEffectiveData() {}

    abstract void copyFrom(TEffectiveData source);

    void load(TLocalData localData) {}

    /**
     * The useEffective argument is not read; only the condition decides whether load runs.
     */
    final void loadIfChanged(boolean condition, IEffectiveSource useEffective, TLocalData local) {
        if (condition) {
            this.load(local);
        }
    }

    final void loadIfChangedLocal(boolean condition, TLocalData local) {
        if (condition) {
            this.load(local);
        }
    }

    boolean isLocalChanged(TLocalData localData) {
        return false;
    }

    boolean isStyleChanged(TLocalData localData) {
        return false;
    }

    final void resetLocal(TLocalData target) {
    }

    final void resetEffective(TLocalData target) {
    }

    abstract void updateFromSlide(IBaseSlide slide, RenderContext context);

    abstract void detachSlide(IBaseSlide slide);

    @Override
    public final int hashCode() {
        // Constant, so equal instances always share a hash, while every instance also falls into
        // the same hash bucket.
        return 23454;
    }

    @Override
    public final boolean equals(Object obj) {
        BaseEffectiveData<TLocalData, TEffectiveData> other = null;

        // A non-BaseEffectiveData argument goes to the handler and yields false; a null argument
        // casts to null and also yields false.
        try {
            other = (BaseEffectiveData) obj;
        } catch (ClassCastException expn) {
            FontDataComparer.handleException(expn);
        }

        return other == null ? false : this.isEqualTo((TEffectiveData) other);
    }

    abstract boolean isEqualTo(TEffectiveData other);
}
