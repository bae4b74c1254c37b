/*
 * Holds a colour value and a matching size as plain int fields behind getters and setters.
 */
package com.dalnolor;

public class ColorBean {
    private int color_size, color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor_size() {
        return color_size;
    }

    public void setColor_size(int color_size) {
        this.color_size = color_size;
    }
}
