// Stand-in for the client's sign-in: one logged-in user, read from com/welmerex/api/currentuser.properties.
package com.welmerex.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class CurrentUser {

    private static final CurrentUser INSTANCE = new CurrentUser();

    private final UserInfo userInfo;
    private final OnlineUserInfo onlineUserInfo;
    private final Set<Integer> permissions = new HashSet<Integer>();

    private CurrentUser() {
        Properties settings = new Properties();
        try (InputStream in = CurrentUser.class.getResourceAsStream("currentuser.properties")) {
            settings.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException("No signed-in user settings", ex);
        }
        userInfo = new UserInfo(Integer.parseInt(settings.getProperty("userId").trim()),
                settings.getProperty("userName").trim());
        onlineUserInfo = new OnlineUserInfo(Integer.parseInt(settings.getProperty("loginIndex").trim()));
        // A comma list of permission ids; "a-b" stands for every id from a to b.
        for (String item : settings.getProperty("permissions").split(",")) {
            String[] range = item.trim().split("-");
            int first = Integer.parseInt(range[0].trim());
            int last = Integer.parseInt(range[range.length - 1].trim());
            for (int id = first; id <= last; id++) {
                permissions.add(id);
            }
        }
    }

    public static CurrentUser getCurrentUserInfo() {
        return INSTANCE;
    }

    public static boolean isHasPermission(int operationId) {
        return INSTANCE.permissions.contains(operationId);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public OnlineUserInfo getOnlineUserInfo() {
        return onlineUserInfo;
    }

    public static class UserInfo {

        private final int userId;
        private final String userName;

        UserInfo(int userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }

    public static class OnlineUserInfo {

        private final int loginIndex;

        OnlineUserInfo(int loginIndex) {
            this.loginIndex = loginIndex;
        }

        public int getLoginIndex() {
            return loginIndex;
        }
    }
}
