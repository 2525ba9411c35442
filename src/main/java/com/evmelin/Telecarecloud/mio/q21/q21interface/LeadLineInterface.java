package com.evmelin.Telecarecloud.mio.q21.q21interface;

/**
 * Lead line / electrode state changed on the Q21 recorder; the state itself is in Q21DataModel.
 */
public interface LeadLineInterface {

    void leadLineConnect();
}
