/*
 * Stores string values under string keys by walking one node per character from the root. Each
 * step picks the edge map for the character, then the next node keyed by the current node; put
 * creates any missing map or node on the way. Lookups follow the same path and return a shared
 * static node as soon as a step is absent.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Character trie that maps string keys to string values. Transitions are looked up
 * first by character, then by the node they leave from.
 */
final class StringTrie
{

    /**
     * Edges are grouped by character first, so one map per distinct character holds that
     * character's edges out of every node.
     */
    private java.util.LinkedHashMap<Character, java.util.LinkedHashMap<TrieNode, TrieNode>> charTransitions;
    private TrieNode root;
    /**
     * Shared by all tries and returned for any path that falls off the trie; nothing here ever
     * stores a value on it.
     */
    private static TrieNode missingNode;

    StringTrie()
    {
        this.charTransitions = new java.util.LinkedHashMap<Character, java.util.LinkedHashMap<TrieNode, TrieNode>>();
        this.root = new TrieNode();
    }

    static
    {
        missingNode = new TrieNode();
    }

    final void put(String key, String value)
    {
        StringChecks.requireNotNull(key);
        StringChecks.requireNotNull(value);
        TrieNode node = this.root;
        for (int n = 0; n < key.length(); n++)
        {
            char ch = key.charAt(n);
            java.util.LinkedHashMap<TrieNode, TrieNode> transitions;
            if ((transitions = TypeCast.getValueOrNull(charTransitions, ch)) == null)
            {
                transitions = new java.util.LinkedHashMap<TrieNode, TrieNode>();
                charTransitions.put(ch, transitions);
            }
            TrieNode nextNode;
            if ((nextNode = TypeCast.getValueOrNull(transitions, node)) == null)
            {
                nextNode = new TrieNode();
                transitions.put(node, nextNode);
            }

            // A node that leads on to a longer key is no longer a leaf.
            node.setLeaf(false);
            node = nextNode;
        }
        // An empty key leaves node at the root, so its value is set there; putting the same key
        // again reaches the same node.
        node.setValue(value);
    }

    final String get(String key)
    {
        return findNode(key).getValue();
    }

    final boolean contains(String key)
    {
        return !findNode(key).isEmpty();
    }

    private TrieNode findNode(String key)
    {
        TrieNode node = this.root;
        java.util.LinkedHashMap<TrieNode, TrieNode> transitions;

        // A null key skips the walk and resolves to the root, whereas put rejects null.
        if (key != null)
        {
            for (int n = 0; n < key.length(); n++)
            {
                char ch = key.charAt(n);
                if ((transitions = TypeCast.getValueOrNull(charTransitions, ch)) == null)
                {
                    return missingNode;
                }
                TrieNode nextNode;
                if ((nextNode = TypeCast.getValueOrNull(transitions, node)) == null)
                    return missingNode;

                node = nextNode;
            }
        }

        return node;
    }
}
