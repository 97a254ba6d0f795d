// Stand-in for the JD Kepler SDK (com.kepler.jd.sdk.exception.KeplerBufferOverflowException), which no registry serves.
package com.kepler.jd.sdk.exception;

public class KeplerBufferOverflowException extends RuntimeException {
}
