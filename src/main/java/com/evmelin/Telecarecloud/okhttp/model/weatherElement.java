/*
 * An empty Serializable type; it declares no fields or methods.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

public class weatherElement implements Serializable {
}
