/*
 * Models one day of bookable slots for a schedule: date, holiday flag and note, period, and slots
 * grouped into Morning, Afternoon and Evening lists. It also carries next-availability entries, a
 * step count and a VIP reason. Each static objectFromData parses a JSON string with Gson into its
 * class. Each slot holds its time text, a VIP flag and VIP fee and discount data. All three slot
 * classes type that data as AfternoonBean.VipBean, and the VipBean factories nested in MorningBean
 * and EveningBean also return AfternoonBean.VipBean.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AvailableSlotsResponse {

    public static AvailableSlotsResponse objectFromData(String str) {

        return new Gson().fromJson(str, AvailableSlotsResponse.class);
    }

    /**
     * None of these fields carry SerializedName, so their capitalised names must equal the JSON
     * keys, for example "Date" and "IsHoliday".
     */
    private String Date;
    private TimingBean Timing;
    /**
     * An Object field receives whatever Gson makes of the JSON value: a String, a Double for
     * numbers, a map for objects or a list for arrays.
     */
    private Object HolidayNote;
    private boolean IsHoliday;
    private String Period;
    private List<NextAvailability> nextAvailability;

    public int getCountSkipped() {
        return countSkipped;
    }

    public void setCountSkipped(int countSkipped) {
        this.countSkipped = countSkipped;
    }

    /**
     * The JSON key "step" fills countSkipped, which reads 0 when the key is absent.
     */
    @SerializedName("step")
    private int countSkipped;

    public VIPReason getReason() {
        return reason;
    }

    /**
     * The JSON key "VIPReason" fills this field, which stays null when the key is absent.
     */
    @SerializedName("VIPReason")
    private VIPReason reason;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public TimingBean getTiming() {
        return Timing;
    }

    public void setTiming(TimingBean Timing) {
        this.Timing = Timing;
    }

    public Object getHolidayNote() {
        return HolidayNote;
    }

    public void setHolidayNote(Object HolidayNote) {
        this.HolidayNote = HolidayNote;
    }

    /**
     * Reads false when the response omits IsHoliday.
     */
    public boolean isIsHoliday() {
        return IsHoliday;
    }

    public void setIsHoliday(boolean IsHoliday) {
        this.IsHoliday = IsHoliday;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String Period) {
        this.Period = Period;
    }

    public List<NextAvailability> getNextAvailability() {
        return nextAvailability;
    }

    public void setNextAvailability(List<NextAvailability> nextAvailability) {
        this.nextAvailability = nextAvailability;
    }



    /**
     * Each period list is null rather than empty when the JSON omits that period, so readers
     * should check for null before iterating.
     */
    public static class TimingBean {

        public static TimingBean objectFromData(String str) {

            return new Gson().fromJson(str, TimingBean.class);
        }

        private List<MorningBean> Morning;
        private List<AfternoonBean> Afternoon;
        private List<EveningBean> Evening;

        public List<MorningBean> getMorning() {
            return Morning;
        }

        public void setMorning(List<MorningBean> Morning) {
            this.Morning = Morning;
        }

        public List<AfternoonBean> getAfternoon() {
            return Afternoon;
        }

        public void setAfternoon(List<AfternoonBean> Afternoon) {
            this.Afternoon = Afternoon;
        }

        public List<EveningBean> getEvening() {
            return Evening;
        }

        public void setEvening(List<EveningBean> Evening) {
            this.Evening = Evening;
        }

        public static class MorningBean {

            public static MorningBean objectFromData(String str) {

                return new Gson().fromJson(str, MorningBean.class);
            }

            private String Slot;

            /**
             * The explicit false equals the primitive default, so a Morning slot without IsVIP
             * behaves like an Afternoon or Evening slot without it.
             */
            private boolean IsVIP = false;

            /**
             * Typing this field as AfternoonBean.VipBean lets code read VIP fees the same way for
             * every period; it is null when the slot JSON has no VIP key.
             */
            private AfternoonBean.VipBean VIP;

            public String getSlot() {
                return Slot;
            }

            public void setSlot(String Slot) {
                this.Slot = Slot;
            }

            public boolean isVIP() {
                return IsVIP;
            }

            public AfternoonBean.VipBean getVIP() {
                return VIP;
            }

            public static class VipBean {

                /**
                 * This factory returns AfternoonBean.VipBean, not the class that encloses it.
                 */
                public static AfternoonBean.VipBean objectFromData(String str) {

                    return new Gson().fromJson(str, AfternoonBean.VipBean.class);
                }

                /**
                 * Fee, currency and discount values are all Strings, so any arithmetic requires
                 * parsing first.
                 */
                private String VIPSlotID;
                private String Fee;
                private String Currency;
                private String IsDiscounted;
                private String DiscountPercentage;
                private String DiscountAmt;

                public String getVIPSlotID() {
                    return VIPSlotID;
                }

                public String getFee() {
                    return Fee;
                }

                public String getCurrency() {
                    return Currency;
                }

                public String getIsDiscounted() {
                    return IsDiscounted;
                }

                public String getDiscountPercentage() {
                    return DiscountPercentage;
                }

                public String getDiscountAmt() {
                    return DiscountAmt;
                }
            }
        }

        public static class AfternoonBean {

            public static AfternoonBean objectFromData(String str) {

                return new Gson().fromJson(str, AfternoonBean.class);
            }

            private String Slot;
            private boolean IsVIP;
            private VipBean VIP;

            public String getSlot() {
                return Slot;
            }

            public void setSlot(String Slot) {
                this.Slot = Slot;
            }

            public boolean isVIP() {
                return IsVIP;
            }

            public VipBean getVIP() {
                return VIP;
            }

            /**
             * This is the VIP detail type that slots in all three periods actually hold.
             */
            public static class VipBean {

                public static VipBean objectFromData(String str) {

                    return new Gson().fromJson(str, VipBean.class);
                }

                private String VIPSlotID;
                private String Fee;
                private String Currency;
                private String IsDiscounted;
                private String DiscountPercentage;
                private String DiscountAmt;

                public String getVIPSlotID() {
                    return VIPSlotID;
                }

                public String getFee() {
                    return Fee;
                }

                public String getCurrency() {
                    return Currency;
                }

                public String getIsDiscounted() {
                    return IsDiscounted;
                }

                public String getDiscountPercentage() {
                    return DiscountPercentage;
                }

                public String getDiscountAmt() {
                    return DiscountAmt;
                }
            }
        }

        public static class EveningBean {

            public static EveningBean objectFromData(String str) {

                return new Gson().fromJson(str, EveningBean.class);
            }

            private String Slot;
            private boolean IsVIP;
            private AfternoonBean.VipBean VIP;

            public String getSlot() {
                return Slot;
            }

            public void setSlot(String Slot) {
                this.Slot = Slot;
            }

            public boolean isVIP() {
                return IsVIP;
            }



            public AfternoonBean.VipBean getVIP() {
                return VIP;
            }

            public static class VipBean {

                /**
                 * Like its Morning counterpart, this factory parses into AfternoonBean.VipBean.
                 */
                public static AfternoonBean.VipBean objectFromData(String str) {

                    return new Gson().fromJson(str, AfternoonBean.VipBean.class);
                }

                private String VIPSlotID;
                private String Fee;
                private String Currency;
                private String IsDiscounted;
                private String DiscountPercentage;
                private String DiscountAmt;

                public String getVIPSlotID() {
                    return VIPSlotID;
                }

                public String getFee() {
                    return Fee;
                }

                public String getCurrency() {
                    return Currency;
                }

                public String getIsDiscounted() {
                    return IsDiscounted;
                }

                public String getDiscountPercentage() {
                    return DiscountPercentage;
                }

                public String getDiscountAmt() {
                    return DiscountAmt;
                }
            }
        }
    }

    /**
     * A read-only pair filled from the "ReasonID" and "Reason" keys; both stay null when the JSON
     * omits them.
     */
    public class VIPReason{

        @SerializedName("ReasonID")
        private String reasonID;
        @SerializedName("Reason")
        private String reason;

        public String getReasonID() {
            return reasonID;
        }

        public String getReason() {
            return reason;
        }
    }
}
