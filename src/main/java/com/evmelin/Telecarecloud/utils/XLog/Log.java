package com.evmelin.Telecarecloud.utils.XLog;

/**
 * The XLog-backed logger most classes import. It is the same facade as
 * com.evmelin.Telecarecloud.log.Log (its static methods are inherited), so both write to one
 * place and obey one level.
 */
public class Log extends com.evmelin.Telecarecloud.log.Log {
}
