/*
 * Plain holder for a position, size, index and two flags; the constructors narrow every argument
 * to short.
 */
package com.torvobex;

public class Rectangle {
    public int x,y;
    public short width, height;
    public short index;

    public boolean show,isChosed;

    public Rectangle() {
        super();
    }

    public Rectangle(int x, int y, int w, int h) {
        // x and y are narrowed to short before widening back, so 40000 is stored as -25536.
        this.x = (short)x;
        this.y = (short)y;
        this.width = (short)w;
        this.height = (short)h;
    }

    public Rectangle(int x, int y, int w, int h, int index) {
        this.x = (short)x;
        this.y = (short)y;
        this.width = (short)w;
        this.height = (short)h;
        this.index = (short)index;
    }
}
