/*
 * Group bean usable as a message target. Identity, hash and equality depend only on groupId. Name,
 * owner, owner type and limit are plain mutable properties that do not affect them.
 */
package com.taldelor.api.bean;

public class TaldelorGroup implements TaldelorTargetable{
    private String groupId;
    private String groupName;
    private int ownerType;
    private TaldelorUser owner;
    private int limit;


    public TaldelorGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Final, so subclasses cannot change identity. The result is 31 + groupId.hashCode(), or
     * exactly 31 for a null id, which is consistent with equals.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The instanceof check lets subclass instances equal a TaldelorGroup that has the same id.
        if (!(obj instanceof TaldelorGroup))
            return false;
        TaldelorGroup other = (TaldelorGroup) obj;
        // Two groups that both have a null id compare equal.
        if (groupId == null) {
            if (other.groupId != null)
                return false;
        } else if (!groupId.equals(other.groupId))
            return false;
        return true;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public TaldelorUser getOwner() {
        return owner;
    }

    public void setOwner(TaldelorUser owner) {
        this.owner = owner;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Changing the id of a group already used as a HashMap key or stored in a HashSet changes its
     * hash, so lookups for that entry will then fail.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public final String toString() {
        // The owner prints through TaldelorUser.toString, which shows only the username.
        return "TaldelorGroup [groupId=" + groupId + ", groupName="
                + groupName + ", ownerType=" + ownerType + ", owner="
                + owner + ", limit=" + limit + "]";
    }
}
