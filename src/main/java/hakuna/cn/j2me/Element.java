/*
 * Key and value pair stored as Map's entries and as each Tree node's payload.
 */
package hakuna.cn.j2me;

public class Element
{
    public Object key, obj;

    public Element(Object key, Object obj)
    {
        this.key = key;
        this.obj = obj;
    }
}
