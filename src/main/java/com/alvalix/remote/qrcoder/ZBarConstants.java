/*
 * Holds four string constants, each equal to its own field name.
 */
package com.alvalix.remote.qrcoder;

public interface ZBarConstants {
    String SCAN_RESULT = "SCAN_RESULT";
    String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    String ERROR_INFO = "ERROR_INFO";
    String SCAN_MODES = "SCAN_MODES";
}
