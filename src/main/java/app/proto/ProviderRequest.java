/*
 * An enum with the single constant DEFAULT, so every field that uses it gets the same encoding.
 */
package app.proto;

/**
 * How an integer field is encoded; FieldTag uses the default, a plain varint.
 */
public enum ProviderRequest {
    DEFAULT
}
