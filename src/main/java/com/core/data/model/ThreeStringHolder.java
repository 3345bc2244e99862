package com.core.data.model;

/**
 * A related channel as the channel screens read it: its id, its name and its picture.
 */
public class ThreeStringHolder {
    private String first;
    private String second;
    private String third;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
