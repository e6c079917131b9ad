/*
 * Abstract base that, on construction, builds a table of name mappings and loads the text of a
 * configuration resource. The constructor fills knownNames, then registerKeys reads the public
 * static fields of ReaderEntry and two of its nested key classes by reflection and records a
 * mapping for each in properties. It then looks for the resource file under folders taken from two
 * system properties, falling back to the resource bundled with the runtime class, and reads the
 * whole of it into text. The remaining members expose these values and pass events on to an
 * optional listener and handler.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.engine.common.core.system.io.PathHelper;
import com.belvovio.comparison.internal.engine.common.core.system.io.PathUtils;
import com.belvovio.comparison.internal.engine.common.core.system.types.BitMask;
import com.belvovio.comparison.internal.engine.common.core.system.resources.ResourceLocator;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringDictionary;
import com.belvovio.comparison.internal.engine.common.core.runtime.io.RandomAccessSource;
import com.belvovio.comparison.internal.engine.common.core.runtime.io.TextReader;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class ResourceConfig extends SaveOptions2 {

    /**
     * File name searched for in the configured folders and, failing that, among the class's
     * bundled resources.
     */
    static final String resourceName = StringDecoder.decode(new byte[]{});

    /**
     * Filled once by registerKeys during construction and returned as is by getProperties, so
     * changes made through the getter reach this same dictionary.
     */
    final StringDictionary properties;
    private String text;
    /**
     * The constructor leaves bufferSize, enabled and timeout at their initial values, so a fresh
     * instance reports 256, false and 3000.
     */
    private int bufferSize = 256;
    EmptyList<String> knownNames;
    /**
     * While left null, each of the four name getters substitutes the matching DefaultStrings
     * value.
     */
    private String primaryName;
    private String secondaryName;
    private String tertiaryName;
    private String quaternaryName;
    private boolean enabled = false;
    private ResponseHandler listener;
    private EventCallback handler;
    private int timeout = 3000;

    // Accepts either the path of the file itself or a folder that contains it.
    private RandomAccessSource resolvePath(final String folderName, final String name) {
        // A null or empty folder yields null, so a system property that is not set falls through
        // to the next source.
        if (folderName != null && !folderName.isEmpty()) {
            // Case-insensitive containment means the argument is taken as the file path itself:
            // with a name of a.txt, /data/A.TXT is opened directly, while /data is combined with
            // the name and opened only if that combined path exists.
            if (folderName.toLowerCase().contains(name.toLowerCase()) && PathUtils.exists(folderName)) {
                return PathUtils.openRead(folderName);
            }
            if (PathUtils.exists(PathHelper.combine(folderName, name))) {
                return PathUtils.openRead(PathHelper.combine(folderName, name));
            }
        }
        return null;
    }

    /**
     * Order matters: properties must exist before registerKeys adds to it, and registerKeys runs
     * before the resource is read, so a reflection failure stops construction before any file is
     * opened.
     */
    public ResourceConfig() {
        this.knownNames = new EmptyList<String>();
        // Nine entries in the order listed; getKnownNames hands out this same list.
        this.knownNames.addItem(ReaderEntry.Key02);
        this.knownNames.addItem(ReaderEntry.Key03);
        this.knownNames.addItem("");
        this.knownNames.addItem("");
        this.knownNames.addItem(ReaderEntry.Key04);
        this.knownNames.addItem(ReaderEntry.Key05);
        this.knownNames.addItem(ReaderEntry.Key09);
        this.knownNames.addItem(ReaderEntry.Key08);
        this.knownNames.addItem(ReaderEntry.Key06);
        this.properties = new StringDictionary();
        this.registerKeys();
        // Paths from two system properties are tried first, then the resource bundled with the class.
        RandomAccessSource stream = this.resolvePath(System.getProperty(StringDecoder.decode(new byte[]{})), ResourceConfig.resourceName);
        // Each later source is tried only while no stream has been found, so the first property
        // whose path resolves wins over the second and over the bundled resource.
        if (stream == null) {
            stream = this.resolvePath(System.getProperty(StringDecoder.decode(new byte[]{})), ResourceConfig.resourceName);
        }
        if (stream == null) {
            // Looks the resource up by the runtime class, which for a subclass differs from
            // ResourceConfig itself.
            stream = ResourceLocator.getInstance().getResourceStream(BitMask.toType(this.getClass()), ResourceConfig.resourceName);
        }

        final TextReader reader = new TextReader(stream);
        // The reader is disposed in finally, so the stream is released even when readToEnd throws;
        // text then stays null and the exception leaves the constructor.
        try {
            this.text = reader.readToEnd();
        }
        finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Runs three reflective passes, each collecting the public static fields of one class and
     * reading their values with get(null), which static fields permit. primaryName and
     * secondaryName are still null during construction, so the getters supply DefaultStrings
     * values. Field order from getDeclaredFields is not specified, so which of two fields with the
     * same value is added first can vary.
     */
    private void registerKeys() {
        final Field[] fields = ReaderEntry.class.getDeclaredFields();
        final List<Field> publicStatic = new ArrayList<Field>();
        for (final Field item : fields) {
            if (Modifier.isStatic(item.getModifiers()) && Modifier.isPublic(item.getModifiers())) {
                publicStatic.add(item);
            }
        }

        try {
            // Three field names get special handling: the first maps its value to the primary
            // name, the second is skipped, and the third maps the field's name, not its value, to
            // a decoded constant. Every other field maps its value to the secondary name formatted
            // with that value. This pass adds without checking containsKey.
            for (final Field item : publicStatic) {
                if (StringUtils.equals(item.getName(), StringDecoder.decode(new byte[]{}))) {
                    this.properties.add((String)item.get(null), this.getPrimaryName());
                }
                else {
                    if (StringUtils.equals(item.getName(), StringDecoder.decode(new byte[]{}))) {
                        continue;
                    }
                    if (StringUtils.equals(item.getName(), StringDecoder.decode(new byte[]{}))) {
                        this.properties.add(item.getName(), StringDecoder.decode(new byte[]{}));
                    }
                    else {
                        this.properties.add((String)item.get(null), StringUtils.format(this.getSecondaryName(), new Object[] { item.get(null) }));
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure, such as a field value that is not a String failing the cast, is
            // rethrown as IllegalAccessError carrying only the message; the original exception is
            // not attached as its cause.
            throw new IllegalAccessError(e.getMessage());
        }

        final Field[] fields2 = ReaderEntry.AttributeKeys.class.getDeclaredFields();
        final List<Field> attributes = new ArrayList<Field>();
        for (final Field item2 : fields2) {
            if (Modifier.isStatic(item2.getModifiers()) && Modifier.isPublic(item2.getModifiers())) {
                attributes.add(item2);
            }
        }

        try {
            for (final Field item2 : attributes) {
                // Only keys not yet present are added, so entries from the first pass and from
                // earlier fields in this pass keep their values.
                if (!this.properties.containsKey((String)item2.get(null))) {
                    this.properties.add((String)item2.get(null), StringUtils.format(this.getSecondaryName(), new Object[] { item2.get(null) }));
                }
            }
        }
        catch (Exception e2) {
            throw new IllegalAccessError(e2.getMessage());
        }

        final Field[] fields3 = ReaderEntry.ElementKeys.class.getDeclaredFields();
        final List<Field> elements = new ArrayList<Field>();
        for (final Field item3 : fields3) {
            if (Modifier.isStatic(item3.getModifiers()) && Modifier.isPublic(item3.getModifiers())) {
                elements.add(item3);
            }
        }

        try {
            for (final Field item3 : elements) {
                // Same rule as the attribute pass, so entries from either earlier pass take
                // precedence.
                if (!this.properties.containsKey((String)item3.get(null))) {
                    this.properties.add((String)item3.get(null), StringUtils.format(this.getSecondaryName(), new Object[] { item3.get(null) }));
                }
            }
        }
        catch (Exception e3) {
            throw new IllegalAccessError(e3.getMessage());
        }
    }

    public final int getBufferSize() {
        return this.bufferSize;
    }

    public final String getText() {
        return this.text;
    }

    public final String getPrimaryName() {
        return (this.primaryName == null) ? DefaultStrings.getDefaultName() : this.primaryName;
    }

    public final String getSecondaryName() {
        return (this.secondaryName == null) ? DefaultStrings.getDefaultType() : this.secondaryName;
    }

    public final String getTertiaryName() {
        return (this.tertiaryName == null) ? DefaultStrings.getDefaultValue() : this.tertiaryName;
    }

    public final String getQuaternaryName() {
        return (this.quaternaryName == null) ? DefaultStrings.getDefaultLabel() : this.quaternaryName;
    }

    public final StringDictionary getProperties() {
        return this.properties;
    }

    /**
     * Package-private and returns the live list built by the constructor, so callers share it.
     */
    EmptyList<String> getKnownNames() {
        return this.knownNames;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    void dispatchEvent(final MimePart2 sender, final LabeledResult args) {
        // Without a listener the event is dropped silently; otherwise the listener receives sender
        // and args unchanged.
        if (this.listener != null) {
            this.listener.handle(sender, args);
        }
    }

    final void handleMessage(final MailMessage2 message) {
        if (this.handler != null) {
            // The handler receives the message and null as its second argument; with no handler
            // set the call does nothing.
            this.handler.invoke(message, null);
        }
    }

}
