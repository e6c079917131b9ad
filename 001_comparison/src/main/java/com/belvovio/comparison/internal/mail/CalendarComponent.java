package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.system.base.Environment;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.collections.ValueCursor;
import com.belvovio.comparison.internal.core.lib.mail.system.regex.RegexBuilder;
import com.belvovio.comparison.internal.core.lib.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.core.lib.mail.system.text.ParamBuilder;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.core.lib.mail.util.collections.generic.Pair;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.core.lib.mail.util.io.ByteStream;
import com.belvovio.comparison.internal.core.lib.mail.util.io.RandomAccessSource;
import com.belvovio.comparison.internal.core.lib.mail.util.io.TextReader;

class CalendarComponent {
    static final String OPENING_KEYWORD = StringDecoder.decode(new byte[]{});
    static final String COMPONENT_NAME = StringDecoder.decode(new byte[]{});
    static final String CLOSING_KEYWORD = StringDecoder.decode(new byte[]{});
    private final PropertyList lines;
    private final EventCollection groups;

    public EventList getEvents() {
        return (EventList) findLine(ValueBase.EVENTS_KEY);
    }

    public TodoList getTodos() {
        return (TodoList) findLine(ValueBase.TODOS_KEY);
    }

    public EventType getTimeZones() {
        return (EventType) findLine(ValueBase.TIMEZONES_KEY);
    }

    public CalendarComponent() {
        this(new PropertyList(), new EventCollection());
    }

    public CalendarComponent(PropertyList propertyList, EventCollection eventCollection) {
        this.lines = propertyList;
        this.groups = eventCollection;
    }

    @Override
    public String toString() {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.append(OPENING_KEYWORD);
        paramBuilder.appendChar(':');
        paramBuilder.append(COMPONENT_NAME);
        paramBuilder.append(StringDecoder.decode(new byte[]{}));
        paramBuilder.appendObject(getLines());
        paramBuilder.appendObject(getGroups());
        paramBuilder.append(CLOSING_KEYWORD);
        paramBuilder.appendChar(':');
        paramBuilder.append(COMPONENT_NAME);
        paramBuilder.append(StringDecoder.decode(new byte[]{}));
        return paramBuilder.toString();
    }

    public final EventCollection getGroups() {
        return this.groups == null ? new EventCollection() : this.groups;
    }

    public final EventCollection findGroup(String str) {
        return getGroups().findGroup(str);
    }

    public final JsonElement findGroupItem(String str) {
        return getGroups().findItem(str);
    }

    public final PropertyList getLines() {
        return this.lines;
    }

    public final ValueBase findLine(String str) {
        return getLines().findValue(str);
    }

    // Picks the encoding from a byte order mark, UTF-8 when there is none.
    static ByteEncodings detectEncoding(byte[] bytes) {
        Preconditions.checkNotNull(bytes, StringDecoder.decode(new byte[]{}));
        if (bytes.length >= 4) {
            if ((bytes[0] & 255) == 43 && (bytes[1] & 255) == 47 && (bytes[2] & 255) == 118) {
                return ByteEncodings.utf7();
            }
            if ((bytes[0] & 255) == 239 && (bytes[1] & 255) == 187 && (bytes[2] & 255) == 191) {
                return ByteEncodings.utf8();
            }
            if ((bytes[0] & 255) == 255 && (bytes[1] & 255) == 254) {
                return ByteEncodings.utf16Le();
            }
            if ((bytes[0] & 255) == 254 && (bytes[1] & 255) == 255) {
                return ByteEncodings.utf16Be();
            }
            if ((bytes[0] & 255) == 0 && (bytes[1] & 255) == 0 && (bytes[2] & 255) == 254 && (bytes[3] & 255) == 255) {
                return ByteEncodings.utf32Be();
            }
        }
        return ByteEncodings.utf8();
    }

    public static CalendarComponent read(RandomAccessSource fileStream) {
        return read(fileStream, false);
    }

    public static CalendarComponent read(RandomAccessSource fileStream, boolean autoDetectEncoding) {
        PropertyList list = readLines(fileStream, autoDetectEncoding);
        try {
            return (CalendarComponent) buildComponent(list);
        } catch (ClassCastException e) {
            throw new CalendarParseException(StringDecoder.decode(new byte[]{}), e);
        } catch (ArgumentException2 e2) {
            throw new CalendarParseException(StringDecoder.decode(new byte[]{}), e2);
        }
    }

    public static boolean isCalendarFile(RandomAccessSource fileStream) {
        try {
            PropertyList propertyList = readLines(fileStream, false);
            if (propertyList.size() <= 2 || !StringUtils.startsWith(StringUtils.normalize(propertyList.get(0).getName()), StringDecoder.decode(new byte[]{}), (short) 5)) {
                return false;
            }
            return StringUtils.startsWith(StringUtils.normalize(propertyList.get(propertyList.size() - 1).getName()), StringDecoder.decode(new byte[]{}), (short) 5);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static PropertyList readLines(RandomAccessSource fileStream, boolean autoDetectEncoding) {
        if (fileStream == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        } else if (!fileStream.canRead()) {
            throw new FormatException2(StringDecoder.decode(new byte[]{}));
        } else {
            byte[] bytes = new byte[((int) (fileStream.getLength() - fileStream.getPosition()))];
            fileStream.read(bytes, 0, bytes.length);
            if (fileStream.canSeek()) {
                fileStream.seek(0L, 0);
            }
            ByteEncodings encoding = autoDetectEncoding ? detectEncoding(bytes) : ByteEncodings.utf8();
            EmptyList<String> list = new EmptyList<>();
            TextReader textReader = new TextReader(createLineSource(bytes, encoding), encoding);
            try {
                String readLine;
                while ((readLine = textReader.readLine()) != null) {
                    appendLine(list, readLine);
                }
            } finally {
                if (textReader != null) {
                    textReader.dispose();
                }
            }
            return PropertyList.fromList(list);
        }
    }

    // Counts the spaces that indent the first non-blank line.
    private static int leadingIndent(byte[] bytes) {
        int count = 0;
        for (byte value : bytes) {
            if (value == 10 || value == 13) {
                count = 0;
            } else if (value != 32) {
                break;
            } else {
                count++;
            }
        }
        return count;
    }

    private static ByteStream createLineSource(byte[] bytes, ByteEncodings encoding) {
        EmptyList<Pair<byte[], byte[]>> list = new EmptyList<>();
        int indent = leadingIndent(bytes);
        if (indent > 0) {
            list.add(encodePair(encoding, StringDecoder.decode(new byte[]{}) + new String(new char[indent]).replace('\u0000', ' '), StringDecoder.decode(new byte[]{})));
        }
        list.add(encodePair(encoding, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));
        list.add(encodePair(encoding, StringDecoder.decode(new byte[]{}), StringUtils.DEFAULT_VALUE));
        list.add(encodePair(encoding, StringDecoder.decode(new byte[]{}), StringUtils.DEFAULT_VALUE));
        list.add(encodePair(encoding, StringDecoder.decode(new byte[]{}), StringUtils.DEFAULT_VALUE));
        list.add(encodePair(encoding, StringDecoder.decode(new byte[]{}), StringUtils.DEFAULT_VALUE));
        list.add(encodePair(encoding, "\t", StringUtils.DEFAULT_VALUE));
        list.add(encodePair(encoding, "", StringUtils.DEFAULT_VALUE));
        return LineSourceFactory.create(bytes, list);
    }

    private static Pair<byte[], byte[]> encodePair(ByteEncodings byteEncodings, String from, String to) {
        return new Pair<>(byteEncodings.encode(from), byteEncodings.encode(to));
    }

    // Adds a line, or joins it to the previous one when it continues that line.
    private static void appendLine(EmptyList<String> list, String line) {
        String key;
        int colonIndex = StringUtils.indexOf(line, ':');
        if (line.startsWith(";")) {
            key = "";
        } else if (colonIndex > 0) {
            key = RegexBuilder.split(StringUtils.substring(line, 0, colonIndex), StringDecoder.decode(new byte[]{}))[0];
        } else {
            key = RegexBuilder.split(line, StringDecoder.decode(new byte[]{}))[0];
        }
        if (!StringUtils.contains(key, "", (short) 5) && !GlobalRegistry.getInstance().reservedKeys.containsKey(key) && list.size() > 0 && StringUtils.contains(list.get_Item(list.size() - 1), ValueBase.CONTINUATION_PREFIX, (short) 4) && !StringUtils.contains(line, ValueBase.CONTINUATION_PREFIX, (short) 4)) {
            list.set_Item(list.size() - 1, StringUtils.concat(new String[]{list.get_Item(list.size() - 1), line}));
        } else if (!StringUtils.contains(key, "", (short) 5) && !GlobalRegistry.getInstance().reservedKeys.containsKey(key) && list.size() > 0 && (StringUtils.contains(list.get_Item(list.size() - 1), ValueBase.QUOTED_PREFIX, (short) 4) || StringUtils.contains(list.get_Item(list.size() - 1), ValueBase.VALUE_PREFIX, (short) 4) || StringUtils.contains(list.get_Item(list.size() - 1), ValueBase.ZONE_PREFIX, (short) 4))) {
            list.set_Item(list.size() - 1, StringUtils.concat(new String[]{list.get_Item(list.size() - 1), Environment.lineSeparator(), line}));
        } else if (line.trim().toUpperCase().startsWith(StringDecoder.decode(new byte[]{})) || !list.isEmpty()) {
            String replace = StringUtils.contains(line, StringDecoder.decode(new byte[]{}), (short) 4) ? StringUtils.replace(line, StringDecoder.decode(new byte[]{}), StringUtils.DEFAULT_VALUE) : line;
            list.addItem(StringUtils.endsWith(replace, StringDecoder.decode(new byte[]{}), (short) 4) ? StringUtils.replace(replace, StringDecoder.decode(new byte[]{}), StringUtils.DEFAULT_VALUE) : replace);
        }
    }

    private static Object buildComponent(PropertyList propertyList) {
        propertyList.sort();
        return parseComponent(new ValueCursor<>(propertyList));
    }

    // Reads one component up to its closing line, nested components included.
    private static Object parseComponent(ValueCursor<ValueBase> valueCursor) {
        if (valueCursor.size() == 0) {
            return null;
        }
        if (!StringUtils.startsWith(StringUtils.normalize(valueCursor.current().getName()), StringDecoder.decode(new byte[]{}), (short) 5)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }
        String componentName = StringUtils.normalize(valueCursor.current().getValue());
        valueCursor.advance();
        PropertyList list = new PropertyList();
        EventCollection groups = new EventCollection();
        while (valueCursor.size() > 0) {
            if (StringUtils.startsWith(StringUtils.normalize(valueCursor.current().getName()), StringDecoder.decode(new byte[]{}), (short) 5)) {
                groups.addItem((JsonElement) parseComponent(valueCursor));
            } else if (!StringUtils.startsWith(valueCursor.current().getName(), StringDecoder.decode(new byte[]{}), (short) 5) || !StringUtils.equalsIgnoreCase(StringUtils.normalize(valueCursor.current().getValue()), componentName)) {
                list.add(valueCursor.current());
                valueCursor.advance();
            } else {
                valueCursor.advance();
                break;
            }
        }
        if (StringUtils.startsWith(componentName, StringDecoder.decode(new byte[]{}), (short) 5)) {
            return new CalendarComponent(list, groups);
        }
        if (groups.size() > 0) {
            return JsonNodeFactory.getInstance().createNode(componentName, list, groups);
        }
        return JsonNodeFactory.getInstance().createNode(componentName, list);
    }
}
