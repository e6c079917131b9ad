/*
 * Models a media-type header value of the form type/subtype; name=value. The constructor
 * normalizes the input text, then parse fills type, subType and the parameter collection and keeps
 * the raw text in cachedValue. Setters change the type pair or individual parameters under fixed
 * keys. toString rebuilds cachedValue whenever the valid flag is set or the parameters report
 * modifications, then clears those flags. equals and hashCode both work on that rendered text.
 */
package com.belvovio.comparison.internal.c.a.e;

public class ContentType {
	
    /**
     * Used by the no-arg constructor, so a default instance still runs the full
     * normalize-and-parse path.
     */
    private static final String defaultValue = EncodedStrings.decode(new byte[] {});
    
    private String type;
    private String subType;
    /**
     * Package-private and replaced by every parse; may stay null only when no parse ran and
     * getParameters has not been called.
     */
    ParameterCollection parameters;
    /**
     * Holds the raw constructor input until the first rebuild, then the last rendered text;
     * toString returns it unchanged while needsRebuild is false.
     */
    private String cachedValue;
    /**
     * Despite its name, acts as a force-rebuild flag: it is set by the constructor and
     * setMediaType and cleared by toString.
     */
    private boolean valid;
    private boolean dirty;
    /**
     * Set only through the package-private constructor, after parsing has finished.
     */
    private boolean createdManually;
    
    /**
     * indexOf on the lowercased type returns 0 or 1 for its two entries, which selects the default
     * subtype in the constructor; any other result leaves the subtype empty.
     */
    private static final com.belvovio.comparison.internal.vendor.email.core.system.collections.StringSwitch typeLookup = new com.belvovio.comparison.internal.vendor.email.core.system.collections.StringSwitch(
            EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}));

    public ContentType() {
        this(defaultValue);
    }

    public ContentType(String contentType) {
        if (contentType == null) {
            throw new com.belvovio.comparison.internal.vendor.email.core.runtime.errors.ArgumentNullException(EncodedStrings.decode(new byte[] {}));
        }

        // CR, LF and tab are removed rather than replaced by spaces, so folded lines join directly
        // before the result is trimmed.
        contentType = com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.trim(
                com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.replace(
                        com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.replace(
                                com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.replace(contentType,
                                        "\r", com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.EMPTY),
                                "\n", com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.EMPTY),
                        "\t", com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.EMPTY));

        // A value ending in ';' is passed through a format pattern before parsing.
        if (com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.endsWith(contentType, ";")) {
            contentType = com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.format(EncodedStrings.decode(new byte[] {}), new Object[] { contentType });
        }

        // Set before parse so the first toString rebuilds the text instead of returning the raw
        // input that parse caches.
        this.valid = true;
        parse(contentType);

        // For one specific type/subtype pair, a parameter holding one specific value is dropped.
        if (EncodedStrings.decode(new byte[] {}).equals(this.type) && EncodedStrings.decode(new byte[] {}).equals(this.subType)) {
            if (this.parameters != null && EncodedStrings.decode(new byte[] {}).equals(this.parameters.get(EncodedStrings.decode(new byte[] {})))) {
                this.parameters.remove(EncodedStrings.decode(new byte[] {}));
            }
        }

        // Fall back to a default subtype for known top-level types.
        if (com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.isNullOrEmpty(this.subType)) {
            // A null type is treated as empty so the lowercase lookup never receives null.
            String type = this.type != null ? this.type : "";
            switch (typeLookup.indexOf(com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.toLowerInvariant(type))) {
                case 0:
                    this.subType = EncodedStrings.decode(new byte[] {});
                    break;
                case 1:
                    this.subType = EncodedStrings.decode(new byte[] {});
                    break;
            }
        }
    }

    ContentType(String contentType, boolean createdManually) {
        this(contentType);
        this.createdManually = createdManually;
    }

    public final String getBoundary() {
        return getParameters().get(EncodedStrings.decode(new byte[] {}));
    }

    public final void setBoundary(String value) {
        // Null or empty removes the parameter instead of storing an empty value; setCharSet and
        // setName follow the same rule.
        if (com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.isNullOrEmpty(value)) {
            getParameters().remove(EncodedStrings.decode(new byte[] {}));
        }
        else {
            getParameters().set(EncodedStrings.decode(new byte[] {}), value);
        }
    }

    public final String getCharSet() {
        return getParameters().get(EncodedStrings.decode(new byte[] {}));
    }

    public final void setCharSet(String value) {
        if (com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.isNullOrEmpty(value)) {
            getParameters().remove(EncodedStrings.decode(new byte[] {}));
        }
        else {
            getParameters().set(EncodedStrings.decode(new byte[] {}), value);
        }
    }

    public final String getMediaType() {
        return com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.concat(new String[] { this.type, "/", this.subType });
    }

    /**
     * Replaces only type and subtype; parameters are kept. The int[] acts as a cursor that
     * readToken advances. For example, "text/plain" passes, "text" fails because no '/' follows,
     * "text/" fails with an empty subtype, and "text/plain;a=b" fails because characters remain
     * after the subtype.
     */
    public final void setMediaType(String value) {
        if (value == null) {
            throw new com.belvovio.comparison.internal.vendor.email.core.runtime.errors.ArgumentNullException(EncodedStrings.decode(new byte[] {}));
        }
        if (com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.equalsOrdinal(value, com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.EMPTY)) {
            throw new com.belvovio.comparison.internal.vendor.email.core.runtime.errors.ArgumentException("This property cannot be set to an empty string.", EncodedStrings.decode(new byte[] {}));
        }

        int unused = 0;
        int[] cursor = new int[] { 0 };

        this.type = MimeTokenizer.readToken(value, cursor, null);
        int pos = cursor[0];
        // Short-circuit evaluation means pos++ consumes the slash only after the bounds check has
        // passed.
        if (this.type.length() == 0 || pos >= value.length() || value.charAt(pos++) != '/') {
            throw new com.belvovio.comparison.internal.vendor.email.core.runtime.errors.FormatException("The specified media type is invalid.");
        }

        cursor[0] = pos;
        this.subType = MimeTokenizer.readToken(value, cursor, null);
        int end = cursor[0];
        if (this.subType.length() == 0 || end < value.length()) {
            throw new com.belvovio.comparison.internal.vendor.email.core.runtime.errors.FormatException("The specified media type is invalid.");
        }

        // Forces the next toString to render the new type pair.
        this.valid = true;
        this.dirty = false;
    }

    /**
     * Reads one key first and falls back to ParameterReader with another key. A value in
     * encoded-word form is decoded before it is returned.
     */
    public final String getName() {
        String name = getParameters().get(EncodedStrings.decode(new byte[] {}));

        if (name == null) {
            name = ParameterReader.readValue(EncodedStrings.decode(new byte[] {}), getParameters());
        }

        String decoded = name;

        if (EncodedWords.isEncoded(decoded)) {
            return EncodedWords.decode(decoded);
        }
        else {
            return decoded;
        }
    }

    public final void setName(String value) {
        if (com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.isNullOrEmpty(value)) {
            getParameters().remove(EncodedStrings.decode(new byte[] {}));
        }
        else if (EncodedWords.isAscii(value, true)) {
            getParameters().set(EncodedStrings.decode(new byte[] {}), value);
        }
        else {
            com.belvovio.comparison.internal.vendor.email.core.system.text.TextEncoding encoder = Encodings.get(EncodedWords.DEFAULT_CHARSET);

            getParameters().set(EncodedStrings.decode(new byte[] {}), EncodedWords.encode(value, encoder, EncodedWords.transferEncodingOf(encoder)));
        }
    }

    /**
     * The collection is created lazily only when both the parameters and the cached text are null.
     */
    public final ParameterCollection getParameters() {
        if (this.parameters == null && this.cachedValue == null) {
            this.parameters = new ParameterCollection();
        }

        return this.parameters;
    }

    final boolean needsRebuild() {
        // && binds tighter than ||, so the result is true if valid is set, or if the parameters
        // exist and are modified.
        return this.valid || this.parameters != null && this.parameters.isModified();
    }

    final boolean isCreatedManually() {
        return this.createdManually;
    }

    @Override
    public String toString() {
        // Rebuild the cached header value when it is missing or out of date.
        if (this.cachedValue == null || needsRebuild()) {
            // Renders "type/subtype" followed by "; name=value" for each parameter. ASCII values
            // go through appendQuoted, and other values are appended as stored. If a value raises
            // FormatException, the output keeps "name=" with nothing after it.
            com.belvovio.comparison.internal.vendor.email.core.system.text.TextBuilder builder = new com.belvovio.comparison.internal.vendor.email.core.system.text.TextBuilder();

            builder.append(this.type);
            builder.append('/');
            builder.append(this.subType);

            for (String parameter : getParameters().getNames()) {
                builder.append("; ");
                builder.append(parameter);
                builder.append('=');
                try {
                    String parameterValue = this.parameters.get(parameter);
                    if (EncodedWords.isAscii(parameterValue, true)) {
                        MimeTokenizer.appendQuoted(parameterValue, builder);
                    }
                    else {
                        builder.append(parameterValue);
                    }
                }
                catch (com.belvovio.comparison.internal.vendor.email.core.runtime.errors.FormatException ignored) {
                }
            }

            // Clearing the flags lets later calls reuse this text until the type pair or
            // parameters change again.
            this.cachedValue = builder.toString();
            this.valid = false;
            this.parameters.setModified(false);
            this.dirty = false;
        }

        return this.cachedValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Both sides are rendered before comparing, using comparison mode 5, so any object whose
        // toString matches can compare equal.
        return com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.compare(toString(), obj.toString(), (short) 5) == 0;
    }

    @Override
    public int hashCode() {
        // toString may rebuild and clear flags, so hashing can update the cached state.
        return this.toString().hashCode();
    }

    /**
     * Starts from a default-constructed instance, then overwrites the type pair, cache and flags
     * and copies each parameter into the new instance's own collection; createdManually is not
     * copied.
     */
    final ContentType copy() {
        ContentType result = new ContentType();
        result.type = this.type;
        result.subType = this.subType;
        result.cachedValue = this.cachedValue;
        result.valid = this.valid;
        result.dirty = this.dirty;

        for (String parameter : parameters.getNames()) {
            result.parameters.set(parameter, this.parameters.get(parameter));
        }

        return result;
    }

    /**
     * Given "text; a=b", the type is "text", the cursor stops at ';', the subtype becomes empty,
     * and parameters are still parsed from that position. Given "text/", the subtype token is
     * empty, so noSubType blocks parameter parsing. A FormatException leaves the fields as far as
     * they were set.
     */
    private void parse(String contentType) {
        int unused = 0;
        int noSubType = 0;

        this.parameters = new ParameterCollection();

        try {
            this.cachedValue = contentType;

            int[] cursor = new int[] { 0 };
            this.type = MimeTokenizer.readToken(contentType, cursor, null);
            int pos = cursor[0];
            this.subType = null;

            if (com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.isNullOrEmpty(this.type) || pos >= contentType.length() || contentType.charAt(pos) == ';') {
                this.subType = com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.EMPTY;
            }
            else if (contentType.charAt(pos++) != '/') {
                this.subType = com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.EMPTY;
            }

            if (this.subType == null) {
                cursor[0] = pos;
                this.subType = MimeTokenizer.readToken(contentType, cursor, null);
                pos = cursor[0];

                if (com.belvovio.comparison.internal.vendor.email.core.system.lang.StringHelper.isNullOrEmpty(this.subType)) {
                    noSubType = 1;
                }
            }

            if (noSubType == 0) {
                this.parameters.parse(contentType, pos);
            }

            // Marks the freshly parsed parameters as unmodified so they do not trigger a rebuild
            // by themselves.
            this.parameters.setModified(false);
        }
        catch (com.belvovio.comparison.internal.vendor.email.core.runtime.errors.FormatException ignored) {
        }
    }
}
