package com.talderen.ideal.utils;

import org.apache.http.NameValuePair;

import java.io.Serializable;

/**
 * A form name/value pair that can travel in an Intent extra, as BackgroundUploadService gets its
 * text parts.
 */
public class NameValuePairSerializable implements NameValuePair, Serializable {

    private final String name;
    private final String value;

    public NameValuePairSerializable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
