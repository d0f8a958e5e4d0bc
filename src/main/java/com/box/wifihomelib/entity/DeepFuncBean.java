/*
 * image and name are resource ids, size is text that is already formatted, and type marks the
 * tile's file category.
 */
package com.box.wifihomelib.entity;

/**
 * A deep-clean tile: icon and name resources, formatted size and file type.
 */
public class DeepFuncBean {
    public int image;
    public int name;
    public String size;
    public int type;

    public DeepFuncBean(int image, int name, String size, int type) {
        this.image = image;
        this.name = name;
        this.size = size;
        this.type = type;
    }
}
