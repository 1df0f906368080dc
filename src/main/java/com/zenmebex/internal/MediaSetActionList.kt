/*
 * Gson type token that keeps the generic type List<ActionType> for deserialization.
 */
package com.zenmebex.internal

import com.google.gson.reflect.TypeToken
import com.zenmebex.liveness.sdk.core.model.ActionType

class MediaSetActionList : TypeToken<List<ActionType>>()
