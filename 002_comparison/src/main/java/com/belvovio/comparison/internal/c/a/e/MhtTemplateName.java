/*
 * Holds the keys that name template fields. They fall into three groups: top-level message fields,
 * a nested Contact set and a nested Task set. Each key is a public static final String that
 * StringDecoder.decode computes when its enclosing class is initialized, so the value stays fixed
 * once read. The initializers are method calls rather than literals, so these are not compile-time
 * constants. Callers read each field at run time instead of getting an inlined copy, so a change
 * here reaches every user without recompiling them.
 */
package com.belvovio.comparison.internal.c.a.e;

public class MhtTemplateName {

    /**
     * Contact keys sit in their own nested class, which the JVM initializes apart from the outer
     * class. Its decode calls run only on first access to one of its fields, not when a top-level
     * key is read.
     */
    public static class Contact
    {
        /**
         * Fields initialize top to bottom in declaration order. No initializer here refers to
         * another field, so reordering them changes no value.
         */
        public static final String FULL_NAME = StringDecoder.decode(new byte[] {});

        public static final String LAST_NAME = StringDecoder.decode(new byte[] {});

        public static final String MIDDLE_NAME = StringDecoder.decode(new byte[] {});

        public static final String FIRST_NAME = StringDecoder.decode(new byte[] {});

        public static final String JOB_TITLE = StringDecoder.decode(new byte[] {});

        public static final String DEPARTMENT = StringDecoder.decode(new byte[] {});

        public static final String COMPANY = StringDecoder.decode(new byte[] {});

        public static final String BUSINESS_ADDRESS = StringDecoder.decode(new byte[] {});

        public static final String HOME_ADDRESS = StringDecoder.decode(new byte[] {});

        public static final String OTHER_ADDRESS = StringDecoder.decode(new byte[] {});

        public static final String BUSINESS = StringDecoder.decode(new byte[] {});

        public static final String HOME = StringDecoder.decode(new byte[] {});

        public static final String MOBILE = StringDecoder.decode(new byte[] {});

        public static final String BUSINESS_FAX = StringDecoder.decode(new byte[] {});

        public static final String EMAIL = StringDecoder.decode(new byte[] {});

        /**
         * EMAIL, EMAIL_2 and EMAIL_3 each have a matching DISPLAY_AS key declared right after it.
         * The three pairs are separate fields, not an indexed structure.
         */
        public static final String EMAIL_DISPLAY_AS = StringDecoder.decode(new byte[] {});

        public static final String EMAIL_2 = StringDecoder.decode(new byte[] {});

        public static final String EMAIL_2_DISPLAY_AS = StringDecoder.decode(new byte[] {});

        public static final String EMAIL_3 = StringDecoder.decode(new byte[] {});

        public static final String EMAIL_3_DISPLAY_AS = StringDecoder.decode(new byte[] {});

        public static final String BIRTHDAY = StringDecoder.decode(new byte[] {});

        public static final String ANNIVERSARY = StringDecoder.decode(new byte[] {});

        public static final String SPOUSE_PARTNER = StringDecoder.decode(new byte[] {});

        public static final String PERSONAL_HOME_PAGE = StringDecoder.decode(new byte[] {});

        public static final String BUSINESS_HOME_PAGE = StringDecoder.decode(new byte[] {});

        public static final String HOBBIES = StringDecoder.decode(new byte[] {});

        public static final String PROFESSION = StringDecoder.decode(new byte[] {});

        public static final String GENDER = StringDecoder.decode(new byte[] {});

        /**
         * The four USER_FIELD keys, numbered 1 to 4, are plain separate fields. Code that walks
         * them must name each one, and adding a fifth means declaring a new field.
         */
        public static final String USER_FIELD_1 = StringDecoder.decode(new byte[] {});

        public static final String USER_FIELD_2 = StringDecoder.decode(new byte[] {});

        public static final String USER_FIELD_3 = StringDecoder.decode(new byte[] {});

        public static final String USER_FIELD_4 = StringDecoder.decode(new byte[] {});
    }
    
    /**
     * Top-level keys are initialized with the outer class itself, and reading one does not trigger
     * initialization of Contact or Task.
     */
    public static final String PAGE_HEADER = StringDecoder.decode(new byte[] {});

    public static final String FROM = StringDecoder.decode(new byte[] {});

    public static final String SENT = StringDecoder.decode(new byte[] {});

    public static final String BCC = StringDecoder.decode(new byte[] {});

    /**
     * This SUBJECT and the CATEGORIES below are distinct from Task.SUBJECT and Task.CATEGORIES.
     * The qualifier picks which one, for example MhtTemplateName.SUBJECT against
     * MhtTemplateName.Task.SUBJECT.
     */
    public static final String SUBJECT = StringDecoder.decode(new byte[] {});

    public static final String CATEGORIES = StringDecoder.decode(new byte[] {});

    public static final String DATE_TIME = StringDecoder.decode(new byte[] {});
    
    public static final String IMPORTANCE = StringDecoder.decode(new byte[] {});

    public static final String ATTACHMENTS = StringDecoder.decode(new byte[] {});

    public static final String LOCATION = StringDecoder.decode(new byte[] {});

    public static final String START = StringDecoder.decode(new byte[] {});

    public static final String END = StringDecoder.decode(new byte[] {});

    public static final String SHOW_TIME_AS = StringDecoder.decode(new byte[] {});

    public static final String RECURRENCE = StringDecoder.decode(new byte[] {});

    public static final String RECURRENCE_PATTERN = StringDecoder.decode(new byte[] {});

    public static final String ORGANIZER = StringDecoder.decode(new byte[] {});

    public static final String REQUIRED_ATTENDEES = StringDecoder.decode(new byte[] {});

    public static final String TAB_FIELD = StringDecoder.decode(new byte[] {});
    

    /**
     * Task keys are initialized lazily on first access, as Contact's are. Its COMPANY is a
     * separate field from Contact.COMPANY, even though both share the simple name.
     */
    public static class Task
    {
        public static final String SUBJECT = StringDecoder.decode(new byte[] {});

        public static final String START_DATE = StringDecoder.decode(new byte[] {});

        public static final String DUE_DATE = StringDecoder.decode(new byte[] {});

        public static final String PRIORITY = StringDecoder.decode(new byte[] {});

        public static final String STATUS = StringDecoder.decode(new byte[] {});

        public static final String COMPLETE = StringDecoder.decode(new byte[] {});

        public static final String TOTAL_WORK = StringDecoder.decode(new byte[] {});

        public static final String ACTUAL_WORK = StringDecoder.decode(new byte[] {});

        public static final String OWNER = StringDecoder.decode(new byte[] {});

        public static final String CATEGORIES = StringDecoder.decode(new byte[] {});

        public static final String COMPANY = StringDecoder.decode(new byte[] {});

        public static final String MILEAGE = StringDecoder.decode(new byte[] {});

        public static final String BILLING_INFORMATION = StringDecoder.decode(new byte[] {});
    }
}
