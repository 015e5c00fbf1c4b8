/*
 * Mutable id-and-name pair with no checks: id is 0 and color is null until their setters run.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A vehicle color: its id and name.
 */
public class ColorModel implements Serializable {

    private int id;
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
