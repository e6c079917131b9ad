/*
 * Keeps a sheet's chart elements (nodes) and series groups (shapes) together, along with layout,
 * canvas, style and handle members. Nodes sit in two structures: `nodes` keeps list order and
 * `nodeIndex` maps each node's series index to it, and `addNode`, `removeNode` and `clearNodes`
 * change both. The connector list and the visible-shape list are caches, built from `shapes` on
 * first request. `addConnector`, `removeConnector` and `clear` update the connector cache only
 * once it exists, and `deepCopy` drops both caches. `computeBounds` shrinks a chart area so that
 * series offset by the rotation angles still fit, with `adjustSpacing` and its helpers scaling the
 * height further.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.AngleUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.css.HandleList;
import com.belvovio.comparison.internal.css.internal.IndexedList;
import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implementing `Cloneable` is what lets `memberwiseClone` call `super.clone` without it throwing.
 */
final class DiagramSheet extends ContentBase implements Clearable, Cloneable {
    private LayoutOptions layoutOptions;

    private ChartModel chartModel;

    private AxisTick extras;

    private StyleSheet styleSheet;

    /**
     * `deepCopy` gives the copy the result of `copyHandles` rather than this reference.
     */
    private HandleList<DiagramHandle> handles;

    /**
     * Last id handed out by `nextFreeId`; the next search starts one above it, so this value only
     * grows.
     */
    private int idCounter;

    /**
     * Null until `getConnectors` builds it, and `deepCopy` sets it back to null so a copy rebuilds
     * it from its own shapes.
     */
    private ArrayList<ChartSeries> connectors;

    private Canvas2 canvas;

    /**
     * Looks nodes up by series index for `getNode`, alongside the ordered `nodes` list.
     */
    private IndexedList<ChartElement> nodeIndex;

    private ArrayList<ChartElement> nodes;
    private ArrayList<ChartSeriesGroup> shapes;
    /**
     * Null until the first `getVisibleShapes` call builds it; `deepCopy` resets it to null.
     */
    private ArrayList<ChartSeriesGroup> visibleShapes;

    /**
     * `handles`, `connectors`, `visibleShapes`, `canvas`, `styleSheet` and `layoutOptions` all
     * start null here.
     */
    DiagramSheet( ChartModel chartModel ) {
        super();
        this.nodeIndex = new IndexedList<ChartElement>();
        this.nodes = new ArrayList<ChartElement>();
        this.shapes = new ArrayList<ChartSeriesGroup>();
        this.chartModel = chartModel;
    }

    final void logMessage( int errorCode, String message ) {
        chartModel.log( errorCode, message );
    }

    /**
     * The node gets this sheet as its context and can later be found by its series index through
     * `getNode`.
     */
    final void addNode( ChartElement element ) {
        element.setContext( this );
        ListUtil.add( this.nodes, element );
        this.nodeIndex.set( element.getSeriesIndex(), element );
    }

    /**
     * An id with no entry leaves both structures unchanged.
     */
    final void removeNode( int id ) {
        ChartElement node = nodeIndex.get( id );
        if (null != node) {
            nodeIndex.removeAt( id );
            nodes.remove( node );
        }
    }

    final void clearNodes() {
        nodes.clear();
        nodeIndex.clear();
    }

    final void addShape( ChartSeriesGroup chart ) {
        chart.setChartContext( this );
        ListUtil.add( this.shapes, chart );
    }

    final ChartElement getNode( int id ) {
        return nodeIndex.get( id );
    }

    /**
     * Starts from the node with this id. If its group key differs from `groupId`, it takes the
     * first node in list order whose group key matches, and keeps the id match when none does.
     * Example: id 5 has key 2, `groupId` is 3 and the third node has key 3, so the third node is
     * returned. An unknown id gives null even when a node carries `groupId`.
     */
    final ChartElement findNode( int groupId, int id ) {
        ChartElement result = getNode(id);
        if (result != null) {
            if (result.getGroupKey() != groupId) {
                for (ChartElement n : nodes) {
                    if (n.getGroupKey() == groupId) {
                        result = n;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the second level-2 node when there is one. Otherwise it copies the first level-2
     * node, gives the copy a fresh id, and links it to the second level-1 node if that exists.
     */
    final ChartElement insertNode() {
        ChartElement node1 = findNodeByLevel( 2, true );
        if (null != node1) {
            return node1;
        }

        node1 = findNodeByLevel( 2, false );
        node1 = findNodeByLevel( 2, false ).copyElement();

        // `nextFreeId` picks an id that no node in `nodes` already uses.
        node1.setSeriesIndex( nextFreeId() );
        ChartHelper.applyMode( node1, node1.getNormalizedPosition() );

        ChartElement node2 = findNodeByLevel( 1, true );
        if (null != node2) {
            linkNodes( node2, node1 );
        }
        ListUtil.add( nodes, node1 );

        return node1;
    }

    /**
     * `memberwiseClone` is shallow, so every mutable member below is replaced. Otherwise the copy
     * and this sheet would share and change the same objects.
     */
    final DiagramSheet deepCopy() {
        DiagramSheet clone = (DiagramSheet) memberwiseClone();

        if ( layoutOptions != null ) {
            clone.layoutOptions = this.layoutOptions.copy();
        }
        if ( canvas != null ) {
            clone.canvas = this.canvas.copy();
        }
        if (null != extras) {
            clone.extras = extras.copy();
        }
        // Shapes are copied before nodes because the node loop maps each owner by position into
        // `clone.shapes`. Each copied shape is pointed at the clone.
        if ( null != shapes ) {
            ArrayList<ChartSeriesGroup> chartList = new ArrayList<ChartSeriesGroup>();
            for (ChartSeriesGroup chart : shapes) {
                ChartSeriesGroup copy = chart.deepCopy();
                copy.setChartContext( clone );
                ListUtil.add( chartList, copy );
            }
            clone.shapes = chartList;
        }
        if ( styleSheet != null ) {
            clone.styleSheet = this.styleSheet.copy();
        }

        clone.handles = copyHandles( this.handles );
        clone.nodes = new ArrayList<ChartElement>( nodes.size() );
        // A new index is needed: after the shallow clone, `clone.addNode` would otherwise write
        // into this sheet's index.
        clone.nodeIndex = new IndexedList<ChartElement>();

        for (ChartElement node1 : nodes) {
            ChartElement node = node1;
            ChartElement copy = node.copyElement();
            clone.addNode( copy );

            // The owner's position in the original list picks the matching copied shape. An owner
            // not in `shapes` gives -1, and the copy then gets a null owner.
            int ownerIdx = this.shapes.indexOf( node.getOwner() );
            copy.setOwnerAndElements( ownerIdx < 0 ? null : clone.shapes.get( ownerIdx ) );
        }

        // The clone ends with `getDefaultLayout`, replacing the layout-options copy made above.
        clone.setLayoutOptions( getDefaultLayout() );
        clone.visibleShapes = null;
        clone.connectors = null;

        return clone;
    }

    /**
     * A doughnut gets a square of two-thirds of the smaller side at the same origin, so 300x600
     * gives 200x200. A shape that is not stackable keeps the area as is. Otherwise the spacing
     * offset is projected through the sines of both rotation angles; with spacing 10 and an x
     * rotation of 30 degrees, `offsetX` is 5.
     */
    final ByteSource computeBounds( ChartSeriesGroup shape, ByteSource chartArea, AxisContext context, boolean swapped ) {
        if ( shape.isDoughnut() ) {
            float donutSize = Math.min( chartArea.getWidth(), chartArea.getHeight() ) * 2.0f / 3.0f;
            return new ByteSource( chartArea.getX(), chartArea.getY(), donutSize, donutSize );
        }

        if ( !shape.isStackable() )
            return chartArea;

        int nodes = shape.getMaxPointCount();
        float baseSize = swapped ? chartArea.getWidth() : chartArea.getHeight();
        float nodeSize = baseSize / nodes + 2.0f * context.getMetrics().margin;
        float spacingPerc = chartModel.getSettings().getSpacing();
        float spacing = SpacingCalculator.computeSpacingOffset( shape, nodeSize, spacingPerc );

        double rotX = AngleUtil.toRadians( chartModel.getSettings().getRotationX() );
        float offsetX = spacing * (float) Math.sin( rotX );
        double rotY = AngleUtil.toRadians( chartModel.getSettings().getRotationY() );
        float offsetY = spacing * (float) Math.sin( rotY );

        int mode = shape.getSeriesFormat().getMode();
        // Offsets are scaled by the number of series, one fewer for surface or stock-like shapes.
        // Value-mode shapes skip this, and so do kind 11 shapes in mode 0.
        if ( !shape.isValueMode() && ( shape.getKind() != 11 || mode != 0 ) ) {
            int n = shape.getSeriesCollection().getItems().size() - (shape.isSurface() || shape.isStockLike() ? 1 : 0);
            offsetX *= n;
            offsetY *= n;
        }

        // `factorY` is h/(h+|offsetY|), so h 400 with `offsetY` 100 gives 0.8 and a height of 320
        // times `adjustSpacing`. Width uses the same ratio without that extra factor, and the
        // origin is kept.
        float factorY = chartArea.getHeight() / (chartArea.getHeight() + Math.abs( offsetY ));
        float adjHeight =  chartArea.getHeight() * factorY * adjustSpacing( shape, factorY );

        float factorX = chartArea.getWidth() / (chartArea.getWidth() + Math.abs( offsetX ));
        float adjWidth = chartArea.getWidth() * factorX;

        return new ByteSource( chartArea.getX(), chartArea.getY(), adjWidth, adjHeight );
    }

    /**
     * Row and column become one past the largest over all shapes' series, or 0 and 0 when there
     * are none. Because the row is above every existing one, appending keeps the cached list in
     * the row order `getConnectors` sorts into.
     */
    final void addConnector( ChartSeries series ) {
        series.setRow( maxRow() + 1 );
        series.setColumn( maxColumn() + 1 );
        if ( connectors != null )
            ListUtil.add( connectors, series );

        series.getChart().getSeriesCollection().add( series );
    }

    /**
     * This only drops the series from the cache; the chart's series collection keeps it.
     */
    final void removeConnector( ChartSeries series ) {
        if ( connectors != null )
            connectors.remove( series );
    }

    /**
     * Format values 0, 1 and 2 of each shape hold node ids, and those nodes get levels 1, 2 and 3.
     * Only level-0 nodes are changed, so the first shape in order to name a node decides its
     * level. Nodes still at 0 afterwards get 1 when `getPosition6` is 0 or 3, and 2 otherwise.
     */
    final void assignLevels() {
        for ( ChartSeriesGroup ch : shapes ) {
            if ( ch.getSeriesFormat().has(0) ) {
                ChartElement node = getNode((Integer)ch.getSeriesFormat().getValue(0));
                if (node != null && node.getGroupIndex() == 0) {
                    node.setGroupIndex(1);
                }
            }
            if ( ch.getSeriesFormat().has(1) ) {
                ChartElement node = getNode((Integer)ch.getSeriesFormat().getValue(1));
                if (node != null && node.getGroupIndex() == 0) {
                    node.setGroupIndex(2);
                }
            }
            if ( ch.getSeriesFormat().has(2) ) {
                ChartElement node = getNode((Integer)ch.getSeriesFormat().getValue(2));
                if (node != null && node.getGroupIndex() == 0) {
                    node.setGroupIndex(3);
                }
            }
        }

        for (ChartElement n : nodes) {
            if (n.getGroupIndex() == 0) {
                n.setGroupIndex(n.getPosition6() == 0 || n.getPosition6() == 3 ? 1 : 2);
            }
        }
    }

    /**
     * The node is compared by reference with each shape's primary axis. It counts as outgoing only
     * if such a shape has at least one series.
     */
    final boolean hasOutgoing(ChartElement node) {
        for ( ChartSeriesGroup ch : shapes ) {
            if ( ch.hasPrimaryAxis() && ch.getPrimaryAxis() == node ) {
                ConnectorList connectors = ch.getSeriesCollection();
                if ( connectors.getItems().size() > 0 )
                    return true;
            }
        }

        return false;
    }

    /**
     * `rank` is the highest series rank, and stays 0 for incomplete shapes. Rank 1 returns
     * 0.5/ratioZ, so a ratio of 0.8 gives 0.625. Shapes with a base shape that are not stock-like
     * use `pickSpacing` for kind 1 and `computeSpacing` otherwise. All others get 1.
     */
    private float adjustSpacing( ChartSeriesGroup shape, float ratioZ ) {
        int rank = 0;
        if ( !shape.isIncomplete() ) {
            for ( ChartSeries rec : shape.getSeriesCollection() ) {
                if ( rank < rec.getRank() )
                    rank = rec.getRank();
            }
        }

        if ( rank == 1 ) {
            float spacing = 0.5f;
            return spacing / ratioZ;
        }

        ShapeGroup groupShape = ( ShapeGroup ) shape;
        if ( groupShape.getBaseShape() != null && !shape.isStockLike() ) {
            float spacing = 1.0f;
            if ( shape.getKind() == 1 ) {
                spacing = pickSpacing(shape, ratioZ);
            } else {
                spacing = computeSpacing(shape, ratioZ, spacing);
            }

            return spacing;
        }

        return 1.0f;
    }

    /**
     * With y rotation 0 the passed spacing comes back unchanged. Otherwise a single series gives
     * 0.67 below a ratio of 0.85 and 0.49 above it.
     */
    private float computeSpacing(ChartSeriesGroup shape, float ratioZ, float spacing) {
        if ( chartModel.getSettings().getRotationY() != 0 ) {
            if ( shape.getSeriesCollection().getItems().size() == 1 ) {
                spacing = ratioZ < 0.85 ? 0.67f : 0.49f;
            } else {
                spacing = ratioZ < 0.84 ? 0.86f : 0.55f;
            }
        }
        return spacing;
    }

    /**
     * Does not depend on rotation: a single series with a ratio of 0.9 gives 0.45, and several
     * series with 0.8 give 0.85.
     */
    private static float pickSpacing(ChartSeriesGroup shape, float ratioZ) {
        float spacing = 1.0f;
        if ( shape.getSeriesCollection().getItems().size() == 1 ) {
            spacing = ratioZ < 0.85 ? 0.67f : 0.45f;
        } else {
            spacing = ratioZ < 0.83 ? 0.85f : 0.55f;
        }
        return spacing;
    }

    /**
     * Scans upward from `idCounter`+1 until no node has that series index. With a counter of 3 and
     * nodes 4 and 5, it tests 4, 5 and 6, then returns and stores 6.
     */
    private int nextFreeId() {
        int index = this.idCounter;
        boolean found = false;
        do {
            found = false;
            ++index;
            for (ChartElement node : nodes) {
                if (node.getSeriesIndex() == index) {
                    found = true;
                    break;
                }
            }
        } while (found);

        this.idCounter = index;
        return index;
    }

    /**
     * The link is symmetric: each node takes the other's series index as its group key and the
     * other node as its counterpart.
     */
    private static void linkNodes( ChartElement node1, ChartElement node2 ) {
        node1.setGroupKey( node2.getSeriesIndex() );
        node1.setCounterpart( node2 );

        node2.setGroupKey( node1.getSeriesIndex() );
        node2.setCounterpart( node1 );
    }

    // With 'first' set, the first matching node is skipped and the second one is returned.
    private ChartElement findNodeByLevel( int groupIndex, boolean first ) {
        // Gives null when no node has the level, and also when 'first' is set and only one node
        // does.
        boolean leading = true;

        for ( ChartElement node : nodes ) {
            if ( node.getGroupIndex() == groupIndex ) {
                if ( !first || !leading )
                    return node;

                leading = false;
            }
        }

        return null;
    }

    /**
     * True only with exactly one shape that itself has a single axis.
     */
    final boolean hasSingleShape() {
        if (this.shapes.size() == 1) {
            return getFirstShape().hasSingleAxis();
        }

        return false;
    }

    final ArrayList<ChartSeriesGroup> getShapes() {
        return shapes;
    }

    /**
     * Keeps complete shapes in `shapes` order, and later calls return the same cached list.
     */
    final ArrayList<ChartSeriesGroup> getVisibleShapes() {
        if(visibleShapes == null) {
            visibleShapes = new ArrayList<ChartSeriesGroup>();
            for(ChartSeriesGroup it : shapes) {
                if(!it.isIncomplete()) {
                    ListUtil.add(visibleShapes, it);
                }
            }
        }

        return visibleShapes;
    }

    final ChartSeriesGroup getFirstShape() {
        if ( this.shapes.size() > 0 )
            return this.shapes.get( 0 );

        return null;
    }

    final ChartModel getContext() {
        return chartModel;
    }

    /**
     * The layout options, if present, are moved to the new model's model as well.
     */
    final void setContext(ChartModel value) {
        this.chartModel = value;
        if (layoutOptions != null) {
            layoutOptions.setModel(value.getModel());
        }
    }

    final ArrayList<ChartElement> getNodes() {
        return nodes;
    }

    final LayoutOptions getLayoutOptions() {
        return layoutOptions;
    }

    final void setLayoutOptions( LayoutOptions value ) {
        this.layoutOptions = value;
    }

    final Canvas2 getCanvas() {
        return canvas;
    }

    final void setCanvas(Canvas2 value) {
        this.canvas = value;
    }

    /**
     * Created on first access, so this never returns null.
     */
    final AxisTick getExtras() {
        if ( extras == null )
            extras = new AxisTick();

        return extras;
    }

    /**
     * False when there are no shapes.
     */
    final boolean firstIsTerminal() {
        if ( getFirstShape() != null && getFirstShape().isStockLike() )
            return true;
        return false;
    }

    /**
     * Counts only complete, area-like shapes whose kind is not 12.
     */
    final boolean hasFlaggedShape() {
        for ( ChartSeriesGroup item : shapes ) {
            if ( !item.isIncomplete() && item.isAreaLike() && item.getKind() != 12 )
                return true;
        }
        return false;
    }

    final boolean hasNodes() {
        if ( this.nodes.size() > 0 )
            return true;

        return false;
    }

    final StyleSheet getStyleSheet() {
        return styleSheet;
    }

    final void setStyleSheet( StyleSheet value ) {
        styleSheet = value;
    }

    final HandleList<DiagramHandle> getHandles() {
        return handles;
    }

    final void setHandles( HandleList<DiagramHandle> value ) {
        handles = value;
    }

    /**
     * Starts at -1 so `addConnector` assigns row 0 when no series exist; `maxColumn` works the
     * same way.
     */
    private int maxRow() {
        int result = -1;
        for ( ChartSeriesGroup item : shapes ) {
            for ( ChartSeries series : item.getSeriesCollection() ) {
                if ( result < series.getRow() )
                    result = series.getRow();
            }
        }
        return result;
    }

    private int maxColumn() {
        int result = -1;
        for ( ChartSeriesGroup item : shapes ) {
            for ( ChartSeries series : item.getSeriesCollection() ) {
                if ( result < series.getColumn() )
                    result = series.getColumn();
            }
        }
        return result;
    }

    /**
     * False when no canvas is set, so only a set canvas of size 0 counts as empty.
     */
    final boolean isEmptyCanvas() {
        if (canvas != null && canvas.getSize() == 0) {
            return true;
        }
        return false;
    }

    /**
     * The connector cache is emptied but stays non-null, so it is not rebuilt afterwards. Every
     * shape loses its series and is made invisible, and the view's target is reset only when the
     * view is dirty.
     */
    @Override
    public final void clear() {
        if ( connectors != null )
            connectors.clear();

        DiagramView view = chartModel.getView();
        if ( view.isDirty() ) {
            view.getTarget().reset();
        }

        for ( ChartSeriesGroup ch : shapes ) {
            ch.getSeriesCollection().clear();
            ch.applyVisibility( false );
        }
    }

    /**
     * Built once from every shape's series collection and sorted by ascending row.
     * `Collections.sort` is stable, so equal rows keep their shape order.
     */
    @Override
    public final ArrayList<ChartSeries> getConnectors() {
        if ( connectors == null ) {
            this.connectors = new ArrayList<ChartSeries>();
            for ( ChartSeriesGroup item : shapes ) {
                ListUtil.add( connectors, item.getSeriesCollection() );
            }

            Collections.sort( this.connectors, new ConnectorOrder() );
        }
        return connectors;
    }

    @Override
    public final ChartSeriesGroup getRootShape() {
        return getFirstShape();
    }

    /**
     * A shallow copy; the wrapped exception only arises if cloning is refused.
     */
    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch( CloneNotSupportedException cnse ) {
            throw new IllegalStateException( cnse );
        }
    }

    /**
     * A raw comparator that casts both arguments to `ChartSeries` and orders them by row
     * difference.
     */
    static final class ConnectorOrder implements Comparator {
        private ConnectorOrder() {
        }

        private static int compare( ChartSeries x, ChartSeries y ) {
            return x.getRow() - y.getRow();
        }

        @Override
        public final int compare( Object object1, Object object2 ) {
            return compare( ( ChartSeries ) object1, ( ChartSeries ) object2 );
        }
    }
}
