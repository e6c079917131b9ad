/*
 * Holds a manual layout made of an optional layout target, four mode values, four numeric values
 * stored as x, y, w and h, and an extension list, each kept in a child element of the same name.
 * readContent fills the fields from an XmlReader by looking each child's name up in ELEMENT_NAMES.
 * write emits the non-null fields back in that same order, always under the prefix c. For building
 * a layout in code, initChildren wires factory objects whose create methods make a fresh child and
 * refuse a second one, and callback objects that store a child handed to them. The public getters
 * give these out, and they stay null until initChildren has run.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.InvalidElementException;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlWriter;

/**
 * Every child field may be null, meaning the element was absent or never set, and write skips null
 * fields.
 */
public class ManualLayout extends FormElementBase {
    private LayoutTarget layoutTarget;
    private ModeValue xMode;
    private ModeValue yMode;
    private ModeValue wMode;
    private ModeValue hMode;
    private NumericValue2 xPosition;
    private NumericValue2 yPosition;
    private NumericValue2 width;
    private NumericValue2 height;
    private ExtensionList4 extensionList;
    /**
     * The factory and callback fields below come in pairs per child and are filled only by
     * initChildren.
     */
    private LayoutTarget.Factory layoutTargetFactory;
    private LayoutTarget.Callback layoutTargetHandler;
    private ModeValue.Factory xModeFactory;
    private ModeValue.Callback xModeHandler;
    private ModeValue.Factory yModeFactory;
    private ModeValue.Callback yModeHandler;
    private ModeValue.Factory wModeFactory;
    private ModeValue.Callback wModeHandler;
    private ModeValue.Factory hModeFactory;
    private ModeValue.Callback hModeHandler;
    private NumericValue2.Factory xPositionFactory;
    private NumericValue2.Callback xPositionHandler;
    private NumericValue2.Factory yPositionFactory;
    private NumericValue2.Callback yPositionHandler;
    private NumericValue2.Factory widthFactory;
    private NumericValue2.Callback widthHandler;
    private NumericValue2.Factory heightFactory;
    private NumericValue2.Callback heightHandler;
    private EffectContainer.EffectContainerFactory extensionListFactory;
    private EffectContainer.EffectContainerBase extensionListHandler;
    /**
     * A name's position in this list is the case number used in readContent; for example "w" has
     * index 7 and lands in width. Any index without a case goes to the default branch, which skips
     * that element.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("layoutTarget", "xMode", "yMode", "wMode", "hMode", "x", "y", "w", "h", "extLst");

    @Override
    protected void readContent(XmlReader xmlReader) {
        // The element's own name is kept so the loop can stop at the end tag that carries the same
        // name.
        String localName = xmlReader.getName();
        readAttributes(xmlReader);
        // An empty element has no children, so reading ends once its attributes are read.
        if (xmlReader.isEmpty()) {
            return;
        }
        // skipped records that the last child was passed over with skipElement, which lets the
        // next pass go on even when the reader is not at a start element, as long as it is not at
        // an end element.
        boolean skipped = false;
        // node type 15 closes this element, node type 1 opens a child element
        while ((skipped && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15 || !StringUtil.equalsName(xmlReader.getName(), localName))) {
            // The flag covers only the pass right after a skip, so it is cleared before each new
            // child is looked at.
            skipped = false;
            // Only start elements are dispatched by name; other events fall through to the loop
            // test.
            if (xmlReader.getEventType() == 1) {
                switch (ELEMENT_NAMES.indexOf(xmlReader.getName())) {
                    case 0:
                        // Reading a repeated child replaces the one read earlier without
                        // complaint, unlike the create methods, which throw on a second child.
                        this.layoutTarget = new LayoutTarget(xmlReader);
                        continue;
                    case 1:
                        this.xMode = new ModeValue(xmlReader);
                        continue;
                    case 2:
                        this.yMode = new ModeValue(xmlReader);
                        continue;
                    case 3:
                        this.wMode = new ModeValue(xmlReader);
                        continue;
                    case 4:
                        this.hMode = new ModeValue(xmlReader);
                        continue;
                    case 5:
                        this.xPosition = new NumericValue2(xmlReader);
                        continue;
                    case 6:
                        this.yPosition = new NumericValue2(xmlReader);
                        continue;
                    case 7:
                        this.width = new NumericValue2(xmlReader);
                        continue;
                    case 8:
                        this.height = new NumericValue2(xmlReader);
                        continue;
                    case 9:
                        this.extensionList = new ExtensionList4(xmlReader);
                        continue;
                    default:
                        // Unknown children are skipped whole, so their content never reaches this
                        // object and is not written back by write.
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                }
            }
        }
    }

    /**
     * ManualLayout reads no attributes of its own, so this method does nothing.
     */
    private void readAttributes(XmlReader xmlReader) {
    }

    /**
     * Builds the element from the reader through FormElementBase.readElement, which is expected to
     * end up in readContent above.
     */
    public ManualLayout(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    /**
     * Builds an element in code through init, with every child left null until it is set through a
     * factory or callback.
     */
    public ManualLayout() {
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
        // This factory routes to createLayoutTarget, so a second request throws instead of
        // replacing the first target.
        layoutTargetFactory = new LayoutTarget.Factory() {
            @Override
            public LayoutTarget create() {
                return ManualLayout.this.createLayoutTarget();
            }
        };
        // layoutTargetHandler, the four mode factories and the four position handlers are
        // anonymous instances that define no methods of their own here.
        layoutTargetHandler = new LayoutTarget.Callback() {
        };
        xModeFactory = new ModeValue.Factory() {
        };
        // Each mode callback stores the value it is given through the matching setter and replaces
        // any earlier value without a check.
        xModeHandler = new ModeValue.Callback() {
            @Override
            public void handle(ModeValue modeValue) {
                ManualLayout.this.setXMode(modeValue);
            }
        };
        yModeFactory = new ModeValue.Factory() {
        };
        yModeHandler = new ModeValue.Callback() {
            @Override
            public void handle(ModeValue modeValue) {
                ManualLayout.this.setYMode(modeValue);
            }
        };
        wModeFactory = new ModeValue.Factory() {
        };
        wModeHandler = new ModeValue.Callback() {
            @Override
            public void handle(ModeValue modeValue) {
                ManualLayout.this.setWMode(modeValue);
            }
        };
        hModeFactory = new ModeValue.Factory() {
        };
        hModeHandler = new ModeValue.Callback() {
            @Override
            public void handle(ModeValue modeValue) {
                ManualLayout.this.setHMode(modeValue);
            }
        };
        // Each position factory routes to its create method, which enforces one child per name.
        xPositionFactory = new NumericValue2.Factory() {
            @Override
            public NumericValue2 create() {
                return ManualLayout.this.createXPosition();
            }
        };
        xPositionHandler = new NumericValue2.Callback() {
        };
        yPositionFactory = new NumericValue2.Factory() {
            @Override
            public NumericValue2 create() {
                return ManualLayout.this.createYPosition();
            }
        };
        yPositionHandler = new NumericValue2.Callback() {
        };
        widthFactory = new NumericValue2.Factory() {
            @Override
            public NumericValue2 create() {
                return ManualLayout.this.createWidth();
            }
        };
        widthHandler = new NumericValue2.Callback() {
        };
        heightFactory = new NumericValue2.Factory() {
            @Override
            public NumericValue2 create() {
                return ManualLayout.this.createHeight();
            }
        };
        heightHandler = new NumericValue2.Callback() {
        };
        // extensionListFactory goes through createExtensionList, which throws if an extension list
        // is already present.
        extensionListFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return ManualLayout.this.createExtensionList();
            }
        };
        // copyFrom here does not copy; it stores the given container itself through
        // setExtensionList.
        extensionListHandler = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer effectContainer) {
                ManualLayout.this.setExtensionList(effectContainer);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String elementName) {
        // Children are written in the fixed order layoutTarget, xMode, yMode, wMode, hMode, x, y,
        // w, h, extLst, the same order as ELEMENT_NAMES.
        xmlWriter.writeStartElement(prefix, elementName, null);
        if (this.layoutTarget != null) {
            // Whatever prefix this element was written with, its children always get the prefix c.
            this.layoutTarget.write("c", xmlWriter, "layoutTarget");
        }
        if (this.xMode != null) {
            this.xMode.write("c", xmlWriter, "xMode");
        }
        if (this.yMode != null) {
            this.yMode.write("c", xmlWriter, "yMode");
        }
        if (this.wMode != null) {
            this.wMode.write("c", xmlWriter, "wMode");
        }
        if (this.hMode != null) {
            this.hMode.write("c", xmlWriter, "hMode");
        }
        if (this.xPosition != null) {
            this.xPosition.write("c", xmlWriter, "x");
        }
        if (this.yPosition != null) {
            this.yPosition.write("c", xmlWriter, "y");
        }
        if (this.width != null) {
            this.width.write("c", xmlWriter, "w");
        }
        if (this.height != null) {
            this.height.write("c", xmlWriter, "h");
        }
        if (this.extensionList != null) {
            this.extensionList.write("c", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    public LayoutTarget.Factory getLayoutTargetFactory() {
        return this.layoutTargetFactory;
    }

    /**
     * The new target is stored before it is returned, so the caller fills in the same object that
     * write will later emit.
     */
    private LayoutTarget createLayoutTarget() {
        if (this.layoutTarget != null) {
            throw new InvalidElementException("Only one <layoutTarget> element can be added.");
        }
        this.layoutTarget = new LayoutTarget();
        return this.layoutTarget;
    }

    public ModeValue.Callback getXModeHandler() {
        return this.xModeHandler;
    }

    /**
     * A null argument clears the field, and write then leaves xMode out.
     */
    private void setXMode(ModeValue modeValue) {
        this.xMode = modeValue;
    }

    public ModeValue.Callback getYModeHandler() {
        return this.yModeHandler;
    }

    private void setYMode(ModeValue modeValue) {
        this.yMode = modeValue;
    }

    public ModeValue.Callback getWModeHandler() {
        return this.wModeHandler;
    }

    private void setWMode(ModeValue modeValue) {
        this.wMode = modeValue;
    }

    public ModeValue.Callback getHModeHandler() {
        return this.hModeHandler;
    }

    private void setHMode(ModeValue modeValue) {
        this.hMode = modeValue;
    }

    public NumericValue2.Factory getXPositionFactory() {
        return this.xPositionFactory;
    }

    /**
     * For example, calling this twice throws InvalidElementException on the second call and leaves
     * the first x value in place.
     */
    private NumericValue2 createXPosition() {
        if (this.xPosition != null) {
            throw new InvalidElementException("Only one <x> element can be added.");
        }
        this.xPosition = new NumericValue2();
        return this.xPosition;
    }

    public NumericValue2.Factory getYPositionFactory() {
        return this.yPositionFactory;
    }

    private NumericValue2 createYPosition() {
        if (this.yPosition != null) {
            throw new InvalidElementException("Only one <y> element can be added.");
        }
        this.yPosition = new NumericValue2();
        return this.yPosition;
    }

    public NumericValue2.Factory getWidthFactory() {
        return this.widthFactory;
    }

    private NumericValue2 createWidth() {
        if (this.width != null) {
            throw new InvalidElementException("Only one <w> element can be added.");
        }
        this.width = new NumericValue2();
        return this.width;
    }

    public NumericValue2.Factory getHeightFactory() {
        return this.heightFactory;
    }

    private NumericValue2 createHeight() {
        if (this.height != null) {
            throw new InvalidElementException("Only one <h> element can be added.");
        }
        this.height = new NumericValue2();
        return this.height;
    }

    public EffectContainer.EffectContainerBase getExtensionListHandler() {
        return this.extensionListHandler;
    }

    /**
     * The new container is an ExtensionList4, which matches the type that setExtensionList casts
     * to.
     */
    private EffectContainer createExtensionList() {
        if (this.extensionList != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        this.extensionList = new ExtensionList4();
        return this.extensionList;
    }

    private void setExtensionList(EffectContainer effectContainer) {
        // The cast means any EffectContainer that is not an ExtensionList4 fails here with a
        // ClassCastException, and the field is left unchanged.
        this.extensionList = (ExtensionList4) effectContainer;
    }

    public LayoutTarget getLayoutTarget() {
        return this.layoutTarget;
    }

    public ModeValue getXMode() {
        return this.xMode;
    }

    public ModeValue getYMode() {
        return this.yMode;
    }

    public ModeValue getWMode() {
        return this.wMode;
    }

    public ModeValue getHMode() {
        return this.hMode;
    }

    public NumericValue2 getXPosition() {
        return this.xPosition;
    }

    public NumericValue2 getYPosition() {
        return this.yPosition;
    }

    public NumericValue2 getWidth() {
        return this.width;
    }

    public NumericValue2 getHeight() {
        return this.height;
    }

    /**
     * The field is returned typed as EffectContainer, the same type that the factory and the
     * callback use.
     */
    public EffectContainer getExtensionList() {
        return this.extensionList;
    }

    /**
     * An abstract base with no members that names a handler type for this element.
     */
    public abstract static class ElementHandler extends ElementBase {
    }

    /**
     * Subclasses supply create, which returns a ManualLayout.
     */
    public abstract static class ElementFactory extends ElementBase {
        public abstract ManualLayout create();
    }
}
