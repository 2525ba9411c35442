package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetDiartPresureList, api/hcGetDiaryGlucoseList, api/hcGetDiaryLipidList,
 * api/hcGetDiaryWeightList, api/hcGetDiarymovementListOne, api/hcGetDiaryotherList,
 * api/hcGetDiarywaterList, api/hcGetDiaryuricacidList, api/hcGetDiartecgList,
 * api/hcGetsleepDiaryList. No caller sets a parameter of its own; any are added with putParam.
 */
public class GetDiaryListPost extends BasePost {
}
