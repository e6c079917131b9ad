/*
 * Holds the state that a project's readers share: the task list model, a byte source, project info
 * text, a loaded flag, a calendar style map, two integer-to-bytes lookup tables and a set of
 * StreamDirectory nodes. init must run first, because it sets the task list that setCalendarMap
 * forwards to and takes taskNameField from that list's default view. A subclass then sets the
 * fields table and extraA and calls loadEntries, which looks up the remaining directories under
 * fixed key constants. Readers in this package then fetch those directories through the
 * package-private getters.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.core.collections.IndexTable;
import com.belvovio.comparison.internal.fields.core.drawing.Style;
import com.belvovio.comparison.internal.fields.core.io.ByteSource;
import com.belvovio.comparison.internal.fields.core.text.TextBuilder;

abstract class ProjectBase
{
    /**
     * Key constants are built once at class load and name the child directories that loadEntries
     * resolves.
     */
    protected static final String KEY_A = StringDecoder.decode(new byte[]{});
    protected static final String KEY_B = StringDecoder.decode(new byte[]{});
    protected static final String KEY_C = StringDecoder.decode(new byte[]{});
    protected static final String KEY_D = StringDecoder.decode(new byte[]{});
    protected static final String KEY_E = StringDecoder.decode(new byte[]{});
    protected static final String KEY_F = StringDecoder.decode(new byte[]{});
    protected static final String KEY_G = StringDecoder.decode(new byte[]{});
    protected static final String KEY_H = StringDecoder.decode(new byte[]{});
    protected static final String KEY_I = StringDecoder.decode(new byte[]{});
    protected static final String KEY_J = StringDecoder.decode(new byte[]{});
    protected static final String KEY_K = StringDecoder.decode(new byte[]{});
    protected static final String KEY_L = StringDecoder.decode(new byte[]{});
    protected static final String KEY_M = StringDecoder.decode(new byte[]{});
    protected static final String KEY_N = StringDecoder.decode(new byte[]{});
    protected static final String KEY_O = StringDecoder.decode(new byte[]{});
    protected static final String KEY_P = StringDecoder.decode(new byte[]{});
    protected static final String KEY_Q = StringDecoder.decode(new byte[]{});
    protected static final String KEY_R = StringDecoder.decode(new byte[]{});
    protected static final String KEY_S = StringDecoder.decode(new byte[]{});
    /**
     * Set by init to the content of the task list's default view.
     */
    private StreamDirectory taskNameField;
    /**
     * Parent of the six entry directories; it must be set before loadEntries runs.
     */
    private StreamDirectory fieldsTable;
    private StreamDirectory entryU;
    private StreamDirectory entryV;
    private StreamDirectory entryW;
    private StreamDirectory entryX;
    private StreamDirectory entryY;
    private StreamDirectory entryZ;
    /**
     * Parent of extraB to extraE, streamTable and extraG; it must be set before loadEntries runs.
     */
    private StreamDirectory extraA;
    private StreamDirectory extraB;
    private StreamDirectory extraC;
    private StreamDirectory extraD;
    private StreamDirectory extraE;
    /**
     * TaskReader2 uses this directory both for its raw data buffers and to find each task's own
     * directory by key.
     */
    private StreamDirectory streamTable;
    private StreamDirectory extraG;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private XorTransform outlineTable;
    private DiagramLoader loader;
    private ProjectModel taskList;
    private IndexTable<Integer, byte[]> lookupTableA;
    private IndexTable<Integer, byte[]> lookupTableB;
    private ByteSource byteSource;
    private TextBuilder projectInfo;
    /**
     * Only changed through setLoaded; the base class never sets it itself.
     */
    private boolean loaded;
    private HashLookupTable<Integer, Style> calendarMap;


    public boolean isLoaded()
    {
        return loaded;
    }


    protected void setLoaded(final boolean loaded)
    {
        this.loaded = loaded;
    }


    public HashLookupTable<Integer, Style> getCalendarMap()
    {
        return calendarMap;
    }


    /**
     * The map is also pushed into the task list, so init must have run before this is called.
     */
    protected void setCalendarMap(final HashLookupTable<Integer, Style> calendarMap)
    {
        this.calendarMap = calendarMap;
        taskList.setCalendarMap(calendarMap);
    }


    XorTransform getOutlineTable()
    {
        return outlineTable;
    }


    void setOutlineTable(final XorTransform outlineTable)
    {
        this.outlineTable = outlineTable;
    }


    StreamDirectory getTaskNameField()
    {
        return taskNameField;
    }


    StreamDirectory getFieldsTable()
    {
        return fieldsTable;
    }


    void setFieldsTable(final StreamDirectory fieldsTable)
    {
        this.fieldsTable = fieldsTable;
    }


    StreamDirectory getExtraA()
    {
        return extraA;
    }


    void setExtraA(final StreamDirectory extraA)
    {
        this.extraA = extraA;
    }


    StreamDirectory getEntryU()
    {
        return entryU;
    }


    StreamDirectory getEntryV()
    {
        return entryV;
    }


    StreamDirectory getEntryW()
    {
        return entryW;
    }


    StreamDirectory getEntryX()
    {
        return entryX;
    }


    StreamDirectory getEntryY()
    {
        return entryY;
    }


    StreamDirectory getEntryZ()
    {
        return entryZ;
    }


    StreamDirectory getExtraB()
    {
        return extraB;
    }


    StreamDirectory getExtraC()
    {
        return extraC;
    }


    StreamDirectory getExtraD()
    {
        return extraD;
    }


    StreamDirectory getExtraE()
    {
        return extraE;
    }


    StreamDirectory getStreamTable()
    {
        return streamTable;
    }


    /**
     * The two lookup tables are only stored and returned here; subclasses or readers fill them.
     */
    IndexTable<Integer, byte[]> getLookupTableA()
    {
        return lookupTableA;
    }


    void setLookupTableA(final IndexTable<Integer, byte[]> lookupTableA)
    {
        this.lookupTableA = lookupTableA;
    }


    IndexTable<Integer, byte[]> getLookupTableB()
    {
        return lookupTableB;
    }


    void setLookupTableB(final IndexTable<Integer, byte[]> lookupTableB)
    {
        this.lookupTableB = lookupTableB;
    }


    ProjectModel getTaskList()
    {
        return taskList;
    }


    protected void setByteSource(final ByteSource byteSource)
    {
        this.byteSource = byteSource;
    }


    protected TextBuilder getProjectInfo()
    {
        return projectInfo;
    }


    protected void setProjectInfo(final TextBuilder projectInfo)
    {
        this.projectInfo = projectInfo;
    }


    /**
     * Resolves six directories from the fields table and six from extraA, each by its own key.
     * Both parents must be set first. Every result is cast to StreamDirectory, so an entry of
     * another type throws ClassCastException.
     */
    protected void loadEntries()
    {
        entryU = (StreamDirectory) this.getFieldsTable().get(KEY_L);
        entryX = (StreamDirectory) this.getFieldsTable().get(KEY_M);
        entryV = (StreamDirectory) this.getFieldsTable().get(KEY_K);
        entryW = (StreamDirectory) this.getFieldsTable().get(KEY_J);
        entryY = (StreamDirectory) this.getFieldsTable().get(KEY_I);
        entryZ = (StreamDirectory) this.getFieldsTable().get(KEY_H);
        extraB = (StreamDirectory) this.getExtraA().get(KEY_O);
        extraC = (StreamDirectory) this.getExtraA().get(KEY_P);
        extraD = (StreamDirectory) this.getExtraA().get(KEY_Q);
        extraE = (StreamDirectory) this.getExtraA().get(KEY_R);
        streamTable = (StreamDirectory) this.getExtraA().get(KEY_N);
        extraG = (StreamDirectory) this.getExtraA().get(KEY_S);
    }


    /**
     * Stores the task list and byte source, keeps the default view as loader and its content as
     * taskNameField. The project registers itself on the task list only when that list has no
     * export options yet.
     */
    protected void init(final ProjectModel taskList, final ByteSource byteSource)
    {
        this.taskList = taskList;
        this.setByteSource(byteSource);
        loader = this.getTaskList().getDefaultView();
        taskNameField = loader.getContent();
        if (taskList.getExportOptions() == null)
        {
            taskList.setProject(this);
        }
    }
}
