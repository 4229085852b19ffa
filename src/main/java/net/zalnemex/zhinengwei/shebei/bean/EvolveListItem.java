/*
 * Models a progress response as a status pair of code and detail plus a data block holding a list
 * of progress stages. Each ProgressItem carries a stage number and time, a list of key, value and
 * type details, the strings skill, timely, manner and satisfied, and an opinion. Those four
 * getters turn a null or empty value into "0", so callers get text to show, while opinion and the
 * other fields are returned as stored. ProStageDetails and Status are non-static inner classes, so
 * they can only be created from an enclosing instance.
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;
import java.util.List;

public class EvolveListItem implements Serializable {

    /**
     * Null until set, as is data. The getters return the stored objects themselves.
     */
    private Status status;
    private Data data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Static nested, so a Data can be created without an EvolveListItem. The same holds for
     * ProgressItem inside Data.
     */
    public static class Data implements Serializable {

        private List<ProgressItem> progress_list;

        public List<ProgressItem> getProgress_list() {
            return progress_list;
        }

        public void setProgress_list(List<ProgressItem> progress_list) {
            this.progress_list = progress_list;
        }

        public static class ProgressItem implements Serializable {
            private String pro_stage_time;
            /**
             * Declared as int, so a stage left unset reads as 0.
             */
            private int pro_stage;
            private List<ProStageDetails> pro_stage_details;
            private String skill;
            private String timely;
            private String manner;
            private String satisfied;
            private String opinion;

            public String getPro_stage_time() {
                return pro_stage_time;
            }

            public void setPro_stage_time(String pro_stage_time) {
                this.pro_stage_time = pro_stage_time;
            }

            public int getPro_stage() {
                return pro_stage;
            }

            public void setPro_stage(int pro_stage) {
                this.pro_stage = pro_stage;
            }

            public List<ProStageDetails> getPro_stage_details() {
                return pro_stage_details;
            }

            public void setPro_stage_details(List<ProStageDetails> pro_stage_details) {
                this.pro_stage_details = pro_stage_details;
            }

            public String getSkill() {
                // Only null and the exact empty string become "0". A value of " " counts as
                // content and is returned as " ", unlike InteresItem.getWorktime, which trims
                // first. The same rule holds for timely, manner and satisfied.
                if (skill == null || skill.equals("")) {
                    return "0";
                } else {
                    return skill;
                }
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }

            public String getTimely() {
                if (timely == null || timely.equals("")) {
                    return "0";
                } else {
                    return timely;
                }
            }

            public void setTimely(String timely) {
                this.timely = timely;
            }

            public String getManner() {
                if (manner == null || manner.equals("")) {
                    return "0";
                } else {
                    return manner;
                }
            }

            public void setManner(String manner) {
                this.manner = manner;
            }

            public String getSatisfied() {
                if (satisfied == null || satisfied.equals("")) {
                    return "0";
                } else {
                    return satisfied;
                }
            }

            public void setSatisfied(String satisfied) {
                this.satisfied = satisfied;
            }

            public String getOpinion() {
                // Opinion has no default, so a missing opinion returns null.
                return opinion;
            }

            public void setOpinion(String opinion) {
                this.opinion = opinion;
            }

            /**
             * As a non-static inner class, each ProStageDetails holds a reference to a
             * ProgressItem and is serialized along with it.
             */
            public class ProStageDetails implements Serializable {
                private String pro_stage_key;
                private String pro_stage_value;
                private int pro_stage_type;

                public String getPro_stage_key() {
                    return pro_stage_key;
                }

                public void setPro_stage_key(String pro_stage_key) {
                    this.pro_stage_key = pro_stage_key;
                }

                public String getPro_stage_value() {
                    return pro_stage_value;
                }

                public void setPro_stage_value(String pro_stage_value) {
                    this.pro_stage_value = pro_stage_value;
                }

                public int getPro_stage_type() {
                    return pro_stage_type;
                }

                public void setPro_stage_type(int pro_stage_type) {
                    this.pro_stage_type = pro_stage_type;
                }
            }
        }
    }
    /**
     * As a non-static inner class of EvolveListItem, creating a Status needs an EvolveListItem
     * instance, and serializing a Status also writes that enclosing object.
     */
    public class Status implements Serializable {
        private String code;
        private String detail;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
