/*
 * Turns FormField XML elements into form-field document objects, places them during layout, and
 * then builds the canvas-level form fields that render them. parseFormField reads the element's
 * attributes into a new field and attaches it to a text run, section, container or cell. It hands
 * child RadioButton and ChoiceOption elements to parseRadioButton and parseChoiceOption.
 * layoutFormField later checks field-name uniqueness and required options, sets flag bits,
 * positions the field and either advances the shared measures or puts the field onto a page.
 * applyAppearance reads the positions, layoutHeight and flags that layoutFormField stored on the
 * field, so it depends on layout having run, and registers the built field with the canvas.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.ChoiceOption;
import com.belvovio.comparison.internal.pdfgen.document.Container;
import com.belvovio.comparison.internal.pdfgen.document.Element;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.pdfgen.document.Section;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.Measures;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.globalization.Culture;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.collections.ActionList;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.operators.CssUtils;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.core.lang.StringUtils;
import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.core.lang.AnnotationException;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.core.lang.FloatHelper;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.core.lang.ArrayHelper;
import com.belvovio.comparison.internal.pdf.engine.runtime.system.text.StreamUtils;
import java.util.Iterator;

/**
 * Holds only static methods. The one piece of state shared between calls is the comparer used for
 * every case-insensitive attribute, value and element-name match.
 */
final class FormFieldProcessor
{
    /**
     * Every StringUtils.compareIgnoreCase call in this class passes this single instance, so all
     * matching of attribute names, enumeration values and element names goes through the same
     * comparison rules.
     */
    private static Culture comparer = new Culture("");
    static
    {
        new Culture("en-US", false).getCultureInfo();
    }

    /**
     * Called with the reader positioned on a FormField start element; on return the reader has
     * consumed everything up to that element's end tag, or only the element itself when it is
     * empty. fieldParentContext selects the owner only when textRun is null: 0 is the section, 1
     * the container and 2 the cell. Any other value leaves the new field attached to nothing.
     */
    static void parseFormField(PdfDocument document, Section section, Container container, TableCell cell,
                                int fieldParentContext, XmlReader reader, TextRun textRun)
    {
        com.belvovio.comparison.internal.pdfgen.document.FormField field = new com.belvovio.comparison.internal.pdfgen.document.FormField();
        // The text run takes precedence, so with a non-null textRun the context number and the
        // section, container and cell arguments are never read.
        if (textRun != null)
        {
            textRun.attach(field);
        }
        else if (fieldParentContext == 0)
        {
            // Each owner's child list is created lazily on the first add, so a null list here just
            // means nothing has been attached yet.
            if (section.getChildren() == null) section.setChildren(new ElementList());
            section.getChildren().add(field);
        }
        else if (fieldParentContext == 1)
        {
            if (container.getChildren() == null) container.setChildren(new ElementList());
            container.getChildren().add(field);
        }
        else if (fieldParentContext == 2)
        {
            if (cell.getChildren() == null) cell.setChildren(new ElementList());
            cell.getChildren().add(field);
        }

        // Built once per call and used only for the TextFontSize float parse, so that number is
        // read under en-US culture settings.
        CultureInfo cultureInfo = new Culture("en-US", false).getCultureInfo();
        String value;
        // Walks the attributes with the reader's attribute cursor. moveToNextAttribute at the end
        // of each pass returns false after the last attribute, which ends the loop.
        boolean isFirst = reader.moveToFirstAttribute();
        while (isFirst)
        {
            String name = reader.getName();
            value = reader.getValue();
            // Null, empty or whitespace-only values are skipped before any name matching. Such
            // attributes therefore never reach the unknown-attribute error at the end of the
            // chain, even when schema checking is on.
            if (value != null && StringUtils.trim(value).length() != 0)
            {
                if (StringUtils.compareIgnoreCase(name, "MarginLeft", true, comparer) == 0)
                {
                    field.getMargins().setLeft(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "MarginRight", true, comparer) == 0)
                {
                    field.getMargins().setRight(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "MarginBottom", true, comparer) == 0)
                {
                    field.getMargins().setBottom(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "MarginTop", true, comparer) == 0)
                {
                    field.getMargins().setTop(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsDisabled", true, comparer) == 0)
                {
                    field.isDisabled(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "Left", true, comparer) == 0)
                {
                    field.setLeft(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "Top", true, comparer) == 0)
                {
                    field.setTop(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "ChoiceSelections", true, comparer) == 0)
                {
                    // A space-separated list of integer indices, e.g. "0 2" becomes the array [0,
                    // 2]. The array is sized to the token count and each token is parsed with
                    // parseInt.
                    String[] split = StringUtils.split(value, new char[]{' '});
                    if (split != null && ArrayHelper.of(split).length() > 0)
                    {
                        field.setChoiceSelections(new int[ArrayHelper.of(split).length()]);
                        for (int i = 0; i < ArrayHelper.of(split).length(); i++)
                        {
                            field.getChoiceSelections()[i] = FloatHelper.parseInt(split[i]);
                        }
                    }
                }
                else if (StringUtils.compareIgnoreCase(name, "PositioningType", true, comparer) == 0)
                {
                    // Maps the value to a positioning code: Auto is 0, PageRelative 1,
                    // ColumnRelative 2 and ParagraphRelative 3. layoutFormField treats 0 specially
                    // when it updates the measures and when it decides whether to defer the field.
                    if (StringUtils.compareIgnoreCase(value, "PageRelative", true, comparer) == 0)
                    {
                        field.setPositioningType(1);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "ColumnRelative", true, comparer) == 0)
                    {
                        field.setPositioningType(2);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "ParagraphRelative", true, comparer) == 0)
                    {
                        field.setPositioningType(3);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "Auto", true, comparer) == 0)
                    {
                        field.setPositioningType(0);
                    }
                    else
                    {
                        // Unlike an unknown FormFieldType, an unrecognised PositioningType is
                        // always rejected, whatever the document's schema-check setting.
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {
                                        "Invalid PositioningType: ", value
                                }));
                    }
                }
                else if (StringUtils.compareIgnoreCase(name, "ReferenceParagraphID", true, comparer) == 0)
                {
                    field.setReferenceParagraphID(value);
                }
                else if (StringUtils.compareIgnoreCase(name, "IsFirstParagraph", true, comparer) == 0)
                {
                    field.isFirstParagraph(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsFirstParagraphInColumn", true, comparer) == 0)
                {
                    field.isFirstParagraphInColumn(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsKeptTogether", true, comparer) == 0)
                {
                    field.isKeptTogether(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsKeptWithNext", true, comparer) == 0)
                {
                    field.isKeptWithNext(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsOnOddPage", true, comparer) == 0)
                {
                    field.isOnOddPage(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsReadOnly", true, comparer) == 0)
                {
                    field.isReadOnly(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsMultiSelect", true, comparer) == 0)
                {
                    field.isMultiSelect(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "ID", true, comparer) == 0)
                {
                    field.setID(value);
                }
                else if (StringUtils.compareIgnoreCase(name, "FormFieldType", true, comparer) == 0)
                {
                    // Maps the value to a type code: RadioButton is 0, List 1, CheckBox 2, Combo 3
                    // and Text 4. The same codes drive the validation in layoutFormField and the
                    // switch in applyAppearance.
                    if (StringUtils.compareIgnoreCase(value, "CheckBox", true, comparer) == 0)
                    {
                        field.setFormFieldType(2);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "Combo", true, comparer) == 0)
                    {
                        field.setFormFieldType(3);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "List", true, comparer) == 0)
                    {
                        field.setFormFieldType(1);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "RadioButton", true, comparer) == 0)
                    {
                        field.setFormFieldType(0);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "Text", true, comparer) == 0)
                    {
                        field.setFormFieldType(4);
                    }
                    else if (document.isXmlSchemaCheckedOnBind())
                    {
                        // An unknown type name is an error only when the document checks its
                        // schema on bind. Otherwise the field keeps whatever type code it already
                        // had.
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {
                                        "Unknown field type: ", value
                                }));
                    }
                }
                else if (StringUtils.compareIgnoreCase(name, "FieldName", true, comparer) == 0)
                {
                    field.setFieldName(value);
                }
                else if (StringUtils.compareIgnoreCase(name, "FieldValue", true, comparer) == 0)
                {
                    // The value is stored after PdfStringHelper.unescape, while FieldName and ID
                    // are stored exactly as read.
                    field.setFieldValue(PdfStringHelper.unescape(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "ComboIsEditable", true, comparer) == 0)
                {
                    field.setComboIsEditable(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "ChoiceOptions", true, comparer) == 0)
                {
                    // This attribute list is discarded if the element also contains ChoiceOption
                    // children; see the flag in the child-element loop below.
                    field.setChoiceOptions(PdfStringHelper.splitTokens(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "TopIndex", true, comparer) == 0)
                {
                    field.setTopIndex(FloatHelper.parseInt(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "FormWidth", true, comparer) == 0)
                {
                    field.setFormWidth(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "FormHeight", true, comparer) == 0)
                {
                    field.setFormHeight(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "CheckBoxIsChecked", true, comparer) == 0)
                {
                    field.setCheckBoxIsChecked(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "TextFontName", true, comparer) == 0)
                {
                    field.setTextFontName(value);
                }
                else if (StringUtils.compareIgnoreCase(name, "TextColor", true, comparer) == 0)
                {
                    // Three tokens are read as decimal red, green and blue, e.g. "255 0 0". A
                    // single token is passed to DisplayMode.hex. Any other token count is ignored,
                    // so the text color stays unchanged. The three colour attributes that follow
                    // use the same rule.
                    String[] split2 = PdfStringHelper.splitTokens(value);
                    if (ArrayHelper.of(split2).length() == 3)
                    {
                        field.setTextColor(DisplayMode.rgb(FloatHelper.parseInt(split2[0]), FloatHelper.parseInt(split2[1]), FloatHelper.parseInt(split2[2])).toPdfColor());
                    }
                    else if (ArrayHelper.of(split2).length() == 1)
                    {
                        field.setTextColor(DisplayMode.hex(split2[0]).toPdfColor());
                    }
                }
                else if (StringUtils.compareIgnoreCase(name, "BackgroundColor", true, comparer) == 0)
                {
                    String[] split3 = PdfStringHelper.splitTokens(value);
                    if (ArrayHelper.of(split3).length() == 3)
                    {
                        field.setBackgroundColor(DisplayMode.rgb(FloatHelper.parseInt(split3[0]),
                                FloatHelper.parseInt(split3[1]),
                                FloatHelper.parseInt(split3[2])).toPdfColor());
                    }
                    else if (ArrayHelper.of(split3).length() == 1)
                    {
                        field.setBackgroundColor(DisplayMode.hex(split3[0]).toPdfColor());
                    }
                }
                else if (StringUtils.compareIgnoreCase(name, "BorderColor", true, comparer) == 0)
                {
                    String[] split4 = PdfStringHelper.splitTokens(value);
                    if (ArrayHelper.of(split4).length() == 3)
                    {
                        field.setBorderColor(DisplayMode.rgb(FloatHelper.parseInt(split4[0]), FloatHelper.parseInt(split4[1]), FloatHelper.parseInt(split4[2])).toPdfColor());
                    }
                    else if (ArrayHelper.of(split4).length() == 1)
                    {
                        field.setBorderColor(DisplayMode.hex(split4[0]).toPdfColor());
                    }
                }
                else if (StringUtils.compareIgnoreCase(name, "ButtonColor", true, comparer) == 0)
                {
                    String[] split5 = PdfStringHelper.splitTokens(value);
                    if (ArrayHelper.of(split5).length() == 3)
                    {
                        field.setButtonColor(DisplayMode.rgb(FloatHelper.parseInt(split5[0]), FloatHelper.parseInt(split5[1]), FloatHelper.parseInt(split5[2])).toPdfColor());
                    }
                    else if (ArrayHelper.of(split5).length() == 1)
                    {
                        field.setButtonColor(DisplayMode.hex(split5[0]).toPdfColor());
                    }
                }
                else if (StringUtils.compareIgnoreCase(name, "TextIsMultiLine", true, comparer) == 0)
                {
                    field.setTextIsMultiLine(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "TextIsPassword", true, comparer) == 0)
                {
                    field.setTextIsPassword(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "TextMaxLength", true, comparer) == 0)
                {
                    field.setTextMaxLength(FloatHelper.parseInt(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsBordered", true, comparer) == 0)
                {
                    field.isBordered(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "TextFontSize", true, comparer) == 0)
                {
                    // The parsed double is narrowed to float before it is stored.
                    field.setTextFontSize((float) FloatHelper.parseFloat(value, cultureInfo));
                }
                else if (StringUtils.compareIgnoreCase(name, "RadioButtonCheckedIndex", true, comparer) == 0)
                {
                    field.setRadioButtonCheckedIndex(FloatHelper.parseInt(value));
                }
                else if (document.isXmlSchemaCheckedOnBind())
                {
                    // Raised only under schema checking. Without it, an attribute name that
                    // matches no branch is silently ignored.
                    throw new IllegalStateException(StringUtils.concat(new String[]
                            {
                                    "Unknown attribute in FormField element. The attribute name is ", name, field.getID() == null ? "" : field.getID(), "."
                            }));
                }
            }
            isFirst = reader.moveToNextAttribute();
        }
        // Returns the reader from the last attribute to the element node, so isEmptyElement
        // reports on the FormField element itself.
        reader.moveToElement();
        // A self-closing FormField has no children to read, and a read loop here would go on into
        // the following sibling content.
        if (reader.isEmptyElement())
        {
            return;
        }
        // Records whether a ChoiceOption child has been seen yet, so the attribute-supplied
        // options are cleared exactly once, before the first child option is appended.
        boolean flag = false;
        // Reads forward until a type-15 node named FormField. Type-15 nodes with other names are
        // passed over, and so are type-8 nodes and any node whose type is not 1.
        while (reader.read())
        {
            if (reader.getNodeType() == 8)
            {
                continue;
            }
            if (reader.getNodeType() == 15)
            {
                if (StringUtils.compareIgnoreCase(reader.getName(), "FormField", true, comparer) == 0)
                {
                    break;
                }
            }
            else
            {
                if (reader.getNodeType() != 1)
                    continue;
                if (StringUtils.compareIgnoreCase(reader.getName(), "RadioButton", true, comparer) == 0)
                {
                    // Each RadioButton child adds one ChoiceOption to the field's options
                    // collection. These are what applyAppearance later turns into radio options.
                    parseRadioButton(field, reader);
                }
                else
                {
                    if (StringUtils.compareIgnoreCase(reader.getName(), "ChoiceOption", true, comparer) != 0)
                        continue;
                    // options given as child elements replace the attribute list
                    if (!flag)
                    {
                        field.setChoiceOptions((String[])null);
                        flag = true;
                    }
                    // Appends the child's content to the choice-options array that was just
                    // cleared, so child options replace the attribute list rather than adding to
                    // it.
                    parseChoiceOption(field, reader);
                }
            }
        }
    }

    /**
     * Lays out one form field and updates measures, the caller's running position. The one-time
     * setup block runs only while field.laidOut is false. On the deferred retry path the method
     * calls itself with laidOut set to true, so that block is skipped and only positioning runs
     * again.
     */
    static void layoutFormField(PdfDocument document, Section section, Container parentContainer,
                                Table table, TableRow tableRow, TableCell cell,
                                com.belvovio.comparison.internal.pdfgen.document.FormField field, ElementMover measures, int stage, boolean relative)
    {
        // Setup covers the uniqueness check, size assignment, option validation, flag bits and
        // spacing. A disabled field leaves the method straight after this block and is never
        // positioned.
        if (!field.laidOut)
        {
            boolean flag;
            if (field.isDisabled())
            {
                flag = false;
            }
            else
            {
                // Counts the fields that FieldLayoutHelper.countMatchingFields reports as matching
                // this one, summed over the top-level children of every section. Children that are
                // not a FormField, Paragraph, Table or BoxElement add nothing.
                int fieldCount = 0;
                Iterator<Section> sections = document.getSections().iterator();
                while (sections.hasNext())
                {
                    Element element;
                    Section section2 = sections.next();
                    // Sections with a null or empty child list contribute nothing and are skipped
                    // before iteration.
                    if (section2.getChildren() == null || section2.getChildren().size() <= 0)
                    {
                        continue;
                    }
                    Iterator<Element> elements = section2.getChildren().iterator();
                    while (elements.hasNext())
                    {
                        element = elements.next();
                        if (element instanceof com.belvovio.comparison.internal.pdfgen.document.FormField)
                        {
                            fieldCount = FieldLayoutHelper.countMatchingFields(CssUtils.cast(element, com.belvovio.comparison.internal.pdfgen.document.FormField.class), field) + fieldCount;
                        }
                        else if (element instanceof Paragraph)
                        {
                            fieldCount = FieldLayoutHelper.countMatchingFields(CssUtils.cast(element, Paragraph.class), field) + fieldCount;
                        }
                        else if (element instanceof Table)
                        {
                            fieldCount = FieldLayoutHelper.countMatchingFields(CssUtils.cast(element, Table.class), field) + fieldCount;
                        }
                        else
                        {
                            if (!(element instanceof BoxElement))
                                continue;
                            fieldCount = FieldLayoutHelper.countMatchingFields(CssUtils.cast(element, BoxElement.class), field) + fieldCount;
                        }
                    }
                }
                // A total of one is accepted; two or more raise the error, which names the field.
                if (fieldCount > 1)
                {
                    throw new IllegalStateException(StringUtils.concat(new String[]{"Non-unique field name: ", field.getFieldName()}));
                }
                // Runs before the size copy on the next lines, so layoutHeight and layoutWidth
                // reflect whatever form height and width the helper leaves on the field.
                FieldLayoutHelper.layoutFormField(document, field, section, measures);
                // layoutHeight is the working height for the rest of layout. The deferred retry
                // below shrinks it by the top spacing, so it can end up smaller than
                // getFormHeight.
                field.layoutHeight = field.getFormHeight();
                field.layoutWidth = field.getFormWidth();
                // List (1) and Combo (3) fields must have an options array. This check is what
                // lets applyAppearance index the array for those types without a null test.
                if ((field.getFormFieldType() == 1 || field.getFormFieldType() == 3) && field.getChoiceOptions() == null)
                {
                    throw new IllegalStateException("There should be at least one choice option for list or combo field.");
                }
                // The bits are ORed into any already present: 1 for read-only and 2097152 for
                // multi-select. applyAppearance passes the combined value on through setFlags.
                if (field.isReadOnly())
                {
                    field.flags |= 1;
                }
                if (field.isMultiSelect())
                {
                    field.flags |= 2097152;
                }
                flag = true;
            }
            // Reached only from setup: false here means the field is disabled.
            if (!flag)
                return;
            // Spacing is applied only during first-time setup, so the retry path, which sets
            // spacing.amount to zero itself, does not apply it again.
            ElementLayout.applySpacing(section, parentContainer, cell, field, stage);
        }
        // Positioning works on this copy. The outcome is then copied back into measures
        // selectively, depending on whether the field was deferred and how it is positioned.
        ElementMover androidElementMover = Measures.copy(measures);
        // A radio-button field (type 0) with no owner goes through
        // FieldLayoutHelper.positionFormFields. Radio fields with an owner, and every other type,
        // use the generic ElementLayout.positionElement.
        if (field.getFormFieldType() == 0)
        {
            if (field.owner == null)
            {
                FieldLayoutHelper.positionFormFields(document, section, parentContainer, cell, field, measures, stage);
            }
            else
            {
                ElementLayout.positionElement(document, section, parentContainer, table, cell, field, measures, androidElementMover, stage, relative);
            }
        }
        else
        {
            ElementLayout.positionElement(document, section, parentContainer, table, cell, field, measures, androidElementMover, stage, relative);
        }
        // A field that was not deferred is committed at once: measures takes the copy's ascent,
        // and the copy's descent adjusted for the positioning type.
        if (!field.deferred)
        {
            if (field.getPositioningType() == 0)
            {
                // Auto positioning consumes vertical space, e.g. a copy descent of 500 and a
                // layoutHeight of 20 leave descent at 480. Other positioning types leave the flow
                // position as the copy has it.
                measures.descent = androidElementMover.descent - field.layoutHeight;
            }
            else
            {
                measures.descent = androidElementMover.descent;
            }
            measures.ascent = androidElementMover.ascent;
        }
        else if (stage == 0)
        {
            // A deferred field can only be placed on a page, so the first page is created if the
            // document has none yet.
            if (document.firstNode == null)
            {
                PageRenderer.createPage(document, section, measures);
            }
            Page2 page;
            // A stored page number is parsed and looked up. If it is missing or the lookup finds
            // nothing, the last page is used instead.
            if (!StreamUtils.isNullOrEmpty(field.pageNumber))
            {
                int pageNumber = CssParser.parse(field.pageNumber);
                page = PageRenderer.getPageAt(document, pageNumber);
                if (page == null)
                {
                    page = PageRenderer.findLastPage(document);
                }
            }
            else
            {
                page = PageRenderer.findLastPage(document);
            }
            int pageNumber2 = page.index;
            // flag2 is true only when the field asks for an odd page and the page index is even.
            // Integer and float halves agree only for even numbers: 4 gives 2 == 2.0, while 3
            // gives 1 versus 1.5.
            boolean flag2 = (field.isOnOddPage()) ? ((pageNumber2 / 2 == pageNumber2 / 2.0F)) : false;
            field.pageIndex = pageNumber2;
            field.pageDepth = page.depth;
            // The page's element list is created lazily before the first field is appended to it.
            if (page.elements == null)
            {
                page.elements = new ElementList();
            }
            // Auto-positioned fields, and fields that landed on the wrong page parity, get the fit
            // check and possible retry. Any other deferred field is appended to the page directly.
            if (flag2 || field.getPositioningType() == 0)
            {
                if (field.getPositioningType() == 0)
                {
                    // spacingAmount is positionY + layoutHeight − leading. Testing it against
                    // layoutHeight amounts to testing positionY against leading, e.g. positionY
                    // 100, height 20 and leading 90 give 30 ≥ 20, so the field fits.
                    float spacingAmount = (field.positionY + field.layoutHeight) - measures.leading;
                    // When it fits and the parity is right, the field goes on the page and
                    // measures advances by its height, just as in the non-deferred case.
                    if (!flag2 && spacingAmount >= field.layoutHeight)
                    {
                        measures.descent = androidElementMover.descent - field.layoutHeight;
                        measures.ascent = androidElementMover.ascent;
                        page.elements.append(field);
                    }
                    else if (!(relative || field.isFirstParagraph() || field.isFirstParagraphInColumn()) || flag2)
                    {
                        // the field does not fit here: drop its top spacing and lay it out again
                        if (flag2)
                        {
                            field.isFirstParagraph(true);
                        }
                        else
                        {
                            field.isFirstParagraphInColumn(true);
                        }
                        // Setting laidOut makes the recursive call skip the setup block. Marking
                        // the field as a first paragraph, or as first in its column, keeps a
                        // second failed fit from being retried through this branch, unless the
                        // parity condition triggers it.
                        field.laidOut = true;
                        field.deferred = true;
                        // Moving the spacing out of the height and into positionY, then zeroing
                        // both spacing.amount and the top margin, makes the retry start at the
                        // spacing-free top edge.
                        field.layoutHeight -= field.spacing.amount;
                        field.positionY += field.spacing.amount;
                        field.getMargins().setTop((field.spacing.amount = 0.0F));
                        // Recursion passes null containers, table, row and cell, and
                        // relative=false, so the retry is positioned against the section alone.
                        layoutFormField(document, section, null, null, null, null, field, measures, stage, false);
                    }
                    else
                    {
                        // A field that is already at the top of a paragraph or column, or that is
                        // relatively placed, is appended even though the fit check failed.
                        page.elements.append(field);
                    }
                }
            }
            else
            {
                // Non-Auto fields are appended and measures takes the copy's ascent and descent
                // unchanged, so no height is consumed.
                page.elements.append(field);
                measures.ascent = androidElementMover.ascent;
                measures.descent = androidElementMover.descent;
            }
        }
    }

    /**
     * Creates the canvas form field for one laid-out field according to its type code, copies
     * styling, selections, flags, bounds, name, value and font onto it, and registers it with
     * canvas.addField. A radio field with no options returns early and registers nothing.
     */
    static void applyAppearance(Canvas canvas, com.belvovio.comparison.internal.pdfgen.document.FormField field)
    {
        String fontResourceName = null;
        int font = 0;
        // In canvas modes 1 and 2 the field's own font name is rewritten from Times-Roman to
        // Arial. This change persists on the field and also affects the standard-font test further
        // down.
        if ((canvas.mode == 1 || canvas.mode == 2) && "Times-Roman".equals(field.getTextFontName()))
            field.setTextFontName("Arial");
        if (field.getTextFontName() != null)
        {
            // canvas.inField is saved, forced true while the font is registered and sized, then
            // put back to its previous value.
            boolean state = canvas.inField;
            canvas.inField = true;
            boolean bold = false;
            boolean italic = false;
            // Style is taken from a lowercase suffix on the font name, e.g. "Arial,Bold" gives
            // bold only and "Arial,BoldItalic" gives both. The full name, suffix included, is what
            // is passed to addFont.
            if (StringUtils.endsWith(StringUtils.toLowerCase(field.getTextFontName()), ",bolditalic"))
            {
                bold = true;
                italic = true;
            }
            else if (StringUtils.endsWith(StringUtils.toLowerCase(field.getTextFontName()), ",bold"))
            {
                bold = true;
            }
            else if (StringUtils.endsWith(StringUtils.toLowerCase(field.getTextFontName()), ",italic"))
            {
                italic = true;
            }
            // font stays 0 when no font name is set, so fontRef further down is then read from the
            // first font resource entry.
            font = canvas.addFont(field.getTextFontName(), "winansi", false, bold, italic, "", false);
            // A resource name is captured only for fonts whose type is 1; all others leave
            // fontResourceName null.
            if (canvas.getResources().fonts[font].type == 1)
                fontResourceName = canvas.getResources().fonts[font].name;
            canvas.setFontSize(font, field.getTextFontSize());
            canvas.inField = state;
        }
        FormField fieldProxy = null;
        switch (field.getFormFieldType())
        {
            case 0:
            {
                FormField fieldProxy2;
                // A radio field with no options returns before canvas.addField, so no form field
                // is produced for it at all.
                if (field.getOptions().size() == 0)
                    return;
                // An index past the end is reset to 0, e.g. with 3 options an index of 3 fails 3 <
                // 4 and becomes 0. A negative index is not changed by this test.
                if (field.getOptions().size() < field.getRadioButtonCheckedIndex() + 1)
                    field.setRadioButtonCheckedIndex(0);
                // Collects the non-empty ReferenceParagraphID of each option. If none has one,
                // choice options are set to null; otherwise this ID list replaces the field's
                // choice options.
                ActionList ids = new ActionList();
                boolean noIDs = true;
                Iterator<ChoiceOption> options = field.getOptions().iterator();
                ChoiceOption option;
                while (options.hasNext())
                {
                    option = options.next();
                    if (option.getReferenceParagraphID() != null && option.getReferenceParagraphID().length() > 0)
                    {
                        noIDs = false;
                        ids.addItem(option.getReferenceParagraphID());
                    }
                }
                field.setChoiceOptions(noIDs?null:(String[]) ArrayHelper.unwrap(ids.toArray(CssUtils.of(String.class))));
                if (field.getChoiceOptions() != null)
                {
                    // With IDs the group is created from them and the checked index; without IDs
                    // the plain overload is used.
                    fieldProxy2 = FormField.createRadioGroup(canvas, true, field.getChoiceOptions(), field.getRadioButtonCheckedIndex());
                    // A group that comes back without selections is given the checked index. The
                    // general selections assignment after the switch overwrites this value in any
                    // case.
                    if (fieldProxy2.selections == null)
                    {
                        fieldProxy2.selections = new int[] { field.getRadioButtonCheckedIndex() };
                    }
                }
                else
                {
                    fieldProxy2 = FormField.createRadioGroup(canvas, true);
                }
                fieldProxy = fieldProxy2;
                // The group's appearance is added to the field's appearanceTarget before the
                // per-option children are built.
                field.appearanceTarget.add(fieldProxy.appearance);
                int index = 0;
                Iterator<ChoiceOption> optionsIter = field.getOptions().iterator();
                ChoiceOption option2;
                FormField fieldProxy3;
                while (optionsIter.hasNext())
                {
                    option2 = (option = optionsIter.next());
                    fieldProxy3 = FormField.createRadioOption(canvas, field, option2);
                    // index counts options in iteration order, so exactly the option at
                    // radioButtonCheckedIndex is selected, e.g. index 1 selects the second option.
                    fieldProxy3.selected = index++ == field.getRadioButtonCheckedIndex();
                    // Here only null is tested. An option with an empty ID still gets that empty
                    // string as its value, although the ID list above left it out.
                    if (option.getReferenceParagraphID() != null)
                        fieldProxy3.setValue(option.getReferenceParagraphID());
                    fieldProxy3.parent = fieldProxy;
                    // The children list is created lazily and each option is linked back to the
                    // group through parent.
                    if (fieldProxy.children == null)
                        fieldProxy.children = new ActionList();
                    fieldProxy.children.addItem(fieldProxy3);
                }
                break;
            }
            case 1:
            {
                fieldProxy = FormField.createList(canvas, field.getChoiceOptions(), field.getTopIndex());
                // The displayed value is the option at topIndex only when topIndex is within the
                // array; otherwise value is left as the factory set it.
                if (ArrayHelper.of(field.getChoiceOptions()).length() > field.getTopIndex())
                    fieldProxy.value = field.getChoiceOptions()[field.getTopIndex()];
                break;
            }
            case 2:
            {
                FormField formField = FormField.createCheckBox(canvas);
                formField.checked = field.getCheckBoxIsChecked();
                fieldProxy = formField;
                break;
            }
            case 3:
            {
                // Same construction as the list case, with the editable flag passed in as well.
                fieldProxy = FormField.createCombo(canvas, field.getComboIsEditable(), field.getChoiceOptions(), field.getTopIndex());
                if (ArrayHelper.of(field.getChoiceOptions()).length() > field.getTopIndex())
                    fieldProxy.value = field.getChoiceOptions()[field.getTopIndex()];
                break;
            }
            case 4:
            {
                fieldProxy = FormField.createText(canvas, field.getTextIsMultiLine(), field.getTextIsPassword(), field.getTextMaxLength());
                break;
            }
            case 5:
            {
                // Type 5 is never set by parseFormField. Its value is the field value, falling
                // back to defaultValue when that is null or empty.
                fieldProxy = FormField.createField(canvas);
                fieldProxy.value = field.getFieldValue();
                if (fieldProxy.value == null || fieldProxy.value.length() == 0)
                    fieldProxy.value = field.defaultValue;
                break;
            }
            default:
            {
                // Any type code outside 0–5 stops the build here, before any colour or property is
                // copied.
                throw new AnnotationException(StringUtils.format("Invalid FormFieldType: {0}", new Object[]{field.getFormFieldType()}));
            }
        }

        // Text and border colours are applied to the proxy's targets, while the background colour
        // goes through a setter.
        field.textColorHolder.toPdfColor().applyTo(fieldProxy.fontColorTarget);
        fieldProxy.setBackgroundColor(field.backgroundColorHolder.toPdfColor());
        field.borderColorHolder.toPdfColor().applyTo(fieldProxy.borderColorTarget);
        // Overrides any selections the radio branch set. Explicit ChoiceSelections win; otherwise
        // the single topIndex is used, e.g. topIndex 2 gives [2].
        fieldProxy.selections = field.getChoiceSelections();
        if (fieldProxy.selections == null)
        {
            fieldProxy.selections = new int[]{field.getTopIndex()};
        }
        // Carries over the read-only and multi-select bits that layoutFormField ORed into
        // field.flags.
        fieldProxy.setFlags(field.flags);
        fieldProxy.bordered = field.isBordered();
        fieldProxy.fontSize = field.getTextFontSize();
        fieldProxy.fontName = field.getTextFontName();
        fieldProxy.fontRef = canvas.getResources().fonts[font].ref;
        fieldProxy.fieldDictionary = field.getFieldDictionary();
        // Radio groups get no rectangle here. For other types the bounds run from positionX,
        // positionY to positionX + width, positionY + layoutHeight, e.g. (50, 700) with width 100
        // and height 20 gives (50, 700, 150, 720).
        if (field.getFormFieldType() != 0)
        {
            fieldProxy.setRect(new Rectangle(field.positionX, field.positionY, field.positionX + field.getWidth(),
                    field.positionY + field.layoutHeight), Appearance.BOUNDS);
        }
        // The name is written into the dictionary under the field-name key and mirrored on both
        // the proxy and its field dictionary, so all three agree.
        if (field.getFieldName() != null)
        {
            FormField formField2 = fieldProxy;
            formField2.put(PdfName.FIELD_NAME_KEY, new PdfString(field.getFieldName()));
            formField2.name = field.getFieldName();
            formField2.fieldDictionary.name = formField2.name;
        }
        // A field value replaces anything set earlier, including a list or combo value taken from
        // topIndex.
        if (field.getFieldValue() != null)
        {
            fieldProxy.setValue(field.getFieldValue());
            fieldProxy.value = field.getFieldValue();
        }
        // only fonts outside the standard 14 are looked up on the canvas
        if (StringUtils.compareIgnoreCase(field.getTextFontName(), "Courier", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Courier-Bold", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Courier-BoldOblique", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Courier-Oblique", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Helvetica", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Helvetica-Bold", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Helvetica-BoldOblique", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Helvetica-Oblique", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Symbol", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Times-Bold", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Times-BoldItalic", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Times-Italic", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "Times-Roman", true, comparer) != 0 && StringUtils.compareIgnoreCase(field.getTextFontName(), "ZapfDingbats", true, comparer) != 0 && field.getTextFontName() != null)
        {
            fieldProxy.font = canvas.getFont(field.getTextFontName());
        }
        else
        {
            // This also covers a null font name, since the null test is the last condition of the
            // chain above.
            fieldProxy.font = null;
        }
        if (fontResourceName != null)
        {
            // Drops the captured resource name's last character, e.g. "ABC" becomes "AB".
            fieldProxy.fontResourceName = StringUtils.substring(fontResourceName, 0, fontResourceName.length() - 1);
        }
        else
        {
            fieldProxy.fontResourceName = null;
        }
        // Registration is the final step, after every property has been set on the proxy.
        canvas.addField(fieldProxy);
    }

    /**
     * Adds one radio option to the field from a RadioButton element. The reader must be on that
     * element's start tag; on return it has moved past the element's content.
     */
    static void parseRadioButton(com.belvovio.comparison.internal.pdfgen.document.FormField field, XmlReader reader)
    {
        ChoiceOption option = new ChoiceOption();
        // The option is added to the field before its attributes are read, so it is kept even when
        // every attribute is blank.
        field.getOptions().append(option);
        // Options are also forwarded to optionsSink, but only when the field has an owner and a
        // sink is set.
        if (field.owner != null && field.optionsSink != null)
        {
            field.optionsSink.attach(option);
        }
        // Same attribute walk as in parseFormField, with this smaller set of names. Here an
        // unrecognised name is always ignored and never raises an error, whatever the schema
        // setting. An unknown PositioningType value still throws.
        for (boolean flag = reader.moveToFirstAttribute(); flag; flag = reader.moveToNextAttribute())
        {
            String name = reader.getName();
            String value = reader.getValue();
            // Blank or whitespace-only values are skipped, so such an attribute leaves the
            // option's default in place.
            if (value != null && StringUtils.trim(value).length() != 0)
            {
                if (StringUtils.compareIgnoreCase(name, "MarginLeft", true, comparer) == 0)
                {
                    option.getMargins().setLeft(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "MarginRight", true, comparer) == 0)
                {
                    option.getMargins().setRight(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "MarginBottom", true, comparer) == 0)
                {
                    option.getMargins().setBottom(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "MarginTop", true, comparer) == 0)
                {
                    option.getMargins().setTop(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "IsDisabled", true, comparer) == 0)
                {
                    option.isDisabled(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "Left", true, comparer) == 0)
                {
                    option.setLeft(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "Top", true, comparer) == 0)
                {
                    option.setTop(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "ButtonWidth", true, comparer) == 0)
                {
                    option.setButtonWidth(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "ButtonHeight", true, comparer) == 0)
                {
                    option.setButtonHeight(Measures.parseMeasure(value));
                }
                else if (StringUtils.compareIgnoreCase(name, "PositioningType", true, comparer) == 0)
                {
                    if (StringUtils.compareIgnoreCase(value, "PageRelative", true, comparer) == 0)
                    {
                        option.setPositioningType(1);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "ColumnRelative", true, comparer) == 0)
                    {
                        option.setPositioningType(2);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "ParagraphRelative", true, comparer) == 0)
                    {
                        option.setPositioningType(3);
                    }
                    else if (StringUtils.compareIgnoreCase(value, "Auto", true, comparer) == 0)
                    {
                        option.setPositioningType(0);
                    }
                    else
                    {
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid PositioningType: ", value}));
                    }
                }
                else if (StringUtils.compareIgnoreCase(name, "ReferenceParagraphID", true, comparer) == 0)
                {
                    option.setReferenceParagraphID(value);
                }
            }
        }
        reader.moveToElement();
        // A self-closing RadioButton has no content, so the reader is left on it.
        if (!reader.isEmptyElement())
        {
            // skip the element's content up to its end tag
            while (reader.read())
            {
                if (reader.getNodeType() == 8)
                {
                    continue;
                }
                // Reading stops at the first type-15 node, whatever its name.
                if (reader.getNodeType() == 15)
                {
                    break;
                }
            }
        }
    }

    /**
     * Appends one choice-option entry for each node read after the current element, until the next
     * type-15 node. Type-8 nodes are skipped.
     */
    private static void parseChoiceOption(com.belvovio.comparison.internal.pdfgen.document.FormField field, XmlReader reader)
    {
        // Puts the reader back on the element node so that read() proceeds into its content.
        reader.moveToElement();
        while (reader.read())
        {
            if (reader.getNodeType() == 8)
            {
                continue;
            }
            if (reader.getNodeType() == 15)
            {
                break;
            }
            // The node's value is taken as the option text as-is, without trimming or unescaping.
            String value = reader.getValue();
            // The array grows by one element per node: null becomes a one-element array, and ["a"]
            // becomes ["a", null] before the new value is stored in the last slot.
            if (field.getChoiceOptions() == null)
            {
                field.setChoiceOptions(new String[1]);
            }
            else
            {
                // Existing entries are copied in order, so options keep their document order.
                String[] newOptions = new String[ArrayHelper.of(field.getChoiceOptions()).length() + 1];
                for (int i = 0; i < ArrayHelper.of(field.getChoiceOptions()).length(); i++)
                {
                    newOptions[i] = field.getChoiceOptions()[i];
                }
                field.setChoiceOptions(newOptions);
            }
            // The new value always goes into the last index, length − 1, which is the slot just
            // added.
            field.getChoiceOptions()[ArrayHelper.of(field.getChoiceOptions()).length() - 1] = value;
        }
    }
}
