/*
 * Holds one day's opening state and the morning, afternoon and evening time slots parsed from
 * JSON, and lets the object be passed between Android components as a Parcelable. The
 * objectFromData methods at each level parse text with a fresh Gson, which matches keys spelled
 * exactly like the capitalised field names. The top-level object writes its three flags, two
 * strings and the nested TimingBean into a parcel, and its Parcel constructor reads them back in
 * the same order, handing the nested part to TimingBean's own CREATOR.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The class has no no-arg constructor, so Gson creates instances without running any constructor,
 * and a field initializer added later would not apply to parsed objects.
 */
public class TimingDetailsResponse implements Parcelable {


    /**
     * The three flags are parsed from the keys IsHoliday, IsAvailableNow and IsOpenNow, and each
     * stays false when its key is absent.
     */
    private boolean IsHoliday;
    private boolean IsAvailableNow;
    private boolean IsOpenNow;
    private String HolidayNote;
    private String Date;
    private TimingBean Timing;


    /**
     * Each call builds a fresh Gson. Null or empty text returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static TimingDetailsResponse objectFromData(String str) {


        return new Gson().fromJson(str, TimingDetailsResponse.class);
    }

    public boolean isIsHoliday() {
        return IsHoliday;
    }

    public boolean isAvailableNow() {
        return IsAvailableNow;
    }

    public boolean isOpenNow() {
        return IsOpenNow;
    }

    public Object getHolidayNote() {
        return HolidayNote;
    }

    public String getDate() {
        return Date;
    }

    public TimingBean getTiming() {
        return Timing;
    }

    public void setIsHoliday(boolean IsHoliday) {
        this.IsHoliday = IsHoliday;
    }

    public void setAvailableNow(boolean IsAvailableNow) {
        this.IsAvailableNow = IsAvailableNow;
    }

    public void setOpenNow(boolean IsOpenNow) {
        this.IsOpenNow = IsOpenNow;
    }

    public void setHolidayNote(String HolidayNote) {
        this.HolidayNote = HolidayNote;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setTiming(TimingBean Timing) {
        this.Timing = Timing;
    }

    /**
     * Each period is parsed from its own key, Morning, Afternoon or Evening, into a separate
     * class. All three classes have the same five string fields.
     */
    public static class TimingBean implements Parcelable {

        private MorningBean Morning;
        private AfternoonBean Afternoon;
        private EveningBean Evening;

        public static TimingBean objectFromData(String str) {


            return new Gson().fromJson(str, TimingBean.class);
        }

        public MorningBean getMorning() {
            return Morning;
        }

        public AfternoonBean getAfternoon() {
            return Afternoon;
        }

        public EveningBean getEvening() {
            return Evening;
        }

        public void setMorning(MorningBean Morning) {
            this.Morning = Morning;
        }

        public void setAfternoon(AfternoonBean Afternoon) {
            this.Afternoon = Afternoon;
        }

        public void setEvening(EveningBean Evening) {
            this.Evening = Evening;
        }


        /**
         * The slot values are kept as the strings sent, Enabled included, so comparisons are on
         * text. TimeFrom and TimeTo are not parsed into times here.
         */
        public static class MorningBean {

            private String WeekDay;
            private String TimeFrom;
            private String TimeTo;
            private String Period;
            private String Enabled;

            public static MorningBean objectFromData(String str) {


                return new Gson().fromJson(str, MorningBean.class);
            }

            public String getWeekDay() {
                return WeekDay;
            }

            public String getTimeFrom() {
                return TimeFrom;
            }

            public String getTimeTo() {
                return TimeTo;
            }

            public String getPeriod() {
                return Period;
            }

            public String getEnabled() {
                return Enabled;
            }

            public void setWeekDay(String WeekDay) {
                this.WeekDay = WeekDay;
            }

            public void setTimeFrom(String TimeFrom) {
                this.TimeFrom = TimeFrom;
            }

            public void setTimeTo(String TimeTo) {
                this.TimeTo = TimeTo;
            }

            public void setPeriod(String Period) {
                this.Period = Period;
            }

            public void setEnabled(String Enabled) {
                this.Enabled = Enabled;
            }
        }

        public static class AfternoonBean {

            private String WeekDay;
            private String TimeFrom;
            private String TimeTo;
            private String Period;
            private String Enabled;

            public static AfternoonBean objectFromData(String str) {


                return new Gson().fromJson(str, AfternoonBean.class);
            }

            public String getWeekDay() {
                return WeekDay;
            }

            public String getTimeFrom() {
                return TimeFrom;
            }

            public String getTimeTo() {
                return TimeTo;
            }

            public String getPeriod() {
                return Period;
            }

            public String getEnabled() {
                return Enabled;
            }

            public void setWeekDay(String WeekDay) {
                this.WeekDay = WeekDay;
            }

            public void setTimeFrom(String TimeFrom) {
                this.TimeFrom = TimeFrom;
            }

            public void setTimeTo(String TimeTo) {
                this.TimeTo = TimeTo;
            }

            public void setPeriod(String Period) {
                this.Period = Period;
            }

            public void setEnabled(String Enabled) {
                this.Enabled = Enabled;
            }
        }

        /**
         * This has the same shape as MorningBean and AfternoonBean and is filled from the Evening
         * key.
         */
        public static class EveningBean {
            private String WeekDay;
            private String TimeFrom;
            private String TimeTo;
            private String Period;
            private String Enabled;

            public static EveningBean objectFromData(String str) {


                return new Gson().fromJson(str, EveningBean.class);
            }

            public String getWeekDay() {
                return WeekDay;
            }

            public String getTimeFrom() {
                return TimeFrom;
            }

            public String getTimeTo() {
                return TimeTo;
            }

            public String getPeriod() {
                return Period;
            }

            public String getEnabled() {
                return Enabled;
            }

            public void setWeekDay(String WeekDay) {
                this.WeekDay = WeekDay;
            }

            public void setTimeFrom(String TimeFrom) {
                this.TimeFrom = TimeFrom;
            }

            public void setTimeTo(String TimeTo) {
                this.TimeTo = TimeTo;
            }

            public void setPeriod(String Period) {
                this.Period = Period;
            }

            public void setEnabled(String Enabled) {
                this.Enabled = Enabled;
            }
        }

        /**
         * This returns 0 because nothing written here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected TimingBean(Parcel in) {
        }

        /**
         * The outer class's readParcelable finds this CREATOR by name and uses it to build a
         * TimingBean through the Parcel constructor.
         */
        public static final Parcelable.Creator<TimingBean> CREATOR = new Parcelable.Creator<TimingBean>() {
            @Override
            public TimingBean createFromParcel(Parcel source) {
                return new TimingBean(source);
            }

            @Override
            public TimingBean[] newArray(int size) {
                return new TimingBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor's != 0
     * test turns it back into a boolean. HolidayNote and Date may be null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read by the Parcel constructor
        dest.writeByte(this.IsHoliday ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsAvailableNow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOpenNow ? (byte) 1 : (byte) 0);
        dest.writeString(this.HolidayNote);
        dest.writeString(this.Date);
        // writeParcelable records the TimingBean class name before its contents, or a null marker
        // when Timing is null, so the reader can pick the right CREATOR or return null.
        dest.writeParcelable(this.Timing, flags);
    }

    /**
     * Fields are read in the order writeToParcel wrote them; reading any field out of order would
     * shift every value after it.
     */
    protected TimingDetailsResponse(Parcel in) {
        this.IsHoliday = in.readByte() != 0;
        this.IsAvailableNow = in.readByte() != 0;
        this.IsOpenNow = in.readByte() != 0;
        this.HolidayNote = in.readString();
        this.Date = in.readString();
        // The TimingBean class loader is passed so the nested class can be found when the parcel
        // is read in another process, and the nested CREATOR then builds the object.
        this.Timing = in.readParcelable(TimingDetailsResponse.TimingBean.class.getClassLoader());

    }

    /**
     * Android requires this static CREATOR to rebuild the object from a parcel. newArray only
     * allocates an array of empty slots.
     */
    public static final Parcelable.Creator<TimingDetailsResponse> CREATOR = new Parcelable.Creator<TimingDetailsResponse>() {
        @Override
        public TimingDetailsResponse createFromParcel(Parcel source) {
            return new TimingDetailsResponse(source);
        }

        @Override
        public TimingDetailsResponse[] newArray(int size) {
            return new TimingDetailsResponse[size];
        }
    };
}
