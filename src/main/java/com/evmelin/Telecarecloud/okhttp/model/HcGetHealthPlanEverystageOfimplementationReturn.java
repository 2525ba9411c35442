package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetHealthPlanEverystageOfimplementation and
 * api/hcGetthehealthplanphaseimplementation.
 */
public class HcGetHealthPlanEverystageOfimplementationReturn extends BaseReturn {
}
