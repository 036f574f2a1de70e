/*
 * Gson model of one menu choice: an id and the name shown for it.
 */
package com.pelbelio.news.mobile.base.entity;

/**
 * One choice of a live menu (e.g. the kind of live to create), shown by its name.
 */
public class LiveType {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
