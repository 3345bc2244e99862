/* Stand-in for the PiracyChecker description of a pirate app found on the device. */
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {
}
