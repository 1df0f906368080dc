/*
 * Declares three callbacks that take a scroll state, a page index or a page index with an offset.
 */
package widget;

/**
 * Told of a paged view's scroll state, selected page and scroll progress.
 */
public interface BitmapSink {
    void onStateChanged(int state);

    void onSelected(int position);

    void onProgress(int position, float offset);
}
