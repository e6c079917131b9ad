/*
 * Reads task records from a project's stream table and adds each kept task to the task list's
 * number-format collection. load stores the project and fetches the data and index buffers, then
 * iterates the records of a TaskStreamSourceImpl built over them. For each record, parseTask reads
 * the fixed fields and finds the task's own directory by key. It then copies name, title and
 * summary from a header entry and reads a payload from a TaskRecord or from the first present
 * candidate stream. Finally it checks the content for a signature that resets those header fields.
 * The current task and directory live in fields, so the private steps must run in this order on
 * one thread.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.io.ByteStreamReader;
import com.belvovio.comparison.internal.fields.core.system.ArrayUtils;
import com.belvovio.comparison.internal.fields.core.system.StringUtils;
import com.belvovio.comparison.internal.fields.core.text.TextCodec;

import java.util.Iterator;

class TaskReader2
{
    /**
     * The presence of this key in a task directory makes the TaskRecord use readPayload instead of
     * read.
     */
    private static final String typeName = StringUtils.concat(new String[]{"", StringDecoder.decode(new byte[]{})});
    /**
     * Stream names tried in order for the fallback payload; the first one present supplies the
     * content.
     */
    private final String[] candidateNames = {};
    private ProjectBase project;
    private byte[] taskStreamData;
    private byte[] taskStreamIndex;
    private TaskItem task;
    private ProjectHeader taskExtras;
    private StreamDirectory taskStream;


    public void load(ProjectBase project)
    {
        this.project = project;
        readStreams();
        processTasks();
    }


    private void readStreams()
    {
        taskStreamData = ((LookupByteBuffer) project.getStreamTable().get(StringDecoder.decode(new byte[]{}))).getBuffer();
        taskStreamIndex = ((LookupByteBuffer) project.getStreamTable().get(StringDecoder.decode(new byte[]{}))).getBuffer();
    }


    private void processTasks()
    {
        // Each record is a raw byte array; a null from parseTask means the record is skipped.
        final Iterator iterator = buildTaskStream().getIndexTable().getRecordList().iterator();
        while (iterator.hasNext())
        {
            task = parseTask((byte[]) iterator.next());
            if (task == null)
            {
                continue;
            }
            project.getTaskList().getNumberFormat().add(task);
        }
    }


    private TaskStreamSource buildTaskStream()
    {
        return new TaskStreamSourceImpl(new ByteStreamReader(taskStreamData, false), new ByteStreamReader(taskStreamIndex, false), false);
    }


    /**
     * Record layout: id at byte 0, code string at byte 4, flags int at byte 120.
     */
    private TaskItem parseTask(final byte[] record)
    {
        task = new TaskItem();
        task.setId(ByteReader.readInt(record, 0));
        task.setCode(ByteReader.readString(record, 4));
        task.setFlags(ByteReader.readInt(record, 120));
        // records without a name are skipped
        if (StringUtils.isNullOrEmpty(task.getName()))
        {
            return null;
        }
        // readTaskBody sets the task field to null when no directory exists for it, so this return
        // also reports a skipped record.
        readTaskBody();
        return task;
    }


    private void readTaskBody()
    {
        taskStream = findTaskStream();
        if (taskStream != null)
        {
            readExtras();
            readTaskPayload();
            // The signature check runs only when the task has no file format set.
            if (StringUtils.isNullOrEmpty(task.getFileFormat()))
            {
                processContent();
            }
        }
        else
        {
            task = null;
        }
    }


    /**
     * The task's key names its directory within the project's stream table.
     */
    private StreamDirectory findTaskStream()
    {
        final String key = task.getKey();
        return (StreamDirectory) project.getStreamTable().get(key);
    }


    private void readExtras()
    {
        // Name, title and summary are overwritten only when the directory has the
        // EntryHeader.EMPTY entry.
        if (taskStream.contains(EntryHeader.EMPTY))
        {
            taskExtras = new ProjectHeader(taskStream);
            task.setName(taskExtras.getName());
            task.setTitle(taskExtras.getTitle());
            task.setSummary(taskExtras.getSummary());
        }
    }


    private void readTaskPayload()
    {
        // A TaskRecord prefix entry wins over the candidate streams.
        if (taskStream.contains(TaskRecord.DEFAULT_PREFIX))
        {
            readPayloadBlock();
        }
        else
        {
            readFallbackPayload();
        }
    }


    private void readPayloadBlock()
    {
        final TaskRecord taskRecord = new TaskRecord(readStreamBytes(TaskRecord.DEFAULT_PREFIX));
        if (taskStream.contains(typeName))
        {
            taskRecord.readPayload();
        }
        else
        {
            taskRecord.read();
        }
        taskRecord.writeTo(task);
    }


    private byte[] readStreamBytes(final String key)
    {
        return ((LookupByteBuffer) taskStream.get(key)).getBuffer();
    }


    /**
     * When no candidate is present the content stays unchanged, and processContent returns early
     * if it is null.
     */
    private void readFallbackPayload()
    {
        for (final String key : candidateNames)
        {
            if (taskStream.contains(key))
            {
                task.setContent(readStreamBytes(key));
                break;
            }
        }
    }


    private void processContent()
    {
        if (task.getContent() == null)
        {
            return;
        }
        if (hasSignature())
        {
            clearHeaderFields();
        }
    }


    /**
     * Needs at least 5 content bytes; the first 5 are decoded with the default TextCodec and
     * compared with a fixed decoded string.
     */
    private boolean hasSignature()
    {
        if (task.getContent().length >= 5)
        {
            final String s = TextCodec.getDefault().getString(copyContent(5));
            return StringDecoder.decode(new byte[]{}).equals(s);
        }
        return false;
    }


    private byte[] copyContent(final int length)
    {
        final byte[] copy = new byte[length];
        ArrayUtils.copy(ArrayUtils.asArray(task.getContent()), 0, ArrayUtils.asArray(copy), 0, length);
        return copy;
    }


    /**
     * Overwrites title, summary and name with fixed decoded strings.
     */
    private void clearHeaderFields()
    {
        task.setTitle(StringDecoder.decode(new byte[]{}));
        task.setSummary(StringDecoder.decode(new byte[]{}));
        task.setName(StringDecoder.decode(new byte[]{}));
    }
}
