package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcGetHealthPlanEverystageOfimplementation and
 * api/hcGetthehealthplanphaseimplementation.
 */
public class HcGetHealthPlanEverystageOfimplementationPost extends BasePost {
}
