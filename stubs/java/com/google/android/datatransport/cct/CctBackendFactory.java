package com.google.android.datatransport.cct;

/**
 * Stand-in for Firebase datatransport's CCT backend factory (the library is not served here): a backend factory that the discovery metadata names.
 */
public class CctBackendFactory {
}
