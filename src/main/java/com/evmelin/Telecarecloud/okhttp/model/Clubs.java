/*
 * Serializable holder of four public String fields, read and written directly with no accessors.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

public class Clubs implements Serializable{
        public String ifmxbpermissions;
        public String societyId;
        public String societyName;
        public String societycode;
}
