/*
 * Holds an empty serializable type that declares no fields or methods.
 */
package com.evmelin.Telecarecloud.ui.activity.naire;

import java.io.Serializable;

public class NaireHistoryData implements Serializable {

}
