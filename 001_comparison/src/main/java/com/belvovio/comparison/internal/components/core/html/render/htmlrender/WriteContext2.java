/*
 * Turns form-field areas into FormElement objects while a page is rendered. renderInline reads
 * each area's FIELD_TYPE trait. When an area starts a new field, createAnnotation builds the
 * matching field and wraps it in a fresh ElementContainer. Later traits on the same or following
 * areas then set its default value, caption, selection or combo-box options through the shared
 * currentElement and lastTypeCode. Areas of type 0xd4/0xd6, 0xd2 and 0xcf are rendered through the
 * superclass under adjusted state. After that the field is closed by resetting currentElement to
 * null and lastTypeCode to 0x27. Options (0xeb) reach a combo box through addOptionValue and then
 * addOption, in that order.
 */
package com.belvovio.comparison.internal.components.core.html.render.htmlrender;

import com.belvovio.comparison.internal.components.core.html.render.context.RenderContext;
import com.belvovio.comparison.internal.components.core.html.render.forms.ButtonField;
import com.belvovio.comparison.internal.components.core.html.render.forms.ChoiceField;
import com.belvovio.comparison.internal.components.core.html.render.forms.ComboBoxField;
import com.belvovio.comparison.internal.components.core.html.render.forms.ComboBoxItem;
import com.belvovio.comparison.internal.components.core.html.render.forms.Figure;
import com.belvovio.comparison.internal.components.core.html.render.forms.FigureGroup;
import com.belvovio.comparison.internal.components.core.html.render.forms.FormElement;
import com.belvovio.comparison.internal.components.core.html.render.forms.FormNode;
import com.belvovio.comparison.internal.components.core.html.render.forms.FormPage;
import com.belvovio.comparison.internal.components.core.html.render.forms.MultilineField;
import com.belvovio.comparison.internal.components.core.html.render.forms.NodeGroup;
import com.belvovio.comparison.internal.components.core.html.render.forms.TextInputField;
import com.belvovio.comparison.internal.components.core.html.render.graphics.Color;
import com.belvovio.comparison.internal.components.core.html.render.graphics.Matrix;
import com.belvovio.comparison.internal.components.core.html.render.inline.InlineArea;
import com.belvovio.comparison.internal.components.core.html.render.inline.InlineBlock;
import com.belvovio.comparison.internal.components.core.html.render.inline.InlineBlockParent;
import com.belvovio.comparison.internal.components.core.html.render.inline.InlineContent;
import com.belvovio.comparison.internal.components.core.html.render.inline.TextArea;
import com.belvovio.comparison.internal.components.core.html.render.layout.Area;
import com.belvovio.comparison.internal.components.core.html.render.layout.BlockArea;
import com.belvovio.comparison.internal.components.core.html.render.layout.ContainerArea;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.components.core.html.render.layout.LineArea;
import com.belvovio.comparison.internal.components.core.html.render.layout.Traits;
import com.belvovio.comparison.internal.components.core.html.render.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.BreakerException;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.Disposable;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.StringUtils;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.drawing.SizeF;
import com.belvovio.comparison.internal.components.core.html.render.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.components.core.html.render.properties.ColorProperty;

import java.util.Iterator;

public class WriteContext2 extends HtmlPageRenderer {
    /**
     * Field currently being built. createAnnotation sets it, and later areas read it to attach
     * values and options. It returns to null on type 0x27 or when a 0xd4/0xd6, 0xd2 or 0xcf area
     * finishes rendering.
     */
    private FormElement currentElement = null;
    /**
     * Copied from boolean trait 0xec of each 0xd2 area. When it is set, addOption may widen the
     * box by 10 if the selected last option is nearly as wide as the box.
     */
    private boolean widenLast;

    /**
     * True only while a 0xcf area's children render. During that time renderText and
     * renderLineArea write into textBuffer instead of drawing.
     */
    private boolean collectingText = false;
    /**
     * Holds the text gathered for a 0xcf field. It is emptied with setLength(0) once the text is
     * copied into the field.
     */
    private CssStringBuilder textBuffer = new CssStringBuilder();
    /**
     * Type code from the last createAnnotation call, or 0x27 after a field closes. Value, caption
     * and selection traits are applied according to this code, not the current area's own type.
     */
    private int lastTypeCode = 0x27;

    /**
     * Reset to 0 (and maxItemDepth to 1) for each 0xd2 area. addOption raises it by one for each
     * inline option and records the peak in maxItemDepth. For a block option it drops a positive
     * value to 0, or raises 0 to 1.
     */
    private int itemDepth;
    private int maxItemDepth;

    public WriteContext2(RenderContext c, ElementList<FormPage> pages) {
        super(c, pages);
    }

    /**
     * Both traits are integers in thousandths and are divided by 1000f, so a FIELD_WIDTH of 120000
     * becomes a width of 120.0.
     */
    private static SizeF readSize(InlineArea element) {
        return new SizeF(TypeUtils.unboxTo(element.getTrait(Traits.FIELD_WIDTH), int.class).intValue() / 1000f,
                TypeUtils.unboxTo(element.getTrait(Traits.FIELD_HEIGHT), int.class).intValue() / 1000f);
    }

    /**
     * Concatenates, in list order, the text of only the TextArea items and skips any other inline
     * content. An empty list gives an empty string. The finally block disposes a Disposable
     * iterator even if iteration throws.
     */
    private static String collectText(ElementList<InlineContent> contents) {
        CssStringBuilder textBuilder = new CssStringBuilder();
        Iterator iterator = contents.iterateItems();
        try {
            while (iterator.hasNext()) {
                TextArea textContent = TypeUtils.tryCast((InlineContent) iterator.next(), TextArea.class);
                if (textContent != null) {
                    textBuilder.append(textContent.getText());
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return textBuilder.toString();
    }

    /**
     * Precondition: a non-TextArea element must have a TextArea as its first child, because that
     * child is cast directly.
     */
    private static String readText(InlineArea element) {
        if (TypeUtils.isInstance(element, TextArea.class)) {
            return ((TextArea) element).getText();
        }
        else {
            return ((TextArea) element.getChildren().get_Item(0)).getText();
        }
    }

    /**
     * Starts at the line's first child and keeps taking first children until a LineArea is
     * reached, then reads that line's first inline area through readText. A null child anywhere on
     * the path gives the empty string, and so does any NullPointerException raised inside.
     */
    private static String firstText(LayoutLine line) {

        Area currentElement = (Area) line.getChildren().get_Item(0);
        try {
            // descend through first children until a line area is reached
            while (currentElement != null && !TypeUtils.isInstance(currentElement, LineArea.class)) {
                currentElement = (Area) ((ContainerArea) currentElement).getChildren().get_Item(0);
            }

            if (currentElement != null) {
                return readText((InlineArea) ((LineArea) currentElement).getInlineAreas().get_Item(0));
            }

            return StringUtils.EMPTY;
        } catch (NullPointerException e) {
            return StringUtils.EMPTY;
        }
    }


    /**
     * True only when the SELECTED trait is present and unboxes to 0x95. The same test marks text
     * and choice fields as selected and picks the combo box's chosen option.
     */
    private static boolean isFlagSet(Area element)
    {
        return element.hasTrait(Traits.SELECTED) &&
                TypeUtils.unboxTo(element.getTrait(Traits.SELECTED), int.class).intValue() == 0x95;
    }

    @Override
    public String getFormatName() {
        return "application/X-fop-ex-aps";
    }

    /**
     * Adds the optional OFFSET_X/OFFSET_Y traits (thousandths, 0 when absent) to the pen position
     * xOffset/yOffset, also in thousandths. For example, xOffset 50000 with OFFSET_X 2000 gives x
     * = 52.0.
     */
    private PointF readOrigin(InlineArea element) {
        float x = 0, y = 0;
        if (element.hasTrait(Traits.OFFSET_X)) {
            x = TypeUtils.unboxTo(element.getTrait(Traits.OFFSET_X), int.class).intValue() / 1000f;
        }

        if (element.hasTrait(Traits.OFFSET_Y)) {
            y = TypeUtils.unboxTo(element.getTrait(Traits.OFFSET_Y), int.class).intValue() / 1000f;
        }

        return new PointF(xOffset / 1000f + x, yOffset.getValue() / 1000f + y);
    }

    /**
     * Returns null when no BACKGROUND trait is set. The 0xcf and 0xd2 branches of createAnnotation
     * pass that value straight to setBackground and registerColor, while 0xd4 skips both when it
     * is null.
     */
    private Color readBackground(InlineArea element) {
        if (element.hasTrait(Traits.BACKGROUND)) {
            return ((ColorProperty) element.getTrait(Traits.BACKGROUND)).toColor();
        } else {
            return null;
        }
    }

    private void createAnnotation(int typeCode, PointF origin, SizeF size, Color backgroundColor, String id, float yCenter, RenderContainer container) {
        lastTypeCode = typeCode;

        if (typeCode != 0xd4 &&
                typeCode != 0xcf &&
                typeCode != 0xd0 &&
                typeCode != 0xd1 &&
                typeCode != 0xd2) {
            origin = new PointF(origin.getX(), yCenter - (size.getHeight() / 2));
        }

        switch (typeCode) {
            case 0x27:
                currentElement = null;
                break;
            case 0xd4:
                // A zero-height 0xd4 area produces no field. renderInline then finds
                // currentElement null and draws the area as ordinary content.
                if (size.getHeight() == 0) {
                    currentElement = null;
                    break;
                }
                ButtonField fontFormat = new ButtonField(origin.clonePoint(), id, size.cloneSize());
                fontFormat.getStyleAttributes().add("draw_style", "html");
                if (backgroundColor != null) {
                    fontFormat.setBackground(backgroundColor);
                    container.registerColor(backgroundColor);
                }

                currentElement = fontFormat;
                break;
            case 0xcf: {
                MultilineField checkbox = new MultilineField(origin.clonePoint(), id, size.cloneSize(), false);
                checkbox.setBackground(backgroundColor);
                container.registerColor(backgroundColor);

                currentElement = checkbox;
                break;
            }
            case 0xd0:
                // TextInputField and ChoiceField receive the size as text from
                // FloatFormatter.format, not as a SizeF.
                TextInputField textField = new TextInputField(origin.clonePoint(), id, FloatFormatter.format(size.getWidth(), size.getHeight()));
                currentElement = textField;
                break;
            case 0xd1:
                ChoiceField formField = new ChoiceField(origin.clonePoint(), id, FloatFormatter.format(size.getWidth(), size.getHeight()));
                currentElement = formField;
                break;
            case 0xd2:
                // Starts with an empty item list. Options are added later, as 0xeb areas arrive,
                // through addOptionValue and addOption.
                ComboBoxField comboBox = new ComboBoxField(origin.clonePoint(), id, new ElementList<String>(), -1);
                comboBox.setBackground(backgroundColor);
                container.registerColor(backgroundColor);

                if (backgroundColor != null) {
                    comboBox.setBackground(backgroundColor);
                    container.registerColor(backgroundColor);
                }

                comboBox.setSize(size.cloneSize());
                currentElement = comboBox;
                break;
        }

        // Each built field gets its own fresh ElementContainer, which is appended to whatever
        // container is current at this point.
        if (currentElement != null) {
            ElementContainer renderedContainer = new ElementContainer();
            renderedContainer.addChild(currentElement);
            currentContainer().addChild(renderedContainer);
        }
    }

    @Override
    protected void renderLineArea(LineArea content) {
        // While a 0xcf field is collecting text, each line after the first adds a newline and
        // switches the field to multiline. A line counts as the first while the buffer is still
        // empty, so lines "ab" and "cd" give "ab\ncd".
        if (collectingText && textBuffer.getLength() != 0) {
            MultilineField elem = TypeUtils.tryCast(currentElement, MultilineField.class);
            elem.setMultiline(true);
            textBuffer.appendChar('\n');
        }

        super.renderLineArea(content);
    }

    @Override
    protected void renderText(TextArea content) {
        // Diverted text is only buffered and never drawn.
        if (collectingText) {
            textBuffer.append(content.getText());
        }
        else
        {
            super.renderText(content);
        }
    }

    @Override
    protected void renderBlock(BlockArea contentElement, ElementList<Area> contentItems) {
        // A block that carries FIELD_TYPE is never passed to the superclass. Only a 0xeb block
        // under a current ComboBoxField is handled, as an option whose text is the first text of
        // its first content item. Any other typed block produces no output.
        if (contentElement.hasTrait(Traits.FIELD_TYPE)) {
            if (TypeUtils.unboxTo(contentElement.getTrait(Traits.FIELD_TYPE), int.class).intValue() == 0xeb &&
                    TypeUtils.isInstance(currentElement, ComboBoxField.class)) {
                // addOptionValue runs first so that getValue already points at this option when
                // addOption tests whether the selected option is the last one.
                addOptionValue(contentElement, firstText((LayoutLine) contentItems.get_Item(0)));
                addOption((Area) contentElement, contentItems);
            }
        }
        else {
            super.renderBlock(contentElement, contentItems);
        }
    }

    @Override
    protected void renderInline(InlineArea element) {
        // Box of the area in thousandths: the pen position and the area size, transformed by a
        // matrix translated by the baseline offset and offset by the box location. yCenter, the
        // middle of that box, is passed to createAnnotation.
        LayoutBounds bounds = new LayoutBounds(xOffset / 1000f, yOffset.getValue() / 1000f, element.getWidthMillipoints() / 1000f, element.getHeightMillipoints() / 1000f);
        Matrix matr = new Matrix();
        matr.translate(0, element.getBaselineOffset() / 1000f);
        matr.offsetBy(bounds.getLocation()).transformRect(bounds);

        float yCenter = bounds.getTop() + bounds.getHeight() / 2;

        // id is the area's first text. A different id from the current field's starts a new field,
        // and the id is then stored on that field.
        String id = firstText(element);
        // The element opened here is always closed by endElement in the finally block, even when
        // rendering throws.
        RenderContainer container = renderElement(getOwnerElement(element), true);
        try {
            if (element.hasTrait(Traits.FIELD_TYPE)) {
                int typeCode = TypeUtils.unboxTo(element.getTrait(Traits.FIELD_TYPE), int.class).intValue();
                // 0x27 closes the current field without creating a new one.
                if (typeCode == 0x27) {
                    currentElement = null;
                    lastTypeCode = typeCode;
                }
                else if (typeCode == 0xd6 || typeCode == 0xeb) {
                    if (typeCode == 0xeb && TypeUtils.isInstance(currentElement, ComboBoxField.class)) {
                        String optionText = "";
                        InlineArea textElement = TypeUtils.tryCast(element.contents.get_Item(0), InlineArea.class);
                        if (textElement != null) {
                            optionText = readText(textElement);
                        }

                        InlineBlockParent textContainerElement = TypeUtils.tryCast(element.contents.get_Item(0), InlineBlockParent.class);
                        if (textContainerElement != null) {
                            optionText = firstText(((InlineBlock) textContainerElement.getChildArea()).getContentLine());
                        }

                        addOptionValue(element, optionText);
                    }
                }
                else if (currentElement == null || !StringUtils.areEqual(currentElement.getId(), id)) {
                    createAnnotation(typeCode, readOrigin(element).clonePoint(),
                            readSize(element).cloneSize(),
                            readBackground(element),
                            getClassName((Area) element),
                            yCenter,
                            container);

                    if (currentElement != null) {
                        currentElement.setId(id);
                    }
                }
            }

            // When USE_CONTENT_VALUE is 0x95, the text of the area's TextArea children becomes a
            // ChoiceField's default value or a ButtonField's caption, chosen by lastTypeCode.
            if (element.hasTrait(Traits.USE_CONTENT_VALUE) && TypeUtils.unboxTo(element.getTrait(Traits.USE_CONTENT_VALUE), int.class).intValue() == 0x95) {

                switch (lastTypeCode) {
                    case 0xd1: {
                        ChoiceField formField = TypeUtils.tryCast(currentElement, ChoiceField.class);
                        if(formField != null) {
                            formField.setDefaultValue(collectText(element.contents));
                        }
                        break;
                    }

                    case 0xd4: {
                        ButtonField fontFormat = TypeUtils.tryCast(currentElement, ButtonField.class);
                        if(fontFormat != null) {
                            fontFormat.setCaption(collectText(element.contents));
                        }

                        break;
                    }
                }
            }

            // The string form of FIELD_VALUE sets a TextInputField's or ChoiceField's default
            // value. For a ChoiceField it overrides a content value set just above, because it
            // runs later.
            if (element.hasTrait(Traits.FIELD_VALUE)) {
                switch (lastTypeCode) {
                    case 0xd0: {
                        TextInputField textField = TypeUtils.tryCast(currentElement, TextInputField.class);
                        if (textField != null) {
                            textField.setDefaultValue(element.getTrait(Traits.FIELD_VALUE).toString());
                        }

                        break;
                    }

                    case 0xd1: {
                        ChoiceField formField = TypeUtils.tryCast(currentElement, ChoiceField.class);
                        if (formField != null) {
                            formField.setDefaultValue(element.getTrait(Traits.FIELD_VALUE).toString());
                        }

                        break;
                    }
                }
            }

            if (isFlagSet((Area) element)) {
                switch (lastTypeCode) {
                    case 0xd0: {
                        TextInputField textField = TypeUtils.tryCast(currentElement, TextInputField.class);
                        if (textField != null) {
                            textField.setSelected(true);
                        }

                        break;
                    }

                    case 0xd1: {
                        ChoiceField formField = TypeUtils.tryCast(currentElement, ChoiceField.class);
                        if (formField != null) {
                            formField.setSelected(true);
                        }

                        break;
                    }
                }
            }

            // A 0xd4 or 0xd6 area with a current field has its children rendered with the pen at
            // 0,0 inside saved state, so they are laid out relative to the field. Afterwards the
            // state and yOffset are restored, the field's placement is applied and the field is
            // closed, so later traits cannot reach it.
            if (element.hasTrait(Traits.FIELD_TYPE) && (TypeUtils.unboxTo(element.getTrait(Traits.FIELD_TYPE), int.class).intValue() == 0xd4 ||
                    TypeUtils.unboxTo(element.getTrait(Traits.FIELD_TYPE), int.class).intValue() == 0xd6) && currentElement != null) {
                saveState();
                yOffset.save();
                int x = xOffset;
                xOffset = 0;
                yOffset.setValue(0);
                super.renderInline(element);
                if (currentElement != null) {
                    currentElement.layoutIn(currentContainer());
                }

                restoreState();
                yOffset.restore();
                // The pen moves past the area: x 10000 with a width of 25000 leaves xOffset at
                // 35000.
                xOffset = x + element.getWidthMillipoints();

                if (currentElement != null) {
                    currentContainer().applyPlacement(currentElement.getPlacement());
                }

                currentElement = null;
                lastTypeCode = 0x27;
            }
            else if (element.hasTrait(Traits.FIELD_TYPE) && TypeUtils.unboxTo(element.getTrait(Traits.FIELD_TYPE), int.class).intValue() == 0xd2) {
                ComboBoxField comboBox = TypeUtils.tryCast(currentElement, ComboBoxField.class);

                widenLast = element.getBooleanTrait(0xec);

                if(element.hasTrait(0xee))
                    comboBox.setListSize(element.getIntTrait(0xee));
                if(element.hasTrait(0xef))
                    comboBox.setEditable(element.getBooleanTrait(0xef));

                itemDepth = 0;
                maxItemDepth = 1;
                yOffset.save();
                int x = xOffset;
                ElementContainer container2 = new ElementContainer();
                pushContainer(container2);
                super.renderInline(element);
                popContainer();
                float width = comboBox.getSize().getWidth();
                float height = comboBox.getSize().getHeight();
                // For a list box in selection mode 0, the height comes from the first item: its y
                // plus its height times the item count, halved. For example, y 2, item height 10
                // and 4 items give 2 + 10*4/2 = 22. This needs at least one item.
                if(comboBox.isListBox() && comboBox.getSelectionMode() == 0)
                {
                    height = ((ComboBoxItem)comboBox.getItems().get_Item(0)).getPosition().getY() + ((ComboBoxItem)comboBox.getItems().get_Item(0)).getSize().getHeight() * comboBox.getItems().size() / 2;
                }
                comboBox.setSize(new SizeF(width, height));
                // The first FigureGroup found depth-first becomes the box appearance. Its first
                // Figure is clipped to its own first element and sized to the box. The group then
                // moves out of container2 into a NodeGroup clipped by a box-sized Figure.
                FigureGroup node = findFirstNode(container2);
                if (node != null)
                {
                    Figure color = (Figure)node.getElement(0);
                    color.setClip(color.getElement(0));
                    color.setBounds(new LayoutBounds(comboBox.getBounds().getX(), comboBox.getBounds().getY(), comboBox.getBounds().getWidth(), comboBox.getBounds().getHeight()));
                    NodeGroup container1 = new NodeGroup();
                    container1.addElement(node);
                    container2.removeChild((FormNode)node);
                    FigureGroup node2 = new FigureGroup();
                    Figure color2 = new Figure();
                    color2.setBounds(new LayoutBounds(comboBox.getBounds().getX(), comboBox.getBounds().getY(),comboBox.getBounds().getWidth(), comboBox.getBounds().getHeight()));
                    node2.addElement(color2);
                    container1.setClip(node2);
                    comboBox.setAppearance(container1);
                }
                yOffset.restore();
                xOffset = x + element.getWidthMillipoints();

                currentElement = null;
                lastTypeCode = 0x27;
            }
            else if (element.hasTrait(Traits.FIELD_TYPE) && TypeUtils.unboxTo(element.getTrait(Traits.FIELD_TYPE), int.class).intValue() == 0xeb) {
                // An option inline with no content items. It is only added when a ComboBoxField
                // is current.
                if (TypeUtils.isInstance(currentElement, ComboBoxField.class)) {
                    addOption((Area) element, null);
                }
            }
            else if(element.hasTrait(Traits.FIELD_TYPE) && TypeUtils.unboxTo(element.getTrait(Traits.FIELD_TYPE), int.class).intValue() == 0xcf) {
                // The children's text is buffered instead of drawn, then stored as the
                // MultilineField's value. The buffer is emptied afterwards so the next field
                // starts clean.
                collectingText = true;
                super.renderInline(element);
                collectingText = false;
                MultilineField checkbox = TypeUtils.tryCast(currentElement, MultilineField.class);
                if(checkbox != null) {
                    checkbox.setValue(textBuffer.toString());
                }
                textBuffer.setLength(0);
                currentElement = null;
                lastTypeCode = 0x27;
            }
            else {
                super.renderInline(element);
            }
        } finally {
            endElement();
        }
    }
    
    /**
     * Depth-first search. The node itself is returned if it is a FigureGroup. Otherwise the first
     * FigureGroup among a NodeGroup's children in index order is returned. null or any other node
     * type yields null.
     */
    private FigureGroup findFirstNode(FormNode parent) {
        if (parent == null) return null;
        FigureGroup childElement = TypeUtils.tryCast(parent, FigureGroup.class);
        if (childElement != null) 
            return childElement; 
        NodeGroup container = TypeUtils.tryCast(parent, NodeGroup.class);
        if (container == null) return null;
        for (int i=0; i<container.getCount(); i++) {
            childElement = findFirstNode(container.getElement(i));
            if (childElement != null) break; 
        }    
        return childElement;
    }

    /**
     * Appends the option text to the current ComboBoxField, creating the list on first use, and
     * stores the marker "@{EMPTY_VALUE}" as the empty string. A selected option makes its index
     * the box value, so the third text appended gives value 2. Nothing happens when no
     * ComboBoxField is current.
     */
    private void addOptionValue(Area element, String optionText) {
        ComboBoxField comboBox = TypeUtils.tryCast(currentElement, ComboBoxField.class);

        if (comboBox != null) {
            if (comboBox.getOptionTexts() == null) {
                comboBox.setOptionTexts(new ElementList<String>());
            }

            if (StringUtils.areEqual("@{EMPTY_VALUE}", optionText)) {
                optionText = StringUtils.EMPTY;
            }

            comboBox.getOptionTexts().addItem(optionText);
            if (isFlagSet((Area) element)) {
                comboBox.setValue(comboBox.getOptionTexts().size() - 1);
            }
        }
    }

    /**
     * Precondition: currentElement is a ComboBoxField, because it is cast directly. The item is
     * placed at the box position plus the current pen offset and added to the current container
     * before the option renders inside saved state.
     */
    private void addOption(Area element, ElementList<Area> contentItems) {
        ComboBoxField comboBox = (ComboBoxField) currentElement;
        ComboBoxItem comboBoxItem = new ComboBoxItem(new PointF(comboBox.getPosition().getX() + xOffset / 1000f, comboBox.getPosition().getY() + yOffset.getValue() / 1000f), new SizeF(element.getWidthMillipoints() / 1000f, element.getHeightMillipoints() / 1000f), isFlagSet((Area) element));
        comboBoxItem.setTag(element.getTrait(Traits.OPTION_VALUE));

        currentContainer().addChild(comboBoxItem);
        saveState();

        if (TypeUtils.isInstance(element, InlineArea.class)) {
            super.renderInline((InlineArea) element);
            itemDepth++;
            if (itemDepth > maxItemDepth) {
                maxItemDepth = itemDepth;
            }
        }
        else {
            super.renderBlock((BlockArea) element, contentItems);
            if (itemDepth > 0) {
                itemDepth = 0;
            }
            else {
                itemDepth++;

            }
        }

        // Replaces the container matrix with a pure translation that adds the box position to the
        // existing offset, so the item is laid out relative to the combo box.
        currentContainer().setMatrix(new Matrix(1, 0, 0, 1,
                currentContainer().getMatrix().getOffsetX() + comboBox.getPosition().getX(),
                currentContainer().getMatrix().getOffsetY() + comboBox.getPosition().getY()));
        comboBoxItem.layoutIn(currentContainer());

        // Rendering the option passes through the overridden render methods, which can reset
        // currentElement. If that happens, BreakerException is thrown instead of registering the
        // item.
        if (currentElement != null) {
            comboBox.addOptionItem(comboBoxItem);
            float width = comboBox.getSize().getWidth();
            // The box widens only when widenLast is set, the selected index is the last item, the
            // new item is wider than the box minus 10, and the selection mode is below 2. For
            // example, box width 100 with item width 95 becomes 110.
            if (widenLast &&
                    comboBox.getValue() == comboBox.getItems().size() - 1 /*last*/ &&
                    comboBoxItem.getSize().getWidth() > (comboBox.getSize().getWidth() - 10) &&
                    comboBox.getSelectionMode() < 2) {
                width += 10;
            }

            float height = comboBox.getSize().getHeight();

            comboBox.setSize(new SizeF(width, height));

            restoreState();
            currentContainer().applyPlacement(comboBoxItem.getPlacement());
        }
        else {
            throw new BreakerException("Option must have Combobox parent");
        }
    }
}
