/*
 * Keeps a set of document metadata strings, such as title, author, dates, version and producer,
 * and moves them between several stores. The ApiContext constructor copies values by numeric id
 * straight into the fields. The ContainerReader constructor maps named cookie items onto the
 * setters in a fixed order, and a later source overwrites an earlier one. Each setter checks the
 * value's length and then passes the field to the inherited storeString, while each getter passes
 * its id and field to lookupString. writeProperties turns each non-empty property back into a
 * cookie on a reader, and setSource attaches a BaseState and copies all fields into it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.vendor.formats.mail.system.lookup.EncodingSelector;
import com.belvovio.comparison.internal.vendor.formats.mail.system.text.StringExtensions;

public final class DocumentProperties extends StyleBase
{
	private String producer;
	private String title;
	private String subject;
	private String author;
	private String keywords;
	private String comments;
	private String category;
	private String manager;
	private String company;
	private String version;
	private String created;
	private String modified;
	private String generator;
	private String revision;
	private String language;
	private String hyperlink;
	private boolean dirty;
	private boolean active = true;
	/**
	 * Returned by getEmptyValue, and by getAuthor when the properties are empty and the object is
	 * both active and dirty.
	 */
	private String emptyValue = StringDecoder.decode(new byte[] {});
	
	/**
	 * The reader constructor looks up lowercased cookie names here, and the position of a match
	 * picks the switch case (positions 0 to 17). A position that no switch handles leaves the
	 * properties unchanged.
	 */
	private static final EncodingSelector propertyKeys = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
	
	/**
	 * Ties the properties to an existing BaseState. Unlike setSource, it stores the source without
	 * calling saveFields, and every property field is still null at this point.
	 */
	DocumentProperties(BaseState source)
	{
		Guard.notNull(source, StringDecoder.decode(new byte[] {}));
		this.source = source;
	}
	
	/**
	 * Leaves every property field null and sets no source, so each getter passes a null field to
	 * lookupString.
	 */
	public DocumentProperties()
	{
	}
	
	/**
	 * Each id found in the context is copied with toString straight into its field, bypassing the
	 * setters, so no length check runs and storeString is not called. An id that is absent leaves
	 * its field null. Each id fills only its own field, so the order of the checks does not affect
	 * the result.
	 */
	public DocumentProperties(ApiContext context)
	{
		if (context.containsId(973602846L))
		{
			this.title = context.getById(973602846L).toString();
		}
		
		if (context.containsId(973209630L))
		{
			this.subject = context.getById(973209630L).toString();
		}
		if (context.containsId(973668382L))
		{
			this.author = context.getById(973668382L).toString();
		}
		if (context.containsId(974782494L))
		{
			this.keywords = context.getById(974782494L).toString();
		}
		if (context.containsId(974848030L))
		{
			this.comments = context.getById(974848030L).toString();
		}
		if (context.containsId(974913566L))
		{
			this.category = context.getById(974913566L).toString();
		}
		if (context.containsId(974979102L))
		{
			this.manager = context.getById(974979102L).toString();
		}
		if (context.containsId(975044638L))
		{
			this.company = context.getById(975044638L).toString();
		}
		if (context.containsId(975110174L))
		{
			this.version = context.getById(975110174L).toString();
		}
		if (context.containsId(976093214L))
		{
			this.created = context.getById(976093214L).toString();
		}
		if (context.containsId(976158750L))
		{
			this.modified = context.getById(976158750L).toString();
		}
		if (context.containsId(977993758L))
		{
			this.generator = context.getById(977993758L).toString();
		}
		if (context.containsId(978780190L))
		{
			this.revision = context.getById(978780190L).toString();
		}
		if (context.containsId(975962142L))
		{
			this.language = context.getById(975962142L).toString();
		}
		if (context.containsId(976027678L))
		{
			this.hyperlink = context.getById(976027678L).toString();
		}
		
		if (context.containsId(975241246L))
		{
			this.producer = context.getById(975241246L).toString();
		}
	}
	
	/**
	 * Fills the properties from two named groups of cookie items and then from four single items,
	 * always through the setters. Every value therefore gets the 255-character check, and an
	 * over-long one aborts construction. Later steps overwrite earlier ones: both groups can set
	 * created and manager, and the single items can replace subject, manager, language and
	 * generator, so the last source carrying a value wins.
	 */
	DocumentProperties(ContainerReader reader)
	{
		// A null result skips the whole first pass.
		Cookie[] cookies = reader.getItems(StringDecoder.decode(new byte[] {}));
		if (cookies != null)
		{
			for (Cookie cookie : cookies)
			{
				EmptyList<String> fields = CookieParser.getNames(cookie);
				// In the first group, a cookie whose name list contains this one name is skipped
				// entirely; the second group has no such filter.
				if (!fields.containsItem(StringDecoder.decode(new byte[] {})))
				{
					for (String element : fields)
					{
						// Names are lowercased before the lookup, so a name that differs from a
						// lowercase entry only in case still matches.
						String key = StringExtensions.toLower(element);
						switch (propertyKeys.indexOf(key))
						{
							// The first matching cookie fills an empty title, and any later match
							// goes to comments, each replacing the last. With values A, B and C in
							// that order, the result is title A and comments C.
							case 0:
								if (StringExtensions.isNullOrEmpty(getTitle()))
								{
									setTitle(cookie.getValue());
								}
								else
								{
									setComments(cookie.getValue());
								}
								break;
							
							// Same pattern for author and modified: the first value becomes the
							// author and later ones the modification value. getAuthor can return
							// the empty value instead of the stored author when isEmpty, isActive
							// and isDirty all hold, and that result also decides the branch.
							case 1:
								if (StringExtensions.isNullOrEmpty(getAuthor()))
								{
									setAuthor(cookie.getValue());
								}
								else
								{
									setModified(cookie.getValue());
								}
								break;
							
							case 2:
								setKeywords(cookie.getValue());
								break;
							
							case 3:
								setCategory(cookie.getValue());
								break;
							
							case 4:
								setCompany(cookie.getValue());
								break;
							
							case 5:
								setHyperlink(cookie.getValue());
								break;
							
							case 6:
								setProducer(cookie.getValue());
								break;
							
							// Five different positions all set the version, so when several are
							// present, the last one processed wins.
							case 7:
							case 8:
							case 9:
							case 10:
							case 11:
								setVersion(cookie.getValue());
								break;
							
							case 12:
								setCreated(cookie.getValue());
								break;
							
							case 13:
								setManager(cookie.getValue());
								break;
						}
					}
				}
			}
		}
		// The second group is scanned for positions 12 to 17 only. Positions 12 and 13 here
		// replace any created or manager value set from the first group.
		cookies = reader.getItems(StringDecoder.decode(new byte[] {}));
		if (cookies != null)
		{
			for (Cookie cookie : cookies)
			{
				EmptyList<String> fields = CookieParser.getNames(cookie);
				for (String element : fields)
				{
					String key = StringExtensions.toLower(element);
					switch (propertyKeys.indexOf(key))
					{
						case 12:
							setCreated(cookie.getValue());
							break;
						
						case 13:
							setManager(cookie.getValue());
							break;
						
						case 14:
							setSubject(cookie.getValue());
							break;
						
						case 15:
							setRevision(cookie.getValue());
							break;
						
						case 16:
							setGenerator(cookie.getValue());
							break;
						
						case 17:
							setLanguage(cookie.getValue());
							break;
					}
				}
			}
		}
		// These single items are checked last, so each one present overrides the subject, manager,
		// language or generator value that the groups produced.
		if (reader.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setSubject(reader.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (reader.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setManager(reader.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (reader.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setLanguage(reader.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (reader.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setGenerator(reader.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
	}
	
	/**
	 * Checks if all property values except the producer are null or blank.
	 * The author is read from its field so that getAuthor() is not re-entered.
	 */
	public final boolean isEmpty()
	{
		String titleString = getTitle();
		if (titleString == null)
		{
			titleString = StringExtensions.EMPTY;
		}
		String subjectString = getSubject();
		if (subjectString == null)
		{
			subjectString = StringExtensions.EMPTY;
		}
		String authorString = this.author;
		if (authorString == null)
		{
			authorString = StringExtensions.EMPTY;
		}
		String keywordsString = getKeywords();
		if (keywordsString == null)
		{
			keywordsString = StringExtensions.EMPTY;
		}
		String commentsString = getComments();
		if (commentsString == null)
		{
			commentsString = StringExtensions.EMPTY;
		}
		String categoryString = getCategory();
		if (categoryString == null)
		{
			categoryString = StringExtensions.EMPTY;
		}
		String managerString = getManager();
		if (managerString == null)
		{
			managerString = StringExtensions.EMPTY;
		}
		String companyString = getCompany();
		if (companyString == null)
		{
			companyString = StringExtensions.EMPTY;
		}
		String versionString = getVersion();
		if (versionString == null)
		{
			versionString = StringExtensions.EMPTY;
		}
		String creationString = getCreated();
		if (creationString == null)
		{
			creationString = StringExtensions.EMPTY;
		}
		String modificationString = getModified();
		if (modificationString == null)
		{
			modificationString = StringExtensions.EMPTY;
		}
		String generatorString = getGenerator();
		if (generatorString == null)
		{
			generatorString = StringExtensions.EMPTY;
		}
		String revisionString = getRevision();
		if (revisionString == null)
		{
			revisionString = StringExtensions.EMPTY;
		}
		String isoLangString = getLanguage();
		if (isoLangString == null)
		{
			isoLangString = StringExtensions.EMPTY;
		}
		String hyperlinkString = getHyperlink();
		if (hyperlinkString == null)
		{
			hyperlinkString = StringExtensions.EMPTY;
		}
		
		// Each value is trimmed before it is compared with EMPTY, so a property holding only
		// spaces counts as empty. The chain of && stops at the first property that is not empty.
		return StringExtensions.areEqual(StringExtensions.trim(titleString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(subjectString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(authorString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(keywordsString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(commentsString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(categoryString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(managerString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(companyString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(versionString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(creationString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(modificationString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(generatorString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(revisionString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(isoLangString), StringExtensions.EMPTY) && StringExtensions.areEqual(StringExtensions.trim(hyperlinkString), StringExtensions.EMPTY);
	}
	
	/**
	 * Returns the string that represents an empty value.
	 */
	public final String getEmptyValue()
	{
		return this.emptyValue;
	}
	
	/**
	 * Returns whether properties editing is allowed. For DocumentProperties it is always true.
	 */
	public final boolean isActive()
	{
		return this.active;
	}
	
	final boolean isDirty()
	{
		return this.dirty;
	}
	
	public final String getSubject()
	{
		return lookupString(973209630L, this.subject);
	}
	
	public final void setSubject(String value)
	{
		// Runs before anything is stored, so an over-long value throws and neither the field nor
		// storeString is touched. Every setter below starts the same way.
		validateValue(value);
		// The field is wrapped in a one-element array so that storeString can hand back a value
		// through temp[0]. The field is then reassigned from whatever storeString left there.
		// Every setter below repeats this pattern.
		String[] temp = new String[] { this.subject };
		storeString(973209630L, value, temp);
		this.subject = temp[0];
	}
	
	/**
	 * Gets the title.
	 */
	public final String getTitle()
	{
		return lookupString(973602846L, this.title);
	}
	
	public final void setTitle(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.title };
		storeString(973602846L, value, temp);
		this.title = temp[0];
	}
	
	/**
	 * Gets the author, or the empty value when all properties are empty and the object is active and dirty.
	 */
	public final String getAuthor()
	{
		// Every call first runs isEmpty, which calls fourteen other getters. The empty value is
		// returned only when all three conditions hold. Otherwise the stored author is looked up,
		// even when it is blank.
		if (isEmpty() && isActive() && isDirty())
		{
			return getEmptyValue();
		}
		else
		{
			return lookupString(973668382L, this.author);
		}
	}
	
	public final void setAuthor(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.author };
		storeString(973668382L, value, temp);
		this.author = temp[0];
	}
	
	/**
	 * Gets the keywords.
	 */
	public final String getKeywords()
	{
		return lookupString(974782494L, this.keywords);
	}
	
	public final void setKeywords(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.keywords };
		storeString(974782494L, value, temp);
		this.keywords = temp[0];
	}
	
	/**
	 * Gets the comments.
	 */
	public final String getComments()
	{
		return lookupString(974848030L, this.comments);
	}
	
	public final void setComments(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.comments };
		storeString(974848030L, value, temp);
		this.comments = temp[0];
	}
	
	/**
	 * Gets the category.
	 */
	public final String getCategory()
	{
		return lookupString(974913566L, this.category);
	}
	
	public final void setCategory(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.category };
		storeString(974913566L, value, temp);
		this.category = temp[0];
	}
	
	/**
	 * Gets the manager.
	 */
	public final String getManager()
	{
		return lookupString(974979102L, this.manager);
	}
	
	public final void setManager(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.manager };
		storeString(974979102L, value, temp);
		this.manager = temp[0];
	}
	
	/**
	 * Gets the company.
	 */
	public final String getCompany()
	{
		return lookupString(975044638L, this.company);
	}
	
	public final void setCompany(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.company };
		storeString(975044638L, value, temp);
		this.company = temp[0];
	}
	
	/**
	 * Gets version.
	 */
	public final String getVersion()
	{
		return lookupString(975110174L, this.version);
	}
	
	public final void setVersion(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.version };
		storeString(975110174L, value, temp);
		this.version = temp[0];
	}
	
	/**
	 * Gets the creation date.
	 */
	public final String getCreated()
	{
		return lookupString(976093214L, this.created);
	}
	
	public final void setCreated(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.created };
		storeString(976093214L, value, temp);
		this.created = temp[0];
	}
	
	/**
	 * Gets the modification date.
	 */
	public final String getModified()
	{
		return lookupString(976158750L, this.modified);
	}
	
	public final void setModified(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.modified };
		storeString(976158750L, value, temp);
		this.modified = temp[0];
	}
	
	public final String getGenerator()
	{
		return lookupString(977993758L, this.generator);
	}
	
	public final void setGenerator(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.generator };
		storeString(977993758L, value, temp);
		this.generator = temp[0];
	}
	
	public final String getRevision()
	{
		return lookupString(978780190L, this.revision);
	}
	
	public final void setRevision(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.revision };
		storeString(978780190L, value, temp);
		this.revision = temp[0];
	}
	
	/**
	 * Gets language.
	 */
	public final String getLanguage()
	{
		return lookupString(975962143L, this.language);
	}
	
	public final void setLanguage(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.language };
		storeString(975962143L, value, temp);
		this.language = temp[0];
	}
	
	/**
	 * Gets hyperlink.
	 */
	public final String getHyperlink()
	{
		return lookupString(976027678L, this.hyperlink);
	}
	
	public final void setHyperlink(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.hyperlink };
		storeString(976027678L, value, temp);
		this.hyperlink = temp[0];
	}
	
	/**
	 * Gets producer.
	 */
	public final String getProducer()
	{
		return lookupString(975241246L, this.producer);
	}
	
	public final void setProducer(String value)
	{
		validateValue(value);
		String[] temp = new String[] { this.producer };
		storeString(975241246L, value, temp);
		this.producer = temp[0];
	}
	
	/**
	 * Adds one cookie for each property whose getter returns a string that is neither null nor
	 * empty, in a fixed order from author to created; null or empty properties produce no cookie.
	 * Each getter is called twice, once for the test and once for the value, so getAuthor runs
	 * isEmpty twice here. Nothing in this method removes items already on the reader.
	 */
	final void writeProperties(ContainerReader reader)
	{
		if (!StringExtensions.isNullOrEmpty(getAuthor()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getAuthor());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getModified()))
		{
			Cookie cookie = new Cookie();
			
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getModified());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getTitle()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getTitle());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getComments()))
		{
			Cookie cookie = new Cookie();
			
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getComments());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getCategory()))
		{
			Cookie cookie = new Cookie();
			
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			
			cookie.setEncodedValue(getCategory());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getProducer()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getProducer());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getCompany()))
		{
			Cookie cookie = new Cookie();
			
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getCompany());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getHyperlink()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getHyperlink());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getKeywords()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getKeywords());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getVersion()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getVersion());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getLanguage()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getLanguage());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getSubject()))
		{
			Cookie cookie = new Cookie();
			
			cookie.setName(StringDecoder.decode(new byte[] {}));
			
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getSubject());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getManager()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getManager());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getRevision()))
		{
			Cookie cookie = new Cookie();
			
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			
			cookie.setEncodedValue(getRevision());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getGenerator()))
		{
			Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[] {}));
			cookie.setAttributes(StringDecoder.decode(new byte[] {}));
			cookie.setEncodedValue(getGenerator());
			reader.addItem(cookie);
		}
		if (!StringExtensions.isNullOrEmpty(getCreated()))
		{
			Cookie cookieCreated = new Cookie();
			cookieCreated.setName(StringDecoder.decode(new byte[] {}));
			cookieCreated.setAttributes(StringDecoder.decode(new byte[] {}));
			cookieCreated.setEncodedValue(getCreated());
			reader.addItem(cookieCreated);
		}
	}
	
	/**
	 * The source must be assigned first, because saveFields writes every field into this.source.
	 * Swapping the two lines would write into the previous source, or pass null if there was none.
	 */
	@Override
	void setSource(BaseState value)
	{
		this.source = value;
		saveFields();
	}
	
	/**
	 * Copies all sixteen fields into the source, including producer and any null ones, each under
	 * its own numeric key. The values come straight from the fields, not through the getters, so
	 * getAuthor's empty-value branch plays no part here.
	 */
	private void saveFields()
	{
		StateWriter.write(973602847L, this.title, this.source);
		StateWriter.write(973209631L, this.subject, this.source);
		StateWriter.write(973668383L, this.author, this.source);
		StateWriter.write(974782495L, this.keywords, this.source);
		StateWriter.write(974848031L, this.comments, this.source);
		StateWriter.write(974913567L, this.category, this.source);
		StateWriter.write(974979103L, this.manager, this.source);
		StateWriter.write(975044639L, this.company, this.source);
		StateWriter.write(975110175L, this.version, this.source);
		StateWriter.write(976093215L, this.created, this.source);
		StateWriter.write(976158751L, this.modified, this.source);
		StateWriter.write(977993759L, this.generator, this.source);
		StateWriter.write(978780191L, this.revision, this.source);
		StateWriter.write(975962143L, this.language, this.source);
		StateWriter.write(976027679L, this.hyperlink, this.source);
		StateWriter.write(975241247L, this.producer, this.source);
	}
	
	/**
	 * Null and empty values pass without a check. Any other value is trimmed before it is
	 * measured, so surrounding whitespace does not count: 255 letters with ten spaces of padding
	 * pass, while 256 letters throw ArgumentOutOfRangeException2. Only the check trims; the setter
	 * passes the untrimmed value on to storeString.
	 */
	private void validateValue(String value)
	{
		if (!StringExtensions.isNullOrEmpty(value))
		{
			if (StringExtensions.trim(value).length() > 255)
			{
				throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
			}
		}
	}
}
