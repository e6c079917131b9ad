package com.belvovio.comparison.internal.vendor.engines.cd.fileformats.cad.cadobjects.tablestyle;

import com.belvovio.comparison.internal.vendor.engines.cd.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.vendor.engines.cd.core.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.vendor.engines.cd.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.vendor.engines.cd.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.vendor.engines.cd.core.attributes.CadValueReader;
import com.belvovio.comparison.internal.vendor.engines.cd.core.annotations.MemberAlias;
import com.belvovio.comparison.internal.vendor.engines.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.vendor.engines.cd.common.collections.generic.ItemList;

import java.util.List;

/**
 * Holds one table style cell's group codes. The eighteen nullable short attributes use -32768
 * inside the field as the mark for unset, so their getters return null and their setters accept
 * null. Text height, alignment, data type and unit type start at zero, and the two strings start
 * at null.
 */
public class CadTableStyleCell {
    /**
     * Annotation elements must be compile-time constants, so the shared default is a static final
     * literal.
     */
    private static final String EMPTY = "";

    /**
     * Short attribute with name "TextColor", code "62", default value "-32768"
     */
    private short textColor = -32768;
    /**
     * Short attribute with name "CellFillColor", code "63", default value "-32768"
     */
    private short cellFillColor = -32768;
    /**
     * Short attribute with name "FlagForWhetherBackgroundColorIsEnabled", code "283", default value "-32768"
     */
    private short backgroundColorEnabledFlag = -32768;

    /**
     * Short attribute with name "LineWeight1", code "274", default value "-32768"
     */
    private short lineWeight1 = -32768;
    /**
     * Short attribute with name "VisibilityFlag1", code "284", default value "-32768"
     */
    private short visibilityFlag1 = -32768;
    /**
     * Short attribute with name "ColorValue1", code "64", default value "-32768"
     */
    private short colorValue1 = -32768;

    /**
     * Short attribute with name "LineWeight2", code "275", default value "-32768"
     */
    private short lineWeight2 = -32768;
    /**
     * Short attribute with name "VisibilityFlag2", code "285", default value "-32768"
     */
    private short visibilityFlag2 = -32768;
    /**
     * Short attribute with name "ColorValue2", code "65", default value "-32768"
     */
    private short colorValue2 = -32768;

    /**
     * Short attribute with name "LineWeight3", code "276", default value "-32768"
     */
    private short lineWeight3 = -32768;
    /**
     * Short attribute with name "VisibilityFlag3", code "286", default value "-32768"
     */
    private short visibilityFlag3 = -32768;
    /**
     * Short attribute with name "ColorValue3", code "66", default value "-32768"
     */
    private short colorValue3 = -32768;

    /**
     * Short attribute with name "LineWeight4", code "277", default value "-32768"
     */
    private short lineWeight4 = -32768;
    /**
     * Short attribute with name "VisibilityFlag4", code "287", default value "-32768"
     */
    private short visibilityFlag4 = -32768;
    /**
     * Short attribute with name "ColorValue4", code "67", default value "-32768"
     */
    private short colorValue4 = -32768;

    /**
     * Short attribute with name "LineWeight5", code "278", default value "-32768"
     */
    private short lineWeight5 = -32768;
    /**
     * Short attribute with name "VisibilityFlag5", code "288", default value "-32768"
     */
    private short visibilityFlag5 = -32768;
    /**
     * Short attribute with name "ColorValue5", code "68", default value "-32768"
     */
    private short colorValue5 = -32768;

    /**
     * Short attribute with name "LineWeight6", code "279", default value "-32768"
     */
    private short lineWeight6 = -32768;
    /**
     * Short attribute with name "VisibilityFlag6", code "289", default value "-32768"
     */
    private short visibilityFlag6 = -32768;
    /**
     * Short attribute with name "ColorValue6", code "69", default value "-32768"
     */
    private short colorValue6 = -32768;

    /**
     * String attribute with name "Attribute1", code "1"
     */
    private String attribute1;
    /**
     * String attribute with name "TextStyleName", code "7"
     */
    private String textStyleName;
    /**
     * Double attribute with name "TextHeight", code "140"
     */
    private double textHeight;
    /**
     * Short attribute with name "CellAlignment", code "170"
     */
    private short cellAlignment;
    /**
     * Integer attribute with name "CellDataType", code "90"
     */
    private int cellDataType;
    /**
     * Integer attribute with name "CellUnitType", code "91"
     */
    private int cellUnitType;
    /**
     * Nested element with list of attributes.
     */
    private TableStyleCellContent cellContent;
    /**
     * List of nested elements.
     */
    private ItemList<TableStyleCellBorder> borderList;

    /**
     * String attribute with name {@code Attribute1}, code {@code 1}, default value {@code ""}
     *
     * @return the {@code String}.
     */
    @MemberAlias("getAttribute1")
    @CadStringAttribute(code = 1, nullable = 1, defaultValue = EMPTY)
    public final String getAttribute1() {
        // No default is applied on read. The field stays null until set, even though the
        // annotation names a default for code 1.
        return attribute1;
    }

    /**
     * String attribute with name {@code Attribute1}, code {@code 1}, default value {@code ""}
     *
     * @param value the {@code String}.
     */
    @MemberAlias("setAttribute1")
    @CadStringAttribute(code = 1, nullable = 1, defaultValue = EMPTY)
    public final void setAttribute1(String value) {
        // Stored as given; null is allowed, in line with the annotation's nullable setting.
        attribute1 = value;
    }

    /**
     * String attribute with name {@code TextStyleName}, code {@code 7}, default value {@code ""}
     *
     * @return the {@code String}.
     */
    @MemberAlias("getTextStyleName")
    @CadStringAttribute(code = 7, nullable = 1, defaultValue = EMPTY)
    public final String getTextStyleName() {
        // Like Attribute1, this stays null until setTextStyleName or readAttributes sets it.
        return textStyleName;
    }

    /**
     * String attribute with name {@code TextStyleName}, code {@code 7}, default value {@code ""}
     *
     * @param value the {@code String}.
     */
    @MemberAlias("setTextStyleName")
    @CadStringAttribute(code = 7, nullable = 1, defaultValue = EMPTY)
    public final void setTextStyleName(String value) {
        textStyleName = value;
    }

    /**
     * Double attribute with name {@code TextHeight}, code {@code 140}, default value {@code 0.0}
     *
     * @return the {@code double}.
     */
    @MemberAlias("getTextHeight")
    @CadDoubleAttribute(code = 140, nullable = 0, defaultValue = EMPTY)
    public final double getTextHeight() {
        // Not nullable, so 0.0 is returned both when never set and when set to zero.
        return textHeight;
    }

    /**
     * Double attribute with name {@code TextHeight}, code {@code 140}, default value {@code 0.0}
     *
     * @param value the {@code double}.
     */
    @MemberAlias("setTextHeight")
    @CadDoubleAttribute(code = 140, nullable = 0, defaultValue = EMPTY)
    public final void setTextHeight(double value) {
        // Any double is kept, including NaN and negative values; neither this setter nor
        // readAttributes checks it.
        textHeight = value;
    }

    /**
     * Short attribute with name {@code CellAlignment}, code {@code 170}, default value {@code 0}
     *
     * @return the {@code short}.
     */
    @MemberAlias("getCellAlignment")
    @CadShortAttribute(code = 170, nullable = 0, defaultValue = EMPTY)
    public final short getCellAlignment() {
        // Not nullable, so 0 can mean never read as well as a read value of 0.
        return cellAlignment;
    }

    /**
     * Short attribute with name {@code CellAlignment}, code {@code 170}, default value {@code 0}
     *
     * @param value the {@code short}.
     */
    @MemberAlias("setCellAlignment")
    @CadShortAttribute(code = 170, nullable = 0, defaultValue = EMPTY)
    public final void setCellAlignment(short value) {
        cellAlignment = value;
    }

    /**
     * Short attribute with name {@code TextColor}, code {@code 62}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getTextColor")
    @CadShortAttribute(code = 62, nullable = 1, defaultValue = EMPTY)
    public final Short getTextColor() {
        // The -32768 mark is turned into null here and every other value is boxed, so callers
        // never see the mark itself.
        return -32768 == textColor ? null : textColor;
    }

    /**
     * Short attribute with name {@code TextColor}, code {@code 62}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setTextColor")
    @CadShortAttribute(code = 62, nullable = 1, defaultValue = EMPTY)
    public final void setTextColor(Short value) {
        // null is stored as -32768. An explicit -32768 is stored the same way, so it reads back as
        // null and cannot be kept as a real value. The same rule holds for every nullable short
        // setter in this class.
        textColor = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code CellFillColor}, code {@code 63}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getCellFillColor")
    @CadShortAttribute(code = 63, nullable = 1, defaultValue = EMPTY)
    public final Short getCellFillColor() {
        return -32768 == cellFillColor ? null : cellFillColor;
    }

    /**
     * Short attribute with name {@code CellFillColor}, code {@code 63}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setCellFillColor")
    @CadShortAttribute(code = 63, nullable = 1, defaultValue = EMPTY)
    public final void setCellFillColor(Short value) {
        cellFillColor = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code FlagForWhetherBackgroundColorIsEnabled}, code {@code 283}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getFlagForWhetherBackgroundColorIsEnabled")
    @CadShortAttribute(code = 283, nullable = 1, defaultValue = EMPTY)
    public final Short getFlagForWhetherBackgroundColorIsEnabled() {
        return -32768 == backgroundColorEnabledFlag ? null : backgroundColorEnabledFlag;
    }

    /**
     * Short attribute with name {@code FlagForWhetherBackgroundColorIsEnabled}, code {@code 283}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setFlagForWhetherBackgroundColorIsEnabled")
    @CadShortAttribute(code = 283, nullable = 1, defaultValue = EMPTY)
    public final void setFlagForWhetherBackgroundColorIsEnabled(Short value) {
        // This flag shares the -32768 mark with the colors, so a flag of -32768 is also stored as
        // unset.
        backgroundColorEnabledFlag = null == value ? -32768 : value.shortValue();
    }

    /**
     * Integer attribute with name {@code CellDataType}, code {@code 90}, default value {@code 0}
     *
     * @return the {@code int}.
     */
    @MemberAlias("getCellDataType")
    @CadIntAttribute(code = 90, nullable = 0, defaultValue = EMPTY)
    public final int getCellDataType() {
        return cellDataType;
    }

    /**
     * Integer attribute with name {@code CellDataType}, code {@code 90}, default value {@code 0}
     *
     * @param value the {@code int}.
     */
    @MemberAlias("setCellDataType")
    @CadIntAttribute(code = 90, nullable = 0, defaultValue = EMPTY)
    public final void setCellDataType(int value) {
        // Stored as given. This int field has no unset state, unlike the nullable shorts.
        cellDataType = value;
    }

    /**
     * Integer attribute with name {@code CellUnitType}, code {@code 91}, default value {@code 0}
     *
     * @return the {@code int}.
     */
    @MemberAlias("getCellUnitType")
    @CadIntAttribute(code = 91, nullable = 0, defaultValue = EMPTY)
    public final int getCellUnitType() {
        return cellUnitType;
    }

    /**
     * Integer attribute with name {@code CellUnitType}, code {@code 91}, default value {@code 0}
     *
     * @param value the {@code int}.
     */
    @MemberAlias("setCellUnitType")
    @CadIntAttribute(code = 91, nullable = 0, defaultValue = EMPTY)
    public final void setCellUnitType(int value) {
        cellUnitType = value;
    }

    /**
     * Short attribute with name {@code LineWeight1}, code {@code 274}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getLineWeight1")
    @CadShortAttribute(code = 274, nullable = 1, defaultValue = EMPTY)
    public final Short getLineWeight1() {
        // Line weights share the mark, so a weight of -32768 cannot be held and reads as null.
        return -32768 == lineWeight1 ? null : lineWeight1;
    }

    /**
     * Short attribute with name {@code LineWeight1}, code {@code 274}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setLineWeight1")
    @CadShortAttribute(code = 274, nullable = 1, defaultValue = EMPTY)
    public final void setLineWeight1(Short value) {
        // The numbered edge setters follow the same null-to-mark rule. The number in each name
        // matches the edge number readAttributes uses.
        lineWeight1 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code VisibilityFlag1}, code {@code 284}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getVisibilityFlag1")
    @CadShortAttribute(code = 284, nullable = 1, defaultValue = EMPTY)
    public final Short getVisibilityFlag1() {
        return -32768 == visibilityFlag1 ? null : visibilityFlag1;
    }

    /**
     * Short attribute with name {@code VisibilityFlag1}, code {@code 284}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setVisibilityFlag1")
    @CadShortAttribute(code = 284, nullable = 1, defaultValue = EMPTY)
    public final void setVisibilityFlag1(Short value) {
        visibilityFlag1 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code ColorValue1}, code {@code 64}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getColorValue1")
    @CadShortAttribute(code = 64, nullable = 1, defaultValue = EMPTY)
    public final Short getColorValue1() {
        // Edge colors share the mark, so a color of -32768 read from the file is returned here as
        // null.
        return -32768 == colorValue1 ? null : colorValue1;
    }

    /**
     * Short attribute with name {@code ColorValue1}, code {@code 64}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setColorValue1")
    @CadShortAttribute(code = 64, nullable = 1, defaultValue = EMPTY)
    public final void setColorValue1(Short value) {
        colorValue1 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code LineWeight2}, code {@code 275}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getLineWeight2")
    @CadShortAttribute(code = 275, nullable = 1, defaultValue = EMPTY)
    public final Short getLineWeight2() {
        return -32768 == lineWeight2 ? null : lineWeight2;
    }

    /**
     * Short attribute with name {@code LineWeight2}, code {@code 275}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setLineWeight2")
    @CadShortAttribute(code = 275, nullable = 1, defaultValue = EMPTY)
    public final void setLineWeight2(Short value) {
        lineWeight2 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code VisibilityFlag2}, code {@code 285}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getVisibilityFlag2")
    @CadShortAttribute(code = 285, nullable = 1, defaultValue = EMPTY)
    public final Short getVisibilityFlag2() {
        return -32768 == visibilityFlag2 ? null : visibilityFlag2;
    }

    /**
     * Short attribute with name {@code VisibilityFlag2}, code {@code 285}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setVisibilityFlag2")
    @CadShortAttribute(code = 285, nullable = 1, defaultValue = EMPTY)
    public final void setVisibilityFlag2(Short value) {
        visibilityFlag2 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code ColorValue2}, code {@code 65}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getColorValue2")
    @CadShortAttribute(code = 65, nullable = 1, defaultValue = EMPTY)
    public final Short getColorValue2() {
        return -32768 == colorValue2 ? null : colorValue2;
    }

    /**
     * Short attribute with name {@code ColorValue2}, code {@code 65}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setColorValue2")
    @CadShortAttribute(code = 65, nullable = 1, defaultValue = EMPTY)
    public final void setColorValue2(Short value) {
        colorValue2 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code LineWeight3}, code {@code 276}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getLineWeight3")
    @CadShortAttribute(code = 276, nullable = 1, defaultValue = EMPTY)
    public final Short getLineWeight3() {
        return -32768 == lineWeight3 ? null : lineWeight3;
    }

    /**
     * Short attribute with name {@code LineWeight3}, code {@code 276}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setLineWeight3")
    @CadShortAttribute(code = 276, nullable = 1, defaultValue = EMPTY)
    public final void setLineWeight3(Short value) {
        lineWeight3 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code VisibilityFlag3}, code {@code 286}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getVisibilityFlag3")
    @CadShortAttribute(code = 286, nullable = 1, defaultValue = EMPTY)
    public final Short getVisibilityFlag3() {
        return -32768 == visibilityFlag3 ? null : visibilityFlag3;
    }

    /**
     * Short attribute with name {@code VisibilityFlag3}, code {@code 286}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setVisibilityFlag3")
    @CadShortAttribute(code = 286, nullable = 1, defaultValue = EMPTY)
    public final void setVisibilityFlag3(Short value) {
        visibilityFlag3 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code ColorValue3}, code {@code 66}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getColorValue3")
    @CadShortAttribute(code = 66, nullable = 1, defaultValue = EMPTY)
    public final Short getColorValue3() {
        return -32768 == colorValue3 ? null : colorValue3;
    }

    /**
     * Short attribute with name {@code ColorValue3}, code {@code 66}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setColorValue3")
    @CadShortAttribute(code = 66, nullable = 1, defaultValue = EMPTY)
    public final void setColorValue3(Short value) {
        colorValue3 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code LineWeight4}, code {@code 277}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getLineWeight4")
    @CadShortAttribute(code = 277, nullable = 1, defaultValue = EMPTY)
    public final Short getLineWeight4() {
        return -32768 == lineWeight4 ? null : lineWeight4;
    }

    /**
     * Short attribute with name {@code LineWeight4}, code {@code 277}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setLineWeight4")
    @CadShortAttribute(code = 277, nullable = 1, defaultValue = EMPTY)
    public final void setLineWeight4(Short value) {
        lineWeight4 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code VisibilityFlag4}, code {@code 287}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getVisibilityFlag4")
    @CadShortAttribute(code = 287, nullable = 1, defaultValue = EMPTY)
    public final Short getVisibilityFlag4() {
        return -32768 == visibilityFlag4 ? null : visibilityFlag4;
    }

    /**
     * Short attribute with name {@code VisibilityFlag4}, code {@code 287}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setVisibilityFlag4")
    @CadShortAttribute(code = 287, nullable = 1, defaultValue = EMPTY)
    public final void setVisibilityFlag4(Short value) {
        visibilityFlag4 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code ColorValue4}, code {@code 67}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getColorValue4")
    @CadShortAttribute(code = 67, nullable = 1, defaultValue = EMPTY)
    public final Short getColorValue4() {
        return -32768 == colorValue4 ? null : colorValue4;
    }

    /**
     * Short attribute with name {@code ColorValue4}, code {@code 67}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setColorValue4")
    @CadShortAttribute(code = 67, nullable = 1, defaultValue = EMPTY)
    public final void setColorValue4(Short value) {
        colorValue4 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code LineWeight5}, code {@code 278}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getLineWeight5")
    @CadShortAttribute(code = 278, nullable = 1, defaultValue = EMPTY)
    public final Short getLineWeight5() {
        return -32768 == lineWeight5 ? null : lineWeight5;
    }

    /**
     * Short attribute with name {@code LineWeight5}, code {@code 278}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setLineWeight5")
    @CadShortAttribute(code = 278, nullable = 1, defaultValue = EMPTY)
    public final void setLineWeight5(Short value) {
        lineWeight5 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code VisibilityFlag5}, code {@code 288}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getVisibilityFlag5")
    @CadShortAttribute(code = 288, nullable = 1, defaultValue = EMPTY)
    public final Short getVisibilityFlag5() {
        return -32768 == visibilityFlag5 ? null : visibilityFlag5;
    }

    /**
     * Short attribute with name {@code VisibilityFlag5}, code {@code 288}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setVisibilityFlag5")
    @CadShortAttribute(code = 288, nullable = 1, defaultValue = EMPTY)
    public final void setVisibilityFlag5(Short value) {
        visibilityFlag5 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code ColorValue5}, code {@code 68}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getColorValue5")
    @CadShortAttribute(code = 68, nullable = 1, defaultValue = EMPTY)
    public final Short getColorValue5() {
        return -32768 == colorValue5 ? null : colorValue5;
    }

    /**
     * Short attribute with name {@code ColorValue5}, code {@code 68}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setColorValue5")
    @CadShortAttribute(code = 68, nullable = 1, defaultValue = EMPTY)
    public final void setColorValue5(Short value) {
        colorValue5 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code LineWeight6}, code {@code 279}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getLineWeight6")
    @CadShortAttribute(code = 279, nullable = 1, defaultValue = EMPTY)
    public final Short getLineWeight6() {
        return -32768 == lineWeight6 ? null : lineWeight6;
    }

    /**
     * Short attribute with name {@code LineWeight6}, code {@code 279}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setLineWeight6")
    @CadShortAttribute(code = 279, nullable = 1, defaultValue = EMPTY)
    public final void setLineWeight6(Short value) {
        lineWeight6 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code VisibilityFlag6}, code {@code 289}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getVisibilityFlag6")
    @CadShortAttribute(code = 289, nullable = 1, defaultValue = EMPTY)
    public final Short getVisibilityFlag6() {
        return -32768 == visibilityFlag6 ? null : visibilityFlag6;
    }

    /**
     * Short attribute with name {@code VisibilityFlag6}, code {@code 289}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setVisibilityFlag6")
    @CadShortAttribute(code = 289, nullable = 1, defaultValue = EMPTY)
    public final void setVisibilityFlag6(Short value) {
        visibilityFlag6 = null == value ? -32768 : value.shortValue();
    }

    /**
     * Short attribute with name {@code ColorValue6}, code {@code 69}, default value {@code -32768}
     *
     * @return the {@code Short}, or {@code null} when not set.
     */
    @MemberAlias("getColorValue6")
    @CadShortAttribute(code = 69, nullable = 1, defaultValue = EMPTY)
    public final Short getColorValue6() {
        return -32768 == colorValue6 ? null : colorValue6;
    }

    /**
     * Short attribute with name {@code ColorValue6}, code {@code 69}, default value {@code -32768}
     *
     * @param value the {@code Short}, or {@code null} to unset.
     */
    @MemberAlias("setColorValue6")
    @CadShortAttribute(code = 69, nullable = 1, defaultValue = EMPTY)
    public final void setColorValue6(Short value) {
        colorValue6 = null == value ? -32768 : value.shortValue();
    }

    public final TableStyleCellContent getCellContent() {
        // cellContent is null until setCellContent runs; readAttributes does not create it.
        return cellContent;
    }

    public final void setCellContent(TableStyleCellContent value) {
        cellContent = value;
    }

    /**
     * Converts the stored ItemList through ItemList.toJava on every call. borderList is null until
     * one of the two setters runs, and readAttributes never fills it.
     */
    public final List<TableStyleCellBorder> getCellBorders() {
        return ItemList.toJava(getBorderList());
    }

    /**
     * Returns the field as stored, with no conversion; it is null until set.
     */
    public final ItemList<TableStyleCellBorder> getBorderList() {
        return borderList;
    }

    public final void setCellBorders(List<TableStyleCellBorder> list) {
        // Replaces the whole border list with the converted one; nothing is merged with entries
        // already held.
        setBorderList(ItemList.fromJava(list));
    }

    public final void setBorderList(ItemList<TableStyleCellBorder> value) {
        borderList = value;
    }

    /**
     * Reads attributes of nested elements from reader. Returns last readed attribute.
     *
     * @param firstAttribute first readed attribute.
     * @param reader         value reader.
     * @return last readed attribute.
     */
    public final CadCodeValue readAttributes(CadCodeValue firstAttribute, CadValueReader reader) {
        // Reads the cell's group codes in one fixed order: 7, 140, 170, 62, 63, 283, 90, 91, 1,
        // then the six edge triples 274/284/64 through 279/289/69. A code is consumed at most
        // once, and only when it reaches its own slot. A missing code lets the scan fall through
        // to the later slots. A code that comes after its slot has been passed, appears twice, or
        // is not in the list is not consumed and ends the scan. For example, the stream 7, 140,
        // 62, 300 sets the style name, text height and text color and returns the 300 entry, while
        // alignment, fill color and every edge keep their prior values. firstAttribute must be
        // non-null because its code is read at once.
        CadCodeValue currentCadCodeValue = firstAttribute;
        if (currentCadCodeValue.getAttribute() == 7) {
            setTextStyleName(currentCadCodeValue.getStringValue());
            // The reader advances only after a match, so every later test looks at the same
            // current entry. Advancing outside the if would skip an entry that belongs to a later
            // slot.
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 140) {
            setTextHeight(currentCadCodeValue.getDoubleValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 170) {
            setCellAlignment(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 62) {
            // getShortValue's short is boxed into the nullable setter. A raw -32768 from the file
            // therefore becomes an unset text color, and the getter returns null.
            setTextColor(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 63) {
            setCellFillColor(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 283) {
            setFlagForWhetherBackgroundColorIsEnabled(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        // Data type and unit type use getIntValue and feed int fields, unlike the short fields
        // read around them.
        if (currentCadCodeValue.getAttribute() == 90) {
            setCellDataType(currentCadCodeValue.getIntValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 91) {
            setCellUnitType(currentCadCodeValue.getIntValue());
            currentCadCodeValue = reader.readNext();
        }
        // If code 1 arrives before 90 or 91, it is still read, but a 90 or 91 that follows it is
        // left unconsumed and returned.
        if (currentCadCodeValue.getAttribute() == 1) {
            setAttribute1(currentCadCodeValue.getStringValue());
            currentCadCodeValue = reader.readNext();
        }
        // Edge entries come as triples of line weight, visibility flag and color, numbered 1 to 6.
        // Edge n uses codes 273+n, 283+n and 63+n; for example, edge 3 reads 276, 286 and 66. A
        // triple with a missing member still lets the next members and edges be read, but order
        // within and across edges must hold.
        if (currentCadCodeValue.getAttribute() == 274) {
            setLineWeight1(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        // The visibility flag is read only after the weight slot of its edge. If it arrives before
        // that weight, it is read, but the weight that follows is then returned unconsumed.
        if (currentCadCodeValue.getAttribute() == 284) {
            setVisibilityFlag1(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 64) {
            setColorValue1(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 275) {
            setLineWeight2(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 285) {
            setVisibilityFlag2(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 65) {
            setColorValue2(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 276) {
            setLineWeight3(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 286) {
            setVisibilityFlag3(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 66) {
            setColorValue3(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 277) {
            setLineWeight4(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 287) {
            setVisibilityFlag4(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 67) {
            setColorValue4(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 278) {
            setLineWeight5(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 288) {
            setVisibilityFlag5(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 68) {
            setColorValue5(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 279) {
            setLineWeight6(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        if (currentCadCodeValue.getAttribute() == 289) {
            setVisibilityFlag6(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        // Code 69 is the last slot. Whatever is read after it is returned unexamined, even a
        // second copy of a code already handled.
        if (currentCadCodeValue.getAttribute() == 69) {
            setColorValue6(currentCadCodeValue.getShortValue());
            currentCadCodeValue = reader.readNext();
        }
        // The returned entry is the first one this method did not consume, so the caller has to
        // process it or it is lost. When nothing matched, it is firstAttribute itself.
        return currentCadCodeValue;
    }
}
