package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetBloodGlucosedata, api/hcGetGlucoseTrenddata,
 * api/hcGetGlucoseDistributeddata, api/hcGetGlucoseComparedata, api/hcGetBloodLipiddata,
 * api/hcGetLigidTrenddata, api/hcGetLigidDistributeddata, api/hcGetSportdata,
 * api/hcGetSportTrenddata, api/hcGetSportSingledata, api/hcGetWeightdata,
 * api/hcGetWeightTrenddata, api/hcGetWeightDistributeddata, api/hcGetWeightChangeddata,
 * api/hcGetBloodPresurelatestdata, api/hcGetbloodtrenddata, api/hcGetblooddistributeddata. No
 * caller sets a parameter of its own; any are added with putParam.
 */
public class GetblooddataPost extends BasePost {
}
