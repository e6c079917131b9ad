/*
 * Turns page content into SVG, either as one group of given or filtered nodes or as several groups
 * taken from a whole page. Nodes are wrapped as SubPathItems with bounds and gathered into
 * ElementGroups. Each non-empty group is handed, with the settings and page, to an SvgExporter
 * that produces text or a file. SvgOptions decides how a page is grouped: one group per item, a
 * single group, a scale-chosen cut, or automatic selection by ClusterExtractor. The settings, the
 * extractor and the id counter last for the life of the converter, so ids keep rising across
 * calls.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.clustering;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.content.ContentNode;
import com.belvovio.comparison.internal.c.a.pd.content.ContentProcessor;
import com.belvovio.comparison.internal.c.a.pd.content.FormElement;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.l107if.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ReadOnlyCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ElementFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.util.Iterator;
import java.util.List;

public class VectorSvgConverter {
    /**
     * Holds the caller's instance itself, so the setSkipInvisible calls below also change it for
     * the caller and for later calls.
     */
    private final SvgOptions settings;
    private final ClusterExtractor clusterer = new ClusterExtractor();
    /**
     * Shared by every method that assigns ids, so item indices are unique within one converter and
     * are not restarted per page.
     */
    private final IdCounter idCounter = new IdCounter();

    public VectorSvgConverter() {
        this.settings = new SvgOptions();
    }

    public VectorSvgConverter(SvgOptions settings) {
        this.settings = settings;
    }

    public final String renderSvg(ContentProcessor contentProcessor,
                                  ElementFilter<ContentNode> selector, Page2 page) {
        // The flag stays set afterwards, so later renderPages or saveClusters calls on the same
        // converter also see it.
        this.settings.setSkipInvisible(true);
        ElementGroup subPath = this.collectGroup(contentProcessor, selector);
        return this.renderCluster(subPath, page);
    }

    public final void saveSvg(ContentProcessor contentProcessor,
                              ElementFilter<ContentNode> selector, Page2 page, String outputPath) {
        this.settings.setSkipInvisible(true);
        ElementGroup subPath = this.collectGroup(contentProcessor, selector);
        this.writeCluster(subPath, outputPath, page);
    }

    public final String renderSvg(ReadOnlyCollection<ContentNode> pathElements,
                                  Page2 page) {
        this.settings.setSkipInvisible(true);
        ElementGroup subPath = this.groupElements(pathElements);
        return this.renderCluster(subPath, page);
    }

    public final void saveSvg(ReadOnlyCollection<ContentNode> pathElements,
                              Page2 page, String outputPath) {
        this.settings.setSkipInvisible(true);
        ElementGroup subPath = this.groupElements(pathElements);
        this.writeCluster(subPath, outputPath, page);
    }

    public final List<String> renderPages(Page2 page) {
        // The same strings as renderSvgList, converted to a java.util.List.
        return ItemList.toJava(this.renderSvgList(page));
    }

    ItemList<String> renderSvgList(Page2 page) {
        ItemList<ElementGroup> clusters = this.clusterPage(page);
        return this.renderClusters(clusters, page);
    }

    /**
     * clusters is an out parameter, and slot 0 receives the page's groups, so the array needs a
     * length of at least 1. Empty groups are skipped when rendering, so the returned strings line
     * up with clusters[0] only when no group is empty.
     */
    public final ItemList<String> renderSvgWithClusters(Page2 page, ItemList<ElementGroup>[] clusters) {
        clusters[0] = this.clusterPage(page);
        return this.renderClusters(clusters[0], page);
    }

    /**
     * outputPath is used as a folder; writeClusters names the files inside it.
     */
    public final void saveClusters(Page2 page, String outputPath) {
        ItemList<ElementGroup> clusters = this.clusterPage(page);
        this.writeClusters(clusters, outputPath, page);
    }

    private ElementGroup collectGroup(ContentProcessor contentProcessor, ElementFilter<ContentNode> selector) {
        ItemList<SubPathItem> elements = new ItemList<SubPathItem>();
        int itemIndex = 0;

        Iterator iterator = contentProcessor.getRootNodes().nodeIterator();
        try {
            while (iterator.hasNext()) {
                ContentNode node = (ContentNode) iterator.next();
                // Only root nodes that the selector accepts are kept, each with its untransformed
                // drawable bounds.
                if (selector.accept(node)) {
                    elements.addItem(new SubPathItem(itemIndex, node));
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // An empty selection yields boundsOf's inverted rectangle.
        DoubleRectangle bounds = ClusterExtractor.boundsOf(elements);
        return new ElementGroup(bounds, elements);
    }

    // Applies the graphics state of every ancestor to the node's own bounds.
    private DoubleRectangle computeBounds(ContentNode node) {
        // Matrices are combined from the nearest parent outward, as matrix.multiply(next parent's
        // state), and then applied once; a node without a parent keeps its drawable bounds.
        ContentNode currNode = node;
        DoubleRectangle bounds = currNode.getDrawable();
        Matrix2 matrix = null;
        while (!ReferenceComparer.isSame(null, currNode.getParent())) {
            Matrix2 parentGraphicsMatrix = currNode.getParent().getGraphicsState();
            if (ReferenceComparer.isSame(null, matrix)) {
                matrix = parentGraphicsMatrix;
            } else {
                matrix = matrix.multiply(parentGraphicsMatrix);
            }
            currNode = currNode.getParent();
        }
        if (!ReferenceComparer.isSame(null, matrix)) {
            bounds = matrix.transform(bounds);
        }
        return bounds;
    }

    /**
     * Each node gets the next id from the shared counter and bounds transformed by all ancestor
     * graphics states, whereas collectGroup uses raw drawables.
     */
    private ElementGroup groupElements(ReadOnlyCollection<ContentNode> pathElements) {
        ItemList<SubPathItem> elements = new ItemList<SubPathItem>();
        Iterator iterator = pathElements.iterator();
        try {
            while(iterator.hasNext()) {
                ContentNode node = (ContentNode) iterator.next();
                DoubleRectangle bounds = this.computeBounds(node);
                elements.addItem(new SubPathItem(this.idCounter.next(), node, bounds));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        DoubleRectangle bounds = ClusterExtractor.boundsOf(elements);
        return new ElementGroup(bounds, elements);
    }

    /**
     * Without a placement rectangle every node is included. With one, embedResources requires the
     * placement to fully contain the node's drawable; otherwise overlap is enough. Both tests use
     * the untransformed drawable.
     */
    private boolean isIncluded(ContentNode pathElement) {
        return ReferenceComparer.isSame(null, this.settings.getPlacement()) || (this.settings.getEmbedResources() ? this.settings.getPlacement().containsRotated(pathElement.getDrawable(), 0.0D) :
                this.settings.getPlacement().intersects(pathElement.getDrawable()));
    }

    /**
     * Runs a fresh ContentProcessor over the page and collects its root nodes. A form node is
     * expanded into its resources when preserveLayers is on and the predicate accepts it. Any
     * other root node, including a form that fails those checks, is kept whole if isIncluded
     * passes.
     */
    private ItemList<ElementGroup> clusterPage(Page2 page)
    {
        ContentProcessor contentProcessor = new ContentProcessor();
        contentProcessor.processPage(page);
        Iterable elementsToProcess = contentProcessor.getRootNodes();
        ItemList<SubPathItem> rootElements = new ItemList<SubPathItem>();
        Iterator iterator = elementsToProcess.iterator();
        try {
            ContentNode node;
            while (iterator.hasNext()) {
                node = (ContentNode) iterator.next();
                if (TypeHelper.isInstance(node, FormElement.class) && this.settings.getPreserveLayers() && this.settings.getPredicate().accept((FormElement) node)) {
                    this.addGroupItems(rootElements, (FormElement)node);
                }
                else {
                    if (this.isIncluded(node)) {
                        rootElements.addItem(new SubPathItem(this.idCounter.next(), node));
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        ItemList<ElementGroup> clusters = null;

        // Without clustering every item becomes its own group.
        if (this.settings.getFlattenForms() || !(this.settings.getOptimizeOutput() || !DateFormatter.isEqual(this.settings.getScale(), 0.0D))) {
            clusters = new ItemList<ElementGroup>();
            Iterator itemIterator = rootElements.iterator();
            try {
                while (itemIterator.hasNext()) {
                    SubPathItem c = (SubPathItem)itemIterator.next();
                    clusters.addItem(new ElementGroup(c));
                }
            } finally {
                if (TypeHelper.isInstance(itemIterator, Disposable.class)) {
                    ((Disposable) itemIterator).dispose();
                }

            }
        }
        else if (this.settings.getOptimizeOutput()) {
            // Automatic selection: the last level or the three-way ranking in findClusterIndex.
            clusters = this.clusterer.extractClusters(rootElements);
        }
        else if (DateFormatter.isEqual(this.settings.getScale(), 1.0D)) {
            clusters = new ItemList<ElementGroup>();
            // One group holding every item, with their combined bounds.
            clusters.addItem(new ElementGroup(ClusterExtractor.boundsOf(rootElements), rootElements));
        }
        else {
            // The scale picks the cut level; values outside 0 to 1 clamp to the first or the last
            // level.
            clusters = this.clusterer.extractClusters(rootElements, this.settings.getScale());
        }

        return clusters;
    }

    /**
     * Only the form's own graphics state transforms the resource bounds, while inclusion is tested
     * on the untransformed drawable.
     */
    private void addGroupItems(ItemList<SubPathItem> rootElements, FormElement group) {
        Iterator iterator = group.getResources().nodeIterator();
        try {
            while (iterator.hasNext()) {
                ContentNode resource = (ContentNode)iterator.next();
                if (this.isIncluded(resource)) {
                    DoubleRectangle bounds = group.getGraphicsState().transform(resource.getDrawable());
                    rootElements.addItem(new SubPathItem(this.idCounter.next(), resource, bounds));
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    private void writeCluster(ElementGroup cluster, String outputPath, Page2 page) {
        SvgExporter exporter = new SvgExporter(cluster, this.settings, page);
        exporter.saveToFile(outputPath);
    }

    private void writeClusters(ItemList<ElementGroup> clusters, String outputPath, Page2 page) {
        // Counts only the files written, so names stay consecutive: groups of sizes 3, 0 and 2
        // produce 1.svg and 2.svg.
        int i = 1;

        Iterator<ElementGroup> iterator = clusters.iterator();
        try {
            while(iterator.hasNext()) {
                ElementGroup cluster = (ElementGroup)iterator.next();
                if (cluster.getItems().size() != 0) {
                    // outputPath is combined as a directory with the numbered file name.
                    String filePath = FileUtils.combinePath(outputPath, StringFormatter.format("{0}.svg", new Object[]{i}));
                    SvgExporter exporter = new SvgExporter(cluster, this.settings, page);
                    exporter.saveToFile(filePath);
                    ++i;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    private ItemList<String> renderClusters(ItemList<ElementGroup> clusters, Page2 page) {
        ItemList<String> result = new ItemList<String>();

        Iterator<ElementGroup> iterator = clusters.iterator();
        try {
            while(iterator.hasNext()) {
                ElementGroup cluster = (ElementGroup)iterator.next();
                // Empty groups produce no string, so the result can be shorter than the group
                // list.
                if (cluster.getItems().size() != 0) {
                    SvgExporter exporter = new SvgExporter(cluster, this.settings, page);
                    result.addItem(exporter.getContent());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    private String renderCluster(ElementGroup cluster, Page2 page) {
        SvgExporter exporter = new SvgExporter(cluster, this.settings, page);
        return exporter.getContent();
    }

    /**
     * Starts at -1 so the first next() returns 0; it is never reset.
     */
    private static class IdCounter {
        private int counter = -1;

        public IdCounter() {
        }

        public final int next() {
            ++this.counter;
            return this.counter;
        }
    }
}
