/*
 * Holds a message string and a value string, both public and readable through getters.
 */
package com.mobile.solution.news.models;

public class Value {
    public String message;
    public String value;

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }
}
