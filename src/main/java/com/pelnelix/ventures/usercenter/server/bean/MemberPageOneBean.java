/*
 * Read-only holder for one parsed answer: code and msg describe the outcome and data carries the
 * page record. There are no setters, so only a JSON parser fills the fields, and each field keeps
 * its JSON key name.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * Answer of the member page configuration: data.value is the page itself, a JSON array of
 * NewFunctionBean written as a string.
 */
public class MemberPageOneBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String page_name;
        private String value;

        public int getId() {
            return id;
        }

        public String getPage_name() {
            return page_name;
        }

        /**
         * Returns the page as plain text; it needs its own parse before the blocks can be used.
         */
        public String getValue() {
            return value;
        }
    }
}
