/*
 * Static helpers for reading XML project data. They turn element text into booleans, numbers,
 * dates and durations, with a fixed result for null, and build typed lists from node lists while
 * writing the current element's path into path[0]. The list readers release an iterator that is an
 * an in finally blocks. readTasks adds a second pass over its result once every task is read.
 * readProjectFileInfo scans a stream for the file format and version and stores them in the
 * project.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.FormatException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ai;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.an;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ar;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.bj;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.bk;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.bw;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.r;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.w;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.z;
import com.belvovio.comparison.internal.c.a.t.private_.g.j;
import com.belvovio.comparison.internal.c.a.t.private_.h.u;
import com.belvovio.comparison.internal.c.a.t.private_.in.d;
import com.belvovio.comparison.internal.c.a.t.private_.in.g;
import com.belvovio.comparison.internal.c.a.t.private_.s.fv;
import com.belvovio.comparison.internal.c.a.t.private_.s.go;
import com.belvovio.comparison.internal.c.a.t.private_.s.hd;
import com.belvovio.comparison.internal.c.a.t.private_.s.hi;
import com.belvovio.comparison.internal.c.a.t.private_.s.lb;

import java.util.Iterator;

class XmlUtils
{
    public static final String defaultNamespace = cym.a(new byte[] {});
    private static final String[] emptyStrings = {};
    private static final char[] emptyChars = {};

    /**
     * kindMap.a(kindName) feeds the switch in readProjectFileInfo, where 0 gives version 3, 1
     * gives version 4 and anything else gives 0.
     */
    private static final g kindMap = new g(
            cym.a(new byte[] {}),
            cym.a(new byte[] {}));

    /**
     * A null key returns defaultValue without touching col; otherwise col.e decides whether
     * col.d's value or defaultValue is returned.
     */
    public static <K, V> V getOrDefault(IGenericDictionary<K, V> col, K key, V defaultValue)
    {
        if (key == null)
            return defaultValue;
        if (col.e(key))
        {
            return col.d(key);
        }
        else
        {
            return defaultValue;
        }
    }

    /**
     * Returns 0.0 when z.c(value) holds or when bw.a of value + Double.MAX_VALUE is at most
     * Double.MIN_VALUE; every other value is returned unchanged.
     */
    static double finiteOrZero(double value)
    {
        if (!z.c(value) && !(bw.a(value - -Double.MAX_VALUE) <= Double.MIN_VALUE))
        {
            return value;
        }
        else
        {
            return 0.0;
        }
    }

    /**
     * Turns Integer.MIN_VALUE, which parseIntValue returns when bj.a(text) holds, into 0 and
     * leaves every other int, such as -5, unchanged.
     */
    static int minValueToZero(int value)
    {
        return value == Integer.MIN_VALUE ? 0 : value;
    }

    /**
     * Returns bk.c.m() in place of value when bk.d(value, bk.b) is true; otherwise returns value
     * itself.
     */
    static bk normalizeDuration(bk value)
    {
        return bk.d(value, bk.b)
                ? bk.c.m()
                : value;
    }

    /**
     * Returns w.e.b() in place of value when w.h(value, w.a) is true; otherwise returns value
     * itself.
     */
    static w orZeroValue(w value)
    {
        return w.h(value, w.a)
                ? w.e.b()
                : value;
    }

    /**
     * Null text gives false. When fv.c throws FormatException, the text is retried with ar.a, and
     * the result is true only if ar.a returns true and num[0] ends non-zero.
     */
    public static boolean parseBoolean(String text)
    {
        if (text != null)
        {
            try
            {
                return fv.c(text);
            }
            catch (FormatException e)
            {
                // A one-element array is passed to ar.a and read back afterwards.
                int[] num = {0};
                boolean parsed = ar.a(text, num);
                return parsed && num[0] != 0;
            }
        }
        else
            return false;
    }

    /**
     * Null text gives r.b_3.y(). Otherwise the value from fv.a(...).y() is returned, rebuilt as
     * new r(2000, ...) from six of its parts when new arh().a() is true.
     */
    public static r parseDate(Project p, String text)
    {
        if (text != null)
        {
            r parsed = fv.a(text, emptyStrings).y();
            if (new arh().a())
            {
                parsed = new r(2000, parsed.i(), parsed.b(), parsed.e(), parsed.h(), parsed.l(), parsed.g());
            }
            return parsed;
        }
        else
        {
            return r.b_3.y();
        }
    }

    public static w parseDecimalValue(String text)
    {
        // Null text gives w.a.b() instead of reaching fv.f.
        return text != null ? fv.f(text) : w.a.b();
    }

    public static w parseDecimalOrZero(String text)
    {
        // Non-null text is parsed by parseDecimalValue and then passed to w.f together with a w
        // built from a constant string.
        return text != null
                ? w.f(parseDecimalValue(text), new w(cym.a(new byte[] {})))
                : w.a.b();
    }

    /**
     * Null text gives NaN. If fv.h throws FormatException, z.a(text) supplies the value, and any
     * exception from z.a reaches the caller.
     */
    public static double parseDoubleValue(String text)
    {
        if (text != null)
        {
            try
            {
                return fv.h(text);
            }
            catch (FormatException e)
            {
                return z.a(text);
            }
        }
        else
        {
            return Double.NaN;
        }
    }

    /**
     * There are three outcomes: Integer.MIN_VALUE when bj.a(text) holds, 0 when fv.f throws
     * FormatException, and otherwise d.d(bw.a(fixedDec.b(), 0), 15).
     */
    public static int parseIntValue(String text)
    {
        if (!bj.a(text))
        {
            try
            {
                w fixedDec = fv.f(text);
                return d.d(bw.a(fixedDec.b(), 0), 15);
            }
            catch (FormatException ex)
            {
                return 0;
            }
        }
        else
        {
            return Integer.MIN_VALUE;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue)
    {
        // Null returns defaultValue, so parseIntValue only ever sees non-null text here, although
        // its 0 and MIN_VALUE results still apply.
        return text != null ? parseIntValue(text) : defaultValue;
    }

    public static NullableBool parseNullableBoolean(String text)
    {
        // Null gives NullableBool(false, false). There is no FormatException fallback as in
        // parseBoolean, so an exception from fv.c reaches the caller.
        return text != null
                ? new NullableBool(fv.c(text), true)
                : new NullableBool(false, false);
    }

    public static NullableBool parseNullableBooleanOrDefault(String text, boolean defaultValue)
    {
        // Same as parseNullableBoolean, except that null text carries defaultValue, still with
        // false as the second argument.
        return text != null
                ? new NullableBool(fv.c(text), true)
                : new NullableBool(defaultValue, false);
    }

    public static bk parseDuration(String text)
    {
        // Null text gives bk.b.m(); other text goes to Duration.a.
        return text != null ? Duration.a(text) : bk.b.m();
    }

    /**
     * readObjects calls create once for each element it reads, so each call must return a new
     * object.
     */
    public interface IFactory<T>
    {
        T create();
    }

    /**
     * Walks nodes in order. For each node passing d.b(node, go.class), it creates an object, lets
     * reader.a fill it and appends it. Other nodes are skipped, and an empty node list gives an
     * empty list.
     */
    public static <T> List<T> readObjects(
            hi nodes,
            bfr reader,
            IFactory<T> factory,
            String entitiesName,
            String name,
            String[] path)
    {
        List<T> result = new List<>();
        int idx = 0;
        Iterator iterator = nodes.d_();
        try {
            while (iterator.hasNext()) {
                hd node = (hd)iterator.next();
                if (d.b(node, go.class)) {
                    // path[0] is overwritten before each reader.a call and keeps the last
                    // element's path afterwards. idx grows only for read nodes, so the nodes go,
                    // other, go get indices 0 and 1.
                    path[0] = bj.a(cym.a(new byte[] {}), new Object[] {entitiesName, name, Integer.valueOf(idx)});
                    T obj = factory.create();
                    reader.a((go)node, obj, path);
                    result.c(obj);
                    ++idx;
                }
            }
        } finally {
            // Runs even when reader.a or create throws, so an iterator that is an an is disposed
            // on every exit.
            if (d.a(iterator, an.class)) {
                ((an)iterator).dispose();
            }
        }

        return result;
    }

    public static <T> List<T> readObjectsOfType(
            Class<T> objectType,
            hi nodes,
            bfr reader,
            String entitiesName,
            String name,
            String[] path)
    {
        // The ReflectionFactory is built before readObjects runs, so its type checks throw before
        // any node is read.
        return readObjects(nodes, reader, new ReflectionFactory<T>(objectType),
            entitiesName, name, path);
    }

    /**
     * Its constructor throws XmlException for types failing aqp.a and for interface or array
     * types. create uses the type's no-argument constructor through newInstance.
     */
    private static class ReflectionFactory<T> implements IFactory<T>
    {
        private Class<T> type;

        public ReflectionFactory(Class<T> type)
        {
            if (!aqp.a(type))
            {
                throw new XmlException(cym.a(new byte[] {}));
            }
            else if (!type.isInterface() && !type.isArray())
            {
                this.type = type;
            }
            else
            {
                throw new XmlException(cym.a(new byte[] {}));
            }
        }

        @Override
        public T create()
        {
            try
            {
                return type.newInstance();
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }

            return null;
        }
    }

    static class XmlException extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Exception
    {
        public XmlException(String message)
        {
            super(message);
        }
    }

    /**
     * Works like readObjects, but always creates Task instances, passes each read node and its
     * task to callback.a, and then runs a second pass over the finished list.
     */
    public static List<Task> readTasks(
        hi nodes,
        bfr reader,
        String entitiesName,
        String name,
        cuq callback,
        String[] path)
    {
        List<Task> resultList = new List<>();
        int idx = 0;
        Iterator iterator = nodes.d_();
        try {
            while (iterator.hasNext()) {
                hd node = (hd)iterator.next();
                if (d.b(node, go.class)) {
                    path[0] = bj.a(cym.a(new byte[] {}), new Object[] {entitiesName, name, Integer.valueOf(idx)});
                    Task obj = new Task();
                    go n = (go)node;
                    reader.a(n, obj, path);
                    resultList.c(obj);
                    ++idx;
                    // The callback runs after the task is read, added and counted. A null callback
                    // is allowed.
                    if (callback != null) {
                        callback.a(n, obj);
                    }
                }
            }
        } finally {
            if (d.a(iterator, an.class)) {
                ((an)iterator).dispose();
            }
        }

        // This pass starts only after every task is read, so each baseline's a(task) call receives
        // its owning task. The nested finally blocks dispose both iterators on any exit.
        Iterator taskIterator = resultList.d();
        try {
            while (taskIterator.hasNext()) {
                Task task = (Task)taskIterator.next();
                Iterator baselineIterator = task.getBaselines().iterator();
                try {
                    while (baselineIterator.hasNext()) {
                        TaskBaseline tb = (TaskBaseline)baselineIterator.next();
                        tb.a(task);
                    }
                } finally {
                    if (d.a(baselineIterator, an.class)) {
                        ((an)baselineIterator).dispose();
                    }
                }
            }
        } finally {
            if (d.a(taskIterator, an.class)) {
                ((an)taskIterator).dispose();
            }
        }

        return resultList;
    }

    /**
     * Returns the first node of node.d(name) cast to go, or null when that list is empty.
     */
    public static go findChild(go node, String name)
    {
        hi childNodes = node.d(name);
        return childNodes.a() > 0
                ? (go)childNodes.b(0)
                : null;
    }

    /**
     * When the child is missing, or bj.a holds for its text, the result is ai.a and no ai is built
     * from the text.
     */
    public static ai readUid(go node, String childName)
    {
        go child = node.q(childName);
        return child != null && !bj.a(child.j())
                ? new ai(child.j())
                : ai.a;
    }

    public static String readText(go node, String childName)
    {
        // A missing child gives null rather than an empty string.
        go child = node.q(childName);
        return child != null ? child.j() : null;
    }

    // Detects the file format and version from the XML content and stores them in the project.
    public static void readProjectFileInfo(u stream, Project p)
    {
        int format = 0;
        int version = 0;
        stream.a(0L, 0);
        // One reader serves both loops, so the second scan continues from where the first one
        // stopped.
        lb reader = new lb(stream);
        boolean projectServer = false;
        // Stops at the first node with reader.y() == 1 whose reader.v() matches one of two names.
        // The first name sets projectServer and the second sets format 1. If neither is found,
        // format and version stay 0.
        while (reader.h())
        {
            if (reader.y() == 1)
            {
                if (bj.e(reader.v(), cym.a(new byte[] {})))
                {
                    projectServer = true;
                    break;
                }
                else if (bj.e(reader.v(), cym.a(new byte[] {})))
                {
                    format = 1;
                    break;
                }
            }
        }

        // Only the first name leads to format 2 and a further scan for the node that holds the
        // version kind.
        if (projectServer)
        {
            format = 2;

            String kindName = "";
            while (reader.h())
            {
                if (reader.y() == 1
                    && bj.e(reader.v(), cym.a(new byte[] {})))
                {
                    // When reader.t() holds, the loop ends without reading text and version stays
                    // 0.
                    if (reader.t())
                    {
                        break;
                    }

                    kindName = reader.h_();

                    switch (kindMap.a(kindName))
                    {
                        case 0:
                            version = 3;
                            break;
                        case 1:
                            version = 4;
                            break;
                        default:
                            version = 0;
                            break;
                    }

                    break;
                }
            }
        }

        // Exactly one ProjectFileInfo is stored: (0, 0) when nothing matched, (1, 0) for the
        // second name, and (2, 3), (2, 4) or (2, 0) for the first.
        p.a(new ProjectFileInfo(format, version));
    }

    private static String stripChars(String input)
    {
        return bj.c(input, emptyChars);
    }

    /**
     * result is an out parameter. Null input passes result[0] to w.a.v and returns true; other
     * input goes to w.a with flags 0x27 and j.l(), and that call's boolean is returned.
     */
    public static boolean parseDecimal(String input, w[] result)
    {
        if (input == null)
        {
            w.a.v(result[0]);
            return true;
        }
        final int STYLES = 0x27;
        return w.a(input, STYLES,
            j.l(), result);
    }

    /**
     * result is an out parameter. Null input gives 0 and true. After stripChars, two constant
     * strings map to negative and positive infinity; any other text is handled by z.a.
     */
    public static boolean parseDouble(String input, double[] result)
    {
        if (input == null)
        {
            result[0] = 0;
            return true;
        }
        input = stripChars(input);
        if (cym.a(new byte[] {}).equals(input))
        {
            result[0] = Double.NEGATIVE_INFINITY;
            return true;
        }
        if (cym.a(new byte[] {}).equals(input))
        {
            result[0] = Double.POSITIVE_INFINITY;
            return true;
        }

        // A false return from z.a goes straight to the caller, with result[0] left as z.a set it.
        if (!z.a(input, 0xA4,
            j.l(), result))
            return false;

        //Negative zero workaround
        if (bw.a(result[0]) < Double.MIN_VALUE && input.charAt(0) == '-')
        {
            // Applies when bw.a(result[0]) is below Double.MIN_VALUE and the text begins with '-'.
            // The stored -0.0 keeps the sign, so 1 / result[0] gives negative infinity.
            result[0] = -0.0;
        }
        return true;
    }

    /**
     * Unlike readObjects, every node is cast to go and read into the same object o, and the path
     * index is the raw position i.
     */
    public static void applyToChildren(hi nodes, bfr reader, Object o, String entitiesName, String name, String[] path)
    {
        for (int i = 0; i < nodes.a(); ++i)
        {
            path[0] = bj.a(cym.a(new byte[] {}), new Object[] {entitiesName, name, Integer.valueOf(i)});
            reader.a((go)nodes.b(i), o, path);
        }

    }
    /**
     * Passes null as the default, so both a null key and a key for which col.e is false give null.
     */
    public static <K, String> String getOrNull(IGenericDictionary<K, String> dictionary, K key)
    {
        return getOrDefault(dictionary, key, null);
    }
}
