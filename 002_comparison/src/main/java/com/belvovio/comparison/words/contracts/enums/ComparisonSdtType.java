package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Determines the WordprocessingML type of store item referenced by the content control
 */
@Deprecated
@Public
public final class ComparisonSdtType extends Enum
{
    /**
     * Specifies that this StructuredDocumentTag's content shall be treated as block-level
     */
    public static final int None = 0;

    /**
     * Specifies that this block-level SDT refers to a store item
     * which is a bibliography space. This value and the ::Citation
     * value shall be considered equivalent.
     *
     * ISO 29500-1: 2008 17.5.2.7, Section bibliography.
     */
    public static final int Bibliography = 1;

    /**
     * Specifies that this inline-level SDT refers to a store item
     * which is a citation.
     *
     * ISO 29500-1: 2008 17.5.2.7, Section citation.
     */
    public static final int Citation = 2;

    /**
     * Specifies that this block-level SDT refers to a store item
     * which is an equation. This value and the ::none value shall be
     * considered equivalent.
     *
     * ISO 29500-1: 2008 17.5.2.7, Section equation.
     */
    public static final int Equation = 3;

    /**
     * Specifies that this SDT is a drop-down list.
     */
    public static final int DropDownList = 4;

    /**
     * Specifies that this SDT is a combo box.
     */
    public static final int ComboBox = 5;

    /**
     * Specifies that this inline-level SDT refers to a store item
     * which is a date.
     *
     * ISO 29500-1: 2008 17.5.2.7, Section date.
     */
    public static final int Date = 6;

    /**
     * Specifies that this block-level SDT refers to a store item
     * which is a building block gallery.
     *
     * ISO 29500-1: 2008 17.5.2.7, Section building block gallery
     */
    public static final int BuildingBlockGallery = 7;

    /**
     * Specifies that this block-level SDT refers to a store item
     * which is a document part.
     *
     * ISO 29500-1: 2008 17.5.2.7, Section docPartObj.
     */
    public static final int DocPartObj = 8;

    /**
     * Specifies that this inline-level SDT refers to a store item
     * which is a group.
     *
     * ISO 29500-1: 2008 17.5.2.7, Section group.
     */
    public static final int Group = 9;

    /**
     * Specifies that this inline-level SDT refers to a store item
     * which is an image.
     *
     * ISO 29500-1: 2008 17.5.2.7, Section picture.
     */
    public static final int Picture = 10;

    /**
     * This complexType specifies that the parent StructuredDocumentTag is a
     * multi-line rich text formattable. When a document part has been
     * associated with this content control, then the runs within the
     * contents should be defined by the document part being referred to.
     *
     * ISO 29500-1: 2008 17.5.2.32, Section richText.
     */
    public static final int RichText = 11;

    /**
     * Specifies that this SDT is a plain text content control.
     */
    public static final int PlainText = 12;

    /**
     * This type represents a content control which is a checkbox that is
     * checked or unchecked. When no value has been specified for the
     * content control, the default state shall be unchecked.
     *
     * ISO 29500-1: 2008 17.5.2.38, Section unchecked.
     */
    public static final int Checkbox = 13;

    /**
     * Specifies that this SDT is a repeating section.
     */
    public static final int RepeatingSection = 14;

    /**
     * Runs once, on class initialization, which reading the inlined constants does not cause.
     * Values run from 0 to 14 with no gaps, each distinct.
     */
    static
    {
        Enum.register(new SimpleEnum(ComparisonSdtType.class, Integer.class)
        {
            {
                // These names are unqualified, unlike in the other enums. Inside the anonymous
                // subclass, a member inherited from SimpleEnum with the same name, such as None or
                // Date, would take precedence over this class's field. Qualifying them as
                // ComparisonSdtType.None and so on removes that dependence.
                addConstant("None", None);
                // Bibliography = 1 and Citation = 2 are distinct ints even though they are
                // described as equivalent. An int comparison sees them as different, so any
                // equivalence has to be handled explicitly.
                addConstant("Bibliography", Bibliography);
                addConstant("Citation", Citation);
                // Equation = 3 and None = 0 are also described as equivalent but compare unequal
                // as ints.
                addConstant("Equation", Equation);
                addConstant("DropDownList", DropDownList);
                addConstant("ComboBox", ComboBox);
                addConstant("Date", Date);
                addConstant("BuildingBlockGallery", BuildingBlockGallery);
                addConstant("DocPartObj", DocPartObj);
                addConstant("Group", Group);
                addConstant("Picture", Picture);
                addConstant("RichText", RichText);
                addConstant("PlainText", PlainText);
                addConstant("Checkbox", Checkbox);
                addConstant("RepeatingSection", RepeatingSection);
            }
        });
    }

    /**
     * This constructor blocks instantiation, since the class only holds int constants.
     */
    private ComparisonSdtType()
    {
    }
}
