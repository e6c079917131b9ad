/*
 * Bundles a style type with five attribute sets used for table styling: character shading, run
 * borders, table properties, fallback table properties and cell properties. copy first clones the
 * object shallowly, then replaces each non-null set with its deep copy, so changing a set on the
 * copy does not affect the original.
 */
package com.belvovio.comparison.internal.fields2;

final class TableStyleSet implements Cloneable {
    private int styleType;
    private CharacterProps shading;
    private RunProperties borders;
    private TableProperties tableProperties;
    private TableProperties fallbackProperties;
    private CellProperties cellProperties;

    /**
     * Null sets stay null in the copy, and the type is carried over by the shallow clone.
     */
    final TableStyleSet copy() throws Exception {
        TableStyleSet cloned;
        (cloned = (TableStyleSet) memberwiseClone()).shading = this.shading != null ? (CharacterProps) this.shading.deepCopy() : null;
        cloned.borders = this.borders != null ? (RunProperties) this.borders.deepCopy() : null;
        cloned.tableProperties = this.tableProperties != null ? (TableProperties) this.tableProperties.deepCopy() : null;
        cloned.fallbackProperties = this.fallbackProperties != null ? (TableProperties) this.fallbackProperties.deepCopy() : null;
        cloned.cellProperties = this.cellProperties != null ? (CellProperties) this.cellProperties.deepCopy() : null;
        return cloned;
    }

    final int getType() {
        return this.styleType;
    }

    final void setType(int value) {
        this.styleType = value;
    }

    final CharacterProps getShading() {
        return this.shading;
    }

    final void setShading(CharacterProps value) {
        this.shading = value;
    }

    final RunProperties getBorders() {
        return this.borders;
    }

    final void setBorders(RunProperties value) {
        this.borders = value;
    }

    final TableProperties getTableProperties() {
        return this.tableProperties;
    }

    final void setTableProperties(TableProperties value) {
        this.tableProperties = value;
    }

    final TableProperties getFallbackProperties() {
        return this.fallbackProperties;
    }

    final void setFallbackProperties(TableProperties value) {
        this.fallbackProperties = value;
    }

    final CellProperties getCellProperties() {
        return this.cellProperties;
    }

    final void setCellProperties(CellProperties value) {
        this.cellProperties = value;
    }

    /**
     * Since the class implements Cloneable, clone does not throw here; the checked exception is
     * wrapped only to satisfy the compiler.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
