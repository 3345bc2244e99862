/* Stand-in for the PiracyChecker refusal reasons. */
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    NOT_LICENSED
}
