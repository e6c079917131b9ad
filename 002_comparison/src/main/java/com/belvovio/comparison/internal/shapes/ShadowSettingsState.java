/*
 * Holds a data copy of a ShadowSettings: its revision inside a ValueHolder and its element array.
 * It can also compare two such copies. The AbstractDataItem hooks copyFromObject, copyFromBase and
 * isEqual cast their argument and pass it to the typed copyFrom and equalsSettings methods, so
 * callers must hand in the matching type.
 */
package com.belvovio.comparison.internal.shapes;

class ShadowSettingsState extends AbstractDataItem {
    ValueHolder<Byte> revisionState = new ValueHolder<>();
    public GeometryGuide[] elements = null;

    /**
     * The revision holder is replaced with one holding -1, the same start value ShadowSettings
     * uses.
     */
    ShadowSettingsState() {
        this.initRevision();
    }

    private void initRevision() {
        this.revisionState = new ValueHolder<>(Byte.valueOf((byte)-1));
    }

    /**
     * Copies the revision value but assigns the element array by reference, so both states then
     * share one array.
     */
    void copyFrom(ShadowSettingsState source) {
        this.revisionState.setValue(source.revisionState.getValue());
        this.elements = source.elements;
    }

    /**
     * Calls super.copyFromObject rather than this.copyFromObject, which would call back into this
     * method. When the revision is -1, elements keep whatever this state held before; otherwise a
     * new array of GeometryGuide copies is built, or null is stored.
     */
    void copyFrom(ShadowSettings settings) {
        super.copyFromObject(settings);
        this.revisionState.setValue(settings, Byte.valueOf(settings.getRevision()));
        if (settings.getRevision() != -1) {
            if (settings.elements != null) {
                this.elements = new GeometryGuide[settings.elements.length];

                for(int i = 0; i < this.elements.length; ++i) {
                    this.elements[i] = new GeometryGuide(settings.elements[i]);
                }
            } else {
                this.elements = null;
            }

        }
    }

    /**
     * Visiting and accepting a style sheet have no effect on this state.
     */
    @Override
    void visit(IStyleSheet styleSheet, RenderOptions renderOptions) {
    }

    @Override
    void accept(IStyleSheet styleSheet) {
    }

    /**
     * Treats two null element arrays as equal and a null array as different from a non-null one.
     */
    boolean equalsSettings(ShadowSettingsState other) {
        // A null other is never equal; in the other branches, the revision is checked through
        // ValueHolder.notEquals after the arrays.
        if (other == null) {
            return false;
        } else if (this.elements == null || other.elements == null) {
            return this.elements == other.elements && !ValueHolder.notEquals(this.revisionState, other.revisionState);
        } else if (this.elements.length != other.elements.length) {
            return false;
        } else {
            // Elements are compared in order by kind and text, so the same guides in a different
            // order do not count as equal.
            for(int i = 0; i < this.elements.length; ++i) {
                if (this.elements[i].getKind() != other.elements[i].getKind() || !com.belvovio.comparison.internal.shapes.runtime.system.StringUtil.areEqual(this.elements[i].getText(), other.elements[i].getText())) {
                    return false;
                }
            }

            if (ValueHolder.notEquals(this.revisionState, other.revisionState)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    boolean isEqual(AbstractDataItem other) {
        // other must be a ShadowSettingsState; any other type makes this cast throw
        // ClassCastException.
        return this.equalsSettings((ShadowSettingsState)other);
    }

    @Override
    void copyFromObject(Object source) {
        this.copyFrom((ShadowSettings)source);
    }

    @Override
    void copyFromBase(AbstractDataItem source) {
        this.copyFrom((ShadowSettingsState)source);
    }
}
