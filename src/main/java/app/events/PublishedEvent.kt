package app.events

/** An event published for a map entry (TaskRunner's kind-21 constructor takes one; no file reads its members). */
class PublishedEvent
