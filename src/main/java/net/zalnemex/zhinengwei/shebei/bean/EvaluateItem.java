/*
 * Holds one evaluation as the strings skill, timely, manner, satisfied and opinion. Unlike
 * EvolveListItem.Data.ProgressItem, its getters apply no default, so an unset value returns null
 * rather than "0".
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;

public class EvaluateItem implements Serializable {
    private String manner;
    private String opinion;
    private String satisfied;
    private String skill;
    private String timely;


    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getTimely() {
        return timely;
    }

    public void setTimely(String timely) {
        this.timely = timely;
    }

    public String getManner() {
        return manner;
    }

    public void setManner(String manner) {
        this.manner = manner;
    }

    public String getSatisfied() {
        return satisfied;
    }

    public void setSatisfied(String satisfied) {
        this.satisfied = satisfied;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }
}
