/*
 * Builds a tree from a Map with string keys, using key length and prefix. A node at level L takes
 * as children every key of length 2L + 2 that starts with its own key: the root "" takes "01" and
 * "02", and node "01" takes "0101". Each node rescans the whole map, children keep map order, and
 * index is the position among siblings. getTree finds a node by key with a depth-first search.
 */
package hakuna.cn.j2me;

import java.util.Vector;

public class Tree
{
    public int curLevel;
    public int index;
    public Tree[] children;
    public Element node;
    public Tree parent;

    private Tree(int level, int index, Element node, Tree parent, Map nodes)
    {
        this.curLevel = level;

        this.index = index;

        if (node != null)
        {
            this.node = node;
        }
        else
        {
            // A null root gets key "", which every key starts with.
            this.node = new Element("", null);
        }
        this.parent = parent;

        Vector childList = new Vector();
        int tindex = 0;
        for (int i = 0; i <= nodes.size() - 1; ++i)
        {
            String key = nodes.getKey(i).toString();
            if ((key.length() != level * 2 + 2) || (key.indexOf(this.node.key.toString()) != 0))
                continue;
            childList.addElement(new Tree(level + 1, tindex, new Element(key, nodes.get(key)), this, nodes));
            ++tindex;
        }

        this.children = new Tree[childList.size()];
        for (int i = 0; i <= this.children.length - 1; ++i)
        {
            this.children[i] = ((Tree) childList.elementAt(i));
        }
    }

    public Tree(Element root, Map nodes)
    {
        this(0, 0, root, null, nodes);
    }

    /**
     * Returns null when no node in this subtree has key id.
     */
    public Tree getTree(String id)
    {
        if (!this.node.key.equals(id))
        {
            for (int i = 0; i <= this.children.length - 1; ++i)
            {
                Tree found = this.children[i].getTree(id);
                if (found != null)
                {
                    return found;
                }
            }

            return null;
        }

        return this;
    }
}
