/*
 * Declares no fields or methods; an instance holds nothing to serialize.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

public class FineItemList implements Serializable {

}
