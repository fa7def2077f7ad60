/*
 * Marks a sound channel whose record playback can be cancelled through a single hook.
 */
package com.beltalio.hauntedhallows.client.sound;

public interface CancelledRecordChannel {
    void hauntedhallows$cancelRecord();
}
