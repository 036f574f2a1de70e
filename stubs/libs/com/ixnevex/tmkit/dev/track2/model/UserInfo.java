/* Stand-in for the maker's kit library com.ixnevex.tmkit (not in the first commit):
   dev.track2.model.UserInfo, the user the tracker tags its events with. */
package com.ixnevex.tmkit.dev.track2.model;

public class UserInfo {

    public String email;
    public String headPic;
    public String mobile;
    public String realName;
    public String tel;
    public String userCode;
    public String userName;
    public String deleted;
    public int sex;

    @Override
    public String toString() {
        return "UserInfo{userCode=" + userCode + ", userName=" + userName + "}";
    }
}
