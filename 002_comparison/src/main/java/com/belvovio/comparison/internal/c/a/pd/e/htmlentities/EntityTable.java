package com.belvovio.comparison.internal.c.a.pd.e.htmlentities;

import com.belvovio.comparison.internal.core.api.pdf.engine.text.StringBuilder;
import com.belvovio.comparison.internal.core.api.pdf.engine.generic.ICollection;
import com.belvovio.comparison.internal.core.api.pdf.engine.generic.Iterator2;
import com.belvovio.comparison.internal.core.api.pdf.engine.generic.List2;
import com.belvovio.comparison.internal.core.api.pdf.engine.generic.ArrayList2;
import com.belvovio.comparison.internal.core.api.pdf.engine.collections.ValueList;
import com.belvovio.comparison.internal.core.api.pdf.engine.collections.FieldEnumerator;
import com.belvovio.comparison.internal.core.api.pdf.engine.utils.CssUtils;

import java.util.Iterator;

class EntityTable implements ICollection<Entity> {
    /**
     * Filled once per instance. No method here changes the list afterwards, so the trie derived
     * from it stays in step with it.
     */
    private List2<Entity> entities = createEntities();
    /**
     * Root level of the trie: nodes keyed by each name's first character. It stays null until the
     * first matchEntity call.
     */
    private ValueList trie;

    //region Singleton
    static EntityTable instance;
    static final Object instanceLock = new Object();

    /**
     * Creates the one shared table on first use. The second null check under the lock keeps two
     * threads that both saw null from each building a table.
     */
    public static EntityTable getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new EntityTable();
                }
            }
        }
        return instance;
    }

    private EntityTable() {
    }
    //endregion

    //region Initialization

    private static List2<Entity> createEntities() {
        List2<Entity> entities = new ArrayList2<Entity>();
        entities.addItem(new Entity("nbsp", "&#160;"));
        entities.addItem(new Entity("iexcl", "&#161;")); //  inverted exclamation mark
        entities.addItem(new Entity("cent", "&#162;")); //  cent sign
        entities.addItem(new Entity("pound", "&#163;")); //  pound sign
        entities.addItem(new Entity("curren", "&#164;")); //  currency sign
        entities.addItem(new Entity("yen", "&#165;")); //  yen sign
        entities.addItem(new Entity("brvbar", "&#166;")); //  broken vertical bar
        entities.addItem(new Entity("sect", "&#167;")); //  section sign
        entities.addItem(new Entity("uml", "&#168;")); //  diaeresis
        entities.addItem(new Entity("copy", "&#169;")); //  copyright sign
        entities.addItem(new Entity("ordf", "&#170;")); //  feminine ordinal indicator
        entities.addItem(new Entity("laquo", "&#171;")); //  left-pointing double angle quotation mark
        entities.addItem(new Entity("not", "&#172;")); //  not sign
        entities.addItem(new Entity("shy", "&#173;")); //  soft hyphen
        entities.addItem(new Entity("reg", "&#174;")); //  registered sign
        entities.addItem(new Entity("macr", "&#175;")); //  macron
        entities.addItem(new Entity("deg", "&#176;")); //  degree sign
        entities.addItem(new Entity("plusmn", "&#177;")); //  plus-minus sign
        entities.addItem(new Entity("sup2", "&#178;")); //  superscript two
        entities.addItem(new Entity("sup3", "&#179;")); //  superscript three
        entities.addItem(new Entity("acute", "&#180;")); //  acute accent
        entities.addItem(new Entity("micro", "&#181;")); //  micro sign
        entities.addItem(new Entity("para", "&#182;")); //  pilcrow sign
        entities.addItem(new Entity("middot", "&#183;")); //  middle dot
        entities.addItem(new Entity("cedil", "&#184;")); //  cedilla
        entities.addItem(new Entity("sup1", "&#185;")); //  superscript one
        entities.addItem(new Entity("ordm", "&#186;")); //  masculine ordinal indicator
        entities.addItem(new Entity("raquo", "&#187;")); //  right-pointing double angle quotation mark
        entities.addItem(new Entity("frac14", "&#188;")); //  vulgar fraction one quarter
        entities.addItem(new Entity("frac12", "&#189;")); //  vulgar fraction one half
        entities.addItem(new Entity("frac34", "&#190;")); //  vulgar fraction three quarters
        entities.addItem(new Entity("iquest", "&#191;")); //  inverted question mark
        entities.addItem(new Entity("Agrave", "&#192;")); //  latin capital letter A with grave
        entities.addItem(new Entity("Aacute", "&#193;")); //  latin capital letter A with acute
        entities.addItem(new Entity("Acirc", "&#194;")); //  latin capital letter A with circumflex
        entities.addItem(new Entity("Atilde", "&#195;")); //  latin capital letter A with tilde
        entities.addItem(new Entity("Auml", "&#196;")); //  latin capital letter A with diaeresis
        entities.addItem(new Entity("Aring", "&#197;")); //  latin capital letter A with ring above
        entities.addItem(new Entity("AElig", "&#198;")); //  latin capital letter AE
        entities.addItem(new Entity("Ccedil", "&#199;")); //  latin capital letter C with cedilla
        entities.addItem(new Entity("Egrave", "&#200;")); //  latin capital letter E with grave
        entities.addItem(new Entity("Eacute", "&#201;")); //  latin capital letter E with acute
        entities.addItem(new Entity("Ecirc", "&#202;")); //  latin capital letter E with circumflex
        entities.addItem(new Entity("Euml", "&#203;")); //  latin capital letter E with diaeresis
        entities.addItem(new Entity("Igrave", "&#204;")); //  latin capital letter I with grave
        entities.addItem(new Entity("Iacute", "&#205;")); //  latin capital letter I with acute
        entities.addItem(new Entity("Icirc", "&#206;")); //  latin capital letter I with circumflex
        entities.addItem(new Entity("Iuml", "&#207;")); //  latin capital letter I with diaeresis
        entities.addItem(new Entity("ETH", "&#208;")); //  latin capital letter ETH
        entities.addItem(new Entity("Ntilde", "&#209;")); //  latin capital letter N with tilde
        entities.addItem(new Entity("Ograve", "&#210;")); //  latin capital letter O with grave
        entities.addItem(new Entity("Oacute", "&#211;")); //  latin capital letter O with acute
        entities.addItem(new Entity("Ocirc", "&#212;")); //  latin capital letter O with circumflex
        entities.addItem(new Entity("Otilde", "&#213;")); //  latin capital letter O with tilde
        entities.addItem(new Entity("Ouml", "&#214;")); //  latin capital letter O with diaeresis
        entities.addItem(new Entity("times", "&#215;")); //  multiplication sign
        entities.addItem(new Entity("Oslash", "&#216;")); //  latin capital letter O with stroke
        entities.addItem(new Entity("Ugrave", "&#217;")); //  latin capital letter U with grave
        entities.addItem(new Entity("Uacute", "&#218;")); //  latin capital letter U with acute
        entities.addItem(new Entity("Ucirc", "&#219;")); //  latin capital letter U with circumflex
        entities.addItem(new Entity("Uuml", "&#220;")); //  latin capital letter U with diaeresis
        entities.addItem(new Entity("Yacute", "&#221;")); //  latin capital letter Y with acute
        entities.addItem(new Entity("THORN", "&#222;")); //  latin capital letter THORN
        entities.addItem(new Entity("szlig", "&#223;")); //  latin small letter sharp s = ess-zed
        entities.addItem(new Entity("agrave", "&#224;")); //  latin small letter a with grave = latin small letter a grave
        entities.addItem(new Entity("aacute", "&#225;")); //  latin small letter a with acute
        entities.addItem(new Entity("acirc", "&#226;")); //  latin small letter a with circumflex
        entities.addItem(new Entity("atilde", "&#227;")); //  latin small letter a with tilde
        entities.addItem(new Entity("auml", "&#228;")); //  latin small letter a with diaeresis
        entities.addItem(new Entity("aring", "&#229;")); //  latin small letter a with ring above = latin small letter a ring
        entities.addItem(new Entity("aelig", "&#230;")); //  latin small letter ae = latin small ligature ae
        entities.addItem(new Entity("ccedil", "&#231;")); //  latin small letter c with cedilla
        entities.addItem(new Entity("egrave", "&#232;")); //  latin small letter e with grave
        entities.addItem(new Entity("eacute", "&#233;")); //  latin small letter e with acute
        entities.addItem(new Entity("ecirc", "&#234;")); //  latin small letter e with circumflex
        entities.addItem(new Entity("euml", "&#235;")); //  latin small letter e with diaeresis
        entities.addItem(new Entity("igrave", "&#236;")); //  latin small letter i with grave
        entities.addItem(new Entity("iacute", "&#237;")); //  latin small letter i with acute
        entities.addItem(new Entity("icirc", "&#238;")); //  latin small letter i with circumflex
        entities.addItem(new Entity("iuml", "&#239;")); //  latin small letter i with diaeresis
        entities.addItem(new Entity("eth", "&#240;")); //  latin small letter eth
        entities.addItem(new Entity("ntilde", "&#241;")); //  latin small letter n with tilde
        entities.addItem(new Entity("ograve", "&#242;")); //  latin small letter o with grave
        entities.addItem(new Entity("oacute", "&#243;")); //  latin small letter o with acute
        entities.addItem(new Entity("ocirc", "&#244;")); //  latin small letter o with circumflex
        entities.addItem(new Entity("otilde", "&#245;")); //  latin small letter o with tilde
        entities.addItem(new Entity("ouml", "&#246;")); //  latin small letter o with diaeresis
        entities.addItem(new Entity("divide", "&#247;")); //  division sign
        entities.addItem(new Entity("oslash", "&#248;")); //  latin small letter o with stroke
        entities.addItem(new Entity("ugrave", "&#249;")); //  latin small letter u with grave
        entities.addItem(new Entity("uacute", "&#250;")); //  latin small letter u with acute
        entities.addItem(new Entity("ucirc", "&#251;")); //  latin small letter u with circumflex
        entities.addItem(new Entity("uuml", "&#252;")); //  latin small letter u with diaeresis
        entities.addItem(new Entity("yacute", "&#253;")); //  latin small letter y with acute
        entities.addItem(new Entity("thorn", "&#254;")); //  latin small letter thorn
        entities.addItem(new Entity("yuml", "&#255;")); //  latin small letter y with diaeresis
        entities.addItem(new Entity("fnof", "&#402;")); //  latin small f with hook = function = florin
        entities.addItem(new Entity("Alpha", "&#913;")); //  greek capital letter alpha
        entities.addItem(new Entity("Beta", "&#914;")); //  greek capital letter beta
        entities.addItem(new Entity("Gamma", "&#915;")); //  greek capital letter gamma
        entities.addItem(new Entity("Delta", "&#916;")); //  greek capital letter delta
        entities.addItem(new Entity("Epsilon", "&#917;")); //  greek capital letter epsilon
        entities.addItem(new Entity("Zeta", "&#918;")); //  greek capital letter zeta
        entities.addItem(new Entity("Eta", "&#919;")); //  greek capital letter eta
        entities.addItem(new Entity("Theta", "&#920;")); //  greek capital letter theta
        entities.addItem(new Entity("Iota", "&#921;")); //  greek capital letter iota
        entities.addItem(new Entity("Kappa", "&#922;")); //  greek capital letter kappa
        entities.addItem(new Entity("Lambda", "&#923;")); //  greek capital letter lambda
        entities.addItem(new Entity("Mu", "&#924;")); //  greek capital letter mu
        entities.addItem(new Entity("Nu", "&#925;")); //  greek capital letter nu
        entities.addItem(new Entity("Xi", "&#926;")); //  greek capital letter xi
        entities.addItem(new Entity("Omicron", "&#927;")); //  greek capital letter omicron
        entities.addItem(new Entity("Pi", "&#928;")); //  greek capital letter pi
        entities.addItem(new Entity("Rho", "&#929;")); //  greek capital letter rho
        entities.addItem(new Entity("Sigma", "&#931;")); //  greek capital letter sigma
        entities.addItem(new Entity("Tau", "&#932;")); //  greek capital letter tau
        entities.addItem(new Entity("Upsilon", "&#933;")); //  greek capital letter upsilon
        entities.addItem(new Entity("Phi", "&#934;")); //  greek capital letter phi
        entities.addItem(new Entity("Chi", "&#935;")); //  greek capital letter chi
        entities.addItem(new Entity("Psi", "&#936;")); //  greek capital letter psi
        entities.addItem(new Entity("Omega", "&#937;")); //  greek capital letter omega
        entities.addItem(new Entity("alpha", "&#945;")); //  greek small letter alpha
        entities.addItem(new Entity("beta", "&#946;")); //  greek small letter beta
        entities.addItem(new Entity("gamma", "&#947;")); //  greek small letter gamma
        entities.addItem(new Entity("delta", "&#948;")); //  greek small letter delta
        entities.addItem(new Entity("epsilon", "&#949;")); //  greek small letter epsilon
        entities.addItem(new Entity("zeta", "&#950;")); //  greek small letter zeta
        entities.addItem(new Entity("eta", "&#951;")); //  greek small letter eta
        entities.addItem(new Entity("theta", "&#952;")); //  greek small letter theta
        entities.addItem(new Entity("iota", "&#953;")); //  greek small letter iota
        entities.addItem(new Entity("kappa", "&#954;")); //  greek small letter kappa
        entities.addItem(new Entity("lambda", "&#955;")); //  greek small letter lambda
        entities.addItem(new Entity("mu", "&#956;")); //  greek small letter mu
        entities.addItem(new Entity("nu", "&#957;")); //  greek small letter nu
        entities.addItem(new Entity("xi", "&#958;")); //  greek small letter xi
        entities.addItem(new Entity("omicron", "&#959;")); //  greek small letter omicron
        entities.addItem(new Entity("pi", "&#960;")); //  greek small letter pi
        entities.addItem(new Entity("rho", "&#961;")); //  greek small letter rho
        entities.addItem(new Entity("sigmaf", "&#962;")); //  greek small letter final sigma
        entities.addItem(new Entity("sigma", "&#963;")); //  greek small letter sigma
        entities.addItem(new Entity("tau", "&#964;")); //  greek small letter tau
        entities.addItem(new Entity("upsilon", "&#965;")); //  greek small letter upsilon
        entities.addItem(new Entity("phi", "&#966;")); //  greek small letter phi
        entities.addItem(new Entity("chi", "&#967;")); //  greek small letter chi
        entities.addItem(new Entity("psi", "&#968;")); //  greek small letter psi
        entities.addItem(new Entity("omega", "&#969;")); //  greek small letter omega
        entities.addItem(new Entity("thetasym", "&#977;")); //  greek theta symbol
        entities.addItem(new Entity("upsih", "&#978;")); //  greek upsilon with hook symbol
        entities.addItem(new Entity("piv", "&#982;")); //  greek pi symbol
        entities.addItem(new Entity("bull", "&#8226;")); //  bullet = black small circle
        entities.addItem(new Entity("hellip", "&#8230;")); //  horizontal ellipsis = three dot leader
        entities.addItem(new Entity("prime", "&#8242;")); //  prime = minutes = feet
        entities.addItem(new Entity("Prime", "&#8243;")); //  double prime = seconds = inches
        entities.addItem(new Entity("oline", "&#8254;")); //  overline = spacing overscore
        entities.addItem(new Entity("frasl", "&#8260;")); //  fraction slash
        entities.addItem(new Entity("weierp", "&#8472;")); //  script capital p = power set = weierstrass p
        entities.addItem(new Entity("image", "&#8465;")); //  blackletter capital i = imaginary part
        entities.addItem(new Entity("real", "&#8476;")); //  blackletter capital r = real part symbol
        entities.addItem(new Entity("trade", "&#8482;")); //  trade mark sign
        entities.addItem(new Entity("alefsym", "&#8501;")); //  alef symbol = first transfinite cardinal
        entities.addItem(new Entity("larr", "&#8592;")); //  leftwards arrow
        entities.addItem(new Entity("uarr", "&#8593;")); //  upwards arrow
        entities.addItem(new Entity("rarr", "&#8594;")); //  rightwards arrow
        entities.addItem(new Entity("darr", "&#8595;")); //  downwards arrow
        entities.addItem(new Entity("harr", "&#8596;")); //  left right arrow
        entities.addItem(new Entity("crarr", "&#8629;")); //  downwards arrow with corner leftwards = carriage return
        entities.addItem(new Entity("lArr", "&#8656;")); //  leftwards double arrow
        entities.addItem(new Entity("uArr", "&#8657;")); //  upwards double arrow
        entities.addItem(new Entity("rArr", "&#8658;")); //  rightwards double arrow
        entities.addItem(new Entity("dArr", "&#8659;")); //  downwards double arrow
        entities.addItem(new Entity("hArr", "&#8660;")); //  left right double arrow
        entities.addItem(new Entity("forall", "&#8704;")); //  for all
        entities.addItem(new Entity("part", "&#8706;")); //  partial differential
        entities.addItem(new Entity("exist", "&#8707;")); //  there exists
        entities.addItem(new Entity("empty", "&#8709;")); //  empty set = null set = diameter
        entities.addItem(new Entity("nabla", "&#8711;")); //  nabla = backward difference
        entities.addItem(new Entity("isin", "&#8712;")); //  element of
        entities.addItem(new Entity("notin", "&#8713;")); //  not an element of
        entities.addItem(new Entity("ni", "&#8715;")); //  contains as member
        entities.addItem(new Entity("prod", "&#8719;")); //  n-ary product = product sign
        entities.addItem(new Entity("sum", "&#8721;")); //  n-ary summation
        entities.addItem(new Entity("minus", "&#8722;")); //  minus sign
        entities.addItem(new Entity("lowast", "&#8727;")); //  asterisk operator
        entities.addItem(new Entity("radic", "&#8730;")); //  square root = radical sign
        entities.addItem(new Entity("prop", "&#8733;")); //  proportional to
        entities.addItem(new Entity("infin", "&#8734;")); //  infinity
        entities.addItem(new Entity("ang", "&#8736;")); //  angle
        entities.addItem(new Entity("and", "&#8743;")); //  logical and = wedge
        entities.addItem(new Entity("or", "&#8744;")); //  logical or = vee
        entities.addItem(new Entity("cap", "&#8745;")); //  intersection = cap
        entities.addItem(new Entity("cup", "&#8746;")); //  union = cup
        entities.addItem(new Entity("int", "&#8747;")); //  integral
        entities.addItem(new Entity("there4", "&#8756;")); //  therefore
        entities.addItem(new Entity("sim", "&#8764;")); //  tilde operator = varies with = similar to
        entities.addItem(new Entity("cong", "&#8773;")); //  approximately equal to
        entities.addItem(new Entity("asymp", "&#8776;")); //  almost equal to = asymptotic to
        entities.addItem(new Entity("ne", "&#8800;")); //  not equal to
        entities.addItem(new Entity("equiv", "&#8801;")); //  identical to
        entities.addItem(new Entity("le", "&#8804;")); //  less-than or equal to
        entities.addItem(new Entity("ge", "&#8805;")); //  greater-than or equal to
        entities.addItem(new Entity("sub", "&#8834;")); //  subset of
        entities.addItem(new Entity("sup", "&#8835;")); //  superset of
        entities.addItem(new Entity("nsub", "&#8836;")); //  not a subset of
        entities.addItem(new Entity("sube", "&#8838;")); //  subset of or equal to
        entities.addItem(new Entity("supe", "&#8839;")); //  superset of or equal to
        entities.addItem(new Entity("oplus", "&#8853;")); //  circled plus = direct sum
        entities.addItem(new Entity("otimes", "&#8855;")); //  circled times = vector product
        entities.addItem(new Entity("perp", "&#8869;")); //  up tack = orthogonal to = perpendicular
        entities.addItem(new Entity("sdot", "&#8901;")); //  dot operator
        entities.addItem(new Entity("lceil", "&#8968;")); //  left ceiling = APL upstile
        entities.addItem(new Entity("rceil", "&#8969;")); //  right ceiling
        entities.addItem(new Entity("lfloor", "&#8970;")); //  left floor = APL downstile
        entities.addItem(new Entity("rfloor", "&#8971;")); //  right floor
        entities.addItem(new Entity("lang", "&#9001;")); //  left-pointing angle bracket = bra
        entities.addItem(new Entity("rang", "&#9002;")); //  right-pointing angle bracket = ket
        entities.addItem(new Entity("loz", "&#9674;")); //  lozenge
        entities.addItem(new Entity("spades", "&#9824;")); //  black spade suit
        entities.addItem(new Entity("clubs", "&#9827;")); //  black club suit = shamrock
        entities.addItem(new Entity("hearts", "&#9829;")); //  black heart suit = valentine
        entities.addItem(new Entity("diams", "&#9830;")); //  black diamond suit
        entities.addItem(new Entity("quot", "&#34;")); //  quotation mark = apl quote
        entities.addItem(new Entity("amp", "&#38;")); //  ampersand
        entities.addItem(new Entity("lt", "&#60;")); // less-than sign
        entities.addItem(new Entity("gt", "&#62;")); //  greater-than sign
        entities.addItem(new Entity("OElig", "&#338;")); //  latin capital ligature OE
        entities.addItem(new Entity("oelig", "&#339;")); //  latin small ligature oe
        entities.addItem(new Entity("Scaron", "&#352;")); //  latin capital letter S with caron
        entities.addItem(new Entity("scaron", "&#353;")); //  latin small letter s with caron
        entities.addItem(new Entity("Yuml", "&#376;")); //  latin capital letter Y with diaeresis
        entities.addItem(new Entity("circ", "&#710;")); //  modifier letter circumflex accent
        entities.addItem(new Entity("tilde", "&#732;")); //  small tilde
        entities.addItem(new Entity("ensp", "&#8194;")); //  en space
        entities.addItem(new Entity("emsp", "&#8195;")); //  em space
        entities.addItem(new Entity("thinsp", "&#8201;")); //  thin space
        entities.addItem(new Entity("zwnj", "&#8204;")); //  zero width non-joiner
        entities.addItem(new Entity("zwj", "&#8205;")); //  zero width joiner
        entities.addItem(new Entity("lrm", "&#8206;")); //  left-to-right mark
        entities.addItem(new Entity("rlm", "&#8207;")); //  right-to-left mark
        entities.addItem(new Entity("ndash", "&#8211;")); //  en dash
        entities.addItem(new Entity("mdash", "&#8212;")); //  em dash
        entities.addItem(new Entity("lsquo", "&#8216;")); //  left single quotation mark
        entities.addItem(new Entity("rsquo", "&#8217;")); //  right single quotation mark
        entities.addItem(new Entity("sbquo", "&#8218;")); //  single low-9 quotation mark
        entities.addItem(new Entity("ldquo", "&#8220;")); //  left double quotation mark
        entities.addItem(new Entity("rdquo", "&#8221;")); //  right double quotation mark
        entities.addItem(new Entity("bdquo", "&#8222;")); //  double low-9 quotation mark
        entities.addItem(new Entity("dagger", "&#8224;")); //  dagger
        entities.addItem(new Entity("Dagger", "&#8225;")); //  double dagger
        entities.addItem(new Entity("permil", "&#8240;")); //  per mille sign
        entities.addItem(new Entity("lsaquo", "&#8249;")); //  single left-pointing angle quotation mark
        entities.addItem(new Entity("rsaquo", "&#8250;")); //  single right-pointing angle quotation mark
        entities.addItem(new Entity("euro", "&#8364;")); //  euro sign
        return entities;
    }

    //endregion

    @Override
    public Iterator2<Entity> getEntries() {
        return entities.getEntries();
    }

    /**
     * Joins every entity's value in table order, with no separator.
     */
    public String toText() {
        StringBuilder builder = new StringBuilder();
        for (Entity entity : this) {
            builder.append(entity.getValue());
        }
        return builder.toString();
    }

    // Matches the entity name that follows the character at startIndex; a '#' there counts as a match without an entity.
    public boolean matchEntity(String text, int startIndex, final Entity[] outEntity) {
        // Built on the first call. No name is empty, so the root is never terminal, and the
        // outputs it sets are cleared just below.
        if (trie == null) {
            boolean[] outIsTerminal = new boolean[1];
            trie = EntityTrieNode.buildChildren(entities, 0, outIsTerminal, outEntity);
            boolean isTerminal = outIsTerminal[0];
        }
        outEntity[0] = null;
        EntityCursor newValue = new EntityCursor(text, startIndex);
        try {
            EntityCursor cursor = newValue;
            if (!cursor.hasNext()) {
                return false;
            }


            // buildChildren filled the root with plain char keys, so a hit here needs toKey to
            // give a key equal to that char. Nodes below look up the char directly.
            if (trie.containsKey(CssUtils.toKey(cursor.currentChar()))) {
                EntityTrieNode node = (EntityTrieNode) trie.get_Item(CssUtils.toKey(cursor.currentChar()));
                // A second character is required, so a text that ends right after the first name
                // character is no match.
                if (!cursor.hasNext()) {
                    return false;
                }

                // The cursor now holds the name's second character, which node.match compares
                // against its children.
                return node.match(cursor, outEntity);
            }

            // No entity name starts with '#', so this branch is reached for numeric references.
            // The true result comes with outEntity still null.
            if (cursor.currentChar() == '#') {
                return true;
            }
            return false;
        } finally {
            if (newValue != null) {
                newValue.dispose();
            }
        }
    }

    //region Interface Implementation
    @Override
    public FieldEnumerator getEntryGroup() {
        return getEntries();
    }

    @Override
    public Iterator iterator() {
        return getEntries();
    }
    //endregion

    private static class EntityCursor implements Iterator2 {
        private String text;
        private int position;
        private int start;

        public EntityCursor(String text, int start) {
            this.text = text;
            this.start = start;
            this.position = start;
        }

        public boolean hasNext() {
            // Testing also advances: each true result moves one character forward, so two calls
            // skip a character. At the last character it returns false and leaves the position
            // unchanged.
            if (this.position + 1 < text.length()) {
                this.position++;
                return true;
            }
            return false;
        }

        /**
         * Returns to start, so the next hasNext reads start + 1 again.
         */
        public void reset() {
            this.position = start;
        }

        public Character currentChar() {
            // Before the first hasNext call this is the character at start itself. matchEntity
            // never reads that one, because it advances first.
            return text.charAt(this.position);
        }

        public void dispose() {
        }

        //region Interface implementation
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            // Does not advance; only hasNext moves the cursor.
            return currentChar();
        }
        //endregion
    }

    /**
     * Trie node for one character of a name prefix. It holds the entities sharing the prefix up to
     * and including ch, and builds its children only on first use.
     */
    private static class EntityTrieNode {
        private char ch;
        private int depth;
        private List2<Entity> entities;
        private ValueList children;
        private boolean terminal;
        private Entity entity;
        private boolean built;

        /**
         * depth is the index of ch within the names grouped here. Entities are collected first and
         * are split into children only on the first build.
         */
        public EntityTrieNode(char ch, int depth) {
            this.ch = ch;
            this.depth = depth;
            this.entities = new ArrayList2<Entity>();
        }

        public void addEntity(Entity entry) {
            this.entities.addItem(entry);
        }

        public boolean isTerminal() {
            // terminal is known only after build, so the first query builds the node.
            if (!this.built) {
                this.build();
            }

            return this.terminal;
        }

        public boolean match(EntityCursor cursor, final Entity[] outEntry) {
            if (!this.built) {
                this.build();
            }

            // A deeper terminal node is entered only to look for a longer name through it. So this
            // holds only for a first-character node whose name is one character long.
            if (this.terminal && this.depth == 0) {
                outEntry[0] = this.entity;
                return true;
            }
            outEntry[0] = null;

            // On entry the cursor sits on the character after this node's own, at name index depth
            // + 1. That is the level the children are keyed by.
            if (!this.children.containsKey(cursor.currentChar())) {
                return false;
            }

            EntityTrieNode child = (EntityTrieNode) this.children.get_Item(cursor.currentChar());
            // A terminal child is a complete name. A longer name through it is tried first, and the
            // child's own name is returned when none matches. No terminator is looked for. The
            // cursor's final position is not reported.
            if (child.isTerminal()) {
                if (cursor.hasNext() && child.match(cursor, outEntry)) {
                    return true;
                }
                outEntry[0] = child.entity;
                return true;
            }

            // The text ends inside a name, so an incomplete prefix is no match.
            if (!cursor.hasNext()) {
                return false;
            }

            return child.match(cursor, outEntry);
        }

        private void build() {
            if (this.built) {
                return;
            }

            boolean[] newValue = new boolean[1];
            newValue[0] = this.terminal;
            Entity[] newValue2 = new Entity[1];
            newValue2[0] = this.entity;
            // Children are keyed by name index depth + 1, since this node's own character sits at
            // depth. buildChildren overwrites both outputs, so the values seeded above do not
            // survive.
            this.children = EntityTrieNode.buildChildren(this.entities, this.depth + 1, newValue, newValue2);
            this.terminal = newValue[0];
            this.entity = newValue2[0];
            this.built = true;
        }

        // Groups the entities by their character at depth; an entity whose name ends before depth makes the node terminal.
        public static ValueList buildChildren(List2<Entity> entities, int depth, final boolean[] outIsTerminal, final Entity[] outEntity) {
            ValueList children = new ValueList();
            // Unless a grouped name ends at this depth, the node is not terminal.
            outIsTerminal[0] = false;
            outEntity[0] = null;
            for (Entity entry : entities) {
                // The name continues past depth, so it goes under the child for its character at
                // that index.
                if (depth < entry.getName().length()) {
                    char key = entry.getName().charAt(depth);
                    EntityTrieNode child;
                    if (!children.containsKey(key)) {
                        child = new EntityTrieNode(key, depth);
                        children.addItem(key, child);
                    } else {
                        child = (EntityTrieNode) children.get_Item(key);
                    }

                    child.addEntity(entry);
                } else {
                    // A name that ends at this depth makes the node terminal. The scan goes on, so
                    // longer names sharing the prefix are still grouped under the children.
                    outIsTerminal[0] = true;
                    outEntity[0] = entry;
                }
            }

            return children;
        }
    }

}
