/*
 * Caches converted resources under three kinds of key: strings, longs and string arrays. Paths,
 * point lists, styles and formats share one string-keyed dictionary, and rows go in a long-keyed
 * dictionary. Both store what the ObjectMapper in entryFactory produces from the put methods'
 * inputs. The matching get methods turn the stored node back through the same mapper, so each hit
 * builds a new result rather than returning the stored node. Styles keyed by string arrays go into
 * valueMap as they are, without conversion. Every access holds one shared lock, and dispose ends
 * the cache by clearing the maps and disposing the mapper once.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.lib.graphics.engine.common.ColorProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.mapping.ObjectMapper;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.lib.graphics.engine.styles.Border;
import com.belvovio.comparison.internal.core.lib.graphics.engine.styles.Font2;
import com.belvovio.comparison.internal.core.lib.graphics.engine.styles.MaterialBinding;
import com.belvovio.comparison.internal.core.lib.graphics.engine.transforms.Transform2;
import com.belvovio.comparison.internal.core.lib.graphics.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Cache of converted resources, keyed by string or by number.
 */
public class ResourceCache extends Object implements Disposable {

    /**
     * Single monitor for all three maps and the mapper. Conversions run while it is held, so
     * concurrent puts and gets on one cache run one after another.
     */
    private final Object lock = new Object();

    /**
     * One dictionary for paths, points, styles, formats and float-array markers. A key therefore
     * holds one entry of one kind, and the get methods cast the stored node to the kind they
     * expect.
     */
    private Dictionary2<String, com.belvovio.comparison.internal.mapping.BaseNode> stringCache;

    // each element is a row
    private Dictionary2<Long, com.belvovio.comparison.internal.mapping.BaseNode> longCache = new Dictionary2<Long, com.belvovio.comparison.internal.mapping.BaseNode>();

    /**
     * Unlike the two dictionaries, this map keeps the Transform2 object itself instead of a node
     * converted by entryFactory.
     */
    private ArrayKeyMap<String, Transform2> valueMap = new ArrayKeyMap<String, Transform2>();

    /**
     * Set by release so that clearing the caches and disposing the mapper happen at most once.
     */
    private boolean disposed;
    private ObjectMapper entryFactory;

    /**
     * Only the string dictionary and the mapper are created here; longCache and valueMap are
     * initialized where they are declared.
     */
    public ResourceCache(){
        this.stringCache = new Dictionary2<String, com.belvovio.comparison.internal.mapping.BaseNode>();
        this.entryFactory = new ObjectMapper();
    }

    @Override
    public final void dispose(){
        // Releases with disposing set to true, then unregisters this instance from ColorProvider.
        // The unregister call runs on every dispose, even when release has already returned early.
        this.release( true);
        ColorProvider.unregister(this);
    }

    /**
     * Empties the three maps but keeps the map instances, so the cache can still be filled after
     * this call.
     */
    final void clearCaches(){
        synchronized(lock){
            if (stringCache != null){
                stringCache.clear();
            }

            if (longCache != null){
                longCache.clear();
            }

            if (valueMap != null){
                valueMap.clear();
            }
        }
    }

    public final boolean containsKey( String key)
    {
        // When StringUtils.getTypeName reports true for the key, the lookup is skipped and false
        // is returned. Every other string-key method uses the same guard.
        if ( StringUtils.getTypeName(key)){
            return false;
        }
        boolean result = false;
        synchronized(lock){
            // One-element array used as the out-parameter that tryGetValue fills on a hit.
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            // Checks only the string dictionary; keys in longCache or valueMap are not seen here.
            result = (stringCache != null) && stringCache.tryGetValue(key, outValue);
        }

        return result;
    }

    public final PathElement getPath( String key, final Transform2 target, final Transform2 morphAttributes,
            final MaterialBinding backdrop, final Border brushes){
        // Same lookup with no cell list passed to the conversion.
        return getPath(key, target, morphAttributes, backdrop, brushes, null);
    }

    public final PathElement getPath(String key, final Transform2 target,
            final Transform2 morphAttributes, final MaterialBinding backdrop, final  Border brushes, final ItemList<Vector3D> cells)
    {
        if ( StringUtils.getTypeName(key)){
            return null;
        }
        PathElement result = null;
        synchronized (lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(key, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (containsEntry){
                // Converts the stored node to a new PathElement on each hit, passing null for two
                // of the mapper's arguments.
                result = this.entryFactory.toPathElement(value, target, morphAttributes, null, null, backdrop, brushes, cells);
            }
        }
        return result;
    }

    public final void removeKey( String key){
        if ( StringUtils.getTypeName(key)){
            return;
        }
        synchronized (lock){
            if (stringCache != null){
                stringCache.removeItemByKey(key);
            }
        }
    }

    /**
     * Adds only when the key is absent, so the first write wins. For example, putPath("a", p1)
     * then putPath("a", p2) leaves the entry built from p1. Call removeKey first to replace an
     * entry. A null path is ignored.
     */
    public final void putPath( final String hash, final PathElement path){
        if (path == null || StringUtils.getTypeName(hash)){
            return;
        }
        synchronized(lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(hash, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (!containsEntry && stringCache != null){
                stringCache.addItem(hash, this.entryFactory.convertElement(path));
            }
        }
    }

    /**
     * Ignores a null style or a null key array. Otherwise the array and style go straight into
     * valueMap.
     */
    final void putStyleByKeys(  final String[] values, final Transform2 style){
        if (style == null || values == null){
            return;
        }
        synchronized (lock){
            if (valueMap != null){
                valueMap.put(values, style);
            }
        }
    }

    /**
     * Returns null for a null array; otherwise the result is whatever valueMap.get gives for the
     * array.
     */
    final  Transform2 getByKeys(final String[] values)
    {
        if (values == null)
            return null;
        synchronized(lock){
            if (valueMap != null)
                return valueMap.get(values);
            return null;
        }
    }

    /**
     * Converts the row lists with convertRows and stores them under the numeric key. As with the
     * string puts, an existing key is kept and the new rows are dropped.
     */
    final void putRows(final long key, final  ItemList<ItemList<Vector3D>> rows){
        if (rows == null){
            return;
        }
        synchronized (lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            final boolean containsEntry = (longCache != null) && longCache.tryGetValue(key, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (!containsEntry && longCache != null){
                longCache.addItem(key, this.entryFactory.convertRows(rows));
            }
        }
    }

    /**
     * The flags, transform and float are passed unchanged to the mapper's toRows. A missing key
     * yields null.
     */
    final ItemList<ItemList<Vector3D>> getRows(final long key, final boolean makeHtml,
            final boolean military, final Transform2 target, final float formats, final boolean compactMode)
    {
        ItemList<ItemList<Vector3D>> result = null;
        synchronized(lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            final boolean containsEntry = (longCache != null) && longCache.tryGetValue(key, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (containsEntry){
                // The stored node is cast to RowList before conversion, matching what convertRows
                // produced in putRows.
                result = this.entryFactory.toRows(TypeUtils.<com.belvovio.comparison.internal.mapping.RowList>castTo(value,
                        com.belvovio.comparison.internal.mapping.RowList.class), makeHtml, military, target, formats, compactMode);
            }
        }
        return result;
    }

    /**
     * Stores points through convertPoints in the shared string dictionary. A key already used by a
     * path, style or format blocks this put.
     */
    public final void putPoints(final String hash, final ItemList<Vector3D> points){
        if (points == null || StringUtils.getTypeName(hash)){
            return;
        }
        synchronized (lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            final boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(hash, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (!containsEntry && (stringCache != null)){
                stringCache.addItem(hash, this.entryFactory.convertPoints(points));
            }
        }
    }

    /**
     * Returns null when the key is absent or rejected by the guard. On a hit, the node is cast to
     * CellList and rebuilt with the given transform, partial flag and quality.
     */
    public final ItemList<Vector3D> getPoints(final String hash, final Transform2 target, final boolean partial, final QualityLevel quality)
    {
        if (StringUtils.getTypeName(hash)) {
            return null;
        }
        ItemList<Vector3D> cells = null;
        synchronized(lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            final boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(hash, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (containsEntry){
                cells = this.entryFactory.toCells(TypeUtils.<com.belvovio.comparison.internal.mapping.CellList>castTo(value,
                        com.belvovio.comparison.internal.mapping.CellList.class), target, partial, quality);
            }
        }
        return cells;
    }

    /**
     * Stores the style as the node returned by convertColor. Because the dictionary is shared,
     * putStyle("k", s) after putPath("k", p) adds nothing.
     */
    public final  void putStyle(  final String hash,  final Transform2 style){
        if (style == null || StringUtils.getTypeName(hash)){
            return;
        }
        synchronized(lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(hash, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (!containsEntry && stringCache != null){
                stringCache.addItem(hash, this.entryFactory.convertColor(style));
            }
        }
    }

    /**
     * Casts the stored node to IndexedNode, the kind stored by putStyle, before turning it back
     * into a Transform2.
     */
    public final Transform2 getStyle(  final String name){
        if (StringUtils.getTypeName(name)) {
            return null;
        }
        Transform2 result = null;
        synchronized(lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            final boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(name, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (containsEntry){
                result = this.entryFactory.toColor(TypeUtils.<com.belvovio.comparison.internal.mapping.IndexedNode>castTo(value,
                        com.belvovio.comparison.internal.mapping.IndexedNode.class));
            }
        }
        return result;
    }

    /**
     * Stores the font through convertMatrix under the same first-write-wins rule as the other
     * string puts; a null format is ignored.
     */
    public final void putFormat( final String key,final Font2 format){
        if (format == null || StringUtils.getTypeName(key)){
            return;
        }
        synchronized(lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(key, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (!containsEntry && stringCache != null){
                stringCache.addItem(key, this.entryFactory.convertMatrix(format));
            }
        }
    }

    /**
     * Reads a Matrix node and rebuilds a Font2 through toMatrix; null when the key is absent.
     */
    public final Font2 getFormat(final String key){
        if (StringUtils.getTypeName(key)) {
            return null;
        }
        Font2 result = null;
        synchronized(lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(key, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (containsEntry){
                result = this.entryFactory.toMatrix(TypeUtils.<com.belvovio.comparison.internal.core.lib.graphics.engine.mapping.Matrix>castTo(value,
                        com.belvovio.comparison.internal.core.lib.graphics.engine.mapping.Matrix.class));
            }
        }
        return result;
    }

    /**
     * Casts the stored node to Marker and converts it with toFloatArray; null for a missing or
     * guarded key.
     */
    public final float[] getFloatArray( final String name)
    {
        if (StringUtils.getTypeName(name)) {
            return null;
        }
        float[] result = null;
        synchronized(lock){
            com.belvovio.comparison.internal.mapping.BaseNode[] outValue = {null};
            final boolean containsEntry = (stringCache != null) && stringCache.tryGetValue(name, outValue);
            final com.belvovio.comparison.internal.mapping.BaseNode value = outValue[0];
            if (containsEntry){
                result = this.entryFactory.toFloatArray(TypeUtils.<com.belvovio.comparison.internal.mapping.Marker>castTo(value,
                        com.belvovio.comparison.internal.mapping.Marker.class));
            }
        }
        return result;
    }

    /**
     * Returns at once when already released. Only when disposing is true are the caches cleared
     * and the mapper disposed, the latter under the lock so it cannot overlap a running
     * conversion.
     */
    protected void release( final boolean disposing){
        if (this.disposed) {
            return;
        }
        if (disposing){
            clearCaches();
            synchronized(lock){
                this.entryFactory.dispose();
            }
        }
        // Set whatever the value of disposing, so a later dispose after release(false) clears
        // nothing.
        this.disposed = true;
    }



}
