/*
 * Carries one situation option: its label, a start and end time as H:mm text, a state number and a
 * selected flag. The Builder fills the fields and, in build, marks the option selected when the
 * current clock time lies inside its window. Parcelling and equality both leave out isSelected.
 */
package com.evmelin.Telecarecloud.mio3.C21.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SituationVO implements Parcelable {
    public String situation;
    public String startTime;
    public String endTime;
    public int state;
    public boolean isSelected;

    public SituationVO() {
        // do nothing
    }

    protected SituationVO(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; isSelected is not carried,
        // so a copy rebuilt from a Parcel starts unselected.
        this.situation = in.readString();
        this.state = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.situation);
        dest.writeInt(this.state);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SituationVO> CREATOR = new Creator<SituationVO>() {
        @Override
        public SituationVO createFromParcel(Parcel in) {
            return new SituationVO(in);
        }

        @Override
        public SituationVO[] newArray(int size) {
            return new SituationVO[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SituationVO)) {
            return false;
        }
        SituationVO situationVO = (SituationVO) obj;

        // Equality and hashCode use only startTime and endTime, so two options with different
        // labels or states but the same window count as equal, for example in a HashSet.
        return (this.startTime == null ? situationVO.startTime == null : this.startTime.equals(situationVO.startTime))
                && (this.endTime == null ? situationVO.endTime == null : this.endTime.equals(situationVO.endTime));

    }

    @Override
    public int hashCode() {
        int result = startTime != null ? startTime.hashCode() : 0;
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        return result;
    }

    public static class Builder {
        private SituationVO situationVO;

        public Builder() {
           situationVO = new SituationVO();
        }

        public Builder setSituation(String situation) {
            situationVO.situation = situation;
            return this;
        }

        public Builder setStartTime(String startTime) {
            situationVO.startTime = startTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            situationVO.endTime = endTime;
            return this;
        }

        public Builder setState(int state) {
            situationVO.state = state;
            return this;
        }

        public SituationVO build() {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            try {
                Date start = format.parse(situationVO.startTime);
                Date end = format.parse(situationVO.endTime);
                Calendar instance = Calendar.getInstance();
                // The current hour and minute are parsed onto the same base day as start and end,
                // so only clock time is compared; at 7:05, a 06:00 to 09:00 window gives selected.
                Date current = format.parse(instance.get(Calendar.HOUR_OF_DAY) + ":" + instance.get(Calendar.MINUTE));
                // Both ends are inclusive, and a window whose start is later than its end, such as
                // 21:00 to 04:00, never matches.
                situationVO.isSelected = start.getTime() <= current.getTime() && end.getTime() >= current.getTime();
            } catch (ParseException e) {
                Log.e("exception",Log.getStackTraceString(e));
            }
            return situationVO;
        }
    }
}
