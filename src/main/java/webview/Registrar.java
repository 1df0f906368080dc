/*
 * Keeps the instance manager as a public, untyped and mutable field.
 */
package webview;

/**
 * The web view plugin's registrar: its instance manager.
 */
public class Registrar {
    public Object instanceManager;
}
