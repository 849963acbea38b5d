package com.valtetec.photoframe.goodnightcut.model;

/**
 * One entry of the apps list's "Apps" array: the app's name and its store link.
 */
public class AppInfo {
    /**
     * Both fields are public and mutable and stay null until something sets them.
     */
    public String name;
    public String link;
}
