// Stand-in for the JD Kepler SDK (com.kepler.jd.sdk.exception.KeplerAttachException), which no registry serves.
package com.kepler.jd.sdk.exception;

public class KeplerAttachException extends RuntimeException {
}
