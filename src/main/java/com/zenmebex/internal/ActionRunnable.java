/*
 * Wraps one of four static CaptureScreen callbacks as a Runnable, chosen by the kind code fixed at
 * construction, so a CaptureState can be handed to a screen later.
 */
package com.zenmebex.internal;

public final class ActionRunnable implements Runnable {

    public ActionRunnable(CaptureScreen screen, CaptureState filter, int n) {
        kind = n;
        this.screen = screen;
        this.state = filter;
    }

    public final int kind;
    public final CaptureScreen screen;
    public final CaptureState state;

    /**
     * Stores the same three fields as the other constructor; only the order of the screen and
     * state arguments differs.
     */
    public ActionRunnable(CaptureState filter, CaptureScreen screen, int kind) {
        this.kind = kind;
        this.state = filter;
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Kinds 0, 1 and 2 select showState, updateState and applyState; every other value,
        // negative ones included, falls through to finishState.
        switch (kind) {
            case 0:
                CaptureState pendingState = state;
                CaptureScreen.showState(screen, pendingState);
                break;
            case 1:
                CaptureScreen.updateState(screen, state);
                break;
            case 2:
                CaptureScreen.applyState(screen, state);
                break;
            default:
                CaptureState lastState = state;
                CaptureScreen.finishState(screen, lastState);
        }
    }
}
