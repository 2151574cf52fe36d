package com.quaterel.bean.event;

/**
 * Asks the scan screen to play a sound for a scan result: 0 failure, 1 success, 2 already scanned
 * by me, 3 already scanned by someone else.
 */
public class PlayEvent {
    private int status;

    public PlayEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
