package com.evmelin.Telecarecloud.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.cpackage.model.hcGetPrescriptionexecutionstatusReturn;
import com.evmelin.Telecarecloud.cpackage.model.hcGetprescriptiondayoverviewReturn;
import com.evmelin.Telecarecloud.cpackage.model.hcGetprescriptionweeklyoverviewReturn;
import com.evmelin.Telecarecloud.cpackage.model.hcGetrecipesigningphaseReturn;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.mio.q21.ui.LasteDataBean;
import com.evmelin.Telecarecloud.mio.q21.ui.MonthDaysBean;
import com.evmelin.Telecarecloud.mio.q21.ui.Q21DailyDataBean;
import com.evmelin.Telecarecloud.model.DataAnalysisReturn;
import com.evmelin.Telecarecloud.model.DiyFamilyDataBean;
import com.evmelin.Telecarecloud.model.GetSocietyConversationListPost;
import com.evmelin.Telecarecloud.model.GetSocietyConversationListReturn;
import com.evmelin.Telecarecloud.model.HcGetPDCAHealthPlanlistPost;
import com.evmelin.Telecarecloud.model.StageDayListReturn;
import com.evmelin.Telecarecloud.model.TipDataReturn;
import com.evmelin.Telecarecloud.model.UploadRawDataReturn;
import com.evmelin.Telecarecloud.model.healthPlanRemindList;
import com.evmelin.Telecarecloud.model.totalNumberitems;
import com.evmelin.Telecarecloud.okhttp.FileParam;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.Param;
import com.evmelin.Telecarecloud.okhttp.model.AccountBindPost;
import com.evmelin.Telecarecloud.okhttp.model.AcquisitiondataAnalysisReturn;
import com.evmelin.Telecarecloud.okhttp.model.AdImageArrayReturn;
import com.evmelin.Telecarecloud.okhttp.model.AdvancedsearchReturn;
import com.evmelin.Telecarecloud.okhttp.model.AlarmSettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.ApplyDignosisSocientyPost;
import com.evmelin.Telecarecloud.okhttp.model.AppraiseDignosisSocietyPost;
import com.evmelin.Telecarecloud.okhttp.model.BCJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BFJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BGJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BPJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.BloodglucosearoundThreedaysReturn;
import com.evmelin.Telecarecloud.okhttp.model.CaringhomepageReturn;
import com.evmelin.Telecarecloud.okhttp.model.ChangePasswordPost;
import com.evmelin.Telecarecloud.okhttp.model.ChangePasswordReturn;
import com.evmelin.Telecarecloud.okhttp.model.ChangePlanStatePost;
import com.evmelin.Telecarecloud.okhttp.model.ChatSendMessage;
import com.evmelin.Telecarecloud.okhttp.model.CheckNicknamePost;
import com.evmelin.Telecarecloud.okhttp.model.CheckNicknameReturn;
import com.evmelin.Telecarecloud.okhttp.model.CheckPlanStatePost;
import com.evmelin.Telecarecloud.okhttp.model.CheckPlanStateReturn;
import com.evmelin.Telecarecloud.okhttp.model.CollectprivateletterdetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyAnnouncementPost;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyAppraisePost;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyInfoAppraisePost;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommunityInformationReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommunitySettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommunitycreateUserReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommunitygroupsPost;
import com.evmelin.Telecarecloud.okhttp.model.CreateReportReturn;
import com.evmelin.Telecarecloud.okhttp.model.DailyDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn;
import com.evmelin.Telecarecloud.okhttp.model.DailyWaterReturn;
import com.evmelin.Telecarecloud.okhttp.model.DailyreminderReturn;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.DataanalysisreportsareexportedReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeleteHealthRecorddataPost;
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DetailWeekCheckReturn;
import com.evmelin.Telecarecloud.okhttp.model.DetailWeekData;
import com.evmelin.Telecarecloud.okhttp.model.DetailWeekDietReturn;
import com.evmelin.Telecarecloud.okhttp.model.DetailWeekExerciseReturn;
import com.evmelin.Telecarecloud.okhttp.model.DetailsofFamilycircleReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeterminemessagestatusReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiagnosiSocietyListPost;
import com.evmelin.Telecarecloud.okhttp.model.DiagnosiSocietyListReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiagnosisPost;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.DynamicMeasurementResutReturn;
import com.evmelin.Telecarecloud.okhttp.model.ECGImmediateDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.ECGSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.EcgDynamicMeasurementRateReturn;
import com.evmelin.Telecarecloud.okhttp.model.EcgStaticMeasurementRateReturn;
import com.evmelin.Telecarecloud.okhttp.model.EcgStaticMeasurementResult;
import com.evmelin.Telecarecloud.okhttp.model.EcgreportsentoutReturn;
import com.evmelin.Telecarecloud.okhttp.model.EmailoperationPost;
import com.evmelin.Telecarecloud.okhttp.model.EmailoperationReturn;
import com.evmelin.Telecarecloud.okhttp.model.Family7DayDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilyChangePost;
import com.evmelin.Telecarecloud.okhttp.model.FamilyCreateReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilyInvitations;
import com.evmelin.Telecarecloud.okhttp.model.FamilyListReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilyMemberListReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilyShareReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilylistPost;
import com.evmelin.Telecarecloud.okhttp.model.FoodJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.ForgetPasswordPost;
import com.evmelin.Telecarecloud.okhttp.model.GcGetHealthPlanDailyExecuteStatusNewPost;
import com.evmelin.Telecarecloud.okhttp.model.GcGetHealthPlanDailyExecuteStatusNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetAllmessagelistReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBCJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBFDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBFJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBGDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBGJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBOJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBPDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBPJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedNumReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedNumServerReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedSourceReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodGlucosedataReturn2;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodGlucosedataReturn3;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodGlucosedataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodLipiddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodPresurelatestdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetC21diaryofthedevicesyncReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetChronicDiseaseQuestionnaireReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicsDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicscarelistPost;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicscarelistReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicslistPost;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicslistReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDiagnosisSocietyDescriptionPost;
import com.evmelin.Telecarecloud.okhttp.model.GetDiagnosisSocietyDescriptionReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDiaryDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDiaryListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetDoLeaveMsgPost;
import com.evmelin.Telecarecloud.okhttp.model.GetDrinkWaterDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDrinkWaterDistributedDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDrinkWaterTrendDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetECGDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetECGJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetEcgVariationPost;
import com.evmelin.Telecarecloud.okhttp.model.GetEcgVariationReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFamilyDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFoodJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseComparedataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseDistributeddataReturn3;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseDistributeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseTrenddataReturn3;
import com.evmelin.Telecarecloud.okhttp.model.GetGlucoseTrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthChecksReportPost;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthChecksReportReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthPlanTodyipeenttionReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHistoryNaireReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHomePageDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHomePageRecordReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetInfoAppraiseDetailPost;
import com.evmelin.Telecarecloud.okhttp.model.GetInfoDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetLastestVisitReminderReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetLeaveMsgDetailPost;
import com.evmelin.Telecarecloud.okhttp.model.GetLeaveMsgDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetLeaveMsgListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetLeaveMsgListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetLigidDistributeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetLigidTrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMainAbnormalDataRemindPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMainAbnormalDataRemindReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMainDataPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMainDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMedicalNounsExplainPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMedicalNounsExplainReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMedicationJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetModuleJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMoreDiagnosisSocietyPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMoreDiagnosisSocietyReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetOnlineInteractUnreadMsgCountReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetOtherDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetPrescriptionDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetQuitGroupPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSleepDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSleepJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementDetailPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseDetailPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportDailyDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportSingledataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportTrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportWeekDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetUADiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetUAJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetUserInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.GetUserInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationPost;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetVersionUpdatePost;
import com.evmelin.Telecarecloud.okhttp.model.GetVersionUpdateReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWaterDiaryListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWaterJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWeightChangeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWeightDistributeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWeightTrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWeightdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetblooddataPost;
import com.evmelin.Telecarecloud.okhttp.model.GetblooddistributeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetbloodtrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetcityWeatherReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetcommunitygroupmenberPost;
import com.evmelin.Telecarecloud.okhttp.model.GetcommunitygroupmenberReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetcommunitygroupsDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetcommunitygroupsReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetdailysummaryofhealthlogReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetdiaryofthedevicesyncReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetdoctorTotalUnreadReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetfamilycircleinvitationsReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetlistofonlineinteractionsReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetmessagenotificationListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetnumberofunreadmessagesReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetprivateletterlistReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetpushinformationReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetservertimePost;
import com.evmelin.Telecarecloud.okhttp.model.GetservertimeReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetservicePlanEvaluationListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetservicetypesReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetwilltemplateReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCGethomepaneldataPost;
import com.evmelin.Telecarecloud.okhttp.model.HCGethomepaneldataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCGetmodularTabReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCIDCardReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcApplyUserPrivacyPost;
import com.evmelin.Telecarecloud.okhttp.model.HcApplyUserPrivacyReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcConcernisnotreadReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcCreatePDCAHealthPlanPost;
import com.evmelin.Telecarecloud.okhttp.model.HcCreatePDCAHealthPlanReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDataprintReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteHealthPlanPost;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteHealthPlanReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteMessageReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteReminder;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteecgDiaryReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetDiaryDetailofecgdiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetDiaryDetailofecgdiaryReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetEquipmentListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetEquipmentListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthGoalPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletioDayPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletioDayReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletiostageNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletiostageNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanDailyExecuteStatusReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanDescriptionPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanDescriptionReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanEverystageOfimplementationPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanEverystageOfimplementationReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanExecuteStatusPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanExecuteStatusReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanFoodGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthReportInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthReportInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetJoinedGroupNamesReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMaindataNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMaindataNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMaindatatwoPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMaindatatwoReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMessageListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMessageListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMessageReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetPDCAHealthPlanlistReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetPlanListNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetPrescriptionquestionnaireListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSettingListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSettingListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSocietyGoalRankPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSocietyGoalRankReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSocietyMesureRankPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSocietyMesureRankReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetUnreadPushMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetUnreadPushMessageReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetlistofdevicessynchronizedPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetlistofdevicessynchronizedReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetrawdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetrawdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcHealthPlanListNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcJoinSocietyPost;
import com.evmelin.Telecarecloud.okhttp.model.HcJoinSocietyReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailPost;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcMUploadecghealthlogPost;
import com.evmelin.Telecarecloud.okhttp.model.HcMUploadecghealthlogReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcRefuseSocietyPost;
import com.evmelin.Telecarecloud.okhttp.model.HcRefuseSocietyReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcRegisterPushMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcRegisterPushMessageReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcSetHealthPlanPost;
import com.evmelin.Telecarecloud.okhttp.model.HcSetHealthPlanReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcSetReminderPost;
import com.evmelin.Telecarecloud.okhttp.model.HcSetthedietChangeNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcSetthedietChangeNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcSetthedietChangePost;
import com.evmelin.Telecarecloud.okhttp.model.HcSetthedietChangeReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUnitSettingPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUpdateHealthPlanPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUpdateHealthPlanReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUpdateReminder;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBloodPresureDataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBloodPresureDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBodyfatdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadClinicsdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadGlucoseDataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadGlucoseDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadHealthGoalPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadHealthGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadHealthPlanTypePost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadSettingListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadSettingListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadStepsPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadUricAcidDataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadUricAcidDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploaddiaryecgPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadecgdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadfatdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadfatdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUserbelongsTogroupPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUserbelongsTogroupReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcecgfilehasbeenuploadedPost;
import com.evmelin.Telecarecloud.okhttp.model.HcgetClubNotificationSettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcgetnewlyCreatedlistPost;
import com.evmelin.Telecarecloud.okhttp.model.HcgetnewlyCreatedlistReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcifbelongfamilycirclememberPost;
import com.evmelin.Telecarecloud.okhttp.model.HcifbelongfamilycirclememberReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcopenOrcloseReminder;
import com.evmelin.Telecarecloud.okhttp.model.HealthInformationListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HealthPlanWeekAlertReturn;
import com.evmelin.Telecarecloud.okhttp.model.HealthreportPost;
import com.evmelin.Telecarecloud.okhttp.model.HealthreportReturn;
import com.evmelin.Telecarecloud.okhttp.model.HeathContentReturn;
import com.evmelin.Telecarecloud.okhttp.model.HomeBannerReturn;
import com.evmelin.Telecarecloud.okhttp.model.HouseMeasurementInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.InviteFamilyDetailInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.JournalIsExistReturn;
import com.evmelin.Telecarecloud.okhttp.model.LastHeightReturn;
import com.evmelin.Telecarecloud.okhttp.model.LocationAndNameReturn;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.LogoutPost;
import com.evmelin.Telecarecloud.okhttp.model.ManageFamilygroupPost;
import com.evmelin.Telecarecloud.okhttp.model.MedicalInstitutionsReturn;
import com.evmelin.Telecarecloud.okhttp.model.MedicationJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.MemberAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.MemberAbnormalDataListReturn;
import com.evmelin.Telecarecloud.okhttp.model.MemberEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.MessagesForOnline;
import com.evmelin.Telecarecloud.okhttp.model.ModifyHealthdataPost;
import com.evmelin.Telecarecloud.okhttp.model.ModularizationMedicalCareAreasReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberAbnormalDataListReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberNonEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.NaireUserDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.NameofshowandfoundationReturn;
import com.evmelin.Telecarecloud.okhttp.model.NewDiary;
import com.evmelin.Telecarecloud.okhttp.model.NotificationSettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.ObtainPrescriptionAnalysisReturn;
import com.evmelin.Telecarecloud.okhttp.model.ObtainQuestionnaireDetailsReturn;
import com.evmelin.Telecarecloud.okhttp.model.ObtaindataAnalysisinformationReturn;
import com.evmelin.Telecarecloud.okhttp.model.OfflineJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.PlantoRemindReturn;
import com.evmelin.Telecarecloud.okhttp.model.PublicaccountgenerationReturn;
import com.evmelin.Telecarecloud.okhttp.model.RankRuleReturn;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.okhttp.model.RegisterReturn;
import com.evmelin.Telecarecloud.okhttp.model.ReplyLeaveMsgPost;
import com.evmelin.Telecarecloud.okhttp.model.ReplyLeaveMsgReturn;
import com.evmelin.Telecarecloud.okhttp.model.ReportDetailsReturn;
import com.evmelin.Telecarecloud.okhttp.model.ReportProblemPost;
import com.evmelin.Telecarecloud.okhttp.model.SaO2NormalRangeReturn;
import com.evmelin.Telecarecloud.okhttp.model.SearchClinicslistPost;
import com.evmelin.Telecarecloud.okhttp.model.SearchFamilyMemberReturn;
import com.evmelin.Telecarecloud.okhttp.model.SearchFamilyPost;
import com.evmelin.Telecarecloud.okhttp.model.SearchFamilyReturn;
import com.evmelin.Telecarecloud.okhttp.model.SevenDayWaterReturn;
import com.evmelin.Telecarecloud.okhttp.model.ShareFamilyReturn;
import com.evmelin.Telecarecloud.okhttp.model.SleepJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.SportJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.ThirdLoginPost;
import com.evmelin.Telecarecloud.okhttp.model.ThumbsAnnounceOrApprasiePost;
import com.evmelin.Telecarecloud.okhttp.model.TokenRefreshReturn;
import com.evmelin.Telecarecloud.okhttp.model.UAJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UnitsReturn;
import com.evmelin.Telecarecloud.okhttp.model.UpdateDiaryPicturePost;
import com.evmelin.Telecarecloud.okhttp.model.UpdateFamilylistgroupPost;
import com.evmelin.Telecarecloud.okhttp.model.UpdateQuestionnairePost;
import com.evmelin.Telecarecloud.okhttp.model.UpdateUserInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadAvatarPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadHealthdataPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadHomeModularityPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadHomeModularityclassPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadLogReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadNairePost;
import com.evmelin.Telecarecloud.okhttp.model.UploadNaireReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserAgreementVersionPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserOpinionPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadintentionPost;
import com.evmelin.Telecarecloud.okhttp.model.UricAcidDistributedReturn;
import com.evmelin.Telecarecloud.okhttp.model.UricAcidReturn;
import com.evmelin.Telecarecloud.okhttp.model.UricAcidTrendReturn;
import com.evmelin.Telecarecloud.okhttp.model.WaterJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.WhetherCommunityServiceHasExpiredReturn;
import com.evmelin.Telecarecloud.okhttp.model.XinChuangApplyPost;
import com.evmelin.Telecarecloud.okhttp.model.XinChuangListPost;
import com.evmelin.Telecarecloud.okhttp.model.XinChuangListReturn;
import com.evmelin.Telecarecloud.okhttp.model.belongfamilycirclememberReturn;
import com.evmelin.Telecarecloud.okhttp.model.getCollectListReturn;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataPost;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcGetInterestingRankingdataPost;
import com.evmelin.Telecarecloud.okhttp.model.hcGetInterestingRankingdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcGetMemberPrivateMessageListReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcGetbasedataofinterestReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcHealthlogsearchReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcThumbshealthInformationPost;
import com.evmelin.Telecarecloud.okhttp.model.hcThumbshealthInformationappraisePost;
import com.evmelin.Telecarecloud.okhttp.model.hcgethealthInformationevaluationListPost;
import com.evmelin.Telecarecloud.packagec.AddSportBean;
import com.evmelin.Telecarecloud.packagec.CheckListBean;
import com.evmelin.Telecarecloud.packagec.CustomUnitsBean;
import com.evmelin.Telecarecloud.packagec.CustomizemyfoodBean;
import com.evmelin.Telecarecloud.packagec.FoodDetailBean;
import com.evmelin.Telecarecloud.packagec.FoodPageBean;
import com.evmelin.Telecarecloud.packagec.LastMealBean;
import com.evmelin.Telecarecloud.packagec.PCFoodBean;
import com.evmelin.Telecarecloud.packagec.PlanChufangjianListReturn;
import com.evmelin.Telecarecloud.packagec.SportAndFoodEditBean;
import com.evmelin.Telecarecloud.packagec.SportPageBean;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BFJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BPJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.UAJournalData;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.hcModuleUploadhealthlogPost;
import com.evmelin.Telecarecloud.ui.activity.modular.InputResponse;
import com.evmelin.Telecarecloud.ui.activity.newdata.MreportremittedReturn;
import com.evmelin.Telecarecloud.ui.activity.newdata.MreportsbegeneratedReturn;
import com.evmelin.Telecarecloud.ui.activity.remind.RemindListReturn;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.EcgUtils.EcgMainCacheUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.UploadLogInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadPicInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadRawDataInterface;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Static wrappers around the cloud API under HttpConfig.BASE_URL. The blocking methods return null
 * when the reply is null, not 2xx, or cannot be parsed. The upload methods run asynchronously and
 * report through the interface they are given, on OkHttp's background thread rather than the main
 * thread.
 * HTTP请求处理类，请求实例类在okhttp/model目录下面
 * 请求方法的命名规则和接口方法对应，如:hcGetthebannerAD
 */
public class HttpUtils {
	private static final String KEY = "result";
    private ShareLoadingDialog mLoadingDialog;

    // 上传文件接口
    public static void hcUploadecgfile(List<String> fileList, String type, final UploadRawDataInterface uploadPicInterface) {
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < fileList.size(); i++) {
            Log.d("fileList :" + fileList.get(i));
            File file = new File(fileList.get(i));
            fileParamList.add(file);
        }
        // Every part is labelled image/jpeg, whatever the file actually contains.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < fileParamList.size(); i++) {
            Log.d("add + " + (i+1));
            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));
            // uid and type are added inside the loop, so every file brings its own copy. Two files
            // give six form parts, with "uid" and "type" each sent twice.
            builder.addFormDataPart("uid", User.getInstance().getUid());
            builder.addFormDataPart("type", type);
        }

        MultipartBody body = builder.build();
        try {
            // contentLength is computed only for the log. If it throws, the exception is printed
            // and the upload still goes ahead.
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcMUploadecgfile")
                .post(body)
                .build();

        OkHttpHelper.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
				Log.e("ecgupload", error == null ? "is null": Log.getStackTraceString(error));
				Log.d("onFailure(Call arg0, IOException arg1)");
                // Failure is reported as null so the caller can tell it apart from a parsed
                // result.
                uploadPicInterface.getRawDataUrl(null);
            }

            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
                try {
                    // The reply is parsed whatever its HTTP status. If it has no "result" object,
                    // the exception is logged and the interface is not called at all.
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);
                    uploadPicInterface.getRawDataUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadRawDataReturn.class));
                } catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
            }

        });
    }

    private void upLoadPic(List<String> fileList, final UploadPicInterface uploadPicInterface) {
        List<Param> fileParamList = new ArrayList<Param>();
        fileParamList.add(new Param("file", "file"));

        OkHttpHelper.httpUpload(fileList, HttpConfig.BASE_URL + "api/hcUploadPicture", null, fileParamList, new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("onFailure(Call arg0, IOException arg1)");
                uploadPicInterface.getPicUrl(null);
            }

            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
            	// A null or non-2xx reply returns without calling the interface, so the caller
            	// receives neither a result nor null.
            	if ((httpResponse == null) || (!httpResponse.isSuccessful())) {
					return;
				}
                try {
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);
                    uploadPicInterface.getPicUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadPictureReturn.class));
                } catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
            }

        });
    }

    // 临时文件
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    private static String getPhotoFileName(String filePath) {
        String rtn = null;
        if (!CheckUtil.isEmpty(filePath)) {
            // Keeps the text between the last "/" and the last "." and forces a ".jpg" suffix, so
            // "/sdcard/x/IMG_7.png" becomes "IMG_7.jpg". The path must contain a "." after its
            // last "/", otherwise substring throws.
            rtn = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")) + ".jpg";
        }
        if (CheckUtil.isEmpty(rtn)) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS.jpg");
            rtn =  dateFormat.format(date);
        }
        return rtn;
    }

    /**
     *
     * @param picList   本地图片列表
     */
    public static void uploadPicHC(List<String> picList, final UploadPicInterface uploadPicInterface) {
        // Compresses each picture into PHOTO_DIR on the calling thread, then sends every copy in a
        // single multipart request.
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < picList.size(); i++) {
            Log.d("picList :" + picList.get(i));
            // Every compressed copy goes flat into PHOTO_DIR under the name built from the source
            // file name. Two inputs with the same base name, such as "a/p.png" and "b/p.jpg",
            // therefore write to one file, and both list entries upload the last copy written.
            File outputImage = new File(PHOTO_DIR, getPhotoFileName(picList.get(i)));
			File file = new File(picList.get(i));
			try {
				// If compression throws, the error is only logged. The output path is still added
				// below, so whatever file already sits at that path, or no file, is what gets
				// uploaded.
				BitmapUtils.saveBitmapForCompress(file.getAbsolutePath(), outputImage.getAbsolutePath());
			} catch (IOException e) {
				Log.e("exception", Log.getStackTraceString(e));
			}

			fileParamList.add(new File(outputImage.getAbsolutePath()));
        }
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < fileParamList.size(); i++) {
            Log.d("add + " + (i+1));
            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));
        }

        MultipartBody body = builder.build();
        try {
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcUploadPicture")
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            
            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
                try {
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);
    
                    uploadPicInterface.getPicUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadPictureReturn.class));
                } catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
            }
            
            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("onFailure(Call arg0, IOException arg1)");
                uploadPicInterface.getPicUrl(null);
            }
        });
    }

    /**
     * 逐一上传
     *
     * @param fileParamList   本地图片列表
     */
    private static void uploadPicOneByOne(int i, List<File> fileParamList, final UploadPicInterface uploadPicInterface) {
        // Ends the chain. With an empty list no request is sent and the interface is never called.
        if (i >= fileParamList.size()) {
            return;
        }

        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));

        MultipartBody body = builder.build();
        try {
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcUploadPicture")
                .post(body)
                .build();

        final int nextI = i + 1;
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
                try {
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);

                    uploadPicInterface.getPicUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadPictureReturn.class));
                    // The next upload starts only after this reply has been handled. Files
                    // therefore go strictly one after another, and the interface receives one
                    // result per file in list order.
                    uploadPicOneByOne(nextI, fileParamList, uploadPicInterface);
                } catch (Exception e) {
					// If reading or parsing the reply throws, the interface gets no call for this
					// file and the chain stops here, so the remaining files are not sent.
					Log.e("exception", Log.getStackTraceString(e));
				}
            }

            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("onFailure(Call arg0, IOException arg1)");
                uploadPicInterface.getPicUrl(null);
                // A network failure reports null for this file but still moves on to the next one,
                // so a single failed transfer does not stop the rest.
                uploadPicOneByOne(nextI, fileParamList, uploadPicInterface);
            }
        });
    }

    /**
     *
     * @param picList   本地图片列表
     */
    public static void uploadPicHC2(List<String> picList, final UploadPicInterface uploadPicInterface) {
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < picList.size(); i++) {
            Log.d("picList :" + picList.get(i));
            File outputImage = new File(PHOTO_DIR, getPhotoFileName(picList.get(i)));
            File file = new File(picList.get(i));
			try {
				BitmapUtils.saveBitmapForCompress(file.getAbsolutePath(), outputImage.getAbsolutePath());
			} catch (IOException e) {
				Log.e("exception", Log.getStackTraceString(e));
			}

            fileParamList.add(new File(outputImage.getAbsolutePath()));
        }

        // All pictures are compressed on the calling thread before the first upload starts. The
        // uploads then run one at a time.
        uploadPicOneByOne(0, fileParamList, uploadPicInterface);
    }

    /**
     *
     * @param fileList   本地图片列表
     */
    public static void uploadJ21RawDataFile(List<String> fileList, final UploadPicInterface uploadPicInterface) {
        // These files are sent as they are, without the compression step the picture uploads use.
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < fileList.size(); i++) {
            Log.d("fileList :" + fileList.get(i));
            File file = new File(fileList.get(i));
            fileParamList.add(file);
        }
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < fileParamList.size(); i++) {
            Log.d("add + " + (i+1));
            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));
            // uid is added once per file here too, so N files send N copies of "uid".
            builder.addFormDataPart("uid", User.getInstance().getUid());
        }

        MultipartBody body = builder.build();
        try {
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcUploadj21file")
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response httpResponse)
                    throws IOException {
                try {
                    String response = httpResponse.body().string();
                    Log.d(response);
                    JSONObject jsonObject = new JSONObject(response);
                    uploadPicInterface.getPicUrl(JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), UploadPictureReturn.class));
                } catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
            }

            @Override
            public void onFailure(Call call, IOException error) {
                Log.d("onFailure(Call arg0, IOException arg1)");
                uploadPicInterface.getPicUrl(null);
            }
        });
    }

    //同步上传方法,picList为上传的图片路径
    public static UploadPictureReturn uploadPicHC(List<String> picList) {
        List<File> fileParamList = new ArrayList<File>();
        for (int i = 0; i < picList.size(); i++) {
            Log.d("picList :" + picList.get(i));
            File outputImage = new File(PHOTO_DIR, getPhotoFileName(picList.get(i)));
            File file = new File(picList.get(i));
			try {
				BitmapUtils.saveBitmapForCompress(file.getAbsolutePath(), outputImage.getAbsolutePath());
			} catch (IOException e) {
				Log.e("exception", Log.getStackTraceString(e));
			}

            fileParamList.add(new File(outputImage.getAbsolutePath()));
        }
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < fileParamList.size(); i++) {
            Log.d("add + " + (i+1));
            builder.addFormDataPart("file", fileParamList.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE, fileParamList.get(i)));
        }

        MultipartBody body = builder.build();
        try {
            Log.d("body.contentLength() : " + body.contentLength());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(HttpConfig.BASE_URL + "api/hcUploadPicture")
                .post(body)
                .build();

        try {
            // execute() blocks the calling thread until the reply arrives, so on Android this
            // method must not run on the main thread.
            Response response = client.newCall(request).execute();
            String myresponse = response.body().string();
            // The whole body goes to parseJsonWithoutResult, not the "result" object that the
            // asynchronous variants unwrap.
            return JsonUtil.parseJsonWithoutResult(myresponse, UploadPictureReturn.class);
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

        // Reached after an IOException, which has already been logged.
        return null;
    }

    public static List<File> saveFile(List<String> picList) {
        File file;
        List<File> fileParamList = new ArrayList<File>();
        // Only the first path is used. An empty list returns null, while a failure during decoding
        // or writing returns an empty list.
        if (picList.size() > 0) {

            try {
                FileInputStream fis = new FileInputStream(picList.get(0));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 keeps every fourth pixel in each dimension. A 4000x3000 source
                // decodes to 1000x750, one sixteenth of the pixels.
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeStream(
                        new BufferedInputStream(fis), null, options);

                // The name is fixed, so each call deletes and replaces the temp file left by the
                // previous call.
                file = new File(Environment.getExternalStorageDirectory()
                        + AsyncImageLoader.STORE_CACHE_IMAGE_PATH + "0" + "temp" + ".jpg");
                File parentFile = new File(file.getParent());

                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(file));
                // JPEG at quality 80 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
                fileParamList.add(file);

            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }

        } else {
            return null;
        }
        return fileParamList;
    }
    
    public static Object login() {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("username", ""));
        paramList.add(new Param("password", "123456"));
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "", null, paramList);
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        
        try {
            return JsonUtil.parseJson(response.body().string(), Object.class);
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        
        return null;
    }
    
    public static RegisterReturn getRegister(RegisterPost data) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcRegister", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        
        try {
            // The payload sits under the "result" object. A reply without it throws JSONException,
            // which is caught, and the method returns null. The body can be read only once, so it
            // is not logged here.
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), RegisterReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        
        return null;
    }

	/**
	 * Shared by getLogin and getThirdLogin; whichever login ran last sets it.
	 */
	private static String qjb_tk;
	public static LoginReturn getLogin(LoginPost data) throws IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcLogin", null, data.getParams());
		if (response == null) {
			return null;
		}
		// The token header is read and stored before the success check. It is therefore saved even
		// for a non-2xx reply, and a reply without the header stores null.
		qjb_tk = response.header("qjb-tk");
		SharedPreferencesUtil.saveString("sh_token", qjb_tk);
		if (!response.isSuccessful()) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(response.body().string());
			return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), LoginReturn.class);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		return null;
	}

    public static BaseReturn getLogout(LogoutPost data) throws ResponseException, IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcLogout", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), BaseReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return null;
    }

	public static ChangePasswordReturn getChangePassword(ChangePasswordPost data) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcchangepassword", null, data.getParams());
		if (response == null || !response.isSuccessful()) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(response.body().string());
			return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), ChangePasswordReturn.class);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		return null;
	}
    
    public static LoginReturn getThirdLogin(ThirdLoginPost data) throws ResponseException, IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcThirdlogin", null, data.getParams());
        if (response == null) {
            return null;
        }
		// Same order as in getLogin: the token is stored before the status is checked.
		qjb_tk = response.header("qjb-tk");
		SharedPreferencesUtil.saveString("sh_token", qjb_tk);
        if (!response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), LoginReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return null;
    }

    public static GetVerificationReturn getVerification(GetVerificationPost data) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetverificationcode", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), GetVerificationReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return null;
    }

    public static GetVerificationReturn gethcGetemailcode(GetVerificationPost data) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetemailcode", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), GetVerificationReturn.class);
        } catch (Exception e) {
            // This method and the next two log through getThrowableDetail instead of
            // getStackTraceString.
            Log.e("exception", Log.getThrowableDetail(e));
        }
        return null;
    }

    public static BaseReturn hcAccountbinding(AccountBindPost data) throws ResponseException, IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcAccountbinding", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), BaseReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getThrowableDetail(e));
        }
        return null;
    }

    public static CheckNicknameReturn getCheckNickname(CheckNicknamePost data) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCheckNickname", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            return JsonUtil.parseJson(jsonObject.getJSONObject(KEY).toString(), CheckNicknameReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getThrowableDetail(e));
        }
        return null;
    }

    // 获取授权姓名是否展示
    public static NameofshowandfoundationReturn hcGetnameofshowandfoundation(BasePost data) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetnameofshowandfoundation", null, data.getParams());
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        try {
            // This endpoint's body is parsed whole, without unwrapping "result".
            return JsonUtil.parseJsonWithoutResult(response.body().string(), NameofshowandfoundationReturn.class);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return null;
    }

	public static HcUserbelongsTogroupReturn hcUserbelongsTogroup(HcUserbelongsTogroupPost data) throws IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUserbelongsTogroup", null, data.getParams());
		if (response == null || !response.isSuccessful()) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(response.body().string());
			// Same key as KEY.
			return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), HcUserbelongsTogroupReturn.class);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		return null;
	}


	/**
	 * Returns null when post yields no response, when the status is not 2xx, when the body has no
	 * "result" object, or when decoding fails, and callers cannot tell these apart. The throws
	 * clause is wider than the body needs: post throws no checked exception, as the methods below
	 * without a throws clause show, and everything inside the try is caught.
	 */
	public static BaseReturn getPassword(ForgetPasswordPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcForgetpassword", null, params.getParams());

		// post can yield null. That case and a non-2xx status both fall through to return null
		// without anything being logged; only failures inside the try are logged.
		if(response != null){
			if(response.isSuccessful()){
				try {
					// body().string() reads the whole body into memory, and a body can be read
					// this way only once, so later code must use the parsed object, not the
					// response.
					JSONObject jsonObject = new JSONObject(response.body().string());
					// getJSONObject throws JSONException when "result" is absent or is not an
					// object, for example {"result":null} or {"result":[]}. The catch below turns
					// that into a null return.
					JSONObject jresult = jsonObject.getJSONObject("result");
					// The already parsed object is turned back into text for JsonUtil, so the
					// "result" member is parsed twice.
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					// Logged under the tag "exception" and swallowed; the caller only ever sees
					// null.
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Same envelope handling as getPassword, against hcChangeuserinfo. getUpdateUserInfoNew takes
	 * the same UpdateUserInfoPost and differs only in its endpoint.
	 */
	public static BaseReturn getUpdateUserInfo(UpdateUserInfoPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcChangeuserinfo", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Differs from getUpdateUserInfo only in the endpoint; request and result types are shared.
	 */
	public static BaseReturn getUpdateUserInfoNew(UpdateUserInfoPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcChangeuserinfoNew", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 上傳頭像，結果由 callback 回傳
	 * @param params
	 * @param param
	 * @param callback
	 */
	public static void getUploadAvatar(UploadAvatarPost params, FileParam param, Callback callback) throws ResponseException, IOException, Exception {
		// Does not wait for the upload; the outcome arrives on callback. Nothing here unwraps the
		// "result" member, so whatever handles the callback has to read the body and the envelope
		// itself.
		OkHttpHelper.httpUpload(HttpConfig.BASE_URL + "api/hcUploadavatar", param, null, params.getParams(), callback);
	}

	/**
	 * Decodes "result" into GetUserInfoReturn. getGetUserInfoNew sends the same request type to
	 * hcGetuserinfoNew and returns the same model.
	 */
	public static GetUserInfoReturn getGetUserInfo(GetUserInfoPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetuserinfo", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetUserInfoReturn mGetUserInfoReturn = JsonUtil.parseJson(resultStr, GetUserInfoReturn.class);
					return mGetUserInfoReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Differs from getGetUserInfo only in the endpoint; the same null rules apply.
	 */
	public static GetUserInfoReturn getGetUserInfoNew(GetUserInfoPost params) throws ResponseException, IOException, Exception {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetuserinfoNew", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetUserInfoReturn mGetUserInfoReturn = JsonUtil.parseJson(resultStr, GetUserInfoReturn.class);
					return mGetUserInfoReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 診所列表，整個回應直接解析（不取 result）
	 * @param params
	 * @return
	 */
	public static GetClinicslistReturn getClinicslist(GetClinicslistPost params){
		// Unlike every other method here, the whole body is decoded, not its "result" member, so
		// GetClinicslistReturn has to model the outer envelope itself.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetClinicslist", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					// Only the IOException from reading the body is caught. Anything else thrown
					// while decoding leaves this method, where the other methods would log it and
					// return null.
					GetClinicslistReturn mGetClinicslistReturn = JsonUtil.parseJson(response.body().string(), GetClinicslistReturn.class);
					return mGetClinicslistReturn;
				} catch (IOException e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 獲取 推薦的小組的 Description
	 * @param params
	 * @return
	 */
	public static GetDiagnosisSocietyDescriptionReturn getDiagnosisSocietyDescription(GetDiagnosisSocietyDescriptionPost params){
		// Decodes "result" into GetDiagnosisSocietyDescriptionReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiagnosisSocietyDescription", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetDiagnosisSocietyDescriptionReturn mGetDiagnosisSocietyDescriptionReturn = JsonUtil.parseJson(resultStr, GetDiagnosisSocietyDescriptionReturn.class);
					return mGetDiagnosisSocietyDescriptionReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 獲取個人群組
	 * @param params
	 * @return
	 */
	public static GetcommunitygroupsReturn hcGetcommunitygroups(CommunitygroupsPost params){
		// Decodes "result" into GetcommunitygroupsReturn; a null return covers a missing response,
		// a non-2xx status and any parse failure alike.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetcommunitygroups", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetcommunitygroupsReturn mGetcommunitygroupsReturn = JsonUtil.parseJson(resultStr, GetcommunitygroupsReturn.class);
					return mGetcommunitygroupsReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Takes the same CommunitygroupsPost as hcGetcommunitygroups; only the endpoint and the result
	 * model differ.
	 */
	public static GetcommunitygroupsDetailReturn hcGetcommunitygroupsDetail(CommunitygroupsPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetcommunitygroupsDetail", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetcommunitygroupsDetailReturn mGetcommunitygroupsDetailReturn = JsonUtil.parseJson(resultStr, GetcommunitygroupsDetailReturn.class);
					return mGetcommunitygroupsDetailReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 個人小組 的 成员
	 * @param params
	 * @return
	 */
	public static GetcommunitygroupmenberReturn hcGetcommunitygroupmenber(GetcommunitygroupmenberPost params){
		// Decodes "result" into GetcommunitygroupmenberReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetcommunitygroupmenber", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetcommunitygroupmenberReturn mGetcommunitygroupmenberReturn = JsonUtil.parseJson(resultStr, GetcommunitygroupmenberReturn.class);
					return mGetcommunitygroupmenberReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 推薦的小組列表
	 * @param params
	 * @return
	 */
	public static DiagnosiSocietyListReturn hcgetSocietylist(DiagnosiSocietyListPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetSocietylist", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					DiagnosiSocietyListReturn mDiagnosiSocietyListReturn = JsonUtil.parseJson(resultStr, DiagnosiSocietyListReturn.class);
					return mDiagnosiSocietyListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 獲取 推薦的小組列表  社群中心  new version
	 * @param params
	 * @return
	 */
	public static DiagnosiSocietyListReturn hcgetSocietylistNew(DiagnosiSocietyListPost params){
		// Same request and result types as hcgetSocietylist; only the endpoint differs, so a
		// change to one model affects both calls.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetSocietylistNew", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					DiagnosiSocietyListReturn mDiagnosiSocietyListReturn = JsonUtil.parseJson(resultStr, DiagnosiSocietyListReturn.class);
					return mDiagnosiSocietyListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * The banner endpoint is decoded with DiagnosiSocietyListReturn, the same model as the society
	 * lists, so that class has to keep matching every payload that uses it.
	 */
	public static DiagnosiSocietyListReturn hcGetcommunityhomebanner(BasePost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetcommunityhomebanner", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					DiagnosiSocietyListReturn mDiagnosiSocietyListReturn = JsonUtil.parseJson(resultStr, DiagnosiSocietyListReturn.class);
					return mDiagnosiSocietyListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Also decoded with DiagnosiSocietyListReturn and takes the same DiagnosiSocietyListPost as
	 * hcgetSocietylist; only the endpoint differs.
	 */
	public static DiagnosiSocietyListReturn hcserviceplanningcommunity(DiagnosiSocietyListPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcserviceplanningcommunity", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					DiagnosiSocietyListReturn mDiagnosiSocietyListReturn = JsonUtil.parseJson(resultStr, DiagnosiSocietyListReturn.class);
					return mDiagnosiSocietyListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}



	/**
	 * 查看更多小組
	 * @param params
	 * @return
	 */
	public static GetMoreDiagnosisSocietyReturn getMoreDiagnosisSociety(GetMoreDiagnosisSocietyPost params){
		// Decodes "result" into GetMoreDiagnosisSocietyReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetMoreDiagnosisSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetMoreDiagnosisSocietyReturn mGetMoreDiagnosisSocietyReturn = JsonUtil.parseJson(resultStr, GetMoreDiagnosisSocietyReturn.class);
					return mGetMoreDiagnosisSocietyReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 提交 評论
	 * @param params
	 * @return
	 */
	public static BaseReturn commitDignosisAppraise(AppraiseDignosisSocietyPost params){
		// Only the "result" member reaches BaseReturn; a null return does not say whether the
		// server received the appraisal.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcAppraiseDignosisSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Same request type as commitDignosisAppraise; only the endpoint differs, so which of the two
	 * is called decides which server operation runs.
	 */
	public static BaseReturn updateDignosisAppraise(AppraiseDignosisSocietyPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdateAppraiseDignosisSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mOnlyCodeReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mOnlyCodeReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取一级评论的 二级评论 或者 增加二级评论
	 * hcCommentOrReplyAppraise
	 * @param params
	 * @return
	 */
	public static CommentOrReplyReturn commentOrReplyAppraise(CommentOrReplyAppraisePost params){
		// One endpoint both fetches second-level comments and adds one, per the comment above.
		// Nothing in this method chooses between the two, so the choice rests entirely on what
		// params carries.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCommentOrReplyAppraise", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					CommentOrReplyReturn mCommentOrReplyReturn = JsonUtil.parseJson(resultStr, CommentOrReplyReturn.class);
					return mCommentOrReplyReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 获取公告列表
	 * @param params
	 * @return
	 */
	public static GetSocietyAnnouncementListReturn getAnnouncementList(GetSocietyAnnouncementListPost params){
		// Decodes "result" into GetSocietyAnnouncementListReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyAnnouncementList", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyAnnouncementListReturn mGetSocietyAnnouncementListReturn = JsonUtil.parseJson(resultStr, GetSocietyAnnouncementListReturn.class);
					return mGetSocietyAnnouncementListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 根據 小組id，申请 加入
	 * @param params
	 * @return
	 */
	public static BaseReturn applyDignosisSociety(ApplyDignosisSocientyPost params){
		// A null return means no usable reply and does not show whether the join request reached
		// the server.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcApplyDignosisSocienty", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 提交 公告或评论 的 点赞
	 * @param params
	 * @return
	 */
	public static BaseReturn thumbsAnnounceOrApprasie(ThumbsAnnounceOrApprasiePost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcThumbsAnnounceOrApprasie", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyAnnouncementListReturn mGetSocietyAnnouncementListReturn = JsonUtil.parseJson(resultStr, GetSocietyAnnouncementListReturn.class);
					return mGetSocietyAnnouncementListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 公告的 详情
	 * @param params
	 * @return
	 */
	public static GetSocietyAnnouncementDetailReturn getSocietyAnnouncementDetail(GetSocietyAnnouncementDetailPost params){
		// Decodes "result" into GetSocietyAnnouncementDetailReturn, with the same null rules as
		// getPassword.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyAnnouncementDetail", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyAnnouncementDetailReturn mGetSocietyAnnouncementDetailReturn = JsonUtil.parseJson(resultStr, GetSocietyAnnouncementDetailReturn.class);
					return mGetSocietyAnnouncementDetailReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 消息列表
	 * @param params
	 * @return
	 */
	public static GetSocietyConversationListReturn getMessageList(GetSocietyConversationListPost params){
		// Decodes "result" into GetSocietyConversationListReturn; its request type is also used by
		// hcDeleteConversation.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyConversationList", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyConversationListReturn mGetSocietyConversationListReturn = JsonUtil.parseJson(resultStr, GetSocietyConversationListReturn.class);
					return mGetSocietyConversationListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * 消息状态改为 删除
	 * @param params
	 * @return
	 */
	public static BaseReturn hcDeleteConversation(GetSocietyConversationListPost params){
		// Shares its request type with getMessageList; only the endpoint and the BaseReturn result
		// differ.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteConversation", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Accepts any BasePost, and only what its getParams returns is sent.
	 */
	public static BaseReturn hcMUserinformationEntry(BasePost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMUserinformationEntry", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}

	/**
	 * Shares its request type with getAnnouncementList; only the endpoint and the result model
	 * differ.
	 */
	public static GetSocietyAppraiseListReturn getSocietyAppraiseList(GetSocietyAnnouncementListPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyAppraiseList", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetSocietyAppraiseListReturn mGetSocietyAppraiseListReturn = JsonUtil.parseJson(resultStr, GetSocietyAppraiseListReturn.class);
					return mGetSocietyAppraiseListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取留言列表
	 * @param params
	 * @return
	 */
	public static GetLeaveMsgListReturn getLeaveMsgList(GetLeaveMsgListPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietymessageList", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetLeaveMsgListReturn mGetLeaveMsgListReturn = JsonUtil.parseJson(resultStr, GetLeaveMsgListReturn.class);
					return mGetLeaveMsgListReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 獲取 留言 详情
	 * @param params
	 * @return
	 */
	public static GetLeaveMsgDetailReturn getLeaveMsgList(GetLeaveMsgDetailPost params){
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietymessageDetail", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					GetLeaveMsgDetailReturn mGetLeaveMsgDetailReturn = JsonUtil.parseJson(resultStr, GetLeaveMsgDetailReturn.class);
					return mGetLeaveMsgDetailReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}



	/**
	 * 回复 留言
	 * @param params
	 * @return
	 */
	public static ReplyLeaveMsgReturn replyLeaveMsg(ReplyLeaveMsgPost params){
		// Decodes "result" into ReplyLeaveMsgReturn rather than BaseReturn, so the reply call gets
		// a richer model than the other write calls.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCommentOrReplyMessage", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					ReplyLeaveMsgReturn mReplyLeaveMsgReturn = JsonUtil.parseJson(resultStr, ReplyLeaveMsgReturn.class);
					return mReplyLeaveMsgReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 給小團體留言
	 * @param params
	 * @return
	 */
	public static BaseReturn getDoLeaveMsg(GetDoLeaveMsgPost params){
		// Only the "result" member reaches BaseReturn; a null return does not show whether the
		// message was stored.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMessageSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}


	/**
	 * 退出 小團體
	 * @param params
	 * @return
	 */
	public static BaseReturn getQuitGroup(GetQuitGroupPost params){
		// This path carries no hc prefix, unlike the others here, and is appended as written.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/quitSociety", null, params.getParams());

		if(response != null){
			if(response.isSuccessful()){
				try {
					JSONObject jsonObject = new JSONObject(response.body().string());
					JSONObject jresult = jsonObject.getJSONObject("result");
					String resultStr = jresult.toString();

					BaseReturn mBaseReturn = JsonUtil.parseJson(resultStr, BaseReturn.class);
					return mBaseReturn;
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}
		return null;
	}
    //获取社区评测详情
    public static GetSocietyAppraiseDetailReturn getSocietyAppraiseDetail(GetSocietyAppraiseDetailPost getSocietyAppraiseDetailPost){
        Response response =null;
        // A null argument throws a NullPointerException here, before the try block, so it reaches
        // the caller instead of becoming a null return. Every method in this class behaves the
        // same way.
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSocietyAppraiseDetail",null,getSocietyAppraiseDetailPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                // The body can be read only once, because string() consumes it. Any added logging
                // or second parse must reuse this string rather than call body() again.
                JSONObject jsonResult = new JSONObject(response.body().string());
                // The model is built from the "result" object alone. A body without that key, or
                // with a non-object under it, throws JSONException and ends as null.
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetSocietyAppraiseDetailReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }
    //评论或者回复评论
    public static CommentOrReplyReturn commentOrReplyAnnouncement(CommentOrReplyAnnouncementPost commentOrReplyAnnouncementPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCommentOrReplyAnnouncement",null,commentOrReplyAnnouncementPost.getParams());
        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(), CommentOrReplyReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    //发送短信息
    public static BaseReturn sendMessage(ChatSendMessage chatSendMessage){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSendConversation",null,chatSendMessage.getParams());
        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(), BaseReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血糖健康记录
     */
    public static GetBloodGlucosedataReturn getBloodGlucosedata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodGlucosedata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetBloodGlucosedataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖健康记录
     */
    public static GetBloodGlucosedataReturn2 getBloodGlucosedataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodGlucosedatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetBloodGlucosedataReturn2.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family--> 获取成员的血糖健康记录
     */
    public static GetBloodGlucosedataReturn2 getFamilyBloodGlucosedata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodGlucosedataNewone",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                // Every space character in the body is removed before parsing, including spaces
                // inside JSON string values, so any text in this response comes back without its
                // spaces. Tabs and newlines are kept. No other method in this class alters the
                // body before parsing.
                return JsonUtil.parseJsonWithoutResult(response.body().string().replaceAll(" ",""),GetBloodGlucosedataReturn2.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血糖趋势
     */
    public static GetGlucoseTrenddataReturn getGlucoseTrenddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseTrenddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖趋势
     */
    public static GetGlucoseTrenddataReturn getGlucoseTrenddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseTrenddatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetGlucoseTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖预测值_血糖记录
     */
    public static GetBloodGlucosedataReturn3 getBloodGlucosedatathree(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodGlucosedatathree",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetBloodGlucosedataReturn3.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖预测值_血糖趋势
     */
    public static GetGlucoseTrenddataReturn3 getGlucoseTrenddatathree(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseTrenddatathree",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetGlucoseTrenddataReturn3.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血糖预测值_血糖分布
     */
    public static GetGlucoseDistributeddataReturn3 getGlucoseDistributeddatathree(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseDistributeddatathree",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseDistributeddataReturn3.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family --> 获取成员的血糖趋势
     */
    public static GetGlucoseTrenddataReturn getFamilyGlucoseTrenddata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseTrenddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetGlucoseTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血糖分布
     */
    public static GetGlucoseDistributeddataReturn getGlucoseDistributeddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseDistributeddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseDistributeddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }
    /**
     * 血糖分布
     */
    public static GetGlucoseDistributeddataReturn getGlucoseDistributeddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseDistributeddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseDistributeddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血糖比较
     */
    public static GetGlucoseComparedataReturn getGlucoseComparedata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseComparedata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetGlucoseComparedataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }


    /**
     * 血糖比较
     */
    public static GetGlucoseComparedataReturn getGlucoseComparedataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetGlucoseComparedataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetGlucoseComparedataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血脂健康记录
     */
    public static GetBloodLipiddataReturn getBloodLipiddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodLipiddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetBloodLipiddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血脂健康记录
     */
    public static GetBloodLipiddataReturn getBloodLipiddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodLipiddatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetBloodLipiddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /***
     * family --》获取成员血脂健康记录
     */
    public static GetBloodLipiddataReturn getFamilyBloodLipiddata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetBloodLipiddataNewone",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetBloodLipiddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血脂趋势
     */
    public static GetLigidTrenddataReturn getLigidTrenddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidTrenddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetLigidTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血脂趋势
     */
    public static GetLigidTrenddataReturn getLigidTrenddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidTrenddatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetLigidTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family -->获取成员血脂趋势
     */
    public static GetLigidTrenddataReturn getFamilyLigidTrenddata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidTrenddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetLigidTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取血脂分布
     */
    public static GetLigidDistributeddataReturn getLigidDistributeddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidDistributeddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetLigidDistributeddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 血脂分布
     */
    public static GetLigidDistributeddataReturn getLigidDistributeddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetLigidDistributeddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetLigidDistributeddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }
    /**
     * 获取运动步数健康记录
     */
    public static GetSportdataReturn getSportdata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportdata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {

            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetSportdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }


    /**
     * 获取运动步数健康记录
     */
    public static GetSportdataReturn getSportdataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportdataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetSportdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取运动步数趋势
     */
    public static GetSportTrenddataReturn getSportTrenddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportTrenddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetSportTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取运动步数趋势
     */
    public static GetSportTrenddataReturn getSportTrenddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportTrenddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetSportTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取运动步数单次记录
     */
    public static GetSportSingledataReturn getSportSingledata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportSingledata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetSportSingledataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取运动步数单次记录
     */
    public static GetSportSingledataReturn getSportSingledataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetSportSingledataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetSportSingledataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取体重健康记录
     */
    public static GetWeightdataReturn getWeightdata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightdata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetWeightdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取体重健康记录
     */
    public static GetWeightdataReturn getWeightdataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightdatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetWeightdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family -->获取成员体重健康记录
     */
    public static GetWeightdataReturn getFamilyWeightdata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightdataNewone",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetWeightdataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取体重趋势
     */
    public static GetWeightTrenddataReturn getWeightTrenddata(GetblooddataPost getblooddataPost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightTrenddata",null,getblooddataPost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                JSONObject jsonResult = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonResult.getJSONObject("result").toString(), GetWeightTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * 获取体重趋势
     */
    public static GetWeightTrenddataReturn getWeightTrenddataNew(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightTrenddatatwo",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetWeightTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    /**
     * Family -->获取成员体重趋势
     */
    public static GetWeightTrenddataReturn getFamilyWeightTrenddata(BasePost basePost){
        Response response =null;
        response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetWeightTrenddataNew",null,basePost.getParams());

        if(response!=null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetWeightTrenddataReturn.class);
            }catch (Exception e){
                Log.e("exception",Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

	/**
	 * get weight distributed data 获取体重分布图数据
	 */
	public static GetWeightDistributeddataReturn getWeightDistributeddata(
			GetblooddataPost param) {
		// The path is appended directly, so HttpConfig.BASE_URL has to end with a slash: a base of
		// "host/" gives "host/api/hcGetWeightDistributeddata". Both param.getParams() and the post
		// call sit outside the try block. A null param, or an exception thrown by post, therefore
		// reaches the caller instead of turning into null. The same holds for every method below.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetWeightDistributeddata", null, param.getParams());

		// A non-2xx status returns null without the body ever being read or logged.
		if (response != null && response.isSuccessful()) {
			try {
				// OkHttp's ResponseBody.string() buffers the whole body and can be consumed only
				// once, so keep the text if it is needed again.
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				// getJSONObject throws JSONException when "result" is absent or is not an object.
				// That exception lands in the catch below and the method returns null. The member
				// is turned back into a string because JsonUtil.parseJson takes text.
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetWeightDistributeddataReturn.class);
			} catch (Exception e) {
				// Exceptions are logged under the tag "exception" and swallowed, and execution
				// falls through to return null.
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * get weight distributed data url hcGetWeightDistributeddataNew
	 * @param param
	 * @return
	 */
	public static GetWeightDistributeddataReturn getWeightDistributeddataNew(
			BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetWeightDistributeddataNew", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				// Unlike getWeightDistributeddata, the whole body goes to
				// JsonUtil.parseJsonWithoutResult with no "result" lookup here. Both methods
				// return GetWeightDistributeddataReturn, but the reply is decoded differently, so
				// the two endpoints cannot be swapped without changing the decoding.
				String jsonObject = response.body().string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetWeightDistributeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * get weight changed data 获取体重变化图数据
	 */
	public static GetWeightChangeddataReturn getWeightChangeddata(
			GetblooddataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetWeightChangeddata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetWeightChangeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * get weight changed data url hcGetWeightChangeddataNew
	 * 
	 * @param param
	 * @return
	 */
	public static GetWeightChangeddataReturn getWeightChangeddataNew(
			BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetWeightChangeddataNew", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				// Whole-body decoding, while getWeightChangeddata unwraps "result" for the same
				// return type.
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetWeightChangeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 获取主页数据
	 * 
	 * @return
	 */
	public static GetMainDataReturn getMainData(GetMainDataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetMaindata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, GetMainDataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * Takes a GetblooddataPost and unwraps "result". The whole-body variants for the same return
	 * type are getBloodPresurelatestdataNew and getFamilyBloodPresurelatestdata.
	 */
	public static GetBloodPresurelatestdataReturn getBloodPresurelatestdata(
			GetblooddataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetBloodPresurelatestdata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetBloodPresurelatestdataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * hcGetBloodPresurelatestdatatwo new url
	 * 
	 * @param param
	 * @return
	 */
	public static GetBloodPresurelatestdataReturn getBloodPresurelatestdataNew(
			BasePost param) {
		// This "New" method posts to the endpoint ending in "two", not to one ending in "New".
		// Check the endpoint string itself rather than the method name when matching calls to
		// server logs.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetBloodPresurelatestdatatwo", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetBloodPresurelatestdataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * 获取家庭成员最新血压数据
	 * 
	 * @param param
	 * @return
	 */
	public static GetBloodPresurelatestdataReturn getFamilyBloodPresurelatestdata(
			BasePost param) {
		// Same return type and same whole-body decoding as getBloodPresurelatestdataNew; only the
		// endpoint, hcGetBloodPresurelatestdataNewone, differs.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetBloodPresurelatestdataNewone", null,
				param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetBloodPresurelatestdataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * get blood trend data 获取血压趋势图数据
	 */
	public static GetbloodtrenddataReturn getbloodtrenddata(
			GetblooddataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetbloodtrenddata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				// Although it takes a GetblooddataPost like the other non-"New" chart methods,
				// this one decodes the whole body without the "result" lookup. It shares that
				// decoding with getbloodtrenddataNew and getFamilybloodtrenddata.
				String jsonObject = response.body()
						.string();

				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetbloodtrenddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * Posts to hcGetbloodtrenddatatwo. The endpoint hcGetbloodtrenddataNew is used by
	 * getFamilybloodtrenddata instead, so method and endpoint suffixes do not line up.
	 */
	public static GetbloodtrenddataReturn getbloodtrenddataNew(BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetbloodtrenddatatwo", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetbloodtrenddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * 获取家庭成员血压趋势图数据
	 * 
	 * @param param
	 * @return
	 */
	public static GetbloodtrenddataReturn getFamilybloodtrenddata(
			BasePost param) {
		// Uses the endpoint whose name ends in "New", yet the method is the family-member variant;
		// the result type is the same as for the personal trend methods.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetbloodtrenddataNew", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetbloodtrenddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * get blood distributed data 获取血压分布图数据
	 */
	public static GetblooddistributeddataReturn getblooddistributeddata(
			GetblooddataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetblooddistributeddata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetblooddistributeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * Posts to hcGetblooddistributeddataNew and decodes the whole body, while
	 * getblooddistributeddata unwraps "result" for the same return type.
	 */
	public static GetblooddistributeddataReturn getblooddistributeddataNew(
			BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetblooddistributeddataNew", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetblooddistributeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetSettinglist 获取设置中单位的接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetSettingListReturn hcGetSettinglist(
			HcGetSettingListPost param) {
		// Unwraps "result"; a reply without a "result" object yields null rather than an empty
		// settings list.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetSettinglist", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcGetSettingListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcUploadSettinglist 上传设置中单位的接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcUploadSettingListReturn hcUploadSettinglist(
			HcUploadSettingListPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcUploadSettinglist", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcUploadSettingListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	public static BaseReturn hcUploadUnitSettinglist(HcUnitSettingPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "/api/hcuserGetEquipmentList", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcUploadSettingListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetHealthGoal 获取健康目标接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetHealthGoalReturn hcGetHealthGoal(HcGetHealthGoalPost param) {
		// Same flow as the other "result"-unwrapping methods: null on a missing response, non-2xx
		// status, or any parse failure.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetHealthGoal", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString()
						.trim();
				return JsonUtil.parseJson(result, HcGetHealthGoalReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcuploadHealthGoal 上传健康目标接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcUploadHealthGoalReturn hcuploadHealthGoal(
			HcUploadHealthGoalPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcuploadHealthGoal", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcUploadHealthGoalReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetHealthPlanlist 获取运动计划列表接口
	 * 
	 * @return
	 */
	public static HcGetHealthPlanListReturn hcGetHealthPlanlist(
			HcGetHealthPlanListPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetHealthPlanlist", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcGetHealthPlanListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcSetHealthPlan 添加或编辑运动计划接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcSetHealthPlanReturn hcSetHealthPlan(
			HcSetHealthPlanPost param) {
		// A null return only means this call failed or could not be decoded. It does not tell
		// whether the server stored the plan, so a retry may repeat a write that already took
		// effect.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcSetHealthPlan", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, HcSetHealthPlanReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcUpdateHealthPlan 更新运动计划接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcUpdateHealthPlanReturn hcUpdateHealthPlan(
			HcUpdateHealthPlanPost param) {
		// Same as hcSetHealthPlan: null does not prove the update was not applied on the server.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcUpdateHealthPlan", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcUpdateHealthPlanReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcDeleteHealthPlan 删除运动计划接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcDeleteHealthPlanReturn hcDeleteHealthPlan(
			HcDeleteHealthPlanPost param) {
		// Same as hcSetHealthPlan: null does not prove the plan was kept; the server may already
		// have deleted it.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcDeleteHealthPlan", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcDeleteHealthPlanReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetHealthPlanDescription 获取运动计划描述语接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetHealthPlanDescriptionReturn hcGetHealthPlanDescription(
			HcGetHealthPlanDescriptionPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetHealthPlanDescription", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcGetHealthPlanDescriptionReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetMessage 获取消息提醒以及消息详情接口
	 * 
	 * @return
	 */
	public static HcGetMessageReturn hcGetMessage(HcGetMessagePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetMessage", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, HcGetMessageReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetMessageList 获取消息提醒列表接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetMessageListReturn hcGetMessageList(
			HcGetMessageListPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetMessageList", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, HcGetMessageListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcDeleteMessage 删除消息接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcDeleteMessageReturn hcDeleteMessage(
			HcDeleteMessagePost param) {
		// Null here does not prove the message still exists; the delete may have reached the
		// server before decoding failed.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcDeleteMessage", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, HcDeleteMessageReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 获取未读推送消息
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetUnreadPushMessageReturn hcGetUnreadpushmessage(
			HcGetUnreadPushMessagePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetUnreadpushmessage", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcGetUnreadPushMessageReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 获取消息通知列表
	 * 
	 * @param param
	 * @return
	 */
	public static GetmessagenotificationListReturn hcGetmessagenotificationList(
			BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetmessagenotificationList", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetmessagenotificationListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	
	/**
	 * 通知已读消息接口
	 * 
	 * @param param
	 * @return
	 */
	public static BaseReturn hcMarkReadMessage(BasePost param) {
		// Only the "result" object is decoded, and only as the base return type, so any extra
		// fields in it are not exposed to the caller.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcMarkReadMessage", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	
	/**
	 * 判断消息状态接口
	 * 
	 * @param param
	 * @return
	 */
	public static DeterminemessagestatusReturn hcDeterminemessagestatus(BasePost param) {
		// Unwraps "result" into DeterminemessagestatusReturn; a non-object or missing "result"
		// gives null.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcDeterminemessagestatus", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						DeterminemessagestatusReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}
	
	/**
	 * 获取通知设置接口
	 * 
	 * @param param
	 * @return
	 */
	public static NotificationSettingsReturn  hcgetNotificationSettings(BasePost param) {
		// Reads settings; hcNotificationSettings below posts to a separate endpoint and returns
		// only a BaseReturn.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcgetNotificationSettings", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						NotificationSettingsReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}
	
	
	/**
	 * Sends notification settings. The reply's "result" object is read only as a BaseReturn, so
	 * null covers both transport failure and an undecodable reply.
	 */
	public static BaseReturn  hcNotificationSettings(BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcNotificationSettings", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}
	
	
	/**
	 * 获取全部消息列表接口
	 * 
	 * @param param
	 * @return
	 */
	public static GetAllmessagelistReturn hcGetAllmessagelist(BasePost param) {
		// Returns the full message list from "result"; with no "result" object the caller gets
		// null, not an empty list.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetAllmessagelist", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetAllmessagelistReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

    /**
     * Get private letter list.
     *
     * @param model the model
     * @return the get private letter list return
     */
    public static GetprivateletterlistReturn hcGetprivateletterlist(BasePost model) {
        // model.getParams() and the post call sit outside the try. A null model, or anything the
        // helper throws, reaches the caller instead of becoming null.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetprivateletterlist", null, model.getParams());
        // A missing Response gives the same null as an HTTP error or a parse failure, so callers
        // cannot tell these cases apart from the return value.
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                // An OkHttp body can be read only once, and string() loads all of it into memory,
                // so it is read a single time into one JSONObject.
                JSONObject ret= new JSONObject(response.body().string());
                // Only the object under "result" is mapped to the return class, and outer keys are
                // dropped. With a body of {"result":{...}} the inner object is parsed. With
                // {"result":[...]}, a missing "result" or non-JSON text, org.json throws; that is
                // caught below and the method returns null.
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetprivateletterlistReturn.class);
            } catch (Exception e) {
                // Every exception from reading or parsing is caught here, logged with its stack
                // trace under the tag "exception", and turned into the null below.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        // Reached for non-2xx statuses and after a caught exception.
        return null;

    }

    /**
     * 删除消息
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcdeletemessages(BasePost model) {
        // For this and the other calls that change server data, a null return does not show that
        // the change failed. A 2xx reply whose body cannot be parsed also gives null, after the
        // server has already answered.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcdeletemessages", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;

    }

    /**
     * 已读消息
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hctagreadmessage(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hctagreadmessage", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;

    }


    /**
     * hcprescriptionsignmessageexecutionstate
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcprescriptionsignmessageexecutionstate(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcprescriptionsignmessageexecutionstate", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;

    }

    /**
     * 收藏消息
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcCollectmessages(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCollectmessages", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcCollectprivateletter  收藏私信
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcCollectprivateletter(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCollectprivateletter", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**  hcgetCollectList  获取收藏列表
     * Hcget collect list get collect list return.
     *
     * @param model the model
     * @return the get collect list return
     */
    public static getCollectListReturn  hcgetCollectList (BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetCollectList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), getCollectListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取收藏私信内容
     * hcCollectprivateletterdetail.
     *
     * @param model the model
     * @return the CollectprivateletterdetailReturn
     */
    public static CollectprivateletterdetailReturn  hcCollectprivateletterdetail (BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCollectprivateletterdetail", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), CollectprivateletterdetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc deletecollection base return.  删除收藏
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcDeletecollection(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeletecollection", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcDataanalysisreportsareexported
     *
     * @param model the model
     * @return the DataanalysisreportsareexportedReturn
     */
    public static DataanalysisreportsareexportedReturn hcDataanalysisreportsareexported(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDataanalysisreportsareexported", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), DataanalysisreportsareexportedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcSenddataanalysisreport
     *
     * @param model the model
     * @return the BaseReturn
     */
    public static BaseReturn hcSenddataanalysisreport(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSenddataanalysisreport", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcgetthekey
     *
     * @param model the model
     * @return the getThekeyReturn
     */
    public static getThekeyReturn hcgetthekey(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetthekey", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), getThekeyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**     血糖图表数据
     * hcBloodglucosearoundThreedays
     *
     * @param model the model
     * @return the BloodglucosearoundThreedaysReturn
     */
    public static BloodglucosearoundThreedaysReturn hcBloodglucosearoundThreedays(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcBloodglucosearoundThreedays", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BloodglucosearoundThreedaysReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     *  hcObtaindataAnalysisinformation
     *
     * @param model the model
     * @return the ObtaindataAnalysisinformationReturn
     */
    public static ObtaindataAnalysisinformationReturn hcObtaindataAnalysisinformation(BasePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcObtaindataAnalysisinformation", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), ObtaindataAnalysisinformationReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**      上传血压数据
     * hcUploadBloodPresuredata
     *
     * @param model the model
     * @return the HcUploadBloodPresureDataReturn
     */
    public static HcUploadBloodPresureDataReturn hcUploadBloodPresuredata(HcUploadBloodPresureDataPost model) {
        // A null return does not prove the readings were rejected, since a 2xx reply with an
        // unparsable body also yields null.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadBloodPresuredata", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), HcUploadBloodPresureDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 插入日记
     * hcUploadNewDiary.
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcUploadNewDiary(NewDiary model)
    {
        // The "distinguish" value is put into the model before getParams() is read, so it is sent
        // with this request. The caller's NewDiary is changed in place and still holds the value
        // if it is reused.
        model.putParam("distinguish","00000");
        // As with the other writes, null here can follow a 2xx reply, so it does not by itself
        // show that the diary was not inserted.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadNewDiary", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc get diart presure list get bp diary list return.
     *
     * @param model the model
     * @return the get bp diary list return
     */
    public static GetBPDiaryListReturn hcGetDiartPresureList(GetDiaryListPost model) {
        // The diary list calls all take a GetDiaryListPost and differ only in endpoint path and
        // return class. Each return class has to fit the "result" object of its own endpoint; a
        // wrong pairing only shows up here if parsing throws.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiartPresureList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetBPDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc get diary BGList daily diary bg list return.
     *
     * @param model the model
     * @return the daily diary bg list return
     */
    public static GetBGDiaryListReturn hcGetDiaryGlucoseList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryGlucoseList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetBGDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc get diary BFList daily diary bf list return.
     *
     * @param model the model
     * @return the daily diary bf list return
     */
    public static GetBFDiaryListReturn hcGetDiaryLipidList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryLipidList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetBFDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Hc get diary Wlist dairy wlist return.
     *
     * @param model the model
     * @return the daily diary w list return
     */
    public static GetWDiaryListReturn hcGetDiaryWeightList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryWeightList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetWDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Get sport dairy list get sport daily list return.  运动日记
     *
     * @param model the model
     * @return the get sport daily list return
     */
    public static GetSportDiaryListReturn hcGetDiarymovementList(GetDiaryListPost model) {
        // The endpoint path ends in "One" and does not match the method name. Callers of
        // hcGetDiarymovementList reach "api/hcGetDiarymovementListOne".
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiarymovementListOne", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetSportDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Get other daily diary list get other daily list return.  其他
     *
     * @param model the model
     * @return the get other daily list return
     */
    public static GetOtherDiaryListReturn hcGetDiaryotherList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryotherList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetOtherDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 饮水
     * Get water dairy list get water daily list return.
     *
     * @param model the model
     * @return the get water daliy list return
     */
    public static GetWaterDiaryListReturn hcGetDiarywaterList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiarywaterList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetWaterDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 尿酸
     * Get u dairy list get u daily list return.
     *
     * @param model the model
     * @return the get u daliy list return
     */
    public static GetUADiaryListReturn hcGetDiaryuricacidList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryuricacidList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetUADiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 心电
     * Get ecg dairy list get ecg daily list return.
     *
     * @param model the model
     * @return the get ecg daliy list return
     */
    public static GetECGDiaryListReturn hcGetDiartecgList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiartecgList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetECGDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 睡眠
     * Get sleep dairy list get sleep daily list return.
     *
     * @param model the model
     * @return the get sleep daliy list return
     */
    public static GetSleepDiaryListReturn hcGetsleepDiaryList(GetDiaryListPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetsleepDiaryList", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetSleepDiaryListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 编辑日记
     * Hc modify new daily diary base return.
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcModifyNewDiary(NewDiary model) {
        // As with inserting a diary, "distinguish" is set on the caller's model before its params
        // are read, so editing and inserting send the same value for it.
        model.putParam("distinguish","00000");
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcModifyNewDiary", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 删除
     * Hc delete daily diary base return.
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcDeleteDiary(DiaryPost model) {
        // Deleting and reading a diary detail both take a DiaryPost and post its params unchanged.
        // A null here, as with other writes, can follow a 2xx reply.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteDiary", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Hc get daily diary detail get daily diary detail return.
     *
     * @param model the model
     * @return the get diary detail return
     */
    public static GetDiaryDetailReturn hcGetDiaryDetail(DiaryPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetDiaryDetail", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetDiaryDetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 上传日记图片
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcUpdateDiaryPicture(UpdateDiaryPicturePost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdateDiaryPicture", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                // Unlike every other call in this class, the whole body string goes to
                // parseJsonWithoutResult instead of a "result" object being pulled out first. This
                // method itself therefore does not require a "result" key in the reply.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取诊所列表
     *
     * @param model the model
     * @return the get clinicslist return
     */
    public static GetClinicslistReturn hcGetClinicslist(GetClinicslistPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetClinicslist", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetClinicslistReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 查询诊断结果
     *
     * @param model the model
     * @return the get clinicslist return
     */
    public static GetClinicslistReturn hcSearchClinicslist(SearchClinicslistPost model) {
        // Search returns the same GetClinicslistReturn type as hcGetClinicslist. Only the endpoint
        // path and the post model differ, so results from both calls have one shape on the client
        // side.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSearchClinicslist", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetClinicslistReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 上传诊断数据
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcUploadClinicsdata(HcUploadClinicsdataPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadClinicsdata", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 更新诊断数据
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcUpdateClinicsdata(HcUploadClinicsdataPost model) {
        // Shares the HcUploadClinicsdataPost model with hcUploadClinicsdata. The two calls post
        // the same kind of params and differ only in endpoint path.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdateClinicsdata", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 删除诊断
     *
     * @param model the model
     * @return the base return
     */
    public static BaseReturn hcDeleteClinicsdata(DiagnosisPost model) {
        // Deleting and reading clinic detail both take a DiagnosisPost, and the same null rules
        // apply as for the diary pair.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteClinicsdata", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取诊断结果
     *
     * @param model the model
     * @return the get clinics detail return
     */
    public static GetClinicsDetailReturn hcGetClinicslistDetail(DiagnosisPost model) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetClinicslistDetail", null, model.getParams());
        if(response == null)
            return null;
        else if (response.isSuccessful()) {
            try {
                JSONObject ret= new JSONObject(response.body().string());
                return JsonUtil.parseJson(ret.getJSONObject("result").toString(), GetClinicsDetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The request parameters come from post.getParams(), so post must not be null; a null post
     * throws before any request is made. The model is built from the "result" object only.
     */
    public static GetClinicscarelistReturn hcGetClinicscarelist(GetClinicscarelistPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetClinicscarelist", null, post.getParams());

        // Every failure ends in the same null: no response, a non-2xx status, an unreadable body,
        // a missing "result" key, or a model that fails to parse. Callers cannot tell these cases
        // apart and must check for null before using the value.
        if (response != null && response.isSuccessful()) {
            try {
                // The body stream can be read only once, because string() consumes it. Keep the
                // text in a local if it is needed a second time, for example for logging next to
                // the parse.
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Only the object under "result" reaches the model, and its sibling keys are
                // dropped. For a body of {"result":{"a":1},"b":2}, rtJson becomes {"a":1}. If the
                // body has no "result" object, getJSONObject throws, and the catch below turns
                // that into null.
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, GetClinicscarelistReturn.class);
            } catch (Exception e) {
                // The full stack trace is logged under the "exception" tag through the XLog
                // wrapper, not android.util.Log. The exception is not rethrown, so the null below
                // is all the caller sees.
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcRegisterPushMessageReturn hcRegisterPushmessage(HcRegisterPushMessagePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcRegisterPushmessage", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcRegisterPushMessageReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcApplyUserPrivacyReturn hcApplyUserPrivacy(HcApplyUserPrivacyPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcApplyUserPrivacy", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcApplyUserPrivacyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcJoinSocietyReturn hcJoinSociety(HcJoinSocietyPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcJoinSociety", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcJoinSocietyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The reply is reduced to a BaseReturn built from "result". A null here covers every kind of
     * failure, including a successful HTTP status whose body lacks "result".
     */
    public static BaseReturn hcUploadSportdata(HcUploadStepsPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadSportdata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This takes the same HcUploadStepsPost as hcUploadSportdata and differs only in the endpoint
     * path. Both read "result" into BaseReturn, so a caller can switch between them without
     * changing how it handles the reply.
     */
    public static BaseReturn hcUploadSportdataNew(HcUploadStepsPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadSportdataNew", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcGetSocietyMesureRankReturn hcGetSocietyMesureRank(HcGetSocietyMesureRankPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyMesureRank", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcGetSocietyMesureRankReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcGetSocietyGoalRankReturn hcGetSocietyGoalRank(HcGetSocietyGoalRankPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyGoalRank", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcGetSocietyGoalRankReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcRefuseSocietyReturn hcRefuseSociety(HcRefuseSocietyPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcRefuseSociety", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcRefuseSocietyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The throws clause makes every caller catch or declare Exception. Failures inside the try
     * still surface as null, not as a thrown exception, so callers need both the handler and a
     * null check.
     */
    public static getHealthRecordDataReturn getHealthRecordData(getHealthRecordDataPost post) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthRecorddata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, getHealthRecordDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This has the same throws clause and null-on-failure contract as getHealthRecordData. The
     * "result" object is read as a plain BaseReturn.
     */
    public static BaseReturn uploadHealthdata(UploadHealthdataPost post) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadHealthdata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This has the same throws clause as uploadHealthdata. The caller gets back only the
     * BaseReturn built from "result", or null.
     */
    public static BaseReturn modifyHealthdata(ModifyHealthdataPost post) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcModifyHealthdata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn deleteHealthRecorddata(DeleteHealthRecorddataPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteHealthRecorddata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }


    /**
     * This accepts any BasePost, so nothing here checks which parameters the endpoint needs. The
     * caller must fill them, and a wrong set shows up only as a reply that fails to parse or as
     * null.
     */
    public static GetLastestVisitReminderReturn hcGetLatestVisitReminders(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetLatestVisitReminders", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, GetLastestVisitReminderReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This pairs with hcGetLatestVisitReminders through the same BasePost type. Its reply is read
     * from "result" into BaseReturn, unlike the family-circle calls below.
     */
    public static BaseReturn hcupdateLatestVisitReminders(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcupdateLatestVisitReminders", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The reply is parsed from the top level into BaseReturn. A body wrapped in "result" would
     * leave the top-level fields unset instead of raising an error.
     */
    public static BaseReturn hcCreatefamilycircle(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCreatefamilycircle", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                // From here on, the whole body goes to parseJsonWithoutResult, so the model class
                // must match the top-level reply. The methods above match only the "result"
                // object. Moving an endpoint between the two groups changes which fields get
                // filled.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The top-level body maps onto CaringhomepageReturn. A reply that is valid JSON but has other
     * keys yields a model with unset fields, not null.
     */
    public static CaringhomepageReturn hcCaringhomepage(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCaringhomepage", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), CaringhomepageReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static SearchFamilyMemberReturn hcSearchfamilymembers(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSearchfamilymembers", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), SearchFamilyMemberReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static ShareFamilyReturn hcGeneratefamilycirclesharelink(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGeneratefamilycirclesharelink", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), ShareFamilyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcModifyfamilycirclename(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcModifyfamilycirclename", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcManagefamilycirclemembers(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcManagefamilycirclemembers", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcFamilycircleinvitationprocessing(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilycircleinvitationprocessing", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcCommunityinvited(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCommunityinvited", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The model class name starts in lower case and is used as it stands. The whole body is parsed
     * into it.
     */
    public static belongfamilycirclememberReturn hcifbelongfamilycirclemember(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcifbelongfamilycirclemember", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), belongfamilycirclememberReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The invitations reply is parsed from the top level. An empty or malformed body is caught and
     * becomes null.
     */
    public static GetfamilycircleinvitationsReturn hcGetfamilycircleinvitations(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetfamilycircleinvitations", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetfamilycircleinvitationsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static DiyFamilyDataBean hcDiyFamilyDataBean(BasePost post) {
        // This path and the two after it sit under "model/api/" rather than the "api/" used
        // elsewhere. No slash is added between the base and the path, so HttpConfig.BASE_URL must
        // end with one.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcGetsFamilyCircleMemberRangeValue", null, post.getParams());
        // With no braces, the try statement is the whole body of the if. A line inserted between
        // them would become the if body, and the try would then run even when the response is null
        // or unsuccessful.
        if (response != null && response.isSuccessful())
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), DiyFamilyDataBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        return null;
    }

    public static BaseReturn hcSaveDiyFamilyData(BasePost post) {
        // This has the same brace-less shape and "model/api/" prefix as hcDiyFamilyDataBean. Keep
        // the try as the single statement of the if.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcsetsFamilyCircleMemberRangeValue", null, post.getParams());
        if (response != null && response.isSuccessful())
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        return null;
    }

    public static BaseReturn hcResetDiyFamilyData(BasePost post) {
        // This is the third call under "model/api/". It follows the same brace-less rule, and its
        // reply is parsed from the top level into BaseReturn.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcResetsFamilyCircleMemberRangeValue", null, post.getParams());
        if (response != null && response.isSuccessful())
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        return null;
    }

    /**
     * The count reply is parsed from the top level. A null here means the count is unknown, not
     * zero.
     */
    public static GetnumberofunreadmessagesReturn hcGetnumberofunreadmessages(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetnumberofunreadmessages", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetnumberofunreadmessagesReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcDeletemessagenotification(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeletemessagenotification", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcMessagenotificationflagread(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMessagenotificationflagread", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static GetpushinformationReturn hcGetpushinformation(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetpushinformation", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetpushinformationReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The list reply is parsed from the top level into FamilyMemberListReturn. A failed request
     * gives null rather than an empty list.
     */
    public static FamilyMemberListReturn getFamilylist(FamilylistPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilylist", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), FamilyMemberListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This posts an UpdateFamilylistgroupPost but reads the reply like the other whole-body calls,
     * into BaseReturn.
     */
    public static BaseReturn updateFamilylistgroup(UpdateFamilylistgroupPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdateFamilylistgroup", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The report is parsed from the top level into HealthreportReturn. Any failure, including a
     * non-2xx status, gives null.
     */
    public static HealthreportReturn getHealthreport(HealthreportPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcHealthreport", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), HealthreportReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The reply is parsed from the top level as a LoginReturn. The body must therefore carry the
     * fields LoginReturn maps.
     */
    public static LoginReturn getFamilyChange(FamilyChangePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilyChange", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), LoginReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;

    }

    /**
     * 更新家庭圈
     */
    public static BaseReturn hcUpdatefamily(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdatefamily", null, post.getParams());
        // A null Response or a non-2xx status skips parsing and returns null, and the body is
        // never read. An HTTP error looks the same to callers as a network failure.
        if (response != null && response.isSuccessful()) {
            try {
                // The whole body, outer fields included, is given to the parser. body().string()
                // reads and consumes the stream, so each response can be read only once.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        // null is the only failure signal. Callers must null-check, and only the log separates a
        // transport failure from a parse failure.
        return null;
    }

    /**
     * 管理家庭群组
     */
    public static BaseReturn manageFamilygroup(ManageFamilygroupPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcManageFamilygroup", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 家庭圈数据访问权限
     */
    public static BaseReturn hcFamilycircledataAccess(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilycircledataAccess", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                // Parse errors are only logged and never rethrown. The caller gets null and learns
                // the cause only from the log.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取家庭圈详情
     */
    public static DetailsofFamilycircleReturn hcDetailsofFamilycircle(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDetailsofFamilycircle", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), DetailsofFamilycircleReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    // 用户意见反馈
    public static BaseReturn uploadUserOpinion(UploadUserOpinionPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadUserOpinion", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn uploadFamilyGroup(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadfamilylistgroup", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static FamilyListReturn getFamilyListReturn(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilygroup", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), FamilyListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcUploadHealthPlanType(HcUploadHealthPlanTypePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadHealthPlanType", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HcGetHealthReportInfoReturn hcGetHealthReportInfo(HcGetHealthReportInfoPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthReportInfo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), HcGetHealthReportInfoReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HcUploadGlucoseDataReturn hcUploadGlucosedata(HcUploadGlucoseDataPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadGlucosedata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), HcUploadGlucoseDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Posts to hcSearchfamily. The whole body is parsed into SearchFamilyReturn, and null comes
     * back on any failure.
     */
    public static SearchFamilyReturn getSearchFriendList(
            SearchFamilyPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSearchfamily", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), SearchFamilyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcInviteyourfamily(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcInviteyourfamily", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn agreeAddfamily(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcAgreeAddfamily", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // The body is parsed as SearchFamilyReturn but returned under the declared
                // BaseReturn type. Callers must cast to reach fields that only SearchFamilyReturn
                // has.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), SearchFamilyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    // 获取PDCA健康计划列表
    public static HcGetPDCAHealthPlanlistReturn hcGetPDCAHealthPlanlist(HcGetPDCAHealthPlanlistPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetPDCAHealthPlanlist", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // Only the "result" object is passed to parseJson, and the outer fields are
                // dropped. If the body is not JSON, or has no "result" object, the parse throws.
                // The exception is caught and the method returns null.
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetPDCAHealthPlanlistReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The reply is unwrapped from "result" before spaces are removed. This differs from
     * hcGetHealthPlanFoodGoal, which strips the raw body.
     */
    public static HcGetHealthPlanGoalReturn hcGetHealthPlanGoal(HcGetHealthPlanGoalPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanGoal", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String result = jsonObject.getJSONObject("result").toString();
                // Spaces are removed after "result" is taken out, so the outer fields keep theirs.
                // The result's own text values lose all spaces.
                return JsonUtil.parseJson(result.replaceAll(" ",""),HcGetHealthPlanGoalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The reply is unwrapped from "result", and its labels are rewritten to the units stored for
     * the current user.
     */
    public static HcGetHealthPlanGoalNewReturn hcGetHealthPlanGoalNew(HcGetHealthPlanGoalPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanGoalNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Both units are read from the current user on every call. A change to the unit
                // settings only affects the next fetch, not objects that were already returned.
                int pressureUnit = User.getInstance().getPressureUnit();
                int glucoseUnit = User.getInstance().getGlucoseUnit();

                // Rewrite unit labels in the result to match the user's chosen units
                if (pressureUnit == 0) {
                    // glucoseUnit 0 gives mg/dL labels, and any other value gives mmol/L. In the
                    // same way, pressureUnit 0 gives mmHg and any other value gives kPa. Only the
                    // label text is swapped, never the numbers: with pressureUnit 1, "130 mmHg"
                    // arrives as "130kPa".
                    if (glucoseUnit == 0) {

                        // org.json's toString() writes "/" as "\/", so the glucose patterns must
                        // include that backslash. A pattern of plain "mmol/L" would never match
                        // here. Spaces are removed before the swaps, so "mmol \/L" also matches.
                        // The space removal also applies to every key and text value in the
                        // result.
                        String result = jsonObject.getJSONObject("result").toString()
                                .replace(" ","").replace("kPa","mmHg").replace("mmol\\/L","mg\\/dL");
                        return JsonUtil.parseJson(result, HcGetHealthPlanGoalNewReturn.class);
                    }else {
                        String result = jsonObject.getJSONObject("result").toString()
                                .replace(" ","").replace("kPa","mmHg").replace("mg\\/dL","mmol\\/L");
                        return JsonUtil.parseJson(result, HcGetHealthPlanGoalNewReturn.class);
                    }
                }else {
                    if (glucoseUnit == 0) {

                        String result = jsonObject.getJSONObject("result").toString()
                                .replace(" ","").replace("mmHg","kPa").replace("mmol\\/L","mg\\/dL");
                        return JsonUtil.parseJson(result, HcGetHealthPlanGoalNewReturn.class);
                    }else {
                        String result = jsonObject.getJSONObject("result").toString()
                                .replace(" ","").replace("mmHg","kPa").replace("mg\\/dL","mmol\\/L");
                        return JsonUtil.parseJson(result, HcGetHealthPlanGoalNewReturn.class);
                    }
                }
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HcCreatePDCAHealthPlanReturn hcCreatePDCAHealthPlan(HcCreatePDCAHealthPlanPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCreatePDCAHealthPlan", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcCreatePDCAHealthPlanReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same post and return types as hcCreatePDCAHealthPlan, with the same "result" unwrapping.
     * Only the path differs.
     */
    public static HcCreatePDCAHealthPlanReturn hcCreatePDCAHealthPlanNew(HcCreatePDCAHealthPlanPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCreatePDCAHealthPlanNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcCreatePDCAHealthPlanReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The "result" object is unwrapped before parsing. A reply whose "result" is null or an array
     * also ends in null.
     */
    public static HcGetHealthPlanExecuteStatusReturn hcGetHealthPlanExecuteStatus(HcGetHealthPlanExecuteStatusPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanExecuteStatus", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanExecuteStatusReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Uses the same post type as hcGetHealthPlanExecuteStatus. Only the path and the parsed type
     * differ, so one post object can feed both calls.
     */
    public static HcGetHealthPlanDailyExecuteStatusReturn hcGetHealthPlanDailyExecuteStatus(HcGetHealthPlanExecuteStatusPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanDailyExecuteStatus", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanDailyExecuteStatusReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    // 获取健康计划饮食目标
    public static HcGetHealthPlanFoodGoalReturn hcGetHealthPlanFoodGoal(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanFoodGoalNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // Every space in the raw body is removed before parsing, including spaces in keys
                // and text values: "brown rice" becomes "brownrice". replaceAll takes a regex, but
                // " " only matches the space character, so tabs and newlines stay. This reply is
                // parsed whole and not unwrapped from "result".
                String result = response.body().string().replaceAll(" ","");
                return JsonUtil.parseJsonWithoutResult(result,HcGetHealthPlanFoodGoalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcSetHealthPlanFoodGoal(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSetHealthPlanFoodGoalNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Only the "result" object is parsed, so any outer fields of the reply are not available to
     * callers.
     */
    public static GetVersionUpdateReturn hcGetVersionUpdate(GetVersionUpdatePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetVersionUpdate", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),GetVersionUpdateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static GetMedicalNounsExplainReturn getMedicalNounsExplain(GetMedicalNounsExplainPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/getMedicalNounsExplain", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetMedicalNounsExplainReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static GetHealthChecksReportReturn getHealthChecksReport(GetHealthChecksReportPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthChecksReport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetHealthChecksReportReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn deleteHealthChecksReport(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteHealthChecksReport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn editHealthChecksReport(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcEditHealthChecksReport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The whole body is parsed into CreateReportReturn. A failed upload or an unreadable reply
     * both give null.
     */
    public static CreateReportReturn hcUploadhealthreport(BasePost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadhealthreport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),CreateReportReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static ReportDetailsReturn hcgethealthreportdetail(BasePost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgethealthreportdetail", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),ReportDetailsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcSendHealthReport(BasePost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSendHealthReport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The reply is unwrapped from "result". A missing or non-object "result" returns null.
     */
    public static HcGetHealthPlanCompletiostageNewReturn hcGetHealthPlanCompletiostageNew(HcGetHealthPlanCompletiostageNewPost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanCompletiostageNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanCompletiostageNewReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The reply is unwrapped from "result". A missing or non-object "result" returns null.
     */
    public static HcGetHealthPlanCompletioDayReturn hcGetHealthPlanCompletioDay(HcGetHealthPlanCompletioDayPost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanCompletioDay", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanCompletioDayReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * This belongs to the first group of calls, which map only the top-level "result" object. The
     * group starting at getAbnormalDataRemind maps the whole body instead. Moving a call from one
     * style to the other changes which JSON level its model is read from.
     */
    public static DailyDetailReturn hcGetHealthPlanCompletioDayNew(HcGetHealthPlanCompletioDayPost post)
    {
        DailyDetailReturn returnClass=null;
        // The path is appended to BASE_URL exactly as written. The request waits for a completed
        // Response before the method can go on.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetHealthPlanCompletioDayNew", null, post.getParams());
        // isSuccessful() is true only for 2xx codes. A 4xx or 5xx reply is never parsed, even when
        // its body holds JSON.
        if (response != null&&response.isSuccessful()) {
            try {
                // string() reads the whole body in one go, and an OkHttp body cannot be read a
                // second time. A body that is not a JSON object throws here and ends in a null
                // return.
                JSONObject jsonObject=new JSONObject(response.body().string());
                // getJSONObject throws if "result" is missing, null or not an object. Such a reply
                // gives null rather than an empty model.
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),DailyDetailReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    /**
     * 查看健康计划
     */
    public static HcGetHealthPlanEverystageOfimplementationReturn hcGetHealthPlanEverystageOfimplementation(HcGetHealthPlanEverystageOfimplementationPost post)
    {
        // This uses the same post and return types as hcGetthehealthplanphaseimplementation, but a
        // different endpoint. Both unwrap "result" into the same model class, so a change to that
        // class affects both calls.
        HcGetHealthPlanEverystageOfimplementationReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetHealthPlanEverystageOfimplementation", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanEverystageOfimplementationReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    /**
     * 根据计划id查询健康计划
     */
    public static HcGetHealthPlanEverystageOfimplementationReturn hcGetthehealthplanphaseimplementation(HcGetHealthPlanEverystageOfimplementationPost post)
    {
        // This differs from hcGetHealthPlanEverystageOfimplementation only in the endpoint path.
        // Parameters and parsing are identical.
        HcGetHealthPlanEverystageOfimplementationReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetthehealthplanphaseimplementation", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanEverystageOfimplementationReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static StageDayListReturn hcgetmonthlydetailsofthehealthplanphase(BasePost post)
    {
        StageDayListReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetmonthlydetailsofthehealthplanphase", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),StageDayListReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static GetMainAbnormalDataRemindReturn getMainAbnormalDataRemind(GetMainAbnormalDataRemindPost post)
    {
        // This maps the "result" object into GetMainAbnormalDataRemindReturn.
        // getAbnormalDataRemind and getAbnormalDataRemindNew map the whole body into the same
        // class, so edits to that class have to fit both JSON shapes.
        GetMainAbnormalDataRemindReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getMainAbnormalDataRemind", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),GetMainAbnormalDataRemindReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static EmailoperationReturn hcEmailoperation(EmailoperationPost post)
    {
        EmailoperationReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcEmailoperation", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),EmailoperationReturn.class);
            } catch (Exception e)
            {
                // Unlike every other call here, a failure is printed through printStackTrace
                // instead of Log.e under the "exception" tag. It will not appear alongside the
                // other logged failures.
                e.printStackTrace();
            }
        }
        return returnClass;
    }
    public static BaseReturn hcUploadBodyfatdata(HcUploadBodyfatdataPost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadBodyfatdata", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static HcGetEquipmentListReturn hcGetEquipmentList(HcGetEquipmentListPost post)
    {
        HcGetEquipmentListReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetEquipmentList", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetEquipmentListReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    /**
     * From here on the whole response body goes to parseJsonWithoutResult with no "result"
     * unwrapping. The model classes must match the top level of the reply.
     */
    public static GetMainAbnormalDataRemindReturn getAbnormalDataRemind(BasePost post)
    {
        GetMainAbnormalDataRemindReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getAbnormalDataRemind", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                // parseJsonWithoutResult receives the raw body text. Any exception it throws is
                // caught below and turns into a null return.
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),GetMainAbnormalDataRemindReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static GetMainAbnormalDataRemindReturn getAbnormalDataRemindNew(BasePost post)
    {
        GetMainAbnormalDataRemindReturn returnClass=null;
        // This uses the same post type, return type and parsing as getAbnormalDataRemind. Only the
        // endpoint differs.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getAbnormalDataRemindNew", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),GetMainAbnormalDataRemindReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static HcSetthedietChangeReturn hcSetthedietChange(HcSetthedietChangePost post)
    {
        HcSetthedietChangeReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSetthedietChange", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),HcSetthedietChangeReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static HcDataprintReturn hcDataprint(BasePost post)
    {
        HcDataprintReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcDataprint", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),HcDataprintReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    /**
     * The caller's path is appended to BASE_URL as given, so it must carry any "api/" prefix
     * itself. No parameters are sent, because both the second and third arguments are null. The
     * reply is read with the same HcDataprintReturn model as hcDataprint.
     */
    public static HcDataprintReturn hcGetPDFAddress(String path)
    {
        HcDataprintReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+path, null, null);
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),HcDataprintReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static UploadNaireReturn hcuploadNephropathyAssessment(UploadNairePost post)
    {
        UploadNaireReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcuploadNephropathyAssessment", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), UploadNaireReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static GetHistoryNaireReturn hcgethistoryQuestionnaire(BasePost post)
    {
        GetHistoryNaireReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgethistoryQuestionnaire", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), GetHistoryNaireReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static UploadNaireReturn hcgetKidneyQuestionnaireAssessDetails(BasePost post)
    {
        UploadNaireReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetKidneyQuestionnaireAssessDetails", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), UploadNaireReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static NaireUserDataReturn hcgetuserNewinformation(BasePost post)
    {
        NaireUserDataReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetuserNewinformation", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), NaireUserDataReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn hcdeletehistoryQuestionnaire(BasePost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcdeletehistoryQuestionnaire", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcGetJoinedGroupNamesReturn getJoinedGroupNames(BasePost post)
    {
        HcGetJoinedGroupNamesReturn returnClass=null;
        // The endpoint name differs from the method name: this call reaches hcgetJoinSocietyName.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetJoinSocietyName", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcGetJoinedGroupNamesReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static GcGetHealthPlanDailyExecuteStatusNewReturn hcGetHealthPlanDailyExecuteStatusNew(GcGetHealthPlanDailyExecuteStatusNewPost post)
    {
        GcGetHealthPlanDailyExecuteStatusNewReturn returnClass=null;
        // The endpoint path ends in "Now" while the method and its types end in "New". Search for
        // the path, not the method name, when tracing this call on the server side.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetHealthPlanDailyExecuteStatusNow", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), GcGetHealthPlanDailyExecuteStatusNewReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    /**
     * This takes the same post type as hcGetHealthPlanDailyExecuteStatusNew, so both requests
     * carry the same parameter set.
     */
    public static GetHealthPlanTodyipeenttionReturn hcGetHealthPlanTodyipeenttion(GcGetHealthPlanDailyExecuteStatusNewPost post)
    {
        GetHealthPlanTodyipeenttionReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetHealthPlanTodyipeenttion", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), GetHealthPlanTodyipeenttionReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcgetnewlyCreatedlistReturn hcgetnewlyCreatedlist(HcgetnewlyCreatedlistPost post)
    {
        HcgetnewlyCreatedlistReturn returnClass=null;
        // hcGetXinChuangList posts to this same endpoint with a different post and return type.
        // One server reply is mapped into two unrelated models.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetnewlyCreatedlist", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcgetnewlyCreatedlistReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static CheckPlanStateReturn HcCheckPlanState(CheckPlanStatePost post)
    {
        CheckPlanStateReturn returnClass=null;
        // Paths from here to UploadHomeModularity begin with "/" while the others do not. Nothing
        // normalises the join, so the final URL depends on whether BASE_URL ends with a slash.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcgetIsThereAplan", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),CheckPlanStateReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn HcSetPlanState(ChangePlanStatePost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcsetHealthPlanStatus", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcHealthPlanListNewReturn hcGetPlanListNew(HcGetPlanListNewPost post)
    {
        HcHealthPlanListNewReturn returnClass=null;
        // The endpoint is hcGetHealthPlanlistNew, and its reply is read as
        // HcHealthPlanListNewReturn.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcGetHealthPlanlistNew", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcHealthPlanListNewReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn hcGetXinChuangApply(XinChuangApplyPost post)
    {
        BaseReturn returnClass=null;
        // The server's reply to hcApplyNewProject is read only as BaseReturn, so fields beyond
        // that class are dropped.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "/api/hcApplyNewProject", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                returnClass = JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }

        return returnClass;
    }

    public static XinChuangListReturn hcGetXinChuangList(XinChuangListPost post)
    {
        XinChuangListReturn returnClass=null;
        // This is the same endpoint as hcgetnewlyCreatedlist, read here as XinChuangListReturn. A
        // change in that reply affects both methods.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcgetnewlyCreatedlist", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), XinChuangListReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcSetthedietChangeNewReturn hcSetthedietChangeNew(HcSetthedietChangeNewPost post)
    {
        HcSetthedietChangeNewReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcSetthedietChangeNew", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcSetthedietChangeNewReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn hcUploadHealthplanfordailyexecution(BasePost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcUploadHealthplanfordailyexecution", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn hcuploadHealthPlanCompletioDay(BasePost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcuploadHealthPlanCompletioDay", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcGetMaindataNewReturn hcGetMaindataNew(HcGetMaindataNewPost post)
    {
        HcGetMaindataNewReturn returnClass=null;
        // The endpoint carries the suffix "NewOne", which the method name does not.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcGetMaindataNewOne", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcGetMaindataNewReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn UploadHomeModularity(UploadHomeModularityPost post)
    {
        BaseReturn returnClass=null;
        // The endpoint is UploadHomeModularitynew, not the method name.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/UploadHomeModularitynew", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    /**
     * The throws clause makes every caller handle Exception. Parse failures are still caught
     * inside and returned as null, so only what getParams() or OkHttpHelper.post throws can reach
     * the caller.
     */
    public static DailyreminderReturn hcGetDailyreminder(BasePost post) throws IOException ,Exception{
        DailyreminderReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcGetDailyreminder", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), DailyreminderReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }


    public static GetSportDailyDataReturn getSportDailyData(BasePost post)
    {
        GetSportDailyDataReturn returnClass=null;
        // This path has no leading slash again, and the endpoint name, hcGetdailyexercisedata,
        // differs from the method name.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdailyexercisedata", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), GetSportDailyDataReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    /**
     * 上传服务类型
     * @param post
     */
    public static BaseReturn Uploadservicetypes(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/Uploadservicetypes", null, post.getParams());
        // OkHttp's isSuccessful is true only for codes 200 to 299. Error bodies are never parsed,
        // so a server error looks to the caller the same as a network failure: a null result.
        if (response != null && response.isSuccessful()) {
            try {
                // A response body can be consumed only once, so the string is passed straight to
                // the parser and not read again.
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                // The exception is logged and dropped. Control falls through to the null return
                // below.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取尿酸最新记录
     * @param post
     */
    public static UricAcidReturn getUricAcidData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGeturicaciddatatwo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                UricAcidReturn uricAcidReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), UricAcidReturn.class);
                return uricAcidReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取尿酸表格式
     * @param post
     */
    public static UricAcidTrendReturn getUricAcidTrendData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGeturicacidTrenddatatwo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                UricAcidTrendReturn uricAcidTrendReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), UricAcidTrendReturn.class);
                return uricAcidTrendReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取尿酸分布式数据
     * @param post
     */
    public static UricAcidDistributedReturn getUricAcidDistributedData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGeturicacidDistributeddata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                UricAcidDistributedReturn uricAcidDistributedReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), UricAcidDistributedReturn.class);
                return uricAcidDistributedReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 上传身体脂肪数据
     * @param post
     */
    public static HcUploadfatdataReturn hcUploadfatdata(HcUploadfatdataPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcUploadfatdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HcUploadfatdataReturn hcUploadfatdataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), HcUploadfatdataReturn.class);
                return hcUploadfatdataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 上传尿酸数据
     * @param post
     */
    public static HcUploadUricAcidDataReturn hcUploadUricAcidData(HcUploadUricAcidDataPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcUploaduricaciddata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // This local has the same name as its type. HcUploadUricAcidDataReturn.class still
                // names the type, because a class literal only accepts a type. Any other use of
                // that simple name inside this block refers to the variable.
                HcUploadUricAcidDataReturn HcUploadUricAcidDataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), HcUploadUricAcidDataReturn.class);
                return HcUploadUricAcidDataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取当天喝水统计
     * @param post
     */
    public static DailyWaterReturn getDailyWaterData(BasePost post) {

       Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetdailywaterdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                DailyWaterReturn dailyWaterReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), DailyWaterReturn.class);
                return dailyWaterReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取七天喝水统计
     * @param post
     */
    public static SevenDayWaterReturn getSevenDayWaterData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetsevendaywaterdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                SevenDayWaterReturn sevenDayWaterReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), SevenDayWaterReturn.class);
                return sevenDayWaterReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取城市天气
     * @param post
     */
    public static GetcityWeatherReturn getcityWeather(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetcityWeather", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetcityWeatherReturn getcityWeatherReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetcityWeatherReturn.class);
                return getcityWeatherReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取台灣得城市天气
     * @param post
     */
    public static BaseReturn getTwCityWeather(BasePost post,String url) {
        // Unlike the other methods, the caller passes the complete URL, and HttpConfig.BASE_URL is
        // not prepended.
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取当天喝水数据
     * @param post
     */
    public static GetDrinkWaterDataReturn getDrinkWaterLatestData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetwaterdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetDrinkWaterDataReturn getDrinkWaterDataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetDrinkWaterDataReturn.class);
                return getDrinkWaterDataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }



    /**
     * 获取喝水数据表格式
     * @param post
     */
    public static GetDrinkWaterTrendDataReturn getDrinkWaterTrendData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetwaterTrenddatatwo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetDrinkWaterTrendDataReturn getGetWaterTrendDataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetDrinkWaterTrendDataReturn.class);
                return getGetWaterTrendDataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }



    /**
     * 获取喝水数据分布式表格式
     * @param post
     */
    public static GetDrinkWaterDistributedDataReturn getDrinkWaterDistributedData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetwaterDistributeddata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetDrinkWaterDistributedDataReturn getDrinkWaterDistributedData = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetDrinkWaterDistributedDataReturn.class);
                return getDrinkWaterDistributedData;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 创建提醒
     * @param post
     */
    public static BaseReturn hcSetReminder(HcSetReminderPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcSetReminder", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取提醒列表
     * @param post
     */
   public static RemindListReturn hcGetRemindlist(HcGetPlanListNewPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetRemindlist", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                RemindListReturn remindListReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), RemindListReturn.class);
                return remindListReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 修改提醒
     * @param post
     */
    public static BaseReturn hcUpdateReminder(HcUpdateReminder post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcUpdateReminder", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 删除提醒
     * @param post
     */
    public static BaseReturn hcDeleteReminder(HcDeleteReminder post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcDeleteReminder", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 幵關提醒
     * @param post
     */
    public static BaseReturn hcopenOrcloseReminder(HcopenOrcloseReminder post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcopenOrcloseReminder", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 获取服务类型
     * @param post
     */
    public static GetservicetypesReturn Getservicetypes(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/Getservicetypes", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetservicetypesReturn getservicetypesReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetservicetypesReturn.class);
                return getservicetypesReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取用户周运动数据
     * @param post
     */
    public static GetSportWeekDataReturn getSportWeekData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetsportdataofweek", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetSportWeekDataReturn getSportWeekDataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetSportWeekDataReturn.class);
                return getSportWeekDataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取小卡兴趣爱好列表
     * @param post
     */
    public static hcGetbasedataofinterestReturn getbasedataofinterest(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetbasedataofinterest", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // As in hcUploadUricAcidData, the local shares its type's name. The class literal
                // still resolves to the type.
                hcGetbasedataofinterestReturn hcGetbasedataofinterestReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), hcGetbasedataofinterestReturn.class);
                return hcGetbasedataofinterestReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取小卡兴趣爱好专题子集列表
     * @param post
     */
    public static hcGetInterestingRankingdataReturn getInterestingRankingdata(hcGetInterestingRankingdataPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetInterestingRankingdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                hcGetInterestingRankingdataReturn hcGetInterestingRankingdataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), hcGetInterestingRankingdataReturn.class);
                return hcGetInterestingRankingdataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取健康资讯大分类列表
     * @param post
     */
    public static HealthInformationListReturn getHealthInformationclass(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcgethealthInformationclass", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HealthInformationListReturn healthInformationListReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), HealthInformationListReturn.class);
                return healthInformationListReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取健康资讯列表
     * @param post
     */
    public static HeathContentReturn getHealthInformationlist(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcgethealthInformationlist", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HeathContentReturn heathContentReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), HeathContentReturn.class);
                return heathContentReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /***
     * 健康資訊文章讚
     * @param post
     */
   public static BaseReturn hcThumbshealthInformation(hcThumbshealthInformationPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcThumbshealthInformation", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /***
     * 取得健康資訊評論列表
     * @param post
     */
    public static GetSocietyAppraiseListReturn hcgethealthInformationevaluationList(hcgethealthInformationevaluationListPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcgethealthInformationevaluationList", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetSocietyAppraiseListReturn getSocietyAppraiseListReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetSocietyAppraiseListReturn.class);
                return getSocietyAppraiseListReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /***
     * 健康資訊留言
     * @param post
     */
    public static BaseReturn hcMessagehealthInformation(hcgethealthInformationevaluationListPost post) {

        // This call takes the same post type as hcgethealthInformationevaluationList, so it sends
        // whatever params that class's getParams builds.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcMessagehealthInformation", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /***
     * 健康資訊留言讚
     * @param post
     */
    public static BaseReturn hcThumbshealthInformationappraise(hcThumbshealthInformationappraisePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcThumbshealthInformationappraise", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 社區建康資訊回覆
     * @param post
     */
    public static BaseReturn hcCommentOrReplyhealthInformation(CommentOrReplyInfoAppraisePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcCommentOrReplyhealthInformation", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 取得健康資訊評論詳細內容
     * @param post
     */
    public static GetSocietyAppraiseDetailReturn hcgethealthInformationevaluationDetail(GetInfoAppraiseDetailPost post) {

        // The detail, article detail and share calls all take GetInfoAppraiseDetailPost. A change
        // to that class's params affects all three endpoints.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                 + "api/hcgethealthInformationevaluationDetail", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetSocietyAppraiseDetailReturn getSocietyAppraiseDetailReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetSocietyAppraiseDetailReturn.class);
                return getSocietyAppraiseDetailReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 健康資訊導讀
     * @param post
     */
    public static GetInfoDetailReturn hcgethealthInformationdetail(GetInfoAppraiseDetailPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcgethealthInformationdetail", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetInfoDetailReturn getInfoDetailReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetInfoDetailReturn.class);
                return getInfoDetailReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 健康資訊分享追蹤
     * @param post
     */
    public static BaseReturn hcsharehealthInformation(GetInfoAppraiseDetailPost post) {

        // The reply is parsed only as BaseReturn. The caller receives no share-specific fields
        // from it.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcsharehealthInformation", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    //get planto list
    public static PlantoRemindReturn hcGetPlantoRemind(BasePost post) {
        // Returns the plan list as parsed when it holds plan entries. Otherwise it sends the same
        // request a second time and repackages that reply as a single daily reminder group. The
        // result is null when the first reply is missing or not 2xx, or when anything in either
        // request throws.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetPlantoRemind", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // Built up front, but filled in and returned only on the fallback path below.
                PlantoRemindReturn plantoRemindList_return = new PlantoRemindReturn();
                // Every space in the body is removed before parsing, including spaces inside
                // string values. The second reply gets the same treatment.
                String json = response.body()
                        .string().replaceAll(" ","");
                PlantoRemindReturn plantoRemindReturn = JsonUtil.parseJsonWithoutResult(json.toString(), PlantoRemindReturn.class);
                // Only the exact string "true" counts as success. A null status throws here and
                // lands in the catch, so the method returns null.
                if (plantoRemindReturn.getStatus().equals("true")) {
                    // Plan entries are found by turning the parsed object back into JSON and
                    // searching that text for planId. Any key or value containing that text counts
                    // as a match.
                    String jsonString = JsonUtil.object2Json(plantoRemindReturn).toString();
                    if (jsonString.indexOf("planId") != -1) {

                        return plantoRemindReturn;
                    }
                    else {
                        // No plan entries: request again and read the reply as a daily reminder list
                        Response response_ = OkHttpHelper.post(HttpConfig.BASE_URL
                                + "api/hcGetPlantoRemind", null, post.getParams());
                        // The second reply's response and body are used without a null or status
                        // check. A null response or a body that fails to parse throws into the
                        // catch below, and the method returns null.
                        json = response_.body().string().replaceAll(" ","");
                        DailyreminderReturn dailyreminderReturn = JsonUtil.parseJsonWithoutResult(json, DailyreminderReturn.class);
                        // All clock items go into one wrapper entry. The fallback result's health
                        // plan list therefore always has exactly one element, even when the item
                        // list is empty or null.
                        List<totalNumberitems> clockList = dailyreminderReturn.getTotalNumberitems();
                        List<healthPlanRemindList> healthPlanRemindListlist = new ArrayList<healthPlanRemindList>();
                        healthPlanRemindList healthPlanRemindList = new healthPlanRemindList();
                        healthPlanRemindList.setTotalNumberitems(clockList);
                        healthPlanRemindListlist.add(healthPlanRemindList);
                        plantoRemindList_return.setHealthPlanList(healthPlanRemindListlist);
                        // Status, code and message are taken from the second reply, not from the
                        // first.
                        plantoRemindList_return.setStatus(dailyreminderReturn.getStatus());
                        plantoRemindList_return.setCode(dailyreminderReturn.getCode());
                        plantoRemindList_return.setMessage(dailyreminderReturn.getMessage());

                        return plantoRemindList_return;
                    }
                } else
                {
                    // A status other than "true" is returned as parsed, without the second
                    // request.
                    return plantoRemindReturn;
                }
            } catch (Exception e) {
                // Any exception from either request or either parse is logged and swallowed. The
                // method then returns null.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取邀请家人的详细信息
     * @param post
     */
    public static InviteFamilyDetailInfoReturn hcGetInviteFamilyDetailInfo(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetInviteFamilyDetailInfo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                InviteFamilyDetailInfoReturn inviteFamilyDetailInfoReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), InviteFamilyDetailInfoReturn.class);
                return inviteFamilyDetailInfoReturn;
            } catch (Exception e) {
                // This method logs through getThrowableDetail, while every other method in this
                // class uses getStackTraceString.
                Log.e("exception", Log.getThrowableDetail(e));
            }
        }
        return null;
    }
    /**
     * Parses the whole response body into the return object, without unwrapping a "result" field.
     * Returns null when there is no response, the HTTP status is not 2xx, or parsing throws, so
     * callers cannot tell these cases apart.
     */
    public static BaseReturn UploadHomeModularityclass(UploadHomeModularityclassPost basepost) {
        // OkHttpHelper.post hands back the Response itself rather than a callback, so this method
        // blocks the calling thread until a reply or a failure arrives.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/UploadHomeModularityclass", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // body().string() reads and consumes the body in one go; it cannot be read a
                // second time, so keep the text in a variable if it is needed again.
                BaseReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                // Only the stack trace is logged, and the caller gets null with no error detail.
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * mainthree
     * @param basepost
     * @return
     */
    public static HcGetMaindatatwoReturn hcGetMaindataThree(HcGetMaindatatwoPost basepost) {
        // This endpoint uses the "two" request and return models, so any change to the
        // HcGetMaindatatwo models also changes what this call sends and how its reply is parsed.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetMaindataThree", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HcGetMaindatatwoReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), HcGetMaindatatwoReturn.class);
                return rt;
            } catch (Exception e) {
                // Logs the short message under "devlog" as well as the full trace under
                // "exception".
                Log.e("devlog", ""+e.toString());
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Send email
     *
     * @param basepost basepost
     * @return
     */
    public static BaseReturn sendPDF2Email(BasePost basepost) {
        // The path is hcsendpdfUrlToEmail, not the method name. The string, not the method name,
        // decides which endpoint is called.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcsendpdfUrlToEmail", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Fetches url exactly as given, without HttpConfig.BASE_URL in front, so callers must pass a
     * full address. Returns true only once the stream has been written to filePath without an
     * IOException.
     */
    public static boolean downloadFile(String url, String filePath) {
        Response response = OkHttpHelper.get(url);
        if (response != null && response.isSuccessful()) {
            try {
                // byteStream() passes the body on as a stream instead of loading it into one
                // string, which suits large files.
                FileUtil.saveStream2File(response.body().byteStream(), filePath);
                return true;
            } catch (IOException e) {
                Log.e("exception", Log.getStackTraceString(e));
                return false;
            }
        } else {
            // A null response and a non-2xx status both give false, the same result as a failed
            // write.
            return false;
        }
    }

    /**
     * 判断这个手机号是否注册过了
     *
     * @param basepost
     * @return
     */
    public static BaseReturn CheckPhoneNumber(BasePost basepost) {
        // The whole body is parsed, so whatever the server puts at the top level decides the
        // BaseReturn fields.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCheckPhoneNumber", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;

        }
    }

    /**
     * 创建用户
     *
     * @param basepost
     * @return
     */
    public static CommunitycreateUserReturn CommunitycreateUser(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCommunitycreateUser", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                CommunitycreateUserReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), CommunitycreateUserReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * get the url of banner
     *
     * @param basepost
     * @return
     */
    public static AdImageArrayReturn hcGetthebannerAD(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetthebannerAD", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                AdImageArrayReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), AdImageArrayReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取服务未读计时标识
     *
     * @param basepost
     * @return
     */
    public static HcConcernisnotreadReturn hcConcernisnotread(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcConcernisnotread", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HcConcernisnotreadReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), HcConcernisnotreadReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取功能列表
     *
     * @param basepost
     * @return
     */
    public static GetFuncListReturn hcGetFuncList(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetFuncList", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetFuncListReturn rt = JsonUtil.parseJsonWithoutResult(response.body().string(), GetFuncListReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 请求评价获取评价列表
     *
     * @param basepost
     * @return
     */
    public static GetservicePlanEvaluationListReturn hcGetservicePlanEvaluationList(BasePost basepost) {
        // From here on, the methods parse only the object under "result". If the reply has no
        // "result", or has a non-object value there, getJSONObject throws a JSONException, and the
        // catch turns that into null.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetservicePlanEvaluationList", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                // parseJson never sees the fields outside "result", so any top-level values in the
                // reply are dropped.
                GetservicePlanEvaluationListReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), GetservicePlanEvaluationListReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null on a missing response, a non-2xx status, or a reply without a "result" object.
     */
    public static BaseReturn hcapplicationUrges(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcapplicationUrges", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                // BaseReturn is filled from the "result" object here, while the methods above fill
                // it from the whole body. The same class therefore holds fields from different
                // levels depending on the endpoint.
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 上传检测报告
     *
     * @param basepost
     * @return
     */
    public static BaseReturn hcSendHealthChecksReport(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSendHealthChecksReport", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 用药信息上传接口
     *
     * @param basepost
     * @return
     */
    public static BaseReturn hcUploadPrescriptionInformation(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadPrescriptionInformation", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用药问卷列表
     *
     * @param basepost
     * @return
     */
    public static HcGetPrescriptionquestionnaireListReturn hcGetPrescriptionquestionnaireList(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetPrescriptionquestionnaireList", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                HcGetPrescriptionquestionnaireListReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), HcGetPrescriptionquestionnaireListReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取问卷详情列表
     *
     * @param basepost
     * @return
     */
    public static ObtainQuestionnaireDetailsReturn ObtainQuestionnaireDetails(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/ObtainQuestionnaireDetails", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                ObtainQuestionnaireDetailsReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), ObtainQuestionnaireDetailsReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 更新问卷
     *
     * @param basepost
     * @return
     */

    public static BaseReturn UpdateQuestionnaire(UpdateQuestionnairePost basepost) {
        // Takes an UpdateQuestionnairePost rather than a BasePost, but only its getParams() is
        // read.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/UpdateQuestionnaire", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用药统计
     *
     * @param basepost
     * @return
     */

    public static ObtainPrescriptionAnalysisReturn ObtainPrescriptionAnalysis(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/ObtainPrescriptionAnalysis", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                ObtainPrescriptionAnalysisReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), ObtainPrescriptionAnalysisReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用药详情
     *
     * @param basepost
     * @return
     */
    public static GetPrescriptionDetailReturn GetPrescriptionDetail(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/GetPrescriptionDetail", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                GetPrescriptionDetailReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), GetPrescriptionDetailReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 开启或关闭用药
     *
     * @param basepost
     * @return
     */
    public static BaseReturn Openprescription(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/Openprescription", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 周饮食详情
     *
     * @param detailWeekData
     * @return
     */
    public static DetailWeekDietReturn hcGetPrescriptionWeeklyDietDetails(DetailWeekData detailWeekData) {
        // Cancels by the same tag string that postTag attaches on the next line. The two strings
        // must stay identical for a later call of this method to reach a request it started
        // earlier.
        OkHttpHelper.cancelTag("hcGetprescriptionweeklydietdetails");
        // The tag is the endpoint path name, whose casing differs from the method name. Copy the
        // path string, not the method name, when changing either.
        Response response = OkHttpHelper.postTag(HttpConfig.BASE_URL + "api/hcGetprescriptionweeklydietdetails", null, detailWeekData.getParams(), "hcGetprescriptionweeklydietdetails");
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                DetailWeekDietReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), DetailWeekDietReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 周运动详情
     *
     * @param detailWeekData
     * @return
     */
    public static DetailWeekExerciseReturn hcGetDetailsPrescriptionWeekExercise(DetailWeekData detailWeekData) {
        // Same cancel-then-post order as the weekly diet call, but with its own tag, so exercise
        // and diet requests never cancel each other.
        OkHttpHelper.cancelTag("hcGetdetailsprescriptionweekexercise");
        Response response = OkHttpHelper.postTag(HttpConfig.BASE_URL + "api/hcGetdetailsprescriptionweekexercise", null, detailWeekData.getParams(), "hcGetdetailsprescriptionweekexercise");
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                DetailWeekExerciseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), DetailWeekExerciseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 周检测详情
     *
     * @param detailWeekData
     * @return
     */
    public static DetailWeekCheckReturn hcGetDetailSofPrescriptionWeekTest(DetailWeekData detailWeekData) {
        // This tag also belongs to this endpoint alone. Keep it distinct from the other weekly
        // detail tags, or one detail call will cancel another.
        OkHttpHelper.cancelTag("hcGetdetailsofprescriptionweektest");
        Response response = OkHttpHelper.postTag(HttpConfig.BASE_URL + "api/hcGetdetailsofprescriptionweektest", null, detailWeekData.getParams(), "hcGetdetailsofprescriptionweektest");
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                DetailWeekCheckReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), DetailWeekCheckReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 健康方案周提醒接口
     *
     * @param basepost
     * @return
     */
    public static HealthPlanWeekAlertReturn hcHealthPlanWeekAlert(BasePost basepost) {
        // The path is written "hcHealthplanweekalert" while the method name is camel-cased. Keep
        // the string exactly as it is.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcHealthplanweekalert", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                HealthPlanWeekAlertReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), HealthPlanWeekAlertReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取健康方案/计划、用药信息
     *
     * @param basepost
     * @return
     */
    public static PlanChufangjianListReturn hcGetplanOrPrescriptionList(HcGetPlanListNewPost basepost) {
        // Takes an HcGetPlanListNewPost rather than a BasePost, and only its getParams() is used.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetplanOrPrescriptionList", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                PlanChufangjianListReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), PlanChufangjianListReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用药执行情况
     *
     * @param basepost
     * @return
     */
    public static hcGetPrescriptionexecutionstatusReturn hcGetPrescriptionexecutionstatus(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetPrescriptionexecutionstatus", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                hcGetPrescriptionexecutionstatusReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), hcGetPrescriptionexecutionstatusReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Like its neighbours, returns null on a missing response, a non-2xx status, or a reply
     * without a "result" object.
     */
    public static hcGetrecipesigningphaseReturn hcGetrecipesigningphase(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetrecipesigningphase", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                hcGetrecipesigningphaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), hcGetrecipesigningphaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 处方用药日概况
     *
     * @param basepost
     * @return
     */
    public static hcGetprescriptiondayoverviewReturn hcGetprescriptiondayoverview(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetprescriptiondayoverview", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                hcGetprescriptiondayoverviewReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), hcGetprescriptiondayoverviewReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 计划、处方每周概括
     *
     * @param basepost
     * @return
     */
    public static hcGetprescriptionweeklyoverviewReturn hcGetprescriptionweeklyoverview(BasePost basepost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetprescriptionweeklyoverview", null, basepost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                hcGetprescriptionweeklyoverviewReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), hcGetprescriptionweeklyoverviewReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取处方运动
     * @param basebody
     * @return
     */
    public static AddSportBean hcGetPrescriptionsports(BasePost basebody) {
        // The parameter is called basebody here but is used just like basepost elsewhere: only
        // getParams() is read.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetPrescriptionsports", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                AddSportBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), AddSportBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 自定义运动
     * @param basebody
     * @return
     */
    public static BaseReturn hcCustomsports(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCustomsports", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 查找食物
     * @param basebody
     * @return
     */
    public static PCFoodBean hcGetfoodanddrink(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetfoodanddrink", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                PCFoodBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), PCFoodBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 查询食物详情
     * @param basebody
     * @return
     */
    public static FoodDetailBean hcGetdetailsofthefoodanddrink(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetdetailsofthefoodanddrink", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                FoodDetailBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), FoodDetailBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取自定义食物
     * @param basebody
     * @return
     */
    public static CustomizemyfoodBean hcCustomizemyfood(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCustomizemyfood", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                CustomizemyfoodBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), CustomizemyfoodBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 收藏食物
     * @param basebody
     * @return
     */
    public static BaseReturn hcfoodCollection(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcfoodCollection", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                BaseReturn rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), BaseReturn.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 每日打卡情况
     * @param basebody
     * @return
     */
    public static CheckListBean hcGetprescriptionfordailycheck(BasePost basebody) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetprescriptionfordailycheck", null, basebody.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject object = new JSONObject(response.body().string());
                CheckListBean rt = JsonUtil.parseJson(object.getJSONObject("result").toString(), CheckListBean.class);
                return rt;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Every helper in this class has the same shape unless a comment says otherwise. It POSTs to
     * BASE_URL plus "api/<endpoint>" and treats only a 2xx reply as success. It then parses the
     * "result" object of the reply into the return type. The method returns only after
     * OkHttpHelper.post hands back a Response or null.
     */
    public static SportPageBean hcGetprescriptionfordailyexercise(BasePost basePost) {
        // basePost must not be null. getParams runs here, outside the try, so a null argument
        // throws a NullPointerException to the caller instead of yielding null.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetprescriptionfordailyexercise", null, basePost.getParams());
        // A null return covers several cases: no response, a non-2xx status, a body that is not
        // JSON, a missing or non-object "result", or a bean that fails to parse. Callers cannot
        // tell these apart and must null-check. isSuccessful is true only for codes 200 to 299, so
        // the body of a 401 or 500 is never read.
        if(response != null && response.isSuccessful()) {
            try {
                // body().string() reads the whole body into memory, and an OkHttp body can be
                // consumed only once. Keep the string if it is needed again.
                JSONObject data = new JSONObject(response.body().string());
                // getJSONObject throws when "result" is absent, JSON null or not an object, and
                // the catch below then turns that into a null return. For a body of
                // {"result":{"a":1}}, only {"a":1} goes on to the parser.
                data = data.getJSONObject("result");
                // toString re-serialises just the inner object, so the bean class must model the
                // fields of "result", not the outer envelope.
                return JsonUtil.parseJson(data.toString(),SportPageBean.class);
            } catch (Exception e) {
                // Failures are only logged here. Nothing is rethrown, and control falls through to
                // the null return.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape as above, parsing "result" into FoodPageBean.
     */
    public static FoodPageBean hcGetprescriptionfordailydiet(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetprescriptionfordailydiet", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FoodPageBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into LastMealBean.
     */
    public static LastMealBean hcGetlatestdietaryinformation(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetlatestdietaryinformation", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),LastMealBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static SportAndFoodEditBean hcGetdiarysportsordietscenarios(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdiarysportsordietscenarios", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),SportAndFoodEditBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcCommunityaccountgeneration(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCommunityaccountgeneration", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),SportAndFoodEditBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into RankRuleReturn.
     */
    public static RankRuleReturn hcGetcommunityrankingrules(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetcommunityrankingrules", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),RankRuleReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static AcquisitiondataAnalysisReturn hcAcquisitiondataAnalysis(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcAcquisitiondataAnalysis", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),AcquisitiondataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Accepting and refusing a family invitation hit different endpoints but share BaseReturn as
     * the reply type.
     */
    public static BaseReturn hcAgreejoinfamilyinvitations(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcAgreejoinfamilyinvitations", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into FamilyInvitations.
     */
    public static FamilyInvitations hcGetfamilyinvitations(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetfamilyinvitations", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FamilyInvitations.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcRefusedfamilyinvitations(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcRefusedfamilyinvitations", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into FamilyListReturn.
     */
    public static FamilyListReturn hcFamilygroup(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcFamilygroup", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FamilyListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into FamilyCreateReturn.
     */
    public static FamilyCreateReturn hcUploadfamilylistgroup(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadfamilylistgroup", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FamilyCreateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcFamilycirclesetting(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcFamilycirclesetting", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into Family7DayDataReturn.
     */
    public static Family7DayDataReturn hcFamilynearlysevendaysdata(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcFamilynearlysevendaysdata", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),Family7DayDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into FamilyShareReturn.
     */
    public static FamilyShareReturn hcGetfamilysharelink(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetfamilysharelink", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),FamilyShareReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static TokenRefreshReturn hcTokenRefresh(BasePost basePost) {
        // The server path is the lowercase "hctokenrefresh", not the method name. URL paths are
        // case-sensitive, so renaming either one must not change this string.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hctokenrefresh", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),TokenRefreshReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    public static BaseReturn hcSolutionpush(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSolutionpush", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * This endpoint and the C21 one below differ only in path and reply type. The request is a
     * plain BasePost for both.
     */
    public static GetdiaryofthedevicesyncReturn hcGetdiaryofthedevicesync(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdiaryofthedevicesync", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),GetdiaryofthedevicesyncReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static GetC21diaryofthedevicesyncReturn hcGetC21diaryofthedevicesync(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetC21diaryofthedevicesync", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),GetC21diaryofthedevicesyncReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The daily, latest and monthly ECG queries below all take a plain BasePost. They differ only
     * in path and reply bean.
     */
    public static Q21DailyDataBean hcGetdayecgdata(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdayecgdata", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),Q21DailyDataBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static LasteDataBean hcGetlatestecgdate(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetlatestecgdate", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),LasteDataBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static MonthDaysBean hcGetmonthlyecgdata(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetmonthlyecgdata", null, basePost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),MonthDaysBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Only getParams of the upload post is used. Whatever it returns is the entire request
     * payload.
     */
    public static BaseReturn hcUploadecgdata(HcUploadecgdataPost hcUploadecgdataPost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadecgdata", null, hcUploadecgdataPost.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * hcUploaddiaryecg and hcEditecgdiary take the same HcUploaddiaryecgPost and differ only in
     * the endpoint path. The post type decides the fields sent to both.
     */
    public static BaseReturn hcUploaddiaryecg(HcUploaddiaryecgPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploaddiaryecg", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcEditecgdiary(HcUploaddiaryecgPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcEditecgdiary", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into HcGetDiaryDetailofecgdiaryReturn.
     */
    public static HcGetDiaryDetailofecgdiaryReturn hcGetDiaryDetailofecgdiary(HcGetDiaryDetailofecgdiaryPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetDiaryDetailofecgdiary", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),HcGetDiaryDetailofecgdiaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into HcGetrawdataReturn.
     */
    public static HcGetrawdataReturn hcGetrawdata(HcGetrawdataPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetrawdata", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),HcGetrawdataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcecgfilehasbeenuploaded(HcecgfilehasbeenuploadedPost post) {
        // The server path is "hcMecgfilehasbeenuploaded", which differs from the method name. The
        // string here is what the server sees.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMecgfilehasbeenuploaded", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * This path has no "hc" prefix, unlike the others in this class. Only the "result" object is
     * parsed into GetservertimeReturn.
     */
    public static GetservertimeReturn getservertime(GetservertimePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getservertime", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),GetservertimeReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HcDeleteecgDiaryReturn hcDeleteecgDiary(DiaryPost post) {
        // The server path is "hcDeleteecgDiaryNew", not the method name. The request is a
        // DiaryPost rather than a BasePost.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcDeleteecgDiaryNew", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),HcDeleteecgDiaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same shape, parsing "result" into HcifbelongfamilycirclememberReturn.
     */
    public static HcifbelongfamilycirclememberReturn hcifbelongfamilycirclemember(HcifbelongfamilycirclememberPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcifbelongfamilycirclemember", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),HcifbelongfamilycirclememberReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * This method and hcSendecgtomailbox below are the only ones that skip the "result"
     * unwrapping.
     */
    public static EcgreportsentoutReturn hcEcgreportsentout(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcEcgreportsentout", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                // The whole body string goes to the parser, not just its "result" object. A reply
                // without "result" therefore does not fail here, and the bean class must model the
                // outer envelope.
                return JsonUtil.parseJsonWithoutResult(response.body().string(),EcgreportsentoutReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * Same as hcEcgreportsentout: the whole body goes to parseJsonWithoutResult and is parsed into
     * BaseReturn.
     */
    public static BaseReturn hcSendecgtomailbox(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSendecgtomailbox", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                // A body that is not valid for BaseReturn lands in the catch and yields null, the
                // same as a network failure.
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * The static and dynamic measurement-rate queries share this shape but parse into different
     * beans. Keep each path paired with its own reply class.
     */
    public static EcgStaticMeasurementRateReturn hcObtainecgstaticmeasurementrate(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcObtainecgstaticmeasurementrate", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),EcgStaticMeasurementRateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * Same shape, parsing "result" into EcgDynamicMeasurementRateReturn.
     */
    public static EcgDynamicMeasurementRateReturn hcObtainecgdynamicmeasurementrate(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcObtainecgdynamicmeasurementrate", null, post.getParams());
        if(response != null && response.isSuccessful()) {
            try {
                JSONObject data = new JSONObject(response.body().string());
                data = data.getJSONObject("result");
                return JsonUtil.parseJson(data.toString(),EcgDynamicMeasurementRateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Returns the "result" object of the reply as EcgStaticMeasurementResult. It returns null when
     * there is no response, the status is not 2xx, the body is not JSON, or "result" is missing or
     * is not an object. Every method in this class follows the same contract except
     * hcMGetinformationfamilymembersFromzhai, which parses the whole reply.
     */
    public static EcgStaticMeasurementResult hcObtainecgstaticmeasurementresult(
            BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcObtainecgstaticmeasurementresult";
        // OkHttpHelper.post hands back the Response itself, so this method waits for the reply. On
        // Android it must therefore run off the main thread.
        Response response = OkHttpHelper.post(url, null, object.getParams());
        // A null response and a non-2xx status both end in null. Callers cannot tell a network
        // failure from a server error.
        if (response != null && response.isSuccessful()) {
            try {
                // body().string() reads the whole body into memory, and OkHttp allows it only once
                // per response. A second read on the same response fails.
                JSONObject result = new JSONObject(response.body().string());
                // getJSONObject throws JSONException when "result" is absent or holds a non-object
                // value such as null or a string. The catch below turns that into a null return.
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), EcgStaticMeasurementResult.class);
            } catch (Exception e) {
                // Every exception is logged and swallowed here, including an IOException while
                // reading the body. The caller only ever sees null.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Same contract as above, but the "result" object is parsed as DynamicMeasurementResutReturn.
     */
    public static DynamicMeasurementResutReturn hcObtainecgdynamicmeasurementresult(
            BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcObtainecgdynamicmeasurementresult";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                                .toString(),
                        DynamicMeasurementResutReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same contract. The request takes its parameters from
     * HcGetlistofdevicessynchronizedPost.getParams().
     */
    public static HcGetlistofdevicessynchronizedReturn hcGetlistofdevicessynchronized(
            HcGetlistofdevicessynchronizedPost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcGetlistofdevicessynchronized";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        HcGetlistofdevicessynchronizedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same contract. The "result" object is parsed as BaseReturn, so only the fields of BaseReturn
     * are kept.
     */
    public static BaseReturn Uploadhomepagepanelmanagement(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/Uploadhomepagepanelmanagement";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HCGethomepaneldataReturn HCGethomepaneldata(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/Uploadhomepagepanelmanagement";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        HCGethomepaneldataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取小贴士
     *
     * @return
     */
    public static TipDataReturn getTipData(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/HCGettipdata";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        TipDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 删除自定义食物
     *
     * @return
     */
    public static BaseReturn hcRemovecustomfood(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcRemovecustomfood";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取自定义单位
     *
     * @return
     */
    public static CustomUnitsBean hcgetcustomfoodunit(BasePost object) {
        String url = HttpConfig.BASE_URL
                + "api/hcgetcustomfoodunit";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result").toString(),
                        CustomUnitsBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Takes an HCGethomepaneldataPost rather than a BasePost. Its request body is whatever that
     * class's getParams() builds.
     */
    public static HCGethomepaneldataReturn hCGethomepaneldata(
            HCGethomepaneldataPost object) {
        String url = HttpConfig.BASE_URL + "api/HCGethomepaneldata";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil
                        .parseJson(result.getJSONObject("result").toString(),
                                HCGethomepaneldataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 血压数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcThepressuredataAnalysis(BasePost post) {
        // The six analysis calls below differ only in endpoint path. Each parses "result" into the
        // shared DataAnalysisReturn, so a field added for one of them appears on all.
        String url = HttpConfig.BASE_URL + "api/hcThepressuredataAnalysis";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 血糖数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcAnalysisbloodglucosedata(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcAnalysisbloodglucosedata";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 胆固醇数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcAnalysisbloodlipiddata(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcAnalysisbloodlipiddata";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 理化数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcAnalysisofphysicaldata(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcAnalysisofphysicaldata";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 运动数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcMotiondataAnalysis(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcMotiondataAnalysis";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 饮水数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcDrinkingwaterdataAnalysis(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcDrinkingwaterdataAnalysis";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     *尿酸数据分析
     *
     * @return
     */
    public static DataAnalysisReturn hcUricaciddataAnalysis(BasePost post) {
        String url = HttpConfig.BASE_URL + "api/hcUricaciddataAnalysis";
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), DataAnalysisReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Like the other calls, but it also stores the raw reply text in EcgMainCacheUtil under the
     * current user's uid.
     */
    public static GetHomePageDataReturn hcMGetthehomepagedata(BasePost object) {
        String url = HttpConfig.BASE_URL + "api/hcMGetthehomepagedata";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // The body is kept as a string because the same text feeds both the cache and the
                // JSON parser. Calling body().string() a second time would fail.
                String style = response.body().string();
                // If the text is not valid JSON, this throws before the cache is written. The
                // previously cached text then stays in place.
                JSONObject result = new JSONObject(style);
                // The cache is written after the text parses as JSON but before "result" is looked
                // up. So a well-formed reply without a "result" object is still cached while the
                // method returns null. The uid is read when the reply arrives, not when the
                // request was sent. If the user changes while the call is in flight, the reply is
                // stored under the new uid.
                EcgMainCacheUtil.setEcgMainCache(style,
                        User.getInstance().getUid());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), GetHomePageDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same steps as hcMGetthehomepagedata. The raw reply goes through the same
     * EcgMainCacheUtil.setEcgMainCache call with the current uid.
     */
    public static GetHomePageRecordReturn hcGethomepageliferecord(BasePost object) {
        String url = HttpConfig.BASE_URL + "api/hcGethomepageliferecord";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // Read once into a string because both the cache and the parser need it.
                String style = response.body().string();
                JSONObject result = new JSONObject(style);
                // This runs before "result" is checked, just as in hcMGetthehomepagedata. A JSON
                // reply without "result" is cached and null is returned.
                EcgMainCacheUtil.setEcgMainCache(style,
                        User.getInstance().getUid());
                return JsonUtil.parseJson(result.getJSONObject("result")
                        .toString(), GetHomePageRecordReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Same contract. The upload's outcome is whatever HcMUploadecghealthlogReturn holds from
     * "result"; null means the outcome is unknown, not that the upload failed on the server.
     */
    public static HcMUploadecghealthlogReturn hcMUploadecghealthlog(
            HcMUploadecghealthlogPost object) {
        String url = HttpConfig.BASE_URL + "api/hcMUploadecghealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        HcMUploadecghealthlogReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Upload sphygmomanometer data
     *
     * @param object
     * @return
     */
    public static UploadJournalReturn hcMUploadbloodpressurehealthlog(
            BPJournalPost object) {
        // Same contract for the blood pressure upload. A null return does not show whether the
        // server stored the entry, because the request may have been sent before the read or the
        // parse failed.
        String url = HttpConfig.BASE_URL
                + "api/hcMUploadbloodpressurehealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Fetches a list of all sphygmomanometer data.
     *
     * @return
     */
    public static GetBPJournalListReturn hcMGetbloodpressurehealthlog(GetJournalListPost object) {
        // This changes the caller's post object, and it must stay before getParams() so the value
        // is part of the request body. Only this list call sets appFrom. The other journal list
        // calls send whatever the post already carries.
        object.setAppFrom(JumpData.appType);
        String url = HttpConfig.BASE_URL + "api/hcMGetbloodpressurehealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetBPJournalListReturn.class);

            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Gets a list of all glucometer data.
     *
     * @return
     */
    public static GetBGJournalListReturn hcMGetbloodsugarhealthlog(GetJournalListPost object) {
        // Unlike the blood pressure list, appFrom is not set here. The request uses the post
        // exactly as the caller filled it.
        String url = HttpConfig.BASE_URL + "api/hcMGetbloodsugarhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetBGJournalListReturn.class);

            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all the data for the ampoule cholesterol meter
     *
     * @return
     */
    public static GetBFJournalListReturn hcMGettotalcholesterolhealthlog(GetJournalListPost object) {
        // Same contract. The reply is parsed as GetBFJournalListReturn.
        String url = HttpConfig.BASE_URL
                + "api/hcMGettotalcholesterolhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetBFJournalListReturn.class);

            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all uric acid meter data
     *
     * @return
     */
    public static GetUAJournalListReturn hcMGeturicacidhealthlogs(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcMGeturicacidhealthlogs";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetUAJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all ECG data
     *
     * @return
     */
    public static GetECGJournalListReturn hcMGetecghealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcMGetecghealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetECGJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all somatosensory data
     *
     * @return
     */
    public static GetBCJournalListReturn hcGetconditionhealthlog(GetJournalListPost object) {
        // Same contract. The reply is parsed as GetBCJournalListReturn.
        String url = HttpConfig.BASE_URL + "api/hcGetconditionhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetBCJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all motor data
     *
     * @return
     */
    public static GetSportJournalListReturn hcGetsporthealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetsporthealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetSportJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * A list of all the dietary data
     *
     * @return
     */
    public static GetFoodJournalListReturn hcGetdiethealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetdiethealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetFoodJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Gets a list of all drinking water data
     *
     * @return
     */
    public static GetWaterJournalListReturn hcGetwaterhealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetwaterhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetWaterJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Gets a list of all sleep data
     *
     * @return
     */
    public static GetSleepJournalListReturn hcGetsleephealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetsleephealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetSleepJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Gets a list of all the medication data
     *
     * @return
     */
    public static GetMedicationJournalListReturn hcGetmedicationhealthlog(GetJournalListPost object) {
        String url = HttpConfig.BASE_URL + "api/hcGetmedicationhealthlog";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetMedicationJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Delete the corresponding journal
     *
     * @param object
     * @return
     */
    public static DeleteJournalReturn hcMDeletehealthlogs(DiaryPost object) {
        // Same contract. As with the uploads, null after a delete leaves it unknown whether the
        // server removed the entries.
        String url = HttpConfig.BASE_URL + "api/hcMDeletehealthlogs";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        DeleteJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Get the other members of the family
     *
     * @param object
     * @return
     */
    public static GetFamilyDataReturn hcMGetinformationfamilymembers(
            BasePost object) {
        // Returns the "result" object as GetFamilyDataReturn. The Fromzhai variant below returns
        // the same type but reads it from the top level of the reply.
        String url = HttpConfig.BASE_URL
                + "api/hcMGetinformationfamilymembers";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                return JsonUtil.parseJson(
                        result.getJSONObject("result").toString(),
                        GetFamilyDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }

        return null;
    }

    /**
     * Get the other members of the family; the whole reply is parsed, not its "result" object
     *
     * @param object
     * @return
     */
    public static GetFamilyDataReturn hcMGetinformationfamilymembersFromzhai(
            BasePost object) {
        // This path has "model/" before "api/", unlike every other endpoint in this class.
        String url = HttpConfig.BASE_URL
                + "model/api/hcMGetinformationfamilymembersFromzhai";
        Response response = OkHttpHelper.post(url, null, object.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // There is no lookup of "result" here. A reply that parses as a JSON object is
                // handed to JsonUtil whole, so GetFamilyDataReturn has to match the top-level
                // shape of this reply. A missing "result" key does not by itself lead to null.
                JSONObject result = new JSONObject(response.body().string());
                // The JSONObject is built and turned back into a string only to reject text that
                // is not a JSON object. Text that fails to parse throws here and returns null.
                return JsonUtil.parseJson(result
                        .toString(), GetFamilyDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }

        return null;
    }

    /**
     * 本地緩存血糖  上傳
     */
    public static UploadJournalReturn hcMUploadglycemichealthlog(BGJournalPost bgJournalPost){
        // The flag is set on the caller's own post object before getParams() is called, so it is
        // in place when the parameters are read. The caller's object still carries "1" after this
        // returns. The lipid and uric acid uploads do the same. The sleep, sport, condition, diet,
        // water and medication uploads never set it.
        bgJournalPost.setFlag("1");
        // OkHttpHelper.post returns the Response directly, so this blocks the calling thread until
        // the exchange ends. The URL is built by plain concatenation: "api/..." becomes a path
        // segment only if BASE_URL ends with a slash.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMUploadglycemichealthlog",null,bgJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        // Every method here returns null in the same set of cases: a null response, a non-2xx
        // status, a body that is not JSON, a missing "result" key, a "result" that is not an
        // object, or a mapping failure. Callers cannot tell these apart and must treat null as
        // plain failure.
        if (response != null && response.isSuccessful()){
            try {
                // string() reads the whole body into memory and consumes it, so the body can be
                // read only once. Keep working from this string rather than calling string() a
                // second time.
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Only the object under "result" is mapped, and any sibling fields of the envelope
                // are dropped. The methods from hcPublicaccountgeneration onward map the whole
                // body instead. Moving an endpoint from one style to the other changes which JSON
                // the model class has to match.
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                // Any exception, runtime ones included, is logged and swallowed, leaving the
                // result null.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地緩存血脂  上傳
     */
    public static UploadJournalReturn hcMUploadtotalcholesterolhealthlog(BFJournalPost bfJournalPost){
        // Same flag rule as the glucose upload: set before getParams(), and left on the caller's
        // object.
        bfJournalPost.setFlag("1");
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMUploadtotalcholesterolhealthlog",null,bfJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     *  本地緩存尿酸  上傳
     */
    public static UploadJournalReturn hcMUploaduricacidhealthlog(UAJournalPost uaJournalPost){
        // Same flag rule as the glucose upload: set before getParams(), and left on the caller's
        // object.
        uaJournalPost.setFlag("1");
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMUploaduricacidhealthlog",null,uaJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地睡眠 上傳
     */
    public static UploadJournalReturn hcCreatenewsleephealthlog(SleepJournalPost sleepJournalPost){
        // No flag is set here, so the post object is sent exactly as the caller built it. The
        // condition, diet, water and medication uploads below follow the same pattern.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewsleephealthlog",null,sleepJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地運動 上傳
     */
    public static UploadJournalReturn hcCreatenewsporthealthlog(SportJournalPost sportJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewsporthealthlog",null,sportJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地體症 上傳
     */
    public static UploadJournalReturn hcCreatenewconditionhealthlog(BCJournalPost bcJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewconditionhealthlog",null,bcJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地飲食 上傳
     */
    public static UploadJournalReturn hcCreatenewdiethealthlog(FoodJournalPost foodJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewdiethealthlog",null,foodJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地喝水 上傳
     */
    public static UploadJournalReturn hcCreatenewwaterhealthlog(WaterJournalPost waterJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewwaterhealthlog",null,waterJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地服藥 上傳
     */
    public static UploadJournalReturn hcCreatenewmedicationhealthlog(MedicationJournalPost medicationJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewmedicationhealthlog",null,medicationJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 血壓讀取本地
     */
    public static BPJournalData hcMGetpressurelogdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        // The blood pressure, glucose, lipid and uric acid detail reads all take
        // HcMGetecghealthdetailPost. They differ only in endpoint and in the class "result" is
        // mapped to, so one post object can feed any of them.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGetpressurelogdetail",null,hcMGetecghealthdetailPost.getParams());
        BPJournalData journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BPJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 血糖讀取本地
     */
    public static BGJournalData hcMGetsugarlogdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGetsugarlogdetail",null,hcMGetecghealthdetailPost.getParams());
        BGJournalData journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BGJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 血脂讀取本地
     */
    public static BFJournalData hcMGetecholesterollogdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGetecholesterollogdetail",null,hcMGetecghealthdetailPost.getParams());
        BFJournalData journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BFJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 尿酸讀取本地
     */
    public static UAJournalData hcMGeturicacidlogdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGeturicacidlogdetail",null,hcMGetecghealthdetailPost.getParams());
        UAJournalData journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UAJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 查詢當前日記 是否上傳
     */
    public static JournalIsExistReturn journalIsExist(BasePost cancelAccountPost){
        // A null here says nothing about whether the journal exists. It only means the request or
        // the parsing failed, so it must not be read as "not uploaded".
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMDetermineswhetherlogexists",null,cancelAccountPost.getParams());
        JournalIsExistReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), JournalIsExistReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }


    /**
     * 產生報告
     */
    public static MreportsbegeneratedReturn hcMreportsbegenerated(BasePost basePost){
        // Null on any failure, so the caller cannot tell whether generation was started on the
        // server.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMreportsbegenerated",null,basePost.getParams());
        MreportsbegeneratedReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), MreportsbegeneratedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 獲取報告
     */
    public static MreportremittedReturn hcMreportremitted(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMreportremitted",null,basePost.getParams());
        MreportremittedReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), MreportremittedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * ECG產生報告
     */
    public static MreportremittedReturn hcMecgreportremitted(BasePost basePost){
        // Same return type as hcMreportremitted, and only the endpoint differs.
        // MreportremittedReturn must therefore fit the "result" of both endpoints.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMecgreportremitted",null,basePost.getParams());
        MreportremittedReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), MreportremittedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * This posts to the same endpoint as hcMGetecghealthdetailMessage, but maps "result" to
     * HcMGetecghealthdetailReturn. Each method sends its own request, so calling both fetches the
     * same record twice.
     */
    public static HcMGetecghealthdetailReturn hcMGetecghealthdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGetecghealthdetail",null,hcMGetecghealthdetailPost.getParams());
        HcMGetecghealthdetailReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), HcMGetecghealthdetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * Same endpoint and request type as hcMGetecghealthdetail. Only the class that "result" is
     * mapped to differs.
     */
    public static ECGJournalData hcMGetecghealthdetailMessage(HcMGetecghealthdetailPost hcMGetecghealthdetailPost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMGetecghealthdetail", null, hcMGetecghealthdetailPost.getParams());
        ECGJournalData ecgJournalReturn = null;
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                ecgJournalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), ECGJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return ecgJournalReturn;
    }

    /**
     * 健康數據匯總
     */
    public static GetdailysummaryofhealthlogReturn hcGetdailysummaryofhealthlog(BasePost basePost){
        // The summary comes only from the "result" object. Any failure gives null, not an empty
        // summary.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdailysummaryofhealthlog",null,basePost.getParams());
        GetdailysummaryofhealthlogReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), GetdailysummaryofhealthlogReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 傳送EMAIL
     */
    public static BaseReturn hcSendemail(BasePost basePost){
        // A non-null return only means the status was 2xx and "result" mapped to BaseReturn.
        // Checking its contents is left to the caller.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSendemail",null,basePost.getParams());
        BaseReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 公共帳號產生
     */
    public static PublicaccountgenerationReturn hcPublicaccountgeneration(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcPublicaccountgeneration",null,basePost.getParams());
        PublicaccountgenerationReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                // The whole body goes to parseJsonWithoutResult, with no "result" lookup in this
                // method. Every method below uses this style.
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),PublicaccountgenerationReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 獲取用戶卡片信息
     */
    public static HCIDCardReturn hcGetbasicuserinformation(BasePost basePost){
        // Maps the whole body, not just "result". Anything HCIDCardReturn expects must sit at the
        // top level of the reply.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetbasicuserinformation",null,basePost.getParams());
        HCIDCardReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),HCIDCardReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 獲取用戶卡片信息 新
     */
    public static HCIDCardReturn hcGetbasicuserinformationNew(BasePost basePost) {
        // Same return type and whole-body parsing as hcGetbasicuserinformation, and only the
        // endpoint differs. HCIDCardReturn has to fit both responses.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetbasicuserinformationNew", null, basePost.getParams());
        HCIDCardReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()) {
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),HCIDCardReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }



    /**
     * 查询
     */
    public static AdvancedsearchReturn hcAdvancedsearch(BasePost basePost){
        // Search results are mapped from the whole body. A failed search and a failed request both
        // come back as null, not as an empty result.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcAdvancedsearch",null,basePost.getParams());
        AdvancedsearchReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),AdvancedsearchReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 日志 查詢
     */
    public static hcHealthlogsearchReturn hcHealthlogsearch(BasePost basePost){
        // Like hcAdvancedsearch: whole-body mapping, and null covers every failure rather than an
        // empty list.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcHealthlogsearch",null,basePost.getParams());
        hcHealthlogsearchReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),hcHealthlogsearchReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 獲取組織數據 單位數據
     */
    public static UnitsReturn hcGetsiteinformation(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetsiteinformation",null,basePost.getParams());
        UnitsReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),UnitsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 用戶綁定單位
     */
    public static BaseReturn hcUnitbinding(BasePost basePost){
        // A null return does not mean the server ignored the request. A 2xx reply whose body then
        // fails to parse also gives null, even though the binding may already be stored. The same
        // holds for every write call in this class.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUnitbinding",null,basePost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 跳過
     */


    public static BaseReturn hcRecorduserskips(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcRecorduserskips",null,basePost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 意愿卡 模板 獲取
     */

    public static GetwilltemplateReturn hcGetwilltemplate(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetwilltemplate",null,basePost.getParams());
        GetwilltemplateReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),GetwilltemplateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 意愿卡 保存
     */

    public static BaseReturn hcUploadintention(UploadintentionPost uploadintentionPost){
        // Takes UploadintentionPost rather than BasePost. Only what its getParams() returns is
        // sent.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadintention",null,uploadintentionPost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 設定管理員單位
     */
    public static BaseReturn hcsetadministratorunit(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcsetadministratorunit",null,basePost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 管理員社區設定
     */
    public static BaseReturn hcAdministratorcommunitySettings(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcAdministratorcommunitySettings",null,basePost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 獲取社區信息
     */

    public static CommunityInformationReturn hcGetcommunityinformation(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetcommunityinformation",null,basePost.getParams());
        // Whole-body mapping into CommunityInformationReturn, with null on any failure.
        CommunityInformationReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),CommunityInformationReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }


    /**
     * 首页banner
     */
    public static HomeBannerReturn hcGethomebanner(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGethomebanner",null,basePost.getParams());
        HomeBannerReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),HomeBannerReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 广告图片
     */
    public static HomeBannerReturn hcObtainadvertisingimagesmedical(BasePost basePost){
        // Uses the same HomeBannerReturn type as hcGethomebanner, parsed from the whole body. A
        // change to that class affects both endpoints.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcObtainadvertisingimagesmedical",null,basePost.getParams());
        HomeBannerReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),HomeBannerReturn.class);
            } catch (Exception e) {
                // Logs through getThrowableDetail, where every other method uses
                // getStackTraceString.
                Log.e("exception", Log.getThrowableDetail(e));
            }
        }
        return publicaccountgenerationReturn;
    }


    /**
     * 获取功能按钮
     */
    public static GetFuncListNewReturn GetFuncListNew(BasePost basePost){
        // The method name lacks the "hc" prefix that the endpoint path carries, so searching by
        // endpoint name will not find it.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetFuncListNew",null,basePost.getParams());
        GetFuncListNewReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),GetFuncListNewReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

	/**
	 * Sends the case information and parses the whole reply body, not a "result" member, into
	 * BaseReturn. Returns null when there is no response, the status is not 2xx, or the body
	 * cannot be parsed, so callers must check for null.
	 */
	public static BaseReturn HCUploadcaseinformation(BasePost post){
		// OkHttpHelper.post returns the Response itself, so this call blocks until the server
		// answers and must not run on the main thread.
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/HCUploadcaseinformation",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				// An OkHttp response body can be read only once, so nothing else may read it
				// before or after this line.
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), BaseReturn.class);
			} catch (Exception e) {
				// Read and parse failures end here and leave itemReturn null, so a malformed reply
				// looks the same to the caller as a failed request.
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}
		
		return itemReturn;
	}

	/**
	 * Same contract as HCUploadcaseinformation: the whole body is parsed, and any failure returns
	 * null.
	 */
	public static BaseReturn HCUploadWHOscale(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/HCUploadWHOscale",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Same whole-body parse and null-on-failure rule as the two uploads above.
	 */
	public static BaseReturn HCUploadtrackinginformation(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/HCUploadtrackinginformation",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Parses the whole body into the questionnaire model, with no "result" unwrapping, and returns
	 * null on any failure.
	 */
	public static GetChronicDiseaseQuestionnaireReturn hcGetchronicdiseasemanagementquestionnaire(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetchronicdiseasemanagementquestionnaire",null, post.getParams());
		GetChronicDiseaseQuestionnaireReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), GetChronicDiseaseQuestionnaireReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Parses the whole body, as the calls above do, and returns null on any failure.
	 */
	public static ModularizationMedicalCareAreasReturn hcGetModularizationmedicalcareareas(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetModularizationmedicalcareareas",null, post.getParams());
		ModularizationMedicalCareAreasReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), ModularizationMedicalCareAreasReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Parses the whole body, as the calls above do, and returns null on any failure.
	 */
	public static BaseReturn hcHealthcarezonesetting(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcHealthcarezonesetting",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				itemReturn = JsonUtil.parseJsonWithoutResult(re.body().string(), BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Uploads an offline diary. Unlike the methods above, this builds the model from the reply's
	 * "result" object only.
	 */
	public static UploadJournalReturn hcMUploadofflinediary(OfflineJournalPost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMUploadofflinediary",null, post.getParams());
		UploadJournalReturn upload = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				// getJSONObject throws when "result" is absent or is not an object, for example
				// JSON null. Such a reply therefore returns null rather than an empty model.
				String ret = jo.getJSONObject("result").toString();
				upload = JsonUtil.parseJson(ret, UploadJournalReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return upload;
	}

	/**
	 * From here on, each call unwraps "result" the same way as hcMUploadofflinediary and returns
	 * null on any failure.
	 */
	public static BaseReturn hcSetinstantecgpermissions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSetinstantecgpermissions",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static ECGSettingReturn hcgetinstantecgpermissions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetinstantecgpermissions",null, post.getParams());
		ECGSettingReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, ECGSettingReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static ECGImmediateDataReturn hcGetinformationonhousemeasurement(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetinformationonhousemeasurement",null, post.getParams());
		ECGImmediateDataReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, ECGImmediateDataReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static MedicalInstitutionsReturn hcGetinformationmedicalinstitutions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetinformationmedicalinstitutions",null, post.getParams());
		MedicalInstitutionsReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MedicalInstitutionsReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static BaseReturn hcsethomemedicalfacility(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcsethomemedicalfacility",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static LastHeightReturn hcgetlatestheight(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetlatestheight",null, post.getParams());
		LastHeightReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, LastHeightReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static GetlistofonlineinteractionsReturn hcGetlistofonlineinteractions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetlistofonlineinteractions",null, post.getParams());
		GetlistofonlineinteractionsReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, GetlistofonlineinteractionsReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static GetSocietyConversationListReturn hcGetlistofonlineinteractiveprivatemessages(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetlistofonlineinteractiveprivatemessages",null, post.getParams());
		GetSocietyConversationListReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, GetSocietyConversationListReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static BaseReturn hcSendingprivatemessages(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSendingprivatemessages",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static BaseReturn hcleaderSendingprivatemessages(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcleaderSendingprivatemessages",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	public static MessagesForOnline hcGetsmessagesforonlineinteractions(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetsmessagesforonlineinteractions",null, post.getParams());
		MessagesForOnline itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MessagesForOnline.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * 问题反馈提交
	 * @param post
	 * @return
     */
	public static BaseReturn hcProblemFeedback(ReportProblemPost post) {
		// This adds appFrom to the caller's post object itself, so the parameter stays on it if
		// the same post is sent again.
		post.putParam("appFrom", JournalUtils.appFrom);
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcproblemfeedback",null,post.getParams());
		// The reply is parsed as UploadJournalReturn but returned as BaseReturn, so callers must
		// cast to reach its extra fields.
		UploadJournalReturn upload = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				upload = JsonUtil.parseJson(ret, UploadJournalReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return upload;
	}

	/**
	 * 上传错误日志
	 * @param files
	 * @param uploadLogInterface
     */
	public static void hcUploaderrorlog(List<String> files, final UploadLogInterface uploadLogInterface) {

		// Each path becomes a File without any check that the file exists.
		List<File> mFileList = new ArrayList<>();
		for (int j = 0; j < files.size(); j++) {
			Log.d("fileList :" + files.get(j));
			mFileList.add(new File(files.get(j)));
		}

		// Every part is sent with the image/jpeg type, whatever the file holds.
		final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
		// A new client is built for every upload, so it shares no connection pool or settings with
		// OkHttpHelper.
		OkHttpClient client = new OkHttpClient();
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		// All parts use the same form field name, "file". With an empty list, build() throws
		// IllegalStateException, because OkHttp requires at least one part.
		for (int i = 0; i < files.size(); i++) {
			Log.d("add + "+ (i+1));
			builder.addFormDataPart("file", mFileList.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, mFileList.get(i)));
		}
		RequestBody requestBody = builder.build();

		// contentLength is only logged. An IOException here does not stop the upload.
		try {
			Log.d("body.contentLength() : "+requestBody.contentLength());
		} catch (IOException e) {
			e.printStackTrace();
		}
		Request request = new Request.Builder()
				.url(HttpConfig.BASE_URL +"api/hcUploaderrorlog")
				.post(requestBody).build();
		Log.d("dream-->url="+HttpConfig.BASE_URL +"api/hcUploaderrorlog");

		// enqueue returns at once. The callbacks run later on an OkHttp worker thread, so the
		// interface must not touch views directly.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException error) {
				Log.d("onFailure(Call arg0, IOException arg1)");
				// A network failure reports null to the caller.
				uploadLogInterface.getLogUrl(null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The status code is not checked, so a non-2xx reply is still parsed. If parsing
				// fails, getLogUrl is never called, and a caller waiting on it gets no result.
				try {
					String responseData = response.body().string();
					Log.d(responseData);
					JSONObject jo = new JSONObject(responseData);
					UploadLogReturn model = JsonUtil.parseJson(jo.getJSONObject("result").toString(), UploadLogReturn.class);
					uploadLogInterface.getLogUrl(model);

				} catch (Exception e) {
					Log.e("exception", Log.getThrowableDetail(e));
				}
			}

		});
	}

	/**
	 * Uses the same "result" unwrapping and null-on-failure rule as the hc calls.
	 */
	public static GetEcgVariationReturn getEcgVariation(GetEcgVariationPost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getEcgVariation",null, post.getParams());
		GetEcgVariationReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, GetEcgVariationReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}
		return itemReturn;
	}

	/**
	 * Calls a bed service on the given host and port instead of BASE_URL. Only flag "1" selects
	 * https; any other value, including null, gives http.
	 */
	public static GetBedNumReturn getBedNumList(String ip, String flag, String port){
		Response re = OkHttpHelper.get((!"1".equals(flag)?"http://":"https://")+ip+":"+port +"/iptWeb/gettingBedAll");

		GetBedNumReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				// Parsing into a JSONObject first means the body must be a JSON object; an array
				// or plain text returns null. The whole object, not a "result" member, goes to
				// Gson.
				JSONObject jo = new JSONObject(re.body().string());
				itemReturn = new Gson().fromJson(jo.toString(), GetBedNumReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Same as the three-argument form but filtered by Society. The society value is appended as
	 * given, with no URL encoding.
	 */
	public static GetBedNumReturn getBedNumList(String ip, String flag, String port, String society){
		Response re = OkHttpHelper.get((!"1".equals(flag)?"http://":"https://")+ip+":"+port +"/iptWeb/gettingBedAll?Society="+society);

		GetBedNumReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				itemReturn = new Gson().fromJson(jo.toString(), GetBedNumReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * Follows the same host, scheme and parsing rules as getBedNumList, for the bed source list.
	 */
	public static GetBedSourceReturn getBedSource(String ip, String flag, String port, String society){
		Response re = OkHttpHelper.get((!"1".equals(flag)?"http://":"https://")+ip+":"+port +"/iptWeb/gettingBedSource?Society="+society);

		GetBedSourceReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				itemReturn = new Gson().fromJson(jo.toString(), GetBedSourceReturn.class);
			} catch (Exception e) {
				com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
			}
		}

		return itemReturn;
	}

	/**
	 * 上传用户协议版本
	 * @param post
	 * @return
     */
	public static BaseReturn hcUploaduseragreementversion(UploadUserAgreementVersionPost post) {
		// Unwraps "result" and returns null on any failure, like the hc calls above.
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploaduseragreementversion",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	/**
	 * Unwraps "result" and returns null on any failure.
	 */
	public static BaseReturn hcJoincommunity(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcJoincommunity",null, post.getParams());
		BaseReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	/**
	 * This and the three abnormal-data calls below all unwrap "result" and return null on any
	 * failure.
	 */
	public static GetOnlineInteractUnreadMsgCountReturn hcGetOnlineInteractUnreadDetailMsgCount(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetOnlineInteractUnreadDetailMsgCount",null, post.getParams());
		GetOnlineInteractUnreadMsgCountReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, GetOnlineInteractUnreadMsgCountReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	public static MemberAbnormalDataListReturn hcMemberAbnormalDataList(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMemberAbnormalDataList",null, post.getParams());
		MemberAbnormalDataListReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MemberAbnormalDataListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	public static MemberAbnormalDataDetailReturn hcMemberNonEcgAbnormalDataDetail(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMemberNonEcgAbnormalDataDetail",null, post.getParams());
		MemberAbnormalDataDetailReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MemberAbnormalDataDetailReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	public static MemberEcgAbnormalDataDetailReturn hcMemberEcgAbnormalDataDetail(BasePost post){
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMemberEcgAbnormalDataDetail",null, post.getParams());
		MemberEcgAbnormalDataDetailReturn itemReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				itemReturn = JsonUtil.parseJson(ret, MemberEcgAbnormalDataDetailReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return itemReturn;
	}

	/**
	 * Scrapes the Play Store page for the version text. Returns "" when the request fails or no
	 * "Current Version" label is found.
	 */
	public static String getAppVersionFromGooglePlay(String appPackageName){
		String currentVersion ="";
		String urlOfAppFromPlayStore = "https://play.google.com/store/apps/details?id="+appPackageName+"&hl=en";
		try {
			// The timeout is 30000 ms (30 s), and the call blocks, so run it off the main thread.
			// Only IOException is caught, so other runtime errors from Jsoup reach the caller.
			Document doc = Jsoup.connect(urlOfAppFromPlayStore).timeout(30000)
					.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com")
					.get();

			if(doc!=null ){
				// The match depends on the English label, which the hl=en parameter in the URL
				// asks for.
				Elements versionElements = doc.getElementsContainingOwnText("Current Version");
				for (Element v : versionElements) {
					if (v.siblingElements() != null) {
						Elements versions = v.siblingElements();
						// Each sibling overwrites currentVersion, so the last sibling of the last
						// matching label wins.
						for (Element ver : versions) {
							currentVersion = ver.text();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return currentVersion;
	}

	/**
	 * 上传程序升级记录
	 * @param post
	 * @return
	 */
	public static BaseReturn uploadAppUpdateRecord(BasePost post) {
		// Unwraps "result" and returns null on any failure, like the other hc calls.
		Response re = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadAppUpdateRecord",null,post.getParams());
		BaseReturn baseReturn = null;
		if(re != null && re.isSuccessful()) {
			try {
				JSONObject jo = new JSONObject(re.body().string());
				String ret = jo.getJSONObject("result").toString();
				baseReturn = JsonUtil.parseJson(ret, BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
		}
		return baseReturn;
	}
    
    /**
     * Every method here returns null in three cases: OkHttpHelper.post gives no response, the
     * status is not 2xx, or reading or parsing the body throws. A caller cannot tell a network
     * failure from a malformed reply. Each call returns only once a Response is in hand, so call
     * it from a worker thread.
     */
    public static ModuleDataReturn hcMGetModuleHomepageData(BasePost basePost) {
        // The paths have no leading slash, so HttpConfig.BASE_URL must end with "/". A base ending
        // in "v1" would join to "v1model/api/...".
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcMGetModuleHomepageData", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                // An OkHttp response body can be read only once. Building a JSONObject first makes
                // an array or plain-text body throw here, which ends in the catch below.
                JSONObject jsonObject = new JSONObject(response.body().string());

                // This type is mapped from the whole reply, wrapper fields included, not from a
                // "result" member.
                return JsonUtil.parseJson(jsonObject.toString(), ModuleDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static DataTypeSettingReturn HCGetDataTypeSetting(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/HCGetDataTypeSetting", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DataTypeSettingReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static HCGetmodularTabReturn HCGetmodularTab(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/HCGetmodularTab", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), HCGetmodularTabReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Unlike the model/api calls above, this one maps only the "result" member of the reply.
     */
    public static hcGetMemberPrivateMessageListReturn hcGetMemberPrivateMessageList(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetMemberPrivateMessageList", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                // If "result" is missing or is not an object, getJSONObject throws JSONException
                // and the method returns null.
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), hcGetMemberPrivateMessageListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static ModuleMemberAbnormalDataListReturn hcGetModuleMemberAbnormalDataList(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcGetModuleMemberAbnormalDataList", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), ModuleMemberAbnormalDataListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static GetnumberofunreadmessagesReturn hcMemberPrivateMessageEditor(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMemberPrivateMessageEditor", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                // The raw body goes straight to parseJsonWithoutResult, without the JSONObject
                // step the other methods use. Rejecting a body that is not an object is left to
                // JsonUtil.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetnumberofunreadmessagesReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static GetdoctorTotalUnreadReturn hcGetdoctorTotalUnread(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetdoctorTotalUnread", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), GetdoctorTotalUnreadReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static ModuleMemberNonEcgAbnormalDataDetailReturn hcModuleMemberNonEcgAbnormalDataDetail(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleMemberNonEcgAbnormalDataDetail", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), ModuleMemberNonEcgAbnormalDataDetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static GetBedNumServerReturn getBedNumServerReturn(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetBedNoListFromWeb", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), GetBedNumServerReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static WhetherCommunityServiceHasExpiredReturn hcWhetherCommunityServiceHasExpired(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcWhetherCommunityServiceHasExpired", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), WhetherCommunityServiceHasExpiredReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * This posts to the same endpoint as hcModuleUploadhealthlog, but it takes any BasePost and
     * maps the reply to InputResponse.
     */
    public static InputResponse uploadhealthlog(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleUploadhealthlog", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), InputResponse.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This uses the same endpoint as hcModuleDeleteHealthLogs, but the reply is mapped to
     * InputResponse instead of DeleteJournalReturn.
     */
    public static InputResponse deleteHealthLogs(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleDeleteHealthLogs", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), InputResponse.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This changes the caller's object: appFrom stays set to JumpData.appType after the method
     * returns.
     */
    public static GetModuleJournalListReturn hcModuleHealthLog(GetJournalListPost getJournalListPost) {
        // This must run before getParams() below. Otherwise the request is built without appFrom.
        getJournalListPost.setAppFrom(JumpData.appType);

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleHealthLog", null, getJournalListPost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), GetModuleJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This writes "appFrom" into the caller's basePost. Reusing that object for another call sends
     * the parameter again.
     */
    public static ModuleJournalData HCGetModuleDiaryDetail(BasePost basePost) {
        // This must run before getParams() below so the request includes appFrom.
        basePost.putParam("appFrom", JumpData.appType);

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/HCGetModuleDiaryDetail", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), ModuleJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This uses the same endpoint as uploadhealthlog, with parameters from the typed post and the
     * reply mapped to UploadJournalReturn.
     */
    public static UploadJournalReturn hcModuleUploadhealthlog(hcModuleUploadhealthlogPost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleUploadhealthlog", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This maps the whole reply into DeleteJournalReturn. hcDeleteSaO2Diary maps only "result"
     * into the same type.
     */
    public static DeleteJournalReturn hcModuleDeleteHealthLogs(DiaryPost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleDeleteHealthLogs", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DeleteJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static MreportremittedReturn hcMmodularReportremitted(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcMmodularReportremitted", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), MreportremittedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static DailySummaryReturn hcGetModuleDailySummaryLog(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcGetModuleDailySummaryLog", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DailySummaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static BaseReturn hcMemberExceptionFlagRead(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcMemberExceptionFlagRead", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DailySummaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static BaseReturn hcDeleteAbnormalMemberMessages(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcDeleteAbnormalMemberMessages", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DailySummaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The iotcloud/api calls below map only "result", never the whole reply.
     */
    public static BOJournalData hcMGetSaO2HealthDetail(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcMGetSaO2HealthDetail", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BOJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This maps only "result" into DeleteJournalReturn. hcModuleDeleteHealthLogs maps the whole
     * reply into the same type.
     */
    public static DeleteJournalReturn hcDeleteSaO2Diary(DiaryPost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcDeleteSaO2Diary", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), DeleteJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static LocationAndNameReturn hcGetServiceProvidersLocationAndName(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetServiceProvidersLocationAndName", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), LocationAndNameReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This maps "result" into MreportremittedReturn. hcMmodularReportremitted maps the whole reply
     * into the same type.
     */
    public static MreportremittedReturn hcMSaO2ReportExport(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcMSaO2ReportExport", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), MreportremittedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static GetBOJournalListReturn hcMGetSaO2HealthLogList(GetJournalListPost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcMGetSaO2HealthLogList", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), GetBOJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static HcgetClubNotificationSettingsReturn hcgetClubNotificationSettings(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetClubNotificationSettings", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), HcgetClubNotificationSettingsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This maps "result" into BaseReturn. hcsethousemeasurementinformation maps the whole reply
     * into BaseReturn.
     */
    public static BaseReturn hcClubNotificationSettings(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcClubNotificationSettings", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static HouseMeasurementInfoReturn hcGethousemeasurementinformation(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcGethousemeasurementinformation", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), HouseMeasurementInfoReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static BaseReturn hcsethousemeasurementinformation(BasePost basePost) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcsethousemeasurementinformation", null, basePost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 重点关注会员：静音设置查询
     */
    public static CommunitySettingsReturn hcGetCommunitySettings(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetCommunitySettings", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), CommunitySettingsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Besides parsing, this stores the reply in EcgMainCacheUtil under the current user's uid.
     * hcSetAlarm, hcGetSaO2NormalRange and hcUploadSaO2NormalRange write the same cache. For a
     * given uid it therefore holds the body from whichever of the four calls succeeded last.
     */
    public static AlarmSettingsReturn hcGetAlarmSettings(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcGetAlarmSettings", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                // The body is kept in a local because it can be read only once and is needed
                // twice: for the JSONObject and for the cache.
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);

                // The full body is cached, wrapper included, before "result" is taken out. A reply
                // that is a JSON object but lacks "result" is still cached even though null is
                // returned. A body that is not an object throws above and is never cached. If the
                // cache write throws, the method returns null.
                EcgMainCacheUtil.setEcgMainCache(body, User.getInstance().getUid());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), AlarmSettingsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This writes the same cache as hcGetAlarmSettings, using the reply to this set call rather
     * than a read.
     */
    public static BaseReturn hcSetAlarm(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcSetAlarm", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);

                // This runs before "result" is taken out, so the cache is updated even when the
                // method then returns null.
                EcgMainCacheUtil.setEcgMainCache(body, User.getInstance().getUid());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This shares the cache with the alarm calls, under the same uid key, and replaces whatever
     * body they left there.
     */
    public static SaO2NormalRangeReturn hcGetSaO2NormalRange(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcGetSaO2NormalRange", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);

                EcgMainCacheUtil.setEcgMainCache(body, User.getInstance().getUid());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), SaO2NormalRangeReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This writes the cache with the reply to the upload, not with the range read back by
     * hcGetSaO2NormalRange.
     */
    public static BaseReturn hcUploadSaO2NormalRange(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcUploadSaO2NormalRange", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);

                EcgMainCacheUtil.setEcgMainCache(body, User.getInstance().getUid());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }
}
