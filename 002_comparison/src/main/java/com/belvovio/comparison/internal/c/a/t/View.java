package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.IntegerHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.c.a.t.private_.lang.IteratorUtils;

/**
 Represents a view in a file.
 */
public class View implements Comparable<View> {

    static final String FIRST_KEY = StringDecoder.decode(new byte[]{});
    static final String SECOND_KEY = StringDecoder.decode(new byte[]{});
    static final String THIRD_KEY = StringDecoder.decode(new byte[]{});
    static final String FOURTH_KEY = StringDecoder.decode(new byte[]{});
    static final String FIFTH_KEY = StringDecoder.decode(new byte[]{});
    static final String SIXTH_KEY = StringDecoder.decode(new byte[]{});
    /**
     The view short name.
     */
    private String shortName;
    /**
     The view long name.
     */
    private String longName;
    private GuidGenerator syncLock = new GuidGenerator();
    /**
     Position of the view within its parent project.
     */
    private int position;
    private String name;
    private Project project;
    private int sequence;
    private String tag = StringComparer2.EMPTY;
    /**
     Page info of the view.
     */
    private final PageInfo pageInfo = new PageInfo();
    private int uid;

    /**
     Gets the unique identifier.
     */
    public final int getUid() {
        return uid;
    }

    /**
     Initializes a new instance of the {@link View} class.
     */
    public View() {
        setShortName(StringComparer2.EMPTY);
        setLongName(StringComparer2.EMPTY);
    }


    /**
     Initializes a new instance of the {@link View} class.

     @param uid The view unique identifier.
     */
    View(int uid) {
        this();
        this.uid = uid;
    }


    /**
     Compares this view with another view by unique identifier.

     @param other The other view instance.
     @return -1 if the other view is null; otherwise the comparison result of the unique identifiers.
     */
    @Override
    public final int compareTo(View other) {
        if (other == null) {
            return -1;
        }

        return IntegerHelper.compare(getUid(), other.getUid());
    }

    /**
     Determines whether this instance is equal to another object.

     @param obj The object to compare with the current object.
     @return Returns {@code true} if the specified object is equal to the current object;
     otherwise, {@code false}.
     */
    @Override
    public boolean equals(Object obj) {
        View view = IteratorUtils.castOrNull(obj, View.class);
        return (view != null &&
                IntegerHelper.areEqual(view.getUid(), this.getUid()));
    }

    /**
     Sets short name for the view.

     @param value The view short name.
     */
    final void setShortName(String value) {
        shortName = value;
    }

    /**
     Sets long name for the view.

     @param value The view long name.
     */
    final void setLongName(String value) {
        longName = value;
    }

    /**
     Sets absolute position for the view.

     @param value The view absolute position.
     */
    @Deprecated
    final void setPosition(int value) {
        position = value;
    }

    /**
     Gets the view name.

     @return The view name.
     */
    public final String getName() {
        return name;
    }

    /**
     Sets the view name.

     @param value The view name.
     */
    public final void setName(String value) {
        name = value;
    }

    /**
     Sets parent project for the view.

     @param value The view parent project.
     */
    final void setProject(Project value) {
        project = value;
    }

    /**
     Sets sequence of the view in its parent project.

     @param value The sequence.
     */
    final void setSequence(int value) {
        sequence = value;
    }


    /**
     Generates new hash code for the view.

     @return Hash code for the view.
     */
    @Override
    public int hashCode() {
        return getUid();
    }
}
