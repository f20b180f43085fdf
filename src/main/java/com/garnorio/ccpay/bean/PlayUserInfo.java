/*
 * A plain mutable holder for the game role's server, currency, gender, level, time and VIP fields.
 * Each field is public and also has a setter that only assigns it, so writing either way sets the
 * same state. Nothing here checks or derives any value.
 */
package com.garnorio.ccpay.bean;

/** The game's role as the ccpay SDK keeps it. dataType: 2 entering the game, 5 an update, 4 a payment. */
public class PlayUserInfo {
    public int dataType;
    public int serverID;
    public String serverName;
    public int moneyNum;
    public long roleCreateTime;
    public int roleGender;
    public String roleID;
    public int roleLevel;
    public long roleLevelUpTime;
    public String roleName;
    /**
     * Unlike the level and money fields, which are ints, vip is a String.
     */
    public String vip;

    /**
     * The setters return void, so they cannot be chained and each call stands on its own.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
