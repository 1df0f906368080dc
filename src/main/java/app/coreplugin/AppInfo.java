/*
 * A plain mutable record with no checks; any field may be null, dataCollectionEnabled included,
 * since it is a boxed Boolean.
 */
package app.coreplugin;

import java.util.Map;

/**
 * A Firebase app's details as Dart reads them.
 */
public class AppInfo {
    public String name;
    public Object options;
    public Boolean dataCollectionEnabled;
    public Map<String, Object> pluginConstants;
}
