package com.tapsdk.tapad;

/** The reward screen that a session reports to; a screen clears it when it goes. */
public interface AdSessionListener {
}
