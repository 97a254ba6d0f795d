/*
 * Describes one team member with four string fields and plain accessors, matching MyTeamBean field
 * for field. The two types share no supertype, so one cannot be passed where the other is
 * expected.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Team member row from the api/returncash/newmyteam* lists.
 */
public class NewMyTeamItemBean implements Serializable {
    private String header_ico;
    private String nickname;
    private String username;
    /**
     * Null until set, so display code has to allow for a missing reg_time.
     */
    private String reg_time;

    public String getHeader_ico() {
        return header_ico;
    }

    public void setHeader_ico(String header_ico) {
        this.header_ico = header_ico;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }
}
