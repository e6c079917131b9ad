package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents a calendar with its summary, description, location and time zone.
 */
public class Calendar extends ResourceBase {
	public static final String CALENDAR_KIND = StringDecoder.decode(new byte[]{});

	private String summary;
	private String description;
	private String location;
	private String timeZone;
	private final ConferenceProperties conferenceProperties = new ConferenceProperties();

	/**
	 * Initializes a new instance of the {@link Calendar} class.
	 */
	public Calendar() {
		super(CALENDAR_KIND);
	}

	/**
	 * Initializes a new instance of the {@link Calendar} class.
	 *
	 * 				The summary
	 */
	public Calendar(String summary) {
		this(null, null, summary, null, null, null);
	}

    /**
     * Initializes a new instance of the {@link Calendar} class.
     *
     *          The identifier
     *
     *          The summary
     */
    public Calendar(String id, String summary) {
        this(id, null, summary, null, null, null);
    }

	/**
	 * Initializes a new instance of the {@link Calendar} class.
	 *
	 * 				The summary
	 *
	 * 				The description
	 *
	 * 				The location.
	 *
	 * 				The time zone.
	 */
	public Calendar(String summary, String description, String location, String timeZone) {
		this(null, null, summary, description, location, timeZone);
	}

    /**
     * Initializes a new instance of the {@link Calendar} class.
     *
     *          The identifier
     *
     *          The summary
     *
     *          The description
     *
     *          The location
     *
     *          The time zone
     */
    public Calendar(String id, String summary, String description, String location, String timeZone) {
        this(id, null, summary, description, location, timeZone);
    }

	/**
	 * Initializes a new instance of the {@link Calendar} class.
	 * @param id
	 *          	 	The identifier.
	 * @param eTag
	 *            		The ETag.
	 * @param summary
	 *            		The summary.
	 * @param description
	 *            		The description.
	 * @param location
	 *            		The location.
	 * @param timeZone
	 *            		The string representation of the time zone.
	 */
	public Calendar(String id, String eTag, String summary, String description, String location, String timeZone) {
		this(id, eTag, CALENDAR_KIND, summary, description, location, timeZone);
	}

	/**
	 * Initializes a new instance of the calendar class
	 * @param id
	 *  		The identifier.
	 * @param eTag
	 * 			The ETag.
	 * @param kind
	 * 			The kind.
	 * @param summary
	 * 			The summary.
	 * @param description
	 * 			The description.
	 * @param location
	 * 			The location.
	 * @param timeZone
	 * 			The string representation of the time zone.
	 */
	Calendar(String id, String eTag, String kind, String summary, String description, String location, String timeZone) {
		super(kind, id, eTag);
		this.summary = summary;
		this.description = description;
		this.location = location;
		this.timeZone = timeZone;
	}

	/**
	 * Gets or sets the calendar summary.
	 */
	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String value) {
		this.summary = value;
	}

	/**
	 * Gets or sets the calendar description.
	 */
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets or sets the calendar location.
	 */
	public String getLocation() {
		return this.location;
	}

	public void setLocation(String value) {
		this.location = value;
	}

	/**
	 * Gets or sets the string representation of the time zone.
	 */
	public String getTimeZone() {
		return this.timeZone;
	}

	public void setTimeZone(String value) {
		this.timeZone = value;
	}

	/**
	 * Gets the conference properties.
	 */
	public ConferenceProperties getConferenceProperties() {
		return this.conferenceProperties;
	}

	@Override
	public String toString() {
		ObjectSerializer serializer = new ObjectSerializer();
		return serializer.serialize(this);
	}
}
