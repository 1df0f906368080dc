/*
 * One function that returns a Flow, which the caller collects to receive values.
 */
package com.zenmebex.internal

import kotlinx.coroutines.flow.Flow

/** What the app-signature check collects from (written from its call): a flow of values. */
interface GeoFenceSource {
    fun getGeoFence(): Flow<getSingleCount>
}
