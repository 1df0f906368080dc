/*
 * Both fields are public, untyped and null until set, so whoever fills them decides their types.
 */
package apis;

/**
 * A Dart API's host and name.
 */
public class ApiHolder {
    public Object host;
    public Object name;
}
