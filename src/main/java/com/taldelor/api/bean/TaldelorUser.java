/*
 * User bean that can be a message target. The username alone sets identity, hash and string form.
 * Icon, numeric id, nickname and sex are profile data that never affect equality. Constructors
 * build a full profile, an empty user, or a user with only a username.
 */
package com.taldelor.api.bean;

public class TaldelorUser implements TaldelorTargetable{
    /**
     * Has no setter, so after construction the hash and equality of a user cannot change.
     */
    private String username;
    private String userIcon;  //用户头像
    /**
     * Not part of equals, so two users with the same username but different ids compare equal.
     */
    private long userId;    //用户ID
    private String nickName; //用户昵称
    private TaldelorSex sex;       //用户性别


    public TaldelorUser(String username, String userIcon, long userID, String nickName, TaldelorSex sex) {
        this.username = username;
        this.userIcon = userIcon;
        this.userId = userID;
        this.nickName = nickName;
        this.sex = sex;
    }
    /**
     * Leaves username null. All such users equal one another and hash to 31.
     */
    public TaldelorUser() {
    }

    public TaldelorUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public TaldelorSex getSex() {
        return sex;
    }

    public void setSex(TaldelorSex sex) {
        this.sex = sex;
    }

    @Override
    public final String toString() {
        return "TaldelorUser [username=" + username + "]";
    }

    /**
     * Same formula as TaldelorGroup: 31 + username.hashCode(), or 31 for a null username.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((username == null) ? 0 : username.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        // instanceof lets a subclass instance equal a TaldelorUser that has the same username.
        if (!(obj instanceof TaldelorUser))
            return false;
        TaldelorUser other = (TaldelorUser) obj;
        if (username == null) {
            if (other.username != null)
                return false;
        } else if (!username.equals(other.username))
            return false;
        return true;
    }

    public long getUserID() {
        return userId;
    }
    public void setUserID(long userID) {
        this.userId = userID;
    }
    public String getUserIcon() {
        return userIcon;
    }
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
