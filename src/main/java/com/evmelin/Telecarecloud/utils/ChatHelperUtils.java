/*
 * Stores one ChatObject per signed-in user as JSON in shared preferences, under KEY followed by
 * the user's uid. saveChatObject builds a fresh object from its fourteen arguments and overwrites
 * the stored JSON. getChatObject reads it back, and falls back to an object whose fields are all
 * "" when nothing is stored or parsing fails. Both read User.getInstance().getUid() at call time,
 * so a value saved under one uid is not seen while another uid is current.
 */
package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.account.User;

/**
 * The user's main care institution (society) as last chosen, kept per user in the preferences.
 */
public class ChatHelperUtils {

    /**
     * Joined with the uid, this gives each user their own entry.
     */
    private static final String KEY = "chat_object_";

    /**
     * Never null: with nothing stored every field is "".
     */
    public static ChatObject getChatObject() {
        ChatObject chatObject = null;
        try {
            // A missing entry yields the "" default; whether JsonUtil then returns null or throws,
            // both cases end in the empty ChatObject below.
            chatObject = JsonUtil.parseJson(SharedPreferencesUtil.getString(KEY + User.getInstance().getUid(), ""), ChatObject.class);
        } catch (Exception e) {
            chatObject = null;
        }
        return chatObject == null ? new ChatObject() : chatObject;
    }

    public static void saveChatObject(String mainsocietyId, String miansocietyName, String miansocietyAvatar,
                                      String mianicon, String mianiconlink, String ifOnlineInteraction,
                                      String mainisAdmin, String serviceOverdue, String dueDate, String lineLogo,
                                      String maincaseRemind, String mainmeasureicon, String mainmeasureName,
                                      String mainmeasureTitle) {
        // Fields are set straight from the arguments with no null check, so a null argument
        // replaces the "" default in this object.
        ChatObject chatObject = new ChatObject();
        chatObject.mainsocietyId = mainsocietyId;
        chatObject.miansocietyName = miansocietyName;
        chatObject.miansocietyAvatar = miansocietyAvatar;
        chatObject.mianicon = mianicon;
        chatObject.mianiconlink = mianiconlink;
        chatObject.ifOnlineInteraction = ifOnlineInteraction;
        chatObject.mainisAdmin = mainisAdmin;
        chatObject.serviceOverdue = serviceOverdue;
        chatObject.dueDate = dueDate;
        chatObject.lineLogo = lineLogo;
        chatObject.maincaseRemind = maincaseRemind;
        chatObject.mainmeasureicon = mainmeasureicon;
        chatObject.mainmeasureName = mainmeasureName;
        chatObject.mainmeasureTitle = mainmeasureTitle;
        // Overwrites any earlier entry for this uid; nothing is merged with the previously saved
        // object.
        SharedPreferencesUtil.saveString(KEY + User.getInstance().getUid(), JsonUtil.object2Json(chatObject));
    }

    /**
     * The "" initialisers mean a default-built object, such as the fallback in getChatObject,
     * returns "" rather than null from every getter.
     */
    public static class ChatObject {
        private String mainsocietyId = "";
        private String miansocietyName = "";
        private String miansocietyAvatar = "";
        private String mianicon = "";
        private String mianiconlink = "";
        private String ifOnlineInteraction = "";
        private String mainisAdmin = "";
        private String serviceOverdue = "";
        private String dueDate = "";
        private String lineLogo = "";
        private String maincaseRemind = "";
        private String mainmeasureicon = "";
        private String mainmeasureName = "";
        private String mainmeasureTitle = "";

        /**
         * There are getters only; values are set only by saveChatObject, which as the outer class
         * writes the private fields directly.
         */
        public String getMainsocietyId() {
            return mainsocietyId;
        }

        public String getMiansocietyName() {
            return miansocietyName;
        }

        public String getMiansocietyAvatar() {
            return miansocietyAvatar;
        }

        public String getMianicon() {
            return mianicon;
        }

        public String getMianiconlink() {
            return mianiconlink;
        }

        public String getIfOnlineInteraction() {
            return ifOnlineInteraction;
        }

        public String getMainisAdmin() {
            return mainisAdmin;
        }

        public String getServiceOverdue() {
            return serviceOverdue;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getLineLogo() {
            return lineLogo;
        }

        public String getMaincaseRemind() {
            return maincaseRemind;
        }

        public String getMainmeasureicon() {
            return mainmeasureicon;
        }

        public String getMainmeasureName() {
            return mainmeasureName;
        }

        public String getMainmeasureTitle() {
            return mainmeasureTitle;
        }
    }
}
