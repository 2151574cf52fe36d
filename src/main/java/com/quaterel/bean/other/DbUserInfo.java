package com.quaterel.bean.other;

/**
 * The user object of the old backend, kept in Config.USER_INFO. No field of it is read.
 */
public class DbUserInfo {
}
