/*
 * Holds a timing element's optional tnLst, bldLst and extLst children as a Matrix, a BuildList and
 * an ExtensionList2. readContent walks the child elements and builds each one from the reader, and
 * write emits whichever children are non-null in that fixed order. initChildren wires factory and
 * setter callbacks to private methods so outside code can create or replace a child. Creating a
 * child through a factory is refused when that child already exists.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.base.collections.StringSwitchMap;
import com.belvovio.comparison.internal.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.base.system.InvalidOperationException;
import com.belvovio.comparison.internal.spreadsheet.base.system.StringHelper;
import com.belvovio.comparison.internal.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.base.system.xml.XmlWriter;

/**
 * Represents time-related properties on the slide.
 * Child elements: the time node list (tnLst), the build list (bldLst) and the extension list (extLst).
 */
public class Timing extends FormElementBase
{
    @Override
    protected void readContent(XmlReader xmlReader)
    {
        // Remembering the start tag's local name lets the loop stop at its matching end tag rather
        // than at the first end tag of any child.
        String startLevel;
        startLevel = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // A self-closing element has no children and no end tag, so reading on would consume the
        // parent's content.
        if (xmlReader.isEmptyElement())
            return;

        // Set after skip(), which already leaves the reader on the following node. The next pass
        // must therefore not call read() again, or that node would be lost, and the isEof check
        // ends the loop if skip() reached the end.
        boolean skipAdvancement = false;

        // node type 1 is a start element, 15 an end element
        while (skipAdvancement && !xmlReader.isEof() || xmlReader.read())
        {
            skipAdvancement = false;

            if (xmlReader.getNodeType() == 15 && StringHelper.areEqual(xmlReader.getLocalName(), startLevel))
                break;

            if (xmlReader.getNodeType() != 1)
                continue;

            // CHILD_NAMES gives 0 for tnLst, 1 for bldLst and 2 for extLst; for example <bldLst>
            // yields 1 and is parsed into a new BuildList, while names outside the map reach
            // default.
            int idx = CHILD_NAMES.of(xmlReader.getLocalName());
            switch (idx)
            {
                case 0:
                    // A repeated tnLst while reading replaces the earlier one; the once-only rule
                    // is enforced only by createTnList.
                    tnList = new Matrix(xmlReader);
                    break;
                case 1:
                    buildList = new BuildList(xmlReader);
                    break;
                case 2:
                    extList = new ExtensionList2(xmlReader);
                    break;
                default:
                    // Skipping the whole unknown subtree keeps its nested start tags from being
                    // matched against CHILD_NAMES.
                    xmlReader.skip();
                    skipAdvancement = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader)
    {
        // No attributes to read.
    }

    /**
     * Initializes a new instance of the Timing class.
     * @param xmlReader The xml reader positioned at the element's start tag.
     */
    public Timing(XmlReader xmlReader)
    {
        readElement(xmlReader);
    }

    /**
     * Initializes a new instance of the Timing class.
     */
    public Timing()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Does nothing.

    }

    @Override
    protected void initChildren()
    {
        // Each callback delegates to a private method of this instance, so a child created or set
        // through it lands in the same field that write() later emits.
        tnListFactory = new Matrix.TimeNodeListSupplier()
        {
            @Override
            public Matrix create()
            {
                return createTnList();
            }
        };

        tnListSetter = new Matrix.TimeNodeListSetter()
        {
            @Override
            public void set(Matrix tnList)
            {
                setTnList(tnList);
            }
        };

        buildListFactory = new BuildList.BuildListFactory()
        {
            @Override
            public BuildList create()
            {
                return createBuildList();
            }
        };

        buildListSetter = new BuildList.BuildListVisitor()
        {
            @Override
            public void visit(BuildList buildList)
            {
                setBuildList(buildList);
            }
        };

        extListFactory = new EffectContainer.EffectContainerFactory()
        {
            @Override
            public EffectContainer create()
            {
                return createExtList();
            }
        };

        // The ext-list setter is an EffectContainerBase whose copyFrom stores the given container
        // as this element's extension list.
        extListSetter = new EffectContainer.EffectContainerBase()
        {
            @Override
            public void copyFrom(EffectContainer extList)
            {
                setExtList(extList);
            }
        };
    }

    @Override
    protected void initLinks()
    {
        // Does nothing.

    }

    @Override
    public void write(String outerTag, XmlWriter xmlWriter, String xmlns)
    {
        xmlWriter.writeStartElement(outerTag, xmlns, null);
        // Children are written only when present, and in tnLst, bldLst, extLst order regardless of
        // the order they were read or set in.
        if (tnList != null)
        {
            tnList.write("p", xmlWriter, "tnLst");
        }

        if (buildList != null)
        {
            buildList.write("p", xmlWriter, "bldLst");
        }

        if (extList != null)
        {
            extList.write("p", xmlWriter, "extLst");
        }

        xmlWriter.writeEndElement();
    }

    private Matrix.TimeNodeListSupplier tnListFactory;

    public Matrix.TimeNodeListSupplier getTnListFactory()
    {
        return tnListFactory;
    }

    private Matrix.TimeNodeListSetter tnListSetter;

    public Matrix.TimeNodeListSetter getTnListSetter()
    {
        return tnListSetter;
    }

    /**
     * Stores the new empty Matrix and returns it so the caller fills it in place; a second call
     * throws InvalidOperationException unless the setter has first cleared the field with null.
     */
    private Matrix createTnList()
    {
        if (tnList != null)
            throw new InvalidOperationException("Only one <tnLst> element can be added.");
        tnList = new Matrix();
        return tnList;
    }

    private void setTnList(Matrix tnList)
    {
        this.tnList = tnList;
    }

    private BuildList.BuildListFactory buildListFactory;

    public BuildList.BuildListFactory getBuildListFactory()
    {
        return buildListFactory;
    }

    private BuildList.BuildListVisitor buildListSetter;

    public BuildList.BuildListVisitor getBuildListSetter()
    {
        return buildListSetter;
    }

    /**
     * Applies the same once-only rule as createTnList, here to the build list.
     */
    private BuildList createBuildList()
    {
        if (buildList != null)
            throw new InvalidOperationException("Only one <bldLst> element can be added.");
        buildList = new BuildList();
        return buildList;
    }

    private void setBuildList(BuildList buildList)
    {
        this.buildList = buildList;
    }

    private EffectContainer.EffectContainerFactory extListFactory;

    private EffectContainer.EffectContainerBase extListSetter;
    public EffectContainer.EffectContainerBase getExtListSetter()
    {
        return extListSetter;
    }

    private EffectContainer createExtList()
    {
        if (extList != null)
            throw new InvalidOperationException("Only one <extLst> element can be added.");
        // The field is typed ExtensionList2, so the created container is that subclass even though
        // callers see it as an EffectContainer.
        extList = new ExtensionList2();
        return extList;
    }

    private void setExtList(EffectContainer extList)
    {
        // Any EffectContainer that is not an ExtensionList2 fails this cast with
        // ClassCastException; null passes and clears the list.
        this.extList = (ExtensionList2)extList;
    }

    // The <tnLst> element
    private Matrix tnList;

    /**
     * Gets the time node list (the tnLst element).
     */
    public Matrix getTnList()
    {
        return tnList;
    }

    // The <bldLst> element
    private BuildList buildList;

    /**
     * Gets the build list (the bldLst element).
     */
    public BuildList getBuildList()
    {
        return buildList;
    }

    // The <extLst> element
    private ExtensionList2 extList;

    /**
     * Gets the extension list (the extLst element).
     */
    public EffectContainer getExtList()
    {
        return extList;
    }

    /**
     * The index order here must match the case labels in readContent.
     */
    private static final StringSwitchMap CHILD_NAMES = new StringSwitchMap("tnLst", "bldLst", "extLst");

    /**
     * Base class for Timing types.
     */
    public static abstract class TimingBase extends ElementBase
    {
    }

    /**
     * Base class for creating Timing instances.
     */
    public static abstract class TimingFactory extends ElementBase
    {
        /**
         * Creates a Timing instance.
         */
        public abstract Timing create();
    }
}
