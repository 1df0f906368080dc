package com.zenmebex.internal

/** The body of an event-session creation (ApiService.createEventSession). */
class EventSessionRequest
