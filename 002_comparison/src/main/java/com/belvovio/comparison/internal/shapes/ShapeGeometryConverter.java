/*
 * Converts shape geometry in both directions between the spreadsheet model's custGeom or prstGeom
 * elements and the formula holder attached to a shape. Loading builds guides, then formulas, then
 * connection sites, handles, bounds and paths, which all share one name-to-number dictionary:
 * guides get positive 1-based numbers, the built-in names get -1 to -11 and formulas get -12
 * downward. Saving reads the same holder back and writes elements again, turning each stored long
 * into a literal or a name through resolveValue. Both directions reach the holder through the
 * shape's formula holder parent.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.a.a.Dictionary;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.b.NameIndex;
import com.belvovio.comparison.internal.c.a.s.b.c.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.InvalidElementException;
import com.belvovio.comparison.internal.c.a.s.b.c.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.b.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.Connection;
import com.belvovio.comparison.internal.spreadsheet.model.ConnectionList;
import com.belvovio.comparison.internal.spreadsheet.model.CustomGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.FormulaEntry;
import com.belvovio.comparison.internal.spreadsheet.model.FormulaSource;
import com.belvovio.comparison.internal.spreadsheet.model.HandleList;
import com.belvovio.comparison.internal.spreadsheet.model.PathGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.PathList;
import com.belvovio.comparison.internal.spreadsheet.model.PathPoint;
import com.belvovio.comparison.internal.spreadsheet.model.PositionRange;
import com.belvovio.comparison.internal.spreadsheet.model.PresetGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.RadialPosition;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeProperties2;
import com.belvovio.comparison.internal.spreadsheet.model.ValueBounds;

import java.util.Iterator;

/**
 * Stateless helper; every member is static and the only shared data are the two constant tables
 * below.
 */
class ShapeGeometryConverter
{
    /**
     * The order of these 11 names fixes their dictionary numbers (c is -1, b is -11) and the
     * positions resolveValue decodes them from, so reordering or inserting names shifts both.
     */
    static final String[] guideNames = new String[] { "c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b" };
    /**
     * Positions here are the switch cases used by loadGeometry (0 custGeom, 1 prstGeom) and
     * buildHandles (2 ahXY, 3 ahPolar); both look names up in the same table, so a name that
     * belongs to the other context still matches a position and falls into that switch's default
     * throw.
     */
    private static final NameIndex geometryTags = new NameIndex("custGeom", "prstGeom", "ahXY", "ahPolar");
    
    public static void loadGeometry(final Shape shape, final ShapeProperties2 shapeProperties2) {
        // A shape without a geometry element leaves the holder unchanged.
        if (shapeProperties2.getGeometry() == null) {
            return;
        }
        // saveGeometry reads its data from this same object, so whatever is set here is what gets
        // written back.
        final FormulaValue formulaHolderByContext = ((ShapeBase)shape).getFormulaHolder().getParent();
        Dictionary<String, Integer> guideRef = null;
        // One-element array used as an out parameter: buildGuides puts a fresh dictionary in slot
        // 0 and the caller reads it back into guideRef.
        final Dictionary<String, Integer>[] array = new Dictionary[] { guideRef };
        switch (ShapeGeometryConverter.geometryTags.indexOf(shapeProperties2.getGeometry().getName())) {
            case 0: {
                final CustomGeometry customGeometry = (CustomGeometry)shapeProperties2.getGeometry().getElement();
                // A null base array means the guides are numbered from the custom entries alone,
                // starting at 1.
                formulaHolderByContext.setCells(buildGuides(customGeometry.getGuides(), null, array));
                guideRef = array[0];
                formulaHolderByContext.setKind(0);
                // The formulas are registered in the same dictionary after the guides, so
                // everything built from here on can resolve guide, built-in and formula names;
                // building connections or paths before this call would leave formula names
                // unknown.
                final ItemList<FormulaToken> formulas = buildFormulas(customGeometry.getFormulas(), guideRef);
                formulaHolderByContext.setStyles(buildConnections(customGeometry.getConnections(), guideRef, formulas));
                formulaHolderByContext.setColors(buildHandles(customGeometry.getHandles(), guideRef, formulas));
                final ValueBounds bounds = customGeometry.getBounds();
                if (bounds != null) {
                    // Low and high bounds are always set together as single-element arrays, which
                    // lets saveGeometry check only the low array.
                    formulaHolderByContext.setLowBounds(new ConnectionSite2[1]);
                    formulaHolderByContext.getLowBounds()[0] = new ConnectionSite2(bounds.getLowX(), bounds.getLowY(), guideRef, formulas);
                    formulaHolderByContext.setHighBounds(new ConnectionSite2[1]);
                    formulaHolderByContext.getHighBounds()[0] = new ConnectionSite2(bounds.getHighX(), bounds.getHighY(), guideRef, formulas);
                }
                final PathList paths = customGeometry.getPaths();
                if (paths != null) {
                    final ItemList list = new ItemList();
                    final Iterator<PathGeometry> iterator = paths.getItems().iterator();
                    while (iterator.hasNext()) {
                        list.addItem(new GeometryPath(iterator.next(), guideRef, formulas));
                    }
                    // Copies the untyped list into the typed array the holder expects; the order
                    // of the paths in the element is kept.
                    final GeometryPath[] names = new GeometryPath[list.size()];
                    for (int i = 0; i < names.length; ++i) {
                        names[i] = (GeometryPath)list.get_Item(i);
                    }
                    formulaHolderByContext.setNames(names);
                }
                // The formula array is stored last, after every consumer has been built from the
                // list it copies.
                final FormulaToken[] references = new FormulaToken[formulas.size()];
                for (int j = 0; j < references.length; ++j) {
                    references[j] = (FormulaToken)formulas.get_Item(j);
                }
                formulaHolderByContext.setReferences(references);
                break;
            }
            case 1: {
                final PresetGeometry presetGeometry = (PresetGeometry)shapeProperties2.getGeometry().getElement();
                // Preset shapes keep their preset id as the kind, where custom geometry uses 0.
                formulaHolderByContext.setKind(presetGeometry.getPresetId());
                formulaHolderByContext.setNames(PresetLookup.lookup(presetGeometry.getPresetId()));
                // Without a parent there are no base guides to overlay, so the preset keeps its
                // looked-up paths and its cells are left as they were.
                if (formulaHolderByContext.getParent() == null) {
                    return;
                }
                // Adjustment entries overlay the parent's guides by name; names not present in the
                // parent are appended after them.
                formulaHolderByContext.setCells(buildGuides(presetGeometry.getAdjustments(), formulaHolderByContext.getParent().getCells(), array));
                guideRef = array[0];
                break;
            }
            default: {
                // Any other element name, including the handle tags, is rejected here.
                throw new InvalidElementException(StringUtil.concat("Unknown element \"", shapeProperties2.getGeometry().getName(), "\""));
            }
        }
    }
    
    static GeometryGuide[] buildGuides(final FormulaSource formulaSource, final GeometryGuide[] array, final Dictionary<String, Integer>[] array2) {
        // A new dictionary is always stored, even for a null source, so the caller never reads a
        // stale or null map.
        array2[0] = new Dictionary<String, Integer>();
        if (formulaSource == null) {
            return new GeometryGuide[0];
        }
        final FormulaEntry[] entries = formulaSource.getEntries();
        int i = 0;
        GeometryGuide[] array3;
        // Without a base, each entry name maps to its 1-based position; a name that appears twice
        // ends up mapped to its last position, and the slot of the earlier occurrence is never
        // filled and stays null.
        if (array == null) {
            array3 = new GeometryGuide[entries.length];
            for (final FormulaEntry formulaEntry : entries) {
                array2[0].set_Item(formulaEntry.getName(), ++i);
            }
        }
        else {
            // With a base, base names take numbers 1..base.length and new names continue from
            // there. Example: base [adj1, adj2] and entries [adj2, adj3] give adj1=1, adj2=2,
            // adj3=3 and an array of length 3.
            for (i = 0; i < array.length; ++i) {
                array2[0].set_Item(array[i].getName(), i + 1);
            }
            for (final FormulaEntry formulaEntry2 : entries) {
                if (!array2[0].containsKey(formulaEntry2.getName())) {
                    array2[0].set_Item(formulaEntry2.getName(), ++i);
                }
            }
            array3 = new GeometryGuide[i];
            for (int j = 0; j < array.length; ++j) {
                // Base guides are copied with GeometryGuide's copy constructor before entries are
                // placed into the array.
                array3[j] = new GeometryGuide(array[j]);
            }
        }
        // Entries then replace slots by their dictionary number minus one; an entry without a
        // value becomes "val 0".
        for (final FormulaEntry formulaEntry3 : entries) {
            array3[array2[0].get_Item(formulaEntry3.getName()) - 1] = new GeometryGuide(formulaEntry3.getName(), (formulaEntry3.getValue() != null) ? formulaEntry3.getValue() : "val 0");
        }
        return array3;
    }
    
    static ItemList<FormulaToken> buildFormulas(final FormulaSource formulaSource, final Dictionary<String, Integer> dictionary) {
        // Built-in names are written first, as -1 to -11, even when the source is null, so later
        // lookups of names such as "w" or "hc" always succeed; set_Item replaces any guide with
        // the same name.
        int n = 1;
        final String[] guideNames = ShapeGeometryConverter.guideNames;
        for (int length = guideNames.length, i = 0; i < length; ++i) {
            dictionary.set_Item(guideNames[i], -(n++));
        }
        if (formulaSource == null) {
            return new ItemList<FormulaToken>();
        }
        final FormulaEntry[] entries = formulaSource.getEntries();
        final Dictionary dictionary2 = new Dictionary();
        // Collapses duplicate names so only one entry per name is kept, the last one read.
        for (final FormulaEntry formulaEntry : entries) {
            if (!dictionary2.containsKey(formulaEntry.getName())) {
                dictionary2.addItem(formulaEntry.getName(), formulaEntry);
            }
            else {
                dictionary2.set_Item(formulaEntry.getName(), formulaEntry);
            }
        }
        final ItemList list = new ItemList(entries.length);
        int n2 = 0;
        final Iterator iterator = dictionary2.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                final FormulaEntry formulaEntry2 = (FormulaEntry) iterator.next();
                final String name = formulaEntry2.getName();
                // Each token is constructed before its own name is registered, so at that moment
                // the dictionary holds guides, built-in names and earlier formulas only; the list
                // being filled is passed in as well.
                list.addItem(new FormulaToken(name, (formulaEntry2.getValue() != null) ? formulaEntry2.getValue() : "val 0", dictionary, list));
                ++n2;
                // The first formula gets -12, the second -13 and so on: list index k maps to -(k +
                // 12), just after the 11 built-in numbers.
                dictionary.set_Item(name, -(n2 + 11));
            }
        }
        finally {
            // The iterator is disposed even when a token constructor throws.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return list;
    }
    
    static ConnectionSite[] buildConnections(final ConnectionList connectionList, final Dictionary<String, Integer> dictionary, final ItemList<FormulaToken> list) {
        // A missing list gives null rather than an empty array; writeConnections treats null and
        // empty alike.
        if (connectionList == null) {
            return null;
        }
        final Connection[] items = connectionList.getItems();
        final ConnectionSite[] array = new ConnectionSite[items.length];
        int n = 0;
        for (final Connection connection : items) {
            final PathPoint point = connection.getPoint();
            // Each site keeps the point and angle together with the shared dictionary and formula
            // list.
            array[n++] = new ConnectionSite(point.getX(), point.getY(), connection.getAngle(), dictionary, list);
        }
        return array;
    }
    
    static FillMargins[] buildHandles(final HandleList handleList, final Dictionary<String, Integer> dictionary, final ItemList<FormulaToken> list) {
        if (handleList == null) {
            return null;
        }
        final FillMargins[] array = new FillMargins[handleList.getHandles().length];
        for (int i = 0; i < handleList.getHandles().length; ++i) {
            final ChildElement childElement = handleList.getHandles()[i];
            switch (ShapeGeometryConverter.geometryTags.indexOf(childElement.getName())) {
                // For ahXY the arguments go X reference, min X, max X, Y reference, min Y, max Y,
                // then position; writeHandles reads them back as left, top and right for the X
                // values and bottom, width and height for the Y values.
                case 2: {
                    final PositionRange positionRange = (PositionRange)childElement.getElement();
                    array[i] = new FillMargins(false, positionRange.getGdRefX(), positionRange.getMinX(), positionRange.getMaxX(), positionRange.getGdRefY(), positionRange.getMinY(), positionRange.getMaxY(), positionRange.getPos().getX(), positionRange.getPos().getY(), dictionary, list);
                    break;
                }
                case 3: {
                    final RadialPosition radialPosition = (RadialPosition)childElement.getElement();
                    // ahPolar passes radius values where ahXY passes X and angle values where it
                    // passes Y, with true marking the handle as polar.
                    array[i] = new FillMargins(true, radialPosition.getRefRadius(), radialPosition.getMinRadius(), radialPosition.getMaxRadius(), radialPosition.getRefAngle(), radialPosition.getMinAngle(), radialPosition.getMaxAngle(), radialPosition.getPosition().getX(), radialPosition.getPosition().getY(), dictionary, list);
                    break;
                }
                default: {
                    throw new InvalidElementException(StringUtil.concat("Unknown element \"", childElement.getName(), "\""));
                }
            }
        }
        return array;
    }
    
    public static void saveGeometry(final Shape shape, final ShapeProperties2 shapeProperties2) {
        // A shape type of -1 writes no geometry element at all.
        if (shape.getShapeType() == -1) {
            return;
        }
        final FormulaValue formulaHolderByContext = ((ShapeBase)shape).getFormulaHolder().getParent();
        final FormulaToken[] references = formulaHolderByContext.getReferences();
        final GeometryGuide[] cells = formulaHolderByContext.getCells();
        final FillMargins[] colors = formulaHolderByContext.getColors();
        final ConnectionSite[] styles = formulaHolderByContext.getStyles();
        switch (shape.getShapeType()) {
            // Type 0 is written as custom geometry; every other type falls to the preset branch.
            case 0: {
                final CustomGeometry customGeometry = (CustomGeometry)shapeProperties2.getPathGeometry().createCommand("custGeom").getElement();
                // Guides, formulas, handles and connections all resolve names against the same
                // references and cells arrays taken from the holder above.
                applyGuides(cells, customGeometry.getGuideRef());
                writeFormulas(references, cells, customGeometry.getFormulaRef());
                writeHandles(colors, references, cells, customGeometry.getHandleRef());
                writeConnections(styles, references, cells, customGeometry.getConnectionRef());
                final ConnectionSite2[] lowBounds = formulaHolderByContext.getLowBounds();
                // Only the low array is checked; loadGeometry always sets the high array alongside
                // it.
                if (lowBounds != null) {
                    final ValueBounds bounds = customGeometry.getBoundsRef().getBounds();
                    bounds.setLowX(resolveValue(lowBounds[0].getX(), references, cells));
                    bounds.setLowY(resolveValue(lowBounds[0].getY(), references, cells));
                    bounds.setHighX(resolveValue(formulaHolderByContext.getHighBounds()[0].getX(), references, cells));
                    bounds.setHighY(resolveValue(formulaHolderByContext.getHighBounds()[0].getY(), references, cells));
                }
                if (formulaHolderByContext.getNames() != null) {
                    // Each path is appended to the custom geometry's path list in holder order.
                    for (final GeometryPath geometryPath : formulaHolderByContext.getNames()) {
                        PathWriter.writePath(geometryPath, customGeometry.getPaths(), references, cells);
                    }
                    break;
                }
                break;
            }
            default: {
                final PresetGeometry presetGeometry = (PresetGeometry)shapeProperties2.getPathGeometry().createCommand("prstGeom").getElement();
                writeGuides(cells, presetGeometry.getGuideRef().getSource());
                // The preset id is restored from the kind that loadGeometry stored.
                presetGeometry.setPresetId(formulaHolderByContext.getKind());
                break;
            }
        }
    }
    
    static void applyGuides(final GeometryGuide[] array, final FormulaSource.FormulaSourceRef formulaSourceRef) {
        // Returns before touching the reference, so getSource is only called when there are guides
        // to write.
        if (array == null || array.length == 0) {
            return;
        }
        writeGuides(array, formulaSourceRef.getSource());
    }
    
    static void writeGuides(final GeometryGuide[] array, final FormulaSource formulaSource) {
        if (array == null || array.length == 0) {
            return;
        }
        for (final GeometryGuide geometryGuide : array) {
            // Null slots and derived guides are skipped, so only guides with their own value are
            // written as "val" entries.
            if (geometryGuide != null && !geometryGuide.isDerived()) {
                final FormulaEntry addEntry = formulaSource.getEntryList().addEntry();
                addEntry.setName(geometryGuide.getName());
                addEntry.setValue(StringUtil.concat("val ", ValueConverter.format(geometryGuide.getValue())));
            }
        }
    }
    
    static void writeFormulas(final FormulaToken[] array, final GeometryGuide[] array2, final FormulaSource.FormulaSourceRef formulaSourceRef) {
        // Counts formulas that are not flagged so that getSource is only called when at least one
        // will be written.
        int n = 0;
        if (array != null) {
            for (int i = 0; i < array.length; ++i) {
                if (!array[i].isFlagged()) {
                    ++n;
                }
            }
        }
        if (n == 0) {
            return;
        }
        final FormulaSource source = formulaSourceRef.getSource();
        for (int j = 0; j < array.length; ++j) {
            final FormulaToken formulaToken = array[j];
            if (!formulaToken.isFlagged()) {
                final FormulaEntry addEntry = source.getEntryList().addEntry();
                addEntry.setName(formulaToken.getName());
                // The formula text is rebuilt from the token, with the full token and guide arrays
                // available for resolving its operands.
                addEntry.setValue(FormulaFormatter.formatFormula(formulaToken, array, array2));
            }
        }
    }
    
    static void writeHandles(final FillMargins[] array, final FormulaToken[] array2, final GeometryGuide[] array3, final HandleList.HandleListRef handleListRef) {
        if (array == null || array.length == 0) {
            return;
        }
        final HandleList handleList = handleListRef.getHandleList();
        for (final FillMargins fillMargins : array) {
            // The enabled flag selects the element: true writes ahPolar and false writes ahXY,
            // matching how buildHandles set it.
            if (fillMargins.enabled) {
                final RadialPosition radialPosition = (RadialPosition)handleList.getCommandProvider().createCommand("ahPolar").getElement();
                // Field-to-attribute mapping mirrors buildHandles: left is the radius reference,
                // bottom the angle reference, top and right the radius limits, width and height
                // the angle limits.
                radialPosition.setRefRadius(resolveValue(fillMargins.left, array2, array3));
                radialPosition.setRefAngle(resolveValue(fillMargins.bottom, array2, array3));
                radialPosition.setMinRadius(resolveValue(fillMargins.top, array2, array3));
                radialPosition.setMinAngle(resolveValue(fillMargins.width, array2, array3));
                radialPosition.setMaxRadius(resolveValue(fillMargins.right, array2, array3));
                radialPosition.setMaxAngle(resolveValue(fillMargins.height, array2, array3));
                radialPosition.getPosition().setX(resolveValue(fillMargins.offset.getX(), array2, array3));
                radialPosition.getPosition().setY(resolveValue(fillMargins.offset.getY(), array2, array3));
            }
            else {
                final PositionRange positionRange = (PositionRange)handleList.getCommandProvider().createCommand("ahXY").getElement();
                // Same field mapping for the ahXY element, with X taking the radius slots and Y
                // the angle slots.
                positionRange.setGdRefX(resolveValue(fillMargins.left, array2, array3));
                positionRange.setGdRefY(resolveValue(fillMargins.bottom, array2, array3));
                positionRange.setMinX(resolveValue(fillMargins.top, array2, array3));
                positionRange.setMinY(resolveValue(fillMargins.width, array2, array3));
                positionRange.setMaxX(resolveValue(fillMargins.right, array2, array3));
                positionRange.setMaxY(resolveValue(fillMargins.height, array2, array3));
                positionRange.getPos().setX(resolveValue(fillMargins.offset.getX(), array2, array3));
                positionRange.getPos().setY(resolveValue(fillMargins.offset.getY(), array2, array3));
            }
        }
    }
    
    static void writeConnections(final ConnectionSite[] array, final FormulaToken[] array2, final GeometryGuide[] array3, final ConnectionList.ConnectionListRef connectionListRef) {
        if (array == null || array.length == 0) {
            return;
        }
        final ConnectionList list = connectionListRef.getList();
        for (final ConnectionSite connectionSite : array) {
            // Each site adds a new connection element, so the output keeps the order of the
            // holder's array.
            final Connection addConnection = list.getBuilder().addConnection();
            addConnection.getPoint().setX(resolveValue(connectionSite.getPosition().getX(), array2, array3));
            addConnection.getPoint().setY(resolveValue(connectionSite.getPosition().getY(), array2, array3));
            addConnection.setAngle(resolveValue(connectionSite.getAngle(), array2, array3));
        }
    }
    
    // Values below the literal range refer to formulas or built-in guide names; values above it refer to guides.
    static String resolveValue(final long n, final FormulaToken[] array, final GeometryGuide[] array2) {
        // Formula and built-in numbers decode as -27273042329600 plus the dictionary number:
        // -27273042329601 gives built-in index 0 ("c") and -27273042329611 gives index 10 ("b").
        if (n < -27273042329600L) {
            if (n <= -27273042329612L) {
                // -27273042329612 is formula index 0 and -27273042329613 formula index 1, matching
                // the -(k + 12) numbering in buildFormulas.
                return array[(int)(-27273042329612L - n)].getName();
            }
            return ShapeGeometryConverter.guideNames[(int)(-27273042329601L - n)];
        }
        else {
            if (n <= 27273042316900L) {
                // Every value from -27273042329600 to 27273042316900 inclusive is a plain literal,
                // formatted as a number.
                return ValueConverter.format(n);
            }
            if (n == Long.MAX_VALUE) {
                // Long.MAX_VALUE is written as an empty string rather than as a literal or a guide
                // name.
                return "";
            }
            // Guides decode as 27273042316900 plus their 1-based dictionary number: 27273042316901
            // gives guide index 0.
            return array2[(int)(n - 27273042316900L - 1L)].getName();
        }
    }
}
