/*
 * Holds a menu row's text and its int image, fixed by the constructor but changeable through the
 * setters.
 */
package com.melnelix.qingqingyidu.mine.bean;

/**
 * One row of the mine menu: its label and its icon resource.
 */
public final class MineContentBean {
    private String name;
    /**
     * img is an int resource reference; 0 or any other value is stored as is, with no check.
     */
    private int img;

    public MineContentBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getImg() {
        return this.img;
    }

    public final void setImg(int img) {
        this.img = img;
    }
}
