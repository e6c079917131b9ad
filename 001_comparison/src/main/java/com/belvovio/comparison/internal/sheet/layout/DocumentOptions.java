/*
 * Collects load options for a document: format, password, locale, page mode, size limit, handler,
 * credentials and several flags. setLocale converts a java.util.Locale into a LocaleContext, and
 * getCache later builds its CacheSettings from that locale, so the locale should be set before
 * getCache is first called. copyFrom takes over most settings of another instance and merges that
 * instance's cache into this one.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.util.LocaleConverter;
import com.belvovio.comparison.internal.sheet.layout.platform.runtime.locale.LocaleContext;

import java.util.Locale;

public class DocumentOptions
{
    /**
     * Set by the int constructor (0 with the no-argument one) and changeable only from within the
     * package through setLoadFormat.
     */
    protected int loadFormat;
    private String password;
    private boolean autoDetect;
    private boolean forceLoad;
    int sourceIndex;
    private int pageMode;
    LocaleContext locale;
    CacheSettings cache;
    private AccessorAnnotation provider;
    private boolean strict;
    private boolean verbose;
    private boolean preferred;
    boolean enabled;
    private SizeLimit limit;
    private DocumentHandler handler;
    private int defaultFormat;
    private InstantMessengerType fontSettings;
    private ExecutionContext context;
    private boolean trusted;
    private Credentials credentials;
    boolean ignoreErrors;
    boolean keepOpen;
    
    public int getLoadFormat() {
        return this.loadFormat;
    }
    
    void setLoadFormat(final int loadFormat) {
        this.loadFormat = loadFormat;
    }
    
    /**
     * Defaults: auto-detect and preferred on, enabled on, sourceIndex -1, no cache yet, a
     * SizeLimit at Integer.MAX_VALUE, format taken from FeatureFlags.DEFAULT_FORMAT and a
     * DefaultFontSettings instance.
     */
    public DocumentOptions() {
        this.autoDetect = true;
        this.sourceIndex = -1;
        this.pageMode = 0;
        this.cache = null;
        this.strict = false;
        this.preferred = true;
        this.enabled = true;
        this.limit = new SizeLimit();
        this.defaultFormat = FeatureFlags.DEFAULT_FORMAT;
        this.fontSettings = new DefaultFontSettings();
        this.context = null;
        this.credentials = null;
        this.ignoreErrors = false;
        this.keepOpen = false;
        this.loadFormat = 0;
    }
    
    /**
     * Same defaults as the no-argument constructor, except that loadFormat takes n instead of 0.
     */
    public DocumentOptions(final int n) {
        this.autoDetect = true;
        this.sourceIndex = -1;
        this.pageMode = 0;
        this.cache = null;
        this.strict = false;
        this.preferred = true;
        this.enabled = true;
        this.limit = new SizeLimit();
        this.defaultFormat = FeatureFlags.DEFAULT_FORMAT;
        this.fontSettings = new DefaultFontSettings();
        this.context = null;
        this.credentials = null;
        this.ignoreErrors = false;
        this.keepOpen = false;
        this.loadFormat = n;
    }
    
    public String getPassword() {
        return this.password;
    }
    
    public void setPassword(final String password) {
        this.password = password;
    }
    
    public boolean getAutoDetect() {
        return this.autoDetect;
    }
    
    public boolean getForceLoad() {
        return this.forceLoad;
    }
    
    public int getPageMode() {
        return this.pageMode;
    }
    
    /**
     * Only the field changes; a cache already built by getCache was created with the earlier
     * locale and is not rebuilt here.
     */
    public void setLocale(final Locale locale) {
        this.locale = LocaleConverter.convert(locale);
    }
    
    /**
     * Created on the first call from the locale current at that moment and reused afterwards, so
     * the result is never null.
     */
    public CacheSettings getCache() {
        if (this.cache == null) {
            this.cache = new CacheSettings(this.locale);
        }
        return this.cache;
    }
    
    public AccessorAnnotation getProvider() {
        return this.provider;
    }
    
    public boolean getStrict() {
        return this.strict;
    }
    
    public boolean getVerbose() {
        return this.verbose;
    }
    
    public boolean getPreferred() {
        return this.preferred;
    }
    
    public SizeLimit getLimit() {
        return this.limit;
    }
    
    public DocumentHandler getHandler() {
        return this.handler;
    }
    
    public int getDefaultFormat() {
        return this.defaultFormat;
    }
    
    /**
     * A null source leaves this object unchanged. locale is copied before the cache step, so a
     * cache that getCache has to create here is built with the source's locale before the source
     * cache is merged into it; when the source has no cache, this object's cache is kept as is.
     * limit, credentials, context, fontSettings, provider and handler are shared by reference, and
     * trusted, verbose, ignoreErrors and keepOpen are not copied.
     */
    void copyFrom(final DocumentOptions documentOptions) {
        if (documentOptions == null) {
            return;
        }
        this.loadFormat = documentOptions.loadFormat;
        this.pageMode = documentOptions.pageMode;
        this.locale = documentOptions.locale;
        this.defaultFormat = documentOptions.defaultFormat;
        this.password = documentOptions.password;
        if (documentOptions.cache != null) {
            this.getCache().copyFrom(documentOptions.cache, true);
        }
        this.credentials = documentOptions.credentials;
        this.preferred = documentOptions.preferred;
        this.strict = documentOptions.strict;
        this.autoDetect = documentOptions.autoDetect;
        this.forceLoad = documentOptions.forceLoad;
        this.context = documentOptions.context;
        this.fontSettings = documentOptions.fontSettings;
        this.sourceIndex = documentOptions.sourceIndex;
        this.provider = documentOptions.provider;
        this.limit = documentOptions.limit;
        this.enabled = documentOptions.enabled;
        this.handler = documentOptions.handler;
    }
    
    public InstantMessengerType getFontSettings() {
        return this.fontSettings;
    }
    
    public ExecutionContext getContext() {
        return this.context;
    }
    
    public boolean isTrusted() {
        return this.trusted;
    }
    
    public Credentials getCredentials() {
        return this.credentials;
    }
}
