/*
 * Wraps one page object of a PDF document and exposes its boxes, rotation, parsed contents,
 * resources, annotations and optional-content layers. Most of these are built lazily and cached in
 * fields that dispose clears. After dispose, every member that calls ensureOpen throws. A layout
 * pass starts at processPages, which calls layoutPage repeatedly. Each layoutPage call fires the
 * registered page actions, then lays out the page image, the flowing clip content (in one or
 * several columns), the body frame and the sidebar frame into one element list, and appends that
 * list to the content writer. When content overflows, insertNextPage creates the following page,
 * copyStateTo seeds it, and the loop continues on it. Other paths add images with
 * appendStreamContent, paint a pagination background artifact, rebuild annotations into contents,
 * and mark and sweep unused resources.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.impl.OperandResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.bounds.BoundsCalculator;
import com.belvovio.comparison.internal.c.a.pd.internal.color.ColorSpaceName;
import com.belvovio.comparison.internal.c.a.pd.internal.color.OperandList;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetRgbOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.contents.ContentRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.contents.PageContentsHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.core.ContentHost;
import com.belvovio.comparison.internal.c.a.pd.internal.core.ImageSource;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.core.PageRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ResultCollector;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.StateHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.fill.ReleaseOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderedItem;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.GeometryWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.ImageInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.imageio.ImageReader;
import com.belvovio.comparison.internal.c.a.pd.internal.marked.ArtifactEnd;
import com.belvovio.comparison.internal.c.a.pd.internal.marked.ArtifactOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.naming.ResourceNames;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.IndirectObjectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfContentStream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.operands.ContentOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.operands.PdfOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.DateValue;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageItem;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageObjectState;
import com.belvovio.comparison.internal.c.a.pd.internal.path.RectangleOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.raster.BackgroundBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.raster.IntSize;
import com.belvovio.comparison.internal.c.a.pd.internal.state.ExtGStateOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.state.RenderingIntentOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.surface.RasterSurface;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ActionBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.OperatorArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pd.operators.ClipPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.ColorOperator;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.InlineImage;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.OperatorHelper;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pd.operators.ShadingOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;
import com.belvovio.comparison.internal.c.a.pd.setup.RenderingSettings;

import java.awt.Color;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Implements Closeable so that try-with-resources ends in dispose; after that, guarded members
 * throw ObjectDisposedException.
 */
public final class Page2 implements ContentHost, Disposable, ResourceOwner, Closeable {
    private static final Logger logger = Log.getLogger(Page2.class.getName());
    private ImageElement pageState;
    private PageResources resourcesHolder;
    private AnnotationCollection annotationList;
    /**
     * Parsed content operators, built on first getContents from the page stream; releaseContents
     * and resetContents dispose it and drop it.
     */
    private ContentCollection contents = null;
    /**
     * Cached result of getPageMatrix; null means it must be recomputed. setBoxEntry, setRect,
     * setRotation and dispose reset it, because the matrix depends on the MediaBox and the
     * rotation.
     */
    private Matrix2 transformMatrix = null;
    private PageContents contentWriter = null;
    private TransparencyGroup pageLinks;
    private GraphicsState settings;
    private boolean disposed = false;
    private ArtifactCollection stamps;
    private ItemList<AnnotationEntry> layers;
    private ZOrderedCollection clipContent;
    private PageSettings pageSize;
    private PageCollection pageCollection;
    private PdfCryptEntries linkList;
    private PageRenderer pageRenderer;
    private ListTemplate columnLayout;
    private PageFrame bodyFrame;
    private PageFrame sidebarFrame;
    /**
     * The value -10000 means the limit has not been computed yet; layoutMainColumn checks for this
     * exact value before measuring the content bounds.
     */
    private double bottomLimit = -10000;
    private TextBuilder resourceNames = null;
    boolean autoCommit = true;
    /**
     * The value -1 means unknown. computePageNumber fills it in and checks it against the page
     * collection before trusting it; getCurrentPageIndex trusts it without a check.
     */
    private int cachedPageIndex = -1;
    private boolean processed;
    private boolean rotated;
    private double scale;
    private boolean transparent;
    private PdfDocumentBase.ActionCallback renderCallback;
    private boolean fixedContent;
    /**
     * Set by the listeners initializer below to a composite action. copyStateTo copies the same
     * reference to continuation pages, so their actions go to this page's list.
     */
    private PageAction changeListener;

    final boolean isDisposed() {
        return this.disposed;
    }

    final boolean isProcessed() {
        return this.processed;
    }

    final void setProcessed(boolean value) {
        this.processed = value;
    }

    public final boolean isRotated() {
        return this.rotated;
    }

    final double getScale() {
        return this.scale;
    }

    final void setScale(double value) {
        this.scale = value;
    }

    final boolean isTransparent() {
        return this.transparent;
    }

    final void setTransparent(boolean value) {
        this.transparent = value;
    }

    final PdfDocumentBase.ActionCallback getRenderCallback() {
        return this.renderCallback;
    }

    final void setRenderCallback(PdfDocumentBase.ActionCallback value) {
        this.renderCallback = value;
    }

    public final ImageElement getPageState() {
        return this.pageState;
    }

    /**
     * layoutPage lays this element out first, stretched to the full page size, so it sits beneath
     * the other laid-out content.
     */
    public final void setPageState(ImageElement value) {
        this.pageState = value;
        this.document.setDirty(true);
    }

    /**
     * Only seeds the cache; computePageNumber still confirms that the page at this index has the
     * same object number before it returns it.
     */
    void setCachedPageIndex(int cachedPageIndex) {
        this.cachedPageIndex = cachedPageIndex;
    }
    
    double getBottomLimit(){
        return bottomLimit;
    }
    
    void setBottomLimit(double value){
        bottomLimit = value;
    }
    
    boolean isFixedContent(){
        return fixedContent;
    }
    
    void setFixedContent(boolean value){
        fixedContent = value;
    }
    
    public ListTemplate getColumnLayout(){
        return columnLayout;
    }
    
    public void setColumnLayout(ListTemplate value){
        columnLayout = value;
    }
    
    public PageFrame getBodyFrame(){
        return bodyFrame;
    }
    
    public void setBodyFrame(PageFrame value){
        bodyFrame = value;
        document.setDirty(true);
    }
    
    /**
     * Linear scan that returns the first layer whose id matches under StringFormatter.matches, or
     * null when none does.
     */
    private AnnotationEntry findLayerById(String id) {
        for(AnnotationEntry oc : layers)
            if (StringFormatter.matches(oc.getId(), id))
                return oc;
        return null;
    }
    
    /**
     * Goes through buildLayers, so the first call loads and scans the layers and later calls reuse
     * the cached list.
     */
    public List<AnnotationEntry> getLayers() {
        return ItemList.toJava(this.buildLayers());
    }

    /**
     * Computed once and cached in layers; the early return covers both a list that has already
     * been built and one that loadLayers left empty. Content positions are counted from 1. When a
     * marked-content begin names a known layer, its position is stored with setPageNumber. At the
     * next marked-content end, the elements strictly between the two positions join the layer. For
     * example, a begin at position 3 and an end at position 7 add elements 4, 5 and 6.
     */
    ItemList<AnnotationEntry> buildLayers() {
        if (this.layers != null)
            return this.layers;
        this.layers = new ItemList<AnnotationEntry>();
        this.loadLayers();
        // Skips the content scan entirely when no layers were found.
        if (this.layers.size() == 0)
            return this.layers;
        int num1 = 1;
        AnnotationEntry entry1 = null;
        for(ContentElement cnt : this.getContents()) {
            if (TypeHelper.isInstance(cnt, BeginMarkedContent.class)) {
                entry1 = findLayerById(OperatorHelper.getActualText((BeginMarkedContent)TypeHelper.cast(cnt, BeginMarkedContent.class)));
                if (entry1 != null)
                    entry1.setPageNumber(num1);
            }
            // Only the most recent matching begin is tracked; it is cleared at every end, so a
            // later end with no tracked layer adds nothing.
            if (TypeHelper.isInstance(cnt, EndMarkedContent.class)) {
                if (entry1 != null)
                    for(int num3 = entry1.getPageNumber() + 1; num3 < num1; ++num3)
                        entry1.getElements().addItem(this.getContents().getElement(num3));
                entry1 = null;
            }
            ++num1;
        }
        return this.layers;
    }

    /**
     * Fills layers from two sources. The first is each entry of the Properties resource that the
     * catalog's optional-content Order array also lists. The second is each form XObject that
     * carries the nested dictionary chain checked below. For Properties layers, a count of the
     * marked-content begins that refer to each key then becomes that layer's index.
     */
    private void loadLayers() {
        Dictionary2<String, Integer> dictionary2 = new Dictionary2<String, Integer>();
        ArtifactFactory dict1 = this.getPropertiesDict();
        PdfArray el1 = this.document.engineDocument.getCatalog().getOptionalContent().getOrder();
        // Both the Order array and a Properties dictionary are required; if either is missing, no
        // Properties layers are created.
        if (el1 != null && dict1 != null) {
            ItemList list1 = el1.toList();
            for(String key : dict1.getKeys()) {
                PdfObject el2 = dict1.get(key);
                if (!list1.containsItem(el2))
                    continue;
                // The key is registered for counting before the empty-dictionary check, so empty
                // entries are still counted even though they get no layer.
                dictionary2.addItem(key, 0);
                ArtifactFactory dict2 = el2.asDictionary();
                if (dict2.getKeys().size() == 0)
                    continue;
                // The layer starts hidden, uses the entry's Name value as its second constructor
                // argument, and keeps a reference to its Properties entry.
                AnnotationEntry entry1 = new AnnotationEntry(key, dict2.get("Name").toString());
                entry1.setHidden(true);
                entry1.setPage(this);
                entry1.setDictionary(dict1.get(key));
                this.layers.addItem(entry1);
            }
        }
        if (this.getResources().dictionary.containsKey("XObject")) {
            ArtifactFactory dict3 = this.getResources().dictionary.get("XObject").asDictionary();
            for(String key : dict3.getKeys()) {
                ArtifactFactory dict4 = dict3.get(key).asDictionary();
                // Only XObjects whose dictionary has this nested chain become layers; their index
                // is fixed at 1 and fillLayer copies their elements from the form of the same
                // name.
                if (dict4.containsKey(""))
                {
                    ArtifactFactory dict5 = dict4.get("").asDictionary();
                    if (dict5.containsKey(""))
                    {
                        ArtifactFactory dict6 = dict5.get("").asDictionary();
                        AnnotationEntry entry1 = new AnnotationEntry(key, dict6.get("Name").toString());
                        entry1.setHidden(true);
                        entry1.setPage(this);
                        entry1.setDictionary(dict5.get(""));
                        entry1.setIndex(1);
                        this.fillLayer(entry1);
                        this.layers.addItem(entry1);
                    }
                }
            }
        }
        // The counting runs only when at least one Properties key was registered.
        if (dictionary2.size() > 0) {
            for(ContentElement el2 : this.getContents()) {
                if (TypeHelper.isInstance(el2, BeginMarkedContent.class)) {
                    PdfOperand l0k1 = OperandResolver.resolve(((BeginMarkedContent)TypeHelper.cast(el2, BeginMarkedContent.class)).getProperties()).getOperand();
                    // Only resolved operands of kind 6 are counted, and only when their string
                    // value is one of the registered keys.
                    if (l0k1.kind == 6 && dictionary2.containsKey(l0k1.getStringValue()))
                        dictionary2.set_Item(l0k1.getStringValue(), dictionary2.get_Item(l0k1.getStringValue()) + 1);
                }
            }
            for(AnnotationEntry entry1 : this.layers) {
                // The one-element array serves as the out parameter of tryGetValue.
                Integer[] numArray1 = { 0 };
                boolean flag1 = dictionary2.tryGetValue(entry1.getId(), numArray1);
                int num2 = numArray1[0];
                // Layers whose id was not counted, such as the XObject layers, keep the index they
                // already have.
                if (flag1)
                    entry1.setIndex(num2);
            }
        }
    }

    /**
     * Returns the Properties subdictionary of the page resources, or null when there is none;
     * loadLayers checks for null.
     */
    final ArtifactFactory getPropertiesDict(){
        if (this.getResources().dictionary.containsKey("Properties"))
            return this.getResources().dictionary.get("Properties").asDictionary();
        else
            return null;
    }
    
    /**
     * Does not trigger loading; it is true only after buildLayers has run and found at least one
     * layer.
     */
    final boolean hasLayers() {
        return this.layers != null && this.layers.size() > 0;
    }
    
    public PageFrame getSidebarFrame() {
        return sidebarFrame;
    }

    public void setSidebarFrame(PageFrame value){
        sidebarFrame = value;
        ((Document2)document).setDirty(true);
    }
    
    /**
     * Created lazily, and the document is marked dirty when the empty collection is created. The
     * same collection object is shared with continuation pages through copyStateTo.
     */
    public ZOrderedCollection getClipContent(){
        if (clipContent == null) {
            clipContent = new ZOrderedCollection();
            ((Document2)document).setDirty(true);
        }
        return clipContent;
    }
    
    public void setClipContent(ZOrderedCollection value){
        clipContent = value;
    }
    
    PageCollection getPageCollection() {
        return this.pageCollection;
    }

    void setPageCollection(PageCollection value) {
        this.pageCollection = value;
    }

    /**
     * Created lazily with default settings, so callers never receive null.
     */
    public PageSettings getPageSize() {
        if (pageSize == null)
            pageSize = new PageSettings();
        return pageSize;
    }

    public void setPageSize(PageSettings value) {
        this.pageSize = value;
    }

    /**
     * Because && binds tighter than ||, this is true either when the annotation wrapper has
     * already been built (even if it is empty) or when the page state has a non-empty Annots
     * entry.
     */
    final boolean hasAnnotations() {
        return this.annotationList != null || this.pageObject.getState().getAnnots() != null && this.pageObject.getState().getAnnots().getCount() > 0;
    }

    /**
     * Copies the contents of the form XObject named by the layer id into the layer; nothing
     * happens when no such form exists.
     */
    private void fillLayer(AnnotationEntry dp1) {
        FormXObject el1 = this.getResources().getXForms().getByName(dp1.getId());
        if (el1 != null) {
            for(ContentElement el2 : el1.getContents())
                dp1.getElements().addItem(el2);
        }
    }

    /**
     * Seeds the continuation page m from this page. Resources are imported into m's document and
     * replace m's Resources entry. Page size and frames are deep-cloned, while page collection,
     * column layout, clip content and change listener are shared. The rect is set after the page
     * size and stays independent of it.
     */
    private void copyStateTo(Page2 m) {
        ArtifactFactory dict1 = TypeHelper.cast(pageObject, PdfObject.class).asDictionary();
        ArtifactFactory dict2 = null;
        if (dict1.containsKey("Resources"))
            dict2 = dict1.get("Resources").asDictionary();
        if (dict2 != null) {
            PdfObject el1 = m.document.getObjectImporter().importObject(dict2);
            TypeHelper.cast(m.getPageObject(), PdfObject.class).asDictionary().replace("Resources", el1);
        }
        m.setPageCollection(this.getPageCollection());
        m.setColumnLayout(this.getColumnLayout());
        m.setPageSize(TypeHelper.cast(this.getPageSize().deepClone(), PageSettings.class));
        m.setRect(this.getRect());
        if (this.getBodyFrame() != null)
            m.setBodyFrame(TypeHelper.cast(this.getBodyFrame().deepClone(), PageFrame.class));
        if (this.getSidebarFrame() != null)
            m.setSidebarFrame(TypeHelper.cast(this.getSidebarFrame().deepClone(), PageFrame.class));
        // Stamps whose form dictionary has a StampId entry are not carried over; all other stamps
        // are added to m.
        for (Iterator stampIterator = this.getStamps().iterator(); stampIterator.hasNext();) {
            PageStamp ps = (PageStamp) stampIterator.next();
            if (ps.getForm() != null && ps.getForm().engineObj.asDictionary().containsKey("StampId"))
                continue;
            m.getStamps().addArtifact(ps);
        }
        // Forms are disabled while fields move between pages, and the previous enabled flag is
        // restored afterwards.
        boolean flag1 = this.document.getForms().isEnabled();
        this.document.getForms().setEnabled(false);
        for(FormField bs : this.document.getForms().getFields()) {
            // Fields assigned to a page number different from this page's are removed and re-added
            // under m's page number.
            if (bs.getAssignedPageIndex().hasValue() && (this.getPageNumber() != ((Integer)bs.getAssignedPageIndex().getValue()).intValue())) {
                this.document.getForms().removeField(bs);
                this.document.getForms().addField(bs, m.getPageNumber());
            }
        }
        this.document.getForms().setEnabled(flag1);
        // m receives the same collection object, not a copy; each Paragraph in it is re-attached
        // to m so the next layout pass refers to the new page.
        m.setClipContent(this.getClipContent());
        if (m.getClipContent() != null) {
            Iterator iterator = m.getClipContent().iterator();
            while (iterator.hasNext()) {
                Paragraph hs1 = TypeHelper.cast((BaseElement) iterator.next(), Paragraph.class);
                if (hs1 != null)
                    hs1.attachPage(m);
            }
        }
        m.changeListener = this.changeListener;
    }

    /**
     * Returns null when neither clip content nor sidebar items remain. Otherwise it inserts a page
     * right after m and copies m's state to it. When the clip content is empty, the sidebar frame
     * must be non-null, because getItems is then called on it.
     */
    static Page2 insertNextPage(Page2 m) {
        if (m.getClipContent().getCount() <= 0 && m.getSidebarFrame().getItems().getCount() <= 0)
            return null;
        Page2 m1 = m.getPageCollection().insertNewPage(m.getPageNumber() + 1);
        m.copyStateTo(m1);
        return m1;
    }

    /**
     * Serializes the page through the document's createStream and returns the bytes.
     */
    public byte[] getBytes() {
        return this.buildStream().toByteArray();
    }

    MemoryStream buildStream() {
        return document.createStream(this);
    }
    
    public PageObject getPageObject() {
        return pageObject;
    }

    public void setPageObject(PageObject value) {
        this.pageObject = value;
    }

    /**
     * Runs the layout with its flag set, moves the produced elements into the caller's list, and
     * clears the layout's output so they are not appended twice.
     */
    private void moveElements(ParagraphLayout q, ItemList<ContentElement> elements) {
        q.layout(true);
        elements.addRange(q.getOutputList());
        q.getOutputList().clear();
    }
    
    private void moveFrameElements(PageFrame frame, ItemList<ContentElement> elements) {
        if (frame == null)
            return;
        moveElements(frame.getParent(), elements);
    }

    /**
     * Writes the pending output of the body and sidebar frame layouts to the content writer. When
     * both frames exist, the sidebar layout is marked complete first. The elements are framed by a
     * SaveState/RestoreState pair so their graphics-state changes do not leak into the following
     * content. Nothing is written when neither frame produced elements.
     */
    void flushFrames() {
        ItemList<ContentElement> list1 = new ItemList<ContentElement>();
        if (getBodyFrame() != null && getSidebarFrame() != null)
            getSidebarFrame().getParent().setComplete(true);
        moveFrameElements(getBodyFrame(), list1);
        moveFrameElements(getSidebarFrame(), list1);
        if (list1.size() > 0) {
            this.getContentWriter().setOpening(new SaveState());
            this.getContentWriter().setClosing(new RestoreState());
            this.getContentWriter().append(list1);
            this.getContentWriter().flush();
            list1.clear();
        }
    }

    /**
     * Leaves the page boxes alone when the size is the default and neither dimension was changed.
     * Landscape swaps the dimensions: width 595 and height 842 give CropBox and MediaBox
     * 0,0,842,595.
     */
    void applyPageSize(){
        if (getPageSize().isDefaultSize() && !getPageSize().isWidthChanged() && !getPageSize().isHeightChanged())
            return;
        DoubleRectangle rect;
        if (getPageSize().isLandscape())
            rect = new DoubleRectangle(0, 0, getPageSize().getHeight(), getPageSize().getWidth());
        else
            rect = new DoubleRectangle(0, 0, getPageSize().getWidth(), getPageSize().getHeight());
        setCropBox(rect);
        setRect(rect);
    }
    
    /**
     * Returns at once unless the frame is hidden. The layout is first tried on a deep clone, so
     * the fit test leaves q unchanged. If the clone reports false, or clip content is still
     * pending, the sidebar overflows to the next page held in mRef[0].
     */
    private static void layoutSidebar(Page2 m, Page2[] mRef, ParagraphLayout q, PageFrame frame, double uw, double uh, ItemList<ContentElement> elements) {
        if (!frame.isHidden())
            return;
        ParagraphLayout qCopy = TypeHelper.cast(q.deepClone(), ParagraphLayout.class);
        m.setMarked(false);
        if (!qCopy.layout() || m.getClipContent().getCount() > 0) {
            // No next page exists yet: one is created, and its sidebar takes over this frame's
            // vertical offset and the items the clone left.
            if (mRef[0] == null) {
                mRef[0] = insertNextPage(m);
                mRef[0].getSidebarFrame().setOffsetY(frame.getOffsetY());
                mRef[0].getSidebarFrame().setItems(qCopy.getContents());
            }
            else {
                // A next page already exists: a second clone starts at the page height minus the
                // top margin minus 5, with the next sidebar's items added in front, to check
                // whether they fit. With height 842 and top margin 72, the cursor starts at 765.
                mRef[0].getSidebarFrame().setItems(qCopy.getContents());
                ParagraphLayout qNext = TypeHelper.cast(q.deepClone(), ParagraphLayout.class);
                qNext.setCursorY(m.getPageSize().getHeight() - m.getPageSize().getMargin().getTop() - 5);
                qNext.addLeadingElements(TypeHelper.cast(mRef[0].getSidebarFrame().getItems().deepClone(), ZOrderedCollection.class));
                // If they do not fit, the next sidebar starts at the top position with this
                // frame's height and the next page is marked. Otherwise its offset is the top
                // position minus the remaining height; for example 765 minus 300 gives 465.
                if (!qNext.layout()) {
                    mRef[0].getSidebarFrame().setOffsetY(mRef[0].getPageSize().getHeight() - mRef[0].getPageSize().getMargin().getTop() - 5);
                    mRef[0].getSidebarFrame().setHeightValue(frame.getHeightValue());
                    mRef[0].setMarked(true);
                }
                else
                    mRef[0].getSidebarFrame().setOffsetY(m.getPageSize().getHeight() - m.getPageSize().getMargin().getTop() - 5 - qNext.getAvailableHeight());
            }
        }
        // The frame's own layout q1 uses the frame's margins with top and bottom set to zero and
        // is stored on the frame. Its bottom position is the frame height plus the bottom margin.
        BoxInsets h1 = TypeHelper.cast(frame.getMargin().deepClone(), BoxInsets.class);
        h1.setTop(0);
        h1.setBottom(0);
        ParagraphLayout q1 = new ParagraphLayout(
                m, 
                frame.getContentItems(), 
                new ItemList<ContentElement>(), 
                uw, 
                uh, 
                h1, 
                0, 
                frame.getHeightValue() + frame.getMargin().getBottom(),
                true, 
                false, 
                true, 
                true,
                TextAlignment2.Left,
                false,
                VerticalAlignment.Top, 
                0, 
                null);
        q.layout();
        frame.setOffsetX(0);
        frame.setLayout(q1);
        elements.addRange(q.getOutputList());
    }

    /**
     * Does nothing for a null image. Otherwise the image is fixed to exactly uw by uh and laid out
     * alone with zero margins, its origin at innerLeft and innerBottom. The result goes into the
     * caller's element list.
     */
    static void layoutImage(ImageElement o, double uw, double uh, double innerLeft, double innerBottom, ItemList<ContentElement> elements, Page2 m) {
        if (o == null)
            return;
        ZOrderedCollection fl1 = new ZOrderedCollection();
        fl1.add(o);
        o.setFixWidth(uw);
        o.setFixHeight(uh);
        new ParagraphLayout(
                m,
                fl1,
                elements,
                uw, 
                uh, 
                new BoxInsets(), 
                innerLeft, 
                innerBottom, 
                true, 
                false, 
                true,
                false,
                TextAlignment2.Left, 
                false, 
                VerticalAlignment.Top, 
                0, 
                null).layout();    
    }

    /**
     * Returns the next page to lay out, or null when layout is finished. A width or height whose
     * raw bits are zero (positive zero only) returns null before any content is touched. uw and uh
     * come from getMediaBoxRect, which is the union of MediaBox and CropBox.
     */
    static Page2 layoutPage(Page2 m) {
        RenderingSettings.ensureLoaded();
        if (Double.doubleToRawLongBits(m.getPageSize().getHeight()) == 0L
                || Double.doubleToRawLongBits(m.getPageSize().getWidth()) == 0L)
            return null;        
        ItemList<ContentElement> elements = new ItemList<ContentElement>();
        Page2 next = null;

        double uw = m.getMediaBoxRect().getWidth();
        double uh = m.getMediaBoxRect().getHeight();
        try {
            // Order matters: actions run first so they can change the page before layout. The page
            // image is then laid out at the bottom of the stack, before any clip content.
            fireActions(m);
            layoutImage(m.getPageState(), uw, uh, 0, uh, elements, m);
            // Clip content flows into columns only when a column layout with more than one column
            // is set; otherwise it flows into the single main column.
            if (m.getClipContent().getCount() > 0) {
                if (m.getColumnLayout() != null &&  m.getColumnLayout().getColumns().getColumnCount() > 1)
                    next = layoutColumns(m, elements, uh);
                else
                    next = layoutMainColumn(m, elements, uw, uh);
            }
            // When no next page is needed, the clip content is cleared so a later pass does not
            // lay it out again.
            if (next == null)
                m.getClipContent().clear();
            
            layoutBodyFrame(m, elements, uw, uh);

            PageFrame frame = m.getSidebarFrame();
            if (frame != null) {
                ParagraphLayout q = createSidebarQueue(m, frame, uw, uh);
                // The one-element array lets layoutSidebar create or replace the next page and
                // hand it back.
                Page2[] mRef = { next };
                layoutSidebar(m, mRef, q, frame, uw, uh, elements);
                next = mRef[0];
            }
        }
        finally {
            // Runs even when a step throws, so the elements collected so far are still written.
            // They are wrapped in SaveState/RestoreState only when the page already has contents
            // to keep apart from.
            if (elements.size() > 0) {
                if (m.getContents().size() > 0) {
                    m.getContentWriter().setOpening(new SaveState());
                    m.getContentWriter().setClosing(new RestoreState());
                }
                m.getContentWriter().append(elements);
                m.getContentWriter().flush();
                elements.clear();
            }
        }
        return next;
    }
    
    /**
     * Builds and stores the sidebar's layout. A visible frame uses getItemsOf(true). A hidden
     * frame uses all its items and adds its height to the bottom margin. The start position is the
     * frame offset, but never less than the page's bottom margin: an offset of 20 with a bottom
     * margin of 36 starts at 36.
     */
    private static ParagraphLayout createSidebarQueue(Page2 m, PageFrame frame, double uw, double uh) {
        BoxInsets innerMargin = (BoxInsets)frame.getMargin().deepClone();
        ZOrderedCollection cr = frame.getItemsOf(true);
        if (frame.isHidden()) {
            innerMargin.setBottom(innerMargin.getBottom() + frame.getHeightValue());
            cr = frame.getItems();
        }
        ParagraphLayout q = new ParagraphLayout(
                m, 
                cr, 
                new ItemList<ContentElement>(), 
                uw, 
                uh, 
                innerMargin, 
                0, 
                frame.getOffsetY() < m.getPageSize().getMargin().getBottom() ? m.getPageSize().getMargin().getBottom() : frame.getOffsetY(),
                true, 
                false, 
                true,
                true,
                TextAlignment2.Left,
                false, 
                VerticalAlignment.Top, 
                0, 
                null);
        frame.setLayout(q);
        return q;
    }

    /**
     * Does nothing without a body frame. Its layout writes straight into the shared element list.
     * A top-aligned frame passes the page height minus the top margin as the last numeric
     * argument, any other frame passes 0. The layout is not run here; it is stored on a deep clone
     * that replaces the frame.
     */
    private static void layoutBodyFrame(Page2 m, ItemList<ContentElement> elements, double uw, double uh) {
        PageFrame frame = m.getBodyFrame();
        if (frame == null)
            return;
        ParagraphLayout q = new ParagraphLayout(
                m, 
                frame.getContentItems(), 
                elements, 
                uw, 
                uh, 
                frame.getMargin(),  
                0, 
                uh, 
                true, 
                false, 
                true, 
                true, 
                TextAlignment2.Left, 
                false, 
                VerticalAlignment.Top, 
                m.getBodyFrame().isTopAligned() ? uh - m.getPageSize().getMargin().getTop() : 0,
                null);
        m.setBodyFrame((PageFrame)frame.deepClone());
        m.getBodyFrame().setLayout(q);
    }
    
    /**
     * Lays the clip content into one column. The bottom limit is measured when it is still unset
     * or exceeds the page height. For a rotated page with a non-zero measured content height h, it
     * is uh minus h; otherwise it is uh. For example, uh 842 with h 200 gives 642.
     */
    private static Page2 layoutMainColumn(Page2 m, ItemList<ContentElement> elements, double uw, double uh) {
        if (m.getBottomLimit() == -10000 || m.getBottomLimit() > uh){
            double h = m.computeContentBounds().getHeight();
            m.setBottomLimit((h != 0.0 && m.isRotated()) ? uh - h : uh);
        }
        ParagraphLayout q = new ParagraphLayout(
                m, 
                m.getClipContent(), 
                elements, 
                uw, 
                uh, 
                m.getPageSize().getMargin(), 
                0, 
                m.getBottomLimit(),
                true, 
                false, 
                false, 
                false, 
                TextAlignment2.Left, 
                false, 
                VerticalAlignment.Top, 
                0, 
                null);
        boolean hasReminder = q.layout();
        // Stores the remaining available height plus the top and bottom margins for the next use;
        // available 100 with margins of 72 and 72 gives 244.
        m.setBottomLimit(q.getAvailableHeight() + m.getPageSize().getMargin().getTop() + m.getPageSize().getMargin().getBottom());
        // A true result from layout means no next page is created; otherwise insertNextPage
        // decides, and may return null when nothing is left.
        return hasReminder ? null : insertNextPage(m);
    }

    /**
     * Column widths are parsed from the width text and the gap from the first value of the width
     * spec, both with a base of 1000. Each column gets its own layout over the same clip content
     * and element list. The loop stops at the first column whose layout returns true.
     */
    private static Page2 layoutColumns(Page2 m, ItemList<ContentElement> elements, double uh) {
        double[] widths = Table.parseColumnWidths(m.getColumnLayout().getColumns().getWidthText(), 1000, false);
        double sp = Table.parseColumnWidths(m.getColumnLayout().getColumns().getWidthSpec(), 1000, false)[0];
        BoxInsets innerMargin = (BoxInsets)m.getPageSize().getMargin().deepClone();
        boolean hasReminder = false;
        for(int i = 0; i < m.getColumnLayout().getColumns().getColumnCount(); ++i){
            // The layout width is the column width plus both margins; with width 200 and margins
            // of 50 and 50 the layout is 300 wide.
            double uw = widths[i] + innerMargin.getLeft() + innerMargin.getRight();
            ParagraphLayout q = new ParagraphLayout(
                    m, 
                    m.getClipContent(), 
                    elements, 
                    uw, 
                    uh, 
                    innerMargin, 
                    0, 
                    uh, 
                    true, 
                    false,
                    true, 
                    false, 
                    TextAlignment2.Left, 
                    false, 
                    VerticalAlignment.Top, 
                    0, 
                    null);
            hasReminder = q.layout();
            if (hasReminder)
                break;
            // Shifts the next column right by the column width plus the gap: a left margin of 50,
            // width 200 and gap 20 give 270 for the second column.
            innerMargin.setLeft(innerMargin.getLeft() + (widths[i] + sp));
        }
        return hasReminder ? null : insertNextPage(m);
    }
    
    /**
     * Calls the composite listener, which forwards to every registered action in order.
     */
    private static void fireActions(Page2 m) {
        if(m.changeListener != null)
            m.changeListener.apply(m);
    }
    
    /**
     * Lays out this page, then each continuation page layoutPage returns, until it returns null.
     * The render callback runs after every page, including the last.
     */
    void processPages() {
        Page2 m = this;
        while(m != null) {
            m = layoutPage(m);
            if (this.getRenderCallback() != null)
                this.getRenderCallback().invoke();
        }
    }

    // The change listener forwards every call to all registered actions.
    private final ActionList<PageAction> listeners = new ActionList<PageAction>() 
    {{
        // This instance initializer runs during Page2 field initialization, so every Page2 gets
        // the composite. The composite reads the list's items on each call, so actions added later
        // are still applied.
        Page2.this.changeListener = new PageAction() 
        {
            @Override
            public void apply(Page2 m)
            {
                for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                    PageAction a1 = (PageAction) iterator.next();
                    a1.apply(m);
                }
            }
        };
    }};

    /**
     * Callback applied to a page at the start of each layoutPage call.
     */
    public static abstract class PageAction extends ActionBase {
        public abstract void apply(Page2 m);
    }

    PdfDocumentBase document;
    private PageObject pageObject;
    private DoubleRectangle cachedRect;
    private boolean marked;
    
    /**
     * Writes the box as a four-number array (llx, lly, urx, ury) owned by the page object. It
     * replaces an existing entry or adds a new one. The flag passed to the page state tells it
     * whether the entry is new. The page matrix is cleared because it depends on the boxes.
     */
    private void setBoxEntry(String entryName, DoubleRectangle rectangle){
        ArrayObject lbx = new ArrayObject(
            this.pageObject,
            new PdfObject[]
            {
                new PdfNumber(rectangle.getLlx()),
                new PdfNumber(rectangle.getLly()),
                new PdfNumber(rectangle.getUrx()),
                new PdfNumber(rectangle.getUry())
            });
        ArtifactFactory dict = this.pageObject.asDictionary();
        boolean flag1;
        if (dict.containsKey(entryName)) {
            dict.replace(entryName, lbx);
            flag1 = false;
        }
        else {
            dict.put(entryName, lbx);
            flag1 = true;
        }
        pageObject.getState().setBox(pageObject, entryName, rectangle, flag1);
        transformMatrix = null;
    }
    
    /**
     * Counts the marked pages that precede this node in tree order. At each ancestor level it sums
     * the marked counts of the siblings before the node, matched by id, and then recurses upward
     * to the root. For example, a parent whose earlier child holds 2 marked items gives 2 plus the
     * parent's own preceding count.
     */
    private int countMarkedBefore(PageItem node){
        PageItem parent = node.getParent();
        int count = 0;
        if (parent != null) {
            for(PageItem npi : parent.getChildren()) {
                if (npi.getId() == node.getId())
                    break;
                count += countMarkedItems(npi);
            }
            return count + countMarkedBefore(parent);
        }
        return count;
    }
    
    /**
     * A marked node counts 1. A node with a marked-content collection uses that collection's count
     * without descending. Any other node sums its children recursively.
     */
    private int countMarkedItems(PageItem node){
        int count;
        if (node.isMarked())
            count = 1;
        else if (node.getMarkedContent() != null)
            count = node.getMarkedContent().getCount();
        else {
            count = 0;
            Iterator iterator = node.getChildren().iterator();
            while (iterator.hasNext())
                count += countMarkedItems((PageItem) iterator.next());
        }
        return count;
    }

    private static final NameIndex PAGE_ENTRY_NAMES = new NameIndex(
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "BackgroundColor",
            "BackgroundImage",
            "PageInfo", 
            "Header", 
            "Footer");

    public IDocument getDocument(){
        return this.document;
    }

    /**
     * Returns the union of MediaBox and CropBox, taking the lower-left corner from the minima and
     * the upper-right from the maxima. For example, media 0,0,612,792 and crop 10,10,600,780 give
     * 0,0,612,792. Without a CropBox the MediaBox is returned as is. Without a MediaBox it throws,
     * even when a CropBox exists.
     */
    public DoubleRectangle getMediaBoxRect() {
        this.ensureOpen();
        DoubleRectangle rectangle = null, resultRect = null;
        if (this.pageObject.getState().getCropBox() != null)
            resultRect = DoubleRectangle.ofFirstNonNull(this.pageObject.getState().getCropBox(), null, null);
        if (this.pageObject.getState().getMediaBox() != null) {
            rectangle = DoubleRectangle.ofFirstNonNull(this.pageObject.getState().getMediaBox(), null, null);
            if (resultRect == null)
                return rectangle;
            double left = NumberRounder.min(rectangle.getLlx(), resultRect.getLlx());
            double top = NumberRounder.min(rectangle.getLly(), resultRect.getLly());
            double right = NumberRounder.max(rectangle.getUrx(), resultRect.getUrx());
            double bottom = NumberRounder.max(rectangle.getUry(), resultRect.getUry());
            return new DoubleRectangle(left, top, right, bottom);
        }
        throw new InvalidUnitException("Page doesn't have required entry MediaBox");
    }

    /**
     * Takes a snapshot on first use; nothing in this class clears cachedRect, so later box changes
     * are not reflected.
     */
    DoubleRectangle getCachedRect() {
        if(cachedRect == null)
            cachedRect = getRect();
        return cachedRect;
    }

    /**
     * Same union as getMediaBoxRect, not the raw MediaBox entry, which getMediaBoxEntry returns.
     */
    public DoubleRectangle getRect() {
        this.ensureOpen();
        return this.getMediaBoxRect();
    }

    /**
     * Writes only the MediaBox; a CropBox that is present still widens what getRect returns.
     */
    public void setRect(DoubleRectangle value) {
        this.ensureOpen();
        setBoxEntry("MediaBox", value);
        this.transformMatrix = null;
    }

    boolean isMarked() {
        return this.marked;
    }

    void setMarked(boolean value) {
        this.marked = value;
    }

    /**
     * Created lazily with default values.
     */
    public GraphicsState getSettings() {
        if (this.settings == null)
            this.settings = new GraphicsState();
        return this.settings;
    }

    /**
     * When the flag is true, the rect is mapped through the page matrix, which rotates it and
     * moves it to the origin; otherwise the untransformed rect is returned.
     */
    public DoubleRectangle getRectWithRotation(boolean ignoreRotationProperty) {
        DoubleRectangle rectangle = this.getRect();
        if (ignoreRotationProperty)
            rectangle = this.getPageMatrix().transform(rectangle);
        return rectangle;
    }
    
    /**
     * Renders the page contents in bounds-only measuring mode through a BackgroundBuilder into a
     * ResultCollector. It takes the first rendered item and measures its geometry, then shifts the
     * result by the crop box's lower-left corner into page coordinates. For example, geometry
     * 10,20 with size 100 by 50 and a crop origin of 5,5 gives 15,25,115,75.
     */
    public DoubleRectangle computeContentBounds() {
        DoubleRectangle cropBox = getCropBox();
        
        BackgroundBuilder builder = PdfFactory.createBuilder(document.getStreamProvider(), getPageObject(), new ResultCollector());
        builder.setBoundsOnly(true);
        
        TypeHelper.cast(builder.getContext(), StateHolder.class).setMeasuring(true);
        
        RenderedItem root = (RenderedItem)((ResultCollector)new ContentRenderer()
                .process(document.getStreamProvider(), getPageObject(), builder).getResult()).getItems().get_Item(0);
        
        GeometryWriter wg = new BoundsCalculator(this).measure(root).build();
        return new DoubleRectangle(
                wg.getX() + cropBox.getLlx(),
                wg.getY() + cropBox.getLly(),
                wg.getX() + wg.getWidth() + cropBox.getLlx(),
                wg.getY() + wg.getHeight() + cropBox.getLly());
    }

    public void setNumberEntry(double value) {
        this.ensureOpen();
        TypeHelper.cast(this.getPageObject(), PdfIndirectObject.class).asDictionary().replace("", new PdfNumber(value));
    }

    /**
     * Parsed on first access from the page stream data, then cached until released or reset.
     */
    @Override
    public ContentCollection getContents() {
        this.ensureOpen();
        if (this.contents == null)
            this.contents = new ContentCollection(this.getPageObject().getPageStream().getData(), this);
        return this.contents;
    }

    /**
     * Returns null when the page state has no Group entry; otherwise the wrapper is built once and
     * reused.
     */
    public TransparencyGroup getPageLinks() {
        this.ensureOpen();
        if (this.pageLinks == null && this.getPageObject().getState().getGroup() != null)
            this.pageLinks = new TransparencyGroup(this);
        return this.pageLinks;
    }

    void resetAnnotations() {
        this.annotationList = null;
    }
    
    /**
     * Built once; resetAnnotations drops it so the next call rebuilds it from the page.
     */
    public AnnotationCollection getAnnotations() {
        this.ensureOpen();
        if (this.annotationList == null)
            this.annotationList = new AnnotationCollection(this);
        return this.annotationList;
    }
    
    /**
     * Built once by PageResources.forPage; resetResources and clearResources drop it.
     */
    @Override
    public PageResources getResourcesField() {
        this.ensureOpen();
        if (this.resourcesHolder == null)
            this.resourcesHolder = PageResources.forPage(this);
        return this.resourcesHolder;
    }
    
    @Override
    public final PageResources getResources() {
        return this.getResourcesField();
    }

    /**
     * Returns None when there is no Rotate entry; otherwise the stored degrees are mapped through
     * degreesToRotation.
     */
    public Rotation getRotation() {
        this.ensureOpen();
        if (this.getPageObject().getState().getRotate() == null)
            return Rotation.None;
        else
            return degreesToRotation(this.getPageObject().getState().getRotate().getValue());
    }

    /**
     * Stores the rotation in degrees and clears the cached matrix, because getPageMatrix rotates
     * by this value.
     */
    public void setRotation(Rotation value) {
        this.ensureOpen();
        TypeHelper.cast(this.getPageObject(), PdfIndirectObject.class).asDictionary().replace("Rotate", new PdfNumber(rotationToDegrees(value)));
        transformMatrix = null;
    }

    /**
     * Fallback order: TrimBox, then CropBox, then MediaBox. getExtraBox and getBleedBox below
     * follow the same pattern.
     */
    public DoubleRectangle getTrimBox() {
        this.ensureOpen();
        return DoubleRectangle.ofFirstNonNull(this.getPageObject().getState().getTrimBox(), this.getPageObject().getState().getCropBox(), this.getPageObject().getState().getMediaBox());
    }

    public void setTrimBox(DoubleRectangle value) {
        this.ensureOpen();
        this.setBoxEntry("TrimBox", value);
    }

    public DoubleRectangle getExtraBox() {
        this.ensureOpen();
        return DoubleRectangle.ofFirstNonNull(this.getPageObject().getState().getExtraBox(), this.getPageObject().getState().getCropBox(), this.getPageObject().getState().getMediaBox());
    }

    public void setExtraBox(DoubleRectangle value) {
        this.ensureOpen();
        this.setBoxEntry("", value);
    }

    public DoubleRectangle getBleedBox() {
        this.ensureOpen();
        return DoubleRectangle.ofFirstNonNull(this.getPageObject().getState().getBleedBox(), this.getPageObject().getState().getCropBox(), this.getPageObject().getState().getMediaBox());
    }

    public void setBleedBox(DoubleRectangle value) {
        this.ensureOpen();
        this.setBoxEntry("BleedBox", value);
    }

    /**
     * Falls back to the MediaBox when no CropBox is set.
     */
    public DoubleRectangle getCropBox() {
        this.ensureOpen();
        return DoubleRectangle.ofFirstNonNull(this.getPageObject().getState().getCropBox(), this.getPageObject().getState().getMediaBox(), null);
    }

    public void setCropBox(DoubleRectangle value) {
        this.ensureOpen();
        this.setBoxEntry("CropBox", value);
    }

    /**
     * Raw MediaBox entry, without the CropBox union that getRect applies.
     */
    public DoubleRectangle getMediaBoxEntry() {
        this.ensureOpen();
        return DoubleRectangle.ofFirstNonNull(this.getPageObject().getState().getMediaBox(), null, null);
    }

    public void setMediaBox(DoubleRectangle value) {
        this.ensureOpen();
        this.setBoxEntry("MediaBox", value);
    }

    /**
     * ensureOpen cannot throw here because disposed starts false. The page stream is fetched once
     * with the result discarded before the renderer is created.
     */
    Page2(PageObject pageObject){
        this.ensureOpen();
        setPageObject(pageObject);
        getPageObject().getPageStream();
        pageRenderer = new PageRenderer(this);
    }

    /**
     * Any value other than the three rotations, including None, gives 0.
     */
    public static int rotationToDegrees(Rotation rotation) {
        switch (rotation) {
            case on90:
                return 90;
            case on180:
                return 180;
            case on270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Negative degrees get 360 added once, so -90 becomes 270. Anything that is not then exactly
     * 90, 180 or 270 (for example 45, 360 or -450) gives None.
     */
    public static Rotation degreesToRotation(int degrees) {
        switch (degrees < 0 ? degrees + 360 : degrees) {
            case 90:
                return Rotation.on90;
            case 180:
                return Rotation.on180;
            case 270:
                return Rotation.on270;
            default:
                return Rotation.None;
        }
    }

    /**
     * The annotation is updated against the document before it is rendered onto this page.
     */
    public void acceptVisitor(AnnotationAppearance v1) {
        this.ensureOpen();
        v1.updateAnnotation(document);
        v1.render(this);
    }

    /**
     * Points the page stream holder at the current Contents entry, disposes the old parsed
     * collection, and parses a fresh one that is refreshed at once.
     */
    void resetContents() {
        TypeHelper.cast(this.getPageObject().getPageStream(), PageContentsHolder.class)
                .setContents((PdfObject) TypeHelper.cast(this.getPageObject(), PdfObject.class).asDictionary().get("Contents"));
        if (this.contents != null) {
            this.contents.dispose();
            this.contents = null;
        }
        this.contents = new ContentCollection(this.getPageObject().getPageStream().getData(), this);
        this.contents.refresh();
    }

    /**
     * Drops the cached resources so the next access rebuilds them, and hands the page's indirect
     * object back to the document.
     */
    void resetResources() {
        this.resourcesHolder = null;
        this.document.setPageIndirect(TypeHelper.cast(this.getPageObject(), PdfObject.class).getIndirect());
    }

    void addStream(Stream stream, DoubleRectangle rectangle) {
        this.addStream(stream, rectangle, (DoubleRectangle)null);
    }

    void addStream(Stream stream, DoubleRectangle rectangle, DoubleRectangle viewBox) {
        this.addStream(stream, rectangle, viewBox, true);
    }

    /**
     * Wraps the stream in an ImageSource without a mask, marking or settings. The last flag goes
     * through as isNew, so the image is measured and fitted into the rectangle.
     */
    void addStream(Stream stream, DoubleRectangle rectangle, DoubleRectangle viewBox, boolean isValidate) {
        ImageSource imageSource = new ImageSource();
        imageSource.setStream(stream);
        this.appendStreamContent(imageSource, rectangle, viewBox, null, isValidate);
    }

    ItemList<ContentElement> appendStreamContent(ImageSource imageSource, DoubleRectangle rectangle, DoubleRectangle viewBox, ImageExportSettings settings, boolean isNew) {
        PdfIndirectObject[] io = { null };
        // The indirect reference of the added image is written into io but not returned by this
        // overload.
        ItemList<ContentElement> result = this.appendStreamContent(imageSource, rectangle, viewBox, (Matrix2)null, settings, io, false, 0, isNew);
        return result;
    }

    ItemList<ContentElement> appendStreamContent(ImageSource imageSource, DoubleRectangle rectangle, DoubleRectangle viewBox, Matrix2 offsetMatrix, ImageExportSettings settings, PdfIndirectObject[] io, boolean markContent, int mcId) {
        return appendStreamContent(imageSource, rectangle, viewBox, offsetMatrix, settings, io, markContent, mcId, true);
    }

    /**
     * When isNew is set, the image's pixel size is read and the image is fitted inside the
     * rectangle with its aspect ratio kept. For example, a 200 by 100 rectangle at 0,0 and a 400
     * by 100 pixel image give a scale of min(0.5, 1) = 0.5. The size is then 200 by 50, and lly
     * becomes 25, which centers it vertically. The page rect's lower-left corner is added to both
     * coordinates.
     */
    ItemList<ContentElement> appendStreamContent(ImageSource imageSource, DoubleRectangle rectangle, DoubleRectangle viewBox, Matrix2 offsetMatrix, ImageExportSettings settings, PdfIndirectObject[] io, boolean markContent, int mcId, boolean isNew) {
        if(isNew){
            ImageInfo imageInfo = ImageReader.read(imageSource.getStream());
            imageSource.setImageInfo(imageInfo);

            // Fit the image into the rectangle keeping its aspect ratio and center it.
            double scaleFactor = Math.min(rectangle.getWidth() / imageInfo.getPixelWidth(), rectangle.getHeight() / imageInfo.getPixelHeight());
            double width = imageInfo.getPixelWidth() * scaleFactor;
            double height = imageInfo.getPixelHeight() * scaleFactor;
            double llx = rectangle.getLlx() + .5 * (rectangle.getWidth() - width) + this.getRect().getLlx();
            double lly = rectangle.getLly() + .5 * (rectangle.getHeight() - height) + this.getRect().getLly();

            rectangle = new DoubleRectangle(llx, lly, llx + width, lly + height);

            // The view box is re-expressed around cx and cy, which are half the fitted width and
            // half the fitted height.
            if (viewBox != null) {
                double cx = (rectangle.getUrx() - rectangle.getLlx()) / 2;
                double cy = (rectangle.getUry() - rectangle.getLly()) / 2;
                double scaleX = rectangle.getWidth() / rectangle.getWidth();
                double scaleY = rectangle.getHeight() / rectangle.getHeight();

                double newLlx = cx + scaleX * (viewBox.getLlx() - cx);
                double newLly = cy + scaleY * (viewBox.getLly() - cy);
                double newUrx = cx + scaleX * (viewBox.getUrx() - cx);
                double newUry = cy + scaleY * (viewBox.getUry() - cy);

                viewBox = new DoubleRectangle(newLlx, newLly, newUrx, newUry);
            }
        }
        return appendStreamContent(imageSource, rectangle, viewBox, offsetMatrix, settings, true, io, null, markContent, mcId);
    }

    ItemList<ContentElement> appendStreamContent(ImageSource imageSource, DoubleRectangle rectangle, DoubleRectangle viewBox, ImageExportSettings settings, boolean isValidate, Stream mask, boolean markContent, int mcId) {
        PdfIndirectObject[] io = { null };
        ItemList<ContentElement> result = this.appendStreamContent(imageSource, rectangle, viewBox, (Matrix2)null, settings, isValidate, io, mask, markContent, mcId);
        return result;
    }

    ItemList<ContentElement> appendStreamContent(ImageSource imageSource, DoubleRectangle rectangle, DoubleRectangle viewBox, ImageExportSettings settings) {
        return this.appendStreamContent(imageSource, rectangle, viewBox, (Matrix2)null, settings, new PdfIndirectObject[]{ null }, false, 0);
    }

    /**
     * Adds the image as an XObject resource and builds the operators that draw it into the given
     * rectangle. The stream is required unless the source kind is 1. The rectangle must be
     * non-null and not a point. When isValidate is set, the operators are also appended to the
     * page contents. The image's indirect reference is returned through io[0].
     */
    ItemList<ContentElement> appendStreamContent(ImageSource imageSource, DoubleRectangle rectangle, DoubleRectangle viewBox, Matrix2 offsetMatrix, ImageExportSettings settings, boolean isValidate, PdfIndirectObject[] io, Stream mask, boolean markContent, int mcId) {
        this.ensureOpen();
        Stream stream = imageSource.getStream();
        if (imageSource.getKind() != 1 && stream == null)
            throw new ArgumentException2("stream");
        if (rectangle == null)
            throw new ArgumentException2("rectangle");
        if (rectangle.isPoint())
            throw new InvalidUnitException("Rectangle can not be point.");
        String gsName = null;
        ImageFilter filter = ImageFilter.Jpeg;
        // Uncompressed settings add a new graphics-state dictionary under a unique name in a
        // resources subdictionary, which is created when missing. That dictionary records the
        // settings source, and the settings format replaces the default JPEG filter.
        if (settings != null && !settings.isCompressed()) {
            ArtifactFactory dictionary2;
            if (this.getResources().dictionary.containsKey(""))
                dictionary2 = this.getResources().dictionary.get("").asDictionary();
            else {
                dictionary2 = PdfFactory.createDictionary((PdfDictionaryType) this.getResources().dictionary);
                this.getResources().dictionary.put("", dictionary2);
            }
            gsName = ResourceNames.nextUniqueName(dictionary2, "");
            ArtifactFactory dictionary3 = PdfFactory.createDictionary((PdfDictionaryType) this.getResources().dictionary);
            dictionary2.put(gsName, dictionary3);
            dictionary3.put("", PdfFactory.createName(settings.getSource().name()));
            filter = settings.getFormat();
        }
        // Contents are compacted before the index-based check and insertions below.
        this.getContents().compact();
        ItemList<ContentElement> elements = new ItemList<ContentElement>();
        PdfIndirectObject iRef;
        try {
            // Existing contents that do not already begin with SaveState are wrapped in
            // SaveState/RestoreState, so the state they leave open does not affect the image.
            if (this.getContents().size() > 0 && !(this.getContents().getElement(1) instanceof SaveState) && isValidate) {
                this.getContents().insertAt(1, new SaveState());
                this.getContents().add(new RestoreState());
            }
            boolean lossless = false;
            if (settings != null)
                lossless = settings.isCompressed();
            ImageSourceChecker.validate(imageSource);
            String richMediaResourceName = null;
            imageSource.setFilter(filter);
            imageSource.setCompressed(lossless);
            String[] richMediaResourceNames = { richMediaResourceName }; 
            // The one-element array is the out parameter for the resource name.
            iRef = getResources().getImages().addImageWithStream(-1, imageSource, richMediaResourceNames, mask);

            // Marked images are wrapped in a Figure marked-content sequence whose MCID is mcId.
            if (markContent) {
                Dictionary2<String, PdfOperand> d1 = new Dictionary2<String, PdfOperand>();
                d1.addItem("MCID", new PdfOperand(mcId));

                BeginMarkedContent mc = new BeginMarkedContent("Figure", new PdfOperand(d1));
                elements.addItem(mc);
            }

            // The image matrix scales the unit square to the rectangle and moves it to the
            // lower-left corner. A rectangle from 10,20 to 110,70 gives 100, 0, 0, 50, 10, 20.
            double scaleX = rectangle.getWidth();
            double scaleY = rectangle.getHeight();
            double translateX = rectangle.getLlx();
            double translateY = rectangle.getLly();

            elements.addItem(new SaveState());
            // Counteracts the page rotation so the image keeps to the page. For on90 the matrix
            // maps a point (x, y) to (w − y, x), where w is the page width.
            switch (this.getRotation()) {
                case on90:{
                    Matrix2 rotateMatrx = new Matrix2(new double[]{0, 1, -1, 0, this.getRect().getWidth(), 0});
                    elements.addItem(new ConcatenateMatrix(rotateMatrx));
                }
                break;
                case on180:{
                    Matrix2 rotateMatrx = new Matrix2(new double[]{-1, 0, 0, -1, this.getRect().getWidth(), this.getRect().getHeight()});
                    elements.addItem(new ConcatenateMatrix(rotateMatrx));
                }
                break;
                case on270:{
                    Matrix2 rotateMatrx = new Matrix2(new double[]{0, -1, 1, 0, 0, this.getRect().getHeight()});
                    elements.addItem(new ConcatenateMatrix(rotateMatrx));
                }
                break;
                default:
                break;
            }
            // Clips to the view box; EndPath ends the rectangle path without painting it.
            if (viewBox != null) {
                elements.addItem(new AppendRectangle(viewBox.getLlx(), viewBox.getLly(), viewBox.getWidth(), viewBox.getHeight()));
                elements.addItem(new ClipPath());
                elements.addItem(new EndPath());
            }

            Matrix2 imageMatrx = new Matrix2(new double[]{scaleX, 0, 0, scaleY, translateX, translateY});
            
            if (gsName != null)
                elements.addItem(new SetGraphicsState(gsName));

            // An offset matrix, when given, replaces the computed image matrix completely.
            elements.addItem(new ConcatenateMatrix(offsetMatrix != null ? offsetMatrix : imageMatrx));
            XImage image = this.getResources().getImages().getImageAt(this.getResources().getImages().size());
            elements.addItem(new XObjectInvocation(image.getName()));

            elements.addItem(new RestoreState());

            if (markContent) {
                EndMarkedContent mc = new EndMarkedContent();
                elements.addItem(mc);
            }
            // Without validation the caller receives the operators and must place them itself.
            if (isValidate)
                this.getContents().addAll(elements);
        }
        finally {
            // Flushes the contents even when building the operators fails.
            this.getContents().flush();
        }
        io[0] = iRef;
        return elements;
    }

    /**
     * Dictionaries that have the checked entry become form fields; all others become plain
     * annotations. Either kind then has its appearance regenerated with updating switched on.
     */
    private void processAnnotation(PdfIndirectObject iRef) {
        ArtifactFactory annotationParams = iRef.asDictionary();
        AnnotationBase annotation;
        if(annotationParams != null && annotationParams.containsKey("")) {
            annotation = FormField.createField(iRef, document);
        } else {
            annotation = AnnotationBase.createAnnotation(iRef, this);
        }
        annotation.setUpdating(true);
        annotation.updateAppearance(annotation);
    }

    /**
     * Replaces each direct entry in Annots with a new indirect reference numbered one past the
     * xref's next number. Every annotation then has an object number for rebuildAnnotations to
     * record.
     */
    private void linkAnnotationParents() {
        if(TypeHelper.cast(getPageObject(), PdfObject.class).asDictionary().containsKey("Annots")) {
            PdfArray annotList = TypeHelper.cast(getPageObject(), PdfObject.class).asDictionary().get("Annots").asArray();

            if(annotList != null) {
                for(int i = 0; i < annotList.getSize(); i ++) {
                    PdfObject annot = annotList.getItem(i);
                    if(annot.getIndirect() == null) {
                        annotList.setItem(i, new IndirectObjectRef(TypeHelper.cast(annotList, PdfDictionaryType.class), TypeHelper.cast(annotList, PdfDictionaryType.class).getXref().getNextNumber() + 1, 0, annot));
                    }
                }
            }
        }
    }

    /**
     * Regenerates annotation appearances and removes the Annots array. It then writes a new
     * content part whose trailing source name is the concatenation of each annotation's content
     * key. With keepForms set and an AcroForm present, processed fields are also pruned from the
     * Fields tree. Nothing happens when the page has no Annots.
     */
    void rebuildAnnotations(boolean keepForms) {
        Dictionary2<Integer, Integer> processedAnnotations = new Dictionary2<Integer, Integer>();
        String contentKey = "";
        if(TypeHelper.cast(getPageObject(), PdfObject.class).asDictionary().containsKey("Annots"))
        {
            linkAnnotationParents();
            Iterable annotList = TypeHelper.cast(pageObject, PdfObject.class).asDictionary().get("Annots").asArray();
            if(annotList != null) {
                for(PdfObject annotObj : (Iterable<PdfObject>)annotList)
                {
                    ArtifactFactory annot = null;
                    ArtifactFactory root = annotObj.asDictionary();
                    if(root != null && root.containsKey("")) {
                        ArtifactFactory entryDict = root.get("").asDictionary();
                        if(entryDict != null && entryDict.containsKey("")) {
                            annot = entryDict.get("").asDictionary();
                            if(annot != null) {
                                // A nested dictionary that already carries the marker key has its
                                // parent entry removed and is treated as absent. One without the
                                // marker gets the marker added and skips the appearance update
                                // below.
                                if(annot.containsKey("__aspose")) {
                                    annot = null;
                                    root.remove("");
                                } else {
                                    annot.replace("__aspose", new PdfString("aspose"));
                                }
                            } else {
                                entryDict.remove("");
                            }
                        }
                    }
                    if(annot == null) {
                        processAnnotation(annotObj.getIndirect());
                    }
                    contentKey = StringFormatter.concat(contentKey, AnnotationBase.buildContentKey(annotObj.asDictionary(), getResources().getDictionary()));
                    // Object numbers are recorded once, so pruneAnnotationList can match fields by
                    // object number.
                    if(annotObj.getIndirect() != null && !processedAnnotations.containsKey(annotObj.getIndirect().getObjectNumber())) {
                        processedAnnotations.addItem(Integer.valueOf(annotObj.getIndirect().getObjectNumber()), Integer.valueOf(1));
                    }
                }
            }
            TypeHelper.cast(getPageObject(), PdfObject.class).asDictionary().remove("Annots");
            getAnnotations().delete();
            PageContents crt = new PageContents(this);
            crt.setLeadingSourceName("");
            crt.setTrailingSourceName(contentKey);
            crt.flush();
            if(keepForms && document.getStreamProvider().getRoot().asDictionary().containsKey("AcroForm"))
            {
                pruneAnnotationList(document.getStreamProvider().getRoot().asDictionary().get("AcroForm").asDictionary().get("Fields").asArray(), processedAnnotations);
            }
        }
    }

    /**
     * Walks backwards so that removing an item does not shift the items still to visit. Entries
     * that are not removed are searched through their Kids array recursively. A null array is
     * ignored.
     */
    private void pruneAnnotationList(PdfArray annotList, Dictionary2<Integer, Integer> processedAnnotations) {
        if(annotList == null)
            return;
        for(int i = annotList.getSize() - 1; i >= 0; i--)
        {
            PdfObject root = annotList.getItem(i);
            if(root.getIndirect() != null && processedAnnotations.containsKey(root.getIndirect().getObjectNumber())) {
                annotList.removeItem(i);
            } else if(root.asDictionary() != null && root.asDictionary().containsKey("Kids")) {
                pruneAnnotationList(root.asDictionary().get("Kids").asArray(), processedAnnotations);
            }
        }
    }

    public void acceptVisitor(ContentStreamWalker v1) {
        this.ensureOpen();
        v1.walk(this);
    }

    public void acceptVisitor(PdfTextExtractor textAbsorber) {
        this.ensureOpen();
        textAbsorber.appendPage(this);
    }

    public void acceptVisitor(PageProcessor processor) {
        this.ensureOpen();
        processor.process(this);
    }

    /**
     * Updates both the page settings and the page state, so the layout and the stored page size
     * agree.
     */
    public void setSize(double width, double height) {
        this.ensureOpen();
        this.getPageSize().setWidth(width);
        this.getPageSize().setHeight(height);
        this.getPageObject().getState().setSize(width, height);
    }

    public void setTransition(ArtifactFactory transition) {
        this.ensureOpen();
        TypeHelper.cast(this.getPageObject(), PdfIndirectObject.class).asDictionary().replace("Trans", transition);
    }

    /**
     * Trusts the cached index without the object-number check that getPageNumber does.
     */
    final int getCurrentPageIndex(){
        return cachedPageIndex != -1 ? cachedPageIndex : this.getPageNumber();
    }
    
    public final int getPageNumber() {
        return computePageNumber();
    }
        
    /**
     * Returns a 1-based page number. It uses the page's own collection, falling back to the
     * document's. A cached index is accepted only when the page loaded there has the same object
     * number. Otherwise the collection is scanned from 1 to size. Without any collection, the
     * page-tree count is used instead. If nothing is found, the previous cached value is returned,
     * which may be -1.
     */
    private int computePageNumber() {
        this.ensureOpen();
        int result = -1;
        PageCollection collection = this.getPageCollection();
        if(collection == null && document != null)
            collection = document.getPageCollection();
        if (collection != null) {
            int id = TypeHelper.cast(getPageObject(), PdfIndirectObject.class).getObjectNumber();
            if (cachedPageIndex != -1) {
                PdfIndirectObject page = TypeHelper.cast(collection.loadPage(cachedPageIndex).pageObject, PdfIndirectObject.class);
                if (page != null && page.getObjectNumber() == id) {
                    return cachedPageIndex;
                }
            }
            int maxi = collection.size();
            for (int i = 1; i <= maxi; i++) {
                PdfIndirectObject currentPage = TypeHelper.cast(collection.loadPage(i).pageObject, PdfIndirectObject.class);
                if (currentPage != null && currentPage.getObjectNumber() == id) {
                    result = i;
                    break;
                }
            }
        } else
            result = computeFallbackPageNumber();        
        if (result != -1)
            cachedPageIndex = result;
        return cachedPageIndex;
    }

    /**
     * Returns -1 when the page object is not a tree node or has a parent page. Otherwise it counts
     * the marked items before it and adds 1, so a page with 2 marked pages before it is page 3.
     */
    private int computeFallbackPageNumber() {
        this.ensureOpen();
        PageItem node = TypeHelper.cast(this.getPageObject(), PageItem.class);
        return (node == null || (TypeHelper.cast(node, PdfObject.class).getParentPage() != null)) ? -1 : (countMarkedBefore(node) + 1);
    }
    
    /**
     * Rotates by the negative of the page rotation, then shifts the result so the rotated
     * MediaBox's lower-left corner lands on the origin. The result is cached until a box or the
     * rotation changes.
     */
    public Matrix2 getPageMatrix() {
        this.ensureOpen();
        if (this.transformMatrix == null) {
            this.transformMatrix = Matrix2.ofRotation(-Matrix2.toRadians(this.getRotation()));
            DoubleRectangle rect = this.transformMatrix.transform(this.getMediaBoxEntry());
            this.transformMatrix.setTranslateX(this.transformMatrix.getTranslateX() - rect.getLlx());
            this.transformMatrix.setTranslateY(this.transformMatrix.getTranslateY() - rect.getLly());
        }
        return this.transformMatrix;
    }

    /**
     * Built once per page; layoutPage and flushFrames append laid-out elements through it.
     */
    public PageContents getContentWriter() {
        this.ensureOpen();
        if (this.contentWriter == null)
            this.contentWriter = new PageContents(this);
        return this.contentWriter;
    }

    /**
     * Executes only the Background pagination artifacts onto a 5 by 5 raster and samples the
     * center pixel at 2,2. It returns white when the page has no such artifact.
     */
    public Color getBackground() {
        this.ensureOpen();
        RasterSurface collector = new RasterSurface(new IntSize(5, 5));
        BackgroundBuilder builder = new BackgroundBuilder(document.getStreamProvider(), getPageObject(), collector);
        if (findArtifactsWithTag(this.getContents(), "Background").size() == 0)
            return Color.WHITE;
        for(ContentElement cnt : findArtifactsWithTag(this.getContents(), "Background")) {
            cnt.resolveValue().execute(builder);
        }
        return builder.getContext().getSurface().getBitmap().getPixel(2, 2).toColor();
    }

    /**
     * Removes any existing background artifact first. A color equal to the default color in RGB
     * therefore just clears the background. Otherwise the artifact operators are inserted from
     * position 1 onward, ahead of the existing content, so they are painted beneath it.
     */
    public void applyBackground(PdfColor color) {
        this.ensureOpen();
        ArrayList<ContentElement> artifacts = findArtifactsWithTag(this.getContents(), "Background");
        if (artifacts.size() != 0) 
            this.getContents().removeAll(artifacts);
        ColorValue background = ColorValue.getDefault().toRgb();
        ColorValue newBackground = color.toColorValue().toRgb();
        if( 
                newBackground.getRed() == background.getRed() &&
                newBackground.getGreen() == background.getGreen() &&
                newBackground.getBlue() == background.getBlue() )
            return;
        
        ContentOperator op = new ArtifactOperator();
        Dictionary2<String, PdfOperand> props = new Dictionary2<String, PdfOperand>();
        props.addItem("Subtype", new PdfOperand("Background"));
        props.addItem("Type", new PdfOperand("Pagination"));
        ItemList<PdfOperand> ops = new ItemList<PdfOperand>();
        ops.addItem(new PdfOperand("Artifact"));
        ops.addItem(new PdfOperand(props));
        PdfOperand[] operands = new PdfOperand[ops.size()];
        for(int j = 0; j < ops.size(); j ++)
            operands[j] = ops.get(j);
        op.setOperands(operands);
        int i = 1;
        // Arguments are evaluated left to right, so each insertAt and its wrapAt use the same
        // index before i advances. The final insert uses i without advancing it.
        this.getContents().insertAt(i, ContentElement.wrapAt(i++, op));
        this.getContents().insertAt(i, ContentElement.wrapAt(i++, new ExtGStateOperator()));
        // Each color byte is masked to 0–255 and divided by 255, so 128 becomes about 0.502.
        this.getContents().insertAt(i, ContentElement.wrapAt(i++, new SetRgbOperator((newBackground.getRed()&0xFF) / 255.0, (newBackground.getGreen()&0xFF) / 255.0, (newBackground.getBlue()&0xFF) / 255.0)));
        
        double width = this.getRect().getWidth();
        double height = this.getRect().getHeight();
        // Landscape pages swap the rectangle's width and height, matching applyPageSize.
        if(this.getPageSize().isLandscape()) {
            width = this.getRect().getHeight();
            height = this.getRect().getWidth();
        }
        this.getContents().insertAt(i, ContentElement.wrapAt(i++, new RectangleOperator(this.getRect().getLlx(), this.getRect().getLly(), width, height)));
        this.getContents().insertAt(i, ContentElement.wrapAt(i++, new ReleaseOperator()));
        this.getContents().insertAt(i, ContentElement.wrapAt(i++, new RenderingIntentOperator()));
        this.getContents().insertAt(i, ContentElement.wrapAt(i, new ArtifactEnd()));
    }

    /**
     * Collects the content elements of the pagination artifact whose Subtype matches the tag.
     * getBackground and applyBackground rely on it. The loop stops once a matching element has
     * been collected.
     */
    private static ArrayList<ContentElement> findArtifactsWithTag(ContentCollection contents, String tag) {
        ArrayList<ContentElement> artifacts = new ArrayList<ContentElement>();
        boolean artFound = false;
        for (ContentElement cnt : contents) {
            if("".equals(cnt.getValueString())) {
                artFound = isPaginationArtifact((BeginMarkedContent)TypeHelper.cast(cnt, BeginMarkedContent.class), tag);
            }
            if(artFound)
                artifacts.add(cnt);
            if("".equals(cnt.getValueString()) && artFound) 
                break;
        }
        return artifacts;
    }

    /**
     * True only when the tag is Artifact, the properties Type is Pagination and the Subtype
     * matches the requested tag. A property argument that is not an inline dictionary throws.
     */
    private static boolean isPaginationArtifact(BeginMarkedContent operator, String tag) {
        boolean isArtifact = "Artifact".equals(operator.getTag());
        boolean isPagination = false;
        boolean isRequestedTag = false;
        if (isArtifact) {
            Dictionary2 dict = OperatorHelper.getPropertyDict(operator);
            if (dict == null) {
                throw new OperatorArgumentException("Second argument of BDC operator can be inline dictionary or name object. Inline dictionary is implemented only.");
            }
            if (dict.containsKey("Type"))
                isPagination = "Pagination".equals(((PdfOperand) dict.get_Item("Type")).getStringValue());
            if (isPagination && dict.containsKey("Subtype"))
                isRequestedTag = StringFormatter.matches(((PdfOperand) dict.get_Item("Subtype")).getStringValue(), tag);
        }
        return isArtifact && isRequestedTag && isPagination;
    }
    
    private void ensureOpen() {
        if (this.disposed)
            throw new ObjectDisposedException("Page");
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * releaseContents runs on every call, even after disposal. The remaining cleanup runs once,
     * and disposed is set last, so ensureOpen then rejects further use.
     */
    @Override
    @Deprecated
    public void dispose() {
        this.releaseContents();
        if (!this.disposed) {
            PageResources.reset(this);
            this.resourcesHolder = null;
            this.annotationList = null;
            this.pageLinks = null;
            this.document = null;
            this.contentWriter = null;
            this.transformMatrix = null;
            this.pageRenderer = null;
            this.setPageObject(null);
            this.disposed = true;
        }
    }

    // Marks the object and everything it references as used; nested XObjects are skipped.
    private void collectReferences(PdfObject obj, Dictionary2<Integer, Integer> visited) {
        // visited is keyed by object number and also stops cycles. The decoded data of each stream
        // is disposed the first time the stream is seen. Direct objects are not recorded, but
        // their children are still walked.
        if (obj.getIndirect() != null) {
            if (visited.containsKey(obj.getIndirect().getObjectNumber()))
                return;
            if (obj.asStream() != null)
                obj.asStream().getDecodedData().dispose();
            visited.set_Item(obj.getIndirect().getObjectNumber(), 1);
        }
        if (obj.asArray() != null) {
            Iterator iterator = obj.asArray().iterator();
            while (iterator.hasNext())
                collectReferences((PdfObject) iterator.next(), visited);
        }
        else if (obj.asDictionary() != null) {
            for (String key : obj.asDictionary().getKeys()) {
                if (!"XObject".equals(key))
                    collectReferences(obj.asDictionary().get(key), visited);
            }
        }
    }

    /**
     * Reads the resourcesHolder field directly rather than through the lazy getter. It returns a
     * color space only when it is stored as an indirect object.
     */
    private PdfIndirectObject findColorSpaceObject(String name) {
        if (resourcesHolder.getDictionary().containsKey("ColorSpace")) {
            ArtifactFactory colorSpaces = resourcesHolder.getDictionary().get("ColorSpace").asDictionary();
            if (colorSpaces.containsKey(name)) {
                PdfObject colorSpace = colorSpaces.getEntry(name);
                if (colorSpace.getIndirect() != null)
                    return colorSpace.getIndirect();
            }
        }
        return null;
    }

    /**
     * The color space is marked after the recursive walk, so later lookups of the same name skip
     * it.
     */
    private void collectColorSpace(String name, Dictionary2<Integer, Integer> visited) {
        if (name != null) {
            PdfIndirectObject colorSpace = findColorSpaceObject(name);
            if (colorSpace != null) {
                collectReferences(colorSpace, visited);
                visited.set_Item(colorSpace.getObjectNumber(), 1);
            }
        }
    }

    // Walks the content operators and marks every resource they use.
    private void collectUsedResources(ContentCollection contents, Dictionary2<Integer, Integer> visited, PageResources resources, ArtifactFactory parentResources) {
        // For each operator, the resource name and the dictionaries to search are chosen by
        // operator type. XObject invocations, font selections and shadings are resolved here,
        // first in their own resources and then in the parent resources. Color spaces and patterns
        // are marked within their own branches.
        for (ContentElement element : contents) {
            PdfObject resource = null;
            String name = null;
            ArtifactFactory ownDict = null;
            ArtifactFactory parentDict = null;
            if (TypeHelper.isInstance(element, InlineImage.class)) {
                List operands = OperatorHelper.getOperands(TypeHelper.cast(element, InlineImage.class));
                for (int i = 0; i < operands.size(); i++) {
                    PdfOperand operand = ((PdfOperand) operands.get(i)).getOperand();
                    if (operand.kind == 6 && "".equals(operand.getStringValue()) && i + 1 < operands.size()) {
                        ((PdfOperand) operands.get(i + 1)).resolveWith(operand);
                        collectColorSpace(operand.kind == 6 ? operand.getStringValue() : null, visited);
                    }
                }
            }
            if (element instanceof XObjectInvocation) {
                name = TypeHelper.cast(element, XObjectInvocation.class).getName();
                if (resources != null && resources.dictionary.containsKey("XObject"))
                    ownDict = resources.dictionary.get("XObject").asDictionary();
                if (parentResources != null && parentResources.containsKey("XObject"))
                    parentDict = parentResources.get("XObject").asDictionary();
            }
            if (element instanceof SetFont) {
                name = TypeHelper.cast(element, SetFont.class).getName();
                if (resources != null && resources.dictionary.containsKey("Font"))
                    ownDict = resources.dictionary.get("Font").asDictionary();
                if (parentResources != null && parentResources.containsKey("Font"))
                    parentDict = parentResources.get("Font").asDictionary();
            }
            // Name operands of color operators are looked up in the page's Pattern resources. Each
            // unvisited indirect pattern is marked, and a pattern stream is also opened as a form
            // so that its contents are walked. The form is disposed in finally.
            if (element instanceof ColorOperator || element instanceof NonStrokeColorSpace) {
                OperandList colorOperands = TypeHelper.cast(element.resolveValue(), OperandList.class);
                if (colorOperands != null) {
                    for (int i = 0; i < colorOperands.getOperands().size(); i++) {
                        PdfOperand operand = ((PdfOperand) colorOperands.getOperands().get_Item(i)).getOperand();
                        if (operand.kind == 6 && resourcesHolder.getDictionary().containsKey("Pattern")) {
                            ArtifactFactory patterns = resourcesHolder.getDictionary().get("Pattern").asDictionary();
                            String patternName = operand.getStringValue();
                            if (patterns.containsKey(patternName)) {
                                PdfObject pattern = patterns.get(patternName);
                                PdfIndirectObject patternRef = pattern.getIndirect();
                                if (patternRef != null && !visited.containsKey(patternRef.getObjectNumber())) {
                                    collectReferences(pattern, visited);
                                    if (pattern.asStream() != null) {
                                        FormXObject form = new FormXObject(patternRef, true);
                                        try {
                                            collectUsedResources(form.getContents(), visited, form.getResources(), getResources().dictionary);
                                        } finally {
                                            if (form != null)
                                                form.dispose();
                                        }
                                    }
                                    visited.set_Item(patternRef.getObjectNumber(), 1);
                                }
                            }
                        }
                    }
                }
            }
            // Color-space operators go to the color-space branch; any other operator is checked
            // for a shading name.
            if (!(element instanceof StrokeColorSpace) && !(element instanceof NonStrokeColorSpace)) {
                if (TypeHelper.isInstance(element, ShadingOperator.class)) {
                    name = TypeHelper.cast(element, ShadingOperator.class).getName();
                    if (resources != null && resources.dictionary.containsKey("Shading"))
                        ownDict = resources.dictionary.get("Shading").asDictionary();
                    if (parentResources != null && parentResources.containsKey("Shading"))
                        parentDict = parentResources.get("Shading").asDictionary();
                }
            } else {
                ColorSpaceName colorSpace = TypeHelper.cast(element.resolveValue(), ColorSpaceName.class);
                if (colorSpace != null) {
                    String colorSpaceName = colorSpace.getName();
                    if (colorSpaceName != null)
                        collectColorSpace(colorSpaceName, visited);
                }
            }
            if (ownDict != null && ownDict.containsKey(name))
                resource = ownDict.get(name);
            else if (parentDict != null && parentDict.containsKey(name))
                resource = parentDict.get(name);
            if (resource != null) {
                PdfIndirectObject resourceRef = resource.getIndirect();
                // Already visited resources are skipped, which also ends recursion through forms
                // that reference each other.
                if (resourceRef != null && visited.containsKey(resourceRef.getObjectNumber()))
                    continue;
                collectReferences(resource, visited);
                PdfIndirectObject usedRef = resource.getIndirect();
                if (usedRef != null) {
                    visited.set_Item(usedRef.getObjectNumber(), 1);
                    // Form XObjects are opened and walked with their own resources, or with the
                    // current ones when the form has none. The page's resources serve as the
                    // parent.
                    if (usedRef.asDictionary() != null && usedRef.asDictionary().containsKey("Type") && usedRef.asDictionary().containsKey("Subtype")
                            && "XObject".equals(usedRef.asDictionary().get("Type").asName().toString())
                            && "Form".equals(usedRef.asDictionary().get("Subtype").asName().toString())) {
                        FormXObject form = resources.getXForms().getByName(name);
                        if (form != null) {
                            PageResources resourcesField = form.getResourcesField();
                            if (resourcesField == null)
                                resourcesField = resources;
                            collectUsedResources(form.getContents(), visited, resourcesField, getResources().dictionary);
                            form.dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * For annotations whose dictionary has the checked entry, the contents of every appearance
     * form are walked with that form's resources.
     */
    private void collectAnnotationResources(Dictionary2<Integer, Integer> visited, ArtifactFactory parentResources) {
        Iterator iterator = getAnnotations().iterator();
        while (iterator.hasNext()) {
            AnnotationBase annotation = (AnnotationBase) iterator.next();
            if (annotation.getEngineDict().containsKey("")) {
                Iterator keyIterator = annotation.getAppearance().getKeys().iterator();
                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    FormXObject form = annotation.getAppearance().getByName(key);
                    collectUsedResources(form.getContents(), visited, form.getResources(), parentResources);
                }
            }
        }
    }

    /**
     * Mark phase: call it on every page with the same visited map before removeUnusedResources, or
     * the sweep will delete objects that another page still uses.
     */
    public void markUsedResources(Dictionary2<Integer, Integer> visited, ArtifactFactory parentResources) {
        collectUsedResources(getContents(), visited, getResources(), parentResources);
        collectAnnotationResources(visited, parentResources);
    }

    /**
     * Sweeps one resource dictionary. Indirect entries whose object number was not marked are
     * dropped from the xref. Their keys are collected first and removed afterwards, so the
     * dictionary is not changed while its keys are iterated. Direct entries are kept.
     */
    void removeUnused(ArtifactFactory dict, Dictionary2<Integer, Integer> visited) {
        if (getResources() == null)
            return;
        if (dict == null)
            return;
        ItemList<String> unused = new ItemList<String>();
        for (String key : dict.getKeys()) {
            PdfIndirectObject ref = dict.get(key).getIndirect();
            if (ref != null && !visited.containsKey(ref.getObjectNumber())) {
                unused.addItem(key);
                getPageObject().getXref().remove(getPageObject().getXref().lookup(ref));
            }
        }
        Iterator iterator = unused.iterator();
        while (iterator.hasNext())
            dict.remove((String) iterator.next());
    }

    /**
     * Sweeps only the XObject, Font, Pattern and ColorSpace subdictionaries; a subdictionary that
     * is missing stays null and is skipped.
     */
    public void removeUnusedResources(Dictionary2<Integer, Integer> visited) {
        ArtifactFactory xObjects = null;
        if (getResources().dictionary.containsKey("XObject"))
            xObjects = getResources().dictionary.get("XObject").asDictionary();
        ArtifactFactory fonts = null;
        if (getResources().dictionary.containsKey("Font"))
            fonts = getResources().dictionary.get("Font").asDictionary();
        ArtifactFactory patterns = null;
        if (getResources().dictionary.containsKey("Pattern"))
            patterns = getResources().dictionary.get("Pattern").asDictionary();
        ArtifactFactory colorSpaces = null;
        if (getResources().dictionary.containsKey("ColorSpace"))
            colorSpaces = getResources().dictionary.get("ColorSpace").asDictionary();
        removeUnused(xObjects, visited);
        removeUnused(fonts, visited);
        removeUnused(patterns, visited);
        removeUnused(colorSpaces, visited);
    }

    /**
     * Creates an empty stream as a new indirect object, points both the Contents entry and the
     * page stream holder at it, and drops the parsed cache so the next getContents reads the empty
     * stream.
     */
    public void createEmptyContents() {
        PdfContentStream contentStream = new PdfContentStream((PdfDictionaryType) TypeHelper.cast(getPageObject(), PdfDictionaryType.class));
        IndirectObjectRef contentsRef = new IndirectObjectRef(TypeHelper.cast(getPageObject(), PdfDictionaryType.class),
                TypeHelper.cast(getPageObject(), PdfDictionaryType.class).getXref().allocateNumber(), 0, contentStream);
        TypeHelper.cast(getPageObject(), PdfObject.class).asDictionary().replace("Contents", contentsRef);
        TypeHelper.cast(getPageObject().getPageStream(), PageContentsHolder.class).setContents(contentsRef);
        contents = null;
    }

    /**
     * Created lazily, once per page.
     */
    public ArtifactCollection getStamps() {
        if (stamps == null)
            stamps = new ArtifactCollection(this);
        return stamps;
    }

    /**
     * Created lazily from the page's indirect object.
     */
    public PdfCryptEntries getLinkList() {
        if (linkList == null)
            linkList = new PdfCryptEntries(TypeHelper.cast(getPageObject(), PdfObject.class).getIndirect());
        return linkList;
    }

    /**
     * Disposes the parsed contents and, when resources were already created, their XObjects. The
     * resources holder itself is kept.
     */
    public void releaseContents() {
        if (this.contents != null) {
            this.contents.dispose();
            this.contents = null;
        }
        if (this.resourcesHolder != null)
            getResources().disposeXObjects();
    }

    /**
     * Records names only when the document has tracking enabled; they are appended in call order.
     */
    void recordResourceName(String alias) {
        if(!document.isTrackingEnabled())
            return;
        if (resourceNames == null)
            resourceNames = new TextBuilder();
        resourceNames.append(alias);
    }

    void clearResources() {
        resourcesHolder = null;
    }

    /**
     * Pairs each annotation with the form fields that share its object number. It checks every
     * field for every annotation and adds one entry per match.
     */
    public List<FormField> getAnnotationsOnPage() {
        ItemList<FormField> result = new ItemList<FormField>();
        for (AnnotationBase annot : this.getAnnotations()) {
            Iterator iterator = document.getForms().iterator();
            while (iterator.hasNext()) {
                FormComponent field = (FormComponent) iterator.next();
                if (field instanceof FormField) {
                    FormField f = (FormField) field;
                    if (f.getEngineObj().getObjectNumber() == annot.getEngineObj().getObjectNumber())
                        result.addItem(f);
                }
            }
        }
        return result;
    }

    /**
     * Acts only when the page state has an info dictionary that is not an indirect reference and
     * the page object is a tree node. LastModified is taken from the first dictionary-valued info
     * entry and imported into the document. Without one, the current UTC time is written. The
     * iterator is disposed if it supports it.
     */
    final void updateLastModified() {
        if (this.pageObject == null)
            return;
        PageObjectState state = this.pageObject.getState();
        if (state.getInfo() != null && state.getInfoRef() == null) {
            PageItem item = TypeHelper.cast(this.pageObject, PageItem.class);
            if (item == null)
                return;
            ArtifactFactory info = this.pageObject.getState().getInfo();
            ArtifactFactory lastInfo = null;
            Iterator infoIter = info.iterator();
            try {
                do {
                    if (!infoIter.hasNext())
                        break;
                    lastInfo = ((PdfObject) ((KeyValuePair2) infoIter.next()).getValue()).asDictionary();
                } while (lastInfo == null);
            } finally {
                if (TypeHelper.isInstance(infoIter, Disposable.class))
                    ((Disposable) infoIter).dispose();
            }
            PdfObject modified = lastInfo != null ? lastInfo.get("LastModified") : null;
            if (modified != null)
                item.asDictionary().replace("LastModified", this.document.getObjectImporter().importObject(modified));
            else {
                PdfDictionary dict = PdfFactory.wrapDictionary((PdfDictionaryType) item);
                DateValue value = PdfFactory.createDateValue(DateTime.now().toUtc(), TypeHelper.cast(dict, PdfDictionary.class));
                try {
                    item.asDictionary().replace("LastModified", value.toPdfValue());
                } finally {
                    if (value != null)
                        value.dispose();
                }
            }
        }
    }

    /**
     * Removes the Group entry only when the page's group is a transparency group and the page
     * object is a tree node.
     */
    final void removeGroupFlag() {
        if (this.getPageLinks() != null && this.getPageLinks().isTransparencyGroup()) {
            PageItem page = TypeHelper.cast(this.pageObject, PageItem.class);
            ArtifactFactory pageInfo = (page != null) ? page.asDictionary() : null;
            if (pageInfo != null)
                pageInfo.remove("Group");
        }
    }
}
