package com.synolix.erionix;

/**
 * Player screen for streams marked for it: started with a stream and two header values, it plays
 * them in the in-app player.
 */
public class JavaScript extends AndroidPlayer {
}
