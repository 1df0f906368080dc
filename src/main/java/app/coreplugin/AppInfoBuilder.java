/*
 * The same four public, mutable fields as AppInfo, with nothing that checks them.
 */
package app.coreplugin;

import java.util.Map;

/**
 * Collects a Firebase app's details for Dart.
 */
public class AppInfoBuilder {
    public String name;
    public Object options;
    public Boolean dataCollectionEnabled;
    public Map<String, Object> pluginConstants;
}
