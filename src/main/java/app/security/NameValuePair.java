/*
 * Mutable holder pairing a public name string with a seek_value string.
 */
package app.security;

class NameValuePair {
    public String name;
    public String seek_value;

    public NameValuePair(String name, String seek_value) {
        this.name = name;
        this.seek_value = seek_value;
    }
}
