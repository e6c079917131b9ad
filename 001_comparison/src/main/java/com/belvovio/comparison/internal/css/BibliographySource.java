/*
 * Holds one bibliography source record made of many string fields, a child collection and a locale
 * tag, and caches its XML output against a hash. The package-private constructor stores the given
 * XML, passes the object to aBS.a, then records oP.a(this) as the hash, so buildXml hands back
 * that same string while the hash still matches. setLocaleTag resolves the tag to a numeric id
 * through updateLcidFromLocale, and getXmlForLocale uses that id to rewrite the LCID element of
 * the built XML. copy makes a field-by-field clone that gets its own children value from vuX.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.zz1C;
import com.belvovio.comparison.internal.crypto.internal.zzQH;
import com.belvovio.comparison.internal.crypto.internal.zzWvK;
import com.belvovio.comparison.internal.crypto.internal.zzXE1;
import com.belvovio.comparison.internal.crypto.internal.zzXK7;
import com.belvovio.comparison.internal.crypto.internal.zzYN0;
import com.belvovio.comparison.internal.crypto.internal.zzZfL;
import com.belvovio.comparison.internal.crypto.internal.zzZjd;
import com.belvovio.comparison.internal.crypto.internal.zzZkt;
import com.belvovio.comparison.internal.crypto.internal.zzdq;

import java.util.ArrayList;
import java.util.Iterator;

public final class BibliographySource implements Cloneable
{
    /**
     * Numeric id resolved from localeTag. It is read only while lcidKnown is true, and it keeps
     * the previous id when a later tag fails to resolve.
     */
    private int lcidValue;
    private boolean lcidKnown;
    /**
     * Created in the private constructor, so it is non-null for instances built through either
     * constructor; copy gives the clone a separate value from vuX.
     */
    private bp children;
    private int sourceOrder;
    private String tag;
    private String sourceType;
    private String author;
    private String title;
    private String year;
    private String city;
    private String publisher;
    private String url;
    private String comments;
    private String volume;
    private String pages;
    private String edition;
    private String institution;
    private String department;
    private String month;
    private String day;
    private String issue;
    private String journal;
    private String bookTitle;
    private String chapter;
    private String type;
    private String standard;
    private String medium;
    private String versionName;
    private String reference;
    private String note;
    private String abstractText;
    private String proceedings;
    private String conferenceName;
    private String country;
    private String language;
    private String series;
    private String website;
    private String address;
    private String edition2;
    private String number;
    private String releaseDate;
    private String recorded;
    private String broadcaster;
    private String location;
    private String performer;
    private String genre;
    private String distributor;
    private String court;
    private String reporter;
    private String assignee;
    private String degree;
    private String conferenceDate;
    private String patent;
    private String citation;
    /**
     * XML last built, or given at construction, paired with cachedHash, the oP.a(this) result it
     * was produced for. The plain setters below never touch this pair: buildXml rebuilds only when
     * a fresh oP.a(this) differs from cachedHash.
     */
    private String cachedXml;
    private int cachedHash;
    /**
     * Null until setLocaleTag is called; only that setter refreshes lcidValue and lcidKnown, so
     * the three must change together through it.
     */
    private String localeTag;

    /**
     * Used when reading existing data: the given string becomes the cache, so buildXml returns
     * that same string for as long as oP.a(this) still equals the stored hash.
     */
    BibliographySource(String xml)
    {
        // Runs the private constructor first so that children exists before aBS.a receives the
        // object.
        this();
        this.cachedXml = xml;
        aBS.a(this, xml);
        // Taken after aBS.a has run, so the hash describes the object as loaded, not as first
        // created.
        this.cachedHash = oP.a(this);
    }

    private BibliographySource()
    {
        this.children = new bp();
    }

    // Returns the XML with the LCID element replaced by the id resolved from the locale tag.
    final String getXmlForLocale() throws Exception {
        // Without a resolved id there is nothing to substitute, so the plain XML is returned.
        if (!this.lcidKnown)
        {
            return this.buildXml();
        }
        // Also returns the plain XML when zzWvK.zzWBO is true for the decimal text of the id (id
        // 42 gives "42") and the locale tag.
        if (zzWvK.zzWBO(Integer.toString(this.lcidValue), this.getLocaleTag()))
        {
            return this.buildXml();
        }
        // The marker text is built from the same pattern twice, once with the tag and once with
        // the id. String.replace then swaps every occurrence of the first for the second, and XML
        // without the tag marker comes back unchanged.
        String oldMarker = zzWvK.zzZ8r("<b:LCID>{0}</b:LCID>", this.getLocaleTag());
        String newMarker = zzWvK.zzZ8r("<b:LCID>{0}</b:LCID>", this.lcidValue);
        return this.buildXml().replace(oldMarker, newMarker);
    }

    /**
     * Walks the children in iterator order and keeps each node for which zzZkt.zzWRM(node,
     * kc.class) is non-null, adding that result rather than the node itself. The list is new on
     * every call and empty when no child qualifies.
     */
    final ArrayList<kb> getPersons()
    {
        ArrayList<kb> list = new ArrayList<kb>();
        Iterator<bo> enumerator = this.getChildren().iterator();
        while (enumerator.hasNext())
        {
            bo node = enumerator.next();
            kc person;
            if ((person = zzZkt.zzWRM(node, kc.class)) != null)
            {
                zzYN0.zzWRM(list, person);
            }
        }

        return list;
    }

    /**
     * Reuses the cached string when it is present and its hash still equals oP.a(this). Otherwise
     * oP.a(this, writer) writes the object into an in-memory stream, which is read back as a
     * string and cached with the new hash.
     */
    private String buildXml() throws Exception {
        // We need to store updated XML only if the source has been changed since creating or last serialization.
        int currentHash = oP.a(this);
        // A null cachedXml forces a rebuild whatever the hash says.
        if (this.cachedXml != null && this.cachedHash == currentHash)
        {
            return this.cachedXml;
        }

        // The reader and the stream are each closed in a finally block, so both are released even
        // when writing or reading throws.
        zzZjd ms = new zzZjd();
        try
        {
            zzXK7 writer = new zzXK7(ms, true);
            oP.a(this, writer);

            // Flushing first makes sure output still held by the writer reaches ms before it is
            // read back.
            writer.flush();
            ms.zzYxj(0L);

            zzQH reader = new zzQH(ms);
            try
            {
                this.cachedXml = reader.zzJU();
            }
            finally
            {
                reader.close();
            }
        }
        finally
        {
            ms.close();
        }

        // The hash is stored only after reading succeeds; if an exception escapes, cachedHash
        // keeps its old value and the next call tries again.
        this.cachedHash = currentHash;
        return this.cachedXml;
    }

    public final String getLocaleTag()
    {
        return this.localeTag;
    }
    /**
     * When zzWvK.zzWBO(current, new) is true the call returns at once and the id is not resolved
     * again. Otherwise the field is assigned before updateLcidFromLocale runs, because that method
     * reads the tag through getLocaleTag.
     */
    public final void setLocaleTag(String value)
    {
        if (zzWvK.zzWBO(this.localeTag, value))
        {
            return;
        }

        this.localeTag = value;
        this.updateLcidFromLocale();
    }

    /**
     * Parses the tag with zzZfL.zzWz8. When the result's zzf1() is true, the lookup goes through
     * zzdq.zzZ2d with the parsed value; otherwise zzdq.zzUM is tried on the raw tag. A non-null
     * result supplies the id from zzYwD().
     */
    private void updateLcidFromLocale() {
        zzXE1 parseResult = zzZfL.zzWz8(this.getLocaleTag());
        zz1C locale = parseResult.zzf1()
                ? zzdq.zzZ2d(parseResult.getValue())
                : zzdq.zzUM(this.getLocaleTag());
        if (locale != null)
        {
            this.lcidValue = locale.zzYwD();
            this.lcidKnown = true;
        }
        else
        {
            // lcidValue is left as it was, so callers must check lcidKnown first, as
            // getXmlForLocale does.
            this.lcidKnown = false;
        }
    }

    final int getLcidValue()
    {
        return lcidValue;
    }

    final boolean isLcidKnown()
    {
        return lcidKnown;
    }

    /**
     * Returns the live collection, not a copy, so a caller's changes affect this source and the
     * next getPersons call.
     */
    public final bp getChildren()
    {
        return children;
    }

    public final int getSourceOrder()
    {
        return sourceOrder;
    }
    public final void setSourceOrder(int value)
    {
        sourceOrder = value;
    }

    public final String getTag()
    {
        return tag;
    }
    public final void setTag(String value)
    {
        tag = value;
    }

    public final String getSourceType()
    {
        return sourceType;
    }
    public final void setSourceType(String value)
    {
        sourceType = value;
    }

    public final String getAuthor()
    {
        return author;
    }
    public final void setAuthor(String value)
    {
        author = value;
    }

    public final String getTitle()
    {
        return title;
    }
    public final void setTitle(String value)
    {
        title = value;
    }

    public final String getYear()
    {
        return year;
    }
    public final void setYear(String value)
    {
        year = value;
    }

    public final String getCity()
    {
        return city;
    }
    public final void setCity(String value)
    {
        city = value;
    }

    public final String getPublisher()
    {
        return publisher;
    }
    public final void setPublisher(String value)
    {
        publisher = value;
    }

    public final String getUrl()
    {
        return url;
    }
    public final void setUrl(String value)
    {
        url = value;
    }

    public final String getComments()
    {
        return comments;
    }
    public final void setComments(String value)
    {
        comments = value;
    }

    public final String getVolume()
    {
        return volume;
    }
    public final void setVolume(String value)
    {
        volume = value;
    }

    public final String getPages()
    {
        return pages;
    }
    public final void setPages(String value)
    {
        pages = value;
    }

    public final String getEdition()
    {
        return edition;
    }
    public final void setEdition(String value)
    {
        edition = value;
    }

    public final String getInstitution()
    {
        return institution;
    }
    public final void setInstitution(String value)
    {
        institution = value;
    }

    public final String getDepartment()
    {
        return department;
    }
    public final void setDepartment(String value)
    {
        department = value;
    }

    public final String getMonth()
    {
        return month;
    }
    public final void setMonth(String value)
    {
        month = value;
    }

    public final String getDay()
    {
        return day;
    }
    public final void setDay(String value)
    {
        day = value;
    }

    public final String getIssue()
    {
        return issue;
    }
    public final void setIssue(String value)
    {
        issue = value;
    }

    public final String getJournal()
    {
        return journal;
    }
    public final void setJournal(String value)
    {
        journal = value;
    }

    public final String getBookTitle()
    {
        return bookTitle;
    }
    public final void setBookTitle(String value)
    {
        bookTitle = value;
    }

    public final String getChapter()
    {
        return chapter;
    }
    public final void setChapter(String value)
    {
        chapter = value;
    }

    public final String getType()
    {
        return type;
    }
    public final void setType(String value)
    {
        type = value;
    }

    public final String getStandard()
    {
        return standard;
    }
    public final void setStandard(String value)
    {
        standard = value;
    }

    public final String getMedium()
    {
        return medium;
    }
    public final void setMedium(String value)
    {
        medium = value;
    }

    public final String getVersionName()
    {
        return versionName;
    }
    public final void setVersionName(String value)
    {
        versionName = value;
    }

    public final String getReference()
    {
        return reference;
    }
    public final void setReference(String value)
    {
        reference = value;
    }

    public final String getNote()
    {
        return note;
    }
    public final void setNote(String value)
    {
        note = value;
    }

    public final String getAbstractText()
    {
        return abstractText;
    }
    public final void setAbstractText(String value)
    {
        abstractText = value;
    }

    public final String getProceedings()
    {
        return proceedings;
    }
    public final void setProceedings(String value)
    {
        proceedings = value;
    }

    public final String getConferenceName()
    {
        return conferenceName;
    }
    public final void setConferenceName(String value)
    {
        conferenceName = value;
    }

    public final String getCountry()
    {
        return country;
    }
    public final void setCountry(String value)
    {
        country = value;
    }

    public final String getLanguage()
    {
        return language;
    }
    public final void setLanguage(String value)
    {
        language = value;
    }

    public final String getSeries()
    {
        return series;
    }
    public final void setSeries(String value)
    {
        series = value;
    }

    public final String getWebsite()
    {
        return website;
    }
    public final void setWebsite(String value)
    {
        website = value;
    }

    public final String getAddress()
    {
        return address;
    }
    public final void setAddress(String value)
    {
        address = value;
    }

    public final String getEdition2()
    {
        return edition2;
    }
    public final void setEdition2(String value)
    {
        edition2 = value;
    }

    public final String getNumber()
    {
        return number;
    }
    public final void setNumber(String value)
    {
        number = value;
    }

    public final String getReleaseDate()
    {
        return releaseDate;
    }
    public final void setReleaseDate(String value)
    {
        releaseDate = value;
    }

    public final String getRecorded()
    {
        return recorded;
    }
    public final void setRecorded(String value)
    {
        recorded = value;
    }

    public final String getBroadcaster()
    {
        return broadcaster;
    }
    public final void setBroadcaster(String value)
    {
        broadcaster = value;
    }

    public final String getLocation()
    {
        return location;
    }
    public final void setLocation(String value)
    {
        location = value;
    }

    public final String getPerformer()
    {
        return performer;
    }
    public final void setPerformer(String value)
    {
        performer = value;
    }

    public final String getGenre()
    {
        return genre;
    }
    public final void setGenre(String value)
    {
        genre = value;
    }

    public final String getDistributor()
    {
        return distributor;
    }
    public final void setDistributor(String value)
    {
        distributor = value;
    }

    public final String getCourt()
    {
        return court;
    }
    public final void setCourt(String value)
    {
        court = value;
    }

    public final String getReporter()
    {
        return reporter;
    }
    public final void setReporter(String value)
    {
        reporter = value;
    }

    public final String getAssignee()
    {
        return assignee;
    }
    public final void setAssignee(String value)
    {
        assignee = value;
    }

    public final String getDegree()
    {
        return degree;
    }
    public final void setDegree(String value)
    {
        degree = value;
    }

    public final String getConferenceDate()
    {
        return conferenceDate;
    }
    public final void setConferenceDate(String value)
    {
        conferenceDate = value;
    }

    public final String getPatent()
    {
        return patent;
    }
    public final void setPatent(String value)
    {
        patent = value;
    }

    public final String getCitation()
    {
        return citation;
    }
    public final void setCitation(String value)
    {
        citation = value;
    }

    /**
     * super.clone copies every field by reference, including the cached XML, the hash and the
     * locale id. Only children is replaced, with this.getChildren().vuX(), so the clone does not
     * keep the original's reference. Sharing the String fields is harmless because strings are
     * immutable.
     */
    final BibliographySource copy() {
        BibliographySource copy = (BibliographySource)this.cloneSafely();
        copy.children = this.getChildren().vuX();

        return copy;
    }

    /**
     * This class implements Cloneable, so super.clone succeeds; the checked exception is wrapped
     * only because the language requires it to be handled.
     */
    protected final Object cloneSafely()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // Can't happen.
            throw new IllegalStateException(ex);
        }
    }
}
