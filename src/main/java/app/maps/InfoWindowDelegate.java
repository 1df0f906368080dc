/*
 * Extends SnapshotCallbackStub with one final TaggedHandler set at construction; it adds no
 * methods, so its behaviour is the stub's.
 */
package app.maps;

import app.channel.TaggedHandler;

import maps.remote.SnapshotCallbackStub;

/**
 * Answers the map's info-window requests for the markers of a marker manager (TaggedHandler kind
 * 10, whose state maps each marker to its collection).
 */
public final class InfoWindowDelegate extends SnapshotCallbackStub {
    public final TaggedHandler wrapped;

    public InfoWindowDelegate(TaggedHandler wrapped) {
        this.wrapped = wrapped;
    }
}
