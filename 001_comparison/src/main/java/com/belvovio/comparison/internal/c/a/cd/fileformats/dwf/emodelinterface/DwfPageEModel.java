/*
 * Builds a drawing page from one WhipElementList section whose element groups hold shapes tagged
 * by a code and carrying a stream. buildDrawables makes four passes over those groups. It reads
 * object definitions, and when none are found it combines a content definition with a content
 * presentation instead. It then reads markup scene nodes, and finally decodes every graphics
 * stream into drawables while recording the page state. The definitions, markup nodes and page
 * state are kept in fields, and getContent runs buildDrawables lazily until a page state has been
 * recorded. Each shape and group iterator is disposed in a finally block when it implements
 * Disposable.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.emodelinterface;

import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfLoadOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfPage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.internal.contentdefinition.DefinitionFactory;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementList;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.core.cad.formats.scene.NodeFactory;
import com.belvovio.comparison.internal.imaging.core.cad.formats.scene.SceneNode;
import com.belvovio.comparison.internal.c.a.cd.internal.objectdefinition.DrawableCollector;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.tree.TreeItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Matrix3Shading;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.DwfWhipReader;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

/**
 * Dwf page for emodel support
 */
public class DwfPageEModel extends DwfPage {
    /**
     * WhipElementList object
     */
    private WhipElementList section;
    /**
     * Page state read together with the drawables
     */
    private Matrix3Shading content;
    /**
     * Set only by setContent, so it stays false when no graphics stream was found, and then every
     * getContent call runs all four passes again.
     */
    private boolean contentLoaded;

    /**
     * Initializes a new instance of the {@link DwfPageEModel} class.
     *
     * @param sectionSpace The section space.
     * @param loadOptions  LoadOptions.
     */
    DwfPageEModel(WhipElementList sectionSpace, LoadOptions2 loadOptions) {
        super(loadOptions);
        // Checked before any use, because the next lines read units and name from the section and
        // buildDrawables iterates it.
        if (sectionSpace == null) {
            throw new ArgumentNullException2("sectionSpace");
        }

        this.section = sectionSpace;
        // The unit type is chosen by the name of the section's units, and the page name copies the
        // section name.
        this.setUnitTypeByName(this.section.getUnits().getName());
        this.setName(this.section.getName());
    }

    /**
     * Creates a page for the specified section space.
     *
     * @param sectionSpace The section space.
     * @param loadOptions  LoadOptions.
     * @return The {@link DwfPageEModel}.
     */
    public static DwfPageEModel create(WhipElementList sectionSpace, LoadOptions2 loadOptions) {
        // Behaves like the package-private constructor, including the ArgumentNullException2 when
        // sectionSpace is null.
        return new DwfPageEModel(sectionSpace, loadOptions);
    }

    /**
     * Gets whether camera fields clipping is applied.
     */
    public final boolean getSizeEstimator() {
        // The options are only consulted when they are DwfLoadOptions; with any other or missing
        // options asType gives null and the answer is false.
        DwfLoadOptions dwfLoadOptions = TypeUtils.asType(this.getOptions(), DwfLoadOptions.class);
        if (dwfLoadOptions == null) {
            return false;
        }
        return dwfLoadOptions.getApplyCameraFieldsClip();
    }

    /**
     * Gets a type of graphics.
     *
     * @return List of string "3d streaming graphics"
     */
    public static ItemCollection<String> getGraphicsTypes() {
        // Builds a fresh one-element collection on each call; buildDrawables uses item 0 as the
        // code that marks graphics streams.
        String[] temp = {"3d streaming graphics"};
        return ArrayUtils.toCollection(temp);
    }

    /**
     * The object definition collection.
     */
    private TreeItem[] objectsDefinitionCollection;

    /**
     * Gets the object definition collection.
     *
     * @return The object definition collection.
     */
    final TreeItem[] getObjectsDefinitionCollection_internalized() {
        // Null until buildDrawables finds definitions; the array is then handed to each
        // DwfWhipReader in the last pass.
        return objectsDefinitionCollection;
    }

    /**
     * Sets the object definition collection.
     *
     * @param value The object definition collection.
     */
    private void setObjectsDefinitionCollection(TreeItem[] value) {
        objectsDefinitionCollection = value;
    }

    /**
     * The markup content collection.
     */
    private CadCollection<SceneNode> sizeEstimator;

    /**
     * Gets the markup content collection.
     *
     * @return The markup content collection.
     */
    final CadCollection<SceneNode> getMarkupContentCollection() {
        // Returns the scene nodes read from the markup content presentation stream, kept in the
        // sizeEstimator field. It is null before buildDrawables runs or when no such stream
        // exists.
        return sizeEstimator;
    }

    /**
     * Sets the markup content collection.
     *
     * @param value The markup content collection.
     */
    private void setSizeEstimator(CadCollection<SceneNode> value) {
        sizeEstimator = value;
    }

    /**
     * Gets the content.
     *
     * @return The content.
     */
    public final Matrix3Shading getContent() {
        // On a call with nothing loaded, this runs the whole build, which also refreshes the
        // definitions and markup nodes; the drawable list it returns is discarded here.
        if (!contentLoaded) {
            buildDrawables();
        }
        return this.content;
    }

    /**
     * Sets the content.
     *
     * @param value Page state.
     */
    private void setContent(Matrix3Shading value) {
        // The flag is raised even when value is null, so a page whose reader had no page state is
        // not rebuilt on later calls.
        contentLoaded = true;
        this.content = value;
    }

    /**
     * Gets a object definition name.
     *
     * @return "object definition" string
     */
    private String getObjectDefinitionName() {
        // These four names, together with the graphics type, are the codes compared against each
        // shape's code to pick which stream feeds which reader.
        return "object definition";
    }

    /**
     * Gets a content definition name.
     *
     * @return "content definition" string
     */
    private String getContentDefinitionName() {
        return "content definition";
    }

    /**
     * Gets a content presentation name.
     *
     * @return "content presentation"
     */
    private String getContentPresentationName() {
        return "content presentation";
    }

    /**
     * Gets a markup content presentation name.
     *
     * @return "markup content presentation"
     */
    private String getMarkupContentPresentationName() {
        return "markup content presentation";
    }

    /**
     * Loads the content.
     *
     * @return The list of raw drawables.
     */
    @Override
    public ItemList<DwfWhipDrawable> buildDrawables() {
        // One iterator variable serves all four passes, and each pass takes a new iterator from
        // the section.
        Iterator<WhipShapeCollection> groupIterator;

        ItemList<DwfWhipDrawable> rawDrawables = new ItemList<DwfWhipDrawable>();

        // Read object definitions
        groupIterator = this.section.getElements().iterator();
        try {
            while (groupIterator.hasNext()) {
                Iterator<WhipShape> shapeIterator = groupIterator.next().iterator();
                try {
                    while (shapeIterator.hasNext()) {
                        WhipShape whipShape = shapeIterator.next();
                        // The loop does not stop at a match, so when several shapes qualify, the
                        // last one's definitions replace the earlier ones.
                        if (StringUtils.author(whipShape.getCode(), this.getObjectDefinitionName()) && whipShape.getStream() != null) {
                            // Rewinds the stream to its start, because a previous build or reader
                            // may have left its position elsewhere.
                            whipShape.getStream().seek(0L, 0);
                            this.setObjectsDefinitionCollection(
                                    DrawableCollector.collectDrawables(whipShape.getStream()));
                        }
                    }
                } finally {
                    // Disposal happens even when reading throws, and only for iterators that
                    // implement Disposable.
                    if (TypeUtils.isType(shapeIterator, Disposable.class)) {
                        ((Disposable) shapeIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isType(groupIterator, Disposable.class)) {
                ((Disposable) groupIterator).dispose();
            }
        }

        // Otherwise read object definitions from content definition and presentation
        if (this.getObjectsDefinitionCollection_internalized() == null) {
            // Reached only when no object definition stream was found. The two streams are kept
            // across groups, so they may come from different groups.
            InputSource2 contentDefinition = null;
            InputSource2 contentPresentation = null;

            groupIterator = this.section.getElements().iterator();
            try {
                while (groupIterator.hasNext()) {
                    Iterator<WhipShape> shapeIterator = groupIterator.next().iterator();
                    try {
                        while (shapeIterator.hasNext()) {
                            WhipShape whipShape = shapeIterator.next();
                            if (StringUtils.author(whipShape.getCode(), this.getContentDefinitionName()) &&
                                    whipShape.getStream() != null) {
                                whipShape.getStream().seek(0L, 0);
                                contentDefinition = whipShape.getStream();
                            }

                            if (StringUtils.author(whipShape.getCode(), this.getContentPresentationName()) &&
                                    whipShape.getStream() != null) {
                                whipShape.getStream().seek(0L, 0);
                                contentPresentation = whipShape.getStream();
                            }
                            // Definitions are read as soon as both streams are known. For example,
                            // a definition in group one and a presentation in group two lead to a
                            // read at the matching shape in group two.
                            if (contentDefinition != null && contentPresentation != null) {
                                this.setObjectsDefinitionCollection(DefinitionFactory.readDefinitions(contentDefinition,
                                        contentPresentation));
                                // This break leaves only the shape loop; the check after the
                                // finally block is what stops the group loop.
                                break;
                            }
                        }
                    } finally {
                        if (TypeUtils.isType(shapeIterator, Disposable.class)) {
                            ((Disposable) shapeIterator).dispose();
                        }
                    }
                    // Stops the group scan once definitions exist, so later groups are not
                    // searched.
                    if (this.getObjectsDefinitionCollection_internalized() != null) {
                        break;
                    }
                }
            } finally {
                if (TypeUtils.isType(groupIterator, Disposable.class)) {
                    ((Disposable) groupIterator).dispose();
                }
            }
        }

        // Read markup content
        groupIterator = this.section.getElements().iterator();
        try {
            while (groupIterator.hasNext()) {
                Iterator<WhipShape> shapeIterator = groupIterator.next().iterator();
                try {
                    while (shapeIterator.hasNext()) {
                        WhipShape whipShape = shapeIterator.next();
                        // As with definitions, a later markup stream overwrites the nodes taken
                        // from an earlier one.
                        if (StringUtils.author(whipShape.getCode(), this.getMarkupContentPresentationName()) &&
                                whipShape.getStream() != null) {
                            whipShape.getStream().seek(0L, 0);
                            this.setSizeEstimator(NodeFactory.createNodes(whipShape.getStream()));
                        }
                    }
                } finally {
                    if (TypeUtils.isType(shapeIterator, Disposable.class)) {
                        ((Disposable) shapeIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isType(groupIterator, Disposable.class)) {
                ((Disposable) groupIterator).dispose();
            }
        }

        // Read drawables
        groupIterator = this.section.getElements().iterator();
        try {
            while (groupIterator.hasNext()) {
                Iterator<WhipShape> shapeIterator = groupIterator.next().iterator();
                try {
                    while (shapeIterator.hasNext()) {
                        WhipShape whipShape = shapeIterator.next();
                        // Every shape whose code matches the graphics type and that has a stream
                        // is decoded, and its drawables are appended to the same list.
                        if (StringUtils.author(whipShape.getCode(), this.getGraphicsTypes().get_Item(0)) && whipShape.getStream() != null) {
                            DwfWhipReader dwfWhipReader = new DwfWhipReader(whipShape.getStream());
                            // The reader receives the definitions from the earlier passes, so
                            // those passes must run first.
                            dwfWhipReader.setDrawables(ArrayUtils.toCollection(this.getObjectsDefinitionCollection_internalized()));
                            CadCollection<DwfWhipDrawable> drawables = dwfWhipReader.readDrawables();
                            // A default Transform2 is used when the reader produced no page state;
                            // otherwise the matrix comes from that state.
                            Transform2 initalMatrix = new Transform2();
                            if (dwfWhipReader.getPageState() != null) {
                                initalMatrix = dwfWhipReader.getPageState().createMatrix();
                            }

                            Iterator<DwfWhipDrawable> drawableIterator = drawables.iterator();
                            try {
                                while (drawableIterator.hasNext()) {
                                    DwfWhipDrawable rawDrawable = drawableIterator.next();
                                    // Only curve drawables get the page matrix; other drawables
                                    // are added unchanged.
                                    CurveDrawable rd = TypeUtils.asType(rawDrawable, CurveDrawable.class);
                                    if (rd != null) {
                                        rd.setTransform(initalMatrix);
                                    }

                                    rawDrawables.addItem(rawDrawable);
                                }
                            } finally {
                                if (TypeUtils.isType(drawableIterator, Disposable.class)) {
                                    ((Disposable) drawableIterator).dispose();
                                }
                            }

                            // With several graphics streams, the page state of the last one is
                            // kept as the content.
                            this.setContent(dwfWhipReader.getPageState());
                        }
                    }
                } finally {
                    if (TypeUtils.isType(shapeIterator, Disposable.class)) {
                        ((Disposable) shapeIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isType(groupIterator, Disposable.class)) {
                ((Disposable) groupIterator).dispose();
            }
        }

        // The list is built anew on each call and not stored; only the definitions, markup nodes
        // and page state persist on the page.
        return rawDrawables;
    }
}
