package com.norratix.store.model;

/**
 * The app-wide configuration holder that AppData creates; no caller reads a field of it yet.
 */
public class ConfigStore {
}
