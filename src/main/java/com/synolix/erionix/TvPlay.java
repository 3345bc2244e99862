package com.synolix.erionix;

/**
 * Default player screen of the lists: started with a stream, it plays it in the in-app player.
 */
public class TvPlay extends AndroidPlayer {
}
