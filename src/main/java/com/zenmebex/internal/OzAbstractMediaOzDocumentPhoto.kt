package com.zenmebex.internal

import com.google.gson.JsonElement

/**
 * A record of the SDK's log store ([OzAbstractMedia]), written from its callers (the log writer `GeoFence` builds it
 * from the JSON of its log lines, or of their transformed text, and serialises it): the JSON it carries.
 */
class OzAbstractMediaOzDocumentPhoto(val payload: JsonElement)
