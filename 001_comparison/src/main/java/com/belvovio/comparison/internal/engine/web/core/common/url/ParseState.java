package com.belvovio.comparison.internal.engine.web.core.common.url;

import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.CharCursor;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.AuthorityState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.FileHostState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.FileSlashState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.FragmentStartState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.FragmentState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.HostState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.InitialState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.NoSchemeState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.OpaquePathState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.PathOrEndState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.PathSegmentState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.PathStartState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.PathState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.PortState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.QueryState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.RelativeSlashState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.RelativeStartState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.SchemeStartState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.SchemeState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.SpecialAuthorityIgnoreSlashesState;
import com.belvovio.comparison.internal.engine.web.core.common.urlstates.SpecialRelativeOrAuthorityState;

/**
 * Abstract parse state.
 */
public abstract class ParseState {

    /**
     * Authority state.
     */
    public static final ParseState AUTHORITY_STATE = new AuthorityState();
    /**
     * Scheme start state.
     */
    public static final ParseState SCHEME_START_STATE = new SchemeStartState();
    /**
     * Scheme state.
     */
    public static final ParseState SCHEME_STATE = new SchemeState();
    /**
     * No scheme state.
     */
    public static final ParseState NO_SCHEME_STATE = new NoSchemeState();
    /**
     * Special relative or authority state.
     */
    public static final ParseState SPECIAL_RELATIVE_OR_AUTHORITY_STATE = new SpecialRelativeOrAuthorityState();
    /**
     * Fragment start state
     */
    public static final ParseState FRAGMENT_START_STATE = new FragmentStartState();
    /**
     * Query state
     */
    public static final ParseState QUERY_STATE = new QueryState();
    /**
     * Path or end state
     */
    public static final ParseState PATH_OR_END_STATE = new PathOrEndState();
    /**
     * Opaque path state
     */
    public static final ParseState OPAQUE_PATH_STATE = new OpaquePathState();
    /**
     * Path start state
     */
    public static final ParseState PATH_START_STATE = new PathStartState();
    /**
     * Relative start state
     */
    public static final ParseState RELATIVE_START_STATE = new RelativeStartState();
    /**
     * Path state
     */
    public static final ParseState PATH_STATE = new PathState();
    /**
     * Port state
     */
    public static final ParseState PORT_STATE = new PortState();
    /**
     * Fragment state
     */
    public static final ParseState FRAGMENT_STATE = new FragmentState();
    /**
     * Relative slash state
     */
    public static final ParseState RELATIVE_SLASH_STATE = new RelativeSlashState();
    /**
     * Host state
     */
    public static final ParseState HOST_STATE = new HostState();
    /**
     * Initial state
     */
    public static final ParseState INITIAL_STATE = new InitialState();
    /**
     * File slash state
     */
    public static final ParseState FILE_SLASH_STATE = new FileSlashState();
    /**
     * Special authority ignore slashes state
     */
    public static final ParseState SPECIAL_AUTHORITY_IGNORE_SLASHES_STATE = new SpecialAuthorityIgnoreSlashesState();
    /**
     * File host state
     */
    public static final ParseState FILE_HOST_STATE = new FileHostState();
    /**
     * Url path segment state
     */
    public static final ParseState PATH_SEGMENT_STATE = new PathSegmentState();


    /**
     * Processes the specified parser.
     *
     * @param parser The parser.
     * @param input  The input.
     */
    public abstract void process(UrlParser parser, CharCursor input);
}
