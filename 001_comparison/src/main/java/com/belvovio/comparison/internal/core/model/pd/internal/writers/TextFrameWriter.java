/*
 * Turns a named image reference into an ImageElement attached to the structure tree, and adds
 * layout attributes to that tree. A caller sets the name, the optional size values and the frame
 * settings, then calls preSave, which creates, sizes, configures and attaches the element and
 * clears the name. save later adds bounds, placement and orientation nodes for that element and
 * drops it. setHyperlink only has an effect between those two calls, while the element exists.
 */
package com.belvovio.comparison.internal.core.model.pd.internal.writers;

import com.belvovio.comparison.internal.pdf.Hyperlink;
import com.belvovio.comparison.internal.pdf.ImageElement;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.tagging.RenderSettings;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.AttributeKey;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.PropertyValue;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.StructureParent;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementUtils;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureNode;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementType2;

public class TextFrameWriter extends ElementWriter {
    private String name;
    private ImageElement textFrame;
    /**
     * The three optional size values are never replaced as objects. The copy methods below write
     * into them, and preSave only reads them.
     */
    private Nullable2<Double> primaryValue = new Nullable2<Double>();
    private Nullable2<Double> secondaryValue = new Nullable2<Double>();
    private Nullable2<Double> tertiaryValue = new Nullable2<Double>();
    private RenderSettings frame;

    public TextFrameWriter(MarkedContentRef context) {
        super(context);
    }

    final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    final Nullable2<Double> getPrimaryValue() {
        return primaryValue;
    }

    /**
     * The field is passed as the target of the argument's copyTo, so this is how callers set the
     * primary value.
     */
    public final void copyPrimaryValueTo(Nullable2<Double> value) {
        value.copyTo(primaryValue);
    }

    final Nullable2<Double> getSecondaryValue() {
        return secondaryValue;
    }

    public final void copySecondaryValueTo(Nullable2<Double> value) {
        value.copyTo(secondaryValue);
    }

    final Nullable2<Double> getTertiaryValue() {
        return tertiaryValue;
    }

    public final void copyTertiaryValueTo(Nullable2<Double> value) {
        value.copyTo(tertiaryValue);
    }

    @Override
    public void preSave() {

        // Nothing happens without a name, and the name is used directly as the element's file
        // path.
        if (!StringFormatter.isNullOrEmpty(getName())) {
            textFrame = new ImageElement();
            textFrame.setFilePath(getName());

            // The primary value takes precedence. For example, with a primary value of 144 and no
            // page scale the element's scale is 72 / 144 = 0.5. With a page scale factor of 2 it
            // is 144 / 144 = 1.
            if (getPrimaryValue().hasValue()) {
                // Base value of 72, multiplied by the page's scale factor when one is set.
                double defaultValue = 72.0;
                if (context.getStructItem().getParentPage().getPageRef().getPageObject().getPageData().getScale() != null) {
                    defaultValue = defaultValue * context.getStructItem().getParentPage().getPageRef().getPageObject().getPageData().getScale().getFactor();
                }
                textFrame.setScale(defaultValue / getPrimaryValue().getValue());
            } else if (getSecondaryValue().hasValue() && getTertiaryValue().hasValue()) {
                textFrame.setFixWidth(getSecondaryValue().getValue());
                textFrame.setFixHeight(getTertiaryValue().getValue());
            }

            // Frame settings are optional, and each frame property is copied onto the element only
            // when a frame was given.
            if (getFrame() != null) {
                textFrame.setHorizontalAlignment(getFrame().getMode());
                textFrame.setMargin(getFrame().getSpan());
                textFrame.setVerticalAlignment(getFrame().getAlignment());
                textFrame.setFirstParagraphInColumn(getFrame().isVisible());
                textFrame.setKeptWithNext(getFrame().isLocked());
                textFrame.setInNewPage(getFrame().isHidden());
                textFrame.setInLineParagraph(getFrame().isReadOnly());
            }

            // getOrCreate reuses a single layout child per structure object, so repeated calls add
            // their nodes under the same parent. With no structure object, the display node is
            // skipped and the element is still attached.
            if (ElementUtils.getStructObject(context) != null) {
                StructureParent structure = ElementUtils.getStructObject(context).getChildren()
                        .getOrCreate(AttributeKey.LAYOUT);
                StructureNode childStructure = new StructureNode(ElementType2.DISPLAY);
                childStructure.setProperty(PropertyValue.DEFAULT_DISPLAY);
                structure.addChild(childStructure);
            }

            // The rotation is set from the resolved marked-content id before the element is
            // attached to the context's structure node.
            PdfBridge.setRotation(textFrame, context.resolveMcid());
            ElementUtils.getStructNode(context).attach(textFrame);

            // Clearing the name makes a second preSave do nothing until a new name is set. From
            // then on, isCreatedElement depends only on the element field.
            setName((String) null);
        }
    }

    @Override
    public void save() {

        // save adds its nodes only after a preSave that created an element.
        if (textFrame != null) {
            if (ElementUtils.getStructObject(context) != null) {
                StructureParent structure = ElementUtils.getStructObject(context).getChildren()
                        .getOrCreate(AttributeKey.LAYOUT);
                StructureNode object = new StructureNode(ElementType2.BOUNDS);
                StructureNode placementArtifact = new StructureNode(ElementType2.PLACEMENT);
                StructureNode orientationArtifact = new StructureNode(ElementType2.ORIENTATION);
                object.setBounds(PdfBridge.getRectangle(textFrame));
                placementArtifact.setProperty(PropertyValue.DEFAULT_PLACEMENT);
                orientationArtifact.setProperty(PropertyValue.DEFAULT_ORIENTATION);
                structure.addChild(object);
                structure.addChild(placementArtifact);
                structure.addChild(orientationArtifact);
            }

            // Dropping the element makes a repeated save add no further nodes and makes later
            // setHyperlink calls do nothing.
            textFrame = null;
        }
    }

    @Override
    public void setHyperlink(Hyperlink value) {
        if (textFrame != null) {
            textFrame.setHyperlink(value);
        }
    }

    @Override
    public boolean isCreatedElement() {
        // This is true before preSave while a name is pending, and after preSave until save clears
        // the element.
        if (!StringFormatter.isNullOrEmpty(getName())) {
            return true;
        } else if (textFrame != null) {
            return true;
        }

        return false;
    }

    public final RenderSettings getFrame() {
        return frame;
    }

    public final void setFrame(RenderSettings value) {
        frame = value;
    }
}
