/*
 * Stores key and value pairs as Elements in a Vector kept in insertion order, matched by linear
 * search with equals. Entries can also be read by position, which lets Tree walk every key with
 * getKey(i) and then fetch its value by key.
 */
package hakuna.cn.j2me;

import java.util.Vector;

public class Map
{
    private Vector elements = new Vector();

    /**
     * Removes earlier entries with an equal key before appending, so replacing a key also moves it
     * to the end.
     */
    public void put(Object key, Object obj)
    {
        for (int i = 0; i <= this.elements.size() - 1; ++i)
        {
            Element element = (Element) this.elements.elementAt(i);
            if (element.key.equals(key))
            {
                this.elements.removeElement(element);
            }
        }
        this.elements.addElement(new Element(key, obj));
    }

    /**
     * Scans all entries and keeps the last match; returns null when nothing matches.
     */
    public Object get(Object key)
    {
        Object obj = null;
        for (int i = 0; i <= this.elements.size() - 1; ++i)
        {
            Element element = (Element) this.elements.elementAt(i);
            if (element.key.equals(key))
            {
                obj = element.obj;
            }
        }
        return obj;
    }

    /**
     * Lookup by position; returns null past the end.
     */
    public Object get(int index)
    {
        return (index > this.elements.size() - 1) ? null : ((Element) this.elements.elementAt(index)).obj;
    }

    public Object getKey(int index)
    {
        return (index > this.elements.size() - 1) ? null : ((Element) this.elements.elementAt(index)).key;
    }

    /**
     * Like get, but also removes the matching entry.
     */
    public Object pop(Object key)
    {
        Object obj = null;
        for (int i = 0; i <= this.elements.size() - 1; ++i)
        {
            Element element = (Element) this.elements.elementAt(i);
            if (element.key.equals(key))
            {
                obj = element.obj;
                this.elements.removeElement(element);
            }
        }
        return obj;
    }

    public int size()
    {
        return this.elements.size();
    }
}
