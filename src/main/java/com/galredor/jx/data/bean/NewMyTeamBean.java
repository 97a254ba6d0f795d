/*
 * Holds two counts, team_num and recommend_num, as strings. Parse them before doing any
 * arithmetic: joining "3" and "5" as text gives "35", not 8.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Team counts from api/returncash/newmyteam.
 */
public class NewMyTeamBean implements Serializable {
    private String team_num;
    private String recommend_num;

    public String getTeam_num() {
        return team_num;
    }

    public void setTeam_num(String team_num) {
        this.team_num = team_num;
    }

    public String getRecommend_num() {
        return recommend_num;
    }

    public void setRecommend_num(String recommend_num) {
        this.recommend_num = recommend_num;
    }
}
