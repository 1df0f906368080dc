/*
 * Gson type token that captures the element type List<ABFlags> for deserialization.
 */
package com.zenmebex.internal

import com.google.gson.reflect.TypeToken

class AnalysisRequestList : TypeToken<List<ABFlags>>()
