/*
 * String keys for a values map. Each constant holds the exact string that is sent. Most are
 * camelCase but PARTY_ID is party_id, so callers should use the constants rather than retype the
 * strings.
 */
package com.dormefen.integratesdk.integratelibrary.constant;

public interface KeyValue {

    public final static String POWER = "power";
    public final static String VIP_LEVEL = "vipLevel";
    public final static String PARTY_NAME = "partyName";
    public final static String ROLE_CREATE_TIME = "roleCreateTime";
    public final static String ROLE_LEVEL = "roleLevel";
    public final static String ROLE_NAME = "roleName";
    public final static String ROLE_ID = "roleId";
    public final static String SERVER_NAME = "serverName";
    public final static String SEVER_ID = "serverId";

    public final static String ID = "id";
    public final static String GENDER = "gender";
    public final static String PROFESSION = "profession";
    public final static String PARTY_ID = "party_id";
}
